// Stand-in for AndroidX WorkManager ConstraintTrackingWorker (only its class name is used).
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public abstract class ConstraintTrackingWorker extends Worker {
    public ConstraintTrackingWorker(Context context, WorkerParameters params) {
        super(context, params);
    }
}

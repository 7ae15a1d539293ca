// Stand-in for AndroidX WorkManager Worker.
package androidx.work;

import android.content.Context;

import work.WorkResult;

public abstract class Worker {
    /** The application context. */
    public final Context mAppContext;

    public Worker(Context context, WorkerParameters params) {
        this.mAppContext = context.getApplicationContext();
    }

    /** Does the work synchronously on the caller's (background) thread. */
    public abstract WorkResult doWork();
}

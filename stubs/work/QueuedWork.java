// Stand-in for AndroidX WorkManager WorkRequest.
package work;

import support.WorkSpecEntry;

public final class QueuedWork {
    public final WorkSpecEntry workSpec;

    public QueuedWork(WorkSpecEntry workSpec) {
        this.workSpec = workSpec;
    }
}

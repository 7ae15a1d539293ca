// Stand-in for AndroidX WorkManager WorkContinuationImpl.
package continuation;

import java.util.List;

import work.QueuedWork;

public final class WorkChain {
    public final List<QueuedWork> work;

    public WorkChain(List<QueuedWork> work) {
        this.work = work;
    }
}

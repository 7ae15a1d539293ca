// Stand-in for AndroidX WorkManager WorkContinuationImpl.
package continuation;

import java.util.List;

import work.QueuedWork;

public final class WorkChain {
    public final List<QueuedWork> work;
    /** The chains this one follows, or null. */
    public List<WorkChain> parents;

    public WorkChain(List<QueuedWork> work) {
        this.work = work;
    }
}

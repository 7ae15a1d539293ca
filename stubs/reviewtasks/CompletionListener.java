// Stand-in for Play Core's queued OnCompleteListener entry (listener plus executor).
package reviewtasks;

import L1.c;
import L1.q_2;

import executors.MainExecutor;

public final class CompletionListener {
    private final MainExecutor executor;
    private final c listener;

    public CompletionListener(MainExecutor executor, c listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void onComplete(q_2 task) {
        executor.execute(() -> listener.o(task));
    }
}

// Stand-in for Play Core's Task implementation.
package reviewtasks;

import com.google.android.play.core.tasks.Task;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Completes once, with a result or an exception; queued listeners are called after that. */
public final class ReviewTask extends Task {
    public final Listeners listeners = new Listeners();
    private boolean complete;
    private Object result;
    private Exception exception;

    public static final class Listeners extends ConcurrentLinkedQueue<CompletionListener> {
        public void enqueue(CompletionListener listener) {
            add(listener);
        }
    }

    public void setResult(Object result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(Object result, Exception exception) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.exception = exception;
            complete = true;
        }
        notifyListeners();
    }

    /** Hands each queued listener the task once it is complete; each is called once. */
    public void notifyListeners() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        CompletionListener listener;
        while ((listener = listeners.poll()) != null) {
            listener.onComplete(this);
        }
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}

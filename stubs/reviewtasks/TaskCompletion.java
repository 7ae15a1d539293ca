// Stand-in for Play Core's TaskCompletionSource.
package reviewtasks;

public final class TaskCompletion {
    public final ReviewTask task = new ReviewTask();

    public void setResult(Object result) {
        task.setResult(result);
    }
}

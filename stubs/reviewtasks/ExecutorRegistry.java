// Stand-in for Play Core's TaskExecutors.
package reviewtasks;

import executors.MainExecutor;

public final class ExecutorRegistry {
    public static final MainExecutor mainThread = new MainExecutor();
}

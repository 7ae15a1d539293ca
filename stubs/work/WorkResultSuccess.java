// Stand-in for AndroidX WorkManager ListenableWorker.Result.Success.
package work;

/**
 * Lacks Result.Success's equals, which compares output data.
 */
public final class WorkResultSuccess extends WorkResult {
    public final ResultData outputData;

    public WorkResultSuccess(ResultData outputData) {
        this.outputData = outputData;
    }
}

// Stand-in for AndroidX WorkManager ListenableWorker.Result.Failure.
package work;

public final class WorkResultFailure extends WorkResult {
}

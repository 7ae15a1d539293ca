// Stand-in for AndroidX WorkManager ListenableWorker.Result.
package work;

public abstract class WorkResult {
}

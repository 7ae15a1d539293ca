// Stand-in for AndroidX WorkManager Configuration.
package work;

public final class WorkConfig {
    public final int contentUriTriggerWorkersLimit;

    public WorkConfig(int contentUriTriggerWorkersLimit) {
        this.contentUriTriggerWorkersLimit = contentUriTriggerWorkersLimit;
    }
}

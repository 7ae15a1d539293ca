// Stand-in for AndroidX WorkManager Constraints.
package work;

import android.net.Uri;

import java.util.Set;

/**
 * Keeps only three of Constraints' settings; network type, charging and idle are absent.
 */
public final class WorkConstraints {
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final Set<Uri> contentUriTriggers;

    public WorkConstraints(boolean requiresBatteryNotLow, boolean requiresStorageNotLow, Set<Uri> contentUriTriggers) {
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentUriTriggers = contentUriTriggers;
    }

    public boolean hasContentUriTriggers() {
        return !contentUriTriggers.isEmpty();
    }
}

// Stand-in for the AndroidX check that the platform offers per-app locales.
package locale;

import android.content.Context;

public final class LocaleSupport {
    private LocaleSupport() {
    }

    /** True when the platform's LocaleManager service is present. */
    public static boolean isAvailable(Context context) {
        return context.getSystemService(Context.LOCALE_SERVICE) != null;
    }
}

// Stand-in for Play Core's logger.
package androidx.emoji2.text;

import android.util.Log;

public final class n_2 {
    public final String q;

    public n_2(String tag) {
        this.q = tag;
    }

    /** Logs at info level under "PlayCore" when that level is loggable. */
    public void e(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", f(q, format, args));
        }
    }

    public static String f(String tag, String format, Object[] args) {
        return tag + " : " + String.format(format, args);
    }
}

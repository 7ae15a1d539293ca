package device;

import android.content.Context;

import util.ImageLoader;

/**
 * Device (ROM) specific settings pages.
 */
public final class SelectionState {
    /** Opens the MIUI power settings, else its autostart manager; true if one started. */
    public static boolean openRomSettings(Context context) {
        return ImageLoader.tryStartActivity(context, "com.miui.securitycenter", "com.miui.powercenter.PowerSettings")
                || ImageLoader.tryStartActivity(context, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
    }
}

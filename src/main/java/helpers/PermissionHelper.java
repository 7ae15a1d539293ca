/*
 * Checks the contacts read and write permissions and asks for both together when either one is
 * missing.
 */
package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** True when contacts may be read and written; otherwise asks for both (request code 1). */
    public static boolean checkContactsPermission(Context context, Activity activity) {
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        for (String permission : permissions) {
            // The first missing permission stops the loop and returns false. The grant result
            // arrives later in the activity's permission callback, with request code 1.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, 1);
                return false;
            }
        }
        return true;
    }
}

// Stand-in for AndroidX emoji2 DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper (before API 28).
package emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureReader {
    /** kind is the library's class tag and has no effect here. */
    public SignatureReader(int kind) {
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}

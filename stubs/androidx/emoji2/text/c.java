// Stand-in for AndroidX emoji2 DefaultEmojiCompatConfigHelper_API28.
package androidx.emoji2.text;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import emoji.SignatureReader;

public class c extends SignatureReader {
    public c(int kind) {
        super(kind);
    }

    /** The current signers of the package's APK (API 28+). */
    @Override
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
    }
}

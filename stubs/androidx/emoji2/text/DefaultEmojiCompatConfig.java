// Stand-in for AndroidX emoji2 DefaultEmojiCompatConfig.
package androidx.emoji2.text;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import emoji.SignatureReader;

public final class DefaultEmojiCompatConfig {
    /** Stand-in for DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28. */
    public static class DefaultEmojiCompatConfigHelper_API28 extends SignatureReader {
        public DefaultEmojiCompatConfigHelper_API28(int kind) {
            super(kind);
        }

        /** The current signers of the package's APK (API 28+). */
        @Override
        public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
            return pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
        }
    }
}

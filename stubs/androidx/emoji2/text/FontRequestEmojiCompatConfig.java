// Stand-in for AndroidX emoji2 FontRequestEmojiCompatConfig.
package androidx.emoji2.text;

import android.content.Context;

import fonts.FontProviderRequest;

/**
 * Only holds its loader, while AndroidX's class extends EmojiCompat.Config.
 */
public final class FontRequestEmojiCompatConfig {
    public final FontRequestMetadataLoader loader;

    public FontRequestEmojiCompatConfig(FontRequestMetadataLoader loader) {
        this.loader = loader;
    }

    /** Stand-in for FontRequestEmojiCompatConfig.FontRequestMetadataLoader. */
    public static final class FontRequestMetadataLoader {
        public final Context context;
        public final FontProviderRequest request;

        public FontRequestMetadataLoader(Context context, FontProviderRequest request) {
            this.context = context.getApplicationContext();
            this.request = request;
        }
    }
}

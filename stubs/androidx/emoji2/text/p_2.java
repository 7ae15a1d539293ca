// Stand-in for AndroidX emoji2 FontRequestEmojiCompatConfig.FontRequestMetadataLoader.
package androidx.emoji2.text;

import android.content.Context;

import fonts.FontProviderRequest;

public final class p_2 {
    public final Context context;
    public final FontProviderRequest request;

    public p_2(Context context, FontProviderRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }
}

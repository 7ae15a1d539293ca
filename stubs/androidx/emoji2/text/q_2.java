// Stand-in for AndroidX emoji2 FontRequestEmojiCompatConfig.
package androidx.emoji2.text;

public final class q_2 {
    public final p_2 loader;

    public q_2(p_2 loader) {
        this.loader = loader;
    }
}

// Stand-in for img.ly PESDK/VESDK: asset pack, reduced to its name.
package ly.img.android.pesdk.assets.sticker.emoticons;

public class StickerPackEmoticons {
    public static String getStickerCategory() { return "sticker_emoticons"; }
}

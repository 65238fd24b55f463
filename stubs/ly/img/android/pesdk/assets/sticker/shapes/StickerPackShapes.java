// Stand-in for img.ly PESDK/VESDK: asset pack, reduced to its name.
package ly.img.android.pesdk.assets.sticker.shapes;

public class StickerPackShapes {
    public static String getStickerCategory() { return "sticker_shapes"; }
}

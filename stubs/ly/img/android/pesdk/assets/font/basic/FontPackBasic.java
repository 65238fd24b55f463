// Stand-in for img.ly PESDK/VESDK: asset pack, reduced to its name.
package ly.img.android.pesdk.assets.font.basic;

public class FontPackBasic {
    public static String getFontPack() { return "font_basic"; }
}

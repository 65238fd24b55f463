// Stand-in for img.ly PESDK/VESDK: asset pack, reduced to its name.
package ly.img.android.pesdk.assets.overlay.basic;

public class OverlayPackBasic {
    public static String getOverlayPack() { return "overlay_basic"; }
}

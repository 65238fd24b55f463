// Stand-in for img.ly PESDK/VESDK: asset pack, reduced to its name.
package ly.img.android.pesdk.assets.frame.basic;

public class FramePackBasic {
    public static String getFramePack() { return "frame_basic"; }
}

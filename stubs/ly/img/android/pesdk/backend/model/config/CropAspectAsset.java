// Stand-in for img.ly PESDK/VESDK: crop aspect ratio.
package ly.img.android.pesdk.backend.model.config;

public class CropAspectAsset implements java.io.Serializable {
    public static final CropAspectAsset FREE_CROP = new CropAspectAsset("imgly_crop_free", 0, 0, false);
    private String id;
    private int w, h;

    public CropAspectAsset(String id, int w, int h, boolean rotatable) { this.id = id; this.w = w; this.h = h; }
}

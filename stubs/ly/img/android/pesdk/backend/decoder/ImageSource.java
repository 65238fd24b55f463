// Stand-in for img.ly PESDK/VESDK: image from a drawable resource.
package ly.img.android.pesdk.backend.decoder;

public class ImageSource implements java.io.Serializable {
    private int resId;

    public static ImageSource create(int resId) {
        ImageSource s = new ImageSource();
        s.resId = resId;
        return s;
    }
}

// Stand-in for img.ly PESDK/VESDK: crop aspect entry, by asset id.
package ly.img.android.pesdk.ui.panels.item;

public class CropAspectItem implements java.io.Serializable {
    private String id;

    public CropAspectItem(String id) { this.id = id; }
}

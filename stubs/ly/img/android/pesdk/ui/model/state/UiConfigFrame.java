// Stand-in for img.ly PESDK/VESDK: UI configuration.
package ly.img.android.pesdk.ui.model.state;

public class UiConfigFrame implements java.io.Serializable {
    private String item;

    public UiConfigFrame setFrameList(String item) { this.item = item; return this; }
}

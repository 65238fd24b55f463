// Stand-in for img.ly PESDK/VESDK: UI configuration.
package ly.img.android.pesdk.ui.model.state;

public class UiConfigOverlay implements java.io.Serializable {
    private String item;

    public UiConfigOverlay setOverlayList(String item) { this.item = item; return this; }
}

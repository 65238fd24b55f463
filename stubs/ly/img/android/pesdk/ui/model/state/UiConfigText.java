// Stand-in for img.ly PESDK/VESDK: UI configuration.
package ly.img.android.pesdk.ui.model.state;

public class UiConfigText implements java.io.Serializable {
    private String item;

    public UiConfigText setFontList(String item) { this.item = item; return this; }
}

// Stand-in for img.ly PESDK/VESDK: UI configuration.
package ly.img.android.pesdk.ui.model.state;

public class UiConfigSticker implements java.io.Serializable {
    private String[] items;

    public UiConfigSticker setStickerLists(String... items) { this.items = items; return this; }
}

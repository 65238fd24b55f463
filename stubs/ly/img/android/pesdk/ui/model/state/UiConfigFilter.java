// Stand-in for img.ly PESDK/VESDK: UI configuration.
package ly.img.android.pesdk.ui.model.state;

public class UiConfigFilter implements java.io.Serializable {
    private String item;

    public UiConfigFilter setFilterList(String item) { this.item = item; return this; }
}

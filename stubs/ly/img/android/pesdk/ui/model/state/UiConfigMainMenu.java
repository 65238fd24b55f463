// Stand-in for img.ly PESDK/VESDK: UI configuration.
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.ui.panels.item.ToolItem;

public class UiConfigMainMenu implements java.io.Serializable {
    private ToolItem[] items;

    public UiConfigMainMenu setToolList(ToolItem... items) { this.items = items; return this; }
}

// Stand-in for img.ly PESDK/VESDK: main menu tool.
package ly.img.android.pesdk.ui.panels.item;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class ToolItem implements java.io.Serializable {
    private String id;
    private int nameRes;
    private ImageSource icon;

    public ToolItem(String id, int nameRes, ImageSource icon) { this.id = id; this.nameRes = nameRes; this.icon = icon; }
}

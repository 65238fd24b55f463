// Stand-in for img.ly PESDK/VESDK: crop aspect UI configuration.
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.ui.panels.item.CropAspectItem;

public class UiConfigAspect implements java.io.Serializable {
    private CropAspectItem[] aspects;
    private ForceCrop forceCrop;

    public enum ForceCrop { SHOW_TOOL_NEVER }

    public UiConfigAspect setAspectList(CropAspectItem... items) { aspects = items; return this; }
    public UiConfigAspect setForceCropMode(ForceCrop mode) { forceCrop = mode; return this; }
}

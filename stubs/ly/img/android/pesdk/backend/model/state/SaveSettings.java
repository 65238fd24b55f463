// Stand-in for img.ly PESDK/VESDK: export folder, prefix and policy.
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.constant.Directory;

public class SaveSettings implements java.io.Serializable {
    public Directory exportDir = Directory.DCIM;
    public String exportFolder = "", exportPrefix = "";
    public SavePolicy savePolicy;

    public enum SavePolicy { RETURN_ALWAYS_ONLY_OUTPUT }

    public SaveSettings setExportDir(Directory dir, String folder) { exportDir = dir; exportFolder = folder; return this; }
    public SaveSettings setExportPrefix(String prefix) { exportPrefix = prefix; return this; }
    public SaveSettings setSavePolicy(SavePolicy policy) { savePolicy = policy; return this; }
}

// Stand-in for img.ly PESDK/VESDK: editor settings, one model per class.
package ly.img.android.pesdk.backend.model.state.manager;

import java.util.HashMap;

public class SettingsList implements java.io.Serializable {
    private HashMap<String, Object> models = new HashMap<>();

    /** This list's model of the class, created on first use. */
    public <T> T getSettingsModel(Class<T> type) {
        try {
            if (!models.containsKey(type.getName())) models.put(type.getName(), type.getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return type.cast(models.get(type.getName()));
    }

    public HashMap<String, Object> getModels() { return models; }
}

// Stand-in for img.ly PESDK/VESDK: writes a settings list as JSON.
package ly.img.android.serializer._3;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

public class IMGLYFileWriter {
    private final SettingsList settingsList;

    public IMGLYFileWriter(SettingsList settingsList) { this.settingsList = settingsList; }

    public void writeJson(File file) {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // This stub writes only the models map as Gson renders it, not img.ly's own settings
            // format.
            writer.write(new com.google.gson.Gson().toJson(settingsList.getModels()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

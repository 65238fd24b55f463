// Stand-in for img.ly PESDK/VESDK: editor screen; "done" exports an unchanged copy of the source.
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ly.img.android.pesdk.backend.model.EditorSDKResult;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

public class ImgLyStandInActivity extends Activity {
    private SettingsList settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = (SettingsList) getIntent().getSerializableExtra(EditorSDKResult.SETTINGS_LIST);
        LinearLayout layout = new LinearLayout(this);
        layout.addView(button("完成", v -> confirm()));
        layout.addView(button("取消", v -> cancel()));
        setContentView(layout);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private Intent data() {
        return new Intent().putExtra(EditorSDKResult.SOURCE_URI, settings.getSettingsModel(LoadSettings.class).getSource())
                .putExtra(EditorSDKResult.SETTINGS_LIST, settings);
    }

    /** Copies the source to exportDir/exportFolder/(exportPrefix + name) and returns it. */
    public void confirm() {
        File src = new File(settings.getSettingsModel(LoadSettings.class).getSource().getPath());
        SaveSettings save = settings.getSettingsModel(SaveSettings.class);
        File dir = new File(Environment.getExternalStoragePublicDirectory(save.exportDir.name()), save.exportFolder);
        dir.mkdirs();
        File out = new File(dir, save.exportPrefix + src.getName());
        try {
            Files.copy(src.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // A failed copy is treated as a cancel, so the caller gets RESULT_CANCELED with no
            // RESULT_URI.
            cancel();
            return;
        }
        setResult(RESULT_OK, data().putExtra(EditorSDKResult.RESULT_URI, Uri.fromFile(out)));
        finish();
    }

    public void cancel() {
        setResult(RESULT_CANCELED, data());
        finish();
    }

    @Override
    public void onBackPressed() { cancel(); }
}

// Stand-in for img.ly PESDK/VESDK: opens the editor screen for a result.
package ly.img.android.pesdk.ui.activity;

import android.app.Activity;

import ly.img.android.pesdk.backend.model.EditorSDKResult;
import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

public class EditorBuilder {
    private SettingsList settingsList;

    public EditorBuilder(Activity activity) { EditorSDKResult.context = activity.getApplicationContext(); }
    public EditorBuilder setSettingsList(SettingsList list) { settingsList = list; return this; }

    /**
     * This stub opens ImgLyStandInActivity rather than img.ly's editor screen, so the source comes
     * back unedited.
     */
    public void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new android.content.Intent(activity, ImgLyStandInActivity.class)
                .putExtra(EditorSDKResult.SETTINGS_LIST, settingsList), requestCode);
    }
}

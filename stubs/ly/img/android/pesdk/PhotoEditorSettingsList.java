// Stand-in for img.ly PESDK/VESDK: photo editor settings.
package ly.img.android.pesdk;

import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

public class PhotoEditorSettingsList extends SettingsList {
}

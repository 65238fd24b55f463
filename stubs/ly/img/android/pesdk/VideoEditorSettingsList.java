// Stand-in for img.ly PESDK/VESDK: video editor settings.
package ly.img.android.pesdk;

import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

public class VideoEditorSettingsList extends SettingsList {
}

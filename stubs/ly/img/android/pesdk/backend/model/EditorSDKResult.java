// Stand-in for img.ly PESDK/VESDK: reads the editor result intent.
package ly.img.android.pesdk.backend.model;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import ly.img.android.pesdk.backend.model.state.manager.SettingsList;

public class EditorSDKResult {
    public static final String RESULT_URI = "RESULT_URI", SOURCE_URI = "SOURCE_URI", SETTINGS_LIST = "SETTINGS_LIST";
    public static Context context; // application context, set by EditorBuilder
    private final Intent data;

    public EditorSDKResult(Intent data) { this.data = data; }
    public Uri getResultUri() { return data.getParcelableExtra(RESULT_URI); }
    public Uri getSourceUri() { return data.getParcelableExtra(SOURCE_URI); }
    public SettingsList getSettingsList() { return (SettingsList) data.getSerializableExtra(SETTINGS_LIST); }

    /**
     * This stub ignores mode and always scans only the result file, unlike img.ly, where mode
     * chooses whether the result, the source or both are scanned.
     */
    public void notifyGallery(int mode) {
        MediaScannerConnection.scanFile(context, new String[]{getResultUri().getPath()}, null, null);
    }
}

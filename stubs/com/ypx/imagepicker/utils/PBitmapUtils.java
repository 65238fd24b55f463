// Stand-in for ImagePicker (com.ypx.imagepicker): media helpers.
package com.ypx.imagepicker.utils;

import android.media.MediaMetadataRetriever;

public class PBitmapUtils {

    // Video duration in ms, 0 if it cannot be read.
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

/*
 * Small stateless helpers: dp-to-pixel conversion, the app's version name, a tourist check on the
 * stored phone number, image dimensions as text, and a frame taken from a video file.
 */
package com.cybevex.kankan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.cybevex.kankan.BookApplication;

public class AppUtils {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 15 dp at density 1.5 is
        // 22.5, plus 0.5 gives 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getVersionName(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (v != null) return v;
        } catch (Exception ignored) {
        }
        // Fallback used both when the package lookup throws and when versionName is null.
        return "1.0.0";
    }

    public static boolean isTourist() {
        // A user counts as a tourist while no phone number is held, whether it is null or empty.
        return TextUtils.isEmpty(BookApplication.user_phone);
    }

    public static String getPictureSize(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated; the result has the form
        // width*height.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth + "*" + o.outHeight;
    }

    public static Bitmap getVideoThumbnail(Context context, String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            return r.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            // Release errors are swallowed so they cannot replace the returned frame or null.
            try { r.release(); } catch (Exception ignored) { }
        }
    }
}

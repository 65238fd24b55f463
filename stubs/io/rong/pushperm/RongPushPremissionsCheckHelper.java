// Stand-in for RongCloud push permission helper (io.rong.pushperm): checks notifications are enabled, else offers the settings.
package io.rong.pushperm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class RongPushPremissionsCheckHelper {
    public static void checkPermissionsAndShowDialog(Activity activity, ResultCallback callback) {
        String info = "notification";
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            callback.onAreadlyOpened(info);
        } else if (!callback.onBeforeShowDialog(info)) {
            new AlertDialog.Builder(activity).setMessage("Turn on notifications?")
                    .setPositiveButton("Settings", (d, w) -> {
                        try {
                            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                        } catch (Exception ignored) {
                        }
                        callback.onGoToSetting(info);
                    })
                    .setNegativeButton("Cancel", (d, w) -> callback.onFailed(info, ResultCallback.FailedType.CANCELED))
                    .show();
        }
    }
}

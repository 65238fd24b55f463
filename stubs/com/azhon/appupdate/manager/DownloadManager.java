// Stand-in for AppUpdate (com.azhon:appupdate): downloads an APK on a background thread and opens the installer.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName, authorities, apkUrl, downloadPath;
    private UpdateConfiguration config = new UpdateConfiguration();
    private volatile boolean canceled;

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context == null) instance = new DownloadManager(context.getApplicationContext());
        return instance;
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager(null);
        return instance;
    }

    public DownloadManager setApkName(String s) { apkName = s; return this; }
    public DownloadManager setAuthorities(String s) { authorities = s; return this; }
    /**
     * Ignored here, as is setSmallIcon; AppUpdate stores both for its toast and notification.
     */
    public DownloadManager setShowNewerToast(boolean b) { return this; }
    public DownloadManager setConfiguration(UpdateConfiguration c) { config = c; return this; }
    public DownloadManager setApkUrl(String s) { apkUrl = s; return this; }
    public DownloadManager setDownloadPath(String s) { downloadPath = s; return this; }
    public DownloadManager setSmallIcon(int id) { return this; }

    public void download() {
        canceled = false;
        // Downloads on a bare thread with no progress notification, whereas AppUpdate runs a
        // service that shows one.
        new Thread(this::run).start();
    }

    private void post(Runnable r) {
        if (config.listener != null) main.post(r);
    }

    private void run() {
        OnDownloadListener l = config.listener;
        post(() -> l.start());
        File file = new File(downloadPath, apkName);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            int total = conn.getContentLength(), done = 0, n;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                while (!canceled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    int max = Math.max(total, done += n), progress = done;
                    post(() -> l.downloading(max, progress));
                }
            }
            if (canceled) {
                file.delete();
                post(() -> l.cancel());
                return;
            }
            post(() -> l.done(file));
            if (config.jumpInstallPage) main.post(() -> install(file));
        } catch (Exception e) {
            post(() -> l.error(e));
        }
    }

    private void install(File file) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, authorities, file), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) { // ActivityNotFoundException, or provider not declared
            e.printStackTrace();
        }
    }

    public void cancel() {
        canceled = true;
    }

    public void release() {
        cancel();
        synchronized (DownloadManager.class) {
            if (instance == this) instance = null;
        }
    }
}

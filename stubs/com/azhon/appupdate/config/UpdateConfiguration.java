// Stand-in for AppUpdate (com.azhon:appupdate): download options read by DownloadManager.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    public boolean jumpInstallPage;
    public OnDownloadListener listener;

    /**
     * These four setters ignore their argument here; AppUpdate stores it.
     */
    public UpdateConfiguration setEnableLog(boolean b) { return this; }
    public UpdateConfiguration setBreakpointDownload(boolean b) { return this; }
    public UpdateConfiguration setShowNotification(boolean b) { return this; }
    public UpdateConfiguration setForcedUpgrade(boolean b) { return this; }
    public UpdateConfiguration setJumpInstallPage(boolean b) { jumpInstallPage = b; return this; }
    public UpdateConfiguration setOnDownloadListener(OnDownloadListener l) { listener = l; return this; }
}

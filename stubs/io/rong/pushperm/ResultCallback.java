// Stand-in for RongCloud push permission helper (io.rong.pushperm): callbacks of the notification permission check.
package io.rong.pushperm;

public abstract class ResultCallback {
    public enum FailedType { NO_PERMISSION, CANCELED }

    public abstract boolean onBeforeShowDialog(String info);

    public abstract void onGoToSetting(String info);

    public abstract void onFailed(String info, FailedType failedType);

    public abstract void onAreadlyOpened(String info);
}

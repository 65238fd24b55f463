/*
 * The app/check_version result: upgrade message, upgrade URL, version string and mode, all filled
 * by Gson from keys named like the fields.
 */
package com.cybevex.kankan.bean;

import java.io.Serializable;

public class CheckVersionBean implements Serializable {
    private String upgrade_msg;
    private String upgrade_url;
    private String version;
    /** 1: optional, 2: forced. */
    private int upgrade_mode;

    public String getUpgrade_msg() {
        return upgrade_msg;
    }

    public String getUpgrade_url() {
        return upgrade_url;
    }

    public String getVersion() {
        return version;
    }

    public int getUpgrade_mode() {
        return upgrade_mode;
    }
}

/*
 * The app/init result, which SplashActivity caches under "app_init": a nested startup ad with an
 * int advert_has and an image string.
 */
package com.cybevex.kankan.bean;

import java.io.Serializable;

public class appInitBean implements Serializable {
    private StartupAdBean startup_ad;

    public StartupAdBean getStartup_ad() {
        return startup_ad;
    }

    public static class StartupAdBean implements Serializable {
        private int advert_has;
        private String advert_image;

        public int getAdvert_has() {
            return advert_has;
        }

        public String getAdvert_image() {
            return advert_image;
        }
    }
}

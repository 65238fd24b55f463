/*
 * The mine/user_info result, split into user info, note settings and wallet. Each part is a nested
 * bean that Gson fills from the matching JSON object.
 */
package com.cybevex.kankan.bean;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    /**
     * Each of the three sections is null when its key is absent, so a reader must check it before
     * calling its getters.
     */
    private UserInfoBean user_info;
    private NoteConfigBean note_config;
    private UserWalletBean user_wallet;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public NoteConfigBean getNote_config() {
        return note_config;
    }

    public UserWalletBean getUser_wallet() {
        return user_wallet;
    }

    public static class UserInfoBean implements Serializable {
        private int user_id;
        private String user_phone;

        public int getUser_id() {
            return user_id;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }

    public static class NoteConfigBean implements Serializable {
        /**
         * Kept as the string the server sends; no parsing is done here.
         */
        private String allow_publish_message;

        public String getAllow_publish_message() {
            return allow_publish_message;
        }
    }

    public static class UserWalletBean implements Serializable {
        private String balance;
        private String coin;
    }
}

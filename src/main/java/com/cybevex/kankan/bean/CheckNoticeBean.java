/*
 * Holds the notice returned by app/check_notice. Gson fills the private fields by matching JSON
 * keys to field names, so renaming a field breaks the mapping. There are getters only; nothing
 * here sets the values. Being Serializable, the bean can be put in an Intent extra or ACache.
 */
package com.cybevex.kankan.bean;

import java.io.Serializable;

public class CheckNoticeBean implements Serializable {
    /**
     * Null when the response has no "notice" key.
     */
    private NoticeBean notice;

    public NoticeBean getNotice() {
        return notice;
    }

    public static class NoticeBean implements Serializable {
        private int id;
        private int notice_type;
        private String type_str;
        private String title;
        private String content;
        private String image;
        /** 1: once a day, 2: at every start. */
        private int frequency;

        public int getId() {
            return id;
        }

        public int getNotice_type() {
            return notice_type;
        }

        public String getType_str() {
            return type_str;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public int getFrequency() {
            return frequency;
        }
    }
}

/*
 * Containers for a note's images and their tags; the outer class has no fields.
 * PictureEditingActivity reads a list of NoteImageBean from an Intent extra and uses only
 * getImage_url. The other values are set through setters and travel with the serialized object.
 */
package com.cybevex.kankan.bean;

import java.io.Serializable;
import java.util.List;

public class NoteReleaseData implements Serializable {

    public static class NoteImageBean implements Serializable {
        private String image_size;
        private int image_sort;
        private String image_url;
        private List<ImageTagBean> image_tag_list;

        public void setImage_size(String image_size) {
            this.image_size = image_size;
        }

        public void setImage_sort(int image_sort) {
            this.image_sort = image_sort;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        /**
         * For the bean to survive serialization, the list must be a Serializable implementation
         * such as ArrayList, and each ImageTagBean in it must serialize too.
         */
        public void setImage_tag_list(List<ImageTagBean> image_tag_list) {
            this.image_tag_list = image_tag_list;
        }

        /**
         * One tag on an image: its ID, title, an is_right int and a position string. It has
         * setters only; no code here reads the values back.
         */
        public static class ImageTagBean implements Serializable {
            private int app_tag_id;
            private String tag_title;
            private int is_right;
            private String tag_position;

            public void setApp_tag_id(int app_tag_id) {
                this.app_tag_id = app_tag_id;
            }

            public void setTag_title(String tag_title) {
                this.tag_title = tag_title;
            }

            public void setIs_right(int is_right) {
                this.is_right = is_right;
            }

            public void setTag_position(String tag_position) {
                this.tag_position = tag_position;
            }
        }
    }
}

/*
 * The simple/tag_list result, a list of tag IDs and names filled by Gson; LabelAdapter shows each
 * getTag_name.
 */
package com.cybevex.kankan.bean;

import java.io.Serializable;
import java.util.List;

public class TagListBean implements Serializable {
    /**
     * Null if the response has no "list" key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int tag_id;
        private String tag_name;

        public int getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }
    }
}

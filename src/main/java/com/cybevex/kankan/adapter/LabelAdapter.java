/*
 * Serves a list of tags to an AdapterView, with item IDs equal to positions. The list is kept by
 * reference, not copied.
 */
package com.cybevex.kankan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybevex.kankan.bean.TagListBean;

import java.util.List;

/**
 * One TextView per server tag name.
 */
public class LabelAdapter extends BaseAdapter {
    private Context mContext;
    private List<TagListBean.ListBean> list;

    public LabelAdapter(Context context, List<TagListBean.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an item's ID changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = new TextView(mContext);
        // Padding is in raw pixels, so the spacing looks smaller on denser screens.
        tv.setPadding(24, 12, 24, 12);
        // Both colours are ARGB with alpha FF, so the background and the text are fully opaque.
        tv.setBackgroundColor(0xFFEEEEEE);
        tv.setTextColor(0xFF333333);
        tv.setText(list.get(position).getTag_name());
        return tv;
    }
}

/*
 * ViewGroup that builds one child per adapter item and flows the children left to right in rows.
 * Measuring runs the same placement pass as layout, without placing anything, to find the height.
 * A click reports the item's adapter position to a listener that may be set before or after the
 * adapter.
 */
package com.cybevex.kankan.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays the adapter's views out left to right, wrapping into new rows.
 */
public class TagCloudLayout extends ViewGroup {
    /**
     * Raw pixels, used both between items in a row and between rows.
     */
    private static final int GAP = 16;
    private TagItemClickListener listener;

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(TagItemClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Replaces all children; the views are built fresh from the adapter with no recycling.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i, null, this);
            // Read at click time: the listener may be set after the adapter.
            view.setOnClickListener(v -> {
                if (listener != null) listener.itemClick(position);
            });
            addView(view);
        }
    }

    // Places the children row by row (laying them out if asked) and returns the height used.
    private int place(int width, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only after a row's first item, so an item wider than the row still gets a row
            // of its own at x 0. Example at width 300 with widths 100, 150, 100: the first two sit
            // at 0 and 116, then 282+100 exceeds 300 and the third starts a new row.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + GAP;
            rowHeight = Math.max(rowHeight, h);
        }
        // Total height with no gap below the last row; with no children it is 0.
        return y + rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's width limit but unlimited height, so tall tags are never
        // squeezed.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width given here, which can differ from the measured one.
        place(r - l, true);
    }
}

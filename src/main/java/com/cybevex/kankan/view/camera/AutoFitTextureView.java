/*
 * Sizes the view to the largest rectangle of the set ratio that fits the space it is offered. It
 * requests a new layout whenever the ratio changes.
 */
package com.cybevex.kankan.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** TextureView keeping a width:height ratio inside its given space; 0:0 fills it. */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth, ratioHeight;

    public AutoFitTextureView(Context context) { this(context, null); }

    public AutoFitTextureView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width * ratioHeight < height * ratioWidth) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            // Otherwise height binds, e.g. 1080x1200 at 3:4 gives a width of 1200*3/4=900 and a
            // height of 1200.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}

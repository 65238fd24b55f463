package com.cybevex.kankan.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.ypx.imagepicker.bean.ImageItem;

public class BitmapUtils {

    // {width, height} of the image file, from its header only.
    public static int[] getBitmapSize(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    // The item of an edited photo, with its size read from the file.
    public static ImageItem getBitmap(Context context, ImageItem item) {
        int[] size = getBitmapSize(context, item.getPath());
        item.width = size[0];
        item.height = size[1];
        return item;
    }
}

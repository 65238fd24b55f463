// Stand-in for ImagePicker (com.ypx.imagepicker): a picked image with its path and size.
package com.ypx.imagepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only width, height, displayName and path go through the Parcel, unlike the library's ImageItem,
 * which also carries fields such as the mime type and duration.
 */
public class ImageItem implements Parcelable, java.io.Serializable {
    public int width, height;
    public String displayName, path;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(displayName);
        dest.writeString(path);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            ImageItem item = new ImageItem();
            item.width = in.readInt();
            item.height = in.readInt();
            item.displayName = in.readString();
            item.path = in.readString();
            return item;
        }

        @Override
        public ImageItem[] newArray(int size) { return new ImageItem[size]; }
    };
}

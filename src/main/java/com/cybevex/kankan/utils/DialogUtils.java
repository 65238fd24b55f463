/*
 * Builds and shows a notice dialog from a CheckNoticeBean.NoticeBean. Its image is loaded through
 * Glide with the caller's transformation, and its title and content are filled in. The action
 * button dismisses the dialog and then calls the optional listener; the close button only
 * dismisses it.
 */
package com.cybevex.kankan.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.cybevex.kankan.R;
import com.cybevex.kankan.bean.CheckNoticeBean;

public class DialogUtils {
    public interface ActionClickListener {
        void ensureClick();
    }

    public static void showNoticeDialog(Context context, CheckNoticeBean.NoticeBean bean,
                                        MultiTransformation<Bitmap> transformation, ActionClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // A transparent window background lets only the inflated layout's own drawing show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView image = view.findViewById(R.id.notice_image);
        Glide.with(context).load(bean.getImage()).apply(RequestOptions.bitmapTransform(transformation)).into(image);
        ((TextView) view.findViewById(R.id.notice_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.notice_content)).setText(bean.getContent());
        view.findViewById(R.id.notice_btn).setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before the callback, so the listener can open another screen
            // without the dialog still in front.
            if (listener != null) listener.ensureClick();
        });
        view.findViewById(R.id.notice_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}

/*
 * Lists a note's images one under another, and when the activity finishes, deletes the files named
 * in "deleteSdkPicture". The images, the paths and note_type all come from intent extras, and
 * note_type picks the title.
 */
package com.cybevex.kankan.release;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;
import com.cybevex.kankan.bean.NoteReleaseData;
import com.cybevex.kankan.utils.FileUtil;

import java.util.ArrayList;

/**
 * Shows the note's images. note_type 1 is a photo note, 2 a video note with "video_url".
 */
public class PictureEditingActivity extends BaseActivity {
    private ArrayList<String> deleteSdkPicture;

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_picture_editing);
    }

    @Override
    protected void init() {
        // Both extras must be present, because the loops in init and onDestroy iterate them
        // without a null check.
        ArrayList<NoteReleaseData.NoteImageBean> beans = (ArrayList<NoteReleaseData.NoteImageBean>) getIntent().getSerializableExtra("noteImageBeans");
        deleteSdkPicture = (ArrayList<String>) getIntent().getSerializableExtra("deleteSdkPicture");
        // A missing note_type counts as 1, so the title shows the image-note text unless 2 is
        // sent.
        boolean video = getIntent().getIntExtra("note_type", 1) == 2;
        ((TextView) findViewById(R.id.picture_editing_title_tv)).setText(video ? R.string.photo_video_note : R.string.photo_image_note);
        LinearLayout imagesLl = findViewById(R.id.images_ll);
        for (NoteReleaseData.NoteImageBean bean : beans) {
            ImageView iv = new ImageView(this);
            iv.setAdjustViewBounds(true);
            // -1 and -2 are a MATCH_PARENT width and a WRAP_CONTENT height; with adjustViewBounds,
            // the height follows the image's aspect ratio.
            imagesLl.addView(iv, -1, -2);
            Glide.with(this).load(bean.getImage_url()).into(iv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change such as
        // rotation. The files therefore survive recreation and are deleted only when the screen is
        // really closed.
        if (!isFinishing()) {
            return;
        }
        for (String path : deleteSdkPicture) {
            FileUtil.deleteSdkPictures(getApplicationContext(), path);
        }
    }
}

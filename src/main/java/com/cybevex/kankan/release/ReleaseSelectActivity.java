/*
 * Opens the capture screen. action packs max_count, is_video and type into the intent, and init
 * places a new TakePictureFragment in release_container. This class does not read the extras
 * itself.
 */
package com.cybevex.kankan.release;

import android.content.Context;
import android.content.Intent;

import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;

/**
 * Hosts the capture screen (TakePictureFragment).
 */
public class ReleaseSelectActivity extends BaseActivity {

    public static void action(Context context, int maxCount, boolean isVideo, int type) {
        Intent intent = new Intent(context, ReleaseSelectActivity.class);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_release_select);
    }

    @Override
    protected void init() {
        // init runs on every onCreate, so after recreation a fresh fragment replaces the one the
        // fragment manager restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.release_container, new TakePictureFragment())
                .commit();
    }
}

/*
 * A screen showing activity_audio_preview; action starts it from any Context with no extras, and
 * init adds nothing.
 */
package com.cybevex.kankan.release;

import android.content.Context;
import android.content.Intent;

import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;

public class AudioPreviewActivity extends BaseActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, AudioPreviewActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_audio_preview);
    }

    @Override
    protected void init() {
    }
}

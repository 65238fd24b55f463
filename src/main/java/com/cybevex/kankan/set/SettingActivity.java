/*
 * Screen that only shows the settings layout; action starts it from any context with a plain
 * intent and no extras.
 */
package com.cybevex.kankan.set;

import android.content.Context;
import android.content.Intent;

import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;

public class SettingActivity extends BaseActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void init() {
    }
}

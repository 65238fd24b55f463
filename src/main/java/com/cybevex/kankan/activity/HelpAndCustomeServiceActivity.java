/*
 * A screen that only shows the help and service layout; action starts it from any Context, and
 * init adds no behaviour.
 */
package com.cybevex.kankan.activity;

import android.content.Context;
import android.content.Intent;

import com.cybevex.kankan.R;

public class HelpAndCustomeServiceActivity extends BaseActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, HelpAndCustomeServiceActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_help_service);
    }

    @Override
    protected void init() {
    }
}

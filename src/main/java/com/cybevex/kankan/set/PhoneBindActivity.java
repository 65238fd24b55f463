/*
 * Screen that only shows the phone-binding layout; callers open it through action, which starts it
 * with a plain intent and no extras.
 */
package com.cybevex.kankan.set;

import android.content.Context;
import android.content.Intent;

import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;

public class PhoneBindActivity extends BaseActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, PhoneBindActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_phone_bind);
    }

    @Override
    protected void init() {
    }
}

/*
 * One screen serving two pages: the isVip extra given to action picks either the VIP title or the
 * wallet title.
 */
package com.cybevex.kankan.vip;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;

public class PlacePageActivity extends BaseActivity {

    public static void action(Context context, boolean isVip) {
        context.startActivity(new Intent(context, PlacePageActivity.class).putExtra("isVip", isVip));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_place_page);
    }

    @Override
    protected void init() {
        TextView title_tv = findViewById(R.id.title_tv);
        // A missing extra defaults to false and shows the wallet title.
        title_tv.setText(getIntent().getBooleanExtra("isVip", false) ? R.string.pg_vip : R.string.pg_wallet);
    }
}

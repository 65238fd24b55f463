/*
 * Screen that only shows the income layout; action starts it from any context with a plain intent
 * and no extras.
 */
package com.cybevex.kankan.withdraw;

import android.content.Context;
import android.content.Intent;

import com.cybevex.kankan.R;
import com.cybevex.kankan.activity.BaseActivity;

public class BookBiIncomeActivity extends BaseActivity {

    public static void action(Context context) {
        context.startActivity(new Intent(context, BookBiIncomeActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_book_bi_income);
    }

    @Override
    protected void init() {
    }
}

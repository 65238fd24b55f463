/*
 * Shows a web page under a title bar. action puts the title and URL into the intent, and init
 * reads them back by the same keys.
 */
package com.cybevex.kankan.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybevex.kankan.R;

public class WebViewActivity extends BaseActivity {

    public static void action(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void init() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // JavaScript is off by default in a WebView, so pages that need scripts only work with
        // this set.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Opens the "url" extra in a WebView with JavaScript on, below a title bar whose back image
 * finishes the screen.
 */
package com.ralmevo.zj_b;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmevo.zj_b.utils.CheckUtil;

/**
 * Shows the page of the "url" extra under the "title" extra. Like the app's other web screens, a
 * link to a "zj_b" address is handed to the system as a VIEW intent instead of being loaded.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is called here explicitly after the layout is set up by the base class.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setMiddleTitleText(getIntent().getStringExtra("title"));
        setLeftImageRes(R.mipmap.back);
        setLeftTextOrImageListener(this);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("zj_b")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
        String url = getIntent().getStringExtra("url");
        // A null or empty url leaves the page blank.
        if (!CheckUtil.IsEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left_imageview) {
            finish();
        }
    }
}

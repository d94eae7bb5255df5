package com.ralmevo.zj_b;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmevo.zj_b.utils.CheckUtil;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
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

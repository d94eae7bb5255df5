/*
 * Shows a shop certification web page inside a transparent WebView, for the shop id passed in the
 * launching intent. initView builds the page URL, exposes the activity to page scripts and
 * installs a WebViewClient that checks each navigation. One address is blocked with a toast, URLs
 * starting with zj_b are handed to the system as view intents, and everything else loads in place.
 * onDestroy tears the WebView down.
 */
package com.ralmevo.zj_b;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.ralmevo.zj_b.utils.CheckUtil;

/**
 * 资质认证
 */
public class WebServiceActivity extends BaseActivity implements View.OnClickListener {

    private WebView web_agreement;
    private boolean isDownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_service);
        initView();
    }

    /**
     * Decides for each navigation whether the WebView loads the URL itself; returning true means
     * the app has handled it and the page stays where it is.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("morgan", "拦截url:" + url);
            // Exact string match, so a variant without the trailing slash is not caught.
            if (url.equals("http://www.google.com/")) {
                ToastUtil.toastShortMessage("国内不能访问google");
                return true;//没有使用webview再次加载url
            }
            // Prefix match on the raw URL. A failure to start a matching activity is only logged,
            // and true is still returned, so the WebView never tries to load such a URL itself.
            if (url.startsWith("zj_b")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    isDownload = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("认证类型");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        String id = getIntent().getStringExtra("id");
        web_agreement = findViewById(R.id.web_agreement);
        web_agreement.getSettings().setDefaultTextEncodingName("utf-8");
        web_agreement.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // A missing or empty id becomes an empty string, so the URL ends in shopId= rather than
        // shopId=null.
        if (CheckUtil.IsEmpty(id)) {
            id = "";
        }
        web_agreement.loadUrl("http://shop.example/app/bweb/index.html#/ShopCertification?shopId=" + id);
        // Page scripts reach this activity under the name android.
        web_agreement.addJavascriptInterface(this, "android");
        web_agreement.setWebViewClient(webViewClient);
        WebSettings settings = web_agreement.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_service;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second call from touching a destroyed WebView.
        if (web_agreement != null) {
            web_agreement.removeAllViews();
            web_agreement.destroy();
            web_agreement = null;
        }
    }
}

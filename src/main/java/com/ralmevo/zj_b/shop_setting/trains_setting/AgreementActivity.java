/*
 * Shows a fixed web page in a WebView with JavaScript on, the cache bypassed and zoom controls
 * enabled, and exposes this activity to page scripts as "android". The WebViewClient blocks one
 * fixed URL with a toast, hands URLs starting with zj_b to an outside app through a VIEW intent,
 * and lets every other URL load in place. Downloads open in a browser unless a zj_b hand-off has
 * just cleared isDownload, which skips a single download. The back key and the action-bar back
 * button step back through the WebView history before closing the screen.
 */
package com.ralmevo.zj_b.shop_setting.trains_setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.tuikit.uikit.utils.ToastUtil;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

/**
 * 营业资质/ 法律协议
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    private WebView web_agreement;
    /**
     * Cleared after a zj_b link is handed off, so the next download callback is skipped; each
     * download callback sets it back to true.
     */
    private boolean isDownload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("营业资质");
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        web_agreement = (WebView) findViewById(R.id.web_agreement);
        web_agreement.getSettings().setDefaultTextEncodingName("utf-8");//设置网页的编码
        // Fully transparent, so the layout background shows behind the page.
        web_agreement.setBackgroundColor(Color.argb(0, 0, 0, 0));
        web_agreement.loadUrl("http://merchant.example/app/bweb/index.html#/appreciation");
        // Registers this activity as the script object "android"; only methods marked
        // @JavascriptInterface, here getClient, can be called from the page.
        web_agreement.addJavascriptInterface(this, "android");

        web_agreement.setWebChromeClient(webChromeClient);
        web_agreement.setWebViewClient(webViewClient);
        web_agreement.setDownloadListener(downloadListener); // 监听下载
        WebSettings webSettings = web_agreement.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE always fetches from the network, so every open shows the current page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }


    /**
     * 代理Client 监听网页变化
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // Returning true stops the WebView from loading the URL itself; returning false lets it
        // load in place.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("AgreementWeb", "拦截url:" + url);
            // This is an exact string match, so the same host with another path or scheme still
            // loads.
            if (url.equals("http://www.google.com/")) {
                ToastUtil.toastShortMessage("国内不能访问google");
                return true;//表示我已经处理过了
            }
            // zj_b links go to whatever app handles them, started in a new task and reusing a top
            // instance. If no app handles the link, startActivity throws, the error is only
            // printed, and isDownload stays true.
            if (url.startsWith("zj_b")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(url));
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

    //监听下载---打开浏览器去下载
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String
                contentDisposition, String mimetype, long contentLength) {
            // Hands the URL to the browser. isDownload is reset afterwards whether or not this
            // ran, so one hand-off skips exactly one download.
            if (isDownload) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(content_url);
                startActivity(intent);
            }
            isDownload = true;

        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert text in a native dialog that cannot be cancelled, then confirms the
            // JsResult at once, so the page script carries on without waiting for the OK tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("AgreementWeb", "网页标题:" + title);
        }

    };

    //默认浏览器回退  attention：如果多次打开新页面，则执行多次返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Any key other than back, or back with no history left, goes to the superclass handling.
        Log.i("AgreementWeb", "是否有上一个页面:" + web_agreement.canGoBack());
        // 这是一个监听用的按键的方法，keyCode 监听用户的动作，如果是按了返回键，同时Webview要返回的话，WebView执行回退操作，因为mWebView.canGoBack()返回的是一个Boolean类型，所以我们把它返回为true
        if (web_agreement.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            web_agreement.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * html调用客户端
     */
    @JavascriptInterface
    public void getClient(String str) {
        // Page scripts call this as android.getClient(str). It runs on a WebView background
        // thread, not the main thread, and only logs the string.
        Log.i("AgreementWeb", "html调用客户端:" + str);
    }

    @Override
    public void onClick(View view) {
        // Taps that ButtonUtils judges too close together are dropped.
        if (ButtonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.rl_left_imageview:
                // Same rule as the back key: step back in page history first, and close only when
                // there is none.
                if (web_agreement.canGoBack()) {
                    web_agreement.goBack();
                    return;
                }
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check and the null assignment keep a second teardown from touching a destroyed
        // WebView; child views are removed before destroy.
        if (web_agreement != null) {
            web_agreement.removeAllViews();
            web_agreement.destroy();
            web_agreement = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
}

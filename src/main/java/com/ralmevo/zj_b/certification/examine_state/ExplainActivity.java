/*
 * Shows an open-shop explanation page in a WebView loaded from a fixed URL, with JavaScript on and
 * the cache bypassed. The activity is exposed to page scripts under the name "android", so a page
 * can call getClient, which only logs its argument. A WebViewClient intercepts one fixed URL and
 * links starting with "zj_b", a WebChromeClient turns JavaScript alerts into native dialogs, and a
 * DownloadListener passes downloads to an outside viewer unless a "zj_b" link was just opened.
 * Both the hardware back key and the toolbar back image step back through web history before
 * closing the screen.
 */
package com.ralmevo.zj_b.certification.examine_state;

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

public class ExplainActivity extends BaseActivity implements View.OnClickListener {
    private WebView wabView;
    /**
     * Cleared when a "zj_b" link is handed off, so the next download callback skips opening a
     * viewer; the download listener resets it to true on every call.
     */
    private boolean isDownload = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        initView();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftTextOrImageListener(this);
        setMiddleTitleText("开店说明");
    }
    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        wabView = (WebView) findViewById(R.id.wabView);
        wabView.getSettings().setDefaultTextEncodingName("utf-8");
        //透明背景
        wabView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        //索要加载的url
        wabView.loadUrl("http://shop.example/app/bweb/index.html#/OpenShop");
        //添加一个对象，让js可以访问公开的java对向 android是将要暴露给JS的对象映射到JS的某个对象的属性上 参一、含有要暴露的接口的对象 参二、映射到JS的对象
        wabView.addJavascriptInterface(this, "android");
        // The three listener fields are set during construction, so they already exist when they
        // are wired up here.
        wabView.setWebViewClient(webViewClient);
        wabView.setWebChromeClient(webChromeClient);
        wabView.setDownloadListener(downloadListener);

        WebSettings settings = wabView.getSettings();
        settings.setJavaScriptEnabled(true);    //是否运行执行js，默认false
        // LOAD_NO_CACHE makes each load fetch from the network, so page changes show up on the
        // next open.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否支持手势缩放，默认true
        settings.setSupportZoom(true);
        //是否显示缩放按钮，默认false
        settings.setBuiltInZoomControls(true);
    }
    /**
     * 重写物理返回键方法
     * 防止点击物理返回键时退出app
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("robin", "是否有上一个页面:" + wabView.canGoBack());
        // Only a back key press with web history is consumed; anything else goes to the
        // superclass, which handles back as usual.
        if (wabView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回按钮的时候，如果有上一个页面，则退回到上一个页面。
            wabView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    /**
     * JavascriptInterface是HTML可以调用手机的本地方法。
     */
    @JavascriptInterface
    public void getClient(String str) {
        // Page scripts call this on a WebView background thread rather than the UI thread, so it
        // must not touch views directly.
        Log.i("robin", "html调用客户端:" + str);
    }
    /**
     * WebViewClient：用于监听WebView在加载页面过程中的一些事件，比如什么时候开始加载，什么时候加载完成等。
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("robin", "拦截url:" + url);
            // Returning true stops the WebView from loading that URL itself.
            if (url.equals("http://www.google.com/")) {
                ToastUtil.toastShortMessage("国内不能访问google");
                return true;//表示我已经处理好了
            }else if(url.startsWith("zj_b")){
                try {
                    Intent intent = new Intent("android.intent.action.VIEW" , Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    isDownload = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
            // All other URLs load inside the WebView as usual.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };
    /**
     * 属性监听
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The button has no listener and result.confirm() runs right after show, so the page
            // script continues without waiting for the tap.
            AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton("确定", null);
            b2.setCancelable(false);
            b2.create().show();
            result.confirm();
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("robin", "网页标题:" + title);
        }
    };
    /**
     * 下载监听
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Example: after a "zj_b" link opens, isDownload is false, so the next download is
            // skipped and the flag goes back to true, so the one after that opens again.
            if(isDownload){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                // CATEGORY_BROWSABLE with ACTION_VIEW passes the download URL to an app that can
                // open links, such as a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            }
            isDownload = true;
        }
    };
    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped before any navigation.
        if (ButtonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_left_imageview:
                // Same rule as the hardware back key: web history first, then close.
                if (wabView.canGoBack()) {
                    wabView.goBack();//返回上一页面
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is nulled so later calls do not
        // reach a destroyed WebView.
        if (wabView != null) {
            wabView.removeAllViews();
            wabView.destroy();
            wabView = null;
        }
    }
}

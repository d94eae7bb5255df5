/*
 * Shows the help-and-feedback web page in a WebView and decides where in-page links, downloads,
 * script alerts and back navigation go. Links that start with zj_b are handed to the system as
 * view intents, and isDownload is cleared so that the next download callback does not also open
 * that address in a browser. Other downloads open in an external browser. The back key and the
 * toolbar's left image both step back through the page history before the activity closes, and
 * onDestroy tears the WebView down.
 */
package com.ralmevo.zj_b.shop_setting.help;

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
 *       帮助与反馈
 */
public class ShopHelpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Found in initView from the activity's layout; onDestroy destroys it and sets the field to
     * null.
     */
    private WebView wabView;

    /**
     * Cleared after a zj_b link is handed off so the following onDownloadStart skips opening the
     * browser; onDownloadStart sets it back to true on every call.
     */
    private boolean isDownload = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, because initView looks up the WebView and
        // toolbar views in this layout.
        setContentView(R.layout.activity_shop_help);
        initView();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setLeftImageRes(R.mipmap.back);
        setMiddleTitleText("帮助与反馈 ");
        setLeftTextOrImageListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        wabView = findViewById(R.id.wabView);

        //设置默认字符编码
        wabView.getSettings().setDefaultTextEncodingName("utf-8");
        // An alpha of 0 makes the WebView background fully transparent, so the layout's own
        // background shows through until the page paints.
        wabView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        //加载想要显示的页面
        wabView.loadUrl("http://shop-help.example/app/bweb/index.html#/");

        //允许与js交互
        wabView.addJavascriptInterface(this, "android");
        wabView.setWebViewClient(webViewClient);
        wabView.setDownloadListener(downloadListener);
        wabView.setWebChromeClient(webChromeClient);

        WebSettings webSettings = wabView.getSettings();

        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        //设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //扩大比例的缩放
        webSettings.setBuiltInZoomControls(true);
    }


    //使用WebViewClient 这个类来进行拦截
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回值是true的时候控制页面,false时交给WebView加载
            Log.i("webhelp", "拦截url:" + url);

            // One fixed address is refused with a toast, and returning true keeps the WebView on
            // the current page.
            if (url.equals("http://www.google.com/")) {
                ToastUtil.toastShortMessage("国内不能访问google");
                //返回值是true的时候控制页面的跳转
                return true;
            }

            // Addresses starting with zj_b are sent out as ACTION_VIEW intents. If startActivity
            // throws, for example because no activity handles the address, the error is only
            // printed. True is returned in both cases, so the WebView never loads these addresses
            // itself.
            if (url.startsWith("zj_b")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the target start in its own task, and SINGLE_TOP reuses the
                    // target if it is already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    isDownload = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //返回值是true的时候控制页面的跳转
                return true;
            }
            // Any other address is loaded inside the WebView as normal.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //开始加载页面时调用
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完成时调用
        }
    };


    //监听下载动作，用原始的方式打开
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            // Unless a zj_b hand-off has just happened, the download address is opened with a
            // browsable ACTION_VIEW intent so that another app fetches it.
            if (isDownload) {
                //系统自带的浏览器打开
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            }
            // The flag is reset on every call, so at most one download is skipped after each
            // hand-off.
            isDownload = true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webhelp", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the page's alert text in a native dialog that cannot be cancelled.
            // result.confirm() is called straight away rather than on the button press, so the
            // page script carries on without waiting for the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            // Returning true tells WebView the alert has been handled, so it shows no dialog of
            // its own.
            return true;
        }
    };


    /**
     * 点击返回上一页面而不是退出浏览器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("webhelp", "是否有上一个页面:" + wabView.canGoBack());
        // The back key first pops the WebView history. Only when there is no history, or for any
        // other key, does the base class handle the event.
        if (wabView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wabView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //JS调用android的方法
    @JavascriptInterface//仍然必不可少
    public void getClient(String str) {
        // Page scripts can call this under the name android, which is registered in initView; the
        // method only logs the string it receives.
        Log.i("webhelp", "html调用客户端:" + str);
    }

    /**
     * The toolbar's left image behaves like the back key: it goes back one page if it can,
     * otherwise it finishes the activity. Taps that ButtonUtils reports as too fast are dropped.
     */
    @Override
    public void onClick(View v) {
        // 防止快速点击
        if (ButtonUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.rl_left_imageview) {
            if (wabView.canGoBack()) {
                wabView.goBack();
            } else {
                this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllViews detaches any child views before destroy, and the field is then cleared so
        // the destroyed instance is no longer referenced.
        if (wabView != null) {
            wabView.removeAllViews();
            wabView.destroy();
            wabView = null;
        }
    }
}

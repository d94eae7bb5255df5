/*
 * Configures and launches a ShareSDK one-key share and reports its outcome through a
 * ShareCallBack. Values are set through chained setters, then startShare copies them into a new
 * OnekeyShare. Any value that is null or empty is replaced by a fixed default, and the share UI is
 * opened with MobSDK's context. The listener maps completion, error and cancel to the codes 501,
 * 503 and 502.
 */
package com.ralmevo.zj_b.share;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.blankj.utilcode.util.StringUtils;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareUtils {

    private ShareCallBack shareCallBack;

    private String title, titleUrl, textContent, imgUrl, url;

    public ShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    public ShareUtils setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareUtils setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public ShareUtils setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        return this;
    }

    public String getTextContent() {
        return textContent;
    }

    public ShareUtils setTextContent(String textContent) {
        this.textContent = textContent;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ShareUtils setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ShareUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The argument is a ShareSDK platform name such as Wechat.NAME. setShareCallBack must be
     * called beforehand, since each listener method calls the callback directly.
     */
    public void startShare(String share_type_wechat) {
        OnekeyShare oks = new OnekeyShare();
        // With null, no platform is set on the OnekeyShare.
        if (share_type_wechat != null)
            oks.setPlatform(share_type_wechat);
        // title标题
        oks.setTitle(StringUtils.isEmpty(title) ? "分享标题" : title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(StringUtils.isEmpty(titleUrl) ? "http://sharesdk.cn" : titleUrl);
        // text是分享文本
        oks.setText(StringUtils.isEmpty(textContent) ? "我是分享文本" : textContent);
        // As for the title, title link and text above, StringUtils.isEmpty treats null and empty
        // alike, so either one yields the default.
        oks.setImageUrl(StringUtils.isEmpty(imgUrl) ? "https://img.example/api/9.png" : imgUrl);
        String weChat = "http://sharesdk.cn";
        // The link falls back to the same default value as titleUrl.
        oks.setUrl(StringUtils.isEmpty(url) ? weChat : url);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each outcome is also logged at error level under one tag before the callback
                // runs.
                Log.e("DDSDSDS", "onComplete:分享成功 ");
                shareCallBack.shareResult(501);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("DDSDSDS", "onError:分享会失败 ");
                shareCallBack.shareResult(503);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("DDSDSDS", "onCancel:分享取消 ");
                shareCallBack.shareResult(502);
            }
        });
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }
}

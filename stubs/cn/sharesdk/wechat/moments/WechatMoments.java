// Stand-in for ShareSDK (cn.sharesdk), not served here: only the members this project calls.
// Sharing to WeChat Moments.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}

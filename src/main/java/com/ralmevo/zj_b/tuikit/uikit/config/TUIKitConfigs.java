/*
 * Holds one process-wide set of chat-kit options: the IM SDK configuration, the custom face
 * options and the general options, reached through getConfigs. Each setter returns the same
 * instance so calls can be chained, and every field stays null until its setter is called.
 */
package com.ralmevo.zj_b.tuikit.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

/**
 * The configuration TUIKit.init reads: the IM SDK options, custom faces and general options.
 */
public class TUIKitConfigs {

    /**
     * Created eagerly when the class loads, so getConfigs never returns null.
     */
    private static final TUIKitConfigs sConfigs = new TUIKitConfigs();

    private V2TIMSDKConfig sdkConfig;
    private CustomFaceConfig customFaceConfig;
    private GeneralConfig generalConfig;

    private TUIKitConfigs() {
    }

    public static TUIKitConfigs getConfigs() {
        return sConfigs;
    }

    public V2TIMSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public TUIKitConfigs setSdkConfig(V2TIMSDKConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        return this;
    }

    public CustomFaceConfig getCustomFaceConfig() {
        return customFaceConfig;
    }

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
        this.customFaceConfig = customFaceConfig;
        return this;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public TUIKitConfigs setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }
}

// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

/** Options handed to V2TIMManager.initSDK; the in-memory stand-in needs none. */
public class V2TIMSDKConfig {
}

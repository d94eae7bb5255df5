// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

/** Result of an operation that returns no value; called on the main thread. */
public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}

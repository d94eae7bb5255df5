// Stand-in for Tencent TPNS push (com.tencent.android.tpush), not served here: only the members
// this project calls. Result of a push-service operation such as registerPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

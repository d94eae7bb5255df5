// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

/** Outcome of a friend or blacklist operation for one user id; resultCode 0 is success. */
public class V2TIMFriendOperationResult {
    private final String userID;
    private final int resultCode;
    private final String resultInfo;

    V2TIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}

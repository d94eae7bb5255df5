// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Profile of one IM user. */
public class V2TIMUserFullInfo implements Serializable {
    private String userID;
    private String nickName;
    private String faceUrl;
    private HashMap<String, byte[]> customInfo = new HashMap<>();

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo c = new V2TIMUserFullInfo(userID);
        c.nickName = nickName;
        c.faceUrl = faceUrl;
        c.customInfo = new HashMap<>(customInfo);
        return c;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /** Custom profile fields, e.g. "Role". */
    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = new HashMap<>(customInfo);
    }
}

// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2), not served here: only the members this project calls.
package com.tencent.imsdk.v2;

import java.io.Serializable;

/** One "@" mention in a group conversation (the stand-in keeps no groups, so none is made). */
public class V2TIMGroupAtInfo implements Serializable {
    public static final int AT_TYPE_AT_ME = 1;
    public static final int AT_TYPE_AT_ALL = 2;
    public static final int AT_TYPE_AT_ALL_AT_ME = 3;

    private final int atType;

    public V2TIMGroupAtInfo(int atType) {
        this.atType = atType;
    }

    public int getAtType() {
        return atType;
    }
}

// Stand-in for the Baidu map SDK (com.baidu.mapapi), not served here: only the members this
// project calls.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}

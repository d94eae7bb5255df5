// Stand-in for the Baidu location SDK (com.baidu.location), not served here: only the members
// this project calls.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

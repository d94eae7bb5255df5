// Stand-in for XXPermissions (com.hjq.permissions), not served here: only the members this project calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** The permissions held; all is true when every asked permission is held. */
    void hasPermission(List<String> granted, boolean all);

    /** The permissions not held; never is true when the user refused them for good. */
    void noPermission(List<String> denied, boolean never);
}

/*
 * Callback for a click on a list item, giving the view and position.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import android.view.View;

public interface OnClickItemHistoryBase {
    void onitem(View v, int position);
}

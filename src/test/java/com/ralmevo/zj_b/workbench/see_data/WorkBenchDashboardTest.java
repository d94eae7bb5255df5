/*
 * Checks the workbench tab of MainActivity: shop name and state, today's exposure count, order
 * count and amount, and five order badges that must each be visible and show 2. It then checks
 * that the pickup badge opens the order list with type 4 and the collage button opens the collage
 * list for the seeded shop. A second shop without the service package gets a dialog instead, and
 * nothing is started.
 */
package com.ralmevo.zj_b.workbench.see_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import android.view.View;

import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.collage.CollegeActivity;
import com.ralmevo.zj_b.workbench.order.OrderQueryeActivity;
import com.ralmevo.zj_b.workbench.scancode.WorkbenchTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J1: the workbench tab shows the shop, today's numbers and the order badges counted from the stand-in's orders. */
public class WorkBenchDashboardTest extends WorkbenchTestBase {

    @Test
    public void workbenchShowsShopTodayAndOrderBadges() {
        MainActivity main = openWorkbench();
        assertEquals("老街茶铺", text(main, R.id.shopName));
        assertEquals("营业中", text(main, R.id.shopState));
        // today: 120 + 200 exposures; orders 880004 (24.00) and 880007 (28.00) paid today
        assertEquals("320", text(main, R.id.looknum));
        assertEquals("2", text(main, R.id.orderNum));
        assertEquals("52.00", text(main, R.id.orderMoney));
        // Covers the waiting-payment, waiting-shipment, shipped, waiting-pickup and refund badges.
        for (int id : new int[]{R.id.waitpay_num, R.id.waifa_num, R.id.yifa_num, R.id.waitqu_num, R.id.tuikuan_num}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
            assertEquals("2", text(main, id));
        }

        tap(main.findViewById(R.id.waitqu_btn));
        // The pickup button starts the order list with type 4 in its extras.
        assertEquals(4, nextIntent(OrderQueryeActivity.class).getIntExtra("type", -1));
        // the service gate (ConstantUtil.MEAL) lets the collage list open
        tap(main.findViewById(R.id.collegeBtn));
        nextIntent(CollegeActivity.class);
    }

    @Test
    public void aShopWithoutTheServicePackageIsOfferedItInsteadOfTheCollages() {
        // Phone 13800000002 logs in as the shop that lacks the service package.
        MainActivity main = openWorkbench("13800000002");
        tap(main.findViewById(R.id.collegeBtn));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您还没有开通服务号", text(d.getWindow().getDecorView(), R.id.content));
        // The dialog is the only outcome; no activity was started.
        assertTrue(nothingStarted());
    }
}

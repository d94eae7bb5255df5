package com.ralmevo.zj_b.workbench.scancode;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.view.ButtonUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the workbench and wallet tests. */
public abstract class WorkbenchTestBase extends AppTestBase {

    /** Clicks as a user would after a pause (the app ignores taps within 500 ms of the last). */
    protected static void tap(View v) {
        try {
            java.lang.reflect.Field f = ButtonUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        settle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The MainActivity of openWorkbench(), to pause and resume it as the system would. */
    protected ActivityController<MainActivity> mainController;

    /** MainActivity of the seeded shop on its workbench tab, the shop's numbers loaded. */
    protected MainActivity openWorkbench() {
        loggedInAs("13800000001");
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_workbench).performClick();
        waitFor(() -> !text(main, R.id.shopName).isEmpty() && !text(main, R.id.orderNum).isEmpty());
        return main;
    }
}

/*
 * Checks where launch leads. With no token it goes to the password login. With a stored session
 * and isFirstStart set to No it goes to MainActivity, and on a first start a consent dialog comes
 * first. AppTestBase clears preferences before each test, so every test sets its own session and
 * flags before launch().
 */
package com.ralmevo.zj_b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralmevo.zj_b.login.LoginByPswActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Launch, splash, consent dialog, and the way to the login screen or MainActivity. */
public class StartTest extends AppTestBase {

    @Test
    public void withoutTokenTheAppOpensTheLoginScreen() {
        launch();
        Activity login = next();
        assertTrue(login instanceof LoginByPswActivity);
    }

    @Test
    public void certifiedShopReachesMainActivityWithItsFourTabs() throws Exception {
        loggedInAs("13800000001");
        SPUtils.getInstance("start").put("isFirstStart", "No");
        launch();
        // Moves the main looper's clock on by four seconds, so delayed posts from the welcome
        // screen come due before next() waits for a start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        // one main screen: a later start reaches the existing one
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        // Clicks every tab once so each tab's page gets created before the fragments are counted.
        for (int id : new int[]{R.id.tab_message, R.id.tab_workbench, R.id.tab_shop, R.id.tab_home}) {
            main.findViewById(id).performClick();
            settle();
        }
        assertEquals("商家中心", ((TextView) main.findViewById(R.id.tab_shop)).getText().toString());
        assertEquals(3, ((MainActivity) main).getSupportFragmentManager().getFragments().size() - 3);
    }

    @Test
    public void mainActivityHostsTheHomeListsAndTheirDaySwitch() {
        MainActivity main = openMain();
        TextView day = main.findViewById(R.id.home_day);
        day.performClick();
        settle();
        assertEquals("今日", day.getText().toString());
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.home_viewPager)).getAdapter().getCount());
    }

    @Test
    public void firstStartAsksForConsentThenGoesToLogin() {
        // A session exists, yet this path still ends at login. Unlike the test above, isFirstStart
        // is unset, so the consent dialog shows.
        loggedInAs("13800000001");
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The flag is asserted right after the click with no settle, so it must be written during
        // the click handler itself.
        consent.findViewById(R.id.confirm).performClick();
        assertEquals("No", SPUtils.getInstance("start").getString("isFirstStart"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(next() instanceof LoginByPswActivity);
    }
}

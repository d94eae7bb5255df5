/*
 * Feeds friend applications in through V2TIMManager and checks three things: the message tab's
 * pending count, accepting in the application list, and refusing in the detail screen. The first
 * test builds MainActivity through a controller it keeps. After both applications are handled, it
 * can pause and resume main and see the count disappear. The second test shows that an application
 * arriving while another tab is shown is counted once the message tab is chosen again.
 */
package com.ralmevo.zj_b.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.message.apply.FriendApplyControlActivity;
import com.ralmevo.zj_b.message.apply.FriendApplyListActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Friend applications from the message tab, accepted in the list or refused in detail. */
public class FriendApplyTest extends AppTestBase {

    @Test
    public void oneApplicationIsAcceptedInTheListAndOneRefusedInItsDetail() {
        loggedInAs("13800000001");
        // The controller is kept so main can be paused and resumed at the end, which is what makes
        // it refresh its count.
        ActivityController<MainActivity> controller = build(MainActivity.class, new Intent());
        MainActivity main = controller.get();
        // Both applications are queued before the message tab is opened, so the badge must read 2.
        V2TIMManager.simulateFriendApplication("general501", "小林", "我是小林，想加您好友");
        V2TIMManager.simulateFriendApplication("general502", "阿梅", "想问问茶叶");
        main.findViewById(R.id.tab_message).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newMsgNumLay).getVisibility());
        assertEquals("2", ((TextView) main.findViewById(R.id.newMsgNum)).getText().toString());

        main.findViewById(R.id.friendApplyBtn).performClick();
        Activity list = next();
        assertTrue(list instanceof FriendApplyListActivity);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Each row is laid out at 1080 by 3000 pixels, so the row's child views can be looked up
        // and clicked.
        View first = row(rv, 0, 1080, 3000);
        assertEquals("小林", ((TextView) first.findViewById(R.id.userName)).getText().toString());
        TextView pass = first.findViewById(R.id.passBtn);
        waitPastClickGuard();
        pass.performClick();
        settle();
        // Accepting in the list changes the button's text in place, with no new screen, and makes
        // the applicant a friend.
        assertEquals(list.getString(R.string.request_accepted), pass.getText().toString());
        assertTrue(V2TIMManager.friendIds().contains("general501"));

        waitPastClickGuard();
        row(rv, 1, 1080, 3000).performClick();
        Activity detail = next();
        assertTrue(detail instanceof FriendApplyControlActivity);
        assertEquals("想问问茶叶", ((TextView) detail.findViewById(R.id.desc)).getText().toString());
        waitPastClickGuard();
        detail.findViewById(R.id.refuseBtn).performClick();
        settle();
        assertTrue(detail.isFinishing());
        // Refusing finishes the detail screen, leaves no application pending, and does not add the
        // applicant as a friend.
        assertTrue(V2TIMManager.pendingApplications().isEmpty());
        assertFalse(V2TIMManager.friendIds().contains("general502"));
        // back on the message tab, nothing is pending: the count goes
        controller.pause().resume();
        settle();
        assertFalse(main.findViewById(R.id.newMsgNum).isShown());
    }

    @Test
    public void anApplicationThatCameWhileAnotherTabShowedIsCountedWhenTheMessageTabIsChosen() {
        MainActivity main = openMain();
        main.findViewById(R.id.tab_message).performClick();
        settle();
        // With nothing pending the badge is hidden; this is the baseline before switching to
        // another tab.
        assertFalse(main.findViewById(R.id.newMsgNum).isShown());
        main.findViewById(R.id.tab_workbench).performClick();
        settle();
        V2TIMManager.simulateFriendApplication("general501", "小林", "我是小林，想加您好友");
        main.findViewById(R.id.tab_message).performClick();
        settle();
        assertTrue(main.findViewById(R.id.newMsgNum).isShown());
        // The single application sent while the workbench tab showed is counted as 1 when the
        // message tab is chosen.
        assertEquals("1", text(main, R.id.newMsgNum));
    }
}

/*
 * Drives the share popup for one home-feed post twice: first from the share count on the post's
 * feed row, then from the share button on its detail screen. Each time it checks what the chosen
 * share platform recorded. shareTo records each platform's share count before the click and
 * returns only the entries added after it, so shares from earlier steps in the same test are not
 * counted.
 */
package com.ralmevo.zj_b.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;

import org.junit.Test;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** O1: sharing a post from its feed row and from its detail screen. */
public class ShareTest extends HomeTests {

    /** Picks a target in the shown share popup; returns what that platform has shared since. */
    private static List<Platform.ShareParams> shareTo(Activity a, String target, String platform) {
        waitFor(() -> findText(a.getWindow().getDecorView(), target) != null);
        // This count is taken before the click, so the sublist below holds only the shares this
        // click produced. Without it, the WeChat list, already grown by the first share, would
        // make the second target appear to have shared one.
        int before = ShareSDK.getPlatform(platform).getSharedParams().size();
        ((View) findText(a, target).getParent()).performClick();
        settle();
        List<Platform.ShareParams> all = ShareSDK.getPlatform(platform).getSharedParams();
        // subList starts at the earlier count: if 1 share existed before and 2 exist now, one
        // entry comes back.
        return all.subList(before, all.size());
    }

    @Test
    public void shareFromTheFeedRowAndFromTheDetailScreen() {
        MainActivity main = openMain();
        RecyclerView rv = list(fragment(main, HomeFragment.class));
        // The feed must hold all ten rows before a row can be looked up by its title text.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        feedRow(rv, "新茶上市").findViewById(R.id.share_num).performClick();
        List<Platform.ShareParams> shared = shareTo(main, "微信好友", Wechat.NAME);
        assertEquals(1, shared.size());
        assertEquals("分享标题", shared.get(0).getTitle());
        // the other targets share nothing
        assertEquals(0, shareTo(main, "新浪微博", Wechat.NAME).size());

        // The detail screen is reached by tapping the row itself, after the same click-guard wait
        // used before each later tap.
        waitPastClickGuard();
        feedRow(rv, "新茶上市").performClick();
        Activity detail = next();
        waitPastClickGuard();
        detail.findViewById(R.id.shareBtn).performClick();
        assertEquals(1, shareTo(detail, "微信朋友圈", WechatMoments.NAME).size());
    }
}

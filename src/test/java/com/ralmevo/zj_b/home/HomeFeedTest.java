/*
 * Exercises the home tab's three ViewPager pages (posts, running sales, ended items) against the
 * stubbed server's seeded feeds. It covers the home_day switch, paging through pull-up, likes, and
 * the row menu's off-shelf and delete actions. Most tests start from the 10 seeded home rows that
 * homeList waits for. They then check both what the list shows and the flags or like entries the
 * store holds, using feedOf to find a feed's record by its text. Pages other than the first are
 * selected before their fragment is looked up.
 */
package com.ralmevo.zj_b.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.activity.AcitivityFragment;
import com.ralmevo.zj_b.home.history.HistoryFragment;

import org.junit.Test;

import java.util.List;

import apistub.HomeApi;
import apistub.Store;

/** The home tab's three lists, their day switch and paging, likes, off-shelf and delete. */
public class HomeFeedTest extends HomeTests {

    /**
     * Waits for the 10 seeded rows, which is the baseline for later counts such as 9 after
     * off-shelf and 8 after delete.
     */
    private RecyclerView homeList(MainActivity main) {
        RecyclerView rv = list(fragment(main, HomeFragment.class));
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        return rv;
    }

    private JsonObject feedOf(String content) {
        // Finds the first stored feed whose feedContent matches exactly; tests read its id and its
        // offShelf and deleted flags.
        return server.store.first("feeds", f -> Store.str(f, "feedContent").equals(content));
    }

    @Test
    public void homeTabShowsTheShopsPostsAndTheDaySwitchNarrowsThemToToday() {
        MainActivity main = openMain();
        RecyclerView rv = homeList(main);
        List<String> all = feedTexts(rv);
        assertTrue(all.toString(), all.contains("店里换了新的茶席布置。"));
        assertTrue(all.contains("双人火锅套餐"));
        // home_day toggles: the first tap keeps only posts published today, so the count falls
        // below 10, and the second tap restores all 10.
        main.findViewById(R.id.home_day).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() < 10);
        settle();
        List<String> today = feedTexts(rv);
        assertTrue(today.toString(), today.contains("本周六下午茶会，欢迎老朋友来店里坐坐。"));
        assertFalse(today.contains("店里换了新的茶席布置。"));
        main.findViewById(R.id.home_day).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void activityAndHistoryPagesListRunningSalesAndEndedItemsAndFollowTheDaySwitch() {
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        // fragment only searches fragments the FragmentManager already holds, so each page is
        // selected first so that it gets created.
        pager.setCurrentItem(1);
        settle();
        RecyclerView act = list(fragment(main, AcitivityFragment.class));
        waitFor(() -> act.getAdapter().getItemCount() > 0);
        pager.setCurrentItem(2);
        settle();
        RecyclerView hist = list(fragment(main, HistoryFragment.class));
        waitFor(() -> hist.getAdapter().getItemCount() > 0);
        List<String> running = feedTexts(act);
        List<String> ended = feedTexts(hist);
        assertTrue(running.toString(), running.contains("双人火锅套餐") && running.contains("今日现做桂花糕，下单即做"));
        assertFalse(running.contains("店里换了新的茶席布置。"));
        assertTrue(ended.toString(), ended.contains("春季野餐篮") && ended.contains("宜兴紫砂壶一把，议价出"));
        // none of them was published today
        main.findViewById(R.id.home_day).performClick();
        // The one switch filters both pages, so both lists must reach zero.
        waitFor(() -> act.getAdapter().getItemCount() == 0 && hist.getAdapter().getItemCount() == 0);
        // back to the first page, whose view was dropped, and once more to the last
        pager.setCurrentItem(0);
        settle();
        pager.setCurrentItem(2);
        settle();
        // The only check here is that the pager still ends on page 2 after the round trip with the
        // filter on.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void loadMoreFetchesTheNextPageAndStopsAtTotalPage() {
        // Adds 20 posts to the 10 seeded ones, 30 in all. The first page shows 15, the first
        // pull-up loads the other 15, and the second pull-up finds no further page.
        for (int i = 0; i < 20; i++) HomeApi.addFeed(server.store, 1, 3, 990000 + i, "旧动态" + i, null, 0);
        MainActivity main = openMain();
        RecyclerView rv = list(fragment(main, HomeFragment.class));
        View refresh = fragment(main, HomeFragment.class).getView().findViewById(R.id.refreshLay);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        // The list must sit at its bottom, unable to scroll further down, before an upward drag on
        // the refresh layout asks for more.
        rv.scrollToPosition(14);
        waitFor(() -> !rv.canScrollVertically(1));
        drag(refresh, true);
        waitFor(() -> rv.getAdapter().getItemCount() == 30);
        settle();
        rv.scrollToPosition(29);
        waitFor(() -> !rv.canScrollVertically(1));
        drag(refresh, true);
        settle();
        assertEquals("没有更多数据了", toastText());
        assertEquals(30, rv.getAdapter().getItemCount());
    }

    @Test
    public void likeTapTogglesBetweenLikeAndUnlike() {
        MainActivity main = openMain();
        RecyclerView rv = homeList(main);
        String post = "店里换了新的茶席布置。";
        View row = feedRow(rv, post);
        // The feed's id ties the store's feedLikes entries to this row, confirming that each tap
        // reached the server.
        String feedId = Store.str(feedOf(post), "id");
        assertEquals("0", text(row, R.id.zan_num));
        row.findViewById(R.id.zan_num).performClick();
        waitFor(() -> "1".equals(text(row, R.id.zan_num)));
        assertEquals(1, server.store.where("feedLikes", l -> Store.str(l, "feedId").equals(feedId)).size());
        row.findViewById(R.id.zan_num).performClick();
        waitFor(() -> "0".equals(text(row, R.id.zan_num)));
        settle();
        assertEquals("已取消点赞", toastText());
        assertEquals(0, server.store.where("feedLikes", l -> Store.str(l, "feedId").equals(feedId)).size());

        // a like on another row before the first reply has come: each reply counts on its own row
        View other = feedRow(rv, "本周六下午茶会，欢迎老朋友来店里坐坐。");
        // The other row may already have likes, so its count is read first and expected to rise by
        // exactly one.
        int likes = Integer.parseInt(text(other, R.id.zan_num));
        // Both taps are sent back to back. Each row must end with its own count: 1 on the first
        // row and likes + 1 on the other.
        row.findViewById(R.id.zan_num).performClick();
        other.findViewById(R.id.zan_num).performClick();
        waitFor(() -> "1".equals(text(row, R.id.zan_num)) && String.valueOf(likes + 1).equals(text(other, R.id.zan_num)));
    }

    private void menu(MainActivity main, RecyclerView rv, String post, String action) {
        // Opens the row's chabtn menu, then taps the entry by its shown text; findText searches
        // the whole window, popups included.
        feedRow(rv, post).findViewById(R.id.chabtn).performClick();
        settle();
        findText(main, action).performClick();
        settle();
    }

    @Test
    public void aSaleItemGoesOffTheShelfToHistoryAndAPostIsDeleted() {
        MainActivity main = openMain();
        RecyclerView rv = homeList(main);
        menu(main, rv, "今日现做桂花糕，下单即做", "下架");
        // Off-shelf removes a sale item from the home list (10 to 9) and sets offShelf in the
        // store. The item must then appear on the history page.
        waitFor(() -> rv.getAdapter().getItemCount() == 9);
        settle();
        assertEquals("下架成功", toastText());
        assertTrue(flag(feedOf("今日现做桂花糕，下单即做"), "offShelf"));

        menu(main, rv, "店里换了新的茶席布置。", "删除");
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertFalse(feedTexts(rv).contains("店里换了新的茶席布置。"));
        assertTrue(flag(feedOf("店里换了新的茶席布置。"), "deleted"));

        ViewPager pager = main.findViewById(R.id.home_viewPager);
        pager.setCurrentItem(2);
        settle();
        RecyclerView hist = list(fragment(main, HistoryFragment.class));
        waitFor(() -> feedTexts(hist).contains("今日现做桂花糕，下单即做"));
    }

    @Test
    public void plainPostsAndHistoryItemsStayOnTheShelf() {
        MainActivity main = openMain();
        RecyclerView rv = homeList(main);
        // Off-shelf is refused for a plain short post and for a history item, each with its own
        // toast. The home count and both offShelf flags must stay unchanged.
        menu(main, rv, "本周六下午茶会，欢迎老朋友来店里坐坐。", "下架");
        settle();
        assertEquals("长短文不允许下架", toastText());
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        pager.setCurrentItem(2);
        settle();
        RecyclerView hist = list(fragment(main, HistoryFragment.class));
        waitFor(() -> hist.getAdapter().getItemCount() > 0);
        menu(main, hist, "春季野餐篮", "下架");
        settle();
        assertEquals("历史记录不允许下架", toastText());
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
        assertFalse(flag(feedOf("本周六下午茶会，欢迎老朋友来店里坐坐。"), "offShelf"));
        assertFalse(flag(feedOf("春季野餐篮"), "offShelf"));
    }

    private static boolean flag(JsonObject o, String key) {
        // A missing key reads as false, so feeds that never carried the flag count as not set.
        return o.has(key) && o.get(key).getAsBoolean();
    }
}

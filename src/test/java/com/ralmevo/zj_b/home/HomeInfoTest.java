/*
 * Opens one seeded post of each kind from the home feed. Each test checks that the detail screen
 * is the matching activity and shows the expected content, after waiting for the data to arrive.
 * texts gathers the shown strings of one field across a list's rows and is also used by
 * CommentTest.
 */
package com.ralmevo.zj_b.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.info.HomeColleageInfoActivity;
import com.ralmevo.zj_b.home.info.HomeLongInfoActivity;
import com.ralmevo.zj_b.home.info.HomeMoodInfoActivity;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The detail screens of a short post, a long article and a 拼单, reached from the feed. */
public class HomeInfoTest extends HomeTests {

    /**
     * Builds each row through row, which returns the on-screen holder or binds a fresh one, so
     * off-screen rows are included. Rows whose field is hidden are skipped, so positions in the
     * result can differ from adapter positions.
     */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View t = row(rv, i).findViewById(id);
            if (t.getVisibility() == View.VISIBLE) out.add(text(row(rv, i), id));
        }
        return out;
    }

    @Test
    public void shortPostShowsItsTextAndComments() {
        Activity a = openDetail("本周六下午茶会，欢迎老朋友来店里坐坐。");
        assertTrue(a instanceof HomeMoodInfoActivity);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_articleContent).equals("本周六下午茶会，欢迎老朋友来店里坐坐。"));
        RecyclerView comments = a.findViewById(R.id.recyclerView2);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        List<String> shown = texts(comments, R.id.comment);
        assertTrue(shown.toString(), shown.contains("周六几点开始呀？") && shown.contains("可以带朋友吗？"));
        assertEquals("2", text(a.getWindow().getDecorView(), R.id.zan_num));
    }

    @Test
    public void shortPostWithoutPicturesOpens() {
        Activity a = openDetail("店里换了新的茶席布置。");
        assertTrue(a instanceof HomeMoodInfoActivity);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_articleContent).equals("店里换了新的茶席布置。"));
    }

    @Test
    public void longArticleShowsTitleBlocksAndComments() {
        Activity a = openDetail("新茶上市");
        assertTrue(a instanceof HomeLongInfoActivity);
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.title).equals("新茶上市"));
        RecyclerView blocks = a.findViewById(R.id.recyclerView1);
        // The adapter may be set only once loading ends, hence the null check. Three blocks yield
        // two texts because texts skips the block whose text field is hidden, and block 1 shows a
        // picture.
        waitFor(() -> blocks.getAdapter() != null && blocks.getAdapter().getItemCount() == 3);
        assertEquals(List.of("明前龙井今日到店，一芽一叶，汤色清亮。", "欢迎到店试饮。"), texts(blocks, R.id.text));
        assertEquals(View.VISIBLE, row(blocks, 1).findViewById(R.id.img).getVisibility());
        RecyclerView comments = a.findViewById(R.id.recyclerView2);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("龙井什么价位？", text(row(comments, 0), R.id.comment));
    }

    @Test
    public void collageShowsBannerTermsAndDetails() {
        Activity a = openDetail("双人火锅套餐");
        assertTrue(a instanceof HomeColleageInfoActivity);
        View root = a.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.title).equals("双人火锅套餐"));
        assertEquals("两人成单，到店使用", text(root, R.id.desc));
        assertEquals("11:00至22:00", text(root, R.id.use_time));
        assertEquals("每桌限用一份", text(root, R.id.useRule));
        // Only a dash in the validity period is checked, so the test doesn't depend on the exact
        // times shown.
        assertTrue(text(root, R.id.yxtime).contains("-"));
        Banner<?, ?> banner = a.findViewById(R.id.banner);
        // getRealCount counts the banner's own pictures, without any extra pages a looping banner
        // adds.
        assertEquals(2, banner.getAdapter().getRealCount());
        RecyclerView details = a.findViewById(R.id.recyclerView);
        assertTrue(details.getAdapter().getItemCount() > 0);
    }
}

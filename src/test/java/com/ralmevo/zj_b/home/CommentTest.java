/*
 * Drives the comment features of a post's detail screen through the app's UI and checks both what
 * the lists show and what the stubbed server keeps in its store. Each test first opens a detail
 * screen through openPost or openDetail. That step fills the detail and comments fields, which
 * comment and the assertions then read. Replies and full threads are checked on the
 * Comment2Activity that a tap starts, built from the captured intent. Report and the delete dialog
 * are checked by the intent they start and by the comment still being stored.
 */
package com.ralmevo.zj_b.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.chat_record.ChatReport1Activity;
import com.ralmevo.zj_b.home.comment.Comment2Activity;
import com.ralmevo.zj_b.home.info.HomeMoodInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import apistub.Store;

/** Comments under a post, replies, comment likes, report and the delete dialog. */
public class CommentTest extends HomeTests {

    /**
     * Text of the seeded post that openPost opens; it must equal a feed row's text exactly,
     * because feedRow finds rows by equality.
     */
    static final String POST = "2015 年老树普洱茶饼，可议价，欢迎来店品鉴";

    private Activity detail;
    private RecyclerView comments;

    /** The short post's detail screen, reached from its feed row, with its comments shown. */
    private void openPost(int shownComments) {
        // Sets the shared fields that comment depends on, so openPost, or setting both fields by
        // hand as allRepliesLinkShowsTheThread does, must come before any call to comment.
        detail = openDetail(POST);
        assertTrue(detail instanceof HomeMoodInfoActivity);
        comments = detail.findViewById(R.id.recyclerView2);
        // Waits for an exact count, so callers pass how many comments the post shows.
        waitFor(() -> comments.getAdapter().getItemCount() == shownComments);
    }

    private View comment(String content) {
        // texts keeps only rows whose comment field is visible, so this index matches the adapter
        // position only while every row shows that field.
        List<String> shown = HomeInfoTest.texts(comments, R.id.comment);
        int i = shown.indexOf(content);
        if (i < 0) throw new AssertionError("no comment " + content + " in " + shown);
        return row(comments, i);
    }

    /** Types into the shown input popup and sends. */
    private static void send(Activity a, String text) {
        waitPastClickGuard();
        // The input is looked up under the activity's decor view, so the popup must live in that
        // window; the assertion names the missing popup instead of failing later on a null.
        EditText edit = a.getWindow().getDecorView().findViewById(R.id.content_edit);
        assertNotNull("no input popup", edit);
        edit.setText(text);
        a.getWindow().getDecorView().findViewById(R.id.sendBtn).performClick();
    }

    private JsonObject stored(String content) {
        // Returns the first stored comment with exactly this content, so tests send texts that no
        // seeded comment already uses.
        return server.store.first("comments", c -> Store.str(c, "content").equals(content));
    }

    @Test
    public void readTheCommentsAndPostOne() {
        // Posting must take the list from 2 to 3 rows. The stored record must carry relationId
        // 870001 and pid 0, whereas a reply sent from the comment menu is stored with pid 306.
        openPost(2);
        assertTrue(HomeInfoTest.texts(comments, R.id.comment).contains("茶饼可以拆开少量卖吗？"));
        waitPastClickGuard();
        detail.findViewById(R.id.input_comment).performClick();
        settle();
        send(detail, "可以，欢迎来店");
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals("老街茶铺", text(comment("可以，欢迎来店"), R.id.nickName));
        JsonObject c = stored("可以，欢迎来店");
        assertEquals("870001", Store.str(c, "relationId"));
        assertEquals("0", Store.str(c, "pid"));
    }

    @Test
    public void replyToACommentFromItsMenuAndSeeTheReplies() {
        openPost(2);
        comment("茶饼可以拆开少量卖吗？").performClick();
        // Tapping a comment opens a menu dialog, taken here as the latest dialog. Its reply entry
        // starts Comment2Activity, which is built from the captured intent so that the reply can
        // be sent from there.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.reply).performClick();
        Intent started = nextIntent(Comment2Activity.class);
        Activity replies = start(Comment2Activity.class, started);
        send(replies, "可以拆，按克称");
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("可以拆，按克称", text(row(list, 0), R.id.comment));
        assertEquals("306", Store.str(stored("可以拆，按克称"), "pid"));
    }

    @Test
    public void allRepliesLinkShowsTheThread() {
        detail = openDetail("本周六下午茶会，欢迎老朋友来店里坐坐。");
        comments = detail.findViewById(R.id.recyclerView2);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        TextView all = comment("周六几点开始呀？").findViewById(R.id.comments2);
        assertEquals("查看全部2条回复", all.getText().toString());
        waitPastClickGuard();
        all.performClick();
        Activity thread = start(Comment2Activity.class, nextIntent(Comment2Activity.class));
        RecyclerView list = thread.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("下午两点开始，欢迎！", text(row(list, 0), R.id.comment));
        // The thread's list holds the replies, and the parent comment's text is shown in a
        // separate comment_text view.
        assertEquals("周六几点开始呀？", text(thread.getWindow().getDecorView(), R.id.comment_text));
    }

    @Test
    public void likeACommentAndTakeTheLikeBack() {
        openPost(2);
        // The zan_num2 count is also the toggle: each tap flips the shown number and adds or
        // removes this comment's entry (commentId 307) in the store's commentLikes.
        TextView zan = comment("上次买的很好喝。").findViewById(R.id.zan_num2);
        assertEquals("0", zan.getText().toString());
        zan.performClick();
        waitFor(() -> "1".equals(zan.getText().toString()));
        assertEquals(1, server.store.where("commentLikes", l -> Store.str(l, "commentId").equals("307")).size());
        zan.performClick();
        waitFor(() -> "0".equals(zan.getText().toString()));
        assertEquals(0, server.store.where("commentLikes", l -> Store.str(l, "commentId").equals("307")).size());
    }

    @Test
    public void reportOpensTheReportFlowAndTheDeleteDialogDeletesNothing() {
        openPost(2);
        comment("上次买的很好喝。").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report).performClick();
        // Only the started intent is checked, with fromType "3"; the report screen itself is never
        // opened.
        assertEquals("3", nextIntent(ChatReport1Activity.class).getStringExtra("fromType"));

        comment("上次买的很好喝。").performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该评论", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        // Confirming closes the dialog, yet the comment must still be in the store afterwards.
        ask.findViewById(R.id.confirm).performClick();
        settle();
        assertFalse(ask.isShowing());
        assertNotNull(stored("上次买的很好喝。"));
    }
}

/*
 * Drives the shop's evaluation screens against the test server, checking each result both on
 * screen and in the server's "evaluations" record, whose "list" array holds the replies in order.
 * The list is reached through the workbench, and tapping a row opens the detail. The tests that
 * need a given evaluation start the detail directly through details(), which waits until the
 * detail has loaded. Two reply paths are covered: the inline reply box, and a one-tap reply typed
 * into a dialog. A long press on a reply row leads on to the report screen.
 */
package com.ralmevo.zj_b.workbench.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.chat_record.ChatReport1Activity;
import com.ralmevo.zj_b.workbench.evaluate.EvaluateActivity;
import com.ralmevo.zj_b.workbench.evaluate.EvaluateDetailsActivity;
import com.ralmevo.zj_b.workbench.order.OrderTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Buyers' evaluations of the shop, the shop's reply and a report. */
public class EvaluateTest extends OrderTestBase {

    /** The evaluation detail as the list's row starts it. */
    EvaluateDetailsActivity details(long id) {
        // The detail is started on its own rather than through the workbench, so the login is set
        // here first.
        loggedInAs("13800000001");
        // The id goes in as a String extra, built with "" + id, to match what the list row puts.
        EvaluateDetailsActivity d = start(EvaluateDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EvaluateDetailsActivity.class).putExtra("id", "" + id));
        // Loading is asynchronous, so this waits until the content text is filled; without the
        // wait, assertions would read empty views.
        waitFor(() -> !text(d, R.id.tv_content).isEmpty());
        return d;
    }

    /**
     * Looks up the server-side record by its numeric id, so tests can see what a reply stored.
     */
    JsonObject evaluation(long id) {
        return server.store.find("evaluations", "id", id);
    }

    @Test
    public void evaluationsAreListedWithTheShopsReplyAndOpenTheirDetail() {
        EvaluateActivity list = (EvaluateActivity) fromWorkbench(R.id.bargaining);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // row() waits until the list holds at least three items, so it is called before position 0
        // is read; findViewHolderForAdapterPosition would give null before the data arrives.
        View last = row(rv, 2);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("火锅分量足，服务热情", text(first, R.id.tv_content));
        assertEquals("店家回评 : 感谢光临，欢迎再来！", text(first, R.id.tv_Review));
        assertEquals("老师很耐心，蛋糕做得很成功", text(last, R.id.tv_content));
        // The third evaluation has no shop reply, so its reply line stays hidden.
        assertTrue(!rowShows(last, R.id.tv_Review));

        tap(first);
        EvaluateDetailsActivity d = open(EvaluateDetailsActivity.class, null);
        waitFor(() -> text(d, R.id.tv_content).equals("火锅分量足，服务热情"));
        assertEquals("老周", text(d, R.id.notice_service_shopName));
        assertEquals("￥98.00", text(d, R.id.tv_shop_price));
        // On the detail the reply sits in its own list and is prefixed "店家回复 :", while the list
        // row uses "店家回评 : ".
        assertEquals("店家回复 :感谢光临，欢迎再来！", text(row(d.findViewById(R.id.recycler), 0), R.id.tv_content));
        // This evaluation already has a reply, so neither the reply box (layout) nor the one-tap
        // reply (constrain) is offered.
        assertTrue(!shown(d, R.id.layout) && !shown(d, R.id.constrain));
    }

    @Test
    public void shopRepliesOnceFromTheBoxAndTheReplyShowsUnderTheEvaluation() {
        // Evaluation 896001 starts with no reply, so the box is offered.
        EvaluateDetailsActivity d = details(896001);
        assertTrue(shown(d, R.id.layout));
        type(d, R.id.et_explain, "谢谢喜欢，桂花糕每天现做");
        tap(d.findViewById(R.id.btn_reply));
        // The box hiding after the send is what limits the shop to one reply.
        waitFor(() -> !shown(d, R.id.layout));
        // The reply is at index 0 because this evaluation had no replies before.
        JsonObject reply = evaluation(896001).getAsJsonArray("list").get(0).getAsJsonObject();
        // userType 2 marks the entry as the shop's reply.
        assertEquals(2, reply.get("userType").getAsInt());
        assertEquals("谢谢喜欢，桂花糕每天现做", reply.get("evaluateContent").getAsString());
        assertEquals("店家回复 :谢谢喜欢，桂花糕每天现做", text(row(d.findViewById(R.id.recycler), 0), R.id.tv_content));
    }

    @Test
    public void oneTapReplyAndReportOfAReply() {
        EvaluateDetailsActivity d = details(896003);
        tap(d.findViewById(R.id.btn_Review));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("欢迎常来");
        tap(dialog.findViewById(R.id.confirm));
        waitFor(() -> !shown(d, R.id.constrain));
        // Evaluation 896003 already holds one entry, so the shop's one-tap reply lands at index 1.
        assertEquals("欢迎常来", evaluation(896003).getAsJsonArray("list").get(1).getAsJsonObject().get("evaluateContent").getAsString());

        RecyclerView replies = d.findViewById(R.id.recycler);
        // Long-pressing a reply opens a report confirmation; settle() lets the dialog appear
        // before it is read.
        row(replies, 1).performLongClick();
        settle();
        assertEquals("是否举报该议价", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        confirmDialog();
        // The report screen is told the report comes from fromType "3".
        assertEquals("3", nextIntent(ChatReport1Activity.class).getStringExtra("fromType"));
    }
}

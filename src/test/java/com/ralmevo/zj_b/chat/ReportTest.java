/*
 * Follows a report from the workbench. The bargaining button opens a list of evaluations, and the
 * first one's detail is opened. A long press on its first entry, followed by a confirm, leads to
 * ChatReport1Activity. A first-level reason opens ChatReport2Activity, and a second-level reason
 * opens ReportSubmitActivity with that reason as its type. Submitting stores a feedbacks row on
 * the stub server and closes all three report screens.
 */
package com.ralmevo.zj_b.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.chat_record.ChatReport1Activity;
import com.ralmevo.zj_b.chat.chat_record.ChatReport2Activity;
import com.ralmevo.zj_b.chat.chat_record.ReportSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import apistub.Store;

/** Reporting an evaluation (举报) through the reason tree to the submission. */
public class ReportTest extends ChatTestBase {

    /**
     * Waits until the list has an adapter with items, then returns the first row whose joined
     * texts contain text as a substring; if none does, it fails and reports the row count.
     */
    private static View rowNamed(RecyclerView rv, String text) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (texts(row).toString().contains(text)) return row;
        }
        throw new AssertionError("no row " + text + " in " + rv.getAdapter().getItemCount());
    }

    @Test
    public void anEvaluationIsReportedWithAReasonFromTheTree() {
        MainActivity main = openMain();
        main.findViewById(R.id.tab_workbench).performClick();
        settle();
        guardedClick(main.findViewById(R.id.bargaining));
        Activity evaluations = next();
        RecyclerView list = evaluations.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        guardedClick(row(list, 0));
        Activity detail = next();
        RecyclerView entries = detail.findViewById(R.id.recycler);
        waitFor(() -> entries.getAdapter().getItemCount() > 0);
        // The long press opens a confirm dialog, and its confirm button starts the report.
        row(entries, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Activity report1 = next();
        assertTrue(report1 instanceof ChatReport1Activity);
        RecyclerView reasons = report1.findViewById(R.id.recyclerView);
        rowNamed(reasons, "违法违规").performClick();
        Activity report2 = next();
        assertTrue(report2 instanceof ChatReport2Activity);
        rowNamed(report2.findViewById(R.id.recyclerView), "赌博诈骗").performClick();
        Activity submit = next();
        assertTrue(submit instanceof ReportSubmitActivity);
        assertEquals("赌博诈骗", ((TextView) submit.findViewById(R.id.tv_type_name)).getText().toString());
        ((EditText) submit.findViewById(R.id.et_content)).setText("评论里有赌博广告");
        guardedClick(submit.findViewById(R.id.tv_submit));
        waitFor(submit::isFinishing);
        JsonObject fb;
        synchronized (server.store) {
            // The feedback is found by the typed content, and its typeName must be the
            // second-level reason chosen.
            fb = server.store.first("feedbacks", o -> Store.str(o, "content").equals("评论里有赌博广告"));
        }
        assertNotNull(fb);
        assertEquals("613", Store.str(fb, "subId"));
        assertEquals("3", Store.str(fb, "subType"));
        assertEquals("赌博诈骗", Store.str(fb, "typeName"));
        // Submitting closes both reason screens as well as the submit screen.
        assertTrue(report1.isFinishing() && report2.isFinishing());
    }
}

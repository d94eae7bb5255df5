/*
 * Checks the write-off records screen. It has as many month tabs as the current month number, with
 * the first titled for this month, and each tab lists that month's write-offs with a total.
 * writtenOffAt edits an order in the store directly to mark it written off at a chosen time, so
 * tests can put records on month edges. page() finds a tab's fragment by its text argument and
 * waits for both its total and its rows.
 */
package com.ralmevo.zj_b.workbench.verification;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.scancode.RecordActivity;
import com.ralmevo.zj_b.workbench.scancode.ScanCodeActivity;
import com.ralmevo.zj_b.workbench.scancode.WorkbenchTestBase;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** I2: the write-off records of a month, one tab per month of the year, with the month's total. */
public class VerificationTest extends WorkbenchTestBase {

    /**
     * The pattern determineTime is written in by writtenOffAt.
     */
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Builds a tab title: the year, 年, the month number without a leading zero, then 月.
     */
    private static String title(LocalDate d) {
        return d.getYear() + "年" + d.getMonthValue() + "月";
    }

    /** The page of the month tab, once its list and total have come. */
    private static View page(VerificationActivity a, String title, int rows) {
        // Matches the fragment whose text argument equals the title, and returns its view only
        // after the total has text and the list holds the expected rows.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && title.equals(f.getArguments().getString("text"))) {
                waitFor(() -> !text(f.getView(), R.id.tv_price).isEmpty());
                list(f.getView(), rows);
                return f.getView();
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * Sets orderStatus 4 and offlineStatus 1, the values the scan tests see after a write-off, and
     * stamps the time.
     */
    private void writtenOffAt(long orderId, LocalDateTime t) {
        JsonObject o = server.store.find("orders", "orderId", orderId);
        o.addProperty("orderStatus", 4);
        o.getAsJsonObject("orderDelivery").addProperty("offlineStatus", 1);
        o.getAsJsonObject("orderDelivery").addProperty("determineTime", t.format(FMT));
    }

    @Test
    public void aWriteOffShowsInTheRecordsOfTheMonthWithTheTotal() throws Exception {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // a seeded write-off moved to the first of this month; 880014's (38 days ago) is in an earlier month
        writtenOffAt(880011, first.atTime(9, 0));
        loggedInAs("13800000001");
        // Writes 880007 off by scanning today, then opens the records from a new scan screen's
        // shijian button.
        ScanCodeActivity scan = start(ScanCodeActivity.class);
        pickFromAlbum(scan, picture("ZJ880007"));
        nextIntent(RecordActivity.class);
        scan = start(ScanCodeActivity.class);
        tap(scan.findViewById(R.id.shijian));
        VerificationActivity records = (VerificationActivity) next();

        ViewPager pager = records.findViewById(R.id.viewPager);
        // One tab per month so far this year, the current month first.
        assertEquals(LocalDate.now().getMonthValue(), pager.getAdapter().getCount());
        assertEquals(title(first), pager.getAdapter().getPageTitle(0).toString());
        View page = page(records, title(first), 2);
        // 126.00 adds 880007's 28.00 and 880011's amount, so 880011 counts 98.00.
        assertEquals("总收入126.00", text(page, R.id.tv_price));
        RecyclerView rv = list(page, 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Newest first: today's 880007 comes before 880011 from the first of the month.
        View newest = row(rv, 0);
        assertEquals("手工桂花糕（6块装）", text(newest, R.id.name));
        assertEquals("28.00", text(newest, R.id.price));
        assertEquals("老周", text(newest, R.id.nickName));
        assertEquals("双人火锅套餐", text(row(rv, 1), R.id.name));
    }

    @Test
    public void aMonthHoldsTheWriteOffsFromItsFirstToItsLastDay() {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        // The first instant and the last second of the month fall inside; the second before and
        // the first instant after fall outside, so exactly two rows show.
        writtenOffAt(880011, first.atStartOfDay());
        writtenOffAt(880014, last.atTime(23, 59, 59));
        writtenOffAt(880006, first.minusDays(1).atTime(23, 59, 59));
        writtenOffAt(880007, last.plusDays(1).atStartOfDay());
        loggedInAs("13800000001");
        VerificationActivity records = start(VerificationActivity.class, new Intent());

        View page = page(records, title(first), 2);
        RecyclerView rv = list(page, 2);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Last-day 880014 lists before first-day 880011; with 880011 at 98.00, the 157.00 total
        // puts 880014 at 59.00.
        assertEquals("周末烘焙体验课", text(row(rv, 0), R.id.name));
        assertEquals("双人火锅套餐", text(row(rv, 1), R.id.name));
        assertEquals("总收入157.00", text(page, R.id.tv_price));
    }
}

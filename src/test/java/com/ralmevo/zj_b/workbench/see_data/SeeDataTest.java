/*
 * Tests the three pages of the data screen. The overview page shows counters and a seven-day order
 * chart, the analysis page filters by a picked content item, and the income page shows income,
 * balance and a date-range order sum. The screen is reached from the workbench's data button.
 * page() finds a page's view by fragment class, counters() reads the six counter texts in a fixed
 * order, and chart() reads the line chart's first data set. Date and option pickers are driven
 * with pickDate and pickOption, and each filtered check waits for the numbers to leave the
 * unfiltered values before comparing.
 */
package com.ralmevo.zj_b.workbench.see_data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.scancode.WorkbenchTestBase;

import org.junit.Test;

import java.time.LocalDate;

/** J2–J4: the data screen's overview, per-content analysis and income tabs. */
public class SeeDataTest extends WorkbenchTestBase {

    /**
     * Opens the workbench and taps its data button, then takes the data screen that was started.
     */
    private SeeDataActivity openSeeData() {
        MainActivity main = openWorkbench();
        tap(main.findViewById(R.id.seeDataBtn));
        return (SeeDataActivity) next();
    }

    /**
     * Returns the view of the first fragment of that class and fails the test if no such page was
     * created.
     */
    private static View page(SeeDataActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** like, collection, share, comment, click and exposure counters as shown */
    private static String[] counters(View page) {
        int[] ids = {R.id.zan_num, R.id.collection_num, R.id.share_num, R.id.comment_num, R.id.click_num, R.id.look_num};
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) out[i] = text(page, ids[i]);
        return out;
    }

    /**
     * Reads the y values of the chart's first data set, so a whole series can be compared with
     * assertArrayEquals.
     */
    private static float[] chart(View page) {
        ILineDataSet set = ((LineChart) page.findViewById(R.id.chart)).getData().getDataSetByIndex(0);
        float[] y = new float[set.getEntryCount()];
        for (int i = 0; i < y.length; i++) y[i] = set.getEntryForIndex(i).getY();
        return y;
    }

    @Test
    public void overviewShowsTheShopsCountersAndTheOrdersOfTheLastSevenDays() {
        SeeDataActivity a = openSeeData();
        View page = page(a, OverViewFragment.class);
        // Waits until look_num has text, then reads the counters.
        waitFor(() -> !text(page, R.id.look_num).isEmpty());
        assertArrayEquals(new String[]{"50", "22", "10", "13", "205", "880"}, counters(page));
        // orders paid 7..1 days ago
        waitFor(() -> chart(page).length == 7);
        // A delta of 0 requires the counts to match exactly.
        assertArrayEquals(new float[]{0, 0, 0, 1, 2, 1, 2}, chart(page), 0f);
    }

    @Test
    public void overviewCountsOnlyThePickedDays() {
        SeeDataActivity a = openSeeData();
        View page = page(a, OverViewFragment.class);
        waitFor(() -> !text(page, R.id.look_num).isEmpty());
        // Confirming with no dates picked is refused with a toast.
        tap(page.findViewById(R.id.confirm_btn));
        assertEquals("未选择选择的时间段", toastText());

        LocalDate today = LocalDate.now();
        tap(page.findViewById(R.id.start_time));
        // Start and end both on yesterday give a one-day range.
        pickDate(a, today.minusDays(1));
        tap(page.findViewById(R.id.end_time));
        pickDate(a, today.minusDays(1));
        tap(page.findViewById(R.id.confirm_btn));
        // Waiting for look_num to leave 880, the unfiltered value, shows the filtered numbers have
        // arrived.
        waitFor(() -> !"880".equals(text(page, R.id.look_num)));
        // yesterday: the 议价 post's and one collage's counters
        assertArrayEquals(new String[]{"8", "3", "1", "1", "35", "150"}, counters(page));
    }

    @Test
    public void analysisCountsThePickedContent() {
        SeeDataActivity a = openSeeData();
        // Pager index 1 is the analysis page; settle lets its fragment create its view before it
        // is looked up.
        a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        settle();
        View page = page(a, AnalysisFragment.class);
        waitFor(() -> !text(page, R.id.look_num).isEmpty() && chart(page).length > 0);
        assertArrayEquals(new String[]{"50", "22", "10", "13", "205", "880"}, counters(page));
        assertArrayEquals(new float[]{0, 0, 0, 1, 2, 1, 2}, chart(page), 0f);

        // 拼单, then the shop's collages newest first: 三人下午茶, 双人火锅套餐, 春季野餐篮
        tap(page.findViewById(R.id.type1));
        pickOption(a, 1);
        assertEquals("拼单", text(page, R.id.type1));
        // Picking the type opens a second options picker; the test waits for its wheels to appear
        // before picking the content.
        waitFor(() -> wheels(pickerRoot(a)).size() > 0);
        pickOption(a, 1);
        assertEquals("双人火锅套餐", text(page, R.id.type2));
        tap(page.findViewById(R.id.confirm_btn));
        // 双人火锅套餐: today and six days ago
        waitFor(() -> !"880".equals(text(page, R.id.look_num)));
        // The counters drop from the shop totals to this collage's own counts.
        assertArrayEquals(new String[]{"18", "9", "5", "6", "70", "310"}, counters(page));
    }

    @Test
    public void analysisWantsBothDatesAndCountsOnlyThePickedDays() {
        SeeDataActivity a = openSeeData();
        a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        settle();
        View page = page(a, AnalysisFragment.class);
        waitFor(() -> !text(page, R.id.look_num).isEmpty());
        tap(page.findViewById(R.id.type1));
        pickOption(a, 1);
        waitFor(() -> wheels(pickerRoot(a)).size() > 0);
        pickOption(a, 1);

        // With only a start date the confirm is refused; once the end is also today, only today's
        // counters show.
        tap(page.findViewById(R.id.start_time));
        pickDate(a, LocalDate.now());
        tap(page.findViewById(R.id.confirm_btn));
        assertEquals("请先正确选择时间", toastText());

        tap(page.findViewById(R.id.end_time));
        pickDate(a, LocalDate.now());
        tap(page.findViewById(R.id.confirm_btn));
        waitFor(() -> !"880".equals(text(page, R.id.look_num)));
        assertArrayEquals(new String[]{"12", "6", "3", "4", "45", "200"}, counters(page));
    }

    /**
     * Pager index 2 is the income page; the wait ends once both the balance and the range sum are
     * no longer 0.00, so callers read loaded values.
     */
    private static View incomeTab(SeeDataActivity a) {
        a.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewPager).setCurrentItem(2);
        settle();
        View page = page(a, InComeFragment.class);
        waitFor(() -> !"0.00".equals(text(page, R.id.withdrawal_num)) && !"0.00".equals(text(page, R.id.range_num)));
        return page;
    }

    @Test
    public void incomeTabShowsIncomeBalanceAndTheLastSevenDaysOrderAmount() {
        View page = incomeTab(openSeeData());
        // settled: 880012 and 880014; balance 1500.00 + 87.00 - 200.00 drawn
        assertEquals("87.00", text(page, R.id.income_num));
        assertEquals("1387.00", text(page, R.id.withdrawal_num));
        // The default range starts six days back, seven days with today, and sums to 703.00.
        assertEquals(LocalDate.now().minusDays(6).toString(), text(page, R.id.start_time));
        assertEquals("703.00", text(page, R.id.range_num));
    }

    @Test
    public void incomeTabSumsThePickedDaysAndRefusesAnEndBeforeTheStart() {
        SeeDataActivity a = openSeeData();
        View page = incomeTab(a);
        LocalDate today = LocalDate.now();
        tap(page.findViewById(R.id.start_time));
        pickDate(a, today);
        tap(page.findViewById(R.id.end_time));
        // An end before the start is refused, and the range sum keeps its previous value.
        pickDate(a, today.minusDays(1));
        tap(page.findViewById(R.id.confirm_btn));
        assertEquals("开始时间不能晚于结束时间", toastText());
        assertEquals("703.00", text(page, R.id.range_num));

        tap(page.findViewById(R.id.end_time));
        pickDate(a, today);
        tap(page.findViewById(R.id.confirm_btn));
        // 880004 and 880007, paid today
        waitFor(() -> "52.00".equals(text(page, R.id.range_num)));
    }
}

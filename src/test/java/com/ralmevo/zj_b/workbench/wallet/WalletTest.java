/*
 * Tests of the wallet reached from the workbench's "收入" button: the balance and bank card, the
 * trading, settling and cash-out lists, capital details, cash-out, and deleting and binding cards.
 * Each test logs in as a seeded shop's phone and opens MainActivity on its workbench. It then taps
 * into IncomeActivity, whose controller is kept in income so later steps can pause and resume it
 * as the system would. Assertions read both the screens and server.store's rows, filtered by
 * shopUserId. Some tests first move seeded orders' payTime into March 2023, so that the capital
 * pages of that month have known contents.
 */
package com.ralmevo.zj_b.workbench.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.adr_select.AdrSearchActivity;
import com.ralmevo.zj_b.utils.adapter.ComFragmentAdapter;
import com.ralmevo.zj_b.workbench.scancode.WorkbenchTestBase;
import com.ralmevo.zj_b.workbench.wallet.bank_card.BankAddActivity;
import com.ralmevo.zj_b.workbench.wallet.bank_card.BankListActivity;
import com.ralmevo.zj_b.workbench.wallet.capital.CapitalActivity;
import com.ralmevo.zj_b.workbench.wallet.cash_out.CashOutActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** K1–K5: the wallet from the workbench's "收入": overview and lists, capital details, cash-out, bank cards. */
public class WalletTest extends WorkbenchTestBase {

    /**
     * Controller of the IncomeActivity that openIncome built last; tests call
     * income.pause().resume() on it and then wait for the wallet to show values changed elsewhere.
     */
    private ActivityController<IncomeActivity> income;

    /** The wallet of the shop with this phone, reached from its workbench. */
    private IncomeActivity openIncome(String phone) {
        MainActivity main = openWorkbench(phone);
        tap(main.findViewById(R.id.incomeBtn));
        // build creates the wallet from the very intent the income button started, so its extras
        // are the ones the app sent.
        income = build(IncomeActivity.class, nextIntent(IncomeActivity.class));
        IncomeActivity a = income.get();
        // The balance stays empty until the wallet's data has come; waiting on it keeps later
        // asserts from reading the empty first state.
        waitFor(() -> !text(a, R.id.balance).isEmpty());
        return a;
    }

    /** The page of a pager tab, once its list has come ("订单数：n单"). */
    private static View tab(IncomeActivity a, int index) {
        // Tapping the indicator's title view switches the pager as a finger would, rather than
        // setting the pager directly as capitalMonth does.
        tap((View) a.<MagicIndicator>findViewById(R.id.magic_indicator).getNavigator().getPagerTitleView(index));
        Fragment f = ((ComFragmentAdapter) a.viewPager.getAdapter()).getItem(index);
        // The total line, e.g. "订单数：7单", stays empty until the page's list has come, so its text
        // is the sign that rows can be read.
        waitFor(() -> f.getView() != null && !text(f.getView(), R.id.total).isEmpty());
        return f.getView();
    }

    /**
     * The tests pass "1" for the shop logged in as 13800000001 and "2" for 13800000002.
     */
    private List<JsonObject> rows(String table, String uid) {
        return server.store.where(table, o -> uid.equals(o.get("shopUserId").getAsString()));
    }

    @Test
    public void walletShowsBalanceCardAndTheTradingSettlingAndCashOutLists() {
        IncomeActivity a = openIncome("13800000001");
        // opening 1500.00 + settled 87.00 - drawn 200.00
        assertEquals("1387.00", text(a, R.id.balance));
        // The 87.00 income is the settled amount in the balance sum above.
        assertEquals("收入:87.00", text(a, R.id.money_in));
        assertEquals("**** **** **** 3445", text(a, R.id.bank_no));
        assertEquals("中国工商银行", text(a, R.id.bank_name));
        // The bind button stays hidden while the shop has a card.
        assertEquals(View.GONE, a.findViewById(R.id.bindBtn).getVisibility());

        View trading = tab(a, 0);
        assertEquals("订单数：7单", text(trading, R.id.total));
        // list(trading, 7) waits for all seven rows before row 0 is read.
        View first = row(list(trading, 7), 0);
        assertEquals("手工桂花糕（6块装）", text(first, R.id.user_name));
        assertEquals("交易中", text(first, R.id.order_state));

        View settling = tab(a, 1);
        assertEquals("订单数：2单", text(settling, R.id.total));
        View settlingFirst = row(list(settling, 2), 0);
        assertEquals("双人火锅套餐", text(settlingFirst, R.id.user_name));
        assertEquals("结算中", text(settlingFirst, R.id.order_state));

        // the cash-outs of the month of the seeded one, fifteen days ago
        View drawn = tab(a, 2);
        tap(drawn.findViewById(R.id.dateBtn));
        // The year wheel is turned to year - 1900, e.g. index 123 for 2023, and the month wheel to
        // month - 1.
        pickDate(a, LocalDate.now().minusDays(15));
        waitFor(() -> "订单数：1单".equals(text(drawn, R.id.total)));
        View record = row(list(drawn, 1), 0);
        assertEquals("提现至银行卡尾号3445", text(record, R.id.card_num));
        assertEquals("200.00", text(record, R.id.money));

        // recreated by the system, the settling tab still lists the orders being settled
        View restored = restoredPage(income, R.id.view_pager, 1);
        // The restored page's total fills only after its list has come again, so the wait is on
        // that text.
        waitFor(() -> "订单数：2单".equals(text(restored, R.id.total)));
    }

    private void paidIn(long orderId, String payTime) {
        // Gson's addProperty replaces any payTime the seeded order already holds, so the month
        // filters see the order as paid at this time.
        server.store.find("orders", "orderId", orderId).addProperty("payTime", payTime);
    }

    /** The capital page of the tab, after picking March 2023 on it (its list then follows). */
    private static View capitalMonth(CapitalActivity a, int tabIndex) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(tabIndex);
        settle();
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tabIndex);
        waitFor(() -> f.getView() != null && !text(f.getView(), R.id.total).isEmpty());
        tap(f.getView().findViewById(R.id.timeBtn));
        pickDate(a, LocalDate.of(2023, 3, 1));
        assertEquals("2023年03月", text(f.getView(), R.id.timeBtn));
        return f.getView();
    }

    /**
     * Moves three seeded orders into March 2023. All three then show on tab 0, the two settled
     * ones on tab 1 and the frozen one on tab 2.
     */
    private void seedMarch2023() {
        paidIn(880011, "2023-03-05 12:00:00"); // completed two days ago: frozen
        paidIn(880012, "2023-03-10 12:00:00"); // settled
        paidIn(880014, "2023-03-20 12:00:00"); // settled
    }

    @Test
    public void capitalDetailsListTheMonthsPaidOrders() {
        seedMarch2023();
        IncomeActivity a = openIncome("13800000001");
        tap(a.findViewById(R.id.capitalBtn));
        CapitalActivity capital = (CapitalActivity) next();
        View all = capitalMonth(capital, 0);
        // Three rows, one for each order that seedMarch2023 moved into March.
        waitFor(() -> "订单数：3单".equals(text(all, R.id.total)));
        RecyclerView rv = list(all, 3);
        assertEquals("周末烘焙体验课", text(row(rv, 0), R.id.name));
        assertEquals("59.00", text(row(rv, 0), R.id.price));
        assertEquals("双人火锅套餐", text(row(rv, 2), R.id.name));
    }

    @Test
    public void capitalIncomeHoldsSettledOrdersAndFrozenThoseStillSettling() {
        seedMarch2023();
        loggedInAs("13800000001");
        // The capital screen is built directly from an empty intent; logging in is all it needs,
        // without the wallet.
        ActivityController<CapitalActivity> controller = build(CapitalActivity.class, new Intent());
        CapitalActivity capital = controller.get();
        View settled = capitalMonth(capital, 1);
        waitFor(() -> "订单数：2单".equals(text(settled, R.id.total)));
        assertEquals("周末烘焙体验课", text(row(list(settled, 2), 0), R.id.name));
        assertEquals("手工桂花糕（6块装）", text(row(list(settled, 2), 1), R.id.name));
        View frozen = capitalMonth(capital, 2);
        waitFor(() -> "订单数：1单".equals(text(frozen, R.id.total)));
        assertEquals("双人火锅套餐", text(row(list(frozen, 1), 0), R.id.name));

        // back on the income tab, it loads the current month again and says so
        String thisMonth = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        ((ViewPager) capital.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        assertEquals(thisMonth, text(settled, R.id.timeBtn));
        // recreated by the system, the frozen tab still asks for frozen funds
        View restored = restoredPage(controller, R.id.viewPager, 2);
        waitFor(() -> !text(restored, R.id.total).isEmpty());
        assertEquals(thisMonth, text(restored, R.id.timeBtn));
    }

    /** On the cash-out screen, picks the first bank card of the list. */
    private static void pickCard(CashOutActivity cash) {
        tap(cash.findViewById(R.id.outTypeBtn));
        ShadowActivity.IntentForResult pick = shadowOf(cash).getNextStartedActivityForResult();
        BankListActivity cards = start(BankListActivity.class, pick.intent);
        row(list(cards.findViewById(android.R.id.content), 1), 0).performClick();
        assertEquals(333, shadowOf(cards).getResultCode());
        shadowOf(cash).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }

    @Test
    public void cashOutDrawsTheAmountToTheCardAndTheBalanceDrops() {
        IncomeActivity a = openIncome("13800000001");
        tap(a.findViewById(R.id.cashOutBtn));
        CashOutActivity cash = (CashOutActivity) next();
        // The 1387.00 is the wallet's balance as checked in the first test.
        assertEquals("账户余额 ￥1387.00", text(cash, R.id.balanceTv));
        pickCard(cash);
        assertEquals("尾号：3445", text(cash, R.id.outType_text));
        ((EditText) cash.findViewById(R.id.money)).setText("2.10");
        tap(cash.findViewById(R.id.submitBtn));
        waitFor(cash::isFinishing);
        assertEquals("提现成功", toastText());
        // Two withdrawals: the seeded 200.00 one and this one.
        assertEquals(2, rows("withdrawals", "1").size());

        income.pause().resume();
        // 1387.00 - 2.10 = 1384.90, shown only once the resumed wallet has loaded again.
        waitFor(() -> "1384.90".equals(text(a, R.id.balance)));
        View drawn = tab(a, 2);
        // The new 2.10 withdrawal must be the top row; the wait covers both the list filling and
        // that row.
        waitFor(() -> list(drawn, 1).getAdapter().getItemCount() > 0 && "2.10".equals(text(row(list(drawn, 1), 0), R.id.money)));
    }

    @Test
    public void anAmountAboveTheBalanceIsRefused() {
        IncomeActivity a = openIncome("13800000001");
        tap(a.findViewById(R.id.cashOutBtn));
        CashOutActivity cash = (CashOutActivity) next();
        pickCard(cash);
        ((EditText) cash.findViewById(R.id.money)).setText("1387.01");
        tap(cash.findViewById(R.id.submitBtn));
        assertEquals("您输入的提现金额大于了可提现金额", toastText());

        // a balance shown before money was drawn elsewhere: the server refuses
        CashOutActivity stale = build(CashOutActivity.class, new Intent().putExtra("balance", "9999.00").putExtra("str", "尾号：3445")).get();
        ((EditText) stale.findViewById(R.id.money)).setText("2000");
        tap(stale.findViewById(R.id.submitBtn));
        waitFor(() -> "提现失败".equals(toastText()));
        assertTrue(!stale.isFinishing());
        assertEquals(1, rows("withdrawals", "1").size());
    }

    @Test
    public void aDeletedCardLeavesTheList() {
        IncomeActivity a = openIncome("13800000001");
        tap(a.findViewById(R.id.cashOutBtn));
        CashOutActivity cash = (CashOutActivity) next();
        tap(cash.findViewById(R.id.outTypeBtn));
        // The card list is built from the intent the cash screen started for a result.
        BankListActivity cards = start(BankListActivity.class, shadowOf(cash).getNextStartedActivityForResult().intent);
        RecyclerView rv = list(cards.findViewById(android.R.id.content), 1);
        View card = row(rv, 0);
        assertEquals("**** **** **** 3445", text(card, R.id.bank_num));
        assertEquals("中国工商银行", text(card, R.id.bank_name));
        // While a card exists the add entry is hidden.
        assertEquals(View.GONE, cards.findViewById(R.id.add_bank).getVisibility());

        tap(card.findViewById(R.id.deleteBtn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.confirm));
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", toastText());
        // Deleting removed the shop's only card from the store as well as from the list.
        assertEquals(0, rows("bankCards", "1").size());

        // the list again, and the wallet, know no card
        BankListActivity again = start(BankListActivity.class, new Intent());
        // A new card list with no card shows the add entry once its empty list has come.
        waitFor(() -> again.findViewById(R.id.add_bank).getVisibility() == View.VISIBLE);
        income.pause().resume();
        waitFor(() -> a.findViewById(R.id.bindBtn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bindingACardSendsItsBankAndBranchRegion() {
        // Shop 2 has no card, so its wallet offers the bind button.
        IncomeActivity a = openIncome("13800000002");
        assertEquals(View.VISIBLE, a.findViewById(R.id.bindBtn).getVisibility());
        tap(a.findViewById(R.id.bindBtn));
        BankAddActivity add = (BankAddActivity) next();
        // The holder name is filled in from the shop's data; waiting on it shows the screen has
        // loaded.
        waitFor(() -> "街角咖啡".equals(text(add, R.id.user_name)));
        assertEquals("13800000002", text(add, R.id.phone));

        ((EditText) add.findViewById(R.id.card_num)).setText("6225880112345674");
        tap(add.findViewById(R.id.bank_name));
        // The picker entry at index 11 is the bank asserted next.
        pickOption(add, 11);
        assertEquals("招商银行", text(add, R.id.bank_name));
        // 浙江省 杭州市 西湖区
        tap(add.findViewById(R.id.bank_provincial));
        View cityPicker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first wheel goes to index 3 and the third wheel to index 1; the middle wheel stays
        // where it starts, giving the region asserted below.
        turn(wheels(cityPicker).get(0), 3);
        turn(wheels(cityPicker).get(2), 1);
        cityPicker.findViewWithTag("btnSubmit").performClick();
        assertEquals("浙江省-杭州市-西湖区", text(add, R.id.bank_provincial));

        tap(add.findViewById(R.id.bank_region));
        ShadowActivity.IntentForResult region = shadowOf(add).getNextStartedActivityForResult();
        AdrSearchActivity search = start(AdrSearchActivity.class, region.intent);
        ((EditText) search.findViewById(R.id.search_key)).setText("黄龙");
        // Typing the key fills the search list; list(…, 1) waits for at least one place before row
        // 0 is clicked.
        RecyclerView places = list(search.findViewById(android.R.id.content), 1);
        row(places, 0).performClick();
        waitFor(search::isFinishing);
        assertTrue(text(add, R.id.bank_region).endsWith("黄龙体育中心"));

        tap(add.findViewById(R.id.submitBtn));
        waitFor(add::isFinishing);
        // Exactly one card is stored for shop 2, holding the number, bank, holder and region codes
        // the screen sent.
        List<JsonObject> cards = rows("bankCards", "2");
        assertEquals(1, cards.size());
        JsonObject c = cards.get(0);
        assertEquals("6225880112345674", c.get("cardNo").getAsString());
        assertEquals("招商银行", c.get("name").getAsString());
        assertEquals("03080000", c.get("bankCode").getAsString());
        assertEquals("街角咖啡", c.get("cardHolder").getAsString());
        assertEquals("330000", c.get("provCode").getAsString());
        assertEquals("330100", c.get("cityCode").getAsString());
        assertEquals("330106", c.get("counCode").getAsString());

        income.pause().resume();
        // The new card's last four digits, 5674, come from the number typed above,
        // 6225880112345674.
        waitFor(() -> "**** **** **** 5674".equals(text(a, R.id.bank_no)));
        assertEquals(View.GONE, a.findViewById(R.id.bindBtn).getVisibility());
    }
}

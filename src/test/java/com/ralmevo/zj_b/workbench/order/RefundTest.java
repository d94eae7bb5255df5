/*
 * Drives the refund flows end to end through real activities under Robolectric, then reads back
 * what the local server's store kept. It covers the refund tab of the order list, the negotiation
 * screen reached from an order detail, agreeing, refusing, starting and cancelling a refund, and
 * editing the return addresses. Each test taps through the screens and uses waitFor to wait for
 * loads that finish later. It then checks both the shown text and the stored records, such as
 * refund state, detail status and address fields. consult() logs in and opens the negotiation
 * screen for an order, so tests call it again after an action to see the record as reloaded.
 */
package com.ralmevo.zj_b.workbench.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.workbench.order.order_detail.AddressAddActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.AdressListActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.ConsultActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

/** Refunds, their negotiation, and the return addresses. */
public class RefundTest extends OrderTestBase {

    /**
     * Looks a refund up in the store's "refunds" collection by refundId, so a test can check the
     * state the app's request left there.
     */
    JsonObject refund(long id) {
        return server.store.find("refunds", "refundId", id);
    }

    /** The negotiation screen as the refund tab's order detail opens it ("协商处理"). */
    ConsultActivity consult(long orderId) {
        // Logs in as the seeded shop first, then opens the detail with type 1 and the order id
        // passed as a string.
        loggedInAs("13800000001");
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("type", 1).putExtra("id", "" + orderId));
        // Waits for the order number to show, so the refund button's label is checked only after
        // the order has loaded.
        waitFor(() -> text(d, R.id.orderId).equals("" + orderId));
        assertEquals("协商处理", text(d, R.id.tv_refund));
        tap(d.findViewById(R.id.tv_refund));
        // open takes the next started activity of that class; when an array is given, as in the
        // address test, it also receives the starting intent for returnResult.
        ConsultActivity c = open(ConsultActivity.class, null);
        // Returns only once the records list has rows, so callers can take row 0 at once.
        waitFor(() -> ((RecyclerView) c.findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        return c;
    }

    /**
     * Lays out and returns the first record row, so its child views can be read.
     */
    static View firstRecord(ConsultActivity c) {
        return row(c.findViewById(R.id.recycler), 0);
    }

    @Test
    public void refundTabListsTheRefundsAndOpensTheirOrder() {
        // The refund button opens the order list on its 退款 page, and that page is taken as adapter
        // item 9.
        OrderQueryeActivity orders = (OrderQueryeActivity) fromWorkbench(R.id.tuikuan_btn);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals("退款", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        RecyclerView rv = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(9).getView());
        // Asking for row 1 first lays the list out down to its second row; only then are the count
        // checked and row 0's view holder taken.
        View second = row(rv, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("收货人:陈晨", text(first, R.id.tv_title));
        assertEquals("鲜榨橙汁 500ml", text(first, R.id.goodsName));
        assertEquals("老树普洱茶饼 357g", text(second, R.id.goodsName));
        // 2 × ￥12.00
        assertEquals("￥24.00", text(first, R.id.price));
        tap(first);
        // Tapping the first row starts the detail of its order, 880004, whose refund is still
        // under negotiation.
        OrderDetailActivity d = (OrderDetailActivity) next();
        waitFor(() -> text(d, R.id.orderId).equals("880004"));
        assertEquals("退款", text(d, R.id.tv_title));
        assertEquals("退款协商中", text(d, R.id.tv_states));
    }

    @Test
    public void negotiationRecordsShowTheBuyersRequestAndItsSteps() {
        // Order 880013's refund is a return of received goods; its record offers agree and refuse
        // but no cancel, and its inner steps list holds two entries.
        ConsultActivity c = consult(880013);
        View r = firstRecord(c);
        assertEquals("买家申请退款,待商家处理", text(r, R.id.tv_refund_consult));
        assertEquals("退款类型 : 退货退款", text(r, R.id.tv_consult_type));
        assertEquals("货物状态 : 已收货", text(r, R.id.tv_consult_goods));
        assertEquals("退款原因 : 商品与描述不符", text(r, R.id.tv_consult_reason));
        assertEquals(2, ((RecyclerView) r.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Only the fixed ending of the sentence is compared; its leading part is not pinned by
        // this test.
        assertTrue(text(r, R.id.tv_consult_time).endsWith("内商家未处理,系统自动退款"));
        assertTrue(rowShows(r, R.id.tv_agree_refund) && rowShows(r, R.id.tv_refuse_refund) && !rowShows(r, R.id.tv_cancel_refund));
    }

    @Test
    public void agreeingARefundOnlyRefundsAtOnce() {
        // Order 880004 carries refund 895001, which needs no return, so agreeing finishes the
        // screen with no address step, and the order's first detail line ends at detailStatus 3.
        ConsultActivity c = consult(880004);
        tap(firstRecord(c).findViewById(R.id.tv_agree_refund));
        waitFor(c::isFinishing);
        assertEquals("refunded", refund(895001).get("state").getAsString());
        assertEquals(3, order(880004).getAsJsonArray("detailList").get(0).getAsJsonObject().get("detailStatus").getAsInt());
        // Reopening the negotiation screen reloads the record, which now reads as agreed and
        // refunded by the system.
        assertEquals("商家同意退款，系统退款", text(firstRecord(consult(880004)), R.id.tv_refund_consult));
    }

    @Test
    public void agreeingAReturnAsksForTheReturnAddress() {
        // 880013's refund is a return, so agreeing opens the return address list instead of
        // finishing the screen.
        ConsultActivity c = consult(880013);
        tap(firstRecord(c).findViewById(R.id.tv_agree_refund));
        // A one-slot array receives the intent that started the address list, so the picked
        // address can be returned to the negotiation screen as its result.
        Intent[] started = new Intent[1];
        AdressListActivity adr = open(AdressListActivity.class, started);
        View home = row(adr.findViewById(R.id.recyclerView), 0);
        assertEquals("王店长", text(home, R.id.userName));
        // Tapping the row picks address 897001; returnResult delivers it to c, which shows the
        // full address in a confirm dialog before anything is sent.
        tap(home.findViewById(R.id.adr_list_item));
        returnResult(c, started[0], adr);
        assertEquals("广东省广州市天河区天河路 100 号 1 楼", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        confirmDialog();
        // After confirming, the server sets the refund to returning and stores the chosen
        // addressId.
        waitFor(() -> "returning".equals(refund(895002).get("state").getAsString()));
        assertEquals(897001, refund(895002).get("addressId").getAsLong());
        View r = firstRecord(consult(880013));
        assertEquals("待买家寄回商品，并填写物流单号 ", text(r, R.id.tv_refund_consult));
    }

    @Test
    public void refusingARefundNeedsAReasonAndLeavesNoFurtherStep() {
        ConsultActivity c = consult(880004);
        tap(firstRecord(c).findViewById(R.id.tv_refuse_refund));
        // The refuse button opens the refund form in its refusal mode, whose reason hint asks for
        // a refusal reason.
        RefundActivity refuse = open(RefundActivity.class, null);
        assertEquals("请选择拒绝原因", text(refuse, R.id.tv_reason));
        // Submitting without a reason is stopped with a toast, and the form stays open.
        tap(refuse.findViewById(R.id.tv_submit_refund));
        assertEquals("请先选择拒绝原因", toastText());
        tap(refuse.findViewById(R.id.reason));
        // reason4 is the option stored as 货物已在物流中, as the reloaded record below shows.
        tap(refuse.findViewById(R.id.reason4));
        type(refuse, R.id.et_explain, "已交给快递");
        tap(refuse.findViewById(R.id.tv_submit_refund));
        waitFor(refuse::isFinishing);
        assertEquals("refused", refund(895001).get("state").getAsString());

        View r = firstRecord(consult(880004));
        assertEquals("商家拒绝退款，待买家处理 ", text(r, R.id.tv_refund_consult));
        assertEquals("退款原因 : 货物已在物流中", text(r, R.id.tv_consult_reason));
        // After a refusal no action is left on the record: agree, refuse and cancel are all
        // hidden.
        assertTrue(!rowShows(r, R.id.tv_agree_refund) && !rowShows(r, R.id.tv_refuse_refund) && !rowShows(r, R.id.tv_cancel_refund));
    }

    @Test
    public void shopStartsARefundWithAProofPicture() throws IOException {
        // Camera and storage permissions are granted before the form opens its picture picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Order 880005 has no refund yet, so its detail's refund button starts a new application.
        OrderDetailActivity d = detail(880005);
        tap(d.findViewById(R.id.tv_refund));
        Intent[] started = new Intent[1];
        RefundActivity apply = open(RefundActivity.class, started);
        assertEquals("请选择退款原因", text(apply, R.id.tv_reason));
        tap(apply.findViewById(R.id.reason));
        tap(apply.findViewById(R.id.reasons));
        assertEquals("缺货", text(apply, R.id.tv_reason));
        type(apply, R.id.et_explain, "今天卖完了");
        // Tapping the first tile and then the album option brings up the picker; one picked
        // picture makes the list hold two items.
        tap(row(apply.findViewById(R.id.recyclerView), 0).findViewById(R.id.img));
        tap(apply.findViewById(R.id.upimg_album_pic));
        pickPictures(apply, 1);
        RecyclerView pics = apply.findViewById(R.id.recyclerView);
        waitFor(() -> pics.getAdapter().getItemCount() == 2);
        tap(apply.findViewById(R.id.tv_submit_refund));
        waitFor(apply::isFinishing);

        // Afterwards exactly one refund exists for the order, holding the reason, the explanation
        // and a proof URL on the local server that matches one uploaded file record.
        List<JsonObject> mine = server.store.where("refunds", r -> r.get("orderId").getAsLong() == 880005);
        assertEquals(1, mine.size());
        assertEquals("缺货", mine.get(0).get("reason").getAsString());
        assertEquals("今天卖完了", mine.get(0).get("refundExplain").getAsString());
        String proof = mine.get(0).get("proof").getAsString();
        assertTrue(proof, proof.startsWith(server.baseUrl()));
        assertEquals(1, server.store.where("files", f -> proof.equals(f.get("url").getAsString())).size());
        // Once the form's result reaches the detail, its item row shows 退款中.
        returnResult(d, started[0], apply);
        assertEquals("退款中", text(row(d.findViewById(R.id.recyclerView), 0), R.id.tv_consult_types));
    }

    @Test
    public void shopCancelsItsOwnRefundRequest() {
        loggedInAs("13800000001");
        // Starts the form directly with the order and detail ids as strings and type 2, skipping
        // the detail screen.
        RefundActivity apply = start(RefundActivity.class, new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class)
                .putExtra("orderId", "880005").putExtra("detailId", "890005").putExtra("type", 2));
        tap(apply.findViewById(R.id.reason));
        // qita is picked as the reason and no explanation is typed, and the form still submits.
        tap(apply.findViewById(R.id.qita));
        tap(apply.findViewById(R.id.tv_submit_refund));
        waitFor(apply::isFinishing);

        ConsultActivity c = consult(880005);
        View r = firstRecord(c);
        assertEquals("商家申请退款,待买家处理", text(r, R.id.tv_refund_consult));
        // For a refund the shop itself asked for, only the cancel button shows.
        assertTrue(rowShows(r, R.id.tv_cancel_refund) && !rowShows(r, R.id.tv_agree_refund) && !rowShows(r, R.id.tv_refuse_refund));
        tap(r.findViewById(R.id.tv_cancel_refund));
        confirmDialog();
        waitFor(c::isFinishing);
        // The refund is still in the store after cancelling, now with state cancelled.
        JsonObject mine = server.store.first("refunds", x -> x.get("orderId").getAsLong() == 880005);
        assertEquals("cancelled", mine.get("state").getAsString());
    }

    @Test
    public void returnAddressesAreListedAddedAndDeletedFromTheShopCentre() {
        // The list opens from the shop tab's return address entry and holds the shop's two seeded
        // addresses.
        MainActivity main = openMain();
        tap(main.findViewById(R.id.tab_shop));
        tap(main.findViewById(R.id.return_address));
        AdressListActivity list = (AdressListActivity) next();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // row(rv, 1) is called only to lay the list out down to its second row before counting.
        row(rv, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        tap(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.editBtn));
        AddressAddActivity edit = open(AddressAddActivity.class, null);
        assertEquals("江南大道 8 号仓库", text(edit, R.id.adrinfo));
        type(edit, R.id.adrinfo, "江南大道 10 号仓库");
        tap(edit.findViewById(R.id.title_right_textview));
        waitFor(edit::isFinishing);
        // Saving sends the edit to the server, which changes record 897002 in place.
        assertEquals("江南大道 10 号仓库", server.store.find("returnAddresses", "id", 897002).get("addressInfo").getAsString());

        tap(list.findViewById(R.id.title_right_textview));
        AddressAddActivity add = open(AddressAddActivity.class, null);
        type(add, R.id.userName, "王店长");
        // A seven-digit phone is refused with a toast; the eleven-digit number typed next is
        // accepted.
        type(add, R.id.phone, "1380000");
        type(add, R.id.adrBtn, "广东省广州市越秀区");
        type(add, R.id.adrinfo, "北京路 1 号");
        tap(add.findViewById(R.id.title_right_textview));
        assertEquals("请输入正确的手机号", toastText());
        type(add, R.id.phone, "13800000001");
        tap(add.findViewById(R.id.tagBtn));
        tap(findText(add, "家"));
        // The new address is saved with tag 家 and status 1, after which the former default 897001
        // drops to status 0.
        add.findViewById(R.id.isDefalt).performClick();
        tap(add.findViewById(R.id.title_right_textview));
        waitFor(add::isFinishing);
        JsonObject saved = server.store.first("returnAddresses", a -> "北京路 1 号".equals(a.get("addressInfo").getAsString()));
        assertEquals("家", saved.get("tag").getAsString());
        assertEquals(1, saved.get("status").getAsInt());
        assertEquals(0, server.store.find("returnAddresses", "id", 897001).get("status").getAsInt());

        // A fresh list shows the new default first, with province and street joined in adrDesc;
        // its third row is then deleted after confirmation.
        AdressListActivity again = start(AdressListActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.recyclerView);
        row(rv2, 2);
        assertEquals("广东省广州市越秀区北京路 1 号", text(rv2.findViewHolderForAdapterPosition(0).itemView, R.id.adrDesc));
        tap(rv2.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnDelete));
        confirmDialog();
        waitFor(() -> rv2.getAdapter().getItemCount() == 2);
        // Two addresses remain for shop user 1 in the store, so the delete reached the server.
        assertEquals(2, server.store.where("returnAddresses", a -> a.get("shopUserId").getAsString().equals("1")).size());
    }

}

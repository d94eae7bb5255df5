/*
 * Covers the shop's orders, from the workbench buttons that open the order list on a status tab,
 * to the order detail and the actions it offers for each status. The detail is started through
 * detail() with the same extras a list row passes, and it is ready once its order id shows. Each
 * action is checked on screen and in the server's order record through order(id) and num(), with
 * amounts kept in fen. Screens started for a result are opened with a started array, and
 * returnResult later hands their result back to the detail. A screen freshly opened with detail()
 * is used to check what the server now reports.
 */
package com.ralmevo.zj_b.workbench.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.chat.ChatActivity;
import com.ralmevo.zj_b.tuikit.uikit.modules.chat.base.ChatInfo;
import com.ralmevo.zj_b.workbench.order.order_detail.DelivergoodsActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderDetailActivity;
import com.ralmevo.zj_b.workbench.order.order_detail.OrderRemarkActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The shop's orders, from the workbench tab to the order detail and its actions. */
public class OrderTest extends OrderTestBase {

    @Test
    public void workbenchButtonsOpenTheOrderTabsOfTheirStatus() {
        // The 待发货 button opens the pager already on page 3.
        OrderQueryeActivity orders = (OrderQueryeActivity) fromWorkbench(R.id.waifa_btn);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("待发货", pager.getAdapter().getPageTitle(3));
        RecyclerView rv = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView());
        // Position 1 is read first so that row() waits until both rows exist; only then is
        // position 0's holder present.
        View first = row(rv, 1);
        assertEquals(2, rv.getAdapter().getItemCount());
        View r0 = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待发货", ((TextView) r0.findViewById(R.id.control_btn)).getText().toString());
        assertEquals("鲜榨橙汁 500ml", ((TextView) r0.findViewById(R.id.goodsName)).getText().toString());
        assertEquals("收货人: 陈晨", ((TextView) r0.findViewById(R.id.shop_user)).getText().toString());
        assertEquals("￥24.00", ((TextView) r0.findViewById(R.id.price)).getText().toString());
        // The first order waiting to ship also shows that a refund is in progress.
        assertEquals("退款中", ((TextView) r0.findViewById(R.id.shop_consult)).getText().toString());
        assertEquals("招牌牛肉米粉", ((TextView) first.findViewById(R.id.goodsName)).getText().toString());

        // recreated by the system, the tab still lists the orders of its status
        RecyclerView restored = list(restoredPage(build(OrderQueryeActivity.class, orders.getIntent()), R.id.viewPager, 3));
        waitFor(() -> restored.getAdapter().getItemCount() == 2);
        assertEquals("待发货", text(row(restored, 0), R.id.control_btn));
    }

    @Test
    public void orderRowOpensItsDetailWithContactByChatOrPhone() {
        OrderQueryeActivity orders = (OrderQueryeActivity) fromWorkbench(R.id.waitpay_btn);
        ViewPager pager = orders.findViewById(R.id.viewPager);
        RecyclerView rv = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        tap(row(rv, 0));
        // Order 880001 is the first unpaid order in tab 1.
        OrderDetailActivity d = (OrderDetailActivity) next();
        waitFor(() -> text(d, R.id.orderId).equals("880001"));
        assertEquals("待付款", text(d, R.id.tv_title));
        assertEquals("小林 13900000501", text(d, R.id.receiverinfo));
        assertEquals("广州市天河区体育西路 501 号", text(d, R.id.adrDesc));
        assertEquals("28.00", text(d, R.id.payMoney));
        tap(d.findViewById(R.id.copyAdrsBtn));
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                d.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text joins name, phone and address with no separators, unlike the receiver
        // line, which has a space between name and phone.
        assertEquals("小林13900000501广州市天河区体育西路 501 号", clip.getText().toString());

        tap(d.findViewById(R.id.phoneBtn));
        // The contact button offers chat or phone; chat opens ChatActivity on the buyer's
        // conversation id.
        tap(d.findViewById(R.id.dialog_choose_im));
        Intent chat = nextIntent(ChatActivity.class);
        assertEquals("general501", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        tap(d.findViewById(R.id.phoneBtn));
        tap(d.findViewById(R.id.dialog_choose_phone));
        tap(row(d.findViewById(R.id.recycler_phone_list), 0));
        // Choosing a number from the phone list starts the dialer with a tel: URI rather than
        // calling directly.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000501", dial.getData().toString());
    }

    @Test
    public void remarkIsSavedAndShownOnTheDetail() {
        OrderDetailActivity d = detail(880005);
        tap(d.findViewById(R.id.addRemark));
        // The array catches the intent that started the remark screen, so returnResult can answer
        // it on the detail.
        Intent[] started = new Intent[1];
        OrderRemarkActivity remark = open(OrderRemarkActivity.class, started);
        type(remark, R.id.remark, "加辣，多放香菜");
        tap(remark.findViewById(R.id.title_right_textview));
        waitFor(remark::isFinishing);
        assertEquals("加辣，多放香菜", order(880005).get("shopNotes").getAsString());
        returnResult(d, started[0], remark);
        assertEquals("加辣，多放香菜", text(d, R.id.desc));
        // Once a remark exists, the button reads 修改备注 instead of offering to add one.
        assertEquals("修改备注", text(d, R.id.addRemark));
    }

    @Test
    public void priceOfAnUnpaidOrderIsChangedInFen() {
        OrderDetailActivity d = detail(880001);
        assertTrue(shown(d, R.id.modify_price));
        tap(d.findViewById(R.id.modify_price));
        Intent[] started = new Intent[1];
        ModifyOrderPriceActivity price = open(ModifyOrderPriceActivity.class, started);
        // "25.5" is stored as 2550 fen, both as the order's payAmount and as the first line's
        // modifyAmount.
        type(price, R.id.edit, "25.5");
        tap(price.findViewById(R.id.confirm_btn));
        waitFor(price::isFinishing);
        JsonObject o = order(880001);
        assertEquals(2550, num(o, "payAmount"));
        assertEquals(2550, num(o.getAsJsonArray("detailList").get(0).getAsJsonObject(), "modifyAmount"));
        returnResult(d, started[0], price);
        assertTrue(shown(d, R.id.layout_modification));

        OrderDetailActivity again = detail(880001);
        assertEquals("25.50", text(again, R.id.payMoney));
        // A freshly loaded detail shows the new total and the reduction: 28.00 − 25.50 gives
        // −2.50.
        assertEquals("-2.50", text(again, R.id.jianMoney));
    }

    @Test
    public void shippingRecordsTheLogisticsAndMessagesTheBuyer() {
        OrderDetailActivity d = detail(880005);
        assertTrue(shown(d, R.id.deliver_goods));
        tap(d.findViewById(R.id.deliver_goods));
        DelivergoodsActivity ship = open(DelivergoodsActivity.class, null);
        type(ship, R.id.et_number, "SF1234567890");
        type(ship, R.id.et_company, "顺丰速运");
        tap(ship.findViewById(R.id.tv_submit));
        confirmDialog();
        waitFor(ship::isFinishing);
        JsonObject o = order(880005);
        // Shipping sets orderStatus to 2 and stores the logistics number under orderDelivery.
        assertEquals(2, num(o, "orderStatus"));
        assertEquals("SF1234567890", o.getAsJsonObject("orderDelivery").get("logisticsNo").getAsString());
        List<com.tencent.imsdk.v2.V2TIMMessage> sent = V2TIMManager.storedMessages("general501");
        // The buyer is also sent a chat text with the number and the company on two lines; the
        // last message in the conversation is the one checked.
        assertEquals("快递单号：SF1234567890\n快递公司：顺丰速运", sent.get(sent.size() - 1).getTextElem().getText());
        assertEquals("已发货", text(detail(880005), R.id.tv_title));
    }

    @Test
    public void shippedOrderIsMarkedDeliveredAndTheBuyerReminded() {
        OrderDetailActivity d = detail(880008);
        assertEquals("送达", text(d, R.id.tv_service));
        tap(d.findViewById(R.id.tv_service));
        waitFor(() -> text(d, R.id.tv_service).equals("已送达"));
        // Marking the order delivered sets statusDetails to 2, and the button turns into 已送达.
        assertEquals(2, num(order(880008), "statusDetails"));

        tap(d.findViewById(R.id.tv_remind));
        waitFor(() -> "提醒成功,待买家收货".equals(toastText()));
        // The first reminder stores one record; a second tap on the same day is refused with a
        // toast and no new reminder.
        assertEquals(1, server.store.where("orderReminds", r -> r.get("orderId").getAsLong() == 880008).size());
        tap(d.findViewById(R.id.tv_remind));
        waitFor(() -> "今日已提醒买家收货".equals(toastText()));
    }

    @Test
    public void unpaidOrderIsClosedWithAReason() {
        OrderDetailActivity d = detail(880002);
        tap(d.findViewById(R.id.closedOrderBtn));
        // The second reason closes the order at once; its text is what statusDescribe stores.
        tap(d.findViewById(R.id.reason2));
        waitFor(() -> text(d, R.id.tv_title).equals("已关闭"));
        assertEquals("商家手动关闭订单", text(d, R.id.tv_states));
        JsonObject o = order(880002);
        assertEquals(3, num(o, "orderStatus"));
        assertEquals("买家不想要了", o.get("statusDescribe").getAsString());
        // Right after closing, the screen reads 商家手动关闭订单, while a freshly loaded detail shows
        // 未支付商家取消.
        assertEquals("未支付商家取消", text(detail(880002), R.id.tv_states));
    }

    @Test
    public void priceMustDifferAndBeAboveOneFen() {
        OrderDetailActivity d = detail(880001);
        tap(d.findViewById(R.id.modify_price));
        ModifyOrderPriceActivity price = open(ModifyOrderPriceActivity.class, null);
        // 28.00 is the current price, so it is refused as unchanged.
        type(price, R.id.edit, "28.00");
        tap(price.findViewById(R.id.confirm_btn));
        assertEquals("金额与修改之前相同", toastText());
        // 0.01 is also refused, so the new price must be above one fen.
        type(price, R.id.edit, "0.01");
        tap(price.findViewById(R.id.confirm_btn));
        assertEquals("您输入的金额不能小于0.01元", toastText());
        type(price, R.id.edit, "");
        tap(price.findViewById(R.id.confirm_btn));
        assertEquals("请先输入调整的金额", toastText());
        // None of the three refusals marked the order as modified, and the screen stays open.
        assertEquals(0, num(order(880001), "isModify"));
        assertTrue(!price.isFinishing());
    }

    @Test
    public void theOrderStatusDecidesWhichActionsTheDetailOffers() {
        OrderDetailActivity unpaid = detail(880001);
        assertEquals("待付款", text(unpaid, R.id.tv_title));
        assertTrue(shown(unpaid, R.id.modify_price) && shown(unpaid, R.id.closedOrderBtn));
        assertTrue(!shown(unpaid, R.id.deliver_goods) && !shown(unpaid, R.id.tv_refund));

        OrderDetailActivity toShip = detail(880005);
        assertEquals("待发货", text(toShip, R.id.tv_title));
        assertTrue(shown(toShip, R.id.deliver_goods) && shown(toShip, R.id.modifyAdr));
        assertTrue(!shown(toShip, R.id.modify_price) && !shown(toShip, R.id.closedOrderBtn));

        OrderDetailActivity pickup = detail(880006);
        assertEquals("待取货", text(pickup, R.id.tv_title));
        assertEquals("提醒买家取货", text(pickup, R.id.tv_remind));
        assertTrue(!shown(pickup, R.id.deliver_goods) && !shown(pickup, R.id.modifyAdr));

        OrderDetailActivity shipped = detail(880008);
        assertEquals("提醒买家收货", text(shipped, R.id.tv_remind));
        assertTrue(shown(shipped, R.id.tv_service) && !shown(shipped, R.id.deliver_goods));

        OrderDetailActivity closed = detail(880010);
        assertEquals("已关闭", text(closed, R.id.tv_title));
        assertTrue(shown(closed, R.id.tv_states) && !shown(closed, R.id.closedOrderBtn) && !shown(closed, R.id.modify_price));
    }

    @Test
    public void deliveryAddressIsChangedWithTheRegionPicker() {
        OrderDetailActivity d = detail(880005);
        tap(d.findViewById(R.id.modifyAdr));
        ResetOrderAdrActivity adr = open(ResetOrderAdrActivity.class, null);
        type(adr, R.id.name, "小林");
        type(adr, R.id.phone, "13900000999");
        tap(adr.findViewById(R.id.areaBtn));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The region picker's confirm is found by its "btnSubmit" tag, and its default choice is
        // 北京市-北京市-东城区.
        tap(picker.getWindow().getDecorView().findViewWithTag("btnSubmit"));
        assertEquals("北京市-北京市-东城区", text(adr, R.id.areaBtn));
        type(adr, R.id.adrinfo, "东直门内大街 8 号");
        tap(adr.findViewById(R.id.title_right_textview));
        waitFor(adr::isFinishing);
        JsonObject delivery = order(880005).getAsJsonObject("orderDelivery");
        assertEquals("13900000999", delivery.get("phone").getAsString());
        // The detail shows the region and the street joined with no separator.
        assertEquals("北京市-北京市-东城区东直门内大街 8 号", text(detail(880005), R.id.adrDesc));
    }

    @Test
    public void orderSearchShowsItsHistoryLabelAndAnEmptyResult() {
        OrderQueryeActivity orders = (OrderQueryeActivity) fromWorkbench(R.id.orderListBrn);
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        // The right-hand icon finishes the order list and opens the search screen, which first
        // lists the search history.
        tap(orders.findViewById(R.id.rl_right_imageview));
        assertTrue(orders.isFinishing());
        com.ralmevo.zj_b.workbench.order.search.OrderSearchActivity search =
                open(com.ralmevo.zj_b.workbench.order.search.OrderSearchActivity.class, null);
        RecyclerView rv = list(search.getWindow().getDecorView());
        assertEquals("葫芦", ((TextView) row(rv, 0).findViewById(R.id.text)).getText().toString());
        // Searching replaces the history list's adapter with an empty OrderQueryAdapter and hides
        // the history area.
        tap(search.findViewById(R.id.title_right_textview));
        assertTrue(rv.getAdapter() instanceof OrderQueryAdapter);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(!shown(search, R.id.history_lay));
    }
}

// Part of the API server stand-in: the shop's orders (lists by status, detail, remark, price,
// address, shipping, delivered, reminders, closing), refunds with their negotiation records, and
// the return addresses. Tables: orders, refunds, consults, returnAddresses, orderReminds.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apistub.ShopData.auth;
import static apistub.ShopData.blank;
import static apistub.ShopData.bodyStr;
import static apistub.ShopData.delivery;
import static apistub.ShopData.detail;
import static apistub.ShopData.isToday;
import static apistub.ShopData.lng;
import static apistub.ShopData.mine;
import static apistub.ShopData.mineBy;
import static apistub.ShopData.newestFirst;
import static apistub.ShopData.now;
import static apistub.ShopData.num;
import static apistub.ShopData.parseLong;

public class OrderApi {
    static final int ORDER_STATE = 50206; // the order's state does not allow this
    static final int NOT_FOUND = 50212;   // no such order
    static final int NO_REFUND = 50208;
    static final int REFUND_EXISTS = 50202;

    static void register(ApiServer s) {
        ShopData.setup(s);
        Store st = s.store;

        s.route("/shopkeeper/order/getList", auth((req, uid) -> {
            String status = req.param("status", "");
            List<JsonObject> rows = mine(st, "orders", uid, o -> matches(o, status));
            newestFirst(rows, "createTime", "orderId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) out.add(view(st, o, req.account));
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        s.route("/shopkeeper/order/getInfo", auth((req, uid) -> {
            JsonObject o = order(st, uid, req.param("orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            return view(st, o, req.account);
        }));

        s.route("/shopkeeper/order/updateShopNotes", auth((req, uid) -> {
            JsonObject o = order(st, uid, req.param("orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            o.addProperty("shopNotes", req.param("shopNotes", ""));
            return Reply.ok(null);
        }));

        // body {orderId, type, unitModifyList:[{detailId, modifyAmount (fen)}]}
        s.route("/shopkeeper/order/modifyAmount", auth((req, uid) -> {
            JsonObject o = order(st, uid, bodyStr(req, "orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            if (num(o, "orderStatus") != 0) return Reply.code(ORDER_STATE, "只有待付款的订单可以改价");
            JsonElement list = req.body.get("unitModifyList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Reply.code(50000, "缺少改价明细");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject d = detailById(o, Store.str(m, "detailId"));
                Long amount = parseLong(Store.str(m, "modifyAmount"));
                if (d == null) return Reply.code(50000, "订单明细不存在");
                if (amount == null || amount <= 0) return Reply.code(50000, "金额不正确");
            }
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject d = detailById(o, Store.str(m, "detailId"));
                long amount = parseLong(Store.str(m, "modifyAmount"));
                // The app reads a line's modifyAmount into an Object and parses its text as an
                // int, so it is answered as the text of the fen amount.
                d.addProperty("modifyAmount", String.valueOf(amount));
                d.addProperty("payAmount", amount);
            }
            long total = lng(o, "logisticsAmount");
            for (JsonElement d : o.getAsJsonArray("detailList")) total += lng(d.getAsJsonObject(), "payAmount");
            o.addProperty("payAmount", total);
            o.addProperty("isModify", 1);
            o.addProperty("modifyAmount", total);
            return Reply.ok(null);
        }));

        s.route("/shopkeeper/order/updateAddress", auth((req, uid) -> {
            JsonObject o = order(st, uid, req.param("orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            int os = num(o, "orderStatus"), sd = num(o, "statusDetails");
            if (num(o, "deliveryType") != 1 || !(os == 0 || (os == 1 && sd != 2))) {
                return Reply.code(ORDER_STATE, "该订单已不能修改收货地址");
            }
            String name = req.param("receiverName"), phone = req.param("phone"), adr = req.param("receiverAddress");
            if (blank(name) || blank(phone) || blank(adr)) return Reply.code(ORDER_STATE, "请填写完整的收货信息");
            JsonObject d = delivery(o);
            d.addProperty("receiverName", name);
            d.addProperty("phone", phone);
            d.addProperty("receiverAddress", adr);
            return Reply.ok(null);
        }));

        s.route("/shopkeeper/order/deliverGoods", auth((req, uid) -> {
            JsonObject o = order(st, uid, req.param("orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            if (num(o, "orderStatus") != 1 || num(o, "statusDetails") != 3) return Reply.code(ORDER_STATE, "该订单不是待发货状态");
            if (blank(req.param("logisticsNo"))) return Reply.code(ORDER_STATE, "请填写物流单号");
            JsonObject d = delivery(o);
            d.addProperty("logisticsNo", req.param("logisticsNo").trim());
            d.addProperty("logisticsName", req.param("logisticsName", "").trim());
            d.addProperty("deliveryTime", now());
            d.addProperty("deliveryUser", uid);
            o.addProperty("orderStatus", 2);
            o.addProperty("statusDetails", 1);
            ShopData.news(st, o, "订单已发货", Store.str(d, "logisticsName") + " " + Store.str(d, "logisticsNo"));
            return Reply.ok(null);
        }));

        s.route("/shopkeeper/order/goodsArrive", auth((req, uid) -> {
            JsonObject o = order(st, uid, req.param("orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            if (num(o, "orderStatus") != 2 || num(o, "statusDetails") != 1) return Reply.code(ORDER_STATE, "该订单不是配送中状态");
            delivery(o).addProperty("arriveTime", now());
            delivery(o).addProperty("arriveUser", uid);
            o.addProperty("statusDetails", 2);
            return Reply.ok(null);
        }));

        // type 2 = remind to pay, 3 = to confirm receipt, 4 = to pick up; once per order, kind and day
        s.route("/shopkeeper/order/orderRemind", auth((req, uid) -> {
            JsonObject o = order(st, uid, req.param("orderId"));
            if (o == null) return Reply.code(50000, "订单不存在");
            String type = req.param("type", "");
            int os = num(o, "orderStatus"), sd = num(o, "statusDetails");
            boolean fits = ("2".equals(type) && os == 0) || ("3".equals(type) && os == 2)
                    || ("4".equals(type) && os == 1 && sd == 2);
            if (!fits) return Reply.code(ORDER_STATE, "当前订单状态无需提醒");
            String id = Store.str(o, "orderId");
            JsonObject done = st.first("orderReminds", r -> id.equals(Store.str(r, "orderId"))
                    && type.equals(Store.str(r, "type")) && isToday(Store.str(r, "createTime")));
            if (done != null) return Reply.code(50219, "今日已提醒");
            JsonObject r = new JsonObject();
            r.addProperty("orderId", lng(o, "orderId"));
            r.addProperty("type", type);
            r.addProperty("shopUserId", uid);
            r.addProperty("createTime", now());
            st.table("orderReminds").add(r);
            return Reply.ok(null);
        }));

        s.route("/shopkeeper/order/applyCloseOrder", auth((req, uid) -> {
            JsonObject o = order(st, uid, req.param("orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            if (num(o, "orderStatus") != 0) return Reply.code(ORDER_STATE, "只有待付款的订单可以关闭");
            o.addProperty("orderStatus", 3);
            o.addProperty("statusDetails", 2); // closed by the shop before payment
            o.addProperty("statusDescribe", req.param("statusDescribe", ""));
            o.addProperty("endTime", now());
            return Reply.ok(null);
        }));

        // ---- refunds ----

        s.route("/shopkeeper/order/refund/getRefundList", auth((req, uid) -> {
            List<JsonObject> refunds = mine(st, "refunds", uid);
            newestFirst(refunds, "createTime", "refundId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : refunds) {
                JsonObject o = order(st, uid, Store.str(r, "orderId"));
                if (o == null) continue;
                JsonObject d = detailById(o, Store.str(r, "detailId"));
                if (d == null) d = detail(o);
                JsonObject row = new JsonObject();
                row.addProperty("refundId", lng(r, "refundId"));
                row.addProperty("orderId", lng(o, "orderId"));
                row.addProperty("orderNo", lng(o, "orderNo"));
                row.addProperty("detailId", lng(d, "detailId"));
                row.addProperty("createTime", Store.str(r, "createTime"));
                row.addProperty("determineName", Store.str(delivery(o), "receiverName"));
                row.addProperty("refundExplain", Store.str(r, "refundExplain"));
                row.addProperty("reason", Store.str(r, "reason"));
                row.addProperty("refundType", num(r, "refundType"));
                row.addProperty("state", Store.str(r, "state"));
                row.addProperty("title", Store.str(d, "title"));
                row.addProperty("cover", Store.str(d, "cover"));
                row.addProperty("unitPrice", num(d, "unitPrice"));
                row.addProperty("buyNum", num(d, "buyNum"));
                row.addProperty("detailStatus", num(d, "detailStatus"));
                out.add(row);
            }
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        // a refund started by the shop: body {refundId, orderId, detailId, refundExplain, proof, reason, refundType, refundWay}
        s.route("/shopkeeper/order/refund/applyRefund", auth((req, uid) -> {
            JsonObject o = order(st, uid, bodyStr(req, "orderId"));
            if (o == null) return Reply.code(NOT_FOUND, "订单不存在");
            JsonObject d = detailById(o, bodyStr(req, "detailId"));
            if (d == null) d = detail(o);
            if (!ShopData.paid(o)) return Reply.code(50206, "该订单不能退款");
            if (num(d, "detailStatus") == 3) return Reply.code(50203, "该订单已退款");
            String detailId = Store.str(d, "detailId");
            if (openRefund(st, uid, detailId) != null) return Reply.code(REFUND_EXISTS, "已有退款请求!不能重复退款");
            JsonObject r = new JsonObject();
            r.addProperty("refundId", st.nextId());
            r.addProperty("shopUserId", uid);
            r.addProperty("orderId", lng(o, "orderId"));
            r.addProperty("detailId", lng(d, "detailId"));
            r.addProperty("refundType", parseLong(bodyStr(req, "refundType")) == null ? 0 : parseLong(bodyStr(req, "refundType")));
            r.addProperty("reason", nz(bodyStr(req, "reason")));
            r.addProperty("refundExplain", nz(bodyStr(req, "refundExplain")));
            r.addProperty("proof", nz(bodyStr(req, "proof")));
            r.addProperty("refundWay", nz(bodyStr(req, "refundWay")));
            r.addProperty("createType", 1);
            r.addProperty("state", "open");
            r.addProperty("createTime", now());
            st.table("refunds").add(r);
            consult(st, r, 1, 0, r.get("reason").getAsString(), r.get("refundExplain").getAsString(), r.get("proof").getAsString(), "");
            d.addProperty("detailStatus", 2);
            ShopData.news(st, o, "商家发起退款", "退款原因：" + Store.str(r, "reason"));
            JsonObject out = new JsonObject();
            out.addProperty("refundId", lng(r, "refundId"));
            return out;
        }));

        s.route("/shopkeeper/order/refund/getConsultList", auth((req, uid) -> {
            String detailId = req.param("detailId", "");
            List<JsonObject> rows = mine(st, "consults", uid, c -> detailId.equals(Store.str(c, "detailId")));
            newestFirst(rows, "createTime", "consultId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows) {
                JsonObject row = c.deepCopy();
                JsonObject o = order(st, uid, Store.str(c, "orderId"));
                row.addProperty("orderStatus", o == null ? 0 : num(o, "orderStatus"));
                JsonObject r = mineBy(st, "refunds", uid, "refundId", Store.str(c, "refundId"));
                if (r != null) row.addProperty("refundType", num(r, "refundType"));
                out.add(row);
            }
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
        }));

        // body {addressId, consultId, proof, reason, refundExplain, refundId, status: 1 agree / 0 refuse}
        s.route("/shopkeeper/order/refund/consentRefund", auth((req, uid) -> {
            JsonObject r = mineBy(st, "refunds", uid, "refundId", bodyStr(req, "refundId"));
            if (r == null || !isOpen(r)) return Reply.code(NO_REFUND, "您暂无该订单的退款申请");
            JsonObject latest = latestConsult(st, uid, r);
            String consultId = bodyStr(req, "consultId");
            if (latest == null || (!blank(consultId) && !consultId.equals(Store.str(latest, "consultId")))) {
                return Reply.code(50000, "协商记录已更新,请刷新");
            }
            int cs = num(latest, "consultStatus");
            if (num(latest, "createType") != 0 || !(cs == 0 || cs == 6 || cs == 8 || cs == 9)) {
                return Reply.code(50000, "当前无需商家处理");
            }
            boolean goodsBack = cs == 8 || cs == 9;
            JsonObject o = order(st, uid, Store.str(r, "orderId"));
            JsonObject d = o == null ? null : detailById(o, Store.str(r, "detailId"));
            String status = bodyStr(req, "status");
            if ("1".equals(status)) {
                if (num(r, "refundType") == 1 && !goodsBack) {
                    JsonObject adr = mineBy(st, "returnAddresses", uid, "id", bodyStr(req, "addressId"));
                    if (adr == null) return Reply.code(50000, "请选择退货地址");
                    r.addProperty("state", "returning");
                    r.addProperty("addressId", lng(adr, "id"));
                    JsonObject c = consult(st, r, 1, 7, "", "", "", Store.str(adr, "id"));
                    c.addProperty("returnAddress", Store.str(adr, "address") + Store.str(adr, "addressInfo"));
                } else {
                    r.addProperty("state", "refunded");
                    r.addProperty("refundAmount", d == null ? 0 : lng(d, "payAmount"));
                    r.addProperty("finishTime", now());
                    consult(st, r, 1, 1, "", "", "", "");
                    if (d != null) d.addProperty("detailStatus", 3);
                    if (o != null) ShopData.news(st, o, "退款成功", "已同意退款，款项将原路退回");
                }
            } else if ("0".equals(status)) {
                String reason = nz(bodyStr(req, "reason"));
                if (blank(reason)) return Reply.code(50000, "请选择拒绝原因");
                r.addProperty("state", "refused");
                consult(st, r, 1, goodsBack ? 11 : 3, reason, nz(bodyStr(req, "refundExplain")), nz(bodyStr(req, "proof")), "");
            } else {
                return Reply.code(50000, "status 不正确");
            }
            return Reply.ok(null);
        }));

        s.route("/shopkeeper/order/refund/cancelRefund", auth((req, uid) -> {
            JsonObject r = mineBy(st, "refunds", uid, "refundId", req.param("refundId"));
            if (r == null || !isOpen(r)) return Reply.code(NO_REFUND, "您暂无该订单的退款申请");
            r.addProperty("state", "cancelled");
            r.addProperty("finishTime", now());
            consult(st, r, 1, 5, "", "", "", "");
            JsonObject o = order(st, uid, Store.str(r, "orderId"));
            JsonObject d = o == null ? null : detailById(o, Store.str(r, "detailId"));
            if (d != null) d.addProperty("detailStatus", 0);
            return Reply.ok(null);
        }));

        // ---- return addresses ----

        s.route("/shopkeeper/shop/getAddressList", auth((req, uid) -> {
            List<JsonObject> rows = mine(st, "returnAddresses", uid);
            rows.sort((a, b) -> num(b, "status") != num(a, "status") ? num(b, "status") - num(a, "status")
                    : Long.compare(lng(b, "id"), lng(a, "id")));
            return Store.array(rows);
        }));

        // body {address, addressInfo, counCode, latitude, longitude, name, phone, status 0/1, id?, tag}
        s.route("/shopkeeper/shop/saveAddress", auth((req, uid) -> {
            String name = bodyStr(req, "name"), phone = bodyStr(req, "phone"), info = bodyStr(req, "addressInfo");
            if (blank(name) || blank(phone) || blank(info)) return Reply.code(50000, "请填写完整的地址信息");
            String id = bodyStr(req, "id");
            JsonObject a = blank(id) ? null : mineBy(st, "returnAddresses", uid, "id", id);
            if (!blank(id) && a == null) return Reply.code(50000, "地址不存在");
            List<JsonObject> all = mine(st, "returnAddresses", uid);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", st.nextId());
                a.addProperty("shopUserId", uid);
                a.addProperty("createTime", now());
                st.table("returnAddresses").add(a);
            }
            boolean makeDefault = "1".equals(bodyStr(req, "status")) || all.isEmpty();
            if (makeDefault) for (JsonObject other : all) other.addProperty("status", 0);
            a.addProperty("name", name.trim());
            a.addProperty("phone", phone.trim());
            a.addProperty("address", nz(bodyStr(req, "address")));
            a.addProperty("addressInfo", info.trim());
            a.addProperty("tag", nz(bodyStr(req, "tag")));
            a.addProperty("status", makeDefault ? 1 : 0);
            Long coun = parseLong(bodyStr(req, "counCode"));
            if (coun != null) {
                a.addProperty("counCode", coun);
                a.addProperty("cityCode", coun / 100 * 100);
            } else if (!a.has("counCode")) {
                a.addProperty("counCode", 0);
                a.addProperty("cityCode", 0);
            }
            a.addProperty("latitude", nz(bodyStr(req, "latitude")));
            a.addProperty("longitude", nz(bodyStr(req, "longitude")));
            JsonObject out = new JsonObject();
            out.addProperty("id", lng(a, "id"));
            return out;
        }));

        s.route("/shopkeeper/shop/delAddressById", auth((req, uid) -> {
            JsonObject a = mineBy(st, "returnAddresses", uid, "id", req.param("id"));
            if (a == null) return Reply.code(Reply.FAIL, "地址不存在");
            st.table("returnAddresses").remove(a);
            if (num(a, "status") == 1) {
                List<JsonObject> rest = mine(st, "returnAddresses", uid);
                if (!rest.isEmpty()) rest.get(0).addProperty("status", 1);
            }
            return Reply.ok(null);
        }));
    }

    // ---- helpers ----

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static JsonObject order(Store st, String uid, String orderId) {
        return mineBy(st, "orders", uid, "orderId", orderId == null ? null : orderId.trim());
    }

    static JsonObject detailById(JsonObject order, String detailId) {
        JsonArray list = order.getAsJsonArray("detailList");
        if (list == null || detailId == null) return null;
        for (JsonElement e : list) {
            if (detailId.trim().equals(Store.str(e.getAsJsonObject(), "detailId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The order status tabs: "" all, 1 unpaid, 2 teaming, 3 to ship, 4 to pick up, 5 shipped, 6 closed, 7 done, 9 today. */
    static boolean matches(JsonObject o, String status) {
        int os = num(o, "orderStatus"), sd = num(o, "statusDetails");
        switch (status.trim()) {
            case "": return true;
            case "1": return os == 0;
            case "2": return os == 1 && sd == 1;
            case "3": return os == 1 && sd == 3;
            case "4": return os == 1 && sd == 2;
            case "5": return os == 2;
            case "6": return os == 3;
            case "7": return os == 4;
            case "9": return isToday(Store.str(o, "createTime"));
            default: return false;
        }
    }

    /** The order as the app reads it, with the shop's own fields filled in. */
    static JsonObject view(Store st, JsonObject o, JsonObject account) {
        JsonObject v = o.deepCopy();
        JsonObject shop = AccountApi.shopOf(st, account);
        if (shop != null) {
            v.addProperty("shopId", lng(shop, "shopId"));
            v.addProperty("shopName", Store.str(shop, "name"));
            v.addProperty("shopLogo", Store.str(shop, "logo"));
        }
        return v;
    }

    static boolean isOpen(JsonObject refund) {
        String s = Store.str(refund, "state");
        return "open".equals(s) || "returning".equals(s) || "refused".equals(s);
    }

    static JsonObject openRefund(Store st, String uid, String detailId) {
        for (JsonObject r : mine(st, "refunds", uid, r -> detailId.equals(Store.str(r, "detailId")))) {
            if (isOpen(r)) return r;
        }
        return null;
    }

    static JsonObject latestConsult(Store st, String uid, JsonObject refund) {
        String id = Store.str(refund, "refundId");
        List<JsonObject> rows = mine(st, "consults", uid, c -> id.equals(Store.str(c, "refundId")));
        newestFirst(rows, "createTime", "consultId");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a negotiation record to the refund. createType 0 buyer, 1 shop, 2 service. */
    static JsonObject consult(Store st, JsonObject refund, int createType, int consultStatus,
                              String reason, String explain, String proof, String addressId) {
        JsonObject c = new JsonObject();
        c.addProperty("consultId", st.nextId());
        c.addProperty("refundId", lng(refund, "refundId"));
        c.addProperty("orderId", lng(refund, "orderId"));
        c.addProperty("detailId", lng(refund, "detailId"));
        c.addProperty("shopUserId", Store.str(refund, "shopUserId"));
        c.addProperty("createType", createType);
        c.addProperty("consultStatus", consultStatus);
        c.addProperty("refundType", num(refund, "refundType"));
        c.addProperty("reason", reason);
        c.addProperty("refundExplain", explain);
        c.addProperty("proof", proof);
        c.addProperty("addressId", addressId);
        c.addProperty("createTime", now());
        st.table("consults").add(c);
        return c;
    }
}

// Part of the API server stand-in: the workbench. Writing off an order by its pickup code, the
// order money lists (write-off records, trading / settling / settled orders) with their totals,
// the order badges, the seven-day order series and the content statistics (table contentStats:
// what buyers did with each post or activity per day). Everything is counted from the stored
// orders and records, so a write-off or a shipment changes the numbers.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static apistub.ShopData.auth;
import static apistub.ShopData.blank;
import static apistub.ShopData.day;
import static apistub.ShopData.delivery;
import static apistub.ShopData.inDays;
import static apistub.ShopData.isToday;
import static apistub.ShopData.lng;
import static apistub.ShopData.mine;
import static apistub.ShopData.moneyRow;
import static apistub.ShopData.newestFirst;
import static apistub.ShopData.now;
import static apistub.ShopData.num;
import static apistub.ShopData.sameMonth;

public class WorkApi {
    static final String[] COUNTERS = {"click", "collection", "comments", "exposure", "likes", "share"};

    static void register(ApiServer s) {
        ShopData.setup(s);
        Store st = s.store;

        s.route("/shopkeeper/order/offlineWriteOff", auth((req, uid) -> {
            String code = req.param("offlineCode", "").trim();
            JsonObject o = code.isEmpty() ? null : st.first("orders", x -> uid.equals(Store.str(x, "shopUserId"))
                    && code.equals(Store.str(delivery(x), "offlineCode")));
            if (o == null) return Reply.code(OrderApi.NOT_FOUND, "您的订单不存在");
            if (ShopData.writtenOff(o)) return Reply.code(50205, "该订单已使用");
            if (ShopData.refunded(o)) return Reply.code(50203, "该订单已退款");
            if (num(o, "orderStatus") != 1 || num(o, "statusDetails") != 2) return Reply.code(OrderApi.ORDER_STATE, "该订单不是待取货状态");
            JsonObject d = delivery(o);
            d.addProperty("offlineStatus", 1);
            d.addProperty("determineTime", now());
            d.addProperty("determineUser", uid);
            o.addProperty("orderStatus", 4);
            o.addProperty("statusDetails", 2);
            ShopData.news(st, o, "订单已核销", "核销码 " + code + " 已使用");
            // CodeBean.data is the written-off order's id.
            return Reply.ok(Store.str(o, "orderId"));
        }));

        // status 5 write-offs (startTime..endTime), 3 trading, 2 settling, 1 settled; without status:
        // type none = all paid, 1 = settled income, 4 = frozen, within the month of `time`
        s.route("/shopkeeper/work/getDetailList", auth((req, uid) -> {
            List<JsonObject> rows = selection(st, uid, req);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) out.add(moneyRow(o));
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        // the sum in fen of what getDetailList lists for the same parameters
        s.route("/shopkeeper/work/getOrderTotalAmount", auth((req, uid) ->
                ShopData.sum(selection(st, uid, req), "payAmount")));

        s.route("/shopkeeper/work/getShopNum/", auth((req, uid) -> {
            List<JsonObject> orders = mine(st, "orders", uid);
            int todayOrders = 0, notPay = 0, notDeliver = 0, deliver = 0, notPick = 0;
            long todayMoney = 0;
            for (JsonObject o : orders) {
                int os = num(o, "orderStatus"), sd = num(o, "statusDetails");
                if (os != 0 && isToday(Store.str(o, "payTime"))) {
                    todayOrders++;
                    if (!ShopData.refunded(o)) todayMoney += lng(o, "payAmount");
                }
                if (os == 0) notPay++;
                if (os == 1 && sd == 3) notDeliver++;
                if (os == 2) deliver++;
                if (os == 1 && sd == 2) notPick++;
            }
            int refunds = 0;
            for (JsonObject r : mine(st, "refunds", uid)) if (OrderApi.isOpen(r)) refunds++;
            JsonObject today = counters(mine(st, "contentStats", uid, c -> isToday(Store.str(c, "date"))));
            JsonObject n = new JsonObject();
            n.addProperty("look", num(today, "exposure"));
            n.addProperty("todayMoney", todayMoney);
            n.addProperty("todayOrders", todayOrders);
            n.addProperty("notPayNum", notPay);
            n.addProperty("notDeliverNum", notDeliver);
            n.addProperty("deliverNum", deliver);
            n.addProperty("notPickNum", notPick);
            n.addProperty("refundNum", refunds);
            return n;
        }));

        s.route("/shopkeeper/work/getData/", auth((req, uid) -> {
            String from = req.param("beginTime", ""), to = req.param("endTime", "");
            return counters(mine(st, "contentStats", uid, c -> inRange(c, from, to)));
        }));

        // one row per day from startTime up to endTime, endTime's day not included (the charts ask
        // for seven days: startTime a week before today, endTime today): orders paid that day and
        // their amount (fen)
        s.route("/shopkeeper/order/getOrderDataInfo", auth((req, uid) -> {
            LocalDate to = day(req.param("endTime"));
            if (to == null) to = LocalDate.now();
            LocalDate from = day(req.param("startTime"));
            if (from == null || from.isAfter(to)) from = to.minusDays(7);
            if (from.isBefore(to.minusDays(92))) from = to.minusDays(92);
            List<JsonObject> orders = mine(st, "orders", uid, o -> num(o, "orderStatus") != 0);
            JsonArray out = new JsonArray();
            for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
                int count = 0;
                long amount = 0;
                for (JsonObject o : orders) {
                    if (d.equals(day(Store.str(o, "payTime")))) {
                        count++;
                        amount += lng(o, "payAmount");
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("date", d.format(ShopData.DAY));
                r.addProperty("totalNum", count);
                r.addProperty("totalAmount", amount);
                out.add(r);
            }
            return out;
        }));

        // the shop's contents of a kind: 1 议价 goods, 2 拼单, 3 direct-purchase goods
        s.route("/shopkeeper/work/relationList/", auth((req, uid) -> {
            String type = req.param("type", "");
            JsonArray out = new JsonArray();
            if (type.isEmpty() || "2".equals(type)) {
                List<JsonObject> rows = mine(st, "collages", uid);
                newestFirst(rows, "createTime", "id");
                for (JsonObject c : rows) out.add(item(c, Store.str(c, "collageName"), 2));
            }
            if (type.isEmpty() || "1".equals(type) || "3".equals(type)) {
                List<JsonObject> rows = ActivityApi.messages(st, uid, m -> true);
                newestFirst(rows, "createTime", "id");
                for (JsonObject m : rows) {
                    int kind = ActivityApi.isTalk(m) == 1 ? 1 : ActivityApi.isTalk(m) == 2 ? 3 : 0;
                    if (kind != 0 && (type.isEmpty() || type.equals(String.valueOf(kind)))) {
                        String name = num(m, "articleType") == 2 ? Store.str(m, "articleTitle") : ActivityApi.articleText(m);
                        out.add(item(m, name, kind));
                    }
                }
            }
            return out;
        }));

        s.route("/shopkeeper/work/relationData", auth((req, uid) -> {
            String from = req.param("beginTime", ""), to = req.param("endTime", "");
            String type = req.param("type", ""), id = req.param("id", "");
            return counters(mine(st, "contentStats", uid, c -> inRange(c, from, to)
                    && (type.isEmpty() || type.equals(Store.str(c, "type")))
                    && (id.isEmpty() || id.equals(Store.str(c, "relationId")))));
        }));
    }

    /** The orders that a money list shows for the request, newest first. */
    static List<JsonObject> selection(Store st, String uid, ApiServer.Req req) {
        String status = req.param("status", ""), type = req.param("type", ""), month = req.param("time", "");
        String from = req.param("startTime", ""), to = req.param("endTime", "");
        Predicate<JsonObject> p;
        String timeKey = "payTime";
        if (!status.isEmpty()) {
            switch (status) {
                case "5":
                    p = ShopData::writtenOff;
                    timeKey = "determineTime";
                    break;
                case "3": p = ShopData::trading; break;
                case "2": case "4": p = ShopData::settling; break;
                case "1": p = ShopData::settled; break;
                default: p = o -> false;
            }
        } else {
            switch (type) {
                case "": p = o -> ShopData.paid(o) && !ShopData.refunded(o); break;
                case "1": p = ShopData::settled; break;
                case "4": p = ShopData::settling; break;
                default: p = o -> false;
            }
        }
        final String key = timeKey;
        List<JsonObject> rows = mine(st, "orders", uid, o -> {
            String t = "determineTime".equals(key) ? Store.str(delivery(o), key) : Store.str(o, key);
            return p.test(o) && ((blank(from) && blank(to)) || inDays(t, from, to)) && (blank(month) || sameMonth(t, month));
        });
        rows.sort((a, b) -> {
            String ta = "determineTime".equals(key) ? Store.str(delivery(a), key) : Store.str(a, key);
            String tb = "determineTime".equals(key) ? Store.str(delivery(b), key) : Store.str(b, key);
            int c = tb.compareTo(ta);
            return c != 0 ? c : Long.compare(lng(b, "orderId"), lng(a, "orderId"));
        });
        return rows;
    }

    static boolean inRange(JsonObject stat, String from, String to) {
        return (blank(from) && blank(to)) || inDays(Store.str(stat, "date"), from, to);
    }

    static JsonObject counters(List<JsonObject> stats) {
        JsonObject r = new JsonObject();
        for (String k : COUNTERS) r.addProperty(k, ShopData.sum(stats, k));
        return r;
    }

    private static JsonObject item(JsonObject row, String name, int type) {
        JsonObject r = new JsonObject();
        r.addProperty("id", lng(row, "id"));
        r.addProperty("feedContent", name);
        r.addProperty("type", type);
        return r;
    }
}

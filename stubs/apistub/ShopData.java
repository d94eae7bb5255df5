// Part of the API server stand-in: helpers shared by the order, activity, evaluation, workbench
// and wallet areas (OrderApi, ActivityApi, EvaluateApi, WorkApi, WalletApi). Their rows belong to
// a shop through the field shopUserId (the account's userId).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopData {

    /** A handler that runs only for a known token; uid is the logged-in account's userId. */
    public interface ShopHandler {
        Object handle(ApiServer.Req req, String uid) throws Exception;
    }

    public static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Days an order stays "settling" after it is completed before its money can be drawn. */
    public static final int SETTLE_DAYS = 7;

    // A 1x1 PNG, served for the seed images.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN4cfUIAAUqAoJDNxm/AAAAAElFTkSuQmCC");

    /**
     * Serves the seed images, and puts
     * the seeded 拼单 and 议价 posts (rows of messages that carry shopUserId) into the shop's home
     * feed. Safe to call more than once.
     */
    static void setup(ApiServer s) {
        Store st = s.store;
        s.routePrefix("/seedimg/", req -> PNG);
        for (JsonObject o : st.table("orders")) {
            if (!o.has("shopUserId")) continue;
            long shopId = shopId(st, Store.str(o, "shopUserId"));
            if (!o.has("shopId")) o.addProperty("shopId", shopId);
            if (!delivery(o).has("shopId")) delivery(o).addProperty("shopId", shopId);
            String id = Store.str(o, "orderId");
            if (st.first("orderNews", n -> id.equals(Store.str(n, "pushRelationId"))) != null) continue;
            if (num(o, "orderStatus") == 1 && num(o, "statusDetails") == 3) {
                news(st, o, "新订单待发货", "买家" + Store.str(o, "username") + "已付款，请尽快发货");
            }
        }
        for (JsonObject r : st.table("refunds")) {
            if (!r.has("shopUserId") || !"open".equals(Store.str(r, "state"))) continue;
            JsonObject o = OrderApi.order(st, Store.str(r, "shopUserId"), Store.str(r, "orderId"));
            String id = Store.str(r, "orderId");
            if (o != null && st.first("orderNews", n -> id.equals(Store.str(n, "pushRelationId"))
                    && Store.str(n, "pushContent").contains("退款")) == null) {
                news(st, o, "买家申请退款", "退款原因：" + Store.str(r, "reason"));
            }
        }
        for (JsonObject c : st.table("collages")) if (c.has("shopUserId")) seedFeed(st, c, 1, Store.str(c, "collageName"), 1, ActivityApi.collageEnded(c));
        for (JsonObject m : st.table("messages")) {
            if (!m.has("shopUserId")) continue;
            int type = num(m, "articleType") == 2 ? 2 : 3;
            seedFeed(st, m, type, type == 2 ? Store.str(m, "articleTitle") : Store.str(m, "articleContent"),
                    ActivityApi.isTalk(m) == 0 ? 0 : 1, ActivityApi.stopped(m));
        }
    }

    /** The shopId of the account with this userId (0 before its shop is approved). */
    static long shopId(Store st, String uid) {
        return lng(st.find("accounts", "userId", uid), "shopId");
    }

    /** An order message for the shop of the order (shown in the order-message list). */
    static void news(Store st, JsonObject order, String title, String content) {
        ChatApi.pushOrderNews(st, shopId(st, Store.str(order, "shopUserId")), lng(order, "orderId"), title, content,
                Store.str(detail(order), "cover"));
    }

    private static void seedFeed(Store st, JsonObject row, int relationType, String content, int showType, boolean ended) {
        long shopId = shopId(st, Store.str(row, "shopUserId"));
        if (!row.has("shopId")) row.addProperty("shopId", shopId);
        if (!HomeApi.feedsOf(st, relationType, lng(row, "id")).isEmpty()) return;
        JsonArray imgs = row.has("images") && row.get("images").isJsonArray() ? row.getAsJsonArray("images").deepCopy() : new JsonArray();
        JsonObject f = HomeApi.addFeed(st, shopId, relationType, lng(row, "id"), content, imgs, showType);
        f.addProperty("createTime", Store.str(row, "createTime"));
        if (ended) HomeApi.endFeeds(st, relationType, lng(row, "id"));
    }

    static ApiServer.Handler auth(ShopHandler h) {
        return req -> {
            if (req.account == null) return Reply.code(Reply.TOKEN_FAILD, "登录已失效,请重新登录");
            return h.handle(req, Store.str(req.account, "userId"));
        };
    }

    /** The rows of a table that belong to the shop, in stored order. */
    static List<JsonObject> mine(Store st, String table, String uid) {
        return st.where(table, o -> uid.equals(Store.str(o, "shopUserId")));
    }

    static List<JsonObject> mine(Store st, String table, String uid, Predicate<JsonObject> p) {
        return st.where(table, o -> uid.equals(Store.str(o, "shopUserId")) && p.test(o));
    }

    /** The shop's row of the table whose field key equals value (as strings), or null. */
    static JsonObject mineBy(Store st, String table, String uid, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        return st.first(table, o -> uid.equals(Store.str(o, "shopUserId")) && value.equals(Store.str(o, key)));
    }

    /** Sorts newest first by a time field, then by a numeric id field. */
    static void newestFirst(List<JsonObject> rows, String timeKey, String idKey) {
        rows.sort(Comparator.comparing((JsonObject o) -> Store.str(o, timeKey))
                .thenComparingLong(o -> lng(o, idKey)).reversed());
    }

    // ---- times ----

    static String now() {
        return LocalDateTime.now().format(FMT);
    }

    /** "yyyy-M-d", "yyyy-MM-dd HH", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss"; null if none of these. */
    static LocalDateTime time(String s) {
        if (s == null) return null;
        s = s.trim();
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2})(?::(\\d{1,2}))?(?::(\\d{1,2}))?)?").matcher(s);
        if (!m.matches()) return null;
        try {
            return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                    m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                    m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate day(String s) {
        LocalDateTime t = time(s);
        return t == null ? null : t.toLocalDate();
    }

    /** Whether the time's day lies within [from, to] (days, both inclusive); an empty bound is open. */
    static boolean inDays(String timeValue, String from, String to) {
        LocalDate d = day(timeValue);
        if (d == null) return false;
        LocalDate f = day(from), t = day(to);
        return (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
    }

    /** Whether the time lies in the same month as the given date. */
    static boolean sameMonth(String timeValue, String date) {
        LocalDate d = day(timeValue), m = day(date);
        if (m == null) return true;
        return d != null && d.getYear() == m.getYear() && d.getMonthValue() == m.getMonthValue();
    }

    static boolean isToday(String timeValue) {
        LocalDate d = day(timeValue);
        return d != null && d.equals(LocalDate.now());
    }

    // ---- values ----

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            try {
                return (long) Double.parseDouble(e.getAsString().trim());
            } catch (RuntimeException ex2) {
                return 0;
            }
        }
    }

    static int num(JsonObject o, String key) {
        return (int) lng(o, key);
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()));
    }

    /** A whole number, or null when the text is empty or not a number. */
    static Long parseLong(String s) {
        if (s == null) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(s.trim());
                return d == Math.rint(d) ? (long) d : null;
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    /** A string field of the JSON body (numbers are given as text); null when absent. */
    static String bodyStr(ApiServer.Req req, String key) {
        JsonElement e = req.body.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String firstImage(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0) return e.getAsJsonArray().get(0).getAsString();
        return "";
    }

    /**
     * An answer with extra top-level fields next to code, message and data (e.g. the cash-out
     * status), sent as the raw JSON text.
     */
    static byte[] answerWith(int code, String message, JsonElement data, Map<String, JsonElement> extra) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) o.add(e.getKey(), e.getValue());
        return ApiServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    // ---- orders and money ----

    static JsonObject detail(JsonObject order) {
        JsonElement d = order.get("detailList");
        if (d != null && d.isJsonArray() && d.getAsJsonArray().size() > 0) return d.getAsJsonArray().get(0).getAsJsonObject();
        return new JsonObject();
    }

    static JsonObject delivery(JsonObject order) {
        JsonElement d = order.get("orderDelivery");
        if (d == null || !d.isJsonObject()) {
            d = new JsonObject();
            order.add("orderDelivery", d);
        }
        return d.getAsJsonObject();
    }

    static boolean paid(JsonObject o) {
        int s = num(o, "orderStatus");
        return s == 1 || s == 2 || s == 4;
    }

    /** Money of a refunded order never reaches the shop. */
    static boolean refunded(JsonObject o) {
        return num(detail(o), "detailStatus") == 3;
    }

    /** Paid, not yet completed. */
    static boolean trading(JsonObject o) {
        int s = num(o, "orderStatus");
        return (s == 1 || s == 2) && !refunded(o);
    }

    static String completedAt(JsonObject o) {
        return Store.str(delivery(o), "determineTime");
    }

    /** Completed within the settlement period: frozen. */
    static boolean settling(JsonObject o) {
        if (num(o, "orderStatus") != 4 || refunded(o)) return false;
        LocalDateTime t = time(completedAt(o));
        return t == null || t.isAfter(LocalDateTime.now().minusDays(SETTLE_DAYS));
    }

    /** Completed and past the settlement period: income that can be drawn. */
    static boolean settled(JsonObject o) {
        return num(o, "orderStatus") == 4 && !refunded(o) && !settling(o);
    }

    static boolean writtenOff(JsonObject o) {
        return num(delivery(o), "offlineStatus") == 1;
    }

    /** One order as a money row: the fields of the trading, capital and write-off lists. */
    static JsonObject moneyRow(JsonObject o) {
        JsonObject d = detail(o), dl = delivery(o);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", lng(o, "orderId"));
        r.addProperty("orderNo", lng(o, "orderNo"));
        r.addProperty("title", Store.str(d, "title"));
        r.addProperty("cover", Store.str(d, "cover"));
        r.addProperty("payAmount", num(o, "payAmount"));
        r.addProperty("payTime", Store.str(o, "payTime"));
        r.addProperty("determineTime", Store.str(dl, "determineTime"));
        r.addProperty("receiverName", Store.str(dl, "receiverName"));
        // written off at the counter = offline (0); otherwise the order's own delivery type
        r.addProperty("deliveryType", writtenOff(o) ? 0 : num(o, "deliveryType"));
        r.addProperty("orderStatus", num(o, "orderStatus"));
        r.addProperty("statusDetails", num(o, "statusDetails"));
        return r;
    }

    static long sum(List<JsonObject> rows, String key) {
        long t = 0;
        for (JsonObject o : rows) t += lng(o, key);
        return t;
    }
}

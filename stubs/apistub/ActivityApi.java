// Part of the API server stand-in: the shop's activities. 拼单 (collages: table collages) and
// 拼团 (group buys: table groupBuys) with lists by state, details, early stop and publishing, and
// the 议价 goods: the bargaining posts (isTalk 1) of HomeApi's table messages, which
// createMessage/ publishes, with lists, details and stop. A published 拼单 goes to the home feed
// (HomeApi.addFeed, relationType 1) and a stopped one or a stopped post leaves it
// (HomeApi.endFeeds). Stock left is counted from the paid orders that joined the activity.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static apistub.ShopData.auth;
import static apistub.ShopData.blank;
import static apistub.ShopData.bodyStr;
import static apistub.ShopData.detail;
import static apistub.ShopData.firstImage;
import static apistub.ShopData.flag;
import static apistub.ShopData.lng;
import static apistub.ShopData.mine;
import static apistub.ShopData.mineBy;
import static apistub.ShopData.newestFirst;
import static apistub.ShopData.now;
import static apistub.ShopData.num;
import static apistub.ShopData.parseLong;
import static apistub.ShopData.time;

public class ActivityApi {
    static final int NO_ACTIVITY = 50210;
    static final int FINISHED = 50211;

    /** detailType of an order line: 1 拼团, 2 拼单, 3 direct or bargained goods. */
    static final int GROUP = 1, COLLAGE = 2;

    static void register(ApiServer s) {
        ShopData.setup(s);
        Store st = s.store;

        // ---- 拼单 ----

        // type 1 = running (not ended), 2 = ended or stopped
        s.route("/shopkeeper/work/getCollageList/", auth((req, uid) -> {
            String type = req.param("type", "1");
            List<JsonObject> rows = mine(st, "collages", uid, c -> "2".equals(type) == collageEnded(c));
            newestFirst(rows, "createTime", "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : rows) {
                int sold = sold(st, uid, COLLAGE, Store.str(c, "id"));
                JsonObject r = new JsonObject();
                r.addProperty("id", lng(c, "id"));
                r.addProperty("collageName", Store.str(c, "collageName"));
                r.addProperty("alonePrice", num(c, "alonePrice"));
                r.addProperty("collagePrice", num(c, "collagePrice"));
                r.addProperty("stock", num(c, "collageTotal"));
                r.addProperty("sold", sold);
                r.addProperty("collageTotal", Math.max(0, num(c, "collageTotal") - sold));
                r.addProperty("collageStartTime", Store.str(c, "collageStartTime"));
                r.addProperty("collageEndTime", Store.str(c, "collageEndTime"));
                r.addProperty("createTime", Store.str(c, "createTime"));
                r.addProperty("lookView", firstImage(c, "images"));
                r.addProperty("status", collageEnded(c) ? 2 : 1);
                out.add(r);
            }
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        s.route("/shopkeeper/work/getCollageInfo", auth((req, uid) -> {
            JsonObject c = mineBy(st, "collages", uid, "id", req.param("id"));
            if (c == null) return Reply.code(NO_ACTIVITY, "暂无该活动信息");
            JsonObject v = c.deepCopy();
            int sold = sold(st, uid, COLLAGE, Store.str(c, "id"));
            v.addProperty("userId", lng(req.account, "userId"));
            v.addProperty("activityDetails", text(c, "activityDetails"));
            v.addProperty("collageTotal", Math.max(0, num(c, "collageTotal") - sold));
            v.addProperty("sold", sold);
            v.addProperty("status", collageEnded(c) ? 2 : 1);
            v.addProperty("activityStatus", collageEnded(c) ? 2 : 1);
            v.remove("stopped");
            return v;
        }));

        s.route("/shopkeeper/work/stopCollage/", auth((req, uid) -> {
            JsonObject c = mineBy(st, "collages", uid, "id", req.param("id"));
            if (c == null) return Reply.code(NO_ACTIVITY, "暂无该活动信息");
            if (collageEnded(c)) return Reply.code(FINISHED, "该活动已结束");
            c.addProperty("stopped", true);
            c.addProperty("stopTime", now());
            c.addProperty("updateTime", now());
            HomeApi.endFeeds(st, 1, lng(c, "id"));
            return Reply.ok(null);
        }));

        // body {collageName, collageStartTime, collageEndTime, userTime, alonePrice, collagePrice (fen),
        // collageTotal, distance, deliveryMode, activityBriefly, userRule, imgs (csv), activityDetails (JSON text), maxBug, minBug}
        s.route("/shopkeeper/homepage/createCollage/", auth((req, uid) -> {
            Reply refused = packageCheck(st, req);
            if (refused != null) return refused;
            String name = bodyStr(req, "collageName");
            Long alone = parseLong(bodyStr(req, "alonePrice")), price = parseLong(bodyStr(req, "collagePrice"));
            Long total = parseLong(bodyStr(req, "collageTotal"));
            if (blank(name)) return Reply.code(50000, "请填写活动名称");
            if (alone == null || price == null || price <= 0 || price > alone) return Reply.code(50000, "拼单价格不正确");
            if (total == null || total <= 0) return Reply.code(50000, "请设置库存");
            LocalDateTime start = time(bodyStr(req, "collageStartTime"));
            LocalDateTime end = time(bodyStr(req, "collageEndTime"));
            if (start == null) start = LocalDateTime.now();
            if (end == null) end = start.plusDays(7);
            if (!end.isAfter(start)) return Reply.code(50000, "结束时间需晚于开始时间");
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId());
            c.addProperty("shopUserId", uid);
            c.addProperty("collageName", name.trim());
            c.addProperty("alonePrice", alone);
            c.addProperty("collagePrice", price);
            c.addProperty("collageTotal", total);
            c.addProperty("collageStartTime", start.format(ShopData.FMT));
            c.addProperty("collageEndTime", end.format(ShopData.FMT));
            c.addProperty("userTime", OrderApi.nz(bodyStr(req, "userTime")));
            c.addProperty("distance", OrderApi.nz(bodyStr(req, "distance")));
            c.addProperty("deliveryMode", num(req.body, "deliveryMode"));
            c.addProperty("activityBriefly", OrderApi.nz(bodyStr(req, "activityBriefly")));
            c.addProperty("userRule", OrderApi.nz(bodyStr(req, "userRule")));
            c.add("images", UploadApi.resolve(st, OrderApi.nz(bodyStr(req, "imgs"))));
            c.addProperty("activityDetails", OrderApi.nz(bodyStr(req, "activityDetails")));
            c.addProperty("maxBuy", limit(bodyStr(req, "maxBug"), total));
            c.addProperty("minBuy", limit(bodyStr(req, "minBug"), 1));
            c.addProperty("createTime", now());
            c.addProperty("updateTime", now());
            c.addProperty("stopped", false);
            st.table("collages").add(c);
            HomeApi.addFeed(st, lng(req.account, "shopId"), 1, lng(c, "id"), name.trim(), c.getAsJsonArray("images").deepCopy(), 1);
            JsonObject out = new JsonObject();
            out.addProperty("id", lng(c, "id"));
            return out;
        }));

        // ---- 拼团 ----

        // type 1 = running, 2 = ended or stopped, 3 = waiting for its start
        s.route("/shopkeeper/work/getGroupList/", auth((req, uid) -> {
            int type = req.intParam("type", 1);
            List<JsonObject> rows = mine(st, "groupBuys", uid, g -> groupState(g) == type);
            newestFirst(rows, "startTime", "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : rows) {
                int sold = sold(st, uid, GROUP, Store.str(g, "id"));
                JsonObject r = new JsonObject();
                r.addProperty("id", lng(g, "id"));
                r.addProperty("activityName", Store.str(g, "activityName"));
                r.addProperty("activityNumber", num(g, "activityNumber"));
                r.addProperty("activityPrice", num(g, "activityPrice"));
                r.addProperty("originalPrice", num(g, "originalPrice"));
                r.addProperty("shopTotal", num(g, "shopTotal"));
                r.addProperty("activityTotal", Math.max(0, num(g, "shopTotal") - sold));
                r.addProperty("startTime", Store.str(g, "startTime"));
                r.addProperty("endTime", Store.str(g, "endTime"));
                r.addProperty("createTime", Store.str(g, "createTime"));
                r.addProperty("lookView", firstImage(g, "images"));
                r.addProperty("status", groupState(g));
                out.add(r);
            }
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        s.route("/shopkeeper/work/selectGroupActivity", auth((req, uid) -> {
            JsonObject g = mineBy(st, "groupBuys", uid, "id", req.param("id"));
            if (g == null) return Reply.code(NO_ACTIVITY, "暂无该活动信息");
            JsonObject v = g.deepCopy();
            int sold = sold(st, uid, GROUP, Store.str(g, "id"));
            v.addProperty("activityDetails", text(g, "activityDetails"));
            v.addProperty("activityTotal", Math.max(0, num(g, "shopTotal") - sold));
            v.addProperty("status", groupState(g));
            v.remove("stopped");
            return v;
        }));

        s.route("/shopkeeper/work/stopActivity/", auth((req, uid) -> {
            JsonObject g = mineBy(st, "groupBuys", uid, "id", req.param("id"));
            if (g == null) return Reply.code(NO_ACTIVITY, "暂无该活动信息");
            if (groupState(g) == 2) return Reply.code(FINISHED, "该活动已结束");
            g.addProperty("stopped", true);
            g.addProperty("stopTime", now());
            return Reply.ok(null);
        }));

        // body {activityName, startTime, endTime, useStartTime, useEndTime, userTime, deliveryMode, originalPrice,
        // activityNumber, activityPrice, shopTotal, userRule, activityBriefly, imgs, activityDetails, maxBug, minBug}
        s.route("/shopkeeper/homepage/createActivity/", auth((req, uid) -> {
            Reply refused = packageCheck(st, req);
            if (refused != null) return refused;
            String name = bodyStr(req, "activityName");
            Long original = parseLong(bodyStr(req, "originalPrice")), price = parseLong(bodyStr(req, "activityPrice"));
            Long total = parseLong(bodyStr(req, "shopTotal")), number = parseLong(bodyStr(req, "activityNumber"));
            LocalDateTime start = time(bodyStr(req, "startTime")), end = time(bodyStr(req, "endTime"));
            if (blank(name)) return Reply.code(50000, "请填写活动名称");
            if (original == null || price == null || price <= 0 || price > original) return Reply.code(50000, "拼团价格不正确");
            if (total == null || total <= 0) return Reply.code(50000, "请设置库存");
            if (number == null || number < 2) return Reply.code(50000, "成团人数不正确");
            if (start == null || end == null || !end.isAfter(start)) return Reply.code(50000, "活动时间不正确");
            JsonObject g = new JsonObject();
            g.addProperty("id", st.nextId());
            g.addProperty("shopUserId", uid);
            g.addProperty("activityName", name.trim());
            g.addProperty("startTime", start.format(ShopData.FMT));
            g.addProperty("endTime", end.format(ShopData.FMT));
            LocalDateTime useStart = time(bodyStr(req, "useStartTime")), useEnd = time(bodyStr(req, "useEndTime"));
            g.addProperty("useStartTime", useStart == null ? start.format(ShopData.FMT) : useStart.format(ShopData.FMT));
            g.addProperty("useEndTime", useEnd == null ? end.format(ShopData.FMT) : useEnd.format(ShopData.FMT));
            g.addProperty("userTime", OrderApi.nz(bodyStr(req, "userTime")));
            g.addProperty("deliveryMode", num(req.body, "deliveryMode"));
            g.addProperty("originalPrice", original);
            g.addProperty("activityPrice", price);
            g.addProperty("activityNumber", number);
            g.addProperty("shopTotal", total);
            g.addProperty("userRule", OrderApi.nz(bodyStr(req, "userRule")));
            g.addProperty("activityBriefly", OrderApi.nz(bodyStr(req, "activityBriefly")));
            g.add("images", UploadApi.resolve(st, OrderApi.nz(bodyStr(req, "imgs"))));
            g.addProperty("activityDetails", OrderApi.nz(bodyStr(req, "activityDetails")));
            g.addProperty("maxBuy", limit(bodyStr(req, "maxBug"), total));
            g.addProperty("minBuy", limit(bodyStr(req, "minBug"), 1));
            g.addProperty("createTime", now());
            g.addProperty("stopped", false);
            st.table("groupBuys").add(g);
            JsonObject out = new JsonObject();
            out.addProperty("id", lng(g, "id"));
            return out;
        }));

        // ---- 议价 goods ----

        // type 1 = on sale, 2 = stopped
        s.route("/shopkeeper/work/getMessageList", auth((req, uid) -> {
            String type = req.param("type", "1");
            List<JsonObject> rows = messages(st, uid, m -> isTalk(m) == 1 && "2".equals(type) == stopped(m));
            newestFirst(rows, "createTime", "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : rows) {
                JsonObject r = new JsonObject();
                r.addProperty("id", lng(m, "id"));
                r.addProperty("articleType", num(m, "articleType"));
                r.addProperty("articleTitle", Store.str(m, "articleTitle"));
                r.addProperty("articleText", articleText(m));
                r.addProperty("price", num(m, "price"));
                r.addProperty("stock", num(m, "stock"));
                r.addProperty("createTime", Store.str(m, "createTime"));
                // A post without pictures has no cover (null).
                String cover = firstImage(m, "images");
                r.addProperty("lookView", cover.isEmpty() ? null : cover);
                r.addProperty("status", stopped(m) ? 2 : 1);
                out.add(r);
            }
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        s.route("/shopkeeper/work/selectMessageInfo", auth((req, uid) -> {
            String id = req.param("id", "").trim();
            JsonObject m = st.first("messages", x -> id.equals(Store.str(x, "id")) && !flag(x, "deleted"));
            if (m == null) return Reply.code(NO_ACTIVITY, "暂无该商品信息");
            JsonObject v = m.deepCopy();
            v.addProperty("articleText", articleText(m));
            v.addProperty("articleContent", text(m, "articleContent"));
            v.addProperty("lookView", firstImage(m, "images"));
            // The post screens read the pictures as one text "[url1,url2]" and cut it themselves.
            List<String> urls = new ArrayList<>();
            if (m.has("images") && m.get("images").isJsonArray()) {
                for (JsonElement e : m.getAsJsonArray("images")) urls.add(e.getAsString());
            }
            v.addProperty("images", "[" + String.join(",", urls) + "]");
            v.addProperty("status", stopped(m) ? 2 : 1);
            return v;
        }));

        s.route("/shopkeeper/work/stopMessage", auth((req, uid) -> {
            String id = req.param("id", "").trim();
            List<JsonObject> found = messages(st, uid, m -> id.equals(Store.str(m, "id")));
            if (found.isEmpty()) return Reply.code(NO_ACTIVITY, "暂无该商品信息");
            JsonObject m = found.get(0);
            if (stopped(m)) return Reply.code(FINISHED, "该商品已结束");
            m.addProperty("status", 0);
            m.addProperty("stopTime", now());
            HomeApi.endFeeds(st, num(m, "articleType") == 2 ? 2 : 3, lng(m, "id"));
            return Reply.ok(null);
        }));
    }

    // ---- helpers ----

    static boolean collageEnded(JsonObject c) {
        if (flag(c, "stopped")) return true;
        LocalDateTime end = time(Store.str(c, "collageEndTime"));
        return end != null && !end.isAfter(LocalDateTime.now());
    }

    /** 1 running, 2 ended or stopped, 3 not started yet. */
    static int groupState(JsonObject g) {
        if (flag(g, "stopped")) return 2;
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = time(Store.str(g, "startTime")), end = time(Store.str(g, "endTime"));
        if (end != null && !end.isAfter(now)) return 2;
        if (start != null && start.isAfter(now)) return 3;
        return 1;
    }

    /** Pieces of the activity bought in paid, unrefunded orders. */
    static int sold(Store st, String uid, int detailType, String activityId) {
        int n = 0;
        for (JsonObject o : mine(st, "orders", uid)) {
            JsonObject d = detail(o);
            if (ShopData.paid(o) && !ShopData.refunded(o) && num(d, "detailType") == detailType
                    && activityId.equals(Store.str(d, "joinId"))) {
                n += num(d, "buyNum");
            }
        }
        return n;
    }

    /** The shop's posts in HomeApi's table messages (not deleted). */
    static List<JsonObject> messages(Store st, String uid, java.util.function.Predicate<JsonObject> p) {
        return st.where("messages", m -> uid.equals(Store.str(m, "userId")) && !flag(m, "deleted") && p.test(m));
    }

    /** A post is on sale while its status is 1 (HomeApi's convention). */
    static boolean stopped(JsonObject m) {
        return m.has("status") && num(m, "status") == 0;
    }

    /** 1 bargaining goods, 2 direct-purchase goods, 3 a shared group buy, 0 a plain post. */
    static int isTalk(JsonObject m) {
        return num(m, "isTalk");
    }

    /** A short post is named by its text, a long one by its title. */
    static String articleText(JsonObject m) {
        if (m.has("articleText") && !Store.str(m, "articleText").isEmpty()) return Store.str(m, "articleText");
        return num(m, "articleType") == 1 ? text(m, "articleContent") : Store.str(m, "articleTitle");
    }

    /** A field that the app parses again as JSON is handed out as text. */
    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long limit(String value, long def) {
        Long v = parseLong(value);
        return v == null || v <= 0 ? def : v;
    }

    /**
     * Publishing order activities needs a shop and its service package (setMeal 3), as HomeApi
     * checks for sale posts.
     */
    static Reply packageCheck(Store st, ApiServer.Req req) {
        JsonObject shop = AccountApi.shopOf(st, req.account);
        if (shop == null) return Reply.code(Reply.SHOP_PERFECT_INFORMATION, "您的店铺信息还未完善。");
        return AccountApi.intOf(shop, "setMeal", 1) == 3 ? null : Reply.code(50505, "您不能发布下单活动的信息，更多权限请购买套餐");
    }
}

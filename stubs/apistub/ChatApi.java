// Part of the API server stand-in: what the chat and message screens load from the server —
// goods to recommend in a chat, bargaining orders made from a bargain card, report reasons and
// reports, the blacklist, and the notice / order-message / shop-manager message lists.
//
// Table "blacklist": {id, shopId, blackSub, blackType, logo, name, createTime}.
// Table "reportTypes" (seed): {id, pid (0 = top), name, sort, type ("1" chat, "2" content)}.
// Table "feedbacks": what addFeedBack stores {id, userId, shopId, content, counCode, imgPaths,
// subId, subType, typeName, createTime}.
// Table "discussOrders": {id, shopId, messageId, discussName, discussContent, discussImg,
// discussNum, discussPrice (fen), discussDelivery, status (0 waiting for the buyer), createTime}.
// Tables "notices", "orderNews", "pushShops" (seed, and pushOrderNews()): {id, shopId (0 = every
// shop), pushImg, pushContent, pushActivitytitle, pushActivitycontent, pushRelationId, createTime}.
// Table "readMarks": {userId, list, time} — when the account last opened each list (noReadNum).
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatApi {

    static void register(ApiServer s) {
        s.route("/shopkeeper/im/ShopRecommend", ChatApi::recommend);
        s.route("/shopkeeper/im/createDiscuss", ChatApi::createDiscuss);
        s.route("/shopkeeper/feedback/getTypeTree", ChatApi::reportTypes);
        s.route("/shopkeeper/feedback/addFeedBack", ChatApi::addFeedback);
        s.route("/shopkeeper/shop/addBlack", ChatApi::addBlack);
        s.route("/shopkeeper/shop/getBlackList/", ChatApi::blackList);
        s.route("/shopkeeper/shop/deleteBlackById/", ChatApi::deleteBlack);
        s.route("/shopkeeper/im/getPushNoticeList", req -> pushList(req, "notices"));
        s.route("/shopkeeper/im/getOrderNews", req -> pushList(req, "orderNews"));
        s.route("/shopkeeper/im/getPushShopList", req -> pushList(req, "pushShops"));
        s.route("/shopkeeper/im/noReadNum", ChatApi::unread);
    }

    /** An order message for a shop (for the order area when an order changes). */
    public static JsonObject pushOrderNews(Store store, long shopId, long orderId, String title, String content, String img) {
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId());
        n.addProperty("shopId", shopId);
        n.addProperty("pushRelationId", orderId);
        n.addProperty("pushActivitytitle", title);
        n.addProperty("pushActivitycontent", content);
        n.addProperty("pushContent", title);
        n.addProperty("pushImg", img == null ? "" : img);
        n.addProperty("createTime", AccountApi.now());
        store.table("orderNews").add(n);
        return n;
    }

    /** The shop's running items that can be sent as a card: 线下 0, 议价 1, 拼单 2, 直购 3, 拼团 4 (groupBuys). */
    static Object recommend(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        List<JsonObject> out = new ArrayList<>();
        if (shop != null) {
            HomeApi.syncFeeds(store);
            String shopId = Store.str(shop, "shopId");
            List<JsonObject> feeds = store.where("feeds", f -> Store.str(f, "shopId").equals(shopId)
                    && !HomeApi.bool(f, "deleted") && HomeApi.endType(store, f) == 1);
            feeds.sort(HomeApi.NEWEST_FIRST);
            for (JsonObject f : feeds) {
                JsonObject src = HomeApi.source(store, f);
                JsonObject r = new JsonObject();
                r.add("id", f.get("id"));
                r.add("relationType", f.get("relationType"));
                r.add("relationId", f.get("relationId"));
                r.add("shopId", f.get("shopId"));
                r.addProperty("content", Store.str(f, "feedContent"));
                JsonArray imgs = f.has("imgs") && f.get("imgs").isJsonArray() ? f.getAsJsonArray("imgs") : new JsonArray();
                r.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : Store.str(shop, "logo"));
                int showType = 0;
                int now = 0, before = 0, stock = 0;
                if (AccountApi.intOf(f, "relationType", 0) == 1) {
                    showType = 2;
                    if (src != null) {
                        now = AccountApi.intOf(src, "collagePrice", 0);
                        before = AccountApi.intOf(src, "alonePrice", 0);
                        stock = AccountApi.intOf(src, "collageTotal", 0);
                        if (!Store.str(src, "collageName").isEmpty()) r.addProperty("content", Store.str(src, "collageName"));
                    }
                } else if (src != null) {
                    int talk = AccountApi.intOf(src, "isTalk", 0);
                    if (talk == 3) continue; // a shared 拼团: the group buy itself is listed below
                    showType = talk == 1 ? 1 : talk == 2 ? 3 : 0;
                    now = AccountApi.intOf(src, "price", 0);
                    stock = AccountApi.intOf(src, "stock", 0);
                }
                r.addProperty("showType", showType);
                r.addProperty("nowPrice", now);
                r.addProperty("beforePrice", before);
                r.addProperty("stock", stock);
                out.add(r);
            }
            String uid = Store.str(req.account, "userId");
            List<JsonObject> groups = store.where("groupBuys", g -> Store.str(g, "shopUserId").equals(uid) && ActivityApi.groupState(g) == 1);
            groups.sort(HomeApi.NEWEST_FIRST);
            for (JsonObject g : groups) {
                JsonObject r = new JsonObject();
                r.add("id", g.get("id"));
                r.addProperty("relationType", 4);
                r.add("relationId", g.get("id"));
                r.add("shopId", shop.get("shopId"));
                r.addProperty("content", Store.str(g, "activityName"));
                r.addProperty("img", ShopData.firstImage(g, "images"));
                r.addProperty("showType", 4);
                r.addProperty("nowPrice", AccountApi.intOf(g, "activityPrice", 0));
                r.addProperty("beforePrice", AccountApi.intOf(g, "originalPrice", 0));
                r.addProperty("stock", AccountApi.intOf(g, "shopTotal", 0));
                out.add(r);
            }
        }
        return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 15));
    }

    /** A bargaining order for a 议价 post, agreed in a chat; answers its id. */
    static Object createDiscuss(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        JsonObject m = store.find("messages", "id", req.param("messageId", ""));
        if (shop == null || m == null || HomeApi.bool(m, "deleted") || !Store.str(m, "shopId").equals(Store.str(shop, "shopId"))) {
            return Reply.code(Reply.FAIL, "商品不存在");
        }
        if (AccountApi.intOf(m, "status", 1) == 0) return Reply.code(Reply.FAIL, "该商品已停止议价");
        int num = req.intParam("discussNum", 0);
        int price = req.intParam("discussPrice", -1);
        if (num <= 0) return Reply.code(Reply.FAIL, "请填写数量");
        if (price < 0) return Reply.code(Reply.FAIL, "请填写价格");
        if (AccountApi.intOf(m, "stock", 0) > 0 && num > AccountApi.intOf(m, "stock", 0)) return Reply.code(Reply.FAIL, "库存不足");
        JsonObject d = new JsonObject();
        d.addProperty("id", store.nextId());
        d.add("shopId", shop.get("shopId"));
        d.add("messageId", m.get("id"));
        d.addProperty("discussName", req.param("discussName", Store.str(m, "articleTitle")));
        d.addProperty("discussContent", req.param("discussContent", ""));
        d.addProperty("discussImg", req.param("discussImg", ""));
        d.addProperty("discussNum", num);
        d.addProperty("discussPrice", price);
        d.addProperty("discussDelivery", req.intParam("discussDelivery", AccountApi.intOf(m, "deliverType", 0)));
        d.addProperty("status", 0);
        d.addProperty("createTime", AccountApi.now());
        store.table("discussOrders").add(d);
        return d.get("id");
    }

    static Object reportTypes(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        String type = req.param("type", "1");
        return CertApi.tree(store.where("reportTypes", o -> Store.str(o, "type").equals(type)), "0");
    }

    static Object addFeedback(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        String content = req.param("content", "").trim();
        if (content.isEmpty()) return Reply.code(Reply.FAIL, "请填写内容");
        String subId = req.param("subId", "");
        JsonObject reason = store.find("reportTypes", "id", subId);
        if (!subId.isEmpty() && reason == null) return Reply.code(Reply.FAIL, "举报类型不存在");
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId());
        f.add("userId", req.account.get("userId"));
        f.add("shopId", req.account.get("shopId"));
        f.addProperty("content", content);
        AccountApi.copy(req, f, "counCode", "imgPaths", "subId", "subType");
        f.addProperty("typeName", req.param("typeName", reason == null ? "" : Store.str(reason, "name")));
        f.addProperty("createTime", AccountApi.now());
        store.table("feedbacks").add(f);
        return f.get("id");
    }

    static Object addBlack(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        if (shop == null) return Reply.code(Reply.SHOP_PERFECT_INFORMATION, "您的店铺信息还未完善。");
        String sub = imId(req.param("blackSub", ""));
        if (sub.isEmpty()) return Reply.code(Reply.FAIL, "用户不存在");
        String shopId = Store.str(shop, "shopId");
        JsonObject b = store.first("blacklist", o -> Store.str(o, "shopId").equals(shopId) && Store.str(o, "blackSub").equals(sub));
        if (b == null) {
            b = new JsonObject();
            b.addProperty("id", store.nextId());
            b.add("shopId", shop.get("shopId"));
            b.addProperty("blackSub", sub);
            store.table("blacklist").add(b);
        }
        b.addProperty("blackType", req.intParam("blackType", 0));
        b.addProperty("logo", req.param("logo", ""));
        b.addProperty("name", req.param("name", ""));
        b.addProperty("createTime", AccountApi.now());
        return b.deepCopy();
    }

    static Object blackList(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        String shopId = shop == null ? "-" : Store.str(shop, "shopId");
        List<JsonObject> rows = store.where("blacklist", o -> Store.str(o, "shopId").equals(shopId));
        rows.sort(HomeApi.NEWEST_FIRST);
        return Reply.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 15));
    }

    /** Removes by the blocked user's id (with or without its IM prefix). */
    static Object deleteBlack(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        String shopId = shop == null ? "-" : Store.str(shop, "shopId");
        String sub = imId(req.param("id", ""));
        boolean removed = store.table("blacklist").removeIf(o -> Store.str(o, "shopId").equals(shopId)
                && Store.str(o, "blackSub").equals(sub));
        return removed ? null : Reply.code(Reply.FAIL, "该用户不在黑名单中");
    }

    static String imId(String id) {
        String s = id == null ? "" : id.trim();
        for (String p : new String[]{"general", "shopkeeper"}) if (s.startsWith(p)) s = s.substring(p.length());
        return s;
    }

    static Object pushList(ApiServer.Req req, String table) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        List<JsonObject> rows = forShop(store, req.account, table);
        rows.sort(HomeApi.NEWEST_FIRST);
        String userId = Store.str(req.account, "userId");
        store.table("readMarks").removeIf(o -> Store.str(o, "userId").equals(userId) && Store.str(o, "list").equals(table));
        JsonObject mark = new JsonObject();
        mark.addProperty("userId", userId);
        mark.addProperty("list", table);
        mark.addProperty("time", AccountApi.now());
        store.table("readMarks").add(mark);
        return Reply.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 15));
    }

    static List<JsonObject> forShop(Store store, JsonObject account, String table) {
        JsonObject shop = AccountApi.shopOf(store, account);
        String shopId = shop == null ? "-" : Store.str(shop, "shopId");
        return store.where(table, o -> AccountApi.longOf(o, "shopId", 0) == 0 || Store.str(o, "shopId").equals(shopId));
    }

    /** Messages newer than the last time each list was opened. */
    static Object unread(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        String userId = Store.str(req.account, "userId");
        JsonObject d = new JsonObject();
        int total = 0;
        String[][] lists = {{"notices", "noticeNum"}, {"orderNews", "orderNum"}, {"pushShops", "shopNum"}};
        for (String[] l : lists) {
            JsonObject mark = store.first("readMarks", o -> Store.str(o, "userId").equals(userId) && Store.str(o, "list").equals(l[0]));
            String since = mark == null ? "" : Store.str(mark, "time");
            int n = 0;
            for (JsonObject o : forShop(store, req.account, l[0])) if (Store.str(o, "createTime").compareTo(since) > 0) n++;
            d.addProperty(l[1], n);
            total += n;
        }
        d.addProperty("total", total);
        return d;
    }
}

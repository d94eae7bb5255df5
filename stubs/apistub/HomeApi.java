// Part of the API server stand-in: the shop's feed (动态 / 活动 / 历史 lists), likes, taking a post
// off the shelf or deleting it, post details, publishing short posts and long articles, comments,
// replies and comment likes.
//
// Table "messages": what createMessage/ publishes {id, shopId, userId, articleType (1 short,
// 2 long), articleTitle, articleContent (long: JSON ContentBean), articleText (plain text), imgs
// (the ids sent), images [urls], isTalk (0 plain, 1 议价, 2 直购, 3 shared 拼团 with mountId),
// isView, price (fen), stock, deliverType, mountId, status (1 running, 0 stopped), deleted,
// lookView, createTime}.
// Table "feeds": one row per published item {id, shopId, relationType (1 拼单 → table
// "collages", 2 long / 3 short → table "messages"), relationId, feedContent, imgs [urls],
// showType (0 plain post, 1 with sale/activity), endType (1 running, 0 ended), offShelf, deleted,
// exposure, shares, orderNum, createTime}. Other areas add theirs with addFeed() and end them
// with endFeeds().
// Table "feedLikes": {feedId, liker ("shopkeeper"+userId / "general"+buyerId)}.
// Table "comments": {id, relationId (= topId), relationType, feedId, pid (0 = top level, else the
// top-level comment), userId, liker, replyName, replyHead, toName, content, createTime}.
// Table "commentLikes": {commentId, liker}.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi {

    static void register(ApiServer s) {
        s.route("/shopkeeper/homepage/shopMessageList/", req -> list(req, "all"));
        s.route("/shopkeeper/homepage/shopactivityList/", req -> list(req, "activity"));
        s.route("/shopkeeper/homepage/shopexpireList/", req -> list(req, "expired"));
        s.route("/shopkeeper/homepage/addLikes/", req -> like(req, true));
        s.route("/shopkeeper/homepage/cancelLikes/", req -> like(req, false));
        s.route("/shopkeeper/homepage/offInfo/", HomeApi::offShelf);
        s.route("/shopkeeper/homepage/delInfo/", HomeApi::delete);
        s.route("/shopkeeper/homepage/getInfo/", HomeApi::info);
        s.route("/shopkeeper/homepage/createMessage/", HomeApi::createMessage);
        s.route("/shopkeeper/homepage/getcomments/", HomeApi::comments);
        s.route("/shopkeeper/homepage/secondLevelComments/", HomeApi::replies);
        s.route("/shopkeeper/homepage/addComment/", HomeApi::addComment);
        s.route("/shopkeeper/homepage/addCommentLikes/", req -> likeComment(req, true));
        s.route("/shopkeeper/homepage/cancelCommentLikes/", req -> likeComment(req, false));
    }

    // ---- for other areas ----

    /** Adds a published item of a shop to its feed; returns the feed row. */
    public static JsonObject addFeed(Store store, long shopId, int relationType, long relationId, String content,
                                     JsonArray imgs, int showType) {
        JsonObject f = new JsonObject();
        f.addProperty("id", store.nextId());
        f.addProperty("shopId", shopId);
        f.addProperty("relationType", relationType);
        f.addProperty("relationId", relationId);
        f.addProperty("feedContent", content == null ? "" : content);
        f.add("imgs", imgs == null ? new JsonArray() : imgs);
        f.addProperty("showType", showType);
        f.addProperty("endType", 1);
        f.addProperty("offShelf", false);
        f.addProperty("deleted", false);
        f.addProperty("exposure", 0);
        f.addProperty("shares", 0);
        f.addProperty("orderNum", 0);
        f.addProperty("createTime", AccountApi.now());
        store.table("feeds").add(f);
        return f;
    }

    /** Moves the feed items of a stopped or finished activity/post to the history list. */
    public static void endFeeds(Store store, int relationType, long relationId) {
        for (JsonObject f : feedsOf(store, relationType, relationId)) f.addProperty("endType", 0);
    }

    /**
     * Gives every post of table "messages" and every 拼单 of table "collages" that has no feed row
     * yet (seeded ones) its feed row, dated like its source, and links seeded comments and likes
     * (which name their post by relationType/relationId) to the feed row.
     */
    static void syncFeeds(Store store) {
        for (String table : new String[]{"messages", "collages"}) {
            for (JsonObject src : new ArrayList<>(store.table(table))) {
                int type = table.equals("collages") ? 1 : AccountApi.intOf(src, "articleType", 1) == 2 ? 2 : 3;
                long id = AccountApi.longOf(src, "id", -1);
                if (!feedsOf(store, type, id).isEmpty()) continue;
                JsonObject owner = store.find("accounts", "userId",
                        Store.str(src, src.has("userId") ? "userId" : "shopUserId"));
                long shopId = AccountApi.longOf(src, "shopId", owner == null ? 0 : AccountApi.longOf(owner, "shopId", 0));
                JsonElement imgs = src.get("images");
                JsonArray images = imgs != null && imgs.isJsonArray() ? imgs.getAsJsonArray().deepCopy()
                        : UploadApi.resolve(store, imgs == null ? Store.str(src, "imgs") : imgs.getAsString());
                String content = type == 1 ? Store.str(src, "collageName")
                        : type == 2 ? Store.str(src, "articleTitle") : Store.str(src, "articleContent");
                int showType = type == 1 || AccountApi.intOf(src, "isTalk", 0) != 0 ? 1 : 0;
                JsonObject f = addFeed(store, shopId, type, id, content, images, showType);
                if (!Store.str(src, "createTime").isEmpty()) f.addProperty("createTime", Store.str(src, "createTime"));
                if (bool(src, "deleted")) f.addProperty("deleted", true);
            }
        }
        // seeded comments and likes name their post by relationType/relationId
        for (String t : new String[]{"comments", "feedLikes"}) {
            for (JsonObject o : store.table(t)) {
                if (o.has("feedId")) continue;
                List<JsonObject> fs = feedsOf(store, AccountApi.intOf(o, "relationType", 0), AccountApi.longOf(o, "relationId", -2));
                if (!fs.isEmpty()) o.add("feedId", fs.get(0).get("id"));
            }
        }
    }

    static List<JsonObject> feedsOf(Store store, int relationType, long relationId) {
        return store.where("feeds", f -> AccountApi.intOf(f, "relationType", 0) == relationType
                && AccountApi.longOf(f, "relationId", -1) == relationId);
    }

    // ---- feed ----

    static Object list(ApiServer.Req req, String which) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        if (shop == null) return Reply.ok(Reply.page(new ArrayList<>(), 1, 15));
        syncFeeds(store);
        String shopId = Store.str(shop, "shopId");
        String today = LocalDate.now().toString();
        boolean todayOnly = "1".equals(req.param("day"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.table("feeds")) {
            if (!Store.str(f, "shopId").equals(shopId) || bool(f, "deleted")) continue;
            if (todayOnly && !Store.str(f, "createTime").startsWith(today)) continue;
            int end = endType(store, f);
            boolean keep;
            if (which.equals("all")) keep = !bool(f, "offShelf");
            else if (which.equals("activity")) keep = end == 1 && AccountApi.intOf(f, "showType", 0) != 0;
            else keep = end == 0;
            if (keep) rows.add(f);
        }
        rows.sort(NEWEST_FIRST);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject f : rows) views.add(feedView(store, f, req.account));
        return Reply.page(views, req.intParam("pageNum", 1), req.intParam("pageSize", 15));
    }

    static final Comparator<JsonObject> NEWEST_FIRST = Comparator
            .comparing((JsonObject o) -> Store.str(o, "createTime"))
            .thenComparingLong(o -> AccountApi.longOf(o, "id", 0))
            .reversed();

    static JsonObject feedView(Store store, JsonObject f, JsonObject viewer) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "shopId", "relationType", "relationId", "feedContent", "showType", "createTime"}) {
            if (f.has(k)) v.add(k, f.get(k));
        }
        String rid = Store.str(f, "relationId");
        List<JsonObject> stats = store.where("contentStats", o -> Store.str(o, "relationId").equals(rid));
        v.addProperty("exposure", AccountApi.intOf(f, "exposure", 0) + sum(stats, "exposure"));
        v.addProperty("shares", AccountApi.intOf(f, "shares", 0) + sum(stats, "share"));
        JsonArray imgs = f.has("imgs") && f.get("imgs").isJsonArray() ? f.getAsJsonArray("imgs") : new JsonArray();
        v.add("imgs", imgs);
        boolean video = false;
        for (JsonElement e : imgs) video |= e.getAsString().toLowerCase().endsWith(".mp4");
        v.addProperty("feedType", video ? 2 : imgs.size() > 0 ? 1 : 0);
        String feedId = Store.str(f, "id");
        v.addProperty("likes", sum(stats, "likes") + store.where("feedLikes", o -> Store.str(o, "feedId").equals(feedId)).size());
        v.addProperty("likeType", liked(store, "feedLikes", "feedId", feedId, viewer) ? 1 : 0);
        v.addProperty("comments", store.where("comments", o -> Store.str(o, "feedId").equals(feedId)).size());
        v.addProperty("endType", endType(store, f));
        v.addProperty("orderNum", orderNum(store, f));
        JsonObject shop = store.find("shops", "shopId", Store.str(f, "shopId"));
        v.addProperty("shopName", shop == null ? "" : Store.str(shop, "name"));
        return v;
    }

    /** 0 once taken off the shelf, ended by its area, stopped, or past its end time. */
    static int endType(Store store, JsonObject f) {
        if (bool(f, "offShelf") || AccountApi.intOf(f, "endType", 1) == 0) return 0;
        JsonObject src = source(store, f);
        if (src != null) {
            if (bool(src, "stopped") || bool(src, "deleted")) return 0;
            if (AccountApi.intOf(f, "relationType", 0) != 1 && AccountApi.intOf(src, "status", 1) == 0) return 0;
            for (String k : new String[]{"collageEndTime", "endTime"}) {
                if (past(Store.str(src, k))) return 0;
            }
        }
        return 1;
    }

    /** Paid orders that joined a 拼单 (order detail type 2, joinId = the collage); else the stored count. */
    static int orderNum(Store store, JsonObject f) {
        if (AccountApi.intOf(f, "relationType", 0) != 1) return AccountApi.intOf(f, "orderNum", 0);
        String rid = Store.str(f, "relationId");
        return store.where("orders", o -> ShopData.paid(o) && AccountApi.intOf(ShopData.detail(o), "detailType", 0) == 2
                && Store.str(ShopData.detail(o), "joinId").equals(rid)).size();
    }

    static int sum(List<JsonObject> rows, String key) {
        int n = 0;
        for (JsonObject o : rows) n += AccountApi.intOf(o, key, 0);
        return n;
    }

    /** The published thing behind a feed row: a collage (1) or a message (2, 3). */
    static JsonObject source(Store store, JsonObject f) {
        int type = AccountApi.intOf(f, "relationType", 0);
        String id = Store.str(f, "relationId");
        return store.find(type == 1 ? "collages" : "messages", "id", id);
    }

    static JsonObject ownFeed(ApiServer.Req req) {
        syncFeeds(req.server.store);
        JsonObject shop = AccountApi.shopOf(req.server.store, req.account);
        JsonObject f = req.server.store.find("feeds", "id", req.param("feedId", ""));
        if (f == null || shop == null || bool(f, "deleted") || !Store.str(f, "shopId").equals(Store.str(shop, "shopId"))) return null;
        return f;
    }

    static Object like(ApiServer.Req req, boolean add) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        syncFeeds(store);
        JsonObject f = store.find("feeds", "id", req.param("feedId", ""));
        if (f == null || bool(f, "deleted")) return Reply.code(Reply.FAIL, "内容不存在或已删除");
        String feedId = Store.str(f, "id");
        String liker = liker(req.account);
        store.table("feedLikes").removeIf(o -> Store.str(o, "feedId").equals(feedId) && Store.str(o, "liker").equals(liker));
        if (add) {
            JsonObject l = new JsonObject();
            l.addProperty("feedId", feedId);
            l.addProperty("liker", liker);
            store.table("feedLikes").add(l);
        }
        JsonObject v = feedView(store, f, req.account);
        JsonObject d = new JsonObject();
        d.add("likes", v.get("likes"));
        d.add("likeType", v.get("likeType"));
        return d;
    }

    static Object offShelf(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject f = ownFeed(req);
        if (f == null) return Reply.code(Reply.FAIL, "内容不存在或已删除");
        if (endType(store, f) == 0) return Reply.code(Reply.FAIL, "历史记录不允许下架");
        if (AccountApi.intOf(f, "showType", 0) == 0) return Reply.code(Reply.FAIL, "长短文不允许下架");
        f.addProperty("offShelf", true);
        f.addProperty("endType", 0);
        f.addProperty("offTime", AccountApi.now());
        JsonObject src = source(store, f);
        if (src != null && AccountApi.intOf(f, "relationType", 0) != 1) src.addProperty("status", 0);
        return null;
    }

    static Object delete(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject f = ownFeed(req);
        if (f == null) return Reply.code(Reply.FAIL, "内容不存在或已删除");
        f.addProperty("deleted", true);
        JsonObject src = source(store, f);
        if (src != null && AccountApi.intOf(f, "relationType", 0) != 1) {
            src.addProperty("deleted", true);
            src.addProperty("status", 0);
        }
        return null;
    }

    // ---- details ----

    static Object info(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        syncFeeds(store);
        int type = req.intParam("relationType", 0);
        String id = req.param("relationId", "");
        JsonObject src = store.find(type == 1 ? "collages" : "messages", "id", id);
        if (src == null || bool(src, "deleted")) return Reply.code(Reply.FAIL, "内容不存在或已删除");
        JsonObject d = src.deepCopy();
        if (!d.has("images") || !d.get("images").isJsonArray()) {
            d.add("images", UploadApi.resolve(store, Store.str(src, d.has("images") ? "images" : "imgs")));
        }
        List<JsonObject> feeds = feedsOf(store, type, AccountApi.longOf(src, "id", -1));
        if (!feeds.isEmpty()) {
            JsonObject v = feedView(store, feeds.get(0), req.account);
            for (String k : new String[]{"likes", "likeType", "comments", "shares", "exposure"}) d.add(k, v.get(k));
            d.add("feedId", v.get("id"));
        }
        return d;
    }

    // ---- publishing ----

    static Object createMessage(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        if (shop == null) return Reply.code(Reply.SHOP_PERFECT_INFORMATION, "您的店铺信息还未完善。");
        String articleType = req.param("articleType", "1");
        String title = req.param("articleTitle", "").trim();
        String content = req.param("articleContent", "");
        String isTalk = req.param("isTalk", "0");
        if (!articleType.equals("1") && !articleType.equals("2")) return Reply.code(Reply.FAIL, "内容类型错误");
        if (content.trim().isEmpty()) return Reply.code(Reply.FAIL, "请先填写内容");
        JsonArray images = UploadApi.resolve(store, req.param("imgs", ""));
        String text = content;
        if (articleType.equals("2")) {
            if (title.isEmpty()) return Reply.code(Reply.FAIL, "请填写标题");
            JsonArray items;
            try {
                items = JsonParser.parseString(content).getAsJsonObject().getAsJsonArray("data");
            } catch (RuntimeException e) {
                return Reply.code(Reply.FAIL, "内容格式错误");
            }
            StringBuilder sb = new StringBuilder();
            JsonArray media = new JsonArray();
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                int t = AccountApi.intOf(it, "type", 1);
                String c = Store.str(it, "content");
                if (c.isEmpty()) continue;
                if (t == 1) sb.append(sb.length() > 0 ? "\n" : "").append(c);
                else media.add(c);
            }
            text = sb.toString();
            if (images.size() == 0) images = media;
        }
        boolean sale = isTalk.equals("1") || isTalk.equals("2") || isTalk.equals("3");
        if (sale && AccountApi.intOf(shop, "setMeal", 1) != 3) {
            return Reply.code(50505, "您不能发布下单活动的信息，更多权限请购买套餐");
        }
        int price = req.intParam("price", -1);
        int stock = req.intParam("stock", -1);
        if ((isTalk.equals("1") || isTalk.equals("2")) && (price <= 0 || stock <= 0)) {
            return Reply.code(Reply.FAIL, "请设置价格等信息");
        }
        if (isTalk.equals("3") && req.param("mountId", "").isEmpty()) return Reply.code(Reply.FAIL, "缺少活动");

        JsonObject m = new JsonObject();
        m.addProperty("id", store.nextId());
        m.add("shopId", shop.get("shopId"));
        m.add("userId", req.account.get("userId"));
        m.addProperty("shopUserId", Store.str(req.account, "userId"));
        m.addProperty("articleType", Integer.parseInt(articleType));
        m.addProperty("articleTitle", title);
        m.addProperty("articleContent", content);
        m.addProperty("articleText", text);
        m.addProperty("imgs", req.param("imgs", ""));
        m.add("images", images);
        m.addProperty("isTalk", sale ? Integer.parseInt(isTalk) : 0);
        m.addProperty("isView", req.param("isView", "1"));
        m.addProperty("price", Math.max(price, 0));
        m.addProperty("stock", Math.max(stock, 0));
        m.addProperty("deliverType", req.intParam("deliverType", 0));
        m.addProperty("mountId", req.param("mountId", ""));
        m.addProperty("status", 1);
        m.addProperty("deleted", false);
        m.addProperty("lookView", 0);
        m.addProperty("createTime", AccountApi.now());
        store.table("messages").add(m);
        JsonObject f = addFeed(store, AccountApi.longOf(shop, "shopId", 0), articleType.equals("2") ? 2 : 3,
                m.get("id").getAsLong(), articleType.equals("2") ? title : content, images.deepCopy(), sale ? 1 : 0);
        JsonObject d = new JsonObject();
        d.add("id", m.get("id"));
        d.add("feedId", f.get("id"));
        return d;
    }

    // ---- comments ----

    static Object comments(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        String relationId = req.param("id", "");
        List<JsonObject> rows = store.where("comments", c -> Store.str(c, "relationId").equals(relationId)
                && AccountApi.longOf(c, "pid", 0) == 0);
        rows.sort(NEWEST_FIRST);
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : rows) views.add(commentView(store, c, req.account));
        return Reply.page(views, req.intParam("pageNum", 1), req.intParam("pageSize", 15));
    }

    static Object replies(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        String top = req.param("id", "");
        List<JsonObject> rows = store.where("comments", c -> Store.str(c, "pid").equals(top));
        rows.sort(NEWEST_FIRST.reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : rows) views.add(commentView(store, c, req.account));
        return Reply.page(views, req.intParam("pageNum", 1), req.intParam("pageSize", 15));
    }

    static JsonObject commentView(Store store, JsonObject c, JsonObject viewer) {
        JsonObject v = new JsonObject();
        String id = Store.str(c, "id");
        v.add("id", c.get("id"));
        v.add("topId", c.get("relationId"));
        v.add("relationType", c.get("relationType"));
        v.add("feedId", c.get("feedId"));
        v.add("pid", c.get("pid"));
        v.add("replyId", c.get("userId"));
        v.addProperty("replyName", Store.str(c, "replyName"));
        v.addProperty("replyHead", Store.str(c, "replyHead"));
        v.addProperty("toName", Store.str(c, "toName"));
        v.addProperty("content", Store.str(c, "content"));
        v.addProperty("createTime", Store.str(c, "createTime"));
        v.addProperty("likes", store.where("commentLikes", o -> Store.str(o, "commentId").equals(id)).size());
        v.addProperty("likeType", liked(store, "commentLikes", "commentId", id, viewer) ? 1 : 0);
        v.addProperty("secondLevel", store.where("comments", o -> Store.str(o, "pid").equals(id)).size());
        return v;
    }

    static Object addComment(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        String content = req.param("content", "").trim();
        if (content.isEmpty()) return Reply.code(Reply.FAIL, "请先添加回复内容");
        syncFeeds(store);
        JsonObject c = new JsonObject();
        if ("2".equals(req.param("replyType", "1"))) {
            JsonObject parent = store.find("comments", "id", req.param("fromId", ""));
            if (parent == null) parent = store.find("comments", "id", req.param("pid", ""));
            if (parent == null) return Reply.code(Reply.FAIL, "评论不存在");
            JsonObject top = AccountApi.longOf(parent, "pid", 0) == 0 ? parent : store.find("comments", "id", Store.str(parent, "pid"));
            if (top == null) top = parent;
            c.add("relationId", top.get("relationId"));
            c.add("relationType", top.get("relationType"));
            c.add("feedId", top.get("feedId"));
            c.add("pid", top.get("id"));
            c.addProperty("toName", Store.str(parent, "replyName"));
        } else {
            JsonObject f = store.find("feeds", "id", req.param("feedId", ""));
            if (f == null) {
                String rid = req.param("topId", "");
                String rt = req.param("relationType", "");
                f = store.first("feeds", o -> Store.str(o, "relationId").equals(rid) && Store.str(o, "relationType").equals(rt));
            }
            if (f == null || bool(f, "deleted")) return Reply.code(Reply.FAIL, "内容不存在或已删除");
            c.add("relationId", f.get("relationId"));
            c.add("relationType", f.get("relationType"));
            c.add("feedId", f.get("id"));
            c.addProperty("pid", 0);
            c.addProperty("toName", "");
        }
        JsonObject shop = AccountApi.shopOf(store, req.account);
        c.addProperty("id", store.nextId());
        c.add("userId", req.account.get("userId"));
        c.addProperty("liker", liker(req.account));
        c.addProperty("replyName", shop != null ? Store.str(shop, "name") : Store.str(req.account, "nikename"));
        c.addProperty("replyHead", shop != null && !Store.str(shop, "logo").isEmpty() ? Store.str(shop, "logo") : Store.str(req.account, "icon"));
        c.addProperty("content", content);
        c.addProperty("createTime", AccountApi.now());
        store.table("comments").add(c);
        return commentView(store, c, req.account);
    }

    static Object likeComment(ApiServer.Req req, boolean add) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject c = store.find("comments", "id", req.param("commentId", ""));
        if (c == null) return Reply.code(Reply.FAIL, "评论不存在");
        String id = Store.str(c, "id");
        String liker = liker(req.account);
        store.table("commentLikes").removeIf(o -> Store.str(o, "commentId").equals(id) && Store.str(o, "liker").equals(liker));
        if (add) {
            JsonObject l = new JsonObject();
            l.addProperty("commentId", id);
            l.addProperty("liker", liker);
            store.table("commentLikes").add(l);
        }
        return commentView(store, c, req.account);
    }

    // ---- helpers ----

    static String liker(JsonObject account) {
        return "shopkeeper" + Store.str(account, "userId");
    }

    static boolean liked(Store store, String table, String key, String id, JsonObject viewer) {
        if (viewer == null) return false;
        String liker = liker(viewer);
        return store.first(table, o -> Store.str(o, key).equals(id) && Store.str(o, "liker").equals(liker)) != null;
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsString().equals("true") || e.getAsString().equals("1"));
    }

    static boolean past(String time) {
        try {
            return LocalDateTime.parse(time, AccountApi.TIME).isBefore(LocalDateTime.now());
        } catch (RuntimeException e) {
            return false;
        }
    }
}

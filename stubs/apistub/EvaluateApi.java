// Part of the API server stand-in: buyers' evaluations of the shop (table evaluations), their
// list and detail, and the shop's reply, which is kept with the evaluation (userType 2) and shown
// under it. The app sends the reply as GET evaluateInfo with `conten`; the POST addEvaluate form
// does the same.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apistub.ShopData.auth;
import static apistub.ShopData.blank;
import static apistub.ShopData.bodyStr;
import static apistub.ShopData.lng;
import static apistub.ShopData.mine;
import static apistub.ShopData.mineBy;
import static apistub.ShopData.newestFirst;
import static apistub.ShopData.now;
import static apistub.ShopData.num;

public class EvaluateApi {

    static void register(ApiServer s) {
        ShopData.setup(s);
        Store st = s.store;

        s.route("/shopkeeper/work/shopEvaluateList", auth((req, uid) -> {
            List<JsonObject> rows = mine(st, "evaluations", uid);
            newestFirst(rows, "createTime", "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : rows) {
                JsonObject r = new JsonObject();
                r.addProperty("id", lng(e, "id"));
                r.addProperty("orderId", lng(e, "orderId"));
                r.addProperty("nickName", Store.str(e, "nickName"));
                r.addProperty("icon", Store.str(e, "icon"));
                r.addProperty("createTime", Store.str(e, "createTime"));
                r.addProperty("evaluateContent", Store.str(e, "evaluateContent"));
                r.addProperty("goodsImg", Store.str(e, "goodsImg"));
                r.addProperty("goodsBriefly", Store.str(e, "goodsBriefly"));
                r.addProperty("goodsPrice", num(e, "goodsPrice"));
                JsonObject reply = shopReply(e);
                r.addProperty("shopEva", reply == null ? "" : Store.str(reply, "evaluateContent"));
                out.add(r);
            }
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        // {id} shows the evaluation; {id, conten, orderId} first adds the shop's reply
        s.route("/shopkeeper/work/evaluateInfo", auth((req, uid) -> {
            JsonObject e = mineBy(st, "evaluations", uid, "id", req.param("id"));
            if (e == null) return Reply.code(50000, "评价不存在");
            if (req.query.containsKey("conten")) {
                Reply refused = reply(e, req.param("conten"));
                if (refused != null) return refused;
            }
            return detail(e);
        }));

        s.route("/shopkeeper/work/addEvaluate", auth((req, uid) -> {
            JsonObject e = mineBy(st, "evaluations", uid, "id", bodyStr(req, "id"));
            if (e == null) return Reply.code(50000, "评价不存在");
            Reply refused = reply(e, bodyStr(req, "conten"));
            return refused != null ? refused : detail(e);
        }));
    }

    private static Reply reply(JsonObject e, String content) {
        if (blank(content)) return Reply.code(50000, "请输入回评内容");
        if (shopReply(e) != null) return Reply.code(50000, "您已回评过该评价");
        JsonObject r = new JsonObject();
        r.addProperty("userType", 2);
        r.addProperty("evaluateContent", content.trim());
        r.addProperty("createTime", now());
        r.add("imgs", new JsonArray());
        replies(e).add(r);
        return null;
    }

    private static JsonArray replies(JsonObject e) {
        JsonElement l = e.get("list");
        if (l == null || !l.isJsonArray()) {
            l = new JsonArray();
            e.add("list", l);
        }
        return l.getAsJsonArray();
    }

    private static JsonObject shopReply(JsonObject e) {
        JsonObject found = null;
        for (JsonElement r : replies(e)) if (num(r.getAsJsonObject(), "userType") == 2) found = r.getAsJsonObject();
        return found;
    }

    private static JsonObject detail(JsonObject e) {
        JsonObject v = new JsonObject();
        v.addProperty("id", lng(e, "id"));
        v.addProperty("orderId", lng(e, "orderId"));
        v.addProperty("nickName", Store.str(e, "nickName"));
        v.addProperty("icon", Store.str(e, "icon"));
        v.addProperty("createTime", Store.str(e, "createTime"));
        v.addProperty("evaluateContent", Store.str(e, "evaluateContent"));
        v.addProperty("goodsImg", Store.str(e, "goodsImg"));
        v.addProperty("goodsBriefly", Store.str(e, "goodsBriefly"));
        v.addProperty("goodsPrice", num(e, "goodsPrice"));
        v.add("imgs", e.has("imgs") ? e.get("imgs").deepCopy() : new JsonArray());
        JsonArray list = new JsonArray();
        for (JsonElement r : replies(e)) {
            JsonObject c = r.getAsJsonObject().deepCopy();
            if (!c.has("imgs")) c.add("imgs", new JsonArray());
            list.add(c);
        }
        v.add("list", list);
        // the shop may reply once
        v.addProperty("canEva", shopReply(e) == null ? 1 : 0);
        return v;
    }
}

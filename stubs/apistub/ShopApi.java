// Part of the API server stand-in: the owner's profile and the shop's settings (logo, name,
// description, business status and hours, address, chat auto-reply) and its customer-service
// phones (clerks). Every change is stored and shown by the next load.
//
// Table "shops": {shopId, userId, shopNo, name, logo, details, status (0 整改, 1 营业, 2 歇业),
// businessWeek, businessTime, addressInfo, latitude, longitude, provCode, cityCode, counCode,
// replyStatus (0..3), newReply, oldReply, setMeal (1 认证号, 2 宣传号, 3 服务号), woStatus,
// followCount, createTime}.
// Table "clerks": {id, shopId, name, phone}.
package apistub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ShopApi {


    static void register(ApiServer s) {
        s.route("/shopkeeper/shop/getUserInfo/", ShopApi::userInfo);
        s.route("/shopkeeper/shop/updateUser/", ShopApi::updateUser);
        s.route("/shopkeeper/shop/getShopInfo", ShopApi::shopInfo);
        s.route("/shopkeeper/shop/updateShopInfo/", ShopApi::updateShop);
        s.route("/shopkeeper/shop/getClerkAll/", ShopApi::clerks);
        s.route("/shopkeeper/shop/saveClerk/", ShopApi::saveClerk);
        s.route("/shopkeeper/shop/deleteclerkById/", ShopApi::deleteClerk);
    }

    static Object userInfo(ApiServer.Req req) {
        if (req.account == null) return AccountApi.needLogin();
        JsonObject d = new JsonObject();
        for (String k : new String[]{"userId", "nikename", "icon", "phone", "username", "sex", "birthDate", "shopId"}) {
            if (req.account.has(k)) d.add(k, req.account.get(k));
        }
        return d;
    }

    static Object updateUser(ApiServer.Req req) {
        if (req.account == null) return AccountApi.needLogin();
        String nick = req.param("nikename");
        if (nick != null && (nick.trim().isEmpty() || nick.trim().length() > 20)) return Reply.code(Reply.FAIL, "昵称长度为1-20个字");
        if (nick != null) req.account.addProperty("nikename", nick.trim());
        AccountApi.copy(req, req.account, "icon", "sex", "birthDate");
        return userInfo(req);
    }

    static Object shopInfo(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        if (shop == null) return Reply.code(Reply.SHOP_NO_EXISTENCE, "暂未申请店铺请先申请开店。");
        JsonObject d = shop.deepCopy();
        String shopId = Store.str(shop, "shopId");
        d.addProperty("isClerk", store.where("clerks", c -> Store.str(c, "shopId").equals(shopId)).isEmpty() ? 0 : 1);
        d.addProperty("orderCount", store.where("orders", o -> Store.str(o, "shopId").equals(shopId)).size());
        JsonObject cert = CertApi.certOf(store, req.account);
        d.addProperty("zjStatus", cert == null ? 0 : AccountApi.intOf(cert, "zjStatus", 0));
        d.addProperty("attestationStatus", cert == null ? 0 : AccountApi.intOf(cert, "adapayStatus", 0));
        if (!d.has("counCode")) d.addProperty("counCode", 0);
        return d;
    }

    /** Changes the fields the request gives with a value; an empty value leaves a field as it is. */
    static Object updateShop(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        if (shop == null) return Reply.code(Reply.SHOP_PERFECT_INFORMATION, "您的店铺信息还未完善。");
        String name = req.param("name", "").trim();
        if (name.length() > 20) return Reply.code(Reply.FAIL, "店铺名称最多20个字");
        if (!name.isEmpty()) {
            for (JsonObject other : store.table("shops")) {
                if (other != shop && Store.str(other, "name").equals(name)) return Reply.code(50802, "该店铺名称已被使用");
            }
        }
        if (!inRange(req.param("status", ""), 0, 2)) return Reply.code(Reply.FAIL, "营业状态错误");
        if (!inRange(req.param("replyStatus", ""), 0, 3)) return Reply.code(Reply.FAIL, "自动回复设置错误");
        for (String k : new String[]{"latitude", "longitude", "counCode"}) {
            String v = req.param(k, "");
            if (!v.isEmpty() && !v.matches("-?[0-9]+(\\.[0-9]+)?")) return Reply.code(Reply.FAIL, "地址信息错误");
        }
        if (req.param("details", "").length() > 500) return Reply.code(Reply.FAIL, "店铺介绍最多500个字");
        if (!name.isEmpty()) shop.addProperty("name", name);
        AccountApi.copy(req, shop, "logo", "details", "status", "businessWeek", "businessTime", "addressInfo",
                "latitude", "longitude", "replyStatus", "newReply", "oldReply", "phoneWeek", "phoneTime");
        if (!req.param("counCode", "").isEmpty()) shop.addProperty("counCode", (int) Double.parseDouble(req.param("counCode")));
        shop.addProperty("updateTime", AccountApi.now());
        return shopInfo(req);
    }

    private static boolean inRange(String v, int lo, int hi) {
        if (v.isEmpty()) return true;
        try {
            int n = Integer.parseInt(v.trim());
            return n >= lo && n <= hi;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static Object clerks(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        List<JsonObject> out = new ArrayList<>();
        if (shop != null) {
            for (JsonObject c : store.where("clerks", c -> Store.str(c, "shopId").equals(Store.str(shop, "shopId")))) {
                JsonObject v = c.deepCopy();
                v.addProperty("add", 0);
                out.add(v);
            }
        }
        return Store.array(out);
    }

    /** With an id: changes that clerk; without: adds one. */
    static Object saveClerk(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        if (shop == null) return Reply.code(Reply.SHOP_PERFECT_INFORMATION, "您的店铺信息还未完善。");
        String shopId = Store.str(shop, "shopId");
        String name = req.param("name", "").trim();
        String phone = req.param("phone", "").trim();
        if (name.isEmpty() || name.length() > 20) return Reply.code(Reply.FAIL, "请填写客服名称");
        if (!phone.matches(AccountApi.PHONE)) return Reply.code(Reply.PHONE_FAILD, "手机号码格式错误");
        String id = req.param("id", "").trim();
        JsonObject c;
        if (id.isEmpty() || id.equals("0")) {
            c = new JsonObject();
            c.addProperty("id", store.nextId());
            c.add("shopId", shop.get("shopId"));
            store.table("clerks").add(c);
        } else {
            c = store.find("clerks", "id", id);
            if (c == null || !Store.str(c, "shopId").equals(shopId)) return Reply.code(Reply.FAIL, "客服不存在");
        }
        c.addProperty("name", name);
        c.addProperty("phone", phone);
        return c.deepCopy();
    }

    static Object deleteClerk(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject shop = AccountApi.shopOf(store, req.account);
        String shopId = shop == null ? "-" : Store.str(shop, "shopId");
        String id = req.param("id", "");
        boolean removed = store.table("clerks").removeIf(c -> Store.str(c, "id").equals(id) && Store.str(c, "shopId").equals(shopId));
        return removed ? null : Reply.code(Reply.FAIL, "客服不存在");
    }
}

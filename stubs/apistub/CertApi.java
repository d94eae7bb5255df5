// Part of the API server stand-in: the shop-opening certification (zjStatus 1 pending, 2 approved,
// 3 rejected) and the later enterprise (Adapay) certification (adapayStatus 0 to complete,
// 1 pending, 2 approved, 3 rejected). A reviewer decides through review(); approval of the
// shop-opening certification opens the account's shop.
//
// Table "certs": one row per account {id, userId, zjStatus, adapayStatus, status, feedback,
// createTime, and the fields of InputToJson.getCompanyCf}.
// Table "businessTypes" (seed): {id, pid (0 = top), name, sort} → getTypeTree/ as a tree.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public class CertApi {

    static final String[] FIELDS = {"company", "permitAddress", "certificateNo", "corporation", "phone", "idCard",
            "typeIds", "typeNames", "effectiveStatus", "efStartDate", "efEndDate", "departmentName", "checkDate",
            "provCode", "cityCode", "counCode", "address", "latitude", "longitude", "addressInfo", "icStatus",
            "icStartDate", "icEndDate", "permitPath", "otherPaths", "bankPath", "storeFrontPath", "inStorePath",
            "holdPath", "idAPah", "idBPah"};

    static void register(ApiServer s) {
        s.route("/shopkeeper/attestation/getTypeTree/", CertApi::typeTree);
        s.route("/shopkeeper/attestation/addZhiJiaoShop", CertApi::submit);
        s.route("/shopkeeper/attestation/add/", CertApi::submit);
        s.route("/shopkeeper/attestation/update/", CertApi::submit);
        s.route("/shopkeeper/attestation/upShopVo", CertApi::updateShopPhotos);
        s.route("/shopkeeper/attestation/updateAdapayShop", CertApi::submitAdapay);
    }

    static JsonObject certOf(Store store, JsonObject account) {
        return store.find("certs", "userId", Store.str(account, "userId"));
    }

    static Object typeTree(ApiServer.Req req) {
        return tree(req.server.store.table("businessTypes"), "0");
    }

    /** Builds {id, name, level, pid, pname, sort, children[]} from flat rows linked by pid. */
    static JsonArray tree(List<JsonObject> rows, String pid) {
        JsonArray out = new JsonArray();
        rows.stream()
                .filter(o -> Store.str(o, "pid").equals(pid) || (pid.equals("0") && Store.str(o, "pid").isEmpty()))
                .sorted(Comparator.comparingInt(o -> AccountApi.intOf(o, "sort", 0)))
                .forEach(o -> {
                    JsonObject n = o.deepCopy();
                    JsonObject parent = null;
                    for (JsonObject p : rows) if (Store.str(p, "id").equals(pid)) parent = p;
                    n.addProperty("pname", parent == null ? "" : Store.str(parent, "name"));
                    n.addProperty("level", parent == null ? 1 : AccountApi.intOf(parent, "level", 1) + 1);
                    n.add("children", tree(rows, Store.str(o, "id")));
                    out.add(n);
                });
        return out;
    }

    /** The shop-opening certification: a first submission, or a new one after a rejection. */
    static Object submit(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject cert = certOf(store, req.account);
        if (cert != null && AccountApi.intOf(cert, "zjStatus", 0) == 1) {
            return Reply.code(50801, "您已提交商家认证信息，请耐心等待我们的工作人员与您联系。");
        }
        if (cert != null && AccountApi.intOf(cert, "zjStatus", 0) == 2) {
            return Reply.code(50809, "商家认证信息已存在。");
        }
        JsonObject row = new JsonObject();
        AccountApi.copy(req, row, FIELDS);
        String missing = check(row, "company", "corporation", "phone", "idCard", "typeIds", "storeFrontPath",
                "inStorePath", "idAPah", "idBPah");
        if (missing != null) return Reply.code(Reply.FAIL, "请填写完整的认证信息: " + missing);
        if (!Store.str(row, "phone").matches(AccountApi.PHONE)) return Reply.code(Reply.PHONE_FAILD, "手机号码格式错误");
        String idCard = Store.str(row, "idCard");
        if (!idCard.matches("^[0-9]{17}[0-9Xx]$")) return Reply.code(Reply.FAIL, "身份证号格式错误");
        for (JsonObject other : store.table("certs")) {
            if (other != cert && Store.str(other, "idCard").equalsIgnoreCase(idCard)) {
                return Reply.code(50803, "该身份证号已被使用。");
            }
        }
        if (cert == null) {
            cert = new JsonObject();
            cert.addProperty("id", store.nextId());
            cert.add("userId", req.account.get("userId"));
            store.table("certs").add(cert);
        }
        for (String k : FIELDS) cert.remove(k);
        for (String k : row.keySet()) cert.add(k, row.get(k));
        cert.addProperty("zjStatus", 1);
        cert.addProperty("adapayStatus", 0);
        cert.addProperty("status", 1);
        cert.addProperty("feedback", "");
        cert.addProperty("createTime", AccountApi.now());
        return cert.deepCopy();
    }

    /** New storefront / in-store photos and address of an existing certification. */
    static Object updateShopPhotos(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject cert = certOf(store, req.account);
        if (cert == null) return Reply.code(Reply.SHOP_NO_EXISTENCE, "暂未申请店铺请先申请开店。");
        AccountApi.copy(req, cert, "address", "addressInfo", "inStorePath", "storeFrontPath");
        JsonObject shop = AccountApi.shopOf(store, req.account);
        if (shop != null) AccountApi.copy(req, shop, "addressInfo");
        return cert.deepCopy();
    }

    /** The enterprise (Adapay) certification of an approved shop. */
    static Object submitAdapay(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.account == null) return AccountApi.needLogin();
        JsonObject cert = certOf(store, req.account);
        if (cert == null || AccountApi.intOf(cert, "zjStatus", 0) != 2) {
            return Reply.code(Reply.SHOP_NO_EXISTENCE, "暂未申请店铺请先申请开店。");
        }
        if (AccountApi.intOf(cert, "adapayStatus", 0) == 1) {
            return Reply.code(50801, "您已提交商家认证信息，请耐心等待我们的工作人员与您联系。");
        }
        JsonObject row = cert.deepCopy();
        AccountApi.copy(req, row, FIELDS);
        String missing = check(row, "company", "corporation", "phone", "idCard", "permitPath", "bankPath",
                "storeFrontPath", "inStorePath", "holdPath", "idAPah", "idBPah");
        if (missing != null) return Reply.code(Reply.FAIL, "请填写完整的认证信息: " + missing);
        for (String k : FIELDS) if (row.has(k)) cert.add(k, row.get(k));
        cert.addProperty("adapayStatus", 1);
        cert.addProperty("feedback", "");
        cert.addProperty("adapayTime", AccountApi.now());
        return cert.deepCopy();
    }

    private static String check(JsonObject row, String... keys) {
        for (String k : keys) {
            JsonElement e = row.get(k);
            if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) return k;
        }
        return null;
    }

    /**
     * A reviewer's decision on the pending certification of the account with this phone: the
     * shop-opening one first, else the enterprise one. Approving the shop-opening certification
     * opens the account's shop. Returns false when nothing was pending.
     */
    public static boolean review(Store store, String phone, boolean approve, String reason) {
        synchronized (store) {
            JsonObject acc = store.find("accounts", "phone", phone);
            JsonObject cert = acc == null ? null : certOf(store, acc);
            if (cert == null) return false;
            if (AccountApi.intOf(cert, "zjStatus", 0) == 1) {
                cert.addProperty("zjStatus", approve ? 2 : 3);
                cert.addProperty("feedback", approve ? "" : reason == null ? "" : reason);
                cert.addProperty("attestationTime", AccountApi.now());
                if (approve) openShop(store, acc, cert);
                return true;
            }
            if (AccountApi.intOf(cert, "adapayStatus", 0) == 1) {
                cert.addProperty("adapayStatus", approve ? 2 : 3);
                cert.addProperty("feedback", approve ? "" : reason == null ? "" : reason);
                return true;
            }
            return false;
        }
    }

    private static void openShop(Store store, JsonObject acc, JsonObject cert) {
        JsonObject shop = AccountApi.shopOf(store, acc);
        if (shop == null) {
            shop = new JsonObject();
            shop.addProperty("shopId", store.nextId());
            shop.add("userId", acc.get("userId"));
            shop.addProperty("shopNo", 100000 + store.table("shops").size() + 1);
            shop.addProperty("logo", Store.str(cert, "storeFrontPath"));
            shop.addProperty("details", "");
            shop.addProperty("status", 1);
            shop.addProperty("businessWeek", "");
            shop.addProperty("businessTime", "");
            shop.addProperty("replyStatus", 0);
            shop.addProperty("newReply", "");
            shop.addProperty("oldReply", "");
            shop.addProperty("setMeal", 1);
            shop.addProperty("woStatus", 0);
            shop.addProperty("createTime", AccountApi.now());
            store.table("shops").add(shop);
            acc.add("shopId", shop.get("shopId"));
        }
        shop.addProperty("name", Store.str(cert, "company"));
        for (String k : new String[]{"corporation", "typeIds", "addressInfo", "latitude", "longitude", "provCode", "cityCode", "counCode"}) {
            if (cert.has(k)) shop.add(k, cert.get(k));
        }
        shop.addProperty("type", 1);
    }
}

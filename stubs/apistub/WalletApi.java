// Part of the API server stand-in: the shop's wallet. The balance that can be drawn is the seeded
// opening balance (table wallets) plus the settled order income minus the cash-outs (table
// withdrawals); bank cards are kept in table bankCards.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apistub.ShopData.auth;
import static apistub.ShopData.blank;
import static apistub.ShopData.bodyStr;
import static apistub.ShopData.lng;
import static apistub.ShopData.mine;
import static apistub.ShopData.mineBy;
import static apistub.ShopData.newestFirst;
import static apistub.ShopData.now;
import static apistub.ShopData.num;
import static apistub.ShopData.parseLong;
import static apistub.ShopData.sameMonth;

public class WalletApi {
    /** Cash-out states: 0 under review, 1 paid out, 2 failed. */
    static final int REVIEW = 0, DONE = 1, FAILED = 2;

    static void register(ApiServer s) {
        ShopData.setup(s);
        Store st = s.store;

        s.route("/shopkeeper/work/getAccount/", auth((req, uid) -> {
            JsonObject card = card(st, uid);
            JsonObject a = new JsonObject();
            a.addProperty("cardNo", card == null ? "" : Store.str(card, "cardNo"));
            a.addProperty("name", card == null ? "" : Store.str(card, "name"));
            a.addProperty("cardHolder", card == null ? "" : Store.str(card, "cardHolder"));
            a.addProperty("income", income(st, uid));
            a.addProperty("frozenAmount", ShopData.sum(mine(st, "orders", uid, ShopData::settling), "payAmount"));
            a.addProperty("withdrawalAmount", balance(st, uid));
            a.addProperty("withdrawnAmount", withdrawn(st, uid));
            return a;
        }));

        // the cash-outs in the month of createTime (a yyyy-MM-dd date), newest first
        s.route("/shopkeeper/work/getdrawalList/", auth((req, uid) -> {
            String month = req.param("createTime", "");
            List<JsonObject> rows = mine(st, "withdrawals", uid, w -> blank(month) || sameMonth(Store.str(w, "createTime"), month));
            newestFirst(rows, "createTime", "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject w : rows) out.add(w.deepCopy());
            return Reply.page(out, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
        }));

        // body {totalAmount (fen)}; answered with a top-level status: 1 paid out, 2 refused
        s.route("/shopkeeper/work/addWithdrawal/", auth((req, uid) -> {
            Long amount = parseLong(bodyStr(req, "totalAmount"));
            long balance = balance(st, uid);
            JsonObject card = card(st, uid);
            String refused = null;
            if (amount == null || amount <= 0) refused = "提现金额不正确";
            else if (amount > balance) refused = "提现金额大于可提现金额";
            else if (card == null) refused = "请先绑定银行卡";
            Map<String, JsonElement> extra = new LinkedHashMap<>();
            if (refused != null) {
                extra.put("status", new JsonPrimitive(FAILED));
                return ShopData.answerWith(Reply.OK, refused, null, extra);
            }
            JsonObject w = new JsonObject();
            w.addProperty("id", st.nextId());
            w.addProperty("shopUserId", uid);
            w.addProperty("totalAmount", amount);
            w.addProperty("cardNo", Store.str(card, "cardNo"));
            w.addProperty("bankName", Store.str(card, "name"));
            w.addProperty("status", DONE);
            w.addProperty("createTime", now());
            st.table("withdrawals").add(w);
            extra.put("status", new JsonPrimitive(DONE));
            JsonObject data = w.deepCopy();
            data.addProperty("withdrawalAmount", balance(st, uid));
            return ShopData.answerWith(Reply.OK, "success", data, extra);
        }));

        s.route("/shopkeeper/work/getBankList/", auth((req, uid) -> {
            List<JsonObject> rows = mine(st, "bankCards", uid);
            newestFirst(rows, "createTime", "id");
            return Store.array(rows);
        }));

        s.route("/shopkeeper/work/deleteBank", auth((req, uid) -> {
            JsonObject c = mineBy(st, "bankCards", uid, "id", req.param("id"));
            if (c == null) return Reply.code(Reply.FAIL, "银行卡不存在");
            st.table("bankCards").remove(c);
            return Reply.ok(null);
        }));

        // body {bankCode, cardHolder, cardNo, cityCode, counCode, name (bank), provCode, phone}
        s.route("/shopkeeper/work/addBank/", auth((req, uid) -> {
            String cardNo = bodyStr(req, "cardNo"), holder = bodyStr(req, "cardHolder"), bank = bodyStr(req, "name");
            cardNo = cardNo == null ? "" : cardNo.replace(" ", "");
            if (!cardNo.matches("\\d{12,19}")) return Reply.code(50813, "银行卡位数错误");
            if (blank(holder)) return Reply.code(50000, "请输入持卡人姓名");
            if (blank(bank)) return Reply.code(50000, "请选择开户行");
            final String no = cardNo;
            if (!mine(st, "bankCards", uid, c -> no.equals(Store.str(c, "cardNo"))).isEmpty()) {
                return Reply.code(50000, "该银行卡已绑定");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId());
            c.addProperty("shopUserId", uid);
            c.addProperty("cardNo", cardNo);
            c.addProperty("cardHolder", holder.trim());
            c.addProperty("name", bank.trim());
            c.addProperty("bankCode", OrderApi.nz(bodyStr(req, "bankCode")));
            c.addProperty("provCode", OrderApi.nz(bodyStr(req, "provCode")));
            c.addProperty("cityCode", OrderApi.nz(bodyStr(req, "cityCode")));
            c.addProperty("counCode", OrderApi.nz(bodyStr(req, "counCode")));
            c.addProperty("phone", OrderApi.nz(bodyStr(req, "phone")));
            c.addProperty("createTime", now());
            st.table("bankCards").add(c);
            JsonObject out = new JsonObject();
            out.addProperty("id", lng(c, "id"));
            return out;
        }));
    }

    /** The card cash-outs go to: the newest bound card. */
    static JsonObject card(Store st, String uid) {
        List<JsonObject> cards = mine(st, "bankCards", uid);
        newestFirst(cards, "createTime", "id");
        return cards.isEmpty() ? null : cards.get(0);
    }

    static long income(Store st, String uid) {
        return ShopData.sum(mine(st, "orders", uid, ShopData::settled), "payAmount");
    }

    static long withdrawn(Store st, String uid) {
        return ShopData.sum(mine(st, "withdrawals", uid, w -> num(w, "status") != FAILED), "totalAmount");
    }

    static long balance(Store st, String uid) {
        JsonObject w = st.first("wallets", x -> uid.equals(Store.str(x, "shopUserId")));
        long opening = w == null ? 0 : lng(w, "openingBalance");
        return opening + income(st, uid) - withdrawn(st, uid);
    }
}

// Part of the API server stand-in: one answer, {code, message, data}.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class Reply {
    /** Codes of wxapi/ServerCode.java. */
    public static final int OK = 20000;
    public static final int FAIL = 50111;
    public static final int TOKEN_FAILD = 50101;
    public static final int USER_NO_EXISTENT = 50106;
    public static final int USER_HAVE_EXISTENT = 50107;
    public static final int PASSWORD_FAILD = 50109;
    public static final int PHONE_FAILD = 50110;
    public static final int SHOP_NO_EXISTENCE = 50810;
    public static final int SHOP_NO_ADOPT = 50811;
    public static final int SHOP_PERFECT_INFORMATION = 50812;

    final int code;
    final String message;
    final Object data;

    private Reply(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "success", data);
    }

    public static Reply code(int code, String message) {
        return new Reply(code, message, null);
    }

    public static Reply code(int code, String message, Object data) {
        return new Reply(code, message, data);
    }

    /**
     * One page of a list: {list, total, totalPage, pageNum, pageSize}. pageNum starts at 1; a page
     * past the end is empty.
     */
    public static JsonObject page(List<? extends JsonElement> all, int pageNum, int pageSize) {
        if (pageSize <= 0) pageSize = 10;
        if (pageNum <= 0) pageNum = 1;
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) list.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("total", all.size());
        p.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        p.addProperty("pageNum", pageNum);
        p.addProperty("pageSize", pageSize);
        return p;
    }

    JsonObject json() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? null : data instanceof JsonElement ? (JsonElement) data : ApiServer.GSON.toJsonTree(data));
        return o;
    }
}

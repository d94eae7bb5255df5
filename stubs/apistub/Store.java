// Part of the API server stand-in: its in-memory state. Each top-level key of seed.json is a table
// (a list of JSON objects); what other parties create (buyers, their orders, comments...) comes
// from there, and everything the app does changes these tables.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private long nextId = 1000;

    Store() {
        InputStream in = Store.class.getResourceAsStream("/apistub/seed.json");
        if (in == null) throw new IllegalStateException("apistub/seed.json is not on the class path");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
        }
    }

    private static final Pattern IMG = Pattern.compile("@img:([A-Za-z0-9_.\\-]+)");
    private static final Pattern REL = Pattern.compile("@(-?\\d+)(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

    /**
     * Turns the seed's relative values into real ones: "@img:name" (also inside a JSON text) into
     * the address the server serves it under, "@-2 14:30" into two days ago at 14:30 (a time later
     * today that has not come yet is taken as now).
     */
    void resolveSeed(String base) {
        for (List<JsonObject> rows : tables.values()) {
            for (JsonObject row : rows) resolve(row, base);
        }
    }

    private static JsonElement resolve(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.contains("@img:")) return new JsonPrimitive(IMG.matcher(v).replaceAll(Matcher.quoteReplacement(base) + "/seedimg/$1"));
            Matcher m = REL.matcher(v);
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
                LocalDateTime t = m.group(2) == null ? d.atTime(10, 0) : d.atTime(Integer.parseInt(m.group(2)),
                        Integer.parseInt(m.group(3)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)));
                if (d.equals(LocalDate.now()) && t.isAfter(LocalDateTime.now())) t = LocalDateTime.now().withNano(0);
                return new JsonPrimitive(t.format(AccountApi.TIME));
            }
        }
        return e;
    }

    /** The rows of a table; an unknown table is created empty. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (p.test(o)) out.add(o);
        return out;
    }

    public JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : table(table)) if (p.test(o)) return o;
        return null;
    }

    /** The row whose field `key` has the given value (compared as strings). */
    public JsonObject find(String table, String key, Object value) {
        return first(table, o -> o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value)));
    }

    public long nextId() {
        return ++nextId;
    }

    /** A new token for the account (a row of table "accounts"); only issued tokens are accepted. */
    public String issueToken(JsonObject account) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, account.get("userId").getAsString());
        return t;
    }

    public void revokeTokens(JsonObject account) {
        tokens.values().removeIf(id -> id.equals(account.get("userId").getAsString()));
    }

    public JsonObject accountByToken(String token) {
        if (token == null) return null;
        String id = tokens.get(token);
        return id == null ? null : find("accounts", "userId", id);
    }

    /** The last SMS code sent to the phone (table "smsCodes" of AccountApi), as its owner reads it; null if none. */
    public String lastSmsCode(String phone) {
        synchronized (this) {
            JsonObject last = null;
            for (JsonObject o : table("smsCodes")) {
                if (str(o, "phone").equals(phone) && (last == null || o.get("time").getAsLong() >= last.get("time").getAsLong())) last = o;
            }
            return last == null ? null : str(last, "code");
        }
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}

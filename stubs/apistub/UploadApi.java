// Part of the API server stand-in: the upload policy paths, and the object storage that stands in
// for Aliyun OSS. The policy hands out this server's own address as endpoint and public host,
// bucket BUCKET, a key directory for the account and a fresh STS-like key (table "ossKeys").
// The OSS SDK then PUTs the file to /<key> (or /<bucket>/<key>); the bytes are kept in memory,
// recorded in table "files" {id, key, url, size, contentType, userId, createTime}, and served
// back by GET /<key>. The PUT answers, as its body (PutObjectResult.getServerCallbackReturnBody()),
// {code, message, data: {id, url, key, size}}: data.id is the file id the app sends back in
// "imgs"; resolve() turns such ids into URLs.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UploadApi {

    static final String BUCKET = "zj-media";
    static final long KEY_LIFETIME_MS = 60 * 60 * 1000L;
    /**
     * Real OSS accepts a single PutObject of up to 5 GB; this stub refuses any body larger than
     * 200 MB with EntityTooLarge.
     */
    static final long MAX_SIZE = 200L * 1024 * 1024;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The stored objects of each server's state: key → bytes. */
    private static final Map<Store, Map<String, Blob>> BLOBS = Collections.synchronizedMap(new WeakHashMap<>());

    static final class Blob {
        final byte[] bytes;
        final String type;
        final String etag;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
            this.etag = md5(bytes);
        }
    }

    static void register(ApiServer s) {
        s.route("/shopkeeper/upload/aliyun/oss/apppolicy", UploadApi::appPolicy);
        s.route("/shopkeeper/upload/aliyun/oss/policy/", UploadApi::postPolicy);
        s.routePrefix("/", UploadApi::object);
    }

    // ---- policies ----

    static JsonObject issueKey(ApiServer.Req req) {
        JsonObject k = new JsonObject();
        k.addProperty("accessKeyId", "STS." + random(16));
        k.addProperty("accessKeySecret", random(30));
        k.addProperty("securityToken", random(64));
        k.add("userId", req.account.get("userId"));
        k.addProperty("expiration", System.currentTimeMillis() + KEY_LIFETIME_MS);
        req.server.store.table("ossKeys").add(k);
        return k;
    }

    /** For the OSS SDK: STS-like credentials, endpoint and bucket, the key directory and the public host. */
    static Object appPolicy(ApiServer.Req req) {
        if (req.account == null) return AccountApi.needLogin();
        JsonObject k = issueKey(req);
        JsonObject d = new JsonObject();
        d.add("accessKeyId", k.get("accessKeyId"));
        d.add("accessKeySecret", k.get("accessKeySecret"));
        d.add("securityToken", k.get("securityToken"));
        d.addProperty("expiration", Instant.ofEpochMilli(k.get("expiration").getAsLong()).toString());
        d.addProperty("endpoint", req.server.baseUrl());
        d.addProperty("bucketName", BUCKET);
        d.addProperty("bucket", BUCKET);
        d.addProperty("dir", dir(req.account));
        d.addProperty("host", req.server.baseUrl());
        return d;
    }

    /** For a browser-style form upload: a signed policy document, plus the same credentials. */
    static Object postPolicy(ApiServer.Req req) throws Exception {
        if (req.account == null) return AccountApi.needLogin();
        JsonObject k = issueKey(req);
        long expire = k.get("expiration").getAsLong();
        String dir = dir(req.account);
        String doc = "{\"expiration\":\"" + Instant.ofEpochMilli(expire) + "\",\"conditions\":[[\"content-length-range\",0,"
                + MAX_SIZE + "],[\"starts-with\",\"$key\",\"" + dir + "\"]]}";
        String policy = Base64.getEncoder().encodeToString(doc.getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(k.get("accessKeySecret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        JsonObject d = (JsonObject) appPolicy(req);
        d.add("accessid", k.get("accessKeyId"));
        d.addProperty("policy", policy);
        d.addProperty("signature", signature);
        d.addProperty("expire", expire / 1000);
        return d;
    }

    static String dir(JsonObject account) {
        return "media/" + Store.str(account, "userId") + "/";
    }

    // ---- objects ----

    static Object object(ApiServer.Req req) {
        Store store = req.server.store;
        if (req.path.startsWith("/shopkeeper")) {
            return json(404, Reply.code(404, "no such path: " + req.path).json());
        }
        String key = key(req.path);
        Map<String, Blob> blobs = BLOBS.computeIfAbsent(store, st -> new HashMap<>());
        switch (req.method) {
            case "PUT": {
                String refused = checkKey(req);
                if (refused != null) return ossError(403, refused, "The request was refused.");
                if (key.isEmpty()) return ossError(400, "InvalidObjectName", "The object name is empty.");
                if (req.raw.length > MAX_SIZE) return ossError(400, "EntityTooLarge", "The object is too large.");
                String type = req.headers.getFirst("Content-Type");
                Blob b = new Blob(req.raw, type == null || type.isEmpty() ? "application/octet-stream" : type);
                blobs.put(key, b);
                JsonObject f = store.find("files", "key", key);
                if (f == null) {
                    f = new JsonObject();
                    f.addProperty("id", store.nextId());
                    f.addProperty("key", key);
                    store.table("files").add(f);
                }
                f.addProperty("url", req.server.baseUrl() + "/" + key);
                f.addProperty("size", req.raw.length);
                f.addProperty("contentType", b.type);
                f.add("userId", userOfKey(req));
                f.addProperty("createTime", AccountApi.now());
                // Real OSS answers a PutObject with an empty body unless an upload callback is
                // configured. This stub always returns this JSON, wrapped in the usual
                // code/message envelope, as the callback return body.
                JsonObject d = new JsonObject();
                d.add("id", f.get("id"));
                d.add("url", f.get("url"));
                d.addProperty("key", key);
                d.addProperty("size", req.raw.length);
                ApiServer.Raw r = json(200, Reply.ok(d).json());
                r.headers.put("ETag", "\"" + b.etag + "\"");
                r.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(req.raw)));
                r.headers.put("x-oss-request-id", random(24));
                return r;
            }
            case "GET":
            case "HEAD": {
                Blob b = blobs.get(key);
                if (b == null) return ossError(404, "NoSuchKey", "The specified key does not exist.");
                ApiServer.Raw r = new ApiServer.Raw(200, b.type, b.bytes);
                r.headers.put("ETag", "\"" + b.etag + "\"");
                r.headers.put("x-oss-request-id", random(24));
                return r;
            }
            case "DELETE": {
                String refused = checkKey(req);
                if (refused != null) return ossError(403, refused, "The request was refused.");
                blobs.remove(key);
                store.table("files").removeIf(f -> Store.str(f, "key").equals(key));
                return new ApiServer.Raw(204, "application/xml", new byte[0]);
            }
            default:
                return ossError(405, "MethodNotAllowed", "The method is not allowed.");
        }
    }

    /** The object key of a path, path-style (/bucket/key) or virtual-host style (/key). */
    static String key(String path) {
        String k = path.startsWith("/") ? path.substring(1) : path;
        return k.startsWith(BUCKET + "/") ? k.substring(BUCKET.length() + 1) : k;
    }

    /** null when the request is signed with an issued, unexpired key (and its token); else the OSS error code. */
    static String checkKey(ApiServer.Req req) {
        String auth = req.headers.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) return "AccessDenied";
        String id = auth.substring(4, auth.lastIndexOf(':')).trim();
        JsonObject k = req.server.store.find("ossKeys", "accessKeyId", id);
        if (k == null) return "InvalidAccessKeyId";
        if (k.get("expiration").getAsLong() < System.currentTimeMillis()) return "SecurityTokenExpired";
        // Real OSS rejects requests made with temporary STS credentials that carry no security
        // token. Here a missing x-oss-security-token header is accepted, and only a token that
        // does not match is refused.
        String token = req.headers.getFirst("x-oss-security-token");
        if (token != null && !token.equals(Store.str(k, "securityToken"))) return "InvalidSecurityToken";
        return null;
    }

    /**
     * This runs only after checkKey has passed, so the Authorization header and the key row are
     * both known to exist.
     */
    static JsonElement userOfKey(ApiServer.Req req) {
        String auth = req.headers.getFirst("Authorization");
        String id = auth.substring(4, auth.lastIndexOf(':')).trim();
        return req.server.store.find("ossKeys", "accessKeyId", id).get("userId");
    }

    static ApiServer.Raw json(int status, JsonObject o) {
        return new ApiServer.Raw(status, "application/json; charset=utf-8", ApiServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static ApiServer.Raw ossError(int status, String code, String message) {
        String requestId = random(24);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n";
        ApiServer.Raw r = new ApiServer.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        r.headers.put("x-oss-request-id", requestId);
        return r;
    }

    /** The URLs for a list of uploaded file ids (comma list or JSON array; URLs and keys are taken too). */
    public static JsonArray resolve(Store store, String ids) {
        JsonArray out = new JsonArray();
        if (ids == null || ids.trim().isEmpty()) return out;
        String t = ids.trim();
        Iterable<String> parts;
        if (t.startsWith("[")) {
            java.util.List<String> l = new java.util.ArrayList<>();
            for (JsonElement e : JsonParser.parseString(t).getAsJsonArray()) l.add(e.getAsString());
            parts = l;
        } else {
            parts = java.util.Arrays.asList(t.split(","));
        }
        for (String p : parts) {
            String v = p.trim();
            if (v.isEmpty()) continue;
            JsonObject f = store.find("files", "id", v);
            if (f == null) f = store.find("files", "key", v);
            if (f != null) out.add(Store.str(f, "url"));
            else if (v.startsWith("http://") || v.startsWith("https://")) out.add(v);
        }
        return out;
    }

    // ---- small helpers ----

    static String random(int n) {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(abc.charAt(RANDOM.nextInt(abc.length())));
        return sb.toString();
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] b) {
        long crc = ~0L;
        for (byte x : b) {
            crc ^= x & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}

/*
 * Runs an upload in three stages. startUpFile checks the activity and the file and requests the
 * policy; onResponse parses the answer into a Policy; upload builds an OSSClient, derives a key
 * that carries the media size, and puts the file asynchronously. The activity, callback, file and
 * tag are instance fields set by startUpFile and read by the later asynchronous callbacks, so a
 * second startUpFile on the same instance replaces what a pending upload will report with. Past
 * the activity check, every failure goes through fail, and success posts upSuccess on the same
 * main-thread handler.
 */
package com.ralmevo.zj_b.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralmevo.zj_b.http.ConstNetAPI;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.wxapi.ServerCode;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;

/**
 * Uploads a local file to Aliyun OSS. The upload policy (endpoint, bucket, credentials, key
 * directory and, optionally, the public address of the bucket) comes from the app's server
 * (GET /shopkeeper/upload/aliyun/oss/apppolicy); the file is then put under that directory with a
 * new unique name. The Activity passed in must implement UpCallBack; it is called once, on the
 * main thread, with the public URL of the file, the file's id on the app's server (from the
 * answer to the upload; null when there is none) and the tag given to startUpFile ("img",
 * "video", ...).
 */
public class UpLoadFileUtils implements NetUtils.Callback {

    private static final String TAG = "UpLoadFileUtils";

    public interface UpCallBack {
        void upSuccess(PutObjectRequest request, PutObjectResult result, String url, Long userFileId, String tag);

        /**
         * Either exception may be null; failures before the put pass a null request and only a
         * ClientException.
         */
        void upFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    /**
     * Static and shared by all instances: both outcomes are posted through it, so the activity is
     * called on the UI thread whichever thread the SDK or network layer calls back on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Set by startUpFile and read by the asynchronous callbacks.
     */
    private Activity activity;
    private UpCallBack callBack;
    private File file;
    private String tag;

    public void startUpFile(String localPath, Activity activity, String tag) {
        // Checked first because every later outcome is reported through callBack; without an
        // UpCallBack there is nowhere to report, so this case only logs.
        if (!(activity instanceof UpCallBack)) {
            Log.e(TAG, "startUpFile: the activity does not implement UpCallBack");
            return;
        }
        this.activity = activity;
        this.callBack = (UpCallBack) activity;
        this.tag = tag;
        // A null, blank or "null" path (per CheckUtil.IsEmpty), or one that is not a regular file,
        // fails before any network call.
        this.file = CheckUtil.IsEmpty(localPath) ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            fail(null, new ClientException("file not found: " + localPath), null);
            return;
        }
        // The answer arrives in onResponse or onError, because this object is passed as the
        // NetUtils callback.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder(), ConstNetAPI.getUpParameterAPI, this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String uRIAPI) {
        fail(null, new ClientException("upload policy request failed", e), null);
    }

    @Override
    public void onResponse(String response, int id, String uRIAPI) {
        Policy policy;
        try {
            // Any parse problem, including a non-success server code or missing fields, becomes an
            // upFailure instead of propagating.
            policy = Policy.parse(response);
        } catch (Exception e) {
            fail(null, new ClientException("bad upload policy: " + e.getMessage(), e), null);
            return;
        }
        upload(policy);
    }

    private void upload(final Policy policy) {
        // An empty security token selects the plain key-pair provider; a present token selects the
        // STS token provider with it.
        OSSCredentialProvider credentials = CheckUtil.IsEmpty(policy.securityToken)
                ? new OSSPlainTextAKSKCredentialProvider(policy.accessKeyId, policy.accessKeySecret)
                : new OSSStsTokenCredentialProvider(policy.accessKeyId, policy.accessKeySecret, policy.securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // Allows 15 s to connect and 60 s per socket read, with one retry on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(60 * 1000);
        conf.setMaxErrorRetry(1);
        conf.setHttpDnsEnable(false);
        Uri endpoint = Uri.parse(policy.endpoint);
        if (isIp(endpoint.getHost())) {
            // The SDK sends requests to a bare IP with the Host header taken from here.
            conf.setIpWithHeader(endpoint.getPort() > 0 ? endpoint.getHost() + ":" + endpoint.getPort() : endpoint.getHost());
        }
        OSSClient oss;
        try {
            // Only IllegalArgumentException from the constructor is reported here; Policy.parse
            // has already added a missing scheme and trimmed trailing slashes.
            oss = new OSSClient(activity.getApplicationContext(), policy.endpoint, credentials, conf);
        } catch (IllegalArgumentException e) {
            fail(null, new ClientException("bad endpoint: " + policy.endpoint, e), null);
            return;
        }

        // A picture's or video's key carries its size after the first "_", which
        // Utils.getImageWidthHeight reads (the screens size pictures and players from it, and
        // divide by it): where the real size can't be read, a 720x1280 portrait stands in.
        int[] wh = contentType(file.getName()).startsWith("video/") ? videoSize(file) : imageSize(file);
        // For example, a 1080x1920 picture gives "_1080x1920". When either side is 0 or negative,
        // as with an unreadable image where decoding leaves -1, the fallback is used.
        String size = wh[0] > 0 && wh[1] > 0 ? "_" + wh[0] + "x" + wh[1] : "_720x1280";
        // Key = dir + a 32-character dashless UUID + size + lowercased extension. For example, dir
        // "goods/" with a PNG gives "goods/<uuid>_720x1280.png" when the size can't be read. The
        // random part keeps names from colliding.
        final String key = policy.dir + UUID.randomUUID().toString().replace("-", "") + size + extension(file.getName());
        ObjectMetadata metadata = new ObjectMetadata();
        // The type comes from the extension alone; an unknown extension is sent as
        // application/octet-stream and also takes the image-size path above.
        metadata.setContentType(contentType(file.getName()));
        PutObjectRequest put = new PutObjectRequest(policy.bucket, key, file.getAbsolutePath(), metadata);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
                // The app server's upload callback answers in the body with the file's id and
                // address; without it the address is worked out from the policy.
                String url = policy.publicUrl(key);
                // Stays null unless the answer carries an id.
                Long fileId = null;
                String body = result.getServerCallbackReturnBody();
                if (!CheckUtil.IsEmpty(body)) {
                    try {
                        JSONObject root = new JSONObject(body);
                        JSONObject data = root.optJSONObject("data");
                        // The fields may sit under "data" or at the top level of the answer.
                        if (data == null) {
                            data = root;
                        }
                        if (data.has("id")) {
                            fileId = data.getLong("id");
                        }
                        // optString with a null default plus IsEmpty keeps the policy-derived url
                        // when "url" is missing, empty or "null".
                        if (!CheckUtil.IsEmpty(data.optString("url", null))) {
                            url = data.getString("url");
                        }
                    } catch (Exception e) {
                        // A malformed answer is only logged. Whatever was read before the error is
                        // kept, and the upload still counts as a success.
                        Log.e(TAG, "upload answer not understood: " + body);
                    }
                }
                final String fileUrl = url;
                final Long id = fileId;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.upSuccess(request, result, fileUrl, id, tag);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    Log.e(TAG, "upload failed", clientException);
                }
                if (serviceException != null) {
                    Log.e(TAG, "upload refused: " + serviceException.getStatusCode() + " " + serviceException.getRawMessage());
                }
                fail(request, clientException, serviceException);
            }
        });
    }

    /**
     * Decodes only the header (inJustDecodeBounds), so no pixel memory is allocated; an
     * undecodable file leaves both sides at -1.
     */
    private static int[] imageSize(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        return new int[]{bounds.outWidth, bounds.outHeight};
    }

    /** The size a video shows at (turned by its rotation), or 0x0 when it can't be read. */
    private static int[] videoSize(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // A missing width or height makes parseInt throw NumberFormatException, which is
            // caught below as a RuntimeException and turned into 0x0.
            int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A rotation of 90 or 270 swaps the sides. For example, a 1920x1080 stream with
            // rotation 90 reports 1080x1920.
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            return turned ? new int[]{h, w} : new int[]{w, h};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        } finally {
            // Errors from release are swallowed so they cannot replace the size already returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Posting rather than calling directly keeps upFailure on the main thread and after
     * startUpFile returns, even when called synchronously from it.
     */
    private void fail(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.upFailure(request, clientException, serviceException);
            }
        });
    }

    private static boolean isIp(String host) {
        return host != null && (host.matches("\\d{1,3}(\\.\\d{1,3}){3}") || host.contains(":"));
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // Returns the last dot and what follows, lowercased, or "" when there is no dot or the dot
        // is the last character. For example, "A.JPG" gives ".jpg" and "photo." gives "".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot).toLowerCase(Locale.ROOT) : "";
    }

    private static String contentType(String name) {
        switch (extension(name)) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            case ".mp4":
                return "video/mp4";
            case ".3gp":
                return "video/3gpp";
            case ".mov":
                return "video/quicktime";
            default:
                return "application/octet-stream";
        }
    }

    /**
     * The upload policy served by the app's server, read from `data` (or from its `credentials`
     * object). Names as the server gives them: endpoint, bucket (or bucketName), accessKeyId,
     * accessKeySecret, securityToken (optional), dir, and host (optional public address of the
     * bucket).
     */
    static class Policy {
        String endpoint;
        String bucket;
        String accessKeyId;
        String accessKeySecret;
        String securityToken;
        String dir;
        String host;

        static Policy parse(String response) throws Exception {
            JSONObject root = new JSONObject(response);
            // A code field that is present but not the success code fails the parse with the
            // server's message; an answer with no code field is accepted.
            if (root.has("code") && root.optInt("code") != ServerCode.CODE_SUCCESS) {
                throw new IllegalStateException("code " + root.optInt("code") + " " + root.optString("message"));
            }
            // Fields are read from data, or from the top level when there is no data object, and
            // per name also from the credentials object in either capitalisation.
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            JSONObject cred = data.optJSONObject("credentials");
            if (cred == null) {
                cred = data.optJSONObject("Credentials");
            }
            Policy p = new Policy();
            // pick tries the aliases in order, so the first one present wins, e.g. endpoint before
            // endPoint.
            p.endpoint = pick(data, cred, "endpoint", "endPoint", "ossEndpoint");
            p.bucket = pick(data, cred, "bucket", "bucketName");
            p.accessKeyId = pick(data, cred, "accessKeyId", "AccessKeyId", "accessid");
            p.accessKeySecret = pick(data, cred, "accessKeySecret", "AccessKeySecret");
            p.securityToken = pick(data, cred, "securityToken", "SecurityToken", "stsToken");
            p.dir = pick(data, cred, "dir", "keyDir", "prefix");
            p.host = pick(data, cred, "host", "domain");
            // securityToken, dir and host may be absent; the four checked here are needed to build
            // the client and the request.
            if (CheckUtil.IsEmpty(p.endpoint) || CheckUtil.IsEmpty(p.bucket)
                    || CheckUtil.IsEmpty(p.accessKeyId) || CheckUtil.IsEmpty(p.accessKeySecret)) {
                throw new IllegalArgumentException("endpoint, bucket or credentials missing");
            }
            if (!p.endpoint.contains("://")) {
                p.endpoint = "http://" + p.endpoint;
            }
            p.endpoint = trimSlashes(p.endpoint);
            // Normalises the directory to have no leading slash and a trailing slash unless it is
            // empty. For example, " /goods" gives "goods/", and a missing dir gives "", which puts
            // keys at the bucket root.
            String dir = p.dir == null ? "" : p.dir.trim();
            while (dir.startsWith("/")) {
                dir = dir.substring(1);
            }
            if (!dir.isEmpty() && !dir.endsWith("/")) {
                dir = dir + "/";
            }
            p.dir = dir;
            return p;
        }

        private static String pick(JSONObject data, JSONObject cred, String... names) {
            for (String n : names) {
                // Within each alias, data is tried before cred; only a missing, blank or "null"
                // value moves on to cred and then to the next alias, and the value found is
                // trimmed.
                String v = data.optString(n, null);
                if (CheckUtil.IsEmpty(v) && cred != null) {
                    v = cred.optString(n, null);
                }
                if (!CheckUtil.IsEmpty(v)) {
                    return v.trim();
                }
            }
            return null;
        }

        private static String trimSlashes(String s) {
            while (s.endsWith("/")) {
                s = s.substring(0, s.length() - 1);
            }
            return s;
        }

        /**
         * The served host when given; an Aliyun endpoint is addressed as bucket.endpoint; any
         * other endpoint (e.g. the app server's own address) serves the key under itself.
         */
        String publicUrl(String key) {
            if (!CheckUtil.IsEmpty(host)) {
                String base = host.contains("://") ? host : "http://" + host;
                return trimSlashes(base) + "/" + key;
            }
            Uri e = Uri.parse(endpoint);
            String h = e.getHost() == null ? "" : e.getHost();
            if (h.endsWith(".aliyuncs.com")) {
                return e.getScheme() + "://" + bucket + "." + e.getEncodedAuthority() + "/" + key;
            }
            // Other endpoints, such as a bare IP, put the key directly under the endpoint without
            // the bucket name.
            return endpoint + "/" + key;
        }
    }
}

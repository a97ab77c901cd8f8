/*
 * Stand-in for the payment module's promotion and update services:
 * - /vcoin/queryActivityDetail: a promotion's details (HTML, or a URL when isUrl is "1"); an
 *   unknown activityId answers respCode 404.
 * - /upapk/apk/query (the update server, over HTTPS): stat 200 (no update) unless a newer
 *   version of the app was published, then stat 210 with the download's url, name, size, md5s,
 *   mode, level (1 may be skipped, 3 forced) and description.
 * - /upapk/apk/download: the published version's package, a small file made when it is published.
 * - /vendorpay/vendorPay/queryMinFee: each recharge channel's minimum amount, in fen as the app compares it.
 * Test-only, over http://localhost: /test/activity?activityId=...&isUrl=...&detail=... publishes a
 * promotion; /test/update?appName=...&verCode=...&level=...&description=... publishes a version
 * (without verCode it withdraws it).
 */
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Updates {
    private static final Map<String, Map<String, String>> ACTIVITIES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> VERSIONS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> PACKAGES = new ConcurrentHashMap<>();

    static void register() {
        StubServer.route("/test/activity", p -> {
            ACTIVITIES.put(p.get("activityId"), p);
            return "ok";
        });
        StubServer.route("/vcoin/queryActivityDetail", p -> {
            Map<String, String> activity = ACTIVITIES.get(p.get("activityId"));
            if (activity == null) {
                return "{\"respCode\":\"404\",\"respMsg\":\"no such activity\"}";
            }
            return "{\"respCode\":\"200\",\"isUrl\":" + quote(activity.getOrDefault("isUrl", "0"))
                    + ",\"detail\":" + quote(activity.get("detail")) + "}";
        });
        StubServer.route("/test/update", p -> {
            String app = p.get("appName");
            if (p.get("verCode") == null) {
                VERSIONS.remove(app);
                PACKAGES.remove(app);
                return "withdrawn";
            }
            StringBuilder apk = new StringBuilder();
            while (apk.length() < 8192) {
                apk.append(app).append(' ').append(p.get("verCode")).append('\n');
            }
            PACKAGES.put(app, apk.toString().getBytes(StandardCharsets.UTF_8));
            VERSIONS.put(app, p);
            return "published";
        });
        StubServer.route("/upapk/apk/query", p -> {
            String app = p.get("appName");
            Map<String, String> version = VERSIONS.get(app);
            if (version == null || Integer.parseInt(version.get("verCode")) <= Integer.parseInt(p.get("verCode"))) {
                return "{\"stat\":200}";
            }
            byte[] apk = PACKAGES.get(app);
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
                md5.append(String.format("%02x", b));
            }
            return "{\"stat\":210,\"durl\":" + quote("http://comm.inner.vendor.example/upapk/apk/download?appName=" + app)
                    + ",\"fileName\":" + quote(app + "_" + version.get("verCode") + ".apk")
                    + ",\"size\":" + apk.length + ",\"md5\":" + quote(md5.toString().toUpperCase())
                    + ",\"lowMd5\":" + quote(md5.toString()) + ",\"mode\":0"
                    + ",\"level\":" + version.getOrDefault("level", "1")
                    + ",\"description\":" + quote(version.getOrDefault("description", "")) + "}";
        });
        StubServer.route("/upapk/apk/download", p -> {
            byte[] apk = PACKAGES.get(p.get("appName"));
            if (apk == null) {
                throw new IllegalArgumentException("no such package");
            }
            return apk;
        });
        StubServer.route("/vendorpay/vendorPay/queryMinFee", p ->
                "{\"respCode\":200,\"alipay\":\"100\",\"unionpay\":\"100\",\"tenpay\":\"100\",\"cardpay\":\"1000\"}");
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(text).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < ' ') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}

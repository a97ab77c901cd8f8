/*
 * Stand-in for the order service the game proxy creates its orders at (XMOrderCreator, POST
 * https://order.example/xmorder/create with appid, itemName, price (the whole order, in fen), count,
 * callbackInfo). It refuses an order without appid or item name or with a price or count below 1;
 * otherwise it makes the order number and access key and answers them as the JSON string "ext".
 * Orders are kept in memory in ORDERS, which the payment endpoints read.
 */
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Orders {

    /**
     * Every order made, by order number: orderNumber, accesskey, appid, itemName, price (fen), count,
     * callbackInfo. Each order is a map of its own that others may add their state to.
     */
    public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();

    private static final AtomicLong NEXT_NUMBER = new AtomicLong(System.currentTimeMillis());
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register() {
        StubServer.route("/xmorder/create", Orders::create);
    }

    private static String create(Map<String, String> params) {
        String refusal = refusal(params);
        if (refusal != null) {
            return "{\"respCode\":\"400\",\"respMsg\":\"" + refusal + "\"}";
        }
        Map<String, String> order = new ConcurrentHashMap<>();
        for (String key : new String[] {"appid", "itemName", "price", "count", "callbackInfo"}) {
            order.put(key, params.getOrDefault(key, ""));
        }
        String number = String.valueOf(NEXT_NUMBER.incrementAndGet());
        String accessKey = new BigInteger(128, RANDOM).toString(16);
        order.put("orderNumber", number);
        order.put("accesskey", accessKey);
        ORDERS.put(number, order);
        return "{\"respCode\":\"200\",\"ext\":\"{\\\"orderNumber\\\":\\\"" + number
                + "\\\",\\\"accesskey\\\":\\\"" + accessKey + "\\\"}\"}";
    }

    /** Why the order is refused, or null when it is taken. */
    private static String refusal(Map<String, String> params) {
        if (isEmpty(params.get("appid")) || isEmpty(params.get("itemName"))) {
            return "缺少应用或商品";
        }
        try {
            if (Long.parseLong(params.get("price")) < 1 || Integer.parseInt(params.get("count")) < 1) {
                return "金额或数量无效";
            }
        } catch (NumberFormatException e) {
            return "金额或数量无效";
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

/*
 * Stand-in for the payment service's order endpoints (billing): the payment screen's first request
 * (/vcoin/queryPayInfo: pay channels, the user's V-coin balance, the order's vouchers), V-coin pay
 * (/vcoin/epay: pays the order from Billing's balance, less a voucher) and the failed-order report
 * (/vivopay/vivoPay/voidOrder). Answers use the keys the app's Constants names. An order made at
 * the order service (Orders) is only taken at its own price and with its access key, a voucher only
 * by its owner at its value; the recharge and card endpoints check the same. A user has no
 * vouchers unless a test's own call gives one: http://localhost/test/ticket?uid=...&code=...&fen=...;
 * http://localhost/test/order?orderNumber=... answers an order's state (open, paid or void).
 */
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Payments {
    /** Unused vouchers: code -> { uid, fen }. */
    static final Map<String, String[]> TICKETS = new ConcurrentHashMap<>();
    /** Orders paid or voided: orderNumber -> "paid" or "void". */
    static final Map<String, String> ORDERS = new ConcurrentHashMap<>();

    static void register() {
        StubServer.route("/vcoin/queryPayInfo", Payments::payInfo);
        StubServer.route("/vcoin/epay", Payments::epay);
        StubServer.route("/vivopay/vivoPay/voidOrder", Payments::voidOrder);
        StubServer.route("/test/ticket", p -> {
            TICKETS.put(p.get("code"), new String[] {p.get("uid"), p.get("fen")});
            return "ok";
        });
        StubServer.route("/test/order", p -> ORDERS.getOrDefault(p.get("orderNumber"), "open"));
    }

    private static String answer(String code, String msg, String more) {
        return "{\"respCode\":\"" + code + "\",\"respMsg\":\"" + msg + "\"" + more + "}";
    }

    private static boolean missing(Map<String, String> p, String... names) {
        for (String name : names) {
            if (p.get(name) == null || p.get(name).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The pay channels (1 alipay .. 5 game card), the balance, the user's vouchers and the largest as default. */
    private static String payInfo(Map<String, String> p) {
        if (missing(p, "uid", "orderNumber", "orderAmount", "signature", "appId")) {
            return answer("201", "参数错误", "");
        }
        if (ORDERS.containsKey(p.get("orderNumber"))) {
            return answer("201", "订单已处理", "");
        }
        if (!madeHere(p)) {
            return answer("201", "订单信息不符", "");
        }
        StringBuilder able = new StringBuilder();
        String best = "";
        long bestFen = 0;
        for (Map.Entry<String, String[]> t : TICKETS.entrySet()) {
            if (t.getValue()[0].equals(p.get("uid"))) {
                long fen = Long.parseLong(t.getValue()[1]);
                able.append(able.length() == 0 ? "" : ",").append("{\"ticketCode\":\"").append(t.getKey())
                        .append("\",\"ticketAmount\":").append(fen).append(",\"title\":\"代金券")
                        .append(String.format("%d.%02d", fen / 100, fen % 100)).append("元\"}");
                if (fen > bestFen) {
                    best = t.getKey();
                    bestFen = fen;
                }
            }
        }
        return answer("200", "成功", ",\"payChannels\":\"1,2,3,4,5\",\"balanceAmt\":" + Billing.balance(p.get("uid"))
                + ",\"ticketCode\":\"" + best + "\",\"ticketAmount\":" + bestFen + ",\"able\":[" + able + "]");
    }

    /** Pays an open order from the balance: the price less the voucher, which is used up. */
    private static synchronized String epay(Map<String, String> p) {
        if (missing(p, "uid", "orderNumber", "orderAmount", "signature")) {
            return answer("4006", "订单支付失败", "");
        }
        String uid = p.get("uid");
        if (ORDERS.containsKey(p.get("orderNumber"))) {
            return answer("4006", "订单已处理", "");
        }
        String refusal = refusal(p);
        if (refusal != null) {
            return answer("4006", refusal, "");
        }
        long ticketFen = p.getOrDefault("ticketCode", "").isEmpty() ? 0 : Long.parseLong(p.get("ticketAmount"));
        long deduct = Math.max(Long.parseLong(p.get("orderAmount")) - ticketFen, 0);
        if (Billing.balance(uid) < deduct) {
            return answer("3006", "V币不足，请充值后才购买", ",\"balanceAmt\":" + Billing.balance(uid));
        }
        long balance = Billing.BALANCES.merge(uid, -deduct, Long::sum);
        TICKETS.remove(p.getOrDefault("ticketCode", ""));
        ORDERS.put(p.get("orderNumber"), "paid");
        return answer("200", "支付成功", ",\"balanceAmt\":" + balance);
    }

    /** False for an order of the order service (Orders) named at another price or without its access key. */
    private static boolean madeHere(Map<String, String> p) {
        Map<String, String> made = Orders.ORDERS.get(p.get("orderNumber"));
        return made == null || made.get("price").equals(p.get("orderAmount")) && made.get("accesskey").equals(p.get("signature"));
    }

    /** Why a payment of the order the request names is refused (its order or its voucher), or null. */
    static String refusal(Map<String, String> p) {
        if (!madeHere(p)) {
            return "订单信息不符";
        }
        String code = p.getOrDefault("ticketCode", "");
        String[] ticket = TICKETS.get(code);
        if (!code.isEmpty() && (ticket == null || !ticket[0].equals(p.get("uid")) || !ticket[1].equals(p.get("ticketAmount")))) {
            return "代金券无效";
        }
        return null;
    }

    /** Voids an order that was not paid. */
    private static synchronized String voidOrder(Map<String, String> p) {
        if (missing(p, "orderNumber", "signature")) {
            return answer("201", "参数错误", "");
        }
        if ("paid".equals(ORDERS.get(p.get("orderNumber")))) {
            return answer("201", "订单已支付", "");
        }
        ORDERS.put(p.get("orderNumber"), "void");
        return answer("200", "成功", "");
    }
}

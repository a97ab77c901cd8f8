/*
 * Stand-in for the payment server's V-coin recharge through a pay channel (UnionPay, Alipay, Tenpay),
 * and for those channels' own servers as their SDK stand-ins ask them:
 * - /vcoin/getChannelParams makes a recharge order of rechargeAmount fen for the user (uid) and the
 *   game order it serves (orderNumber, orderAmount, ticketAmount); its number is the channel's order
 *   token (adtInitParam).
 * - /channel/query?order=... answers "paid" or "unpaid" (the SDK stand-ins ask it).
 * - /vcoin/queryPayResult answers whether the recharge order (rechargeOrderNumber) was paid; once it
 *   was, the game order is paid from the user's balance when that is enough (deductAmount; the
 *   order and its voucher are then used up in Payments), else isEnough is "0" with the amount still
 *   needed (needAmount).
 * A recharge order is unpaid unless a test's own call pays it: http://localhost/test/payRecharge?order=...
 * marks it paid and adds its amount to the user's balance (Billing); a valid card (Cards) pays its own.
 */
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Recharge {
    private static final class Order {
        String uid;
        String orderNumber;
        String ticketCode;
        long amount;
        long orderAmount;
        long ticketAmount;
        boolean paid;
        Long deducted;
    }

    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    static void register() {
        StubServer.route("/vcoin/getChannelParams", p -> {
            long amount = Long.parseLong(p.getOrDefault("rechargeAmount", "0"));
            if (amount <= 0 || p.getOrDefault("uid", "").isEmpty()) {
                return "{\"respCode\":\"201\",\"respMsg\":\"充值金额无效\"}";
            }
            String refusal = Payments.refusal(p);
            if (refusal != null) {
                return "{\"respCode\":\"201\",\"respMsg\":\"" + refusal + "\"}";
            }
            String number = open(p, amount);
            return "{\"respCode\":\"200\",\"respMsg\":\"ok\",\"rechargeOrderNumber\":\"" + number
                    + "\",\"rechargeOrderAmount\":\"" + amount + "\",\"adtInitParam\":\"" + number + "\"}";
        });
        StubServer.route("/channel/query", p -> {
            Order order = ORDERS.get(p.getOrDefault("order", ""));
            return order != null && order.paid ? "paid" : "unpaid";
        });
        StubServer.route("/vcoin/queryPayResult", p -> {
            Order order = ORDERS.get(p.getOrDefault("rechargeOrderNumber", ""));
            if (order == null) {
                return "{\"respCode\":\"201\",\"respMsg\":\"充值订单不存在\"}";
            }
            synchronized (order) {
                if (!order.paid) {
                    return "{\"respCode\":\"200\",\"payResult\":\"0\"}";
                }
                long need = Math.max(0, order.orderAmount - order.ticketAmount);
                synchronized (Payments.class) {
                    if (order.deducted == null && Payments.ORDERS.containsKey(order.orderNumber)) {
                        return "{\"respCode\":\"201\",\"respMsg\":\"订单已处理\"}";
                    }
                    if (order.deducted == null && Billing.balance(order.uid) >= need) {
                        Billing.BALANCES.merge(order.uid, -need, Long::sum);
                        Payments.TICKETS.remove(order.ticketCode);
                        Payments.ORDERS.put(order.orderNumber, "paid");
                        order.deducted = need;
                    }
                    long balance = Billing.balance(order.uid);
                    return "{\"respCode\":\"200\",\"payResult\":\"1\",\"isEnough\":\"" + (order.deducted != null ? 1 : 0)
                            + "\",\"balanceAmt\":" + balance + ",\"deductAmount\":" + (order.deducted != null ? order.deducted : 0)
                            + ",\"needAmount\":" + (order.deducted != null ? 0 : need - balance) + "}";
                }
            }
        });
        StubServer.route("/test/payRecharge", p -> ORDERS.containsKey(p.getOrDefault("order", ""))
                ? pay(p.get("order")) : "no such order");
    }

    /** A recharge order of amount fen for the user (uid) and the game order the request names; its number. */
    static String open(Map<String, String> p, long amount) {
        Order order = new Order();
        order.uid = p.get("uid");
        order.orderNumber = p.getOrDefault("orderNumber", "");
        order.ticketCode = p.getOrDefault("ticketCode", "");
        order.amount = amount;
        order.orderAmount = Long.parseLong(p.getOrDefault("orderAmount", "0"));
        order.ticketAmount = order.ticketCode.isEmpty() ? 0 : Long.parseLong(p.getOrDefault("ticketAmount", "0"));
        String number = "R" + NEXT.incrementAndGet();
        ORDERS.put(number, order);
        return number;
    }

    /** Marks the recharge order paid, once, adding its amount to the user's balance. */
    static String pay(String number) {
        Order order = ORDERS.get(number);
        synchronized (order) {
            if (!order.paid) {
                order.paid = true;
                Billing.BALANCES.merge(order.uid, order.amount, Long::sum);
            }
        }
        return "paid";
    }
}

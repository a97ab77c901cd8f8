/*
 * Stand-in for the payment service's card top-up (/vcoin/submitCZK, called by PaymentHelper.initialPay
 * for phone cards, payChannel 4, and game cards, 5). No card is valid unless a test's own call makes it so:
 * the test-only endpoint /test/card (cardType, cardNumber, cardPasswd, fen) issues one. A valid card of
 * the selected type and amount is used up once and pays a recharge order of its value (Recharge), which
 * adds it to the user's V-coin balance; any other card is refused with respCode 201 and a respMsg, as the callers handle it.
 */
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Cards {
    /** Unused cards: "type/number/password" to their value in fen. */
    static final Map<String, Long> CARDS = new ConcurrentHashMap<>();

    static void register() {
        StubServer.route("/test/card", p -> {
            CARDS.put(key(p), Long.parseLong(p.get("fen")));
            return Accounts.json("respCode", 200);
        });
        StubServer.route("/vcoin/submitCZK", p -> {
            Long value = CARDS.get(key(p));
            if (value == null) {
                return Accounts.json("respCode", 201, "respMsg", "卡号或密码错误");
            }
            if (!String.valueOf(value).equals(p.get("selectAmount"))) {
                return Accounts.json("respCode", 201, "respMsg", "面额与充值卡不符");
            }
            String refusal = Payments.refusal(p);
            if (refusal != null) {
                return Accounts.json("respCode", 201, "respMsg", refusal);
            }
            if (CARDS.remove(key(p)) == null) {
                return Accounts.json("respCode", 201, "respMsg", "卡号或密码错误");
            }
            String number = Recharge.open(p, value);
            Recharge.pay(number);
            return Accounts.json("respCode", 200, "respMsg", "提交成功", "rechargeOrderNumber", number,
                    "rechargeOrderAmount", String.valueOf(value));
        });
    }

    private static String key(Map<String, String> p) {
        return p.get("cardType") + "/" + p.get("cardNumber") + "/" + p.get("cardPasswd");
    }
}

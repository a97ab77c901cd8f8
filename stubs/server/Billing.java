/*
 * Stand-in billing state, shared by the payment endpoints: each user's V-coin balance in fen, keyed
 * by the user's openid (uid). A user has none unless a test's own call gives some:
 * http://localhost/test/credit?uid=...&fen=... adds to it and answers the new balance.
 */
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Billing {
    static final Map<String, Long> BALANCES = new ConcurrentHashMap<>();

    static long balance(String uid) {
        return BALANCES.getOrDefault(uid, 0L);
    }

    static void register() {
        StubServer.route("/test/credit", p -> String.valueOf(
                BALANCES.merge(p.get("uid"), Long.parseLong(p.get("fen")), Long::sum)));
    }
}

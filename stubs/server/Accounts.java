/*
 * Stand-in for the account service (USRSYS_DOMAIN in com.vivo.account.base.Contants): sign-in and
 * visitor accounts. Accounts are kept in memory for the life of the server; none is seeded. A test
 * or a run adds one through the test-only endpoint /test/accounts/add (account, pwd, and optional
 * security questions question1..3 with answer1..3). Finding a lost password: isExistUser,
 * findPwdByEmail (the reset mail is only logged), findPwdByQue (the questions with their answers,
 * which the app checks itself) and resetPwd (the account then signs in with the new password).
 */
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Accounts {

    /** One account as the service keeps it; the fields are the ones the login reply carries. */
    static final class Account {
        final String name;
        volatile String pwd;
        final String openid = UUID.randomUUID().toString().replace("-", "");
        final String uuid = UUID.randomUUID().toString();
        final boolean visitor;

        Account(String name, String pwd, boolean visitor) {
            this.name = name;
            this.pwd = pwd;
            this.visitor = visitor;
        }
    }

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final AtomicInteger VISITORS = new AtomicInteger(10000);

    static void register() {
        StubServer.route("/v2/login", Accounts::login);
        StubServer.route("/v2/register/temReg", params -> {
            Account visitor = add("guest" + VISITORS.incrementAndGet(), UUID.randomUUID().toString().substring(0, 8), true);
            return json("stat", 200, "openid", visitor.openid, "authtoken", token(visitor), "name", visitor.name,
                    "pwd", visitor.pwd, "uuid", visitor.uuid);
        });
        StubServer.route("/test/accounts/add", params -> {
            add(params.get("account"), params.get("pwd"), false);
            QUESTIONS.compute(params.get("account"), (name, old) -> questions(params));
            return json("stat", 200);
        });
        // Registration: by e-mail, the protocol text, by a code sent to a phone, the
        // account check. A code is kept per account until it is used; a test reads it through
        // /test/accounts/code?account=..., as a user reads the SMS.
        StubServer.route("/v2/register/emailReg", params -> signUp(params.get("account"), params.get("pwd")));
        StubServer.route("/pro/regpro", params -> {
            if (REGPRO_FAILS.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                throw new IllegalStateException("protocol load failed (test)");
            }
            return "<html><body><h3>用户注册协议</h3>"
                    + "<p>注册即表示您同意遵守本协议及相关法律法规，妥善保管帐号和密码。</p></body></html>";
        });
        // Test-only: the next `times` protocol answers fail (status 500).
        StubServer.route("/test/accounts/failRegpro", params -> {
            REGPRO_FAILS.set(Integer.parseInt(params.get("times")));
            return json("stat", 200);
        });
        StubServer.route("/v2/register/getValidateCode", params -> {
            if (ACCOUNTS.containsKey(params.get("account"))) {
                return json("stat", 512, "msg", "帐号已存在");
            }
            CODES.put(params.get("account"), String.format("%06d", RANDOM.nextInt(1000000)));
            return json("stat", 200, "msg", "验证码已发送");
        });
        StubServer.route("/v2/register/register", params -> {
            String code = CODES.get(params.get("account"));
            if (code == null || !code.equals(params.get("code"))) {
                return json("stat", 513, "msg", "验证码错误");
            }
            CODES.remove(params.get("account"));
            return signUp(params.get("account"), params.get("pwd"));
        });
        StubServer.route("/v2/register/userExist", params -> ACCOUNTS.containsKey(params.get("account"))
                ? json("stat", 512, "msg", "帐号已存在") : json("stat", 200, "msg", "帐号可以注册"));
        StubServer.route("/test/accounts/code", params -> String.valueOf(CODES.get(params.get("account"))));

        // Find a lost password (FindPasswordActivity) and set a new one (SetPassWordActivity).
        StubServer.route("/v2/main/isExistUser", params -> {
            Account account = ACCOUNTS.get(String.valueOf(params.get("account")));
            if (account == null) {
                return json("stat", 404, "msg", "帐号不存在");
            }
            boolean email = account.name.contains("@");
            boolean questions = QUESTIONS.containsKey(account.name);
            return json("stat", 200, "msg", email || questions ? "" : "该帐号未绑定邮箱和密保，无法找回密码",
                    "uuid", account.uuid, "hasEmail", email ? 1 : 0, "hasPwdPro", questions ? 1 : 0,
                    "email", email ? account.name : "");
        });
        StubServer.route("/v2/main/findPwdByEmail", params -> {
            Account account = byUuid(params.get("uuid"));
            if (account == null || !account.name.contains("@")) {
                return json("stat", 404, "msg", "该帐号未绑定邮箱");
            }
            System.out.println("stub server: password reset mail sent to " + account.name);
            return json("stat", 200, "msg", "邮件已发送");
        });
        StubServer.route("/v2/main/findPwdByQue", params -> {
            Account account = byUuid(params.get("uuid"));
            String questions = account == null ? null : QUESTIONS.get(account.name);
            if (questions == null) {
                return json("stat", 404, "msg", "该帐号未设置密保问题", "question", "");
            }
            return "{\"stat\":200,\"msg\":\"\",\"question\":" + questions + "}";
        });
        StubServer.route("/v2/main/resetPwd", params -> {
            Account account = byUuid(params.get("uuid"));
            if (account == null) {
                return json("stat", 404, "msg", "帐号不存在");
            }
            account.pwd = params.get("newPwd");
            return json("stat", 200, "msg", "密码修改成功");
        });
    }

    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final AtomicInteger REGPRO_FAILS = new AtomicInteger();
    private static final java.util.Random RANDOM = new java.security.SecureRandom();

    /** A new account that can then sign in, or stat 512 when the name is taken. */
    private static String signUp(String account, String pwd) {
        if (account == null || account.isEmpty() || pwd == null || ACCOUNTS.containsKey(account)) {
            return json("stat", 512, "msg", "帐号已存在");
        }
        Account added = add(account, pwd, false);
        return json("stat", 200, "msg", "注册成功", "openid", added.openid, "authtoken", token(added),
                "name", added.name, "uuid", added.uuid);
    }

    static Account add(String account, String pwd, boolean visitor) {
        Account added = new Account(account, pwd, visitor);
        ACCOUNTS.put(account, added);
        return added;
    }

    /** Signs in with account and pwd: the account's fields, or a stat other than 200 and a msg. */
    private static Object login(Map<String, String> params) {
        Account account = ACCOUNTS.get(String.valueOf(params.get("account")));
        if (account == null || !account.pwd.equals(params.get("pwd"))) {
            return json("stat", 522, "msg", "帐号或密码错误");
        }
        boolean email = account.name.contains("@");
        boolean phone = account.name.matches("1[0-9]{10}");
        return json("stat", 200, "openid", account.openid, "authtoken", token(account), "name", account.name,
                "email", email ? account.name : "", "phonenum", phone ? account.name : "", "uuid", account.uuid,
                "hasPwdPro", QUESTIONS.containsKey(account.name) ? 1 : 0, "visitor", account.visitor ? 1 : 0);
    }

    /** Each account's security questions, a JSON array of num, question and answer. */
    static final Map<String, String> QUESTIONS = new ConcurrentHashMap<>();

    /** The questions given as question1..3 with answer1..3, or null when none is given. */
    private static String questions(Map<String, String> params) {
        StringBuilder out = new StringBuilder();
        for (int num = 1; num <= 3; num++) {
            if (params.get("question" + num) != null) {
                out.append(out.length() == 0 ? "[" : ",").append(json("num", num,
                        "question", params.get("question" + num), "answer", params.get("answer" + num)));
            }
        }
        return out.length() == 0 ? null : out.append(']').toString();
    }

    private static Account byUuid(String uuid) {
        for (Account account : ACCOUNTS.values()) {
            if (account.uuid.equals(uuid)) {
                return account;
            }
        }
        return null;
    }

    /** A fresh token for each sign-in. */
    private static String token(Account account) {
        return account.openid.substring(0, 8) + UUID.randomUUID().toString().replace("-", "");
    }

    /** A flat JSON object from name, value pairs; strings are quoted, numbers are not. */
    static String json(Object... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':');
            out.append(pairs[i + 1] instanceof Number ? pairs[i + 1] : quote(pairs[i + 1]));
        }
        return out.append('}').toString();
    }

    private static String quote(Object value) {
        return '"' + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}

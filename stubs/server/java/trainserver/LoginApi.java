package trainserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Stand-in server paths: log in, register, verify codes, passwords, teacher users.
 * Result codes as the app reads them: 1 success; 2 wrong password or code (and no login); 4 wrong
 * code on register; 7 a missing parameter (on the password update: no code was sent); 9 an unknown
 * account (on register: the phone is taken); 23 a malformed phone or email (on register: the email
 * is taken; on the password update: a wrong code); 29 no such account for the password update, or
 * no password to change; 64 an account with no password yet (log in with a code).
 * A verify code stays valid until another is sent to the same phone or email.
 */
class LoginApi {

    private static final Random RANDOM = new Random();

    static void register(final StubServer s) {
        StubServer.Route sendCode = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String account = account(req);
                if (empty(account)) return StubServer.fail(StubServer.PARAM_ERROR, "phone or email missing");
                if (!wellFormed(req, account)) return StubServer.fail(23, "malformed phone or email");
                sendCode(s, account);
                return StubServer.ok(null);
            }
        };
        s.route("/api/code/phone/send", sendCode);
        s.route("/api/code/email/send", sendCode);

        StubServer.Route verifyCode = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String account = account(req);
                if (empty(account) || empty(req.param("code"))) return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
                if (!req.param("code").equals(s.lastCode(account))) return StubServer.fail(4, "wrong code");
                return StubServer.ok(null);
            }
        };
        s.route("/api/code/phone/verify", verifyCode);
        s.route("/api/code/email/verify", verifyCode);

        StubServer.Route retrieve = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String account = account(req);
                if (empty(account)) return StubServer.fail(StubServer.PARAM_ERROR, "phone or email missing");
                if (findUser(s, account) == null) return StubServer.fail(9, "no such account");
                sendCode(s, account);
                return StubServer.ok(null);
            }
        };
        s.route("/api/account/password/retrieve/phone", retrieve);
        s.route("/api/account/password/retrieve/email", retrieve);

        StubServer.Route register = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                boolean phone = req.param("phone") != null;
                String account = account(req);
                String code = phone ? req.param("smsCode") : req.param("verifyCode");
                String password = req.param("password");
                if (empty(account) || empty(code) || empty(password)) return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
                if (findUser(s, account) != null) return StubServer.fail(phone ? 9 : 23, "account exists");
                if (!code.equals(s.lastCode(account))) return StubServer.fail(4, "wrong code");
                JsonObject user = phone ? s.createUser(account, null, password) : s.createUser(null, account, password);
                return StubServer.ok(s.loginData(user));
            }
        };
        s.route("/api/account/register/phone", register);
        s.route("/api/account/register/email", register);

        StubServer.Route passwordLogin = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String account = account(req);
                String password = req.param("password");
                if (empty(account) || empty(password)) return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
                JsonObject user = findUser(s, account);
                if (user == null) return StubServer.fail(2, "wrong account or password");
                if (!user.get("passwordValidated").getAsBoolean()) return StubServer.fail(64, "no password: log in with a code");
                if (!password.equals(text(user, "password"))) return StubServer.fail(2, "wrong account or password");
                return StubServer.ok(s.loginData(user));
            }
        };
        s.route("/api/account/login/phone", passwordLogin);
        s.route("/api/account/login/email", passwordLogin);

        StubServer.Route codeLogin = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String account = account(req);
                if (empty(account) || empty(req.param("code"))) return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
                if (!wellFormed(req, account)) return StubServer.fail(23, "malformed phone or email");
                JsonObject user = findUser(s, account);
                if (user == null) return StubServer.fail(9, "no such account");
                if (!req.param("code").equals(s.lastCode(account))) return StubServer.fail(2, "wrong code");
                return StubServer.ok(s.loginData(user));
            }
        };
        s.route("/api/account/login/smscode", codeLogin);
        s.route("/api/account/login/code/email", codeLogin);

        // WeChat (3) or QQ (4) sign-in: the first sign-in of an open id makes a new account.
        s.route("/api/account/login/third", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String openId = req.param("openId");
                String sourceType = req.param("sourceType");
                if (empty(req.param("accessToken")) || empty(openId) || !("3".equals(sourceType) || "4".equals(sourceType))) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
                }
                JsonObject user = null;
                for (JsonObject row : s.where("thirdAccounts", "openId", openId)) {
                    if (sourceType.equals(text(row, "sourceType"))) user = s.byId("users", row.get("userId").getAsInt());
                }
                if (user == null) {
                    user = s.createUser(null, null, null);
                    JsonObject row = new JsonObject();
                    row.addProperty("sourceType", sourceType);
                    row.addProperty("openId", openId);
                    row.add("userId", user.get("id"));
                    s.insert("thirdAccounts", row);
                }
                return StubServer.ok(s.loginData(user));
            }
        });

        // A new password with a code sent to the account (recovery, or the first password).
        StubServer.Route passwordByCode = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String account = account(req);
                String password = req.param("password");
                if (empty(account) || empty(req.param("code")) || empty(password)) return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
                JsonObject user = findUser(s, account);
                if (user == null) return StubServer.fail(29, "no such account");
                if (s.lastCode(account) == null) return StubServer.fail(StubServer.PARAM_ERROR, "no code was sent");
                if (!req.param("code").equals(s.lastCode(account))) return StubServer.fail(23, "wrong code");
                user.addProperty("password", password);
                user.addProperty("passwordValidated", true);
                return StubServer.ok(null);
            }
        };
        s.route("/api/account/password/phone/update", passwordByCode);
        s.route("/api/account/password/email/update", passwordByCode);

        s.route("/api/account/password/update", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                String oldPassword = req.param("oldPassword");
                String newPassword = req.param("newPassword");
                if (empty(oldPassword) || empty(newPassword)) return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
                if (!user.get("passwordValidated").getAsBoolean()) return StubServer.fail(29, "no password to change");
                if (!oldPassword.equals(text(user, "password"))) return StubServer.fail(2, "wrong password");
                if (oldPassword.equals(newPassword)) return StubServer.fail(StubServer.PARAM_ERROR, "same password");
                user.addProperty("password", newPassword);
                return StubServer.ok(s.loginData(user));
            }
        });

        // The schools the user (or the user whose profile is userProfileId) teaches at: the
        // "teachers" rows, as the app's TeacherUserBean.
        s.route("/api/teacher/user/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                String userId = req.param("userProfileId") != null ? req.param("userProfileId") : user.get("id").getAsString();
                JsonArray data = new JsonArray();
                for (JsonObject row : s.where("teachers", "userId", userId)) data.add(row);
                return StubServer.ok(data);
            }
        });
    }

    private static String account(StubServer.Req req) {
        return req.param("phone") != null ? req.param("phone") : req.param("email");
    }

    private static boolean wellFormed(StubServer.Req req, String account) {
        return req.param("phone") != null ? account.matches("1\\d{10}") : account.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    private static void sendCode(StubServer s, String account) {
        s.putCode(account, String.valueOf(100000 + RANDOM.nextInt(900000)));
    }

    /** The user whose profile holds this phone or email, or null. */
    private static JsonObject findUser(StubServer s, String account) {
        for (JsonObject user : s.table("users")) {
            JsonObject profile = user.getAsJsonObject("userProfile");
            if (profile != null && (account.equals(text(profile, "phone")) || account.equals(text(profile, "email")))) return user;
        }
        return null;
    }

    private static String text(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

/*
 * Registers profile and binding handlers on the given StubServer, which change the logged-in
 * user's userProfile object in place. A profile update collects all given fields first and applies
 * them only after every check passes, so a rejected request changes nothing. Binding checks, in
 * order, an existing binding, another account holding the value and the verify code.
 */
package trainserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in server paths: profile, binding phone or email, skills.
 * Result codes as the app reads them: 1 success; 2 no login; 4 a wrong verify code; 7 a missing or
 * wrong parameter (also a name change of a real-named user); 9 the phone belongs to another
 * account; 23 the email belongs to another account; 54 this account has one bound already.
 * Verify codes are those the code paths sent (StubServer.lastCode).
 */
class ProfileApi {

    /** The profile values the app may change, and which of them are numbers. */
    private static final List<String> TEXT_KEYS = Arrays.asList("name", "identityCard", "weixin", "qq",
            "graduationSchool", "skills");
    private static final List<String> NUMBER_KEYS = Arrays.asList("gender", "degree", "placeType");

    static void register(final StubServer s) {
        s.route("/api/account/profile/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject profile = profile(s, req.intParam("userProfileId", -1));
                if (profile == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such profile");
                return StubServer.ok(profile);
            }
        });

        s.route("/api/account/profile/update", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) throws Exception {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject profile = user.getAsJsonObject("userProfile");
                JsonObject changes = new JsonObject();
                for (String key : TEXT_KEYS) {
                    if (req.param(key) != null) changes.addProperty(key, req.param(key));
                }
                // the app shows the school URL-decoded, so it is kept URL-encoded
                if (changes.has("graduationSchool")) {
                    changes.addProperty("graduationSchool", URLEncoder.encode(req.param("graduationSchool"), "UTF-8"));
                }
                for (String key : NUMBER_KEYS) {
                    if (req.param(key) == null) continue;
                    int value = req.intParam(key, -1);
                    boolean valid = "gender".equals(key) ? value == 1 || value == 2
                            : "degree".equals(key) ? value >= 1 && value <= 5 : value >= 0;
                    if (!valid) return StubServer.fail(StubServer.PARAM_ERROR, "bad " + key);
                    changes.addProperty(key, value);
                }
                if (changes.size() == 0) return StubServer.fail(StubServer.PARAM_ERROR, "nothing to change");
                if (changes.has("name") && isTrue(profile.get("isRealName"))
                        && !changes.get("name").getAsString().equals(text(profile, "name"))) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "the name of a real-named user stays");
                }
                for (String key : changes.keySet()) profile.add(key, changes.get(key));
                return StubServer.ok(profile);
            }
        });

        s.route("/api/account/profile/update/avatar", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                String objectKey = req.param("objectKey");
                if (objectKey == null || s.object(objectKey) == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such uploaded object");
                JsonObject avatar = new JsonObject();
                avatar.addProperty("url", s.baseUrl() + "/" + objectKey);
                user.getAsJsonObject("userProfile").add("avatar", avatar);
                return StubServer.ok(avatar);
            }
        });

        s.route("/api/account/phone/bind", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return bind(s, req, "phone", 9);
            }
        });

        s.route("/api/account/email/bind", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return bind(s, req, "email", 23);
            }
        });

        s.route("/api/course/type/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray types = new JsonArray();
                for (JsonObject type : s.table("courseTypes")) types.add(type);
                return StubServer.ok(types);
            }
        });
    }

    /** Binds the phone or email to the logged-in user once its verify code is given. */
    private static Object bind(StubServer s, StubServer.Req req, String field, int takenCode) {
        JsonObject user = req.user();
        if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
        String value = req.param(field);
        String code = req.param("code");
        if (value == null || value.isEmpty() || code == null || code.isEmpty()) {
            return StubServer.fail(StubServer.PARAM_ERROR, "missing parameter");
        }
        JsonObject profile = user.getAsJsonObject("userProfile");
        if (text(profile, field) != null && !text(profile, field).isEmpty()) return StubServer.fail(54, "already bound");
        for (JsonObject other : s.table("users")) {
            if (other != user && value.equals(text(other.getAsJsonObject("userProfile"), field))) {
                return StubServer.fail(takenCode, field + " taken");
            }
        }
        if (!code.equals(s.lastCode(value))) return StubServer.fail(4, "wrong code");
        profile.addProperty(field, value);
        return StubServer.ok(null);
    }

    private static JsonObject profile(StubServer s, int id) {
        for (JsonObject user : s.table("users")) {
            JsonObject profile = user.getAsJsonObject("userProfile");
            if (profile != null && profile.has("id") && profile.get("id").getAsInt() == id) return profile;
        }
        return null;
    }

    private static String text(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean isTrue(JsonElement v) {
        return v != null && !v.isJsonNull() && v.getAsBoolean();
    }
}

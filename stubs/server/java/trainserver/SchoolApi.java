/*
 * Registers school, article, certification and account handlers on the given StubServer, each
 * working on its in-memory tables. List routes go through pageOf, which passes page + 1 to
 * StubServer.page, and articles and comments are sorted newest first before paging. Adding a
 * school and applying as a teacher both call join, which adds a teachers row only when the user
 * has none for that school. A certification reuses the user's row of that type only when its
 * status is 3, resetting it to status 1 with the new picture keys.
 */
package trainserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server paths: schools, news, certification, feedback, version, logout.
 * Tables: "schools" {id, name, type, address{province, city, region, detail}}; "articles" {id,
 * title, coverList (keys of pictures the storage holds, as stubs/server/objects/news/), content
 * (HTML), publishTime, readCount, praiseCount}; "praises" {articleId, userId}; "comments" {id, targetType, targetId, type (1 system message),
 * content, createTime, creator{name, avatar}}; "identifications" {id, userId, type (1 teacher,
 * 2 school), status (1 in review, 2 approved, 3 failed), result (why it failed), userProfile,
 * the object keys}; "feedbacks" {userId, content, createTime}; "versions" {versionCode,
 * versionName, description, url}. The app's lists count pages from 0.
 */
class SchoolApi {

    /** A school of that name exists, a praise was given already, a certification is pending. */
    static final int REFUSED = 2;

    static void register(final StubServer s) {
        s.route("/api/school/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject school : s.table("schools")) {
                    if (school.get("name").getAsString().contains(keyword)) found.add(school);
                }
                return pageOf(found, req.intParam("page", 0), req.intParam("size", 40));
            }
        });
        s.route("/api/school/add", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                String name = req.param("name") == null ? "" : req.param("name").trim();
                int type = req.intParam("type", -1);
                if (name.isEmpty() || type < 0 || type > 2 || empty(req.param("province")) || empty(req.param("addressDetail"))) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "name, type and address are needed");
                }
                if (!s.where("schools", "name", name).isEmpty()) return StubServer.fail(REFUSED, "school exists");
                JsonObject address = new JsonObject();
                address.addProperty("province", req.param("province"));
                address.addProperty("city", req.param("city"));
                address.addProperty("region", req.param("region"));
                address.addProperty("detail", req.param("addressDetail"));
                JsonObject school = new JsonObject();
                school.addProperty("name", name);
                school.addProperty("type", type);
                school.add("address", address);
                school.addProperty("createUserId", user.get("id").getAsInt());
                school.addProperty("createUserRoleType", req.param("createUserRoleType"));
                s.insert("schools", school);
                // the one who adds a school belongs to it
                join(s, user, school);
                return StubServer.ok(school);
            }
        });
        s.route("/api/teacher/apply", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject school = s.byId("schools", req.intParam("schoolId", -1));
                if (school == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such school");
                join(s, user, school);
                return StubServer.ok(memberships(s, user));
            }
        });

        s.route("/api/article/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                List<JsonObject> articles = newestFirst(new ArrayList<>(s.table("articles")), "publishTime");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject article : articles) {
                    JsonObject row = new JsonObject();
                    row.add("articleId", article.get("id"));
                    row.add("title", article.get("title"));
                    row.add("coverList", covers(s, article));
                    row.add("publishTime", article.get("publishTime"));
                    row.add("readCount", article.get("readCount"));
                    rows.add(row);
                }
                return pageOf(rows, req.intParam("page", 0), req.intParam("size", 40));
            }
        });
        s.route("/api/article/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject article = s.byId("articles", req.intParam("articleId", -1));
                if (article == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such article");
                JsonObject detail = new JsonObject();
                for (String field : new String[]{"title", "content", "publishTime", "readCount", "praiseCount"}) {
                    detail.add(field, article.get(field));
                }
                return StubServer.ok(detail);
            }
        });
        s.route("/api/article/count/read", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject article = s.byId("articles", req.intParam("articleId", -1));
                if (article == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such article");
                synchronized (article) {
                    article.addProperty("readCount", article.get("readCount").getAsInt() + 1);
                }
                return StubServer.ok(article.get("readCount"));
            }
        });
        s.route("/api/article/praise", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject article = s.byId("articles", req.intParam("articleId", -1));
                if (article == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such article");
                synchronized (s) {
                    if (praised(s, article, user)) return StubServer.fail(REFUSED, "praised already");
                    JsonObject praise = new JsonObject();
                    praise.add("articleId", article.get("id"));
                    praise.add("userId", user.get("id"));
                    s.table("praises").add(praise);
                    article.addProperty("praiseCount", article.get("praiseCount").getAsInt() + 1);
                }
                return StubServer.ok(article.get("praiseCount"));
            }
        });
        s.route("/api/article/praised", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject article = s.byId("articles", req.intParam("articleId", -1));
                if (article == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such article");
                return StubServer.ok(praised(s, article, user));
            }
        });
        s.route("/api/article/comment/add", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject article = s.byId("articles", req.intParam("articleId", -1));
                if (article == null || empty(req.param("content"))) return StubServer.fail(StubServer.PARAM_ERROR, "no article or no content");
                JsonObject profile = user.getAsJsonObject("userProfile");
                JsonObject creator = new JsonObject();
                creator.add("name", profile.get("name"));
                creator.add("avatar", profile.get("avatar"));
                JsonObject comment = new JsonObject();
                comment.addProperty("targetType", 3);
                comment.add("targetId", article.get("id"));
                comment.addProperty("type", 2);
                comment.addProperty("content", req.param("content"));
                comment.addProperty("createTime", System.currentTimeMillis());
                comment.add("creator", creator);
                s.insert("comments", comment);
                return StubServer.ok(null);
            }
        });
        s.route("/api/comment/page/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                List<JsonObject> comments = new ArrayList<>();
                for (JsonObject comment : s.where("comments", "targetType", req.param("targetType"))) {
                    if (comment.get("targetId").getAsString().equals(req.param("targetId"))) comments.add(comment);
                }
                return pageOf(newestFirst(comments, "createTime"), req.intParam("page", 0), req.intParam("size", 40));
            }
        });

        s.route("/api/identification/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                return StubServer.ok(s.where("identifications", "userId", user.get("id").getAsString()));
            }
        });
        s.route("/api/identification/realname/add", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return identify(s, req, 1, "idcardFaceObjectKey", "idcardBackObjectKey");
            }
        });
        s.route("/api/identification/realschool/add", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return identify(s, req, 2, "idcardFaceObjectKey", "idcardBackObjectKey", "businessLicenceFrontObjectKey");
            }
        });

        s.route("/api/common/feedback", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (empty(req.param("content"))) return StubServer.fail(StubServer.PARAM_ERROR, "no content");
                JsonObject user = req.user();
                JsonObject feedback = new JsonObject();
                feedback.add("userId", user == null ? null : user.get("id"));
                feedback.addProperty("content", req.param("content").trim());
                feedback.addProperty("createTime", System.currentTimeMillis());
                s.insert("feedbacks", feedback);
                return StubServer.ok(null);
            }
        });
        s.route("/api/common/version/check", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                // the newest version above the caller's, or null when the caller has the newest
                JsonObject newest = null;
                int current = req.intParam("versionCode", 0);
                for (JsonObject version : s.table("versions")) {
                    int code = version.get("versionCode").getAsInt();
                    if (code > current && (newest == null || code > newest.get("versionCode").getAsInt())) newest = version;
                }
                return StubServer.ok(newest);
            }
        });
        s.route("/api/account/logout", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                s.endToken(req.param("token"));
                return StubServer.ok(null);
            }
        });
    }

    /** A page of a list as the app's beans read it: {total, data}; page counts from 0. */
    private static JsonObject pageOf(List<JsonObject> rows, int page, int size) {
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.add("data", StubServer.page(rows, page + 1, size));
        return StubServer.ok(data);
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String timeField) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get(timeField).getAsLong(), a.get(timeField).getAsLong());
            }
        });
        return rows;
    }

    /** Cover keys are objects of this server's storage; the app gets their addresses. */
    private static JsonArray covers(StubServer s, JsonObject article) {
        JsonArray urls = new JsonArray();
        if (article.has("coverList")) {
            for (JsonElement key : article.getAsJsonArray("coverList")) urls.add(s.baseUrl() + "/" + key.getAsString());
        }
        return urls;
    }

    private static boolean praised(StubServer s, JsonObject article, JsonObject user) {
        for (JsonObject praise : s.where("praises", "articleId", article.get("id").getAsString())) {
            if (praise.get("userId").getAsInt() == user.get("id").getAsInt()) return true;
        }
        return false;
    }

    /** The user's school memberships: table "teachers" rows {userId, school{id, name, type}}. */
    private static List<JsonObject> memberships(StubServer s, JsonObject user) {
        return s.where("teachers", "userId", user.get("id").getAsString());
    }

    private static synchronized void join(StubServer s, JsonObject user, JsonObject school) {
        for (JsonObject teacher : memberships(s, user)) {
            if (teacher.getAsJsonObject("school").get("id").getAsInt() == school.get("id").getAsInt()) return;
        }
        JsonObject brief = new JsonObject();
        brief.add("id", school.get("id"));
        brief.add("name", school.get("name"));
        brief.add("type", school.get("type"));
        JsonObject teacher = new JsonObject();
        teacher.add("userId", user.get("id"));
        teacher.add("school", brief);
        s.table("teachers").add(teacher);
    }

    /**
     * A certification request of one type, with the pictures already uploaded to the storage. It
     * waits for review (status 1); a failed one may be sent again, a pending or approved one not.
     */
    private static Object identify(StubServer s, StubServer.Req req, int type, String... keyParams) {
        JsonObject user = req.user();
        if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
        for (String key : keyParams) {
            if (empty(req.param(key)) || s.object(req.param(key)) == null) return StubServer.fail(StubServer.PARAM_ERROR, "no picture " + key);
        }
        JsonObject row = null;
        for (JsonObject identification : s.where("identifications", "userId", user.get("id").getAsString())) {
            if (identification.get("type").getAsInt() == type) row = identification;
        }
        if (row != null && row.get("status").getAsInt() != 3) return StubServer.fail(REFUSED, "certification pending or done");
        if (row == null) {
            row = new JsonObject();
            row.add("userId", user.get("id"));
            row.addProperty("type", type);
            s.insert("identifications", row);
        }
        row.addProperty("status", 1);
        row.add("result", null);
        row.add("userProfile", user.get("userProfile"));
        for (String key : keyParams) row.addProperty(key, req.param(key));
        return StubServer.ok(null);
    }
}

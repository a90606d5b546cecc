/*
 * Registers route handlers on the given StubServer that read and change its in-memory JSON tables,
 * and shapes rows into replies through the helpers courseware, part and note. Saving watch
 * progress keeps one history row per user and video: under a lock on the server it removes that
 * pair's earlier row and appends a new one at the end. A play-URL request checks the VIP of each
 * video whose file key matches before it adds one to that video's playCount. The note list puts
 * each match at the front, so it reverses table order, and it passes page + 1 to StubServer.page.
 */
package trainserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in server paths: courseware, its video parts, watch progress, play URLs, notes.
 * Tables (seed section "prepare"): "courseware_categories" {id, name}; "coursewares" {id, name,
 * description, categoryId, coverObjectKey, file{bucket, objectKey}}; "courseware_videos" {id,
 * coursewareId, name, description, playCount, videoBucketName, videoFileObjectKey,
 * videoCoverObjectKey, vipPrivilegeType: 0 free, else the VIP product that opens it};
 * "video_history" {userId, videoId, videoTime}, the latest last; "notes" {id, userId, title, content,
 * share, videoId, videoTime, coverObjectKey, createTime, updateTime}.
 * Stored files (covers, note pictures, videos) are answered as URLs on this server. Note pages
 * count from 0. Result codes: 1 success; 2 no login; 7 a missing or unknown parameter, or another
 * user's note; 80 the video needs a VIP the user does not hold.
 */
class PrepareApi {

    static final int NEED_VIP = 80;

    static void register(final StubServer s) {
        s.route("/api/courseware/category/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return StubServer.ok(s.table("courseware_categories"));
            }
        });

        s.route("/api/courseware/prepare/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                String keyword = req.param("keyword");
                String categoryId = req.param("categoryId");
                JsonArray list = new JsonArray();
                for (JsonObject c : s.table("coursewares")) {
                    if (!empty(keyword) && !c.get("name").getAsString().contains(keyword)) continue;
                    if (!empty(categoryId) && !categoryId.equals(c.get("categoryId").getAsString())) continue;
                    list.add(courseware(s, c, user));
                }
                JsonObject last = lastWatched(s, user, null);
                JsonObject data = new JsonObject();
                data.addProperty("lastVideoId", last == null ? null : last.get("videoId").getAsString());
                data.addProperty("lastVideoTime", last == null ? 0 : last.get("videoTime").getAsInt());
                data.add("coursewareList", list);
                return StubServer.ok(data);
            }
        });

        s.route("/api/courseware/video/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject c = s.byId("coursewares", req.intParam("coursewareId", -1));
                if (c == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such courseware");
                JsonArray parts = new JsonArray();
                for (JsonObject v : s.where("courseware_videos", "coursewareId", c.get("id").getAsString())) {
                    parts.add(part(s, v, c, req.user()));
                }
                return StubServer.ok(parts);
            }
        });

        s.route("/api/courseware/video/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject v = s.byId("courseware_videos", req.intParam("videoId", -1));
                if (v == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such video");
                JsonObject c = s.byId("coursewares", v.get("coursewareId").getAsInt());
                JsonObject data = new JsonObject();
                data.add("videoId", v.get("id"));
                data.add("coursewareId", c.get("id"));
                data.add("coursewareName", c.get("name"));
                data.add("description", c.get("description"));
                data.addProperty("videoCoverUrl", url(s, v, "videoCoverObjectKey"));
                return StubServer.ok(data);
            }
        });

        s.route("/api/courseware/video/history/update", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject v = s.byId("courseware_videos", req.intParam("videoId", -1));
                if (v == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such video");
                synchronized (s) {
                    List<JsonObject> history = s.table("video_history");
                    for (Iterator<JsonObject> it = history.iterator(); it.hasNext(); ) {
                        JsonObject h = it.next();
                        if (h.get("userId").equals(user.get("id")) && h.get("videoId").equals(v.get("id"))) it.remove();
                    }
                    JsonObject h = new JsonObject();
                    h.add("userId", user.get("id"));
                    h.add("videoId", v.get("id"));
                    h.addProperty("videoTime", req.intParam("videoTime", 0));
                    history.add(h);
                }
                return StubServer.ok(null);
            }
        });

        s.route("/api/storage/url", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                String key = req.param("objectKey");
                if (empty(key)) return StubServer.fail(StubServer.PARAM_ERROR, "objectKey missing");
                for (JsonObject v : s.where("courseware_videos", "videoFileObjectKey", key)) {
                    int vip = v.get("vipPrivilegeType").getAsInt();
                    if (vip > 0 && !holdsVip(user, vip)) return StubServer.fail(NEED_VIP, "needs VIP");
                    v.addProperty("playCount", v.get("playCount").getAsInt() + 1);
                }
                return StubServer.ok(s.baseUrl() + "/" + key);
            }
        });

        StubServer.Route addNote = new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                boolean video = req.path.endsWith("/video/add");
                if (empty(req.param("content"))) return StubServer.fail(StubServer.PARAM_ERROR, "content missing");
                if (video && s.byId("courseware_videos", req.intParam("videoId", -1)) == null) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "no such video");
                }
                JsonObject n = new JsonObject();
                n.add("userId", user.get("id"));
                n.addProperty("title", req.param("title"));
                n.addProperty("content", req.param("content"));
                n.addProperty("share", "true".equals(req.param("isShare")));
                n.addProperty("videoId", video ? req.param("videoId") : null);
                n.addProperty("videoTime", video ? req.intParam("videoTime", 0) : 0);
                n.addProperty("coverObjectKey", video ? req.param("coverObjectKey") : null);
                n.addProperty("createTime", System.currentTimeMillis());
                n.add("updateTime", null);
                return StubServer.ok(note(s, s.insert("notes", n)));
            }
        };
        s.route("/api/note/add", addNote);
        s.route("/api/note/video/add", addNote);

        s.route("/api/note/update", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject n = ownNote(s, user, req);
                if (n == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such note");
                n.addProperty("share", "true".equals(req.param("isShare")));
                if (!empty(req.param("title"))) n.addProperty("title", req.param("title"));
                if (!empty(req.param("content"))) n.addProperty("content", req.param("content"));
                n.addProperty("updateTime", System.currentTimeMillis());
                return StubServer.ok(note(s, n));
            }
        });

        s.route("/api/note/delete", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject n = ownNote(s, user, req);
                if (n == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such note");
                s.table("notes").remove(n);
                return StubServer.ok(null);
            }
        });

        s.route("/api/note/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                String videoId = req.param("videoId");
                // a video's notes are the user's own and those others share; else the user's own
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject n : s.table("notes")) {
                    boolean own = n.get("userId").equals(user.get("id"));
                    if (empty(videoId) ? own : videoId.equals(str(n, "videoId")) && (own || n.get("share").getAsBoolean())) {
                        found.add(0, note(s, n));
                    }
                }
                int page = req.intParam("page", 0);
                int size = req.intParam("size", 10);
                JsonObject data = new JsonObject();
                data.addProperty("total", found.size());
                data.addProperty("lastPage", (page + 1) * size >= found.size());
                data.add("data", StubServer.page(found, page + 1, size));
                return StubServer.ok(data);
            }
        });

        s.route("/api/note/count", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                return StubServer.ok(s.where("notes", "userId", user.get("id").getAsString()).size());
            }
        });
    }

    /** A courseware as the app's VideoBean, with the part the user watched last in it. */
    private static JsonObject courseware(StubServer s, JsonObject c, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "description", "file"}) out.add(key, c.get(key));
        out.addProperty("coverUrl", url(s, c, "coverObjectKey"));
        out.addProperty("videoCount", s.where("courseware_videos", "coursewareId", c.get("id").getAsString()).size());
        JsonObject last = lastWatched(s, user, c.get("id"));
        if (last != null) {
            out.addProperty("lastVideoId", last.get("videoId").getAsString());
            out.add("lastVideoName", s.byId("courseware_videos", last.get("videoId").getAsInt()).get("name"));
            out.add("lastVideoTime", last.get("videoTime"));
        }
        return out;
    }

    /** A video as the app's VideoPartBean, with where the user left it. */
    private static JsonObject part(StubServer s, JsonObject v, JsonObject c, JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("videoId", v.get("id").getAsString());
        for (String key : new String[]{"name", "description", "playCount", "videoBucketName", "videoFileObjectKey", "vipPrivilegeType", "coursewareId"}) {
            out.add(key, v.get(key));
        }
        out.add("coursewareName", c.get("name"));
        out.addProperty("videoCoverUrl", url(s, v, "videoCoverObjectKey"));
        if (user != null) {
            for (JsonObject h : s.where("video_history", "videoId", v.get("id").getAsString())) {
                if (h.get("userId").equals(user.get("id"))) out.addProperty("lastVideoTime", h.get("videoTime").getAsString());
            }
        }
        return out;
    }

    /** A note as the app's NoteBean, with its writer's profile. */
    private static JsonObject note(StubServer s, JsonObject n) {
        JsonObject out = new JsonObject();
        out.add("noteId", n.get("id"));
        for (String key : new String[]{"title", "content", "share", "videoId", "videoTime", "createTime", "updateTime"}) {
            out.add(key, n.get(key));
        }
        out.addProperty("coverUrl", url(s, n, "coverObjectKey"));
        JsonObject profile = s.byId("users", n.get("userId").getAsInt()).getAsJsonObject("userProfile");
        out.addProperty("userProfileId", n.get("userId").getAsString());
        out.add("userProfileName", profile.get("name"));
        JsonElement avatar = profile.get("avatar");
        out.add("userProfileAvatar", avatar != null && avatar.isJsonObject() ? avatar.getAsJsonObject().get("url") : null);
        return out;
    }

    /** The user's latest watch record, of one courseware or of all; null when none. */
    private static JsonObject lastWatched(StubServer s, JsonObject user, JsonElement coursewareId) {
        if (user == null) return null;
        JsonObject last = null;
        for (JsonObject h : s.where("video_history", "userId", user.get("id").getAsString())) {
            if (coursewareId == null || s.byId("courseware_videos", h.get("videoId").getAsInt()).get("coursewareId").equals(coursewareId)) {
                last = h;
            }
        }
        return last;
    }

    private static JsonObject ownNote(StubServer s, JsonObject user, StubServer.Req req) {
        JsonObject n = s.byId("notes", req.intParam("noteId", -1));
        return n != null && n.get("userId").equals(user.get("id")) ? n : null;
    }

    /** Whether the user holds an unexpired VIP of this product (vipList entries {vipProductType, expired, endTime}). */
    static boolean holdsVip(JsonObject user, int productType) {
        JsonElement list = user.get("vipList");
        if (list == null || !list.isJsonArray()) return false;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject vip = e.getAsJsonObject();
            boolean expired = vip.has("expired") && vip.get("expired").getAsBoolean()
                    || vip.has("endTime") && !vip.get("endTime").isJsonNull() && vip.get("endTime").getAsLong() > 0
                    && vip.get("endTime").getAsLong() < System.currentTimeMillis();
            if (vip.has("vipProductType") && vip.get("vipProductType").getAsInt() == productType && !expired) return true;
        }
        return false;
    }

    /** The URL of a stored file whose key the row holds under field, or null. */
    private static String url(StubServer s, JsonObject row, String field) {
        String key = str(row, field);
        return empty(key) ? null : s.baseUrl() + "/" + key;
    }

    private static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}

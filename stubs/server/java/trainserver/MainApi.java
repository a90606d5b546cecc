package trainserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server paths: ads, training lists, live lists, my trainings, starting my live.
 * Tables: "ads" {id, type (1 banner, 3 pop-up), url, image{url}}; "trains" (the app's
 * TrainLessonBean JSON, found by trainId; "live" {liveId} while on air); "lives" {id, trainId,
 * pushUrl, startTime}; a user is enrolled in a training when "tickets" holds a row
 * {owner{id}, target{id}} (the app's TicketBaseBean) of that user and training. Picture and page
 * addresses that start with "/" are on this server. Lists page from 0.
 */
class MainApi {

    static void register(final StubServer s) {
        s.route("/api/ad/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray ads = new JsonArray();
                for (JsonObject ad : s.where("ads", "type", req.param("type"))) ads.add(onServer(s, ad));
                return StubServer.ok(ads);
            }
        });
        s.route("/api/ad/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                List<JsonObject> ads = s.where("ads", "type", req.param("type"));
                return StubServer.ok(ads.isEmpty() ? null : onServer(s, ads.get(ads.size() - 1)));
            }
        });
        s.route("/api/train/live/info", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                List<JsonObject> lives = trains(s, "1", false);
                JsonObject latest = null;
                for (JsonObject train : lives) {
                    if (train.has("live") && !train.get("live").isJsonNull()) {
                        latest = train;
                        break;
                    }
                }
                JsonObject data = new JsonObject();
                data.add("lastestLiveTrain", latest == null ? null : forUser(s, req.user(), latest));
                data.addProperty("onlineTrainCount", lives.size());
                return StubServer.ok(data);
            }
        });
        s.route("/api/v2/train/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return StubServer.ok(page(s, req, trains(s, req.param("type"), false), req.intParam("page", 0), req.intParam("size", 20)));
            }
        });
        s.route("/api/v2/train/live/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                List<JsonObject> rows = trains(s, req.param("type"), false);
                return StubServer.ok(page(s, req, rows, 0, Math.max(1, rows.size())));
            }
        });
        s.route("/api/v2/train/attend/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "请先登录");
                boolean all = "true".equals(req.param("all"));
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject train : trains(s, null, true)) {
                    boolean ended = train.has("endTime") && !train.get("endTime").isJsonNull()
                            && train.get("endTime").getAsLong() < System.currentTimeMillis();
                    if ((all || !ended) && (enrolled(s, user, train) || isSpeaker(user, train))) mine.add(train);
                }
                JsonArray out = new JsonArray();
                for (JsonElement train : StubServer.page(mine, req.intParam("page", 0) + 1, req.intParam("size", 20))) {
                    out.add(forUser(s, user, train.getAsJsonObject()));
                }
                return StubServer.ok(out);
            }
        });
        s.route("/api/train/live/start", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "请先登录");
                List<JsonObject> found = s.where("trains", "trainId", req.param("trainId"));
                JsonObject train = found.isEmpty() ? null : found.get(0);
                if (train == null || train.get("type").getAsInt() != 1) return StubServer.fail(3, "没有这个直播培训");
                if (!isSpeaker(user, train)) return StubServer.fail(4, "只有讲师可以开始直播");
                JsonObject live = new JsonObject();
                live.add("trainId", train.get("trainId"));
                live.addProperty("startTime", System.currentTimeMillis());
                synchronized (s) {
                    s.insert("lives", live);
                    live.addProperty("pushUrl", s.baseUrl().replaceFirst("^http", "rtmp") + "/live/" + live.get("id").getAsInt());
                    JsonObject onAir = new JsonObject();
                    onAir.add("liveId", live.get("id"));
                    train.add("live", onAir);
                }
                JsonObject data = new JsonObject();
                data.add("liveId", live.get("id"));
                data.add("url", live.get("pushUrl"));
                return StubServer.ok(data);
            }
        });
    }

    /** Trainings of one type (null: all), newest first, or in the order they begin. */
    private static List<JsonObject> trains(StubServer s, String type, boolean byStart) {
        List<JsonObject> rows = new ArrayList<>(type == null ? s.table("trains") : s.where("trains", "type", type));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong());
            }
        });
        if (byStart) Collections.reverse(rows);
        return rows;
    }

    /** One page of a training list: {total, lastPage, data}. */
    private static JsonObject page(StubServer s, StubServer.Req req, List<JsonObject> rows, int page, int size) {
        JsonArray data = new JsonArray();
        for (JsonElement train : StubServer.page(rows, page + 1, size)) data.add(forUser(s, req.user(), train.getAsJsonObject()));
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("lastPage", (page + 1) * size >= rows.size());
        out.add("data", data);
        return out;
    }

    /** The training as this user sees it: whether the user is enrolled. */
    private static JsonObject forUser(StubServer s, JsonObject user, JsonObject train) {
        JsonObject copy = onServer(s, train);
        copy.addProperty("enrolled", user != null && enrolled(s, user, train));
        return copy;
    }

    private static boolean enrolled(StubServer s, JsonObject user, JsonObject train) {
        for (JsonObject ticket : s.table("tickets")) {
            if (ticket.has("owner") && ticket.has("target") && id(ticket.getAsJsonObject("owner")).equals(id(user))
                    && id(ticket.getAsJsonObject("target")).equals(train.get("trainId").getAsString())) return true;
        }
        return false;
    }

    private static String id(JsonObject row) {
        return row.has("id") && !row.get("id").isJsonNull() ? row.get("id").getAsString() : "";
    }

    private static boolean isSpeaker(JsonObject user, JsonObject train) {
        return train.has("speakerUserProfileId") && train.get("speakerUserProfileId").getAsInt() == user.get("id").getAsInt();
    }

    /** A copy whose addresses starting with "/" point at this server. */
    static JsonObject onServer(StubServer s, JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (String field : new String[]{"url", "coverUrl", "speakerUserProfileAvatarUrl"}) {
            if (copy.has(field) && copy.get(field).isJsonPrimitive() && copy.get(field).getAsString().startsWith("/")) {
                copy.addProperty(field, s.baseUrl() + copy.get(field).getAsString());
            }
        }
        if (copy.has("image") && copy.get("image").isJsonObject()) copy.add("image", onServer(s, copy.getAsJsonObject("image")));
        return copy;
    }
}

/*
 * Binds each path to an anonymous Route that reads and changes the rows held in the StubServer's
 * tables in place, and answers with its ok or fail envelope; req.user() resolves the token to a
 * row of "users" for the paths that need a login. A live's state comes from its row alone: alive()
 * holds until "ended" is set or "deadTime" passes. Each deadtime update moves deadTime DEAD_TIME
 * past now, and the speaker's exit sets ended and nulls the training's live field, which
 * runningLive then reads as no live. Enrolling passes only with no ticket yet and a price of zero
 * or an order with status 2, then hands off to PayApi.issueTicket. Comment lists sort a target's
 * comments by createTime and take the up-to-size rows nearest startTime on the requested side.
 */
package trainserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in server paths: training detail, enrolment, sharing, comments, live rooms, honours.
 * Tables: "trains" (the app's TrainLessonBean; a running live is {"live": {"liveId"}}),
 * "tickets" and "orders" (PayApi's), "comments" ({id, targetType 1 training /
 * 2 live, targetId, type 1 system / 2 user, content, createTime, creator {id, name, realName,
 * avatar}}), "lives" ({id, trainId, startTime, viewers [user ids], ended, deadTime: the live
 * ends when its speaker leaves or stops reporting it alive}),
 * "honours" ({id, userProfileId, department {name, icon}, place {name}}), "honourTypes" ({value,
 * name}).
 */
class TrainApi {

    static final int LIVE_ENDED = 99;
    /** What enrolling answers when the user already holds a ticket of the training. */
    static final int HAS_TICKET = 61;
    /** How long the speaker's live stays up after its last "dead time" update. */
    static final long DEAD_TIME = 3 * 60 * 1000;

    static void register(final StubServer s) {
        s.route("/api/v2/train/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject train = train(s, req.param("trainId"));
                if (train == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such training");
                JsonObject data = MainApi.onServer(s, train);
                JsonObject user = req.user();
                data.addProperty("enrolled", user != null && ticket(s, user, train) != null);
                return StubServer.ok(data);
            }
        });
        s.route("/api/train/enroll", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject order = PayApi.order(s, user, req.param("orderNo"));
                if (order == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such order");
                JsonObject product = order.getAsJsonObject("product");
                JsonObject train = product == null ? null : train(s, product.get("dataId").getAsString());
                if (train == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such training");
                if (ticket(s, user, train) != null) return StubServer.fail(HAS_TICKET, "already enrolled");
                // only a free training or a paid order gives a ticket here
                if (price(train) > 0 && order.get("status").getAsInt() != 2) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "order not paid");
                }
                return StubServer.ok(PayApi.issueTicket(s, user, train, order));
            }
        });
        s.route("/api/share/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                // targetType 1 a training, 3 a news article
                String type = req.param("targetType");
                JsonObject target = "1".equals(type) ? train(s, req.param("targetId"))
                        : "3".equals(type) ? s.byId("articles", req.intParam("targetId", 0)) : null;
                if (target == null) return StubServer.fail(StubServer.PARAM_ERROR, "nothing to share");
                JsonObject data = new JsonObject();
                data.addProperty("url", s.baseUrl() + "/share/" + type + "/" + req.param("targetId") + "?urlType=" + req.param("urlType"));
                data.add("title", target.get("title"));
                if ("1".equals(type)) {
                    data.add("description", target.get("schoolName"));
                } else {
                    data.addProperty("description", target.get("content").getAsString().replaceAll("<[^>]*>", ""));
                }
                return StubServer.ok(data);
            }
        });
        s.route("/api/comment/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                boolean future = "true".equals(req.param("isFuture"));
                long from = isBlank(req.param("startTime")) ? System.currentTimeMillis() : Long.parseLong(req.param("startTime"));
                int size = req.intParam("size", 30);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : comments(s, req.param("targetType"), req.param("targetId"))) {
                    long time = c.get("createTime").getAsLong();
                    if (future ? time > from : time < from) found.add(c);
                }
                // the page next to startTime, oldest first
                List<JsonObject> pageRows = future ? found.subList(0, Math.min(size, found.size()))
                        : found.subList(Math.max(0, found.size() - size), found.size());
                JsonArray data = new JsonArray();
                for (JsonObject c : pageRows) data.add(c);
                return StubServer.ok(data);
            }
        });
        s.route("/api/comment/count", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return StubServer.ok(comments(s, req.param("targetType"), req.param("targetId")).size());
            }
        });
        s.route("/api/comment/train/add", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                if (train(s, req.param("targetId")) == null || isBlank(req.param("content"))) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "no training or no content");
                }
                return StubServer.ok(addComment(s, user, "1", req.param("targetId"), req.param("content")));
            }
        });
        s.route("/api/comment/live/add", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject live = s.byId("lives", req.intParam("liveId", 0));
                if (live == null || isBlank(req.param("content"))) return StubServer.fail(StubServer.PARAM_ERROR, "no live or no content");
                if (!alive(live)) return StubServer.fail(LIVE_ENDED, "live ended");
                return StubServer.ok(addComment(s, user, "2", req.param("liveId"), req.param("content")));
            }
        });
        s.route("/api/train/live/join", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject train = train(s, req.param("trainId"));
                if (train == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such training");
                JsonObject live = runningLive(s, train);
                if (live == null) return StubServer.fail(LIVE_ENDED, "live ended");
                JsonArray viewers = viewers(live);
                if (!viewers.contains(user.get("id"))) viewers.add(user.get("id"));
                JsonObject data = new JsonObject();
                data.add("liveId", live.get("id"));
                // the stream the speaker pushes, played from this server
                data.addProperty("url", s.baseUrl() + "/live/" + live.get("id").getAsInt() + ".m3u8");
                return StubServer.ok(data);
            }
        });
        s.route("/api/live/summary", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject live = s.byId("lives", req.intParam("liveId", 0));
                if (live == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such live");
                if (!alive(live)) return StubServer.fail(LIVE_ENDED, "live ended");
                JsonObject data = new JsonObject();
                data.add("startTime", live.get("startTime"));
                data.addProperty("userCount", viewers(live).size());
                return StubServer.ok(data);
            }
        });
        s.route("/api/live/exit", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject live = s.byId("lives", req.intParam("liveId", 0));
                if (live == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such live");
                JsonObject train = train(s, live.get("trainId").getAsString());
                if (train != null && user.get("id").equals(train.get("speakerUserProfileId"))) {
                    // the speaker leaving ends the live
                    live.addProperty("ended", true);
                    train.add("live", JsonNull.INSTANCE);
                } else {
                    viewers(live).remove(user.get("id"));
                }
                return StubServer.ok(JsonNull.INSTANCE);
            }
        });
        s.route("/api/live/deadtime/update", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject live = s.byId("lives", req.intParam("liveId", 0));
                if (live == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such live");
                if (!alive(live)) return StubServer.fail(LIVE_ENDED, "live ended");
                live.addProperty("deadTime", System.currentTimeMillis() + DEAD_TIME);
                return StubServer.ok(JsonNull.INSTANCE);
            }
        });
        s.route("/api/honour/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray data = new JsonArray();
                for (JsonObject h : s.where("honours", "userProfileId", String.valueOf(req.param("userProfileId")))) data.add(h);
                return StubServer.ok(data);
            }
        });
        s.route("/api/honour/type/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonArray data = new JsonArray();
                for (JsonObject h : s.table("honourTypes")) data.add(h);
                return StubServer.ok(data);
            }
        });
    }

    static JsonObject train(StubServer s, String trainId) {
        List<JsonObject> found = s.where("trains", "trainId", String.valueOf(trainId));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's ticket of a training, or null. */
    static JsonObject ticket(StubServer s, JsonObject user, JsonObject train) {
        for (JsonObject t : s.table("tickets")) {
            if (user.get("id").equals(t.getAsJsonObject("owner").get("id"))
                    && train.get("trainId").equals(t.getAsJsonObject("target").get("id"))) {
                return t;
            }
        }
        return null;
    }

    private static double price(JsonObject train) {
        JsonElement price = train.get("price");
        return price == null || price.isJsonNull() ? 0 : price.getAsJsonObject().get("current").getAsDouble();
    }

    /** The live running for a training, or null. */
    private static JsonObject runningLive(StubServer s, JsonObject train) {
        JsonElement live = train.get("live");
        if (live == null || live.isJsonNull()) return null;
        JsonObject row = s.byId("lives", live.getAsJsonObject().get("liveId").getAsInt());
        return row == null || !alive(row) ? null : row;
    }

    /** A live runs until its speaker ends it or stops reporting it alive (dead time). */
    private static boolean alive(JsonObject live) {
        return !(live.has("ended") && live.get("ended").getAsBoolean())
                && !(live.has("deadTime") && live.get("deadTime").getAsLong() < System.currentTimeMillis());
    }

    /** The users watching a live. */
    private static JsonArray viewers(JsonObject live) {
        if (!live.has("viewers")) live.add("viewers", new JsonArray());
        return live.getAsJsonArray("viewers");
    }

    /** The comments on a target, oldest first. */
    private static List<JsonObject> comments(StubServer s, String targetType, String targetId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : s.where("comments", "targetType", String.valueOf(targetType))) {
            if (c.get("targetId").getAsString().equals(targetId)) found.add(c);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(a.get("createTime").getAsLong(), b.get("createTime").getAsLong());
            }
        });
        return found;
    }

    private static JsonObject addComment(StubServer s, JsonObject user, String targetType, String targetId, String content) {
        JsonObject profile = user.getAsJsonObject("userProfile");
        JsonObject creator = new JsonObject();
        creator.add("id", profile.get("id"));
        creator.add("name", profile.get("name"));
        creator.add("realName", profile.get("isRealName"));
        creator.add("avatar", profile.get("avatar"));
        JsonObject comment = new JsonObject();
        comment.addProperty("targetType", Integer.parseInt(targetType));
        comment.addProperty("targetId", Integer.parseInt(targetId));
        comment.addProperty("type", 2);
        comment.addProperty("content", content);
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.add("creator", creator);
        return s.insert("comments", comment);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}

/*
 * Routes for training orders, payments, tickets, check-in and VIP are registered on the given
 * StubServer, and each route reads and changes JSON rows held in the server's tables. An order is
 * created unpaid with a 30-minute pay window. `pay` then marks it paid, and either `issueTicket`
 * or `grantVip` delivers what the order bought. No money moves and nothing is checked with Alipay
 * or WeChat. The pay requests carry fixed ids, and in place of a signature they carry only the hex
 * of the trade number's hash.
 */
package trainserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in server paths: orders, payment, tickets, check-in, VIP.
 * Tables: "orders" (the app's OrderItemBean, plus userId and the pay request issued: payType,
 * tradeNo), "tickets" (TicketBaseBean, plus ticketCode and checkedTime), "vipProducts"
 * (VipBaseProductBean, plus days), "vipCodes" ({code, vipProductId, actived}; the server has none
 * of its own: tests add them). An order is paid only through /api/payment/complete, after pay
 * parameters were issued for it; a free training's order is paid at once.
 */
class PayApi {

    static final int ORDER_OVERTIME = 60;
    static final int HAS_TICKET = 61;
    static final int CODE_ERROR = 106;
    static final int CODE_USED = 122;
    static final long PAY_TIME = 30 * 60 * 1000L;
    static final long DAY = 24 * 60 * 60 * 1000L;

    private static final Random RANDOM = new Random();

    static void register(final StubServer s) {
        s.route("/api/train/order/generate", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject train = train(s, req.param("trainId"));
                if (train == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such training");
                for (JsonObject ticket : tickets(s, user)) {
                    if (str(ticket.getAsJsonObject("target"), "id").equals(str(train, "trainId"))) return StubServer.fail(HAS_TICKET, "already enrolled");
                }
                JsonObject price = train.has("price") && train.get("price").isJsonObject() ? train.getAsJsonObject("price") : new JsonObject();
                double current = price.has("current") ? price.get("current").getAsDouble() : 0;
                JsonObject product = new JsonObject();
                product.addProperty("dataType", 1);
                product.add("dataId", train.get("trainId"));
                product.addProperty("description", new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(train.get("startTime").getAsLong())));
                product.add("price", price);
                JsonObject phone = new JsonObject();
                phone.addProperty("phone", req.param("phone"));
                JsonObject order = newOrder(s, user, str(train, "title"), current, product);
                order.add("phoneNumber", phone);
                if (current <= 0) pay(s, order, null);
                JsonObject data = new JsonObject();
                data.add("orderNo", order.get("orderNo"));
                data.add("status", order.get("status"));
                return StubServer.ok(data);
            }
        });
        s.route("/api/payment/param", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject order = order(s, user, req.param("orderNo"));
                String payType = req.param("payType");
                if (order == null || order.get("status").getAsInt() != 1 || !("1".equals(payType) || "2".equals(payType))) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "no unpaid order");
                }
                if (order.get("payExpireTime").getAsLong() < System.currentTimeMillis()) {
                    return StubServer.fail(ORDER_OVERTIME, "order timed out");
                }
                String tradeNo = String.valueOf(System.currentTimeMillis()) + (1000 + RANDOM.nextInt(9000));
                order.addProperty("payType", Integer.parseInt(payType));
                order.addProperty("tradeNo", tradeNo);
                String amount = String.format("%.2f", order.get("amount").getAsDouble());
                // The Alipay order string ends in a sign that is only the hex hash of the trade
                // number. The real Alipay SDK checks an RSA signature made with the merchant's
                // key, so this string would not pass a real payment.
                if ("2".equals(payType)) {
                    // the signed order string the Alipay SDK takes
                    return StubServer.ok("app_id=train&method=alipay.trade.app.pay&out_trade_no=" + str(order, "orderNo")
                            + "&total_amount=" + amount + "&subject=" + str(order, "title") + "&sign=" + Integer.toHexString(tradeNo.hashCode()));
                }
                // the WeChat pay request
                JsonObject wx = new JsonObject();
                wx.addProperty("appid", "wxtrain");
                wx.addProperty("partnerid", "1000");
                wx.addProperty("prepayid", "wx" + tradeNo);
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("noncestr", Integer.toHexString(RANDOM.nextInt()));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The WeChat request uses fixed appid and partnerid values and a hash of the trade
                // number as its sign. WeChat Pay checks a signature computed over these parameters
                // with the merchant key, so a real client would reject this request.
                wx.addProperty("sign", Integer.toHexString(tradeNo.hashCode()));
                order.addProperty("tradeNo", "wx" + tradeNo);
                return StubServer.ok(StubServer.GSON.toJson(wx));
            }
        });
        s.route("/api/payment/complete", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject order = order(s, user, req.param("orderNo"));
                if (order == null || order.get("status").getAsInt() != 1 || !order.has("payType")
                        || !order.get("payType").getAsString().equals(req.param("payType"))) {
                    return StubServer.fail(StubServer.PARAM_ERROR, "no payment was asked for this order");
                }
                JsonObject payment = new JsonObject();
                payment.add("type", order.get("payType"));
                payment.add("tradeNo", order.get("tradeNo"));
                pay(s, order, payment);
                return StubServer.ok(JsonNull.INSTANCE);
            }
        });
        s.route("/api/order/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                List<JsonObject> orders = newestFirst(s.where("orders", "userId", str(user, "id")), "createTime");
                int page = req.intParam("page", 0), size = req.intParam("size", 10);
                JsonObject data = new JsonObject();
                data.addProperty("total", orders.size());
                data.addProperty("lastPage", (page + 1) * size >= orders.size());
                data.add("data", StubServer.page(orders, page + 1, size));
                return StubServer.ok(data);
            }
        });
        s.route("/api/order/delete", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject order = order(s, user, req.param("orderNo"));
                if (order == null || order.get("status").getAsInt() != 1) return StubServer.fail(StubServer.PARAM_ERROR, "no unpaid order");
                s.table("orders").remove(order);
                return StubServer.ok(JsonNull.INSTANCE);
            }
        });
        s.route("/api/train/ticket/sync", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                for (JsonObject ticket : tickets(s, user)) {
                    if (str(ticket.getAsJsonObject("target"), "id").equals(req.param("trainId"))) return StubServer.ok(ticket);
                }
                return StubServer.ok(JsonNull.INSTANCE);
            }
        });
        s.route("/api/ticket/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                List<JsonObject> tickets = "true".equals(req.param("all")) ? tickets(s, user) : validTickets(s, user);
                int size = Math.max(1, req.intParam("size", 40));
                JsonObject data = new JsonObject();
                data.addProperty("total", tickets.size());
                data.addProperty("count", (tickets.size() + size - 1) / size);
                data.add("data", StubServer.page(tickets, req.intParam("page", 0) + 1, size));
                return StubServer.ok(data);
            }
        });
        s.route("/api/ticket/count/valid", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                return StubServer.ok(validTickets(s, user).size());
            }
        });
        s.route("/api/ticket/detail/orderno", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                for (JsonObject ticket : tickets(s, user)) {
                    if (ticket.has("order") && str(ticket.getAsJsonObject("order"), "orderNo").equals(req.param("orderNo"))) {
                        return StubServer.ok(ticket);
                    }
                }
                return StubServer.fail(2, "no ticket for this order");
            }
        });
        s.route("/api/ticket/qrcode", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) throws Exception {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                for (JsonObject ticket : tickets(s, user)) {
                    if (str(ticket, "id").equals(req.param("ticketId"))) {
                        String text = "ticketCode=" + code(ticket) + "&ownerUserProfileId=" + str(ticket.getAsJsonObject("owner"), "id");
                        return StubServer.ok(Base64.getEncoder().encodeToString(qrPng(text)));
                    }
                }
                return StubServer.fail(2, "no such ticket");
            }
        });
        s.route("/api/ticket/check", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                for (JsonObject ticket : s.table("tickets")) {
                    if (req.param("ticketCode") != null && req.param("ticketCode").equals(str(ticket, "ticketCode"))
                            && str(ticket.getAsJsonObject("owner"), "id").equals(req.param("ownerUserProfileId"))
                            && str(ticket.getAsJsonObject("target"), "id").equals(req.param("targetId"))) {
                        if (ticket.get("status").getAsInt() == 2) return StubServer.fail(2, "ticket already checked");
                        ticket.addProperty("status", 2);
                        ticket.addProperty("checkedTime", System.currentTimeMillis());
                        return StubServer.ok(JsonNull.INSTANCE);
                    }
                }
                return StubServer.fail(CODE_ERROR, "no such ticket for this training");
            }
        });
        s.route("/api/ticket/check/result/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject ticket : attenders(s, req.param("targetId"))) {
                    JsonObject row = new JsonObject();
                    row.add("ticket", ticket);
                    row.add("checkedTime", ticket.has("checkedTime") ? ticket.get("checkedTime") : JsonNull.INSTANCE);
                    rows.add(row);
                }
                rows = newestFirst(rows, "checkedTime");
                JsonObject data = new JsonObject();
                data.addProperty("total", rows.size());
                data.add("data", StubServer.page(rows, req.intParam("page", 0) + 1, req.intParam("size", 40)));
                return StubServer.ok(data);
            }
        });
        s.route("/api/ticket/check/result/summary", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                List<JsonObject> tickets = attenders(s, req.param("targetId"));
                int checked = 0;
                for (JsonObject ticket : tickets) if (ticket.get("status").getAsInt() == 2) checked++;
                JsonObject data = new JsonObject();
                data.addProperty("checkedCount", checked);
                data.addProperty("total", tickets.size());
                return StubServer.ok(data);
            }
        });
        s.route("/api/v2/train/unfinished/offline/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                // the offline trainings, not yet ended, of the schools the user teaches at
                List<String> schools = new ArrayList<>();
                for (JsonObject teacher : s.where("teachers", "userId", str(user, "id"))) {
                    schools.add(str(teacher.getAsJsonObject("school"), "name"));
                }
                JsonArray data = new JsonArray();
                for (JsonObject train : s.table("trains")) {
                    if (train.has("type") && train.get("type").getAsInt() == 2 && !ended(train) && schools.contains(str(train, "schoolName"))) {
                        JsonObject row = new JsonObject();
                        row.add("trainId", train.get("trainId"));
                        row.add("title", train.get("title"));
                        row.add("address", train.has("address") ? train.get("address") : JsonNull.INSTANCE);
                        data.add(row);
                    }
                }
                return StubServer.ok(data);
            }
        });
        s.route("/api/vip/product/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                return StubServer.ok(s.table("vipProducts"));
            }
        });
        s.route("/api/vip/product/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject product = s.byId("vipProducts", req.intParam("vipProductId", -1));
                return product == null ? StubServer.fail(StubServer.PARAM_ERROR, "no such product") : StubServer.ok(product);
            }
        });
        s.route("/api/vip/order/generate", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                JsonObject vip = s.byId("vipProducts", req.intParam("vipProductId", -1));
                if (vip == null) return StubServer.fail(StubServer.PARAM_ERROR, "no such product");
                JsonObject product = new JsonObject();
                product.addProperty("dataType", 2);
                product.add("dataId", vip.get("id"));
                product.add("description", vip.get("description"));
                product.add("price", vip.get("price"));
                JsonObject order = newOrder(s, user, str(vip, "description"), vip.getAsJsonObject("price").get("current").getAsDouble(), product);
                JsonObject data = new JsonObject();
                data.add("orderNo", order.get("orderNo"));
                data.add("product", vip);
                return StubServer.ok(data);
            }
        });
        s.route("/api/vip/privilege/list", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                for (JsonElement vip : user.getAsJsonArray("vipList")) {
                    vip.getAsJsonObject().addProperty("expired", vip.getAsJsonObject().get("endTime").getAsLong() < System.currentTimeMillis());
                }
                return StubServer.ok(user.getAsJsonArray("vipList"));
            }
        });
        s.route("/api/vip/code/detail", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                if (req.user() == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                List<JsonObject> codes = s.where("vipCodes", "code", String.valueOf(req.param("code")));
                if (codes.isEmpty()) return StubServer.ok(JsonNull.INSTANCE);
                JsonObject data = new JsonObject();
                data.add("vipProduct", s.byId("vipProducts", codes.get(0).get("vipProductId").getAsInt()));
                data.addProperty("actived", codes.get(0).has("actived") && codes.get(0).get("actived").getAsBoolean());
                return StubServer.ok(data);
            }
        });
        s.route("/api/vip/code/active", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Req req) {
                JsonObject user = req.user();
                if (user == null) return StubServer.fail(StubServer.NOT_LOGGED_IN, "not logged in");
                List<JsonObject> codes = s.where("vipCodes", "code", String.valueOf(req.param("code")));
                if (codes.isEmpty()) return StubServer.fail(StubServer.PARAM_ERROR, "no such code");
                JsonObject code = codes.get(0);
                if (code.has("actived") && code.get("actived").getAsBoolean()) return StubServer.fail(CODE_USED, "code already used");
                code.addProperty("actived", true);
                code.add("userId", user.get("id"));
                grantVip(user, s.byId("vipProducts", code.get("vipProductId").getAsInt()));
                return StubServer.ok(JsonNull.INSTANCE);
            }
        });
    }

    /**
     * Gives the user a ticket of the training, paid by the order (a copy of the order is kept in
     * the ticket); returns the ticket row. Also for the enrolment of a free training.
     */
    static synchronized JsonObject issueTicket(StubServer s, JsonObject user, JsonObject train, JsonObject order) {
        JsonObject target = new JsonObject();
        target.add("id", train.get("trainId"));
        JsonObject ticket = new JsonObject();
        ticket.add("name", train.get("title"));
        ticket.add("startTime", train.get("startTime"));
        ticket.add("endTime", train.has("endTime") ? train.get("endTime") : JsonNull.INSTANCE);
        ticket.addProperty("status", 1);
        ticket.add("order", order == null ? JsonNull.INSTANCE : order.deepCopy());
        ticket.add("owner", user.get("userProfile").deepCopy());
        ticket.add("target", target);
        ticket.addProperty("ticketCode", newCode());
        return s.insert("tickets", ticket);
    }

    /** The user's order of that number, or null. */
    static JsonObject order(StubServer s, JsonObject user, String orderNo) {
        for (JsonObject order : s.where("orders", "orderNo", String.valueOf(orderNo))) {
            if (str(order, "userId").equals(str(user, "id"))) return order;
        }
        return null;
    }

    private static JsonObject newOrder(StubServer s, JsonObject user, String title, double amount, JsonObject product) {
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", now + String.valueOf(1000 + RANDOM.nextInt(9000)));
        order.addProperty("title", title);
        order.addProperty("createTime", now);
        order.addProperty("payExpireTime", now + PAY_TIME);
        order.addProperty("amount", Math.max(0, amount));
        order.addProperty("status", 1);
        order.add("product", product);
        order.add("userId", user.get("id"));
        return s.insert("orders", order);
    }

    /** Marks the order paid and hands over what it bought: a ticket, or the VIP's privileges. */
    private static void pay(StubServer s, JsonObject order, JsonObject payment) {
        order.addProperty("status", 2);
        order.add("payment", payment == null ? JsonNull.INSTANCE : payment);
        JsonObject product = order.getAsJsonObject("product");
        JsonObject user = s.byId("users", order.get("userId").getAsInt());
        if (product.get("dataType").getAsInt() == 1) {
            issueTicket(s, user, train(s, str(product, "dataId")), order);
        } else {
            grantVip(user, s.byId("vipProducts", product.get("dataId").getAsInt()));
        }
    }

    /** Each privilege of the product runs for its days more, from now or from its current end. */
    private static void grantVip(JsonObject user, JsonObject product) {
        long now = System.currentTimeMillis();
        JsonArray vipList = user.getAsJsonArray("vipList");
        for (JsonElement type : product.getAsJsonArray("privilegeTypeList")) {
            JsonObject vip = null;
            for (JsonElement v : vipList) {
                if (v.getAsJsonObject().get("vipProductType").getAsInt() == type.getAsInt()) vip = v.getAsJsonObject();
            }
            if (vip == null) {
                vip = new JsonObject();
                vip.add("vipProductType", type);
                vip.addProperty("endTime", now);
                vipList.add(vip);
            }
            vip.addProperty("endTime", Math.max(now, vip.get("endTime").getAsLong()) + product.get("days").getAsInt() * DAY);
            vip.addProperty("expired", false);
        }
    }

    private static JsonObject train(StubServer s, String trainId) {
        List<JsonObject> trains = s.where("trains", "trainId", String.valueOf(trainId));
        return trains.isEmpty() ? null : trains.get(0);
    }

    /** The user's tickets, newest training first. */
    private static List<JsonObject> tickets(StubServer s, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject ticket : s.table("tickets")) {
            if (ticket.has("owner") && str(ticket.getAsJsonObject("owner"), "id").equals(str(user, "id"))) mine.add(ticket);
        }
        return newestFirst(mine, "startTime");
    }

    /** Tickets not yet used, of trainings not yet ended. */
    private static List<JsonObject> validTickets(StubServer s, JsonObject user) {
        List<JsonObject> valid = new ArrayList<>();
        for (JsonObject ticket : tickets(s, user)) {
            if (ticket.get("status").getAsInt() == 1 && !ended(ticket)) valid.add(ticket);
        }
        return valid;
    }

    private static List<JsonObject> attenders(StubServer s, String trainId) {
        List<JsonObject> tickets = new ArrayList<>();
        for (JsonObject ticket : s.table("tickets")) {
            if (ticket.has("target") && str(ticket.getAsJsonObject("target"), "id").equals(trainId)) tickets.add(ticket);
        }
        return tickets;
    }

    private static boolean ended(JsonObject row) {
        return row.has("endTime") && !row.get("endTime").isJsonNull() && row.get("endTime").getAsLong() < System.currentTimeMillis();
    }

    /** The ticket's check code, given when it has none yet. */
    private static String code(JsonObject ticket) {
        if (!ticket.has("ticketCode")) ticket.addProperty("ticketCode", newCode());
        return str(ticket, "ticketCode");
    }

    private static String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 10; i++) code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return code.toString();
    }

    private static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(time(b, field), time(a, field));
            }
        });
        return sorted;
    }

    private static long time(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsLong() : 0;
    }

    private static String str(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }
}

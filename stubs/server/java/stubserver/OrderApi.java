/*
 * Stand-in backend: coupons, gift cards and orders. Orders are priced from their shop data ("id-TYPE-x",
 * comma-separated: ACCOUNT is a top-up of x yuan, COURSE a course of the "courses" state) and a coupon the
 * user holds; they are stored unpaid. Payment is the stand-in's: WeChat Pay/Alipay answer unpaid, only the
 * account balance pays; markPaid is for a test's own call.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

    private final StubServer server;

    OrderApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/coupon/activityList", this::activityList);
        server.route("/coupon/take", this::take);
        server.route("/giftCard/list", this::giftCards);
        server.route("/giftCard/activate", this::activate);
        server.route("/order/orderData", this::orderData);
        server.route("/order/price", this::price);
        server.route("/order/create", this::create);
        server.route("/order/createFree", this::createFree);
        server.route("/order/queryPayType", this::queryPayType);
        server.route("/order/goToPay", this::goToPay);
        server.route("/order/paySuccess", req -> payState(req, true));
        server.route("/order/payAgain", req -> payState(req, false));
        server.route("/order/detail", this::detail);
    }

    private JsonArray array(String key) {
        return server.data.getAsJsonArray(key);
    }

    private JsonObject byKey(String array, String key, String value) {
        for (JsonElement e : array(array)) {
            if (Seed.str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The coupon of a code: an activity coupon, or a course coupon as "C" + its id, in the same shape with its courseId (0: every course). */
    static JsonObject coupon(StubServer server, String code) {
        JsonObject c = code.matches("C\\d+") ? Seed.byId(server.data.getAsJsonArray("courseCoupons"), Integer.parseInt(code.substring(1))) : null;
        if (c == null) {
            for (JsonElement e : server.data.getAsJsonArray("coupons")) {
                c = Seed.str(e.getAsJsonObject(), "couponCode").equals(code) ? e.getAsJsonObject() : c;
            }
            return c;
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponCode", code);
        coupon.addProperty("name", Seed.str(c, "couponName"));
        for (String key : new String[]{"amount", "limitPrice", "endTime", "courseId"}) {
            coupon.add(key, c.get(key));
        }
        return coupon;
    }

    /** The user's unused coupons, newest first: the activity coupons held and the course coupons taken on a course detail. */
    static List<JsonObject> held(StubServer server, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("userCoupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (uc.get("userId").getAsInt() == userId && !uc.get("used").getAsBoolean()) {
                list.add(0, coupon(server, Seed.str(uc, "couponCode")));
            }
        }
        for (JsonElement e : server.data.getAsJsonArray("courseCouponTakes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").getAsInt() == userId && !t.get("used").getAsBoolean()) {
                list.add(0, coupon(server, "C" + t.get("couponId").getAsInt()));
            }
        }
        return list;
    }

    private boolean taken(int userId, String couponCode) {
        for (JsonElement e : array("userCoupons")) {
            JsonObject uc = e.getAsJsonObject();
            if (uc.get("userId").getAsInt() == userId && Seed.str(uc, "couponCode").equals(couponCode)) {
                return true;
            }
        }
        return false;
    }

    /** Coupons of the running activities the user hasn't taken yet. */
    private Object activityList(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("coupons")) {
            if (user == null || !taken(user.get("id").getAsInt(), Seed.str(e.getAsJsonObject(), "couponCode"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return StubServer.ok(list);
    }

    /** Takes one coupon by its code, or (all) every coupon of the batch not yet taken. */
    private Object take(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        int userId = user.get("id").getAsInt();
        boolean all = Boolean.parseBoolean(req.get("all"));
        int count = 0;
        for (JsonElement e : array("coupons")) {
            JsonObject c = e.getAsJsonObject();
            String code = Seed.str(c, "couponCode");
            if ((all ? Seed.str(c, "batchCode") : code).equals(req.get("code")) && !taken(userId, code)) {
                JsonObject uc = new JsonObject();
                uc.addProperty("userId", userId);
                uc.addProperty("couponCode", code);
                uc.addProperty("used", false);
                array("userCoupons").add(uc);
                count++;
            }
        }
        return count == 0 ? StubServer.fail("优惠券已领取或不存在") : StubServer.ok(null);
    }

    private Object giftCards(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : array("giftCards")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                mine.add(e.getAsJsonObject());
            }
        }
        return StubServer.ok(AccountApi.page(mine, req, "list"));
    }

    /** Activates a gift card (one of the user's by id, or any by number when id is 0): the password must match; its amount goes to the balance. */
    private Object activate(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        int id = req.getInt("id", 0);
        JsonObject card = id == 0 ? byKey("giftCards", "code", req.get("code")) : Seed.byId(array("giftCards"), id);
        if (card == null || (id != 0 && card.get("userId").getAsInt() != user.get("id").getAsInt())) {
            return StubServer.fail("卡号不存在");
        }
        if (!Seed.str(card, "codePwd").equals(req.get("codePwd"))) {
            return StubServer.fail("卡号或密码错误");
        }
        if (card.get("status").getAsInt() == 1) {
            return StubServer.fail("该卡已激活");
        }
        card.addProperty("status", 1);
        card.addProperty("userId", user.get("id").getAsInt());
        user.addProperty("balance", user.get("balance").getAsDouble() + card.get("amount").getAsDouble());
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", "激活成功");
        return answer;
    }

    /** The goods of shop data with their prices; null when one doesn't exist. */
    private List<Map<String, Object>> shops(String shopData) {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (String item : shopData.split(",")) {
            String[] parts = item.split("-");
            if (parts.length < 3) {
                return null;
            }
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("shopId", Integer.parseInt(parts[0]));
            shop.put("shopType", parts[1]);
            if ("ACCOUNT".equals(parts[1])) {
                shop.put("shopName", "账户充值");
                shop.put("price", Double.parseDouble(parts[2]));
            } else if ("MEMBER".equals(parts[1])) {
                JsonObject plan = Seed.byId(array("memberPlans"), Integer.parseInt(parts[0]));
                if (plan == null) {
                    return null;
                }
                shop.put("shopName", Seed.str(plan, "memberName"));
                shop.put("price", plan.get("price").getAsDouble());
            } else {
                JsonObject course = server.data.has("courses") ? Seed.byId(array("courses"), Integer.parseInt(parts[0])) : null;
                if (course == null) {
                    return null;
                }
                shop.put("shopName", Seed.str(course, "courseName"));
                shop.put("price", course.get("realPrice").getAsDouble());
            }
            shops.add(shop);
        }
        return shops;
    }

    private static double sum(List<Map<String, Object>> shops) {
        double sum = 0;
        for (Map<String, Object> s : shops) {
            sum += (Double) s.get("price");
        }
        return sum;
    }

    /** The user's unused coupons whose threshold the price reaches; a course coupon only with its course (any, for 0) among the goods. */
    private List<JsonObject> usable(JsonObject user, List<Map<String, Object>> shops) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : held(server, user.get("id").getAsInt())) {
            boolean forGoods = !c.has("courseId") || shops.stream().anyMatch(s -> "COURSE".equals(s.get("shopType"))
                    && (c.get("courseId").getAsInt() == 0 || c.get("courseId").getAsInt() == (Integer) s.get("shopId")));
            if (forGoods && sum(shops) >= c.get("limitPrice").getAsDouble()) {
                list.add(c);
            }
        }
        return list;
    }

    private Object orderData(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        List<Map<String, Object>> shops = shops(req.get("shopData"));
        if (shops == null) {
            return StubServer.fail("商品不存在");
        }
        double sum = sum(shops);
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("sumPrice", sum);
        price.put("discountPrice", 0.0);
        price.put("realPrice", sum);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("shopList", shops);
        entity.put("orderPrice", price);
        entity.put("couponCodeList", usable(user, shops));
        entity.put("balance", user.get("balance").getAsDouble());
        return StubServer.ok(entity);
    }

    /** {sum, discount, real} of the shop data with the coupon (none when empty); null with a message when the coupon can't be used. */
    private Object[] priced(JsonObject user, String shopData, String couponCode) {
        List<Map<String, Object>> shops = shops(shopData);
        if (shops == null) {
            return new Object[]{null, "商品不存在"};
        }
        double sum = sum(shops);
        double discount = 0;
        JsonObject coupon = null;
        if (!couponCode.isEmpty()) {
            coupon = coupon(server, couponCode);
            if (coupon == null || !usable(user, shops).contains(coupon)) {
                return new Object[]{null, "优惠券不可用"};
            }
            discount = Math.min(sum, coupon.get("amount").getAsDouble());
        }
        return new Object[]{new double[]{sum, discount, Math.round((sum - discount) * 100) / 100.0}, shops, coupon};
    }

    private Object price(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        Object[] p = priced(user, req.get("shopData"), req.get("couponCode"));
        if (p[0] == null) {
            return StubServer.fail((String) p[1]);
        }
        double[] prices = (double[]) p[0];
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("sumPrice", prices[0]);
        entity.put("sumDiscountPrice", prices[1]);
        entity.put("sumRealPrice", prices[2]);
        return StubServer.ok(entity);
    }

    /** Stores the order unpaid (states INIT); the coupon used is spent. */
    private Object create(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        Object[] p = priced(user, req.get("shopData"), req.get("couponCode"));
        if (p[0] == null) {
            return StubServer.fail((String) p[1]);
        }
        double[] prices = (double[]) p[0];
        JsonObject order = new JsonObject();
        int id = AccountApi.nextId(array("orders"));
        order.addProperty("id", id);
        order.addProperty("orderNo", String.format("XD%d%04d", System.currentTimeMillis() / 1000, id));
        order.addProperty("userId", user.get("id").getAsInt());
        order.addProperty("createTime", AccountApi.now());
        order.addProperty("states", "INIT");
        order.addProperty("payType", req.get("payType"));
        order.addProperty("sumPrice", prices[0]);
        order.addProperty("yhPrice", prices[1]);
        order.addProperty("realPrice", prices[2]);
        order.addProperty("couponCode", req.get("couponCode"));
        order.addProperty("shopData", req.get("shopData"));
        order.add("orderDetailsList", StubServer.GSON.toJsonTree(p[1]));
        array("orders").add(order);
        if (p[2] != null) {
            for (JsonElement e : array("userCoupons")) {
                JsonObject uc = e.getAsJsonObject();
                if (uc.get("userId").getAsInt() == user.get("id").getAsInt() && Seed.str(uc, "couponCode").equals(req.get("couponCode"))) {
                    uc.addProperty("used", true);
                }
            }
            for (JsonElement e : array("courseCouponTakes")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("userId").getAsInt() == user.get("id").getAsInt() && ("C" + t.get("couponId").getAsInt()).equals(req.get("couponCode"))) {
                    t.addProperty("used", true);
                }
            }
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("orderId", id);
        entity.put("orderNo", Seed.str(order, "orderNo"));
        entity.put("payType", req.get("payType"));
        entity.put("realPrice", prices[2]);
        return StubServer.ok(entity);
    }

    /** A free order (real price 0) is stored paid at once; goods the user already has can't be ordered again. */
    private Object createFree(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        for (JsonElement e : array("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == user.get("id").getAsInt() && "SUCCESS".equals(Seed.str(o, "states"))
                    && Seed.str(o, "shopData").equals(req.get("shopData"))) {
                return StubServer.fail("您已拥有该课程");
            }
        }
        Object[] p = priced(user, req.get("shopData"), "");
        if (p[0] != null && ((double[]) p[0])[2] > 0) {
            return StubServer.fail("该课程不是免费课程");
        }
        Object answer = create(req);
        JsonArray orders = array("orders");
        if (p[0] != null) {
            JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
            order.addProperty("payType", "FREE");
            markPaid(server, Seed.str(order, "orderNo"));
        }
        return answer;
    }

    private JsonObject order(JsonObject user, String key, String value) {
        JsonObject order = byKey("orders", key, value);
        return order != null && order.get("userId").getAsInt() == user.get("id").getAsInt() ? order : null;
    }

    private Object queryPayType(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject entity = server.data.getAsJsonObject("payTypes").deepCopy();
        entity.addProperty("balance", user.get("balance").getAsDouble());
        return StubServer.ok(entity);
    }

    /** Pays by balance when it suffices; WeChat Pay and Alipay are stand-ins that leave the order unpaid. */
    private Object goToPay(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject order = order(user, "orderNo", req.get("orderNo"));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        if ("SUCCESS".equals(Seed.str(order, "states"))) {
            return StubServer.fail("订单已支付");
        }
        String payType = req.get("payType");
        double price = order.get("realPrice").getAsDouble();
        if ("ACCOUNT".equals(payType)) {
            if (user.get("balance").getAsDouble() < price) {
                return StubServer.fail("账户余额不足");
            }
            user.addProperty("balance", user.get("balance").getAsDouble() - price);
        }
        order.addProperty("payType", payType);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("orderNo", Seed.str(order, "orderNo"));
        entity.put("payType", payType);
        entity.put("realPrice", price);
        entity.put("paid", "ACCOUNT".equals(payType));
        if ("ACCOUNT".equals(payType)) {
            markPaid(server, Seed.str(order, "orderNo"));
        }
        Map<String, Object> answer = StubServer.ok(entity);
        answer.put("message", "ACCOUNT".equals(payType) ? "支付成功" : "支付未完成");
        return answer;
    }

    /** Marks an order paid (a test's own call, a balance payment or a free order): a top-up goes to the balance, a course is recorded as bought. */
    public static void markPaid(StubServer server, String orderNo) {
        for (JsonElement e : server.data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (Seed.str(order, "orderNo").equals(orderNo) && !"SUCCESS".equals(Seed.str(order, "states"))) {
                order.addProperty("states", "SUCCESS");
                JsonObject user = Seed.byId(AccountApi.users(server), order.get("userId").getAsInt());
                for (JsonElement d : order.getAsJsonArray("orderDetailsList")) {
                    if ("ACCOUNT".equals(Seed.str(d.getAsJsonObject(), "shopType"))) {
                        user.addProperty("balance", user.get("balance").getAsDouble() + d.getAsJsonObject().get("price").getAsDouble());
                    }
                    if ("MEMBER".equals(Seed.str(d.getAsJsonObject(), "shopType"))) {
                        user.addProperty("memberUser", true);
                    }
                    if ("COURSE".equals(Seed.str(d.getAsJsonObject(), "shopType"))) {
                        JsonObject b = new JsonObject();
                        b.addProperty("id", AccountApi.nextId(server.data.getAsJsonArray("courseBuys")));
                        b.addProperty("userId", user.get("id").getAsInt());
                        b.addProperty("courseId", d.getAsJsonObject().get("shopId").getAsInt());
                        b.addProperty("orderNo", orderNo);
                        b.addProperty("status", 1);
                        server.data.getAsJsonArray("courseBuys").add(b);
                    }
                }
            }
        }
    }

    /** paid: the paid order (fails while unpaid); else the unpaid order to pay again (fails once paid). */
    private Object payState(StubServer.Req req, boolean paid) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject order = order(user, "orderNo", req.get("orderNo"));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        if (paid != "SUCCESS".equals(Seed.str(order, "states"))) {
            return StubServer.fail(paid ? "订单未支付" : "订单已支付");
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("orderNo", Seed.str(order, "orderNo"));
        entity.put("payType", Seed.str(order, "payType"));
        entity.put("realPrice", order.get("realPrice").getAsDouble());
        return StubServer.ok(entity);
    }

    private Object detail(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject order = order(user, "id", req.get("orderId"));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        List<Map<String, Object>> courses = new ArrayList<>();
        for (JsonElement d : order.getAsJsonArray("orderDetailsList")) {
            courses.add(java.util.Collections.singletonMap("name", Seed.str(d.getAsJsonObject(), "shopName")));
        }
        List<Map<String, Object>> coupons = new ArrayList<>();
        JsonObject coupon = coupon(server, Seed.str(order, "couponCode"));
        if (coupon != null && !Seed.str(order, "couponCode").isEmpty()) {
            coupons.add(java.util.Collections.singletonMap("name", Seed.str(coupon, "name")));
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("orderNo", Seed.str(order, "orderNo"));
        entity.put("states", Seed.str(order, "states"));
        entity.put("courseList", courses);
        entity.put("couponList", coupons);
        return StubServer.ok(entity);
    }
}

/*
 * Stand-in backend: the "me" pages. Password reset by SMS code, profile edits, chosen subjects, chapter
 * ratings, app feedback, my courses / orders / account ledger / coupons / messages / play history / questions / topics,
 * member plans and purchases, the promoter's incomes, payout accounts and settlement requests; computed
 * from the "users", "codes", "subjects", "courseComments", "orders", "giftCards", "userCoupons", "userMsgs",
 * "playRecords", "memberPlans", "agentIncomes", "agentAccounts" and "settlements" state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MineApi {

    private final StubServer server;
    private final CourseApi courses;

    MineApi(StubServer server) {
        this.server = server;
        this.courses = new CourseApi(server);
    }

    void register() {
        server.route("/user/forgetCheck", req -> forget(req, false));
        server.route("/user/resetPassword", req -> forget(req, true));
        server.route("/user/updateInfo", this::updateInfo);
        server.route("/user/subject", this::subject);
        server.route("/user/saveSubject", this::saveSubject);
        server.route("/course/addComment", this::addComment);
        server.route("/user/feedback", this::feedback);
        server.route("/user/myCourse", this::myCourse);
        server.route("/order/myOrder", this::myOrder);
        server.route("/user/accountHistory", this::accountHistory);
        server.route("/coupon/myList", this::myCoupons);
        server.route("/user/msgList", this::msgList);
        server.route("/user/playHistory", this::playHistory);
        server.route("/user/myQuestion", req -> posts(req, "questions"));
        server.route("/user/myTopic", req -> posts(req, "topics"));
        server.route("/member/list", req -> StubServer.ok(array("memberPlans")));
        server.route("/member/buyRecord", this::memberRecord);
        server.route("/agent/incomes", this::incomes);
        server.route("/agent/bindAccount", this::bindAccount);
        server.route("/agent/applySettlement", this::applySettlement);
    }

    private JsonArray array(String key) {
        if (!server.data.has(key)) {
            server.data.add(key, new JsonArray());
        }
        return server.data.getAsJsonArray(key);
    }

    private List<JsonObject> mine(String key, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(key)) {
            if (e.getAsJsonObject().has("userId") && e.getAsJsonObject().get("userId").getAsInt() == userId) {
                list.add(0, e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Checks the "forget" code sent to the mobile; reset: sets the new password and uses the code up. */
    private Object forget(StubServer.Req req, boolean reset) {
        String mobile = req.get("mobile");
        JsonObject user = null;
        for (JsonElement e : AccountApi.users(server)) {
            user = mobile.equals(Seed.str(e.getAsJsonObject(), "mobile")) ? e.getAsJsonObject() : user;
        }
        if (user == null) {
            return StubServer.fail("该手机号未注册");
        }
        JsonObject codes = server.data.getAsJsonObject("codes");
        String key = "forget:" + mobile;
        if (req.get("code").isEmpty() || !codes.has(key) || !codes.get(key).getAsString().equals(req.get("code"))) {
            return StubServer.fail("验证码错误");
        }
        if (reset) {
            if (req.get("password").length() < 6 || !req.get("password").equals(req.get("confirmPwd"))) {
                return StubServer.fail("两次输入的密码不一致或少于6位");
            }
            codes.remove(key);
            user.addProperty("password", req.get("password"));
        }
        return StubServer.ok(null);
    }

    /** Sets the profile items the request names (nickname, realName, userInfo). */
    private Object updateInfo(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        for (String key : new String[]{"nickname", "realName", "userInfo"}) {
            if (req.params.containsKey(key)) {
                if (req.get(key).trim().isEmpty()) {
                    return StubServer.fail("内容不能为空");
                }
                user.addProperty(key, req.get(key).trim());
            }
        }
        return StubServer.ok(null);
    }

    private List<JsonObject> subjects(String ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject s = id.trim().isEmpty() ? null : Seed.byId(array("subjects"), Integer.parseInt(id.trim()));
            if (s != null) {
                list.add(s);
            }
        }
        return list;
    }

    /** The user's chosen first-level subjects and their chosen child subjects. */
    private Object subject(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("subjectList", subjects(Seed.str(user, "subjectParentIds")));
        entity.put("childList", subjects(Seed.str(user, "lastSelectSubjectIds")));
        return StubServer.ok(entity);
    }

    /** Saves first-level subjects (type parent) or child subjects (their parents are chosen with them); answers the user. */
    private Object saveSubject(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        boolean parent = "parent".equals(req.get("type"));
        List<JsonObject> chosen = subjects(req.get("subjectIds"));
        if (chosen.isEmpty()) {
            return StubServer.fail("请选择科目");
        }
        List<String> ids = new ArrayList<>();
        List<String> parents = new ArrayList<>(Arrays.asList(Seed.str(user, "subjectParentIds").split(",")));
        parents.remove("");
        for (JsonObject s : chosen) {
            if ((s.get("parentId").getAsInt() == 0) != parent) {
                return StubServer.fail("科目不存在");
            }
            ids.add(s.get("id").getAsString());
            String p = parent ? s.get("id").getAsString() : s.get("parentId").getAsString();
            if (!parents.contains(p)) {
                parents.add(p);
            }
        }
        if (parent) {
            parents.retainAll(ids);
        } else {
            user.addProperty("lastSelectSubjectIds", String.join(",", ids));
        }
        user.addProperty("subjectParentIds", String.join(",", parents));
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", user.get("id").getAsInt());
        entity.put("nickname", Seed.str(user, "nickname"));
        return StubServer.ok(entity);
    }

    /** A logged-in buyer rates a chapter (three scores 0-5) and comments it. */
    private Object addComment(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        int courseId = req.getInt("courseId", -1);
        if (courses.course(courseId) == null) {
            return StubServer.fail("课程不存在");
        }
        if (req.get("content").trim().isEmpty()) {
            return StubServer.fail("请输入评价内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", AccountApi.nextId(array("courseComments")));
        c.addProperty("courseId", courseId);
        c.addProperty("catalogId", req.getInt("catalogId", 0));
        c.addProperty("userId", user.get("id").getAsInt());
        c.addProperty("content", req.get("content").trim());
        for (String key : new String[]{"quality", "teacherTalk", "complex"}) {
            c.addProperty(key, Math.max(0, Math.min(5, req.getInt(key, 0))));
        }
        c.addProperty("createTime", AccountApi.now());
        array("courseComments").add(c);
        return StubServer.ok(null);
    }

    private Object feedback(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (req.get("content").trim().isEmpty()) {
            return StubServer.fail("请输入反馈内容");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", user == null ? 0 : user.get("id").getAsInt());
        f.addProperty("content", req.get("content").trim());
        f.addProperty("contact", req.get("contact"));
        f.addProperty("createTime", AccountApi.now());
        array("sysFeedbacks").add(f);
        return StubServer.ok(null);
    }

    /** Courses the user bought, with the share of its chapters played to the end and the validity. */
    private Object myCourse(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        int userId = user.get("id").getAsInt();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject b : courses.buys()) {
            JsonObject c = courses.course(b.get("courseId").getAsInt());
            if (b.get("userId").getAsInt() != userId || c == null) {
                continue;
            }
            List<JsonObject> lessons = CourseApi.lessons(c);
            int done = 0;
            for (JsonObject l : lessons) {
                for (JsonObject r : mine("playRecords", userId)) {
                    if (r.get("catalogId").getAsInt() == l.get("id").getAsInt() && "1".equals(Seed.str(r, "finish"))) {
                        done++;
                        break;
                    }
                }
            }
            Map<String, Object> course = courses.courseJson(c);
            course.put("teacherList", courses.teachersOf(c));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("studySpeed", lessons.isEmpty() ? 0 : done * 100 / lessons.size());
            item.put("validHint", c.get("validType").getAsInt() == 1 ? "有效期" + c.get("validDay").getAsInt() + "天" : "有效期至" + Seed.str(c, "validTime"));
            item.put("course", course);
            list.add(item);
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    private Object myOrder(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        return user == null ? AccountApi.loggedOut(req) : StubServer.ok(AccountApi.page(mine("orders", user.get("id").getAsInt()), req, "list"));
    }

    /** The balance and its ledger: paid top-ups (CASHLOAD), balance payments (SALES), activated gift cards (VMLOAD). */
    private Object accountHistory(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        int userId = user.get("id").getAsInt();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : mine("orders", userId)) {
            if (!"SUCCESS".equals(Seed.str(o, "states"))) {
                continue;
            }
            for (JsonElement d : o.getAsJsonArray("orderDetailsList")) {
                if ("ACCOUNT".equals(Seed.str(d.getAsJsonObject(), "shopType"))) {
                    list.add(ledger("CASHLOAD", d.getAsJsonObject().get("price").getAsDouble(), Seed.str(o, "createTime")));
                }
            }
            if ("ACCOUNT".equals(Seed.str(o, "payType"))) {
                list.add(ledger("SALES", o.get("realPrice").getAsDouble(), Seed.str(o, "createTime")));
            }
        }
        for (JsonObject card : mine("giftCards", userId)) {
            if (card.get("status").getAsInt() == 1) {
                list.add(ledger("VMLOAD", card.get("amount").getAsDouble(), Seed.str(card, "createTime")));
            }
        }
        Map<String, Object> entity = AccountApi.page(list, req, "list");
        entity.put("balance", user.get("balance").getAsDouble());
        return StubServer.ok(entity);
    }

    private static Map<String, Object> ledger(String type, double amount, String time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("actHistoryType", type);
        m.put("trxAmount", amount);
        m.put("createTime", time);
        return m;
    }

    /** The user's unused coupons. */
    private Object myCoupons(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        return StubServer.ok(OrderApi.held(server, user.get("id").getAsInt()));
    }

    /** The user's messages, newest first; reading them marks them read. */
    private Object msgList(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : mine("userMsgs", user.get("id").getAsInt())) {
            list.add(m.deepCopy());
            m.addProperty("read", true);
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    /** The newest play record of each chapter, with the course and chapter names. */
    private Object playHistory(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject r : mine("playRecords", user.get("id").getAsInt())) {
            JsonObject c = courses.course(r.get("courseId").getAsInt());
            if (c == null || seen.contains(r.get("courseId") + "-" + r.get("catalogId"))) {
                continue;
            }
            seen.add(r.get("courseId") + "-" + r.get("catalogId"));
            String catalogName = "";
            for (JsonObject l : CourseApi.lessons(c)) {
                catalogName = l.get("id").getAsInt() == r.get("catalogId").getAsInt() ? Seed.str(l, "catalogName") : catalogName;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("courseId", c.get("id").getAsInt());
            m.put("courseName", Seed.str(c, "courseName"));
            m.put("courseTypeKey", Seed.str(c, "courseTypeKey"));
            m.put("image", Seed.str(c, "image"));
            m.put("catalogId", r.get("catalogId").getAsInt());
            m.put("catalogName", catalogName);
            m.put("duration", r.get("duration").getAsInt());
            m.put("time", Seed.str(r, "time"));
            list.add(m);
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    /** The user's questions to teachers, or topics posted in classes, newest first, with their comment counts. */
    private Object posts(StubServer.Req req, String key) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject p : mine(key, user.get("id").getAsInt())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.get("id").getAsInt());
            m.put("content", Seed.str(p, "content"));
            m.put("createTime", Seed.str(p, "createTime"));
            m.put("commentNum", p.has("comments") ? p.getAsJsonArray("comments").size() : 0);
            list.add(m);
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    /** Paid member plans of the user's orders. */
    private Object memberRecord(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : mine("orders", user.get("id").getAsInt())) {
            for (JsonElement d : "SUCCESS".equals(Seed.str(o, "states")) ? o.getAsJsonArray("orderDetailsList") : new JsonArray()) {
                if ("MEMBER".equals(Seed.str(d.getAsJsonObject(), "shopType"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("shopName", Seed.str(d.getAsJsonObject(), "shopName"));
                    m.put("createTime", Seed.str(o, "createTime"));
                    m.put("price", d.getAsJsonObject().get("price").getAsDouble());
                    list.add(m);
                }
            }
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    private JsonObject agent(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        return user == null ? null : PromotionApi.agentOf(server, user.get("id").getAsInt());
    }

    /** All the promoter's incomes, newest first, each with its buyer's name. */
    private Object incomes(StubServer.Req req) {
        JsonObject agent = agent(req);
        if (agent == null) {
            return StubServer.fail("您还不是推广员");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("agentIncomes")) {
            if (e.getAsJsonObject().get("agentId").getAsInt() == agent.get("id").getAsInt()) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonObject buyer = Seed.byId(AccountApi.users(server), row.get("buyerId").getAsInt());
                row.addProperty("userName", buyer == null ? "" : Seed.str(buyer, "nickname"));
                list.add(0, row);
            }
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    /** Sets the user's payout account of the type (1 Alipay, 2 WeChat). */
    private Object bindAccount(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        int type = req.getInt("accountType", 0);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        if ((type != 1 && type != 2) || req.get("account").trim().isEmpty()) {
            return StubServer.fail("请输入账号");
        }
        JsonObject account = null;
        for (JsonObject a : mine("agentAccounts", user.get("id").getAsInt())) {
            account = a.get("accountType").getAsInt() == type ? a : account;
        }
        if (account == null) {
            account = new JsonObject();
            account.addProperty("id", AccountApi.nextId(array("agentAccounts")));
            account.addProperty("userId", user.get("id").getAsInt());
            account.addProperty("accountType", type);
            array("agentAccounts").add(account);
        }
        account.addProperty("account", req.get("account").trim());
        return StubServer.ok(null);
    }

    /** Settles the promoter's unsettled incomes to one of its payout accounts (a new settlement under review). */
    private Object applySettlement(StubServer.Req req) {
        JsonObject agent = agent(req);
        JsonObject account = Seed.byId(array("agentAccounts"), req.getInt("accountId", -1));
        if (agent == null || account == null || account.get("userId").getAsInt() != agent.get("userId").getAsInt()) {
            return StubServer.fail(agent == null ? "您还不是推广员" : "结算账户不存在");
        }
        JsonObject s = new JsonObject();
        s.addProperty("id", AccountApi.nextId(array("settlements")));
        int count = 0;
        for (JsonElement e : array("agentIncomes")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("agentId").getAsInt() == agent.get("id").getAsInt() && (!i.has("settlementId") || i.get("settlementId").getAsInt() == 0)) {
                i.addProperty("settlementId", s.get("id").getAsInt());
                count++;
            }
        }
        if (count == 0) {
            return StubServer.fail("暂无可结算的收益");
        }
        s.addProperty("agentId", agent.get("id").getAsInt());
        s.addProperty("accountId", account.get("id").getAsInt());
        s.addProperty("createTime", AccountApi.now());
        int cycle = 1;
        for (JsonElement e : array("settlements")) {
            cycle += e.getAsJsonObject().get("agentId").getAsInt() == agent.get("id").getAsInt() ? 1 : 0;
        }
        s.addProperty("cycleNum", cycle);
        s.addProperty("status", "APPLY");
        array("settlements").add(s);
        return StubServer.ok(null);
    }
}

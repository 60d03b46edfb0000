/*
 * Stand-in backend: the promoter (agent) centre. Promoters ("agents", status 1 applied, 2 approved), their
 * income rows ("agentIncomes", each in a settlement period), settlement periods, payout accounts, recommended
 * courses and sub-promoters; every figure is computed from these rows.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PromotionApi {

    private final StubServer server;

    PromotionApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/agent/openExtension", req -> StubServer.ok(server.data.getAsJsonArray("agents").size()));
        server.route("/agent/apply", this::apply);
        server.route("/agent/check", this::check);
        server.route("/agent/mainData", this::mainData);
        server.route("/agent/extension", this::extension);
        server.route("/agent/accounts", this::accounts);
        server.route("/agent/settlements", this::settlements);
        server.route("/agent/settlement", this::settlement);
        server.route("/agent/settlementIncome", this::settlementIncome);
        server.route("/agent/children", this::children);
    }

    static JsonObject agentOf(StubServer server, int userId) {
        for (JsonElement e : server.data.getAsJsonArray("agents")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> rows(String array, String key, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static String sum(List<JsonObject> incomes, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject i : incomes) {
            if (type == null || type.equals(Seed.str(i, "incomeType"))) {
                sum = sum.add(new BigDecimal(Seed.str(i, "incomePrice")));
            }
        }
        return sum.setScale(2).toPlainString();
    }

    private Object apply(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        if (!"ON".equals(Seed.str(server.data, "agentSwitch"))) {
            return StubServer.fail("推广功能未开启");
        }
        if (agentOf(server, user.get("id").getAsInt()) != null) {
            return StubServer.fail("您已申请过推广员");
        }
        JsonObject agent = new JsonObject();
        int id = AccountApi.nextId(server.data.getAsJsonArray("agents"));
        agent.addProperty("id", id);
        agent.addProperty("userId", user.get("id").getAsInt());
        agent.addProperty("parentId", 0);
        agent.addProperty("userType", 1);
        agent.addProperty("status", 1);
        agent.addProperty("shareKey", "AG" + id);
        agent.addProperty("invite", false);
        agent.addProperty("createTime", AccountApi.now());
        server.data.getAsJsonArray("agents").add(agent);
        return StubServer.ok(null);
    }

    /** The user's promoter status: 0 none, 1 applied (under review), 2 approved. */
    private Object check(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject agent = agentOf(server, user.get("id").getAsInt());
        int status = agent == null ? 0 : agent.get("status").getAsInt();
        Map<String, Object> answer = StubServer.ok(status);
        answer.put("message", status == 2 ? "成功" : status == 1 ? "推广员申请审核中" : "您还不是推广员");
        return answer;
    }

    private Object mainData(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        JsonObject agent = user == null ? null : agentOf(server, user.get("id").getAsInt());
        if (agent == null || agent.get("status").getAsInt() != 2) {
            return StubServer.fail("您还不是推广员");
        }
        int agentId = agent.get("id").getAsInt();
        List<JsonObject> incomes = rows("agentIncomes", "agentId", agentId);
        Set<Integer> customers = new HashSet<>();
        for (JsonObject i : incomes) {
            customers.add(i.get("buyerId").getAsInt());
        }
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("incomeSumPrice", sum(incomes, null));
        income.put("orderNum", String.valueOf(incomes.size()));
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", agentId);
        entity.put("agentIncome", income);
        entity.put("customerNum", customers.size());
        entity.put("userType", agent.get("userType").getAsInt());
        entity.put("sunNum", String.valueOf(rows("agents", "parentId", agentId).size()));
        entity.put("invite", agent.get("invite").getAsBoolean());
        entity.put("shareUrl", shareUrl(agent, 0));
        entity.put("agentUserName", Seed.str(user, "nickname"));
        Map<String, Object> answer = StubServer.ok(entity);
        answer.put("shareKey", Seed.str(agent, "shareKey"));
        return answer;
    }

    private String shareUrl(JsonObject agent, int courseId) {
        return "http://localhost:" + server.port() + "/share?shareKey=" + Seed.str(agent, "shareKey")
                + (courseId == 0 ? "" : "&courseId=" + courseId);
    }

    /** Recommended courses to promote, each with the promoter's own share link. */
    private Object extension(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        JsonObject agent = user == null ? null : agentOf(server, user.get("id").getAsInt());
        if (agent == null) {
            return StubServer.fail("您还不是推广员");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("promotionCourses")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String key : new String[]{"id", "courseTypeKey", "courseName", "summary", "imageMap"}) {
                bean.put(key, c.get(key));
            }
            bean.put("shareUrl", shareUrl(agent, c.get("id").getAsInt()));
            list.add(bean);
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    /** The promoter's payout accounts by account type (1 Alipay, 2 WeChat). */
    private Object accounts(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        for (JsonObject a : rows("agentAccounts", "userId", user.get("id").getAsInt())) {
            entity.put(Seed.str(a, "accountType"), a);
        }
        return StubServer.ok(entity.isEmpty() ? null : entity);
    }

    private Map<String, Object> settlementFigures(JsonObject s) {
        List<JsonObject> incomes = rows("agentIncomes", "settlementId", s.get("id").getAsInt());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.get("id").getAsInt());
        m.put("createTime", Seed.str(s, "createTime"));
        m.put("cycleNum", s.get("cycleNum").getAsInt());
        m.put("status", Seed.str(s, "status"));
        m.put("balancePrice", sum(incomes, null));
        m.put("spreadPrice", sum(incomes, "SPREAD"));
        m.put("rewardPrice", sum(incomes, "REWARD"));
        return m;
    }

    private Object settlements(StubServer.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : rows("settlements", "agentId", req.getInt("agentId", -1))) {
            list.add(settlementFigures(s));
        }
        return StubServer.ok(AccountApi.page(list, req, "settlementList"));
    }

    private Object settlement(StubServer.Req req) {
        JsonObject s = Seed.byId(server.data.getAsJsonArray("settlements"), req.getInt("id", -1));
        return s == null ? StubServer.fail("结算记录不存在") : StubServer.ok(settlementFigures(s));
    }

    private Object settlementIncome(StubServer.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject i : rows("agentIncomes", "settlementId", req.getInt("id", -1))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String key : new String[]{"id", "orderNo", "shopName", "price", "incomePrice", "incomeType", "createTime"}) {
                bean.put(key, i.get(key));
            }
            JsonObject buyer = Seed.byId(AccountApi.users(server), i.get("buyerId").getAsInt());
            bean.put("userName", buyer == null ? "" : Seed.str(buyer, "nickname"));
            list.add(bean);
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }

    private Object children(StubServer.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : rows("agents", "parentId", req.getInt("agentId", -1))) {
            JsonObject u = Seed.byId(AccountApi.users(server), a.get("userId").getAsInt());
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", a.get("id").getAsInt());
            bean.put("nickname", Seed.str(u, "nickname"));
            bean.put("mobile", Seed.str(u, "mobile"));
            bean.put("createTime", Seed.str(a, "createTime"));
            bean.put("orderNum", rows("agentIncomes", "agentId", a.get("id").getAsInt()).size());
            list.add(bean);
        }
        return StubServer.ok(AccountApi.page(list, req, "list"));
    }
}

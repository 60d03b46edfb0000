/*
 * Stand-in backend: accounts. Registration and binding with SMS/mail codes (printed on the console and kept
 * in the state under "codes"), password login with sessions ("sessions": token -> user id), third-party
 * sign-in switches and bindings, passwords, the user's profile, agreement texts and the version check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountApi {

    private final StubServer server;
    private final Random random = new Random();

    AccountApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/user/thirdPartySign", req -> StubServer.ok(server.data.get("thirdPartySign")));
        server.route("/user/sendMobileCode", this::sendMobileCode);
        server.route("/user/sendEmailCode", this::sendEmailCode);
        server.route("/user/register", this::registerUser);
        server.route("/user/login", this::login);
        server.route("/user/thirdLogin", this::thirdLogin);
        server.route("/user/completeInfo", this::completeInfo);
        server.route("/user/bindMobile", this::bindMobile);
        server.route("/user/checkCode", this::checkCode);
        server.route("/user/updateMobile", this::updateMobile);
        server.route("/user/bindEmail", this::bindEmail);
        server.route("/user/setPassword", this::setPassword);
        server.route("/user/updatePassword", this::updatePassword);
        server.route("/user/info", this::info);
        server.route("/user/bindingList", this::bindingList);
        server.route("/user/bindThird", this::bindThird);
        server.route("/user/unBindThird", this::unBindThird);
        server.route("/website/protocol", req -> StubServer.ok(server.data.get("protocol")));
        server.route("/app/versionCheck", this::versionCheck);
    }

    /** The user a session token (or, when there is none, a userId) names; null when none. */
    static JsonObject user(StubServer server, StubServer.Req req) {
        JsonObject sessions = server.data.getAsJsonObject("sessions");
        String token = req.get("token");
        if (!token.isEmpty()) {
            return sessions.has(token) ? Seed.byId(users(server), sessions.get(token).getAsInt()) : null;
        }
        return Seed.byId(users(server), req.getInt("userId", -1));
    }

    static JsonArray users(StubServer server) {
        return server.data.getAsJsonArray("users");
    }

    static int nextId(JsonArray array) {
        int id = 1;
        for (JsonElement e : array) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return id;
    }

    /** One page (from 1, 10 a page) of the rows, with the number of pages. */
    static Map<String, Object> page(List<?> rows, StubServer.Req req, String listKey) {
        int page = Math.max(1, req.getInt("page", 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(listKey, rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10)));
        m.put("totalCount", rows.size());
        m.put("totalPageSize", (rows.size() + 9) / 10);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** No user for the request: not logged in at all, or a session that is no longer valid. */
    static Map<String, Object> loggedOut(StubServer.Req req) {
        return StubServer.fail(req.get("token").isEmpty() && req.getInt("userId", -1) < 0 ? "请先登录" : "登录已失效，请重新登录");
    }

    private JsonObject userBy(String key, String value) {
        for (JsonElement e : users(server)) {
            if (!value.isEmpty() && value.equals(Seed.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String newCode(String kind, String type, String target) {
        String code = String.format("%06d", random.nextInt(1000000));
        server.data.getAsJsonObject("codes").addProperty(type + ":" + target, code);
        System.out.println("[" + kind + "] " + target + " 验证码(" + type + "): " + code);
        return code;
    }

    /** Checks and uses up a code sent to the target for the type. */
    private boolean useCode(String type, String target, String code) {
        JsonObject codes = server.data.getAsJsonObject("codes");
        String key = type + ":" + target;
        if (code.isEmpty() || !codes.has(key) || !codes.get(key).getAsString().equals(code)) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private Object sendMobileCode(StubServer.Req req) {
        String mobile = req.get("mobile");
        String type = req.get("type");
        if (!mobile.matches("1\\d{10}")) {
            return StubServer.fail("请输入正确的手机号");
        }
        JsonObject owner = userBy("mobile", mobile);
        if (("register".equals(type) || "bind".equals(type) || "completeInfo".equals(type)) && owner != null) {
            return StubServer.fail("该手机号已被注册");
        }
        if ("update".equals(type) && (owner == null || owner != user(server, req))) {
            return StubServer.fail("手机号与当前绑定的不一致");
        }
        newCode("短信", type, mobile);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", "短信发送成功");
        return answer;
    }

    private Object sendEmailCode(StubServer.Req req) {
        String email = req.get("email");
        String type = req.get("type");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return StubServer.fail("请输入正确的邮箱");
        }
        JsonObject owner = userBy("email", email);
        if ("bind".equals(type) && owner != null) {
            return StubServer.fail("该邮箱已被绑定");
        }
        if ("update".equals(type) && (owner == null || owner != user(server, req))) {
            return StubServer.fail("邮箱与当前绑定的不一致");
        }
        newCode("邮件", type, email);
        return message("邮件发送成功");
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", message);
        return answer;
    }

    /** Login answer: a new session, and the status still owed (MOBILE: no phone bound, SUBJECT: no subject chosen). */
    private Map<String, Object> session(JsonObject user, boolean withEntity) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.data.getAsJsonObject("sessions").addProperty(token, user.get("id").getAsInt());
        String status = Seed.str(user, "mobile").isEmpty() ? "MOBILE"
                : Seed.str(user, "lastSelectSubjectIds").isEmpty() ? "SUBJECT" : null;
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("id", user.get("id").getAsInt());
        entity.put("nickname", Seed.str(user, "nickname"));
        Map<String, Object> answer = StubServer.ok(withEntity || status == null ? entity : null);
        answer.put("sessionId", token);
        answer.put("status", status);
        return answer;
    }

    private Object registerUser(StubServer.Req req) {
        String mobile = req.get("mobile");
        if (userBy("mobile", mobile) != null) {
            return StubServer.fail("该手机号已被注册");
        }
        if (!useCode("register", mobile, req.get("code"))) {
            return StubServer.fail("验证码错误");
        }
        if (req.get("password").length() < 6) {
            return StubServer.fail("密码不能少于6位");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId(users(server)));
        user.addProperty("mobile", mobile);
        user.addProperty("password", req.get("password"));
        user.addProperty("nickname", "");
        user.addProperty("lastSelectSubjectIds", "");
        user.addProperty("custom", "");
        user.addProperty("balance", 0.0);
        users(server).add(user);
        return session(user, false);
    }

    /** Password login; a user marked with a userStatus has to complete his information first (his account and status answered). */
    private Object login(StubServer.Req req) {
        String account = req.get("account");
        JsonObject user = userBy(account.contains("@") ? "email" : "mobile", account);
        if (user == null || Seed.str(user, "password").isEmpty() || !Seed.str(user, "password").equals(req.get("password"))) {
            return StubServer.fail("账号或密码错误");
        }
        Map<String, Object> answer = session(user, true);
        if (user.has("userStatus")) {
            @SuppressWarnings("unchecked") Map<String, Object> entity = (Map<String, Object>) answer.get("entity");
            entity.put("userKeyWord", account);
            entity.put("userStatus", Seed.str(user, "userStatus"));
        }
        return answer;
    }

    /** Sign-in with a third-party account: its bound user, or a new user without a phone (status MOBILE). */
    private Object thirdLogin(StubServer.Req req) {
        String type = req.get("appType");
        String openId = req.get("openId");
        if (openId.isEmpty()) {
            return StubServer.fail("第三方登录失败");
        }
        JsonObject binding = binding(type, openId);
        JsonObject user;
        if (binding != null) {
            user = Seed.byId(users(server), binding.get("userId").getAsInt());
        } else {
            user = new JsonObject();
            user.addProperty("id", nextId(users(server)));
            user.addProperty("nickname", req.get("nickname"));
            user.addProperty("lastSelectSubjectIds", "");
            user.addProperty("balance", 0.0);
            users(server).add(user);
            addBinding(user, type, openId, req.get("nickname"));
        }
        return session(user, true);
    }

    private JsonObject binding(String type, String openId) {
        for (JsonElement e : server.data.getAsJsonArray("thirdBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (Seed.str(b, "type").equals(type) && Seed.str(b, "openId").equals(openId)) {
                return b;
            }
        }
        return null;
    }

    private void addBinding(JsonObject user, String type, String openId, String name) {
        JsonArray bindings = server.data.getAsJsonArray("thirdBindings");
        JsonObject b = new JsonObject();
        b.addProperty("id", nextId(bindings));
        b.addProperty("userId", user.get("id").getAsInt());
        b.addProperty("type", type);
        b.addProperty("openId", openId);
        b.addProperty("name", name);
        bindings.add(b);
    }

    private Object completeInfo(StubServer.Req req) {
        return bindMobile(req, "completeInfo");
    }

    private Object bindMobile(StubServer.Req req) {
        return bindMobile(req, "completeInfo");
    }

    /** Binds a phone to the session's user (his information is then complete), with the password given there; status PASSWORD when a password is still owed, else SUBJECT when a subject is. */
    private Object bindMobile(StubServer.Req req, String type) {
        JsonObject user = user(server, req);
        String mobile = req.get("mobile");
        if (user == null) {
            return loggedOut(req);
        }
        if (userBy("mobile", mobile) != null) {
            return StubServer.fail("该手机号已被注册");
        }
        if (!useCode(type, mobile, req.get("code"))) {
            return StubServer.fail("验证码错误");
        }
        user.addProperty("mobile", mobile);
        if (!req.get("password").isEmpty()) {
            user.addProperty("password", req.get("password"));
        }
        user.remove("userStatus");
        Map<String, Object> answer = message("绑定成功");
        answer.put("status", Seed.str(user, "password").isEmpty() ? "PASSWORD"
                : Seed.str(user, "lastSelectSubjectIds").isEmpty() ? "SUBJECT" : null);
        return answer;
    }

    /** Checks the code sent to the phone or mail now bound (first step of changing it); kept as checked. */
    private Object checkCode(StubServer.Req req) {
        JsonObject user = user(server, req);
        String target = req.get("target");
        if (user == null) {
            return loggedOut(req);
        }
        if (!target.equals(Seed.str(user, "mobile")) && !target.equals(Seed.str(user, "email"))) {
            return StubServer.fail("与当前绑定的不一致");
        }
        if (!useCode("update", target, req.get("code"))) {
            return StubServer.fail("验证码错误");
        }
        server.data.getAsJsonObject("codes").addProperty("checked:" + target, req.get("code"));
        return message("验证成功");
    }

    private boolean oldChecked(JsonObject user, String key, String oldCode) {
        return useCode("checked", Seed.str(user, key), oldCode);
    }

    private Object updateMobile(StubServer.Req req) {
        JsonObject user = user(server, req);
        String mobile = req.get("mobile");
        if (user == null) {
            return loggedOut(req);
        }
        if (!oldChecked(user, "mobile", req.get("oldCode"))) {
            return StubServer.fail("请先验证原手机号");
        }
        if (userBy("mobile", mobile) != null) {
            return StubServer.fail("该手机号已被注册");
        }
        if (!useCode("bind", mobile, req.get("code"))) {
            return StubServer.fail("验证码错误");
        }
        user.addProperty("mobile", mobile);
        return message("修改成功");
    }

    private Object bindEmail(StubServer.Req req) {
        JsonObject user = user(server, req);
        String email = req.get("email");
        if (user == null) {
            return loggedOut(req);
        }
        if (!Seed.str(user, "email").isEmpty() && !oldChecked(user, "email", req.get("oldCode"))) {
            return StubServer.fail("请先验证原邮箱");
        }
        if (!useCode("bind", email, req.get("code"))) {
            return StubServer.fail("验证码错误");
        }
        user.addProperty("email", email);
        return message("绑定成功");
    }

    private Object setPassword(StubServer.Req req) {
        JsonObject user = user(server, req);
        String password = req.get("password");
        if (user == null) {
            return loggedOut(req);
        }
        if (password.length() < 6 || !password.equals(req.get("confirmPwd"))) {
            return StubServer.fail("两次输入的密码不一致或少于6位");
        }
        user.addProperty("password", password);
        return message("设置成功");
    }

    private Object updatePassword(StubServer.Req req) {
        JsonObject user = user(server, req);
        if (user == null) {
            return loggedOut(req);
        }
        if (!Seed.str(user, "password").equals(req.get("oldPwd"))) {
            return StubServer.fail("原密码错误");
        }
        return setPassword(req);
    }

    /** The user's profile, with the promoter and membership switches. */
    private Object info(StubServer.Req req) {
        JsonObject user = user(server, req);
        if (user == null) {
            return loggedOut(req);
        }
        JsonObject entity = new JsonObject();
        for (String key : new String[]{"id", "nickname", "avatar", "mobile", "email", "userInfo", "realName"}) {
            entity.add(key, user.get(key));
        }
        entity.addProperty("agentUser", PromotionApi.agentOf(server, user.get("id").getAsInt()) != null);
        entity.addProperty("memberUser", user.has("memberUser") && user.get("memberUser").getAsBoolean());
        entity.addProperty("explain", Seed.str(server.data, "agentExplain"));
        Map<String, Object> answer = StubServer.ok(entity);
        answer.put("agentSwitch", Seed.str(server.data, "agentSwitch"));
        answer.put("selaSwitch", server.data.get("selaSwitch").getAsInt());
        return answer;
    }

    /** The newest version, its download address on this server. */
    private Object versionCheck(StubServer.Req req) {
        JsonObject version = server.data.getAsJsonObject("appVersion").deepCopy();
        version.addProperty("anUrl", "http://localhost:" + server.port() + "/" + Seed.str(version, "anUrl"));
        return StubServer.ok(version);
    }

    private Object bindingList(StubServer.Req req) {
        JsonObject user = user(server, req);
        if (user == null) {
            return loggedOut(req);
        }
        JsonObject entity = new JsonObject();
        for (JsonElement e : server.data.getAsJsonArray("thirdBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("userId").getAsInt() == user.get("id").getAsInt()) {
                JsonObject bean = new JsonObject();
                bean.add("id", b.get("id"));
                bean.add("name", b.get("name"));
                entity.add(Seed.str(b, "type"), bean);
            }
        }
        return StubServer.ok(entity);
    }

    private Object bindThird(StubServer.Req req) {
        JsonObject user = user(server, req);
        String type = req.get("appType");
        if (user == null) {
            return loggedOut(req);
        }
        if (binding(type, req.get("openId")) != null) {
            return StubServer.fail("该账号已绑定其他用户");
        }
        addBinding(user, type, req.get("openId"), req.get("nickname"));
        return message("绑定成功");
    }

    private Object unBindThird(StubServer.Req req) {
        JsonObject user = user(server, req);
        if (user == null) {
            return loggedOut(req);
        }
        JsonArray bindings = server.data.getAsJsonArray("thirdBindings");
        for (int i = 0; i < bindings.size(); i++) {
            JsonObject b = bindings.get(i).getAsJsonObject();
            if (b.get("userId").getAsInt() == user.get("id").getAsInt() && Seed.str(b, "type").equals(req.get("type"))) {
                bindings.remove(i);
                return message("解绑成功");
            }
        }
        return StubServer.fail("未绑定该账号");
    }
}

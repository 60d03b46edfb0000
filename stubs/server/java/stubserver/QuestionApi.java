/*
 * Stand-in backend: questions to answering teachers ("questions", asked about a course chapter, with comments and
 * likes) and the Q&A earnings of users who answer ("qaGains"), cashed into the account balance.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionApi {

    private final StubServer server;

    QuestionApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/question/put", this::put);
        server.route("/question/detail", this::detail);
        server.route("/question/comment", this::comment);
        server.route("/question/like", this::like);
        server.route("/qa/gains", this::gains);
        server.route("/qa/cash", this::cash);
    }

    private JsonArray array(String key) {
        return server.data.getAsJsonArray(key);
    }

    private String name(int userId) {
        JsonObject u = Seed.byId(AccountApi.users(server), userId);
        return u == null ? "" : Seed.str(u, "nickname");
    }

    /** A question to a teacher who answers questions; the content must not be empty. */
    private Object put(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject teacher = Seed.byId(array("teachers"), req.getInt("teacherId", -1));
        if (teacher == null || teacher.get("isQuestion").getAsInt() != 1) {
            return StubServer.fail("该老师暂不答疑");
        }
        if (req.get("content").trim().isEmpty()) {
            return StubServer.fail("请输入问题内容");
        }
        JsonObject q = new JsonObject();
        q.addProperty("id", AccountApi.nextId(array("questions")));
        q.addProperty("userId", user.get("id").getAsInt());
        q.addProperty("teacherId", teacher.get("id").getAsInt());
        q.addProperty("courseId", req.getInt("courseId", 0));
        q.addProperty("packageId", req.getInt("packageId", 0));
        q.addProperty("catalogId", req.getInt("catalogId", 0));
        q.addProperty("content", req.get("content").trim());
        q.addProperty("createTime", AccountApi.now());
        q.add("comments", new JsonArray());
        q.add("likes", new JsonArray());
        array("questions").add(q);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", "提问成功");
        return answer;
    }

    /** The question with its teacher, like state and count, and a page of its comments (newest first). */
    private Object detail(StubServer.Req req) {
        JsonObject q = Seed.byId(array("questions"), req.getInt("questionId", -1));
        if (q == null) {
            return StubServer.fail("问题不存在");
        }
        JsonObject user = AccountApi.user(server, req);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (JsonElement e : q.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userName", name(c.get("userId").getAsInt()));
            m.put("content", Seed.str(c, "content"));
            m.put("createTime", Seed.str(c, "createTime"));
            comments.add(0, m);
        }
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", q.get("id").getAsInt());
        question.put("userName", name(q.get("userId").getAsInt()));
        question.put("teacherName", Seed.str(Seed.byId(array("teachers"), q.get("teacherId").getAsInt()), "teacherName"));
        question.put("content", Seed.str(q, "content"));
        question.put("createTime", Seed.str(q, "createTime"));
        question.put("commentNum", comments.size());
        question.put("likeNum", q.getAsJsonArray("likes").size());
        question.put("like", user != null && q.getAsJsonArray("likes").contains(user.get("id")));
        Map<String, Object> entity = AccountApi.page(comments, req, "list");
        entity.put("question", question);
        return StubServer.ok(entity);
    }

    private Object comment(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject q = Seed.byId(array("questions"), req.getInt("questionId", -1));
        if (q == null) {
            return StubServer.fail("问题不存在");
        }
        if (req.get("content").trim().isEmpty()) {
            return StubServer.fail("请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", user.get("id").getAsInt());
        c.addProperty("content", req.get("content").trim());
        c.addProperty("createTime", AccountApi.now());
        q.getAsJsonArray("comments").add(c);
        return StubServer.ok(null);
    }

    /** Likes the question, or takes the user's like back. */
    private Object like(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject q = Seed.byId(array("questions"), req.getInt("questionId", -1));
        if (q == null) {
            return StubServer.fail("问题不存在");
        }
        JsonArray likes = q.getAsJsonArray("likes");
        boolean liked = likes.remove(user.get("id"));
        if (!liked) {
            likes.add(user.get("id"));
        }
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", liked ? "已取消点赞" : "点赞成功");
        return answer;
    }

    private List<JsonObject> gainsOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : array("qaGains")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt()) {
                mine.add(0, e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The user's earnings from answering: all, still to cash, and a page of them (newest first). */
    private Object gains(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        double all = 0;
        double ready = 0;
        for (JsonObject g : gainsOf(user)) {
            all += g.get("amount").getAsDouble();
            ready += g.get("cashed").getAsBoolean() ? 0 : g.get("amount").getAsDouble();
        }
        Map<String, Object> entity = AccountApi.page(gainsOf(user), req, "list");
        entity.put("allGains", all);
        entity.put("readyCash", ready);
        return StubServer.ok(entity);
    }

    /** Moves the earnings not yet cashed into the account balance. */
    private Object cash(StubServer.Req req) {
        JsonObject user = AccountApi.user(server, req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        double ready = 0;
        for (JsonObject g : gainsOf(user)) {
            if (!g.get("cashed").getAsBoolean()) {
                ready += g.get("amount").getAsDouble();
                g.addProperty("cashed", true);
            }
        }
        if (ready == 0) {
            return StubServer.fail("暂无可提现的收益");
        }
        user.addProperty("balance", user.get("balance").getAsDouble() + ready);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", "已提现到账户余额");
        return answer;
    }
}

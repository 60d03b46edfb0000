/*
 * Stand-in backend: the home feed (hot lives, chosen and hot courses, subjects and the news marquee, free
 * lives, banners), unread messages, the daily check-in, and articles by type with one article and its recommended ones, from the
 * "courses", "subjects", "articles", "articleTypes", "freeLives", "banners", "userMsgs" and "signIns" state.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    static final int HOME_SIZE = 4;

    private final StubServer server;
    private final CourseApi courses;

    HomeApi(StubServer server) {
        this.server = server;
        this.courses = new CourseApi(server);
    }

    void register() {
        server.route("/home/getCourseList", this::homeCourses);
        server.route("/home/getSubjectAndArticle", this::subjectsAndNews);
        server.route("/home/getFreeLive", this::freeLives);
        server.route("/home/getBanner", this::banners);
        server.route("/user/getUnreadMsgNum", this::unread);
        server.route("/user/signIn", this::signIn);
        server.route("/article/getTypeList", req -> StubServer.ok(courses.array("articleTypes")));
        server.route("/article/getArticleList", this::articles);
        server.route("/article/getArticleDetail", this::article);
    }

    private List<Map<String, Object>> wrap(List<JsonObject> list, boolean withStatus) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : list.subList(0, Math.min(HOME_SIZE, list.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dataTypeMap", courses.courseJson(c));
            if (withStatus) {
                m.put("status", c.get("status").getAsInt());
            }
            out.add(m);
        }
        return out;
    }

    /** Hot lives and hot courses by people joined, and the chosen courses; on-sale ones only. */
    private Object homeCourses(StubServer.Req req) {
        List<JsonObject> lives = new ArrayList<>();
        List<JsonObject> chosen = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : courses.array("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("status").getAsInt() != 1) {
                continue;
            }
            if ("LIVE".equals(Seed.str(c, "courseTypeKey"))) {
                lives.add(c);
            } else {
                others.add(c);
                if (c.get("choice").getAsBoolean()) {
                    chosen.add(c);
                }
            }
        }
        Comparator<JsonObject> hot = Comparator.comparingInt(c -> -courses.popularity(c));
        lives.sort(hot);
        others.sort(hot);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("hotLiveCourseList", wrap(lives, false));
        entity.put("choiceCourseList", wrap(chosen, false));
        entity.put("hotCourseList", wrap(others, true));
        return StubServer.ok(entity);
    }

    /** First-level subjects and the newest articles. */
    private Object subjectsAndNews(StubServer.Req req) {
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (JsonElement e : courses.array("subjects")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("parentId").getAsInt() == 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.get("id").getAsInt());
                m.put("subjectName", Seed.str(s, "subjectName"));
                m.put("imageMap", CourseApi.image(Seed.str(s, "image")));
                subjects.add(m);
            }
        }
        List<Map<String, Object>> news = new ArrayList<>();
        for (JsonObject a : newest(0)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.get("id").getAsInt());
            m.put("title", Seed.str(a, "title"));
            news.add(Collections.singletonMap("dataTypeMap", m));
            if (news.size() == HOME_SIZE) {
                break;
            }
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("subjectList", subjects);
        entity.put("articleList", news);
        return StubServer.ok(entity);
    }

    static Map<String, Object> freeLiveJson(JsonObject l, CourseApi courses) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.get("id").getAsInt());
        m.put("liveName", Seed.str(l, "liveName"));
        m.put("teacherName", Seed.str(l, "teacherName"));
        m.put("imageMap", CourseApi.image(Seed.str(l, "image")));
        m.put("lessonStartTime", Seed.str(l, "lessonStartTime"));
        m.put("roomId", Seed.str(l, "roomId"));
        m.put("studentCode", Seed.str(l, "studentCode"));
        m.put("liveAccount", Seed.str(courses.settings(), "liveAccount"));
        return m;
    }

    /** Free lives not ended yet, soonest first. */
    private Object freeLives(StubServer.Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : courses.array("freeLives")) {
            if (CourseApi.time(Seed.str(e.getAsJsonObject(), "lessonEndTime")).isAfter(LocalDateTime.now())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing(l -> Seed.str(l, "lessonStartTime")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject l : found) {
            list.add(freeLiveJson(l, courses));
        }
        return StubServer.ok(list);
    }

    private Object banners(StubServer.Req req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : courses.array("banners")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject b : all) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.get("id").getAsInt());
            m.put("imageMap", CourseApi.image(Seed.str(b, "image")));
            m.put("redirectType", b.get("redirectType").getAsInt());
            m.put("pageUrl", Seed.str(b, "pageUrl"));
            m.put("courseId", b.get("courseId").getAsInt());
            list.add(m);
        }
        return StubServer.ok(list);
    }

    private Object unread(StubServer.Req req) {
        JsonObject user = courses.user(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        int n = 0;
        for (JsonElement e : courses.array("userMsgs")) {
            JsonObject m = e.getAsJsonObject();
            n += m.get("userId").getAsInt() == user.get("id").getAsInt() && !m.get("read").getAsBoolean() ? 1 : 0;
        }
        return StubServer.ok(Collections.singletonMap("unReadNum", n));
    }

    /** Daily check-in: once a day per user. */
    private Object signIn(StubServer.Req req) {
        JsonObject user = courses.user(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String today = LocalDate.now().toString();
        for (JsonElement e : courses.array("signIns")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("userId").getAsInt() == user.get("id").getAsInt() && today.equals(Seed.str(s, "date"))) {
                return StubServer.fail("今天已经签到过了");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("userId", user.get("id").getAsInt());
        s.addProperty("date", today);
        courses.array("signIns").add(s);
        Map<String, Object> m = StubServer.ok(null);
        m.put("message", "签到成功");
        return m;
    }

    /** Articles of a type (0: all), newest first. */
    private List<JsonObject> newest(int typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : courses.array("articles")) {
            if (typeId == 0 || e.getAsJsonObject().get("typeId").getAsInt() == typeId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject a) -> Seed.str(a, "createTime")).reversed());
        return list;
    }

    private static Map<String, Object> articleJson(JsonObject a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.get("id").getAsInt());
        m.put("title", Seed.str(a, "title"));
        m.put("briefIntroduction", Seed.str(a, "briefIntroduction"));
        m.put("imageMap", CourseApi.image(Seed.str(a, "image")));
        m.put("clickNum", a.get("clickNum").getAsInt());
        m.put("createTime", Seed.str(a, "createTime"));
        return m;
    }

    private Object articles(StubServer.Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : newest(req.getInt("typeId", 0))) {
            list.add(articleJson(a));
        }
        return StubServer.ok(CourseApi.page(list, req.getInt("page", 1)));
    }

    /** One article (its views counted) and the other articles of its type as recommendations. */
    private Object article(StubServer.Req req) {
        JsonObject a = Seed.byId(courses.array("articles"), req.getInt("articleId", -1));
        if (a == null) {
            return StubServer.fail("资讯不存在");
        }
        a.addProperty("clickNum", a.get("clickNum").getAsInt() + 1);
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (JsonObject other : newest(a.get("typeId").getAsInt())) {
            if (other != a && recommend.size() < HOME_SIZE) {
                recommend.add(articleJson(other));
            }
        }
        Map<String, Object> entity = articleJson(a);
        entity.put("articleContext", Collections.singletonMap("context", Seed.str(a, "context")));
        entity.put("recommendList", recommend);
        Map<String, Object> answer = StubServer.ok(entity);
        answer.put("shareUrl", Seed.str(courses.settings(), "articleShareUrl") + a.get("id").getAsInt());
        return answer;
    }
}

/*
 * Stand-in backend: the class community (all classes, hot ones by member count, the user's own; joining a
 * class; a class's detail: its courses, topics and members) from the "classes" and "classMembers" state.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ClassApi {

    private final StubServer server;
    private final CourseApi courses;

    ClassApi(StubServer server) {
        this.server = server;
        this.courses = new CourseApi(server);
    }

    void register() {
        server.route("/class/getClassList", this::classList);
        server.route("/class/addClass", this::addClass);
        server.route("/class/getClassDetail", this::classDetail);
    }

    private int members(int classId) {
        int n = 0;
        for (JsonElement e : courses.array("classMembers")) {
            n += e.getAsJsonObject().get("classId").getAsInt() == classId ? 1 : 0;
        }
        return n;
    }

    private boolean isMember(int userId, int classId) {
        for (JsonElement e : courses.array("classMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsInt() == userId && m.get("classId").getAsInt() == classId) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> classJson(JsonObject cl) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(cl.get("id").getAsInt()));
        m.put("name", Seed.str(cl, "name"));
        m.put("imageMap", CourseApi.image(Seed.str(cl, "image")));
        return m;
    }

    /** type all: every class; hot: by member count; my: the classes the user joined. */
    private Object classList(StubServer.Req req) {
        String type = req.get("type");
        int userId = req.getInt("userId", -1);
        if ("my".equals(type) && courses.user(req) == null) {
            return StubServer.fail("请先登录");
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : courses.array("classes")) {
            JsonObject cl = e.getAsJsonObject();
            if (!"my".equals(type) || isMember(userId, cl.get("id").getAsInt())) {
                all.add(cl);
            }
        }
        if ("hot".equals(type)) {
            all.sort(Comparator.comparingInt((JsonObject cl) -> -members(cl.get("id").getAsInt())));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject cl : all) {
            list.add(classJson(cl));
        }
        return StubServer.ok(CourseApi.page(list, req.getInt("page", 1)));
    }

    private Object addClass(StubServer.Req req) {
        JsonObject user = courses.user(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject cl = Seed.byId(courses.array("classes"), req.getInt("classId", -1));
        if (cl == null) {
            return StubServer.fail("班级不存在");
        }
        int userId = user.get("id").getAsInt();
        int classId = cl.get("id").getAsInt();
        if (isMember(userId, classId)) {
            return StubServer.fail("已经加入该班级");
        }
        JsonObject m = new JsonObject();
        m.addProperty("classId", classId);
        m.addProperty("userId", userId);
        courses.array("classMembers").add(m);
        return StubServer.ok(classJson(cl));
    }

    /** The rows of a class's detail: one per course it teaches, per topic posted in it, per member; none for an unknown class. */
    private Object classDetail(StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        JsonObject cl = Seed.byId(courses.array("classes"), req.getInt("classId", -1));
        if (cl == null) {
            return rows;
        }
        for (JsonElement id : cl.getAsJsonArray("courseIds")) {
            JsonObject course = Seed.byId(courses.array("courses"), id.getAsInt());
            rows.add(row("班级课程：" + Seed.str(course, "courseName")));
        }
        for (JsonElement e : courses.array("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("classId").getAsInt() == cl.get("id").getAsInt()) {
                rows.add(row(nickname(t) + "：" + Seed.str(t, "content")));
            }
        }
        for (JsonElement e : courses.array("classMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("classId").getAsInt() == cl.get("id").getAsInt()) {
                rows.add(row(nickname(m) + " 加入了班级"));
            }
        }
        return rows;
    }

    private String nickname(JsonObject byUser) {
        return Seed.str(Seed.byId(courses.array("users"), byUser.get("userId").getAsInt()), "nickname");
    }

    private static Map<String, Object> row(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", message);
        return m;
    }
}

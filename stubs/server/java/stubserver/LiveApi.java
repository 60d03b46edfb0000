/*
 * Stand-in backend: live courses (list with sort and paging, detail with teachers, buyers and play state,
 * catalog) and the free lives of a day with their reservations, from the "courses", "freeLives" and
 * "liveReservations" state.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LiveApi {

    private final StubServer server;
    private final CourseApi courses;

    LiveApi(StubServer server) {
        this.server = server;
        this.courses = new CourseApi(server);
    }

    void register() {
        server.route("/live/getLiveCourseList", this::liveList);
        server.route("/live/getLiveCourseDetail", this::detail);
        server.route("/live/getLiveCourseCatalog", this::catalog);
        server.route("/live/getFreeLiveList", this::freeLives);
        server.route("/live/reservation", this::reservation);
    }

    private JsonObject liveCourse(StubServer.Req req) {
        JsonObject c = courses.course(req.getInt("courseId", -1));
        return c != null && "LIVE".equals(Seed.str(c, "courseTypeKey")) ? c : null;
    }

    /** On-sale live courses by subjects and name; orderType 1 newest, 2 oldest, 3 dearest, 4 cheapest, else most joined. */
    private Object liveList(StubServer.Req req) {
        List<String> subjects = req.get("subjectIds").isEmpty() ? null : Arrays.asList(req.get("subjectIds").split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : courses.array("courses")) {
            JsonObject c = e.getAsJsonObject();
            boolean inSubject = subjects == null;
            for (int i = 0; subjects != null && i < subjects.size(); i++) {
                inSubject |= courses.inSubject(c, Integer.parseInt(subjects.get(i).trim()));
            }
            if (c.get("status").getAsInt() == 1 && "LIVE".equals(Seed.str(c, "courseTypeKey")) && inSubject
                    && Seed.str(c, "courseName").contains(req.get("courseName"))) {
                found.add(c);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(c -> Seed.str(c, "createTime"));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(c -> c.get("realPrice").getAsDouble());
        switch (req.getInt("orderType", 0)) {
            case 1: found.sort(byTime.reversed()); break;
            case 2: found.sort(byTime); break;
            case 3: found.sort(byPrice.reversed()); break;
            case 4: found.sort(byPrice); break;
            default: found.sort(Comparator.comparingInt(c -> -courses.popularity(c)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : found) {
            list.add(courses.courseJson(c));
        }
        return StubServer.ok(CourseApi.page(list, req.getInt("page", 1)));
    }

    /** A live course with its teachers, buyers, current lesson and the user's buy state. */
    private Object detail(StubServer.Req req) {
        JsonObject c = liveCourse(req);
        if (c == null) {
            return StubServer.fail("直播课不存在");
        }
        Map<String, Object> entity = courses.courseJson(c);
        entity.put("teacherList", courses.teachersOf(c));
        entity.put("courseBuyStatus", java.util.Collections.singletonMap("buy",
                courses.buyRecord(req.getInt("userId", -1), c.get("id").getAsInt()) != null));
        Map<String, Object> answer = StubServer.ok(entity);
        answer.put("shareUrl", Seed.str(courses.settings(), "shareUrl") + c.get("id").getAsInt());
        answer.put("consultationUrl", Seed.str(courses.settings(), "consultationUrl"));
        answer.put("courseInfoActivity", new ArrayList<>());
        return answer;
    }

    /** Chapters with their lessons and each lesson's play state. */
    private Object catalog(StubServer.Req req) {
        JsonObject c = liveCourse(req);
        if (c == null) {
            return StubServer.fail("直播课不存在");
        }
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (JsonElement ch : c.getAsJsonArray("catalogs")) {
            JsonObject chapter = ch.getAsJsonObject();
            List<Map<String, Object>> lessons = new ArrayList<>();
            for (JsonElement l : chapter.getAsJsonArray("children")) {
                lessons.add(CourseApi.liveLesson(l.getAsJsonObject()));
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", chapter.get("id").getAsInt());
            m.put("catalogName", Seed.str(chapter, "catalogName"));
            m.put("childCourseCatalogList", lessons);
            chapters.add(m);
        }
        return StubServer.ok(chapters);
    }

    boolean reserved(int userId, int liveId) {
        for (JsonElement e : courses.array("liveReservations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("userId").getAsInt() == userId && r.get("liveId").getAsInt() == liveId) {
                return true;
            }
        }
        return false;
    }

    /** Free lives starting on the given day, by start time, with play state and the user's reservation. */
    private Object freeLives(StubServer.Req req) {
        String day = String.format("%04d-%02d-%02d", req.getInt("year", 0), req.getInt("month", 0), req.getInt("day", 0));
        int userId = req.getInt("userId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : courses.array("freeLives")) {
            if (Seed.str(e.getAsJsonObject(), "lessonStartTime").startsWith(day)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing(l -> Seed.str(l, "lessonStartTime")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject l : found) {
            Map<String, Object> m = HomeApi.freeLiveJson(l, courses);
            m.put("lessonEndTime", Seed.str(l, "lessonEndTime"));
            m.put("playStatus", CourseApi.playState(Seed.str(l, "lessonStartTime"), Seed.str(l, "lessonEndTime")));
            m.put("reservation", reserved(userId, l.get("id").getAsInt()));
            m.put("replay", l.get("replay").getAsInt());
            list.add(m);
        }
        return StubServer.ok(CourseApi.page(list, req.getInt("page", 1)));
    }

    /** Reserves a free live that has not ended, once per user. */
    private Object reservation(StubServer.Req req) {
        JsonObject user = courses.user(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject live = Seed.byId(courses.array("freeLives"), req.getInt("liveId", -1));
        if (live == null || CourseApi.playState(Seed.str(live, "lessonStartTime"), Seed.str(live, "lessonEndTime")) == 3) {
            return StubServer.fail("直播不存在或已结束");
        }
        if (reserved(user.get("id").getAsInt(), live.get("id").getAsInt())) {
            return StubServer.fail("已经预约过了");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", user.get("id").getAsInt());
        r.addProperty("liveId", live.get("id").getAsInt());
        courses.array("liveReservations").add(r);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", "预约成功");
        return answer;
    }
}

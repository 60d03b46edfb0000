/*
 * Stand-in backend: courses (lists by subject with sort, filters and paging; subjects; detail with buy state,
 * catalog, comments and coupons; free/member orders; play codes; play records; a PDF handout), teachers and classes,
 * computed from the "subjects", "courses", "courseBuys" (paid course orders recorded there), "courseComments",
 * "courseCoupons", "teachers", "classes" and "playRecords" state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CourseApi {

    static final int PAGE_SIZE = 3;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;

    CourseApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/course/getSubjectList", this::subjects);
        server.route("/course/getCourseList", this::courseList);
        server.route("/course/getCourseDetail", this::detail);
        server.route("/course/getCourseCatalog", this::catalog);
        server.route("/course/getCourseComment", this::comments);
        server.route("/course/getCourseCoupon", this::coupons);
        server.route("/course/takeCoupon", this::takeCoupon);
        server.route("/course/createFreeOrder", this::createFreeOrder);
        server.route("/course/getVideoPlayCode", this::playCode);
        server.route("/course/activate", this::activate);
        server.route("/course/savePlayRecord", this::savePlayRecord);
        server.route("/course/getLastPlayHistory", this::lastPlay);
        server.route("/teacher/getTeacherList", this::teachers);
        server.route("/class/getClassByCourse", this::classesOfCourse);
        server.route("/course/getCoursePdf", this::coursePdf);
    }

    // ---- helpers shared with HomeApi and LiveApi ----

    JsonArray array(String key) {
        return server.data.getAsJsonArray(key);
    }

    JsonObject settings() {
        return server.data.getAsJsonObject("courseSettings");
    }

    static Map<String, Object> image(String url) {
        Map<String, Object> sizes = new LinkedHashMap<>();
        sizes.put("large", url);
        sizes.put("small", url);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", url);
        m.put("mobileUrlMap", sizes);
        return m;
    }

    /** One page of a list and the number of pages. */
    static Map<String, Object> page(List<?> all, int page) {
        Map<String, Object> m = new LinkedHashMap<>();
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        m.put("list", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        m.put("totalPageSize", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return m;
    }

    static LocalDateTime time(String s) {
        return LocalDateTime.parse(s, TIME);
    }

    /** 1 live now, 2 not started, 3 ended. */
    static int playState(String start, String end) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(time(start)) ? 2 : now.isBefore(time(end)) ? 1 : 3;
    }

    static List<JsonObject> lessons(JsonObject course) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement ch : course.getAsJsonArray("catalogs")) {
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("children")) {
                all.add(l.getAsJsonObject());
            }
        }
        return all;
    }

    static Map<String, Object> liveLesson(JsonObject l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.get("id").getAsInt());
        m.put("catalogName", Seed.str(l, "catalogName"));
        m.put("lessonStartTime", Seed.str(l, "lessonStartTime"));
        m.put("lessonEndTime", Seed.str(l, "lessonEndTime"));
        m.put("livePlayState", playState(Seed.str(l, "lessonStartTime"), Seed.str(l, "lessonEndTime")));
        m.put("replay", l.get("replay").getAsInt());
        return m;
    }

    /** The lesson a live course is at: the first one not ended, else the last one. */
    static JsonObject currentLesson(JsonObject course) {
        JsonObject last = null;
        for (JsonObject l : lessons(course)) {
            if (!l.has("lessonStartTime")) {
                continue;
            }
            if (playState(Seed.str(l, "lessonStartTime"), Seed.str(l, "lessonEndTime")) != 3) {
                return l;
            }
            last = l;
        }
        return last;
    }

    /** Courses bought: free/member enrolments and paid course orders (recorded when paid, OrderApi.markPaid). */
    List<JsonObject> buys() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : array("courseBuys")) {
            all.add(e.getAsJsonObject());
        }
        return all;
    }

    int buyCount(int courseId) {
        int n = 0;
        for (JsonObject b : buys()) {
            n += b.get("courseId").getAsInt() == courseId ? 1 : 0;
        }
        return n;
    }

    JsonObject buyRecord(int userId, int courseId) {
        for (JsonObject b : buys()) {
            if (b.get("userId").getAsInt() == userId && b.get("courseId").getAsInt() == courseId) {
                return b;
            }
        }
        return null;
    }

    JsonObject course(int id) {
        return Seed.byId(array("courses"), id);
    }

    JsonObject user(StubServer.Req req) {
        return Seed.byId(array("users"), req.getInt("userId", -1));
    }

    int popularity(JsonObject c) {
        return c.get("initBuyNum").getAsInt() + buyCount(c.get("id").getAsInt());
    }

    /** A course as the lists and details show it. */
    Map<String, Object> courseJson(JsonObject c) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "courseName", "courseTypeKey", "realPrice", "orPrice", "memberCourse", "status", "summary",
                "details", "initBuyNum", "validType", "validDay", "validTime", "courseService", "courseNum", "useNum", "packageX"}) {
            if (c.has(k)) {
                m.put(k, c.get(k));
            }
        }
        m.put("courseProfile", java.util.Collections.singletonMap("buyCount", buyCount(c.get("id").getAsInt())));
        m.put("imageMap", image(Seed.str(c, "image")));
        List<JsonObject> lessons = lessons(c);
        m.put("freshCatalog", lessons.isEmpty() ? null : Seed.str(lessons.get(lessons.size() - 1), "catalogName"));
        JsonObject live = "LIVE".equals(Seed.str(c, "courseTypeKey")) ? currentLesson(c) : null;
        m.put("liveCourseCatalog", live == null ? null : liveLesson(live));
        return m;
    }

    List<Map<String, Object>> teachersOf(JsonObject c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement id : c.getAsJsonArray("teacherIds")) {
            list.add(teacherJson(Seed.byId(array("teachers"), id.getAsInt())));
        }
        return list;
    }

    static Map<String, Object> teacherJson(JsonObject t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.get("id").getAsInt());
        m.put("teacherName", Seed.str(t, "teacherName"));
        m.put("imageMap", image(Seed.str(t, "image")));
        m.put("isQuestion", t.get("isQuestion").getAsInt());
        m.put("education", Seed.str(t, "education"));
        m.put("career", Seed.str(t, "career"));
        return m;
    }

    static int nextId(JsonArray a) {
        int max = 0;
        for (JsonElement e : a) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    // ---- endpoints ----

    /** First-level subject name -> its second-level subjects. */
    private Object subjects(StubServer.Req req) {
        Map<String, List<Map<String, Object>>> map = new LinkedHashMap<>();
        for (JsonElement e : array("subjects")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("parentId").getAsInt() == 0) {
                List<Map<String, Object>> children = new ArrayList<>();
                for (JsonElement c : array("subjects")) {
                    JsonObject child = c.getAsJsonObject();
                    if (child.get("parentId").getAsInt() == s.get("id").getAsInt()) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", child.get("id").getAsInt());
                        m.put("parentId", child.get("parentId").getAsInt());
                        m.put("subjectName", Seed.str(child, "subjectName"));
                        children.add(m);
                    }
                }
                map.put(Seed.str(s, "subjectName"), children);
            }
        }
        return StubServer.ok(map);
    }

    boolean inSubject(JsonObject c, int subjectId) {
        int own = c.get("subjectId").getAsInt();
        JsonObject s = Seed.byId(array("subjects"), own);
        return own == subjectId || (s != null && s.get("parentId").getAsInt() == subjectId);
    }

    /** On-sale courses (not lives) by subject, name, year and type, sorted by time or price. */
    private Object courseList(StubServer.Req req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("status").getAsInt() != 1 || "LIVE".equals(Seed.str(c, "courseTypeKey"))
                    || (!req.get("subjectId").isEmpty() && !inSubject(c, req.getInt("subjectId", -1)))
                    || !Seed.str(c, "courseName").contains(req.get("courseName"))
                    || (!req.get("year").isEmpty() && !req.get("year").equals(Seed.str(c, "year")))
                    || (!req.get("courseTypeKey").isEmpty() && !req.get("courseTypeKey").equals(Seed.str(c, "courseTypeKey")))) {
                continue;
            }
            found.add(c);
        }
        Comparator<JsonObject> byTime = Comparator.comparing(c -> Seed.str(c, "createTime"));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(c -> c.get("realPrice").getAsDouble());
        switch (req.get("orderType")) {
            case "ascendingByTime": found.sort(byTime); break;
            case "descendingByTime": found.sort(byTime.reversed()); break;
            case "ascendingByPrice": found.sort(byPrice); break;
            case "descendingByPrice": found.sort(byPrice.reversed()); break;
            default: found.sort(Comparator.comparingInt(c -> -popularity(c)));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : found) {
            list.add(courseJson(c));
        }
        return StubServer.ok(page(list, req.getInt("page", 1)));
    }

    /** Course detail with teachers and the user's buy state. */
    private Object detail(StubServer.Req req) {
        JsonObject c = course(req.getInt("courseId", -1));
        if (c == null) {
            return StubServer.fail("课程不存在");
        }
        JsonObject user = user(req);
        boolean member = user != null && user.has("memberUser") && user.get("memberUser").getAsBoolean();
        JsonObject record = user == null ? null : buyRecord(user.get("id").getAsInt(), c.get("id").getAsInt());
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("buy", record != null);
        status.put("free", c.get("realPrice").getAsDouble() == 0);
        status.put("member", member);
        status.put("memberBut", c.get("memberCourse").getAsInt() == 1 && !member);
        if (record != null) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", record.get("id").getAsInt());
            r.put("orderNo", Seed.str(record, "orderNo"));
            r.put("status", record.get("status").getAsInt());
            status.put("record", r);
        }
        Map<String, Object> entity = courseJson(c);
        entity.put("teacherList", teachersOf(c));
        entity.put("courseBuyStatus", status);
        Map<String, Object> answer = StubServer.ok(entity);
        answer.put("shareUrl", Seed.str(settings(), "shareUrl") + c.get("id").getAsInt());
        answer.put("consultationUrl", Seed.str(settings(), "consultationUrl"));
        answer.put("sealSwitch", settings().get("sealSwitch").getAsInt());
        answer.put("courseInfoActivity", new ArrayList<>());
        return answer;
    }

    /** The chapter tree of a course. */
    private Object catalog(StubServer.Req req) {
        JsonObject c = course(req.getInt("courseId", -1));
        if (c == null) {
            return StubServer.fail("课程不存在");
        }
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (JsonElement ch : c.getAsJsonArray("catalogs")) {
            Map<String, Object> chapter = catalogJson(ch.getAsJsonObject());
            List<Map<String, Object>> children = new ArrayList<>();
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("children")) {
                children.add(catalogJson(l.getAsJsonObject()));
            }
            chapter.put("childCourseCatalogList", children);
            chapters.add(chapter);
        }
        return StubServer.ok(java.util.Collections.singletonMap("courseCatalogList", chapters));
    }

    private static Map<String, Object> catalogJson(JsonObject l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", l.get("id").getAsInt());
        m.put("catalogName", Seed.str(l, "catalogName"));
        m.put("isQa", l.has("isQa") ? l.get("isQa").getAsInt() : 0);
        m.put("teacherId", l.has("teacherId") ? l.get("teacherId").getAsInt() : 0);
        m.put("free", l.has("free") && l.get("free").getAsBoolean());
        m.put("materialTypeKey", l.has("roomId") ? "LIVE" : "VIDEO");
        return m;
    }

    /** Comments of a course (or of one chapter), newest first, a page at a time, with the total. */
    private Object comments(StubServer.Req req) {
        int courseId = req.getInt("courseId", -1);
        int catalogId = req.getInt("catalogId", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : array("courseComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("courseId").getAsInt() != courseId || (catalogId > 0 && c.get("catalogId").getAsInt() != catalogId)) {
                continue;
            }
            JsonObject u = Seed.byId(array("users"), c.get("userId").getAsInt());
            JsonObject lesson = null;
            for (JsonObject l : lessons(course(courseId))) {
                lesson = l.get("id").getAsInt() == c.get("catalogId").getAsInt() ? l : lesson;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.get("id").getAsInt());
            m.put("userName", u == null ? "" : Seed.str(u, "nickname"));
            m.put("avatar", u == null ? "" : Seed.str(u, "avatar"));
            m.put("content", Seed.str(c, "content"));
            m.put("catalogName", lesson == null ? "" : Seed.str(lesson, "catalogName"));
            m.put("createTime", Seed.str(c, "createTime"));
            list.add(m);
        }
        list.sort(Comparator.comparing(m -> -(int) m.get("id")));
        Map<String, Object> entity = page(list, req.getInt("page", 1));
        entity.put("size", list.size());
        return StubServer.ok(entity);
    }

    boolean couponTaken(int userId, int couponId) {
        for (JsonElement e : array("courseCouponTakes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userId").getAsInt() == userId && t.get("couponId").getAsInt() == couponId) {
                return true;
            }
        }
        return false;
    }

    int takenCount(int couponId) {
        int n = 0;
        for (JsonElement e : array("courseCouponTakes")) {
            n += e.getAsJsonObject().get("couponId").getAsInt() == couponId ? 1 : 0;
        }
        return n;
    }

    /** Unexpired coupons for the course (or all courses) that are not all taken, with the user's take state. */
    private Object coupons(StubServer.Req req) {
        int courseId = req.getInt("courseId", -1);
        int userId = req.getInt("userId", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : array("courseCoupons")) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("id").getAsInt();
            int cid = c.get("courseId").getAsInt();
            boolean take = couponTaken(userId, id);
            if ((cid != 0 && cid != courseId) || time(Seed.str(c, "endTime")).isBefore(LocalDateTime.now())
                    || (!take && takenCount(id) >= c.get("count").getAsInt())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("couponName", Seed.str(c, "couponName"));
            m.put("amount", c.get("amount").getAsDouble());
            m.put("limitPrice", c.get("limitPrice").getAsDouble());
            m.put("endTime", Seed.str(c, "endTime"));
            m.put("take", take);
            list.add(m);
        }
        return StubServer.ok(list);
    }

    private Object takeCoupon(StubServer.Req req) {
        JsonObject user = user(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject coupon = Seed.byId(array("courseCoupons"), req.getInt("couponId", -1));
        if (coupon == null || time(Seed.str(coupon, "endTime")).isBefore(LocalDateTime.now())) {
            return StubServer.fail("优惠券不存在或已过期");
        }
        if (couponTaken(user.get("id").getAsInt(), coupon.get("id").getAsInt())) {
            return StubServer.fail("已经领取过了");
        }
        if (takenCount(coupon.get("id").getAsInt()) >= coupon.get("count").getAsInt()) {
            return StubServer.fail("优惠券已领完");
        }
        JsonObject take = new JsonObject();
        take.addProperty("userId", user.get("id").getAsInt());
        take.addProperty("couponId", coupon.get("id").getAsInt());
        take.addProperty("used", false);
        array("courseCouponTakes").add(take);
        return StubServer.ok(null);
    }

    /** A free course (price 0) or a member course for a member: stored as bought and activated. shopData "id-COURSE-1". */
    private Object createFreeOrder(StubServer.Req req) {
        JsonObject user = user(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String[] shop = req.get("shopData").split("-");
        JsonObject c = shop.length == 3 && "COURSE".equals(shop[1]) ? course(Integer.parseInt(shop[0])) : null;
        if (c == null || c.get("status").getAsInt() != 1) {
            return StubServer.fail("课程不存在或已下架");
        }
        int userId = user.get("id").getAsInt();
        if (buyRecord(userId, c.get("id").getAsInt()) != null) {
            return StubServer.fail("已经报名过了");
        }
        String type = req.get("orderType");
        boolean member = user.has("memberUser") && user.get("memberUser").getAsBoolean();
        if ("FREE".equals(type) ? c.get("realPrice").getAsDouble() != 0
                : !"MEMBER".equals(type) || c.get("memberCourse").getAsInt() != 1 || !member) {
            return StubServer.fail("该课程不能免费报名");
        }
        JsonObject b = new JsonObject();
        int id = nextId(array("courseBuys"));
        b.addProperty("id", id);
        b.addProperty("userId", userId);
        b.addProperty("courseId", c.get("id").getAsInt());
        b.addProperty("orderNo", String.format("%s%d%04d", type, System.currentTimeMillis() / 1000, id));
        b.addProperty("type", type);
        b.addProperty("status", 1);
        array("courseBuys").add(b);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", "报名成功");
        return answer;
    }

    /** What to play for a chapter the user may watch (bought, or a free chapter): the live room or the replay/video. */
    private Object playCode(StubServer.Req req) {
        JsonObject c = course(req.getInt("courseId", -1));
        if (c == null) {
            return StubServer.fail("课程不存在");
        }
        JsonObject lesson = null;
        for (JsonObject l : lessons(c)) {
            lesson = String.valueOf(l.get("id").getAsInt()).equals(req.get("catalogId")) ? l : lesson;
        }
        if (lesson == null) {
            return StubServer.fail("章节不存在");
        }
        JsonObject user = user(req);
        boolean free = lesson.has("free") && lesson.get("free").getAsBoolean();
        if (!free && (user == null || buyRecord(user.get("id").getAsInt(), c.get("id").getAsInt()) == null)) {
            return StubServer.fail("请先报名购买");
        }
        boolean live = lesson.has("roomId");
        Map<String, Object> material = new LinkedHashMap<>();
        material.put("studentCode", live ? Seed.str(c, "studentCode") : Seed.str(lesson, "videoCode"));
        material.put("roomId", Seed.str(lesson, "roomId"));
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("livePlayState", live ? playState(Seed.str(lesson, "lessonStartTime"), Seed.str(lesson, "lessonEndTime")) : 3);
        entity.put("materialTypeKey", live && "".equals(Seed.str(lesson, "backCode")) ? "LIVE" : "VIDEO");
        entity.put("replay", lesson.has("replay") ? lesson.get("replay").getAsInt() : 0);
        entity.put("catalogName", Seed.str(lesson, "catalogName"));
        entity.put("backCode", live ? Seed.str(lesson, "backCode") : Seed.str(lesson, "videoCode"));
        entity.put("videoUrl", live ? "" : "http://video.example/" + Seed.str(lesson, "videoCode") + ".96ke");
        entity.put("material", material);
        Map<String, Object> answer = StubServer.ok(entity);
        answer.put("player", Seed.str(settings(), "player") + Seed.str(lesson, "roomId"));
        answer.put("liveAccount", Seed.str(settings(), "liveAccount"));
        return answer;
    }

    /** Activates the user's not yet activated purchase (a package) by its record id. */
    private Object activate(StubServer.Req req) {
        JsonObject user = user(req);
        if (user == null) {
            return AccountApi.loggedOut(req);
        }
        JsonObject b = Seed.byId(array("courseBuys"), req.getInt("recordId", -1));
        if (b == null || b.get("userId").getAsInt() != user.get("id").getAsInt()) {
            return StubServer.fail("购买记录不存在");
        }
        if (b.get("status").getAsInt() == 1) {
            return StubServer.fail("课程已激活");
        }
        b.addProperty("status", 1);
        Map<String, Object> answer = StubServer.ok(null);
        answer.put("message", "激活成功");
        return answer;
    }

    /** Stores a play record (seconds watched of a chapter); the newest is the user's last play. */
    private Object savePlayRecord(StubServer.Req req) {
        JsonObject user = user(req);
        JsonObject c = course(req.getInt("courseId", -1));
        int duration = req.getInt("duration", -1);
        if (user == null || c == null || duration < 0) {
            return StubServer.fail(user == null ? "请先登录" : "参数错误");
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", user.get("id").getAsInt());
        r.addProperty("courseId", c.get("id").getAsInt());
        r.addProperty("catalogId", req.getInt("catalogId", 0));
        r.addProperty("duration", duration);
        r.addProperty("type", req.get("type"));
        r.addProperty("finish", req.get("finish"));
        r.addProperty("packageId", req.getInt("packageId", 0));
        r.addProperty("time", LocalDateTime.now().format(TIME));
        array("playRecords").add(r);
        return StubServer.ok(null);
    }

    /** The user's newest play record: course, chapter and the position as hours, minutes and seconds. */
    private Object lastPlay(StubServer.Req req) {
        JsonObject user = user(req);
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject last = null;
        for (JsonElement e : array("playRecords")) {
            last = e.getAsJsonObject().get("userId").getAsInt() == user.get("id").getAsInt() ? e.getAsJsonObject() : last;
        }
        if (last == null) {
            return StubServer.ok(null);
        }
        JsonObject c = course(last.get("courseId").getAsInt());
        Map<String, Object> catalog = new LinkedHashMap<>();
        catalog.put("id", last.get("catalogId").getAsInt());
        for (JsonObject l : lessons(c)) {
            if (l.get("id").getAsInt() == last.get("catalogId").getAsInt()) {
                catalog.put("catalogName", Seed.str(l, "catalogName"));
            }
        }
        int d = last.get("duration").getAsInt();
        Map<String, Object> duration = new LinkedHashMap<>();
        duration.put("h", String.valueOf(d / 3600));
        duration.put("m", String.valueOf(d / 60 % 60));
        duration.put("s", String.valueOf(d % 60));
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("buyCourse", courseJson(c));
        entity.put("courseCatalog", catalog);
        entity.put("durationMap", duration);
        return StubServer.ok(entity);
    }

    /** Teachers by their sort, a page at a time. */
    private Object teachers(StubServer.Req req) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : array("teachers")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingInt(t -> -t.get("sort").getAsInt()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : all) {
            list.add(teacherJson(t));
        }
        return StubServer.ok(page(list, req.getInt("page", 1)));
    }

    /** The classes a course is bound to. */
    private Object classesOfCourse(StubServer.Req req) {
        int courseId = req.getInt("courseId", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : array("classes")) {
            JsonObject cl = e.getAsJsonObject();
            for (JsonElement id : cl.getAsJsonArray("courseIds")) {
                if (id.getAsInt() == courseId) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(cl.get("id").getAsInt()));
                    m.put("name", Seed.str(cl, "name"));
                    m.put("imageMap", image(Seed.str(cl, "image")));
                    list.add(m);
                }
            }
        }
        return StubServer.ok(list);
    }

    /** The course's handout, a one-page PDF made now: the course name and its chapters, in the PDF viewer's standard Chinese font. */
    private Object coursePdf(StubServer.Req req) {
        JsonObject c = course(req.getInt("courseId", -1));
        if (c == null) {
            return new StubServer.Raw(404, "text/plain", "课程不存在".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder text = new StringBuilder("BT /F1 24 Tf 50 780 Td " + hex(Seed.str(c, "courseName")) + " Tj /F1 16 Tf");
        for (JsonElement ch : c.getAsJsonArray("catalogs")) {
            text.append(" 0 -36 Td ").append(hex(Seed.str(ch.getAsJsonObject(), "catalogName"))).append(" Tj");
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("children")) {
                text.append(" 0 -24 Td ").append(hex("    " + Seed.str(l.getAsJsonObject(), "catalogName"))).append(" Tj");
            }
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [0 -200 1000 900] /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 80 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new StubServer.Raw(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /** A PDF string of UCS-2 codes, as the UniGB-UCS2-H encoding reads them. */
    private static String hex(String s) {
        StringBuilder h = new StringBuilder("<");
        for (char ch : s.toCharArray()) {
            h.append(String.format("%04X", (int) ch));
        }
        return h.append(">").toString();
    }
}

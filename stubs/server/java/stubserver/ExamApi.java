/*
 * Stand-in backend: the exam module's endpoints (subjects, papers, exams and records, scoring, reports, error
 * book, favourites, orders of free papers, corrections), computed from the seeded question bank and records.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ExamApi {

    private final StubServer server;

    ExamApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/exam/getExamData", this::getExamData);
        server.route("/exam/getExamSubject", this::getExamSubject);
        server.route("/exam/getExamQuestionType", this::getExamQuestionType);
        server.route("/exam/updateImg", this::updateImg);
        userRoute("getMajorTv", (req, user) -> StubServer.ok(majorTv(user)));
        userRoute("setSubject", this::setSubject);
        userRoute("getTestSite", this::getTestSite);
        userRoute("getExamListData", this::getExamListData);
        userRoute("createFreeOrder", this::createFreeOrder);
        userRoute("startTrueExam", this::startTrueExam);
        userRoute("startPointExam", this::startPointExam);
        userRoute("startErrorExam", this::startErrorExam);
        userRoute("startExamFreeCustom", this::startExamFreeCustom);
        userRoute("startAgainExam", this::startAgainExam);
        userRoute("startExam", this::startExam);
        userRoute("getNewCourseExam", this::getNewCourseExam);
        userRoute("saveCourseExam", this::saveCourseExam);
        userRoute("getExamQuestion", this::getExamQuestion);
        userRoute("getExamCard", this::getExamCard);
        userRoute("saveQuestionRecord", this::saveQuestionRecord);
        userRoute("saveExamRecord", this::saveExamRecord);
        userRoute("examMarkScore", this::examMarkScore);
        userRoute("examMark", this::examMark);
        userRoute("getExamReport", this::getExamReport);
        userRoute("getExamHistory", this::getExamHistory);
        userRoute("getGroupExamRecord", this::getGroupExamRecord);
        userRoute("errorCurrection", this::errorCurrection);
    }

    /** A user's statistics: questions done, exams, average score and precision, rank by average score. */
    private Object getExamData(StubServer.Req req) {
        int userId = req.getInt("userId", -1);
        JsonObject user = Seed.byId(server.data.getAsJsonArray("users"), userId);
        if (user == null) {
            return StubServer.fail("用户不存在");
        }
        Map<Integer, double[]> perUser = new LinkedHashMap<>(); // userId -> {exams, scoreSum, questions, right}
        for (JsonElement e : server.data.getAsJsonArray("examRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("submitted").getAsBoolean()) {
                continue;
            }
            double[] s = perUser.computeIfAbsent(r.get("userId").getAsInt(), k -> new double[4]);
            s[0]++;
            s[1] += r.get("score").getAsDouble();
            s[2] += r.get("questionCount").getAsInt();
            s[3] += r.get("rightCount").getAsInt();
        }
        double[] mine = perUser.getOrDefault(userId, new double[4]);
        double average = mine[0] == 0 ? 0 : mine[1] / mine[0];
        int rank = 1;
        List<Double> others = new ArrayList<>();
        for (Map.Entry<Integer, double[]> en : perUser.entrySet()) {
            if (en.getKey() != userId) {
                others.add(en.getValue()[1] / en.getValue()[0]);
            }
        }
        for (double o : others) {
            if (o > average) {
                rank++;
            }
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("lastSelectSubjectIds", Seed.str(user, "lastSelectSubjectIds"));
        entity.put("totalCount", String.valueOf((int) mine[2]));
        entity.put("examCount", String.valueOf((int) mine[0]));
        entity.put("averageScore", String.format("%.1f", average));
        entity.put("averagePrecision", String.format("%.1f", mine[2] == 0 ? 0 : mine[3] * 100 / mine[2]));
        entity.put("rank", mine[0] == 0 ? "0" : String.valueOf(rank));
        entity.put("custom", Seed.str(user, "custom"));
        return StubServer.ok(entity);
    }

    interface UserHandler {
        Object handle(StubServer.Req req, JsonObject user) throws Exception;
    }

    private static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] COUNTS = {"trueCount", "choiceCount", "fillCount"};
    private static final String[] COUNT_NAMES = {"判断题", "选择题", "填空题"};
    private int answerSeq;

    /** The user is the one whose session is userToken (what login saves), else userId, else username (mobile). */
    private void userRoute(String name, UserHandler handler) {
        server.route("/exam/" + name, req -> {
            for (JsonElement e : arr("users")) {
                JsonObject u = e.getAsJsonObject();
                JsonElement session = server.data.getAsJsonObject("sessions").get(req.get("userToken"));
                if (session != null && session.getAsInt() == u.get("id").getAsInt()
                        || req.getInt("userId", -1) == u.get("id").getAsInt()
                        || !req.get("username").isEmpty() && req.get("username").equals(Seed.str(u, "mobile"))) {
                    return handler.handle(req, u);
                }
            }
            return StubServer.fail("请先登录");
        });
    }

    private JsonArray arr(String key) {
        return server.data.getAsJsonArray(key);
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static int nextId(JsonArray a) {
        int max = 0;
        for (JsonElement e : a) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** Ids in a comma list; empty when the parameter is empty. */
    private static Set<Integer> ids(String csv) {
        Set<Integer> s = new HashSet<>();
        for (String p : csv.split(",")) {
            if (!p.trim().isEmpty()) {
                s.add(Integer.parseInt(p.trim()));
            }
        }
        return s;
    }

    private static boolean in(Set<Integer> filter, JsonObject o, String key) {
        return filter.isEmpty() || filter.contains(o.get(key).getAsInt());
    }

    private JsonObject question(int id) {
        return Seed.byId(arr("examQuestions"), id);
    }

    private static JsonArray rows(JsonObject record) {
        return record.has("answers") ? record.getAsJsonArray("answers") : new JsonArray();
    }

    private JsonObject record(JsonObject user, String id) {
        JsonObject r = Seed.byId(arr("examRecords"), id.matches("\\d+") ? Integer.parseInt(id) : -1);
        return r != null && r.get("userId").getAsInt() == user.get("id").getAsInt() ? r : null;
    }

    /** The count parameter a question type belongs to: 判断 trueCount, 单选/多选 choiceCount, 填空/主观 fillCount. */
    private static String category(int type) {
        return type == 3 ? COUNTS[0] : type <= 2 ? COUNTS[1] : type <= 5 ? COUNTS[2] : null;
    }

    /** Takes as many questions of each category as the counts ask; all of them when no count is given. */
    private static List<JsonObject> compose(List<JsonObject> pool, Function<String, String> counts) {
        Map<String, Integer> left = new LinkedHashMap<>();
        for (String c : COUNTS) {
            if (!counts.apply(c).isEmpty()) {
                left.put(c, Integer.parseInt(counts.apply(c)));
            }
        }
        if (left.isEmpty()) {
            return pool;
        }
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject q : pool) {
            String c = category(q.get("type").getAsInt());
            if (left.getOrDefault(c, 0) > 0) {
                left.merge(c, -1, Integer::sum);
                chosen.add(q);
            }
        }
        return chosen;
    }

    /** A paper composed for the user (free paper, point or error practice, part of a real paper). */
    private JsonObject newPaper(String name, int type, List<JsonObject> questions, int time) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId(arr("examPapers")));
        p.addProperty("name", name);
        p.addProperty("subjectId", questions.get(0).get("subjectId").getAsInt());
        p.addProperty("type", type);
        p.addProperty("custom", true);
        p.addProperty("price", 0);
        p.addProperty("time", time);
        JsonArray qs = new JsonArray();
        questions.forEach(q -> qs.add(q.get("id").getAsInt()));
        p.add("questionIds", qs);
        arr("examPapers").add(p);
        return p;
    }

    private Map<String, Object> paperEntity(JsonObject paper, String modeType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", paper.get("id").getAsInt());
        m.put("name", Seed.str(paper, "name"));
        m.put("type", paper.get("type").getAsInt());
        m.put("modeType", modeType);
        m.put("questionCount", paper.getAsJsonArray("questionIds").size());
        m.put("examTime", paper.get("time").getAsInt());
        return m;
    }

    private Object composed(String name, int type, List<JsonObject> questions, String empty) {
        return questions.isEmpty() ? StubServer.fail(empty)
                : StubServer.ok(paperEntity(newPaper(name, type, questions, questions.size() * 2), "1"));
    }

    private boolean owns(JsonObject user, JsonObject paper) {
        if (paper.get("price").getAsDouble() == 0) {
            return true;
        }
        for (JsonObject o : list(arr("examOrders"))) {
            if (o.get("userId").equals(user.get("id")) && o.get("productId").equals(paper.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** Scores an answer: 单选/判断 exact, 多选 the same set of options, 填空 per blank ("|"), 主观 the self-evaluation marks, 材料题 its sub-questions (answers as a JSON array). */
    static double points(JsonObject q, String answer, JsonObject marks, int index) {
        double full = q.get("score").getAsDouble();
        String right = Seed.str(q, "answer");
        String ans = answer == null ? "" : answer.trim();
        switch (q.get("type").getAsInt()) {
            case 2:
                return !ans.isEmpty() && sorted(ans).equals(sorted(right)) ? full : 0;
            case 4: {
                String[] want = right.split("\\|");
                String[] got = ans.split("\\|", -1);
                int ok = 0;
                for (int i = 0; i < want.length && i < got.length; i++) {
                    ok += got[i].trim().equalsIgnoreCase(want[i].trim()) ? 1 : 0;
                }
                return full * ok / want.length;
            }
            case 5: {
                String key = String.valueOf(Math.max(index, 0));
                return marks.has(key) ? marks.get(key).getAsDouble() : 0;
            }
            case 6: {
                JsonArray subs = q.getAsJsonArray("subTrunkList");
                JsonArray given = ans.startsWith("[") ? StubServer.GSON.fromJson(ans, JsonArray.class) : new JsonArray();
                double sum = 0;
                for (int i = 0; i < subs.size(); i++) {
                    sum += points(subs.get(i).getAsJsonObject(), i < given.size() ? given.get(i).getAsString() : "", marks, i);
                }
                return sum;
            }
            default:
                return !ans.isEmpty() && ans.equalsIgnoreCase(right) ? full : 0;
        }
    }

    private static String sorted(String s) {
        char[] c = s.toUpperCase().replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private void rescore(JsonObject row) {
        JsonObject q = question(row.get("questionId").getAsInt());
        double p = points(q, Seed.str(row, "userAnswer"), row.getAsJsonObject("marks"), -1);
        row.addProperty("userScore", p);
        row.addProperty("right", p >= q.get("score").getAsDouble());
    }

    /** The record's score, right count and question count from its answers. */
    private void total(JsonObject record) {
        double score = 0;
        int right = 0;
        for (JsonElement e : rows(record)) {
            rescore(e.getAsJsonObject());
            score += e.getAsJsonObject().get("userScore").getAsDouble();
            right += e.getAsJsonObject().get("right").getAsBoolean() ? 1 : 0;
        }
        record.addProperty("score", score);
        record.addProperty("rightCount", right);
        record.addProperty("questionCount", rows(record).size());
    }

    /** A new exam record of the user on the paper, one answer row per question. */
    private Map<String, Object> newRecord(JsonObject user, JsonObject paper, String modeType) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId(arr("examRecords")));
        r.add("userId", user.get("id"));
        r.add("paperId", paper.get("id"));
        r.add("subjectId", paper.get("subjectId"));
        r.add("name", paper.get("name"));
        r.add("type", paper.get("type"));
        r.addProperty("modeType", modeType);
        r.addProperty("submitted", false);
        r.addProperty("score", 0);
        r.addProperty("rightCount", 0);
        r.addProperty("doTime", 0);
        r.addProperty("addTime", LocalDateTime.now().format(TIME));
        JsonArray answers = new JsonArray();
        double score = 0;
        for (JsonElement id : paper.getAsJsonArray("questionIds")) {
            JsonObject a = new JsonObject();
            a.addProperty("id", ++answerSeq);
            a.add("questionId", id);
            a.addProperty("userAnswer", "");
            a.addProperty("userScore", 0);
            a.addProperty("right", false);
            a.add("marks", new JsonObject());
            answers.add(a);
            score += question(id.getAsInt()).get("score").getAsDouble();
        }
        r.add("answers", answers);
        r.addProperty("questionCount", answers.size());
        arr("examRecords").add(r);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("examRecordId", r.get("id").getAsInt());
        m.put("examId", paper.get("id").getAsInt());
        m.put("examName", Seed.str(paper, "name"));
        m.put("type", paper.get("type").getAsInt());
        m.put("modeType", modeType);
        m.put("questionCount", answers.size());
        m.put("score", score);
        m.put("examTime", paper.get("time").getAsInt());
        return m;
    }

    private Object getExamSubject(StubServer.Req req) {
        return StubServer.ok(subjects(req.getInt("subjectParentId", 0), null));
    }

    /** Subjects under a parent, each with its children (only the chosen ones when chosen is given). */
    private List<Map<String, Object>> subjects(int parentId, Set<Integer> chosen) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : list(arr("examSubjects"))) {
            if (s.get("parentId").getAsInt() == parentId) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.get("id").getAsInt());
                m.put("subjectName", Seed.str(s, "subjectName"));
                List<Map<String, Object>> children = subjects(s.get("id").getAsInt(), null);
                if (chosen != null) {
                    children.removeIf(c -> !chosen.contains((Integer) c.get("id")));
                }
                m.put("childSubjectList", children.isEmpty() && parentId != 0 ? null : children);
                if (chosen == null || !children.isEmpty()) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** The user's chosen subjects under their majors; null when none is chosen. */
    private List<Map<String, Object>> majorTv(JsonObject user) {
        Set<Integer> chosen = ids(Seed.str(user, "lastSelectSubjectIds"));
        return chosen.isEmpty() ? null : subjects(0, chosen);
    }

    /** Choosing a major chooses all its subjects; choosing a subject chooses it. */
    private Object setSubject(StubServer.Req req, JsonObject user) {
        JsonObject s = Seed.byId(arr("examSubjects"), req.getInt("loreId", -1));
        if (s == null) {
            return StubServer.fail("科目不存在");
        }
        List<String> chosen = new ArrayList<>();
        for (JsonObject c : list(arr("examSubjects"))) {
            if (c.get("parentId").equals(s.get("id"))) {
                chosen.add(c.get("id").getAsString());
            }
        }
        user.addProperty("lastSelectSubjectIds", chosen.isEmpty() ? s.get("id").getAsString() : String.join(",", chosen));
        return StubServer.ok(majorTv(user));
    }

    /** The knowledge points of the subjects with the bank's question count and the user's done and right counts. */
    private Object getTestSite(StubServer.Req req, JsonObject user) {
        Set<Integer> subjects = ids(req.get("courseId"));
        Set<Integer> done = new HashSet<>();
        Set<Integer> right = new HashSet<>();
        for (JsonObject r : list(arr("examRecords"))) {
            if (r.get("userId").equals(user.get("id"))) {
                for (JsonObject a : list(rows(r))) {
                    if (!Seed.str(a, "userAnswer").isEmpty()) {
                        done.add(a.get("questionId").getAsInt());
                        if (a.get("right").getAsBoolean()) {
                            right.add(a.get("questionId").getAsInt());
                        }
                    }
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : list(arr("examPoints"))) {
            if (in(subjects, p, "subjectId")) {
                int[] n = new int[3];
                for (JsonObject q : list(arr("examQuestions"))) {
                    if (q.get("pointId").equals(p.get("id"))) {
                        n[0]++;
                        n[1] += done.contains(q.get("id").getAsInt()) ? 1 : 0;
                        n[2] += right.contains(q.get("id").getAsInt()) ? 1 : 0;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.get("id").getAsInt());
                m.put("name", Seed.str(p, "name"));
                m.put("subjectId", p.get("subjectId").getAsInt());
                m.put("questionCount", n[0]);
                m.put("doneCount", n[1]);
                m.put("rightCount", n[2]);
                out.add(m);
            }
        }
        return StubServer.ok(out);
    }

    /** The three question categories with the counts asked (or the user's saved "custom" counts) and the bank's counts (of the custom rule's subjectId if it names one). */
    private Object getExamQuestionType(StubServer.Req req) {
        JsonObject custom = req.get("custom").startsWith("{") ? StubServer.GSON.fromJson(req.get("custom"), JsonObject.class) : new JsonObject();
        Set<Integer> subjects = custom.has("subjectId") ? ids(custom.get("subjectId").getAsString()) : Collections.emptySet();
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < COUNTS.length; i++) {
            int available = 0;
            for (JsonObject q : list(arr("examQuestions"))) {
                available += COUNTS[i].equals(category(q.get("type").getAsInt())) && in(subjects, q, "subjectId") ? 1 : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", COUNTS[i]);
            m.put("name", COUNT_NAMES[i]);
            m.put("number", !req.get(COUNTS[i]).isEmpty() ? req.get(COUNTS[i]) : custom.has(COUNTS[i]) ? custom.get(COUNTS[i]).getAsString() : "0");
            m.put("count", available);
            out.add(m);
        }
        return StubServer.ok(out);
    }

    private List<JsonObject> bank(Set<Integer> subjects, String pointKey, Set<Integer> points) {
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : list(arr("examQuestions"))) {
            if (in(subjects, q, "subjectId") && in(points, q, pointKey)) {
                pool.add(q);
            }
        }
        Collections.shuffle(pool);
        return pool;
    }

    private Object startPointExam(StubServer.Req req, JsonObject user) {
        return composed("考点练习", 3, compose(bank(ids(req.get("courseId")), "pointId", ids(req.get("siteId"))), req::get), "该考点暂无试题");
    }

    private Object startExamFreeCustom(StubServer.Req req, JsonObject user) {
        JsonObject custom = new JsonObject();
        for (String c : COUNTS) {
            custom.addProperty(c, req.getInt(c, 0));
        }
        user.addProperty("custom", custom.toString());
        return composed("自由组卷", 4, compose(bank(ids(req.get("courseId")), "pointId", Collections.emptySet()), req::get), "题库中没有符合条件的试题");
    }

    /** The user's error book of the subjects: custom 1 in the order added, 2 random, 3 most often wrong first. */
    private Object startErrorExam(StubServer.Req req, JsonObject user) {
        List<JsonObject> errors = new ArrayList<>();
        for (JsonObject e : list(arr("examErrors"))) {
            if (e.get("userId").equals(user.get("id")) && in(ids(req.get("courseId")), e, "subjectId")) {
                errors.add(e);
            }
        }
        if ("2".equals(req.get("custom"))) {
            Collections.shuffle(errors);
        } else {
            errors.sort(Comparator.comparing((JsonObject e) -> "3".equals(req.get("custom")) ? -e.get("wrongCount").getAsInt() : 0)
                    .thenComparing(e -> Seed.str(e, "addTime")));
        }
        List<JsonObject> pool = new ArrayList<>();
        errors.forEach(e -> pool.add(question(e.get("questionId").getAsInt())));
        return composed("错题练习", 3, compose(pool, req::get), "错题本中暂无该科目的错题");
    }

    /** Again on the record's paper; quType 1: only the questions answered wrong. */
    private Object startAgainExam(StubServer.Req req, JsonObject user) {
        JsonObject r = record(user, req.get("printId"));
        if (r == null) {
            return StubServer.fail("考试记录不存在");
        }
        JsonObject paper = Seed.byId(arr("examPapers"), r.get("paperId").getAsInt());
        if (!"1".equals(req.get("quType"))) {
            return StubServer.ok(paperEntity(paper, Seed.str(r, "modeType").isEmpty() ? "2" : Seed.str(r, "modeType")));
        }
        List<JsonObject> wrong = new ArrayList<>();
        for (JsonObject a : list(rows(r))) {
            if (!a.get("right").getAsBoolean()) {
                wrong.add(question(a.get("questionId").getAsInt()));
            }
        }
        return composed(Seed.str(paper, "name"), paper.get("type").getAsInt(), wrong, "没有做错的题");
    }

    /** Real papers filtered by subject, paper type, classification, target and knowledge points, newest first, a page of size. */
    private Object getExamListData(StubServer.Req req, JsonObject user) {
        List<JsonObject> papers = new ArrayList<>();
        Set<Integer> sites = ids(req.get("siteIds"));
        for (JsonObject p : list(arr("examPapers"))) {
            boolean hasSite = sites.isEmpty();
            for (JsonElement id : p.getAsJsonArray("questionIds")) {
                hasSite |= sites.contains(question(id.getAsInt()).get("pointId").getAsInt());
            }
            if (!p.has("custom") && hasSite && in(ids(req.get("courseId")), p, "subjectId") && in(ids(req.get("testPaperType")), p, "type")
                    && in(ids(req.get("typeIds")), p, "classId") && in(ids(req.get("targetTypeIds")), p, "targetTypeId")) {
                papers.add(p);
            }
        }
        papers.sort(Comparator.comparing((JsonObject p) -> -p.get("year").getAsInt()).thenComparing(p -> p.get("id").getAsInt()));
        int size = req.getInt("size", 10);
        int page = Math.max(1, req.getInt("page", 1));
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject p : papers.subList(Math.min(papers.size(), (page - 1) * size), Math.min(papers.size(), page * size))) {
            double score = 0;
            for (JsonElement id : p.getAsJsonArray("questionIds")) {
                score += question(id.getAsInt()).get("score").getAsDouble();
            }
            int doCount = 0;
            for (JsonObject r : list(arr("examRecords"))) {
                doCount += r.get("paperId").equals(p.get("id")) ? 1 : 0;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.get("id").getAsInt());
            m.put("name", Seed.str(p, "name"));
            m.put("year", p.get("year").getAsInt());
            m.put("questionCount", p.getAsJsonArray("questionIds").size());
            m.put("score", score);
            m.put("time", p.get("time").getAsInt());
            m.put("price", p.get("price").getAsDouble());
            m.put("doCount", doCount);
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pages", (papers.size() + size - 1) / size);
        m.put("total", papers.size());
        m.put("list", items);
        return StubServer.ok(m);
    }

    /** An order of a free paper; a paper with a price is not given away. */
    private Object createFreeOrder(StubServer.Req req, JsonObject user) {
        JsonObject paper = Seed.byId(arr("examPapers"), req.getInt("productId", -1));
        if (paper == null) {
            return StubServer.fail("试卷不存在");
        }
        if (paper.get("price").getAsDouble() > 0) {
            return StubServer.fail("该试卷需购买");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", nextId(arr("examOrders")));
        o.add("userId", user.get("id"));
        o.add("productId", paper.get("id"));
        o.addProperty("productType", req.get("productType"));
        o.addProperty("name", req.get("name"));
        o.addProperty("addTime", LocalDateTime.now().format(TIME));
        arr("examOrders").add(o);
        return StubServer.ok(Collections.singletonMap("id", o.get("id").getAsInt()));
    }

    /** A real paper (exam mode); with counts, that many of its questions of each category. */
    private Object startTrueExam(StubServer.Req req, JsonObject user) {
        JsonObject paper = Seed.byId(arr("examPapers"), req.getInt("examId", -1));
        if (paper == null) {
            return StubServer.fail("试卷不存在");
        }
        if (!owns(user, paper)) {
            return StubServer.fail("该试卷需购买");
        }
        List<JsonObject> all = new ArrayList<>();
        paper.getAsJsonArray("questionIds").forEach(id -> all.add(question(id.getAsInt())));
        List<JsonObject> chosen = compose(all, req::get);
        if (chosen.size() == all.size()) {
            return StubServer.ok(paperEntity(paper, "2"));
        }
        return chosen.isEmpty() ? StubServer.fail("没有符合条件的试题") : StubServer.ok(paperEntity(newPaper(Seed.str(paper, "name"), 1, chosen, paper.get("time").getAsInt()), "2"));
    }

    private Object startExam(StubServer.Req req, JsonObject user) {
        JsonObject paper = Seed.byId(arr("examPapers"), req.getInt("examId", -1));
        if (paper == null) {
            return StubServer.fail("试卷不存在");
        }
        if (!owns(user, paper)) {
            return StubServer.fail("该试卷需购买");
        }
        return StubServer.ok(newRecord(user, paper, req.get("modeType")));
    }

    /** The user's exercise setting of the course node, else the course's own. */
    private JsonObject exercise(JsonObject user, int courseId, int node) {
        JsonObject found = null;
        for (JsonObject s : list(arr("courseExercises"))) {
            if (s.get("courseId").getAsInt() == courseId && s.get("node").getAsInt() == node
                    && (found == null || s.get("userId").equals(user.get("id")))) {
                found = s;
            }
        }
        return found;
    }

    /** Course practice: questions of the course's subject composed by the counts asked or the setting's, a new record. */
    private Object getNewCourseExam(StubServer.Req req, JsonObject user) {
        JsonObject s = exercise(user, req.getInt("courseId", -1), req.getInt("node", -1));
        if (s == null) {
            return StubServer.fail("该章节暂无练习");
        }
        List<JsonObject> qs = compose(bank(Collections.singleton(s.get("subjectId").getAsInt()), "pointId", Collections.emptySet()),
                c -> req.get(c).isEmpty() ? Seed.str(s, c) : req.get(c));
        if (qs.isEmpty()) {
            return StubServer.fail("题库中没有符合条件的试题");
        }
        Map<String, Object> m = newRecord(user, newPaper(Seed.str(s, "examName"), 3, qs, qs.size() * 2), "1");
        m.put("scorePercent", Seed.str(s, "scorePercent"));
        return StubServer.ok(m);
    }

    /** Saves the user's exercise setting (a copy of the course's the first time). */
    private Object saveCourseExam(StubServer.Req req, JsonObject user) {
        JsonObject s = Seed.byId(arr("courseExercises"), req.getInt("exerciseSettingId", -1));
        if (s == null) {
            return StubServer.fail("练习设置不存在");
        }
        if (!s.get("userId").equals(user.get("id"))) {
            s = s.deepCopy();
            s.addProperty("id", nextId(arr("courseExercises")));
            s.add("userId", user.get("id"));
            arr("courseExercises").add(s);
        }
        for (String key : new String[]{"node", "examName", COUNTS[0], COUNTS[1], COUNTS[2]}) {
            if (!req.get(key).isEmpty()) {
                s.addProperty(key, req.get(key));
            }
        }
        return StubServer.ok(s);
    }

    private Map<String, Object> listBean(JsonObject row) {
        JsonObject q = question(row.get("questionId").getAsInt());
        JsonObject point = Seed.byId(arr("examPoints"), q.get("pointId").getAsInt());
        Map<String, Object> eq = new LinkedHashMap<>();
        eq.put("id", q.get("id").getAsInt());
        eq.put("score", q.get("score").getAsDouble());
        eq.put("pointName", point == null ? "" : Seed.str(point, "name"));
        eq.put("templateContent", q);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", row.get("id").getAsInt());
        m.put("questionId", q.get("id").getAsInt());
        m.put("userAnswer", Seed.str(row, "userAnswer"));
        m.put("userScore", row.get("userScore").getAsDouble());
        m.put("right", row.get("right").getAsBoolean());
        m.put("examQuestion", eq);
        return m;
    }

    /**
     * A page of the record's questions: the page after questionId (the first page when empty);
     * collectErrStatus 1: only those answered wrong, 2: only the user's favourites.
     */
    private Object getExamQuestion(StubServer.Req req, JsonObject user) {
        JsonObject r = record(user, req.get("examRecordId"));
        if (r == null) {
            return StubServer.fail("考试记录不存在");
        }
        Set<Integer> favourites = new HashSet<>();
        for (JsonObject f : list(arr("examFavourites"))) {
            if (f.get("userId").equals(user.get("id"))) {
                favourites.add(f.get("questionId").getAsInt());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        int start = 0;
        for (JsonObject a : list(rows(r))) {
            String status = req.get("collectErrStatus");
            if ("1".equals(status) && (a.get("right").getAsBoolean() || Seed.str(a, "userAnswer").isEmpty())
                    || "2".equals(status) && !favourites.contains(a.get("questionId").getAsInt())) {
                continue;
            }
            rows.add(a);
            if (a.get("questionId").getAsString().equals(req.get("questionId"))) {
                start = rows.size();
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject a : rows.subList(start, Math.min(rows.size(), start + PAGE_SIZE))) {
            page.add(listBean(a));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pages", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        m.put("list", page);
        return StubServer.ok(m);
    }

    private Object getExamCard(StubServer.Req req, JsonObject user) {
        JsonObject r = record(user, req.get("examRecordId"));
        if (r == null) {
            return StubServer.fail("考试记录不存在");
        }
        List<Map<String, Object>> card = new ArrayList<>();
        for (JsonObject a : list(rows(r))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.get("id").getAsInt());
            m.put("questionId", a.get("questionId").getAsInt());
            m.put("type", question(a.get("questionId").getAsInt()).get("type").getAsInt());
            m.put("done", !Seed.str(a, "userAnswer").isEmpty());
            m.put("userAnswer", Seed.str(a, "userAnswer"));
            card.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("examRecordId", r.get("id").getAsInt());
        m.put("cardDataList", card);
        return StubServer.ok(m);
    }

    /** Scores the answer against the question; an objective question answered wrong goes to the error book. */
    private Object saveQuestionRecord(StubServer.Req req, JsonObject user) {
        JsonObject r = record(user, req.get("examRecordId"));
        if (r == null || r.get("submitted").getAsBoolean()) {
            return StubServer.fail(r == null ? "考试记录不存在" : "考试已交卷");
        }
        for (JsonObject a : list(rows(r))) {
            if (a.get("questionId").getAsString().equals(req.get("questionId"))) {
                a.addProperty("userAnswer", req.get("userAnswer"));
                a.addProperty("doTime", req.getInt("doTime", 0));
                rescore(a);
                JsonObject q = question(a.get("questionId").getAsInt());
                boolean right = a.get("right").getAsBoolean();
                if (!right && q.get("type").getAsInt() < 5) {
                    addError(user, q);
                }
                Map<String, Object> m = StubServer.ok(Collections.singletonMap("id", a.get("id").getAsInt()));
                m.put("message", right ? "回答正确" : "回答错误");
                return m;
            }
        }
        return StubServer.fail("试题不在本次考试中");
    }

    private void addError(JsonObject user, JsonObject q) {
        for (JsonObject e : list(arr("examErrors"))) {
            if (e.get("userId").equals(user.get("id")) && e.get("questionId").equals(q.get("id"))) {
                e.addProperty("wrongCount", e.get("wrongCount").getAsInt() + 1);
                return;
            }
        }
        JsonObject e = new JsonObject();
        e.add("userId", user.get("id"));
        e.add("questionId", q.get("id"));
        e.add("subjectId", q.get("subjectId"));
        e.addProperty("wrongCount", 1);
        e.addProperty("addTime", LocalDateTime.now().format(TIME));
        arr("examErrors").add(e);
    }

    /** Saves the time spent; isSubmit 1/true also hands the record in and totals its score. */
    private Object saveExamRecord(StubServer.Req req, JsonObject user) {
        JsonObject r = record(user, req.get("examRecordId"));
        if (r == null || r.get("submitted").getAsBoolean()) {
            return StubServer.fail(r == null ? "考试记录不存在" : "考试已交卷");
        }
        r.addProperty("doTime", req.getInt("doTime", 0));
        r.addProperty("doBackUp", req.get("doBackUp"));
        if ("1".equals(req.get("isSubmit")) || "true".equals(req.get("isSubmit"))) {
            total(r);
            r.addProperty("submitted", true);
            r.addProperty("advanceSubmit", req.get("advanceSubmit"));
        }
        return StubServer.ok(Collections.singletonMap("id", r.get("id").getAsInt()));
    }

    /** A self-evaluation mark of a subjective question (qId: its answer row), of sub-question index in a 材料题. */
    private Object examMarkScore(StubServer.Req req, JsonObject user) {
        for (JsonObject r : list(arr("examRecords"))) {
            for (JsonObject a : list(rows(r))) {
                if (r.get("userId").equals(user.get("id")) && a.get("id").getAsString().equals(req.get("qId"))) {
                    JsonObject q = question(a.get("questionId").getAsInt());
                    boolean sub = q.get("type").getAsInt() == 6;
                    int index = sub ? req.getInt("index", -1) : 0;
                    if (sub && (index < 0 || index >= q.getAsJsonArray("subTrunkList").size())) {
                        return StubServer.fail("小题不存在");
                    }
                    JsonObject target = sub ? q.getAsJsonArray("subTrunkList").get(index).getAsJsonObject() : q;
                    double score = req.get("score").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(req.get("score")) : -1;
                    if (target.get("type").getAsInt() != 5 || score < 0 || score > target.get("score").getAsDouble()) {
                        return StubServer.fail("分值有误");
                    }
                    a.getAsJsonObject("marks").addProperty(String.valueOf(index), score);
                    total(r);
                    return StubServer.ok(Collections.singletonMap("id", a.get("id").getAsInt()));
                }
            }
        }
        return StubServer.fail("试题记录不存在");
    }

    private Object examMark(StubServer.Req req, JsonObject user) {
        JsonObject r = record(user, req.get("recordId"));
        if (r == null) {
            return StubServer.fail("考试记录不存在");
        }
        total(r);
        return StubServer.ok(Collections.singletonMap("id", r.get("id").getAsInt()));
    }

    /** Score, accuracy, right count, time, per knowledge point, and the answer card of a record. */
    private Object getExamReport(StubServer.Req req, JsonObject user) {
        JsonObject r = record(user, req.get("arg"));
        if (r == null) {
            return StubServer.fail("考试记录不存在");
        }
        JsonObject paper = Seed.byId(arr("examPapers"), r.get("paperId").getAsInt());
        double full = 0;
        for (JsonElement id : paper.getAsJsonArray("questionIds")) {
            full += question(id.getAsInt()).get("score").getAsDouble();
        }
        Map<Integer, int[]> perPoint = new LinkedHashMap<>();
        List<Map<String, Object>> card = new ArrayList<>();
        for (JsonObject a : list(rows(r))) {
            JsonObject q = question(a.get("questionId").getAsInt());
            int[] n = perPoint.computeIfAbsent(q.get("pointId").getAsInt(), k -> new int[2]);
            n[0] += a.get("right").getAsBoolean() ? 1 : 0;
            n[1]++;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("questionId", q.get("id").getAsInt());
            c.put("questionScore", q.get("score").getAsDouble());
            c.put("userScore", a.get("userScore").getAsDouble());
            card.add(c);
        }
        Map<String, String> points = new LinkedHashMap<>();
        perPoint.forEach((id, n) -> points.put(String.valueOf(id),
                Seed.str(Seed.byId(arr("examPoints"), id), "name") + "：答对" + n[0] + "题/共" + n[1] + "题"));
        int count = r.get("questionCount").getAsInt();
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", r.get("id").getAsInt());
        rec.put("name", Seed.str(r, "name"));
        rec.put("accuracy", count == 0 ? 0 : r.get("rightCount").getAsInt() * 100.0 / count);
        rec.put("userScore", r.get("score").getAsDouble());
        rec.put("score", full);
        rec.put("examTime", r.get("doTime").getAsLong());
        rec.put("rightNum", r.get("rightCount").getAsInt());
        rec.put("allPointMap", points);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("examRecord", rec);
        m.put("cardData", Collections.singletonMap("cardDataList", card));
        return StubServer.ok(m);
    }

    private Map<String, Object> historyItem(JsonObject r) {
        int count = r.get("questionCount").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.get("id").getAsInt());
        m.put("examId", r.get("paperId").getAsInt());
        m.put("name", Seed.str(r, "name"));
        m.put("type", r.get("type").getAsInt());
        m.put("submitted", r.get("submitted").getAsBoolean());
        m.put("userScore", r.get("score").getAsDouble());
        m.put("accuracy", count == 0 ? 0 : r.get("rightCount").getAsInt() * 100.0 / count);
        m.put("questionCount", count);
        m.put("doTime", r.get("doTime").getAsLong());
        m.put("addTime", Seed.str(r, "addTime"));
        return m;
    }

    /** The user's records, newest first: subject, status (1 handed in, 0 not), exam type, last time days, keyword in the name. */
    private Object getExamHistory(StubServer.Req req, JsonObject user) {
        String since = req.getInt("time", 0) > 0 ? LocalDateTime.now().minusDays(req.getInt("time", 0)).format(TIME) : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : list(arr("examRecords"))) {
            if (r.get("userId").equals(user.get("id")) && in(ids(req.get("courseId")), r, "subjectId") && in(ids(req.get("type")), r, "type")
                    && (req.get("status").isEmpty() || r.get("submitted").getAsBoolean() == "1".equals(req.get("status")))
                    && Seed.str(r, "addTime").compareTo(since) >= 0 && Seed.str(r, "name").contains(req.get("keyWord"))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((JsonObject r) -> Seed.str(r, "addTime")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        found.forEach(r -> out.add(historyItem(r)));
        return StubServer.ok(out);
    }

    /** The user's records of free composed papers; packageid: of that paper only. */
    private Object getGroupExamRecord(StubServer.Req req, JsonObject user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject r : list(arr("examRecords"))) {
            JsonObject paper = Seed.byId(arr("examPapers"), r.get("paperId").getAsInt());
            if (r.get("userId").equals(user.get("id")) && paper.get("type").getAsInt() == 4 && in(ids(req.get("packageid")), r, "paperId")) {
                out.add(historyItem(r));
            }
        }
        return StubServer.ok(out);
    }

    private Object errorCurrection(StubServer.Req req, JsonObject user) {
        if (question(req.getInt("questionId", -1)) == null) {
            return StubServer.fail("试题不存在");
        }
        if (req.get("correctionCon").trim().isEmpty()) {
            return StubServer.fail("请填写纠错内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(arr("examCorrections")));
        c.add("userId", user.get("id"));
        for (String key : new String[]{"examId", "questionId", "recordId", "correctionType", "correctionCon", "imgUrl"}) {
            c.addProperty(key, req.get(key));
        }
        c.addProperty("addTime", LocalDateTime.now().format(TIME));
        arr("examCorrections").add(c);
        return StubServer.ok(Collections.singletonMap("id", c.get("id").getAsInt()));
    }

    /** Keeps each uploaded file of the multipart body and serves it at /upload/exam/...; answers their addresses. */
    private Object updateImg(StubServer.Req req) {
        String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!b.find()) {
            return StubServer.fail("没有上传图片");
        }
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        List<String> urls = new ArrayList<>();
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) {
                continue;
            }
            Matcher ct = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(part.substring(0, head));
            String contentType = ct.find() ? ct.group(1) : "application/octet-stream";
            byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String path = "/upload/exam/" + (urls.size() + 1) + "_" + System.nanoTime() + "_" + name.group(1).replaceAll("[^\\w.]", "");
            server.route(path, r -> new StubServer.Raw(200, contentType, bytes));
            urls.add("http://" + req.exchange.getRequestHeaders().getFirst("Host") + path);
        }
        return urls.isEmpty() ? StubServer.fail("没有上传图片") : StubServer.ok(String.join(",", urls));
    }
}

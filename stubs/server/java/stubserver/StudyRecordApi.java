/*
 * Stand-in backend: study records the app sends besides course play records: page visits ("pageCounts")
 * and the time played of a downloaded or replayed video, found by its play code ("playRecords").
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

class StudyRecordApi {

    private final StubServer server;

    StudyRecordApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/course/savePageCount", this::savePageCount);
        server.route("/course/saveLocalPlayRecord", this::saveLocalPlayRecord);
    }

    private JsonObject user(StubServer.Req req) {
        return Seed.byId(server.data.getAsJsonArray("users"), req.getInt("userId", -1));
    }

    /** Counts a visit of page `type` (anonymous visits too). */
    private Object savePageCount(StubServer.Req req) {
        if (req.get("type").isEmpty()) {
            return StubServer.fail("参数错误");
        }
        JsonObject user = user(req);
        JsonObject r = new JsonObject();
        r.addProperty("userId", user == null ? 0 : user.get("id").getAsInt());
        r.addProperty("type", req.get("type"));
        r.addProperty("time", LocalDateTime.now().format(CourseApi.TIME));
        server.data.getAsJsonArray("pageCounts").add(r);
        return StubServer.ok(null);
    }

    /** A play record of the chapter whose video or replay code is `videoCode`. */
    private Object saveLocalPlayRecord(StubServer.Req req) {
        JsonObject user = user(req);
        int duration = req.getInt("duration", -1);
        if (user == null || duration < 0 || req.get("videoCode").isEmpty()) {
            return StubServer.fail(user == null ? "请先登录" : "参数错误");
        }
        for (JsonElement c : server.data.getAsJsonArray("courses")) {
            for (JsonObject l : CourseApi.lessons(c.getAsJsonObject())) {
                boolean live = l.has("roomId");
                if (req.get("videoCode").equals(Seed.str(l, live ? "backCode" : "videoCode"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("userId", user.get("id").getAsInt());
                    r.addProperty("courseId", c.getAsJsonObject().get("id").getAsInt());
                    r.addProperty("catalogId", l.get("id").getAsInt());
                    r.addProperty("duration", duration);
                    r.addProperty("type", live ? "LIVE" : "VIDEO");
                    r.addProperty("finish", "0");
                    r.addProperty("packageId", 0);
                    r.addProperty("time", LocalDateTime.now().format(CourseApi.TIME));
                    server.data.getAsJsonArray("playRecords").add(r);
                    return StubServer.ok(null);
                }
            }
        }
        return StubServer.fail("参数错误");
    }
}

/*
 * Stand-in backend: the exam module's endpoints, computed from the exam records in the server's state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ExamApi {

    private final StubServer server;

    ExamApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/exam/getExamData", this::getExamData);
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
}

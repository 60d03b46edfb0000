/*
 * Stand-in for the PelroVo APM collector the agent (com.pelrovo.agent) reports to: switch status, visit start,
 * action/crash/ANR reports and the time sync ("?type=mts"). Settings come from the "collector" seed key; what
 * the agent sends is kept there (switchRequests, visits, actionReports, crashReports, anrReports, timeSyncs).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

class CollectorApi {

    private static final String[] FLAGS = {"http", "httpParameter", "httpRequestHeader", "httpResponseHeader",
            "errorHttpResponse", "webView", "crash", "lifeCycle", "action", "anr", "dns"};
    private final StubServer server;

    CollectorApi(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/mi/dc/v2/switch/status", this::switchStatus);
        server.route("/mi/dc/v2/visit/start", this::visitStart);
        server.route("/mi/dc/v2/action/report", req -> report(req, "actionReports"));
        server.route("/mi/dc/v2/crash/report", req -> report(req, "crashReports"));
        server.route("/mi/dc/v2/anr/report", req -> report(req, "anrReports"));
        server.route("/" + collector().get("monitorUrl").getAsString(), this::timeSync);
    }

    private JsonObject collector() {
        return server.data.getAsJsonObject("collector");
    }

    /** The request body as JSON (gunzipped when sent gzip-encoded), with the app key it came with. */
    private JsonObject received(StubServer.Req req, String into) throws IOException {
        byte[] body = req.body;
        if ("gzip".equalsIgnoreCase(req.exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        json.addProperty("appkey", req.exchange.getRequestHeaders().getFirst("appkey"));
        if (!collector().has(into)) {
            collector().add(into, new JsonArray());
        }
        collector().getAsJsonArray(into).add(json);
        return json;
    }

    /** Whether the agent runs: the collector's switch, for an app that names itself. */
    private Object switchStatus(StubServer.Req req) throws IOException {
        JsonObject request = received(req, "switchRequests");
        boolean known = request.has("app") && request.getAsJsonObject("app").has("packageName");
        return Collections.singletonMap("switchOn", known && collector().get("switchOn").getAsBoolean());
    }

    /** Starts the visit the agent names (or a new one) and answers the collection flags and timings. */
    private Object visitStart(StubServer.Req req) throws IOException {
        JsonObject visit = received(req, "visits");
        JsonElement id = visit.get("visitId");
        String visitId = id == null || id.isJsonNull() ? UUID.randomUUID().toString() : id.getAsString();
        visit.addProperty("visitId", visitId);
        JsonObject answer = new JsonObject();
        answer.addProperty("visitId", visitId);
        answer.addProperty("appId", collector().get("appId").getAsInt());
        JsonObject flags = collector().getAsJsonObject("collected");
        for (String flag : FLAGS) {
            answer.addProperty(flag + "Collected", flags.get(flag).getAsBoolean());
        }
        answer.addProperty("visitTimeout", collector().get("visitTimeout").getAsInt());
        answer.addProperty("dataSendInterval", collector().get("dataSendInterval").getAsInt());
        return answer;
    }

    /** Keeps a report; answers how many events it held. */
    private Object report(StubServer.Req req, String into) throws IOException {
        JsonObject report = received(req, into);
        int events = 0;
        for (Map.Entry<String, JsonElement> e : report.entrySet()) {
            if (e.getValue().isJsonArray()) {
                events += e.getValue().getAsJsonArray().size();
            }
        }
        return Collections.singletonMap("received", events == 0 ? 1 : events);
    }

    /** t1: when the request arrived, t2: when the answer leaves, both on the collector's clock. */
    private Object timeSync(StubServer.Req req) throws IOException {
        long skew = collector().get("clockSkewMs").getAsLong();
        long t1 = System.currentTimeMillis() + skew;
        received(req, "timeSyncs");
        long t2 = System.currentTimeMillis() + skew;
        return new StubServer.Raw(200, "text/plain", ("type=mts&t1=" + t1 + "&t2=" + t2).getBytes(StandardCharsets.UTF_8));
    }
}

/*
 * Stand-in for the media SDK's video host (http://video.example/, port 80): answers
 * /common/getVideoInfoByIndex from the seed's "videos" and serves each stream's .96ke (16-byte key + m3u8),
 * m3u8, key and AES-128 encrypted segments, generated from the video id, line and variant.
 * Run: java stubserver.VideoHost [port]   (default 80)
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class VideoHost {

    static final String[] VARIANTS = {"low", "high", "audio"};

    private final HttpServer http;
    private final Map<String, JsonObject> videos = new HashMap<>();

    private VideoHost(int port) throws IOException {
        try (InputStream in = VideoHost.class.getResourceAsStream("/seed.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("videos")) {
                videos.put(e.getAsJsonObject().get("videoId").getAsString(), e.getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
    }

    public static VideoHost start(int port) throws IOException {
        VideoHost host = new VideoHost(port);
        host.http.start();
        return host;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = null;
        String type = "application/octet-stream";
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            StubServer.Req.parse(ex.getRequestURI().getRawQuery(), params);
            if (path.equals("/common/getVideoInfoByIndex")) {
                body = videoInfo(params.get("videoId"), params.get("index"));
                type = "application/json; charset=utf-8";
            } else {
                body = file(path.split("/"));
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, body.length);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : body.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            if (!ex.getRequestMethod().equals("HEAD")) {
                out.write(body);
            }
        }
    }

    /** The stream urls of a video on its line `index` (1..lines): 96ke_{low,high,audio}[_12x,_15x]_url. */
    private byte[] videoInfo(String videoId, String index) {
        JsonObject video = videos.get(videoId);
        int line = Integer.parseInt(index);
        if (video == null || line < 1 || line > video.get("lines").getAsInt()) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("videoId", videoId);
        info.put("title", video.get("title").getAsString());
        for (String variant : VARIANTS) {
            for (String speed : new String[]{"", "_12x", "_15x"}) {
                info.put("96ke_" + variant + speed + "_url",
                        "http://video.example/video/" + videoId + "/" + line + "/" + variant + speed + "/index.96ke");
            }
        }
        return StubServer.GSON.toJson(info).getBytes(StandardCharsets.UTF_8);
    }

    /** /video/{id}/{line}/{variant}/{index.96ke | index.m3u8 | index.key | n.ts} */
    private byte[] file(String[] p) throws Exception {
        JsonObject video = videos.get(p[2]);
        if (p.length != 6 || !p[1].equals("video") || video == null || Integer.parseInt(p[3]) > video.get("lines").getAsInt()) {
            return null;
        }
        int segments = video.get("segments").getAsInt();
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest((p[2] + "/" + p[3] + "/" + p[4]).getBytes(StandardCharsets.UTF_8)), 16);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"index.key\"\n");
        for (int i = 0; i < segments; i++) {
            m3u8.append("#EXTINF:2.0,\n").append(i).append(".ts\n");
        }
        m3u8.append("#EXT-X-ENDLIST\n");
        if (p[5].equals("index.96ke")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(key);
            out.write(m3u8.toString().getBytes(StandardCharsets.UTF_8));
            return out.toByteArray();
        }
        if (p[5].equals("index.m3u8")) {
            return m3u8.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (p[5].equals("index.key")) {
            return key;
        }
        int n = Integer.parseInt(p[5].replace(".ts", ""));
        if (!p[5].endsWith(".ts") || n < 0 || n >= segments) {
            return null;
        }
        // the clear segment: TS-sized packets (sync byte 0x47) naming the stream; encrypted as HLS does (IV = sequence number)
        byte[] clear = new byte[188 * (n + 2)];
        byte[] name = String.join("/", p).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < clear.length; i += 188) {
            clear[i] = 0x47;
            System.arraycopy(name, 0, clear, i + 1, name.length);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(ByteBuffer.allocate(16).putLong(8, n).array()));
        return cipher.doFinal(clear);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("video host on http://localhost:" + (args.length > 0 ? args[0] : "80") + "/");
    }
}

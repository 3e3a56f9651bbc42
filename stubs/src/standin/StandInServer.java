/*
 * Stand-in for the servers the app talks to, which can't be reached from here: the app's own
 * server (the url_* strings), the weather service behind the HeWeather stand-in and the video
 * token service. It listens on localhost and answers from a data file (stubs/data.json).
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    public static final int PORT = 8765;
    private static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;

    private final JsonObject data;
    private final HttpServer server;
    /** Token to user id, for every login. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Every command passed on: "act fd_id cmd". */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    public StandInServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api", ex -> reply(ex, app(params(ex))));
        server.createContext("/api/lapp/token/get", ex -> reply(ex, videoToken(params(ex))));
        server.createContext("/weather/", ex -> reply(ex, weather(ex.getRequestURI().getPath(), params(ex))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(PORT, args.length > 0 ? args[0] : "stubs/data.json");
        System.out.println("Stand-in server on http://localhost:" + PORT + "/");
    }

    JsonObject app(Map<String, String> p) {
        String act = p.getOrDefault("act", "");
        if (act.equals("login")) {
            String id = p.getOrDefault("userid", "");
            JsonObject account = child(data, "accounts", id);
            if (account == null || !account.get("password").getAsString().equals(p.get("password"))) {
                return answer("0", "账号或密码错误", null);
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, id);
            JsonObject user = new JsonObject();
            user.addProperty("token", token);
            user.addProperty("userid", id);
            user.add("name", account.get("name"));
            user.add("juid", account.get("juid"));
            return answer("1", "登录成功", user);
        }
        if (act.equals("message")) {
            JsonObject article = child(data, "articles", p.getOrDefault("type", ""));
            return article == null ? answer("0", "没有这类文章", null) : answer("1", "成功", article);
        }
        String user = tokens.get(p.getOrDefault("token", ""));
        if (user == null) {
            return answer("0", "登录已失效，请重新登录", null);
        }
        String fd = p.getOrDefault("fd_id", "");
        JsonObject field = child(data, "fields", fd);
        switch (act) {
            case "getaccountCoordinate":
                JsonObject stations = child(data, "accounts", user).getAsJsonObject("stations");
                JsonObject reply = answer("1", "成功", stations.get("data"));
                reply.add("data1", stations.get("data1"));
                return reply;
            case "getOilRealtime":
            case "getWeatherRealtime":
                JsonElement reading = field == null ? null : field.get(act.equals("getOilRealtime") ? "soil" : "weather");
                return reading == null ? answer("0", "没有田块 " + fd + " 的数据", null) : answer("1", "成功", reading);
            case "greenhouseControl":
            case "dripIrrigation":
            case "irrigationControl":
                String cmd = p.getOrDefault("cmd", "");
                if (field == null || cmd.isEmpty()) {
                    return answer("0", "没有田块 " + fd + " 或命令", null);
                }
                commands.add(act + " " + fd + " " + cmd);
                return answer("1", "成功", new Gson().toJsonTree("命令 " + cmd + " 已下发"));
            default:
                return answer("0", "未知接口 " + act, null);
        }
    }

    JsonObject videoToken(Map<String, String> p) {
        JsonObject reply = new JsonObject();
        JsonElement secret = data.getAsJsonObject("videoApps").get(p.getOrDefault("appKey", ""));
        // The real EZVIZ token service gives different codes for an unknown appKey and for a
        // secret that does not match it; this stub answers 10017 for both.
        if (secret == null || !secret.getAsString().equals(p.get("appSecret"))) {
            reply.addProperty("code", "10017");
            reply.addProperty("msg", "appKey或appSecret错误");
            return reply;
        }
        JsonObject token = new JsonObject();
        token.addProperty("accessToken", "at." + UUID.randomUUID());
        token.addProperty("expireTime", System.currentTimeMillis() + TOKEN_LIFE);
        reply.addProperty("code", "200");
        reply.addProperty("msg", "操作成功");
        reply.add("data", token);
        return reply;
    }

    JsonObject weather(String path, Map<String, String> p) {
        JsonObject reply = new JsonObject();
        JsonObject place = child(data, "weather", p.getOrDefault("location", ""));
        // Any non-empty key passes here; the real weather service checks the key against the
        // account and answers 401 when it is not valid.
        if (p.getOrDefault("key", "").isEmpty()) {
            reply.addProperty("code", "401");
        } else if (place == null) {
            reply.addProperty("code", "404");
        } else if (path.endsWith("/v2/city/lookup")) {
            JsonArray cities = new JsonArray();
            cities.add(place.get("city"));
            reply.addProperty("code", "200");
            reply.add("location", cities);
        } else if (path.endsWith("/v7/weather/now")) {
            reply.addProperty("code", "200");
            // The real current-weather reply also carries fields such as updateTime and fxLink
            // beside now; this one gives only the code and now, and the 3-day reply below gives
            // only the code and daily.
            reply.add("now", place.get("now"));
        } else if (path.endsWith("/v7/weather/3d")) {
            reply.addProperty("code", "200");
            reply.add("daily", place.get("daily"));
        } else {
            reply.addProperty("code", "404");
        }
        return reply;
    }

    private static JsonObject answer(String appcode, String appmsg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("appcode", appcode);
        reply.addProperty("appmsg", appmsg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject child(JsonObject parent, String group, String key) {
        JsonElement e = parent.getAsJsonObject(group).get(key);
        return e == null ? null : e.getAsJsonObject();
    }

    /** The query's parameters and, for a POST, the form's. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void reply(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

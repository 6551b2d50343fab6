/*
 * Serves requests on a loopback HttpServer through the synchronized handle, so the in-memory state
 * (the seeded data, boxes per kind, tokens and pushSets per user id, nextBoxId) changes one call
 * at a time. handle answers other paths with 404 and non-POST requests with 405. A body that
 * cannot be read or handled gets an error at status 200. Everything else goes to reply, which
 * sends box commands to box, names in LISTS to copies of the seeded arrays, and the rest through a
 * switch. New quiz ids and boxnos are one above the largest present, so the first is 1. getPort,
 * getBaseUrl and stop need start to have created the server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had. Every IApi call POSTs a plain JSON body to
 * {base}/service_aes.php (the app encrypts nothing), its "command" naming the call; the reply is
 * {"code":"0","message":"","result":{...}}, or a nonzero code with a message. State is kept in
 * memory, seeded at start from stubs/backend/data.json (-Dhappyquiz.backend.data names another).
 * Start: java -cp ... backend.BackendServer [port] (or -Dhappyquiz.backend.port), then run the app
 * with -Dhappyquiz.api=http://127.0.0.1:PORT/web_api.
 */
public class BackendServer {
    private static final String[] LISTS = {"notice_list", "event_list", "every_event_list",
            "financial_list", "discount_list", "attend_list", "linkclick_list"};

    private final JsonObject data;
    private final Map<String, JsonArray> boxes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> pushSets = new HashMap<>();
    private int nextBoxId = 1;
    private HttpServer http;

    private BackendServer(JsonObject data) {
        this.data = data;
    }

    /** Starts on 127.0.0.1 at port (0: a free one) with the default data file. */
    public static BackendServer start(int port) throws IOException {
        return start(port, System.getProperty("happyquiz.backend.data", "stubs/backend/data.json"));
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Path.of(dataFile)), StandardCharsets.UTF_8);
        BackendServer server = new BackendServer(JsonParser.parseString(text).getAsJsonObject());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for -Dhappyquiz.api: the app appends /service_aes.php. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/web_api";
    }

    public void stop() {
        http.stop(0);
    }

    /** What banner_push_set_new last stored for this user id (Token, OS, Package, isPush), or null. */
    public synchronized JsonObject pushRegistration(String userid) {
        return tokens.get(userid);
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("happyquiz.backend.port", "8080");
        BackendServer server = start(Integer.parseInt(port));
        System.out.println("Backend stand-in: " + server.getBaseUrl() + "/service_aes.php");
        System.out.println("Run the app with -Dhappyquiz.api=" + server.getBaseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        if (!exchange.getRequestURI().getPath().endsWith("/service_aes.php")) {
            status = 404;
            reply = error("없는 주소입니다.");
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = error("POST로만 요청할 수 있습니다.");
        } else {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply = reply(JsonParser.parseString(body).getAsJsonObject());
            } catch (RuntimeException e) {
                reply = error("요청을 읽을 수 없습니다.");
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Calls typed List<Void> in the app get an empty array as their result. */
    private JsonObject reply(JsonObject req) {
        String command = str(req, "command");
        String userid = str(req, "userid");
        if (command.matches("(happybox|linkbox|luckybox|moneybox|payboocbox)_(list|create)")) {
            return box(command.substring(0, command.indexOf('_')), command.endsWith("_list"), req);
        }
        for (String list : LISTS) {
            if (command.equals(list)) {
                return ok(of(list, array(list).deepCopy()));
            }
        }
        switch (command) {
            case "quiz_list": {
                JsonArray quizzes = array("quiz_list"), newestFirst = new JsonArray();
                for (int i = quizzes.size() - 1; i >= 0; i--) {
                    newestFirst.add(quizzes.get(i).deepCopy());
                }
                return ok(of("quiz_list", newestFirst));
            }
            case "quiz_create": {
                JsonObject quiz = strings(req, "title", "ans", "linkaddr", "status");
                quiz.addProperty("id", String.valueOf(max(array("quiz_list"), "id") + 1));
                quiz.addProperty("CreateDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                quiz.addProperty("chg_time", 0);
                array("quiz_list").add(quiz);
                return ok(new JsonArray());
            }
            case "quiz_modify":
                for (JsonElement e : array("quiz_list")) {
                    if (str(e.getAsJsonObject(), "id").equals(str(req, "id"))) {
                        copy(req, e.getAsJsonObject(), "title", "ans", "linkaddr", "status");
                        return ok(new JsonArray());
                    }
                }
                return error("수정할 퀴즈를 찾을 수 없습니다.");
            case "banner_push_set_new":
                tokens.put(userid, copy(req, new JsonObject(), "Token", "OS", "Package", "isPush"));
                return ok(new JsonArray());
            case "banner_push_set_new_onetime":
                pushSets.put(userid, copy(req, data.getAsJsonObject("pushDefaults").deepCopy(),
                        "isPush", "isPushNight", "isNoPushOnetimeQuiz", "pushList"));
                return ok(new JsonArray());
            case "get_push_set_new_onetime":
                return ok(pushSets.getOrDefault(userid, data.getAsJsonObject("pushDefaults")).deepCopy());
            case "version_check_new":
            case "version_check_new_notice":
            case "version_check_new_inapp": {
                String version = str(req, "version");
                JsonObject result = new JsonObject();
                result.addProperty("UpType", older(version, str(data, "minVersion")) ? "F"
                        : older(version, str(data, "latestVersion")) ? "S" : "");
                result.addProperty("LastVersion", str(data, "latestVersion"));
                result.addProperty("URL", str(data, "url"));
                result.addProperty("notice", str(data, "notice"));
                result.addProperty("pushList", str(data, "pushList"));
                result.addProperty("payStatus", 0); // unpaid: this stand-in sells nothing
                result.addProperty("payTime", "");
                result.addProperty("endTime", "");
                result.addProperty("ProductId", "");
                return ok(result);
            }
            case "user_withdrawal": {
                boolean known = tokens.remove(userid) != null | pushSets.remove(userid) != null;
                for (JsonArray list : boxes.values()) {
                    for (Iterator<JsonElement> it = list.iterator(); it.hasNext(); ) {
                        if (str(it.next().getAsJsonObject(), "UserId").equals(userid)) {
                            it.remove();
                            known = true;
                        }
                    }
                }
                return known ? ok(new JsonArray()) : error("가입된 회원 정보가 없습니다.");
            }
            case "hankan_select": {
                String catalog = str(req, "Catalog");
                JsonArray texts = new JsonArray();
                for (JsonElement e : array("hankanlist")) {
                    if (catalog.isEmpty() || catalog.equals("all") || str(e.getAsJsonObject(), "Catalog").equals(catalog)) {
                        texts.add(e.deepCopy());
                    }
                }
                return ok(of("hankanlist", texts));
            }
            default:
                return error("알 수 없는 요청입니다: " + command);
        }
    }

    /**
     * {kind}_list: the boxes whose boxno lies in num-99..num; {kind}_create: the next boxno, its url
     * decoded (the link and paybooc screens send it URL-encoded).
     */
    private JsonObject box(String kind, boolean isList, JsonObject req) {
        JsonArray list = boxes.computeIfAbsent(kind, k -> new JsonArray());
        if (isList) {
            int num = req.has("num") ? req.get("num").getAsInt() : 0;
            JsonArray found = new JsonArray();
            for (JsonElement e : list) {
                int boxno = e.getAsJsonObject().get("boxno").getAsInt();
                if (boxno >= num - 99 && boxno <= num) {
                    found.add(copy(e.getAsJsonObject(), new JsonObject(), "id", "boxno", "url"));
                }
            }
            return ok(of(kind + "_list", found));
        }
        JsonObject box = strings(req, "url", "UserId");
        box.addProperty("url", URLDecoder.decode(str(req, "url"), StandardCharsets.UTF_8));
        box.addProperty("id", String.valueOf(nextBoxId++));
        box.addProperty("boxno", String.valueOf(max(list, "boxno") + 1));
        list.add(box);
        return ok(new JsonArray());
    }

    private JsonArray array(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** True when version a is below b, compared part by part ("57" < "58", "1.2" < "1.10"). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0, q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static int max(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max;
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key) && !from.get(key).isJsonNull()) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    /** The given keys as strings, "" where the request left one out (the app calls .equals on them). */
    private static JsonObject strings(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.addProperty(key, str(from, key));
        }
        return to;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject of(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", "");
        o.add("result", result);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("message", message);
        return o;
    }
}

// Stand-in for the app maker's backend at cs.example and appin.example, which can't be had: a small HTTP
// server on loopback, in-process, that the app reaches through the JVM's http.proxyHost/http.proxyPort.
// What it offers each app is in stubs/backend.properties.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    // deviceId to userid; userid/ticketId of each coupon received
    public final Map<String, String> users = new HashMap<>();

    public final Set<String> tickets = new HashSet<>();

    public final List<Map<String, String>> reports = new ArrayList<>();

    private final Properties settings = new Properties();

    private final HttpServer server;

    public Backend() throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/backend.properties"), UTF_8)) {
            settings.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8), p);
        String pkg = p.getOrDefault("pkgname", p.getOrDefault("pkgName", p.get("PackageName")));
        String userid = p.get("userid");
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 200);
        switch (exchange.getRequestURI().getPath()) {
            case "/user/DeviceRegist":
                String device = p.get("deviceId");
                if (device == null || device.isEmpty()) {
                    answer.put("code", 400);
                    break;
                }
                answer.put("userid", users.computeIfAbsent(device, d -> "u" + (users.size() + 1)));
                answer.put("token", UUID.randomUUID().toString());
                break;
            case "/api/WifiTask/getAppUserIsFreeEncry":
                if (settings.getProperty(pkg + ".isLogin") == null) {
                    answer.put("code", 404);
                    break;
                }
                Map<String, Boolean> data = new HashMap<>();
                for (String flag : new String[]{"isLogin", "isOpen", "isShowicon"}) {
                    data.put(flag, Boolean.parseBoolean(settings.getProperty(pkg + "." + flag)));
                }
                answer.put("data", data);
                break;
            case "/ticket/InitUserTicket":
                String ticketId = settings.getProperty(pkg + ".ticketId");
                if (ticketId == null || !users.containsValue(userid) || tickets.contains(userid + "/" + ticketId)) {
                    answer.put("code", 403);
                    break;
                }
                Map<String, Object> detail = new HashMap<>();
                detail.put("ticketId", ticketId);
                detail.put("ticketValue", Double.parseDouble(settings.getProperty(pkg + ".ticketValue")));
                detail.put("trigerMoney", settings.getProperty(pkg + ".trigerMoney"));
                detail.put("validEnd", LocalDate.now().plusDays(Long.parseLong(settings.getProperty(pkg + ".validDays"))).toString());
                answer.put("detail", detail);
                break;
            case "/ticket/InsertUserTicket":
                if (!users.containsValue(userid) || !tickets.add(userid + "/" + p.get("ticketId"))) {
                    answer.put("code", 403);
                }
                break;
            case "/report/SuccessDtcopuon":
                reports.add(p);
                break;
            default:
                answer.put("code", 404);
        }
        byte[] body = new Gson().toJson(answer).getBytes(UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }
}

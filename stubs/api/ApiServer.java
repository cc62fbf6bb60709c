/*
 * Stand-in for TelriRio's API server, which can't be had here: it serves the matchdays of
 * stubs/api/data and keeps the users in memory while it runs, behind Basic authentication.
 * Start it from the project's root with `java stubs/api/ApiServer.java`; it takes its port, user
 * and password from the app's settings (servidor, api_user, api_password in strings.xml).
 *
 *   GET  /api/jornadas/this  {"jornada":"N"}, the first matchday with a match not yet played
 *   GET  /api/jornadas/N     matchday N as stubs/api/data/jornada-N.json holds it
 *   GET  /api/users/NAME     the user, or {"Error": ...}
 *   POST /api/users/NAME     creates the user from the JSON body
 *   PUT  /api/users/NAME     updates it
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final Path DATA = Paths.get("stubs", "api", "data");
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"([^\"]*)\"|(true|false))");

    private final String authorization;
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();

    private ApiServer(String user, String password) {
        authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the stand-in on localhost:port; stop it with stop(0). */
    public static HttpServer start(int port, String user, String password) throws IOException {
        ApiServer api = new ApiServer(user, password);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String settings = read(Paths.get("src/main/res/values/strings.xml"));
        int port = URI.create(setting(settings, "servidor")).getPort();
        start(port, setting(settings, "api_user"), setting(settings, "api_password"));
        System.out.println("API stand-in on http://localhost:" + port);
    }

    private static String setting(String settings, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(settings);
        if (!m.find()) {
            throw new IllegalStateException("No setting " + name);
        }
        return m.group(1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"TelriRio\"");
            send(exchange, 401, error("No autorizado"));
            return;
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        String method = exchange.getRequestMethod();
        if (path.length == 4 && path[2].equals("jornadas") && method.equals("GET")) {
            matchday(exchange, path[3]);
        } else if (path.length == 4 && path[2].equals("users")) {
            user(exchange, method, path[3]);
        } else {
            send(exchange, 404, error("Ruta desconocida"));
        }
    }

    private void matchday(HttpExchange exchange, String number) throws IOException {
        if (number.equals("this")) {
            send(exchange, 200, "{\"jornada\":\"" + currentMatchday() + "\"}");
            return;
        }
        Path file = DATA.resolve("jornada-" + number + ".json");
        if (!number.matches("[0-9]+") || !Files.isRegularFile(file)) {
            send(exchange, 404, error("Jornada " + number + " no encontrada"));
            return;
        }
        send(exchange, 200, read(file));
    }

    /** A match not yet played carries "fecha"; with every match played, the last matchday. */
    static int currentMatchday() throws IOException {
        int last = 0;
        for (int n = 1; n <= 38; n++) {
            Path file = DATA.resolve("jornada-" + n + ".json");
            if (Files.isRegularFile(file)) {
                last = n;
                if (read(file).contains("\"fecha\"")) {
                    return n;
                }
            }
        }
        return last;
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private void user(HttpExchange exchange, String method, String name) throws IOException {
        Map<String, String> user = users.get(name);
        if (method.equals("GET") || method.equals("PUT")) {
            if (user == null) {
                send(exchange, 404, error("Usuario " + name + " no encontrado"));
                return;
            }
        } else if (method.equals("POST")) {
            if (user != null) {
                send(exchange, 409, error("Usuario " + name + " ya existe"));
                return;
            }
            user = new HashMap<>();
            user.put("username", name);
            user.put("registrationid", "");
            user.put("notifications", "true");
            user.put("notificationsfutmondo", "true");
            users.put(name, user);
        } else {
            send(exchange, 405, error("Método no admitido"));
            return;
        }
        if (!method.equals("GET")) {
            Matcher field = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (field.find()) {
                if (user.containsKey(field.group(1)) && !field.group(1).equals("username")) {
                    user.put(field.group(1), field.group(2) != null ? field.group(2) : field.group(3));
                }
            }
        }
        StringBuilder json = new StringBuilder();
        for (String key : new String[]{"username", "registrationid", "notifications", "notificationsfutmondo"}) {
            json.append(json.length() == 0 ? "{" : ",").append(quote(key)).append(':').append(quote(user.get(key)));
        }
        send(exchange, method.equals("POST") ? 201 : 200, json.append('}').toString());
    }

    private static String error(String message) {
        return "{\"Error\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

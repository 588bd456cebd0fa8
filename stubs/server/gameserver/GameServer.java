// Stand-in for the game's server (a host, not rebuilt here): keeps the users in memory and answers
// get_user.php, insert_user.php and update_user_score.php as the app's RetrofitInstance/NetworkApi ask them.
// Start: java stubs/server/gameserver/GameServer.java [port]   (default 8080)
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {

    private record User(String uin, int score) {
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicLong lastUin = new AtomicLong(100000);
    private final HttpServer http;

    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String path = exchange.getRequestURI().getPath();
        String userId = form.get("user_id");
        String json;
        if (path.endsWith("/get_user.php")) {
            User user = userId == null ? null : users.get(userId);
            json = user == null
                    ? status(1, "No user with this id")
                    : "{\"success\":1,\"message\":\"User found\",\"users\":[{\"id\":" + quote(userId)
                    + ",\"score\":" + user.score() + ",\"uin\":" + quote(user.uin()) + "}]}";
        } else if (path.endsWith("/insert_user.php")) {
            json = userId != null && users.putIfAbsent(userId, new User(String.valueOf(lastUin.incrementAndGet()), 0)) == null
                    ? status(1, "User created")
                    : status(0, "User not created");
        } else if (path.endsWith("/update_user_score.php")) {
            String score = form.get("user_score");
            json = userId != null && score != null && users.computeIfPresent(userId, (id, user) -> new User(user.uin(), Integer.parseInt(score))) != null
                    ? status(1, "Score updated")
                    : status(0, "No user with this id");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String status(int success, String message) {
        return "{\"success\":" + success + ",\"message\":" + quote(message) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in: http://127.0.0.1:" + server.port() + "/");
    }
}

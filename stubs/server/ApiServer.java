/*
 * Stand-in for the app's API server, on this machine. POST /<dir>/<name> answers the data file
 * stubs/server/<name>.json; /user/change_userinfo sets the nickname of a user from users.json.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import okhttp3.HttpUrl;

public class ApiServer {
    private static final Path DATA = Path.of("stubs", "server");
    private final Map<String, String> users;

    /**
     * Serves on the port of the host URL that the app is pointed at.
     */
    public ApiServer(String host) throws IOException {
        users = new Gson().fromJson(Files.readString(DATA.resolve("users.json")), Map.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", HttpUrl.get(host).port()), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (path.equals("/user/change_userinfo")) {
            answer = changeUserInfo(HttpUrl.get("http://form/?" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else {
            Path file = DATA.resolve(path.substring(path.lastIndexOf('/') + 1) + ".json");
            answer = Files.exists(file) ? Files.readString(file) : envelope(404, "no such API: " + path);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String changeUserInfo(HttpUrl form) {
        String user = form.queryParameter("user_id");
        String name = form.queryParameter(String.valueOf(form.queryParameter("code_type")));
        if (!users.containsKey(user)) {
            return envelope(1001, "用户不存在");
        }
        if (name == null || name.isEmpty()) {
            return envelope(1002, "昵称不能为空");
        }
        users.put(user, name);
        return envelope(200, "修改成功");
    }

    private static String envelope(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}

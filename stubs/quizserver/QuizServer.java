package quizserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's question server (http://quiz.example), which is not rebuilt here. It
 * serves the levels of a JSON data file, {"game name": [[level 1 questions], [level 2 ...]]}:
 * GET /api/quiz/level/count?gamename=G gives {"levels_count": N}, and
 * GET /api/quiz/level?gamename=G&level=I the questions of level I. An unknown game, level or path
 * gets status 404. The app reaches it through the JVM proxy settings http.proxyHost and
 * http.proxyPort.
 * Usage: QuizServer DATA_FILE [PORT]; port 0, the default, takes a free one. It prints the port.
 */
public class QuizServer implements HttpHandler {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final JSONObject mGames;

    private QuizServer(JSONObject games) {
        mGames = games;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Quiz server stand-in listening on port " + server.getAddress().getPort());
    }

    /**
     * Serves the data file on the loopback port given, or on a free one for 0.
     */
    public static HttpServer start(String dataFile, int port) throws IOException, JSONException {
        JSONObject games = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new QuizServer(games));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the request line holds the absolute URI; its path is the same.
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JSONArray levels = mGames.optJSONArray(String.valueOf(query.get("gamename")));
        String body = null;
        if (levels != null && "/api/quiz/level/count".equals(path)) {
            body = "{\"levels_count\": " + levels.length() + "}";
        } else if (levels != null && "/api/quiz/level".equals(path)) {
            JSONArray level = levels.optJSONArray(parseLevel(query.get("level")) - 1);
            if (level != null) {
                body = level.toString();
            }
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "{\"error\": \"no such game, level or call\"}";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static int parseLevel(String level) {
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery)
            throws UnsupportedEncodingException {
        Map<String, String> result = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    result.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return result;
    }
}

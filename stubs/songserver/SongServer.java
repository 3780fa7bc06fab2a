/*
 * The song server's stand-in: a small HTTP server on this machine, startable on its own
 * (main: the port, 8080 if none is given). It answers the list call with a page of the songs in
 * songs.json: the category, page number and page size asked; the body is the page's JSON,
 * URL-encoded, then encrypted with the private key (ServerKey).
 */
package songserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class SongServer {
    public static final String LIST_PATH = "/tool-activity-service/api/lazyWallPaper/new/list";
    private final HttpServer server;
    private final JSONArray songs;

    public SongServer(int port) throws IOException {
        try (InputStream in = SongServer.class.getResourceAsStream("songs.json")) {
            songs = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(LIST_PATH, this::list);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            JSONObject params = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = ServerKey.encryptByPrivate(URLEncoder.encode(page(params).toJSONString(), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject page(JSONObject params) {
        int category = params.getIntValue("categoryId");
        int pageNum = Math.max(1, params.getIntValue("pageNum"));
        int pageSize = Math.max(1, params.getIntValue("pageSize"));
        JSONArray inCategory = new JSONArray();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.getJSONObject(i).getIntValue("categoryId") == category) {
                inCategory.add(songs.getJSONObject(i));
            }
        }
        int from = Math.min(inCategory.size(), (pageNum - 1) * pageSize);
        JSONObject page = new JSONObject(true);
        page.put("current", pageNum);
        page.put("size", pageSize);
        page.put("total", inCategory.size());
        page.put("records", inCategory.subList(from, Math.min(inCategory.size(), from + pageSize)));
        return page;
    }

    public static void main(String[] args) throws IOException {
        SongServer server = new SongServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("song server on http://localhost:" + server.getPort() + "/");
    }
}

/*
 * A request is built by chaining addParam calls, and send() then posts the params as one JSON
 * object on a pooled background thread. The callback also runs on that thread, so UI work needs a
 * switch to the main thread. It gets onSuccess with the UTF-8 body for HTTP 200. For any other
 * status it gets onFailure with that status and its message, and for an I/O error it gets
 * onFailure with "-1" and the exception text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.blizzard.tool.network.response.IResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A POST of its params as JSON, off the main thread; the body goes to onSuccess, else a code and message to onFailure. */
public final class NetRequest {
    /**
     * A cached pool creates a thread for each concurrent send and reuses idle ones, so sends do
     * not queue behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private NetRequest(String url) {
        this.url = url;
    }

    public static NetRequest newRequest(String url) {
        return new NetRequest(url);
    }

    public NetRequest addParam(String name, Object value) {
        // A repeated name replaces the earlier value, and the LinkedHashMap keeps each name's
        // first-insertion order for the JSON fields.
        params.put(name, value);
        return this;
    }

    public void send(IResponse<String> response) {
        EXECUTOR.execute(() -> {
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Only 200 counts as success, so a 201 or 204 reaches onFailure with "201" or
                // "204" as its code.
                if (code != HttpURLConnection.HTTP_OK) {
                    response.onFailure(String.valueOf(code), connection.getResponseMessage());
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    body = read(in);
                }
            } catch (IOException e) {
                // The 10-second connect and read timeouts also end up here, since
                // SocketTimeoutException is an IOException.
                response.onFailure("-1", e.toString());
                return;
            }
            response.onSuccess(body);
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies 8 KB at a time until read returns -1 at the end of the stream. All bytes are then
        // decoded together, so a multi-byte UTF-8 character split across two reads stays whole.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

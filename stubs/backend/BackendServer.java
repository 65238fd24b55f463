// Stand-in for the app's backend: a small HTTP server on loopback that answers the app's calls from
// the records in a data file (read at each call, so a change shows at once) and serves its files.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    public static final int PORT = 8090;

    /**
     * Serves dataFile's record for each call path ("mine/user_info" etc.) as
     * {"code":200,"msg":"ok","data":record}; a record with an "error" member is answered as a
     * failure with that message. "/files/NAME" serves the file NAME beside the data file.
     */
    public static HttpServer start(File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            File file = new File(dataFile.getParentFile(), path);
            if (path.startsWith("files/") && file.isFile()) {
                answer(exchange, 200, Files.readAllBytes(file.toPath()));
                return;
            }
            JsonObject records;
            try (Reader reader = Files.newBufferedReader(dataFile.toPath())) {
                records = new Gson().fromJson(reader, JsonObject.class);
            }
            if (!records.has(path)) {
                answer(exchange, 404, new byte[0]);
                return;
            }
            JsonObject record = records.getAsJsonObject(path);
            JsonObject envelope = new JsonObject();
            boolean failed = record.has("error");
            envelope.addProperty("code", failed ? 400 : 200);
            envelope.addProperty("msg", failed ? record.get("error").getAsString() : "ok");
            envelope.add("data", failed ? null : record);
            answer(exchange, 200, envelope.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/backend/data.json"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + PORT + "/");
    }
}

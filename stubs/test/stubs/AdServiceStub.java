/*
 * Stand-in for the cross-promotion ad service behind Max_TapToStartActivity_Bas.HOST_URL. It
 * listens on port 80 of this machine (the hosts file stubs/hosts points ads.example here), answers
 * the ad lists from the JSON array of apps that it is given, and records the counter posts.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServiceStub implements HttpHandler {
    private final HttpServer server;
    private final String apps;
    private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());

    public AdServiceStub(Path appsJson) throws IOException {
        apps = new String(Files.readAllBytes(appsJson), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/prank_adservice/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replace("/prank_adservice/", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        posts.add(name + "?" + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
        byte[] answer = (name.startsWith("getad") ? "{\"success\":1,\"data\":" + apps + "}" : "{\"success\":1}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    /** The posts made so far, each as "name?form", e.g. "updatecount.php?frompackagename=...". */
    public List<String> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    public void stop() {
        server.stop(0);
    }
}

/*
 * Stand-in for the contact API server, which can't be had here: answers
 * GET /my_face_sticker/contact_api.php?nm=&email=&msg= on 127.0.0.1, keeps and prints each message.
 * Run alone: java -cp target/classes example.api.ContactApiServer PORT
 */
package example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactApiServer {

    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());
    public final HttpServer server;

    public ContactApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/my_face_sticker/contact_api.php", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> message = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            message.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        int status = 200;
        for (String key : new String[]{"nm", "email", "msg"}) {
            if (message.getOrDefault(key, "").isEmpty()) {
                status = 400;
            }
        }
        if (status == 200) {
            messages.add(message);
            System.out.println("contact message: " + message);
        }
        byte[] body = (status == 200 ? "OK" : "missing value").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new ContactApiServer(Integer.parseInt(args[0]));
    }
}

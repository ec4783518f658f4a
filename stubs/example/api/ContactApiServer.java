/*
 * Stand-in for the contact API server, which can't be had here: on 127.0.0.1 it is the proxy that
 * tunnels to api.example, serves HTTPS there with the key in javax.net.ssl.keyStore, and answers
 * GET /my_face_sticker/contact_api.php?nm=&email=&msg=, keeping and printing each message.
 * Run alone: java -Djavax.net.ssl.keyStore=target/contact-api.p12 -Djavax.net.ssl.keyStorePassword=changeit
 *     -cp target/classes example.api.ContactApiServer PORT
 */
package example.api;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ContactApiServer {

    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<>());
    public final ServerSocket server;

    public ContactApiServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    handle(socket);
                } catch (IOException e) {
                    // A closed server ends the loop; a failed exchange drops only its connection.
                }
            }
        }).start();
    }

    private void handle(Socket socket) throws IOException {
        // The CONNECT target is read and dropped, so every host the client names is answered by
        // this handler, whereas a real proxy would open a tunnel to the named host.
        readHead(socket.getInputStream());
        socket.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, null, 0, true);
        tls.setUseClientMode(false);
        URI target = URI.create(readHead(tls.getInputStream()).split(" ")[1]);
        Map<String, String> message = new HashMap<>();
        String query = target.getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            message.put(keyValue[0], keyValue.length < 2 ? "" : URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        String status = target.getPath().equals("/my_face_sticker/contact_api.php") ? "200 OK" : "404 Not Found";
        for (String key : new String[]{"nm", "email", "msg"}) {
            if (message.getOrDefault(key, "").isEmpty()) {
                status = "400 Bad Request";
            }
        }
        if (status.startsWith("200")) {
            messages.add(message);
            System.out.println("contact message: " + message);
        }
        OutputStream out = tls.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + status.length() + "\r\nConnection: close\r\n\r\n"
                + status).getBytes(StandardCharsets.US_ASCII));
        tls.close();
    }

    /**
     * Reads a request's head up to its empty line and returns its first line.
     */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            head.append((char) b);
        }
        return head.substring(0, head.indexOf("\r\n"));
    }

    public static void main(String[] args) throws IOException {
        new ContactApiServer(Integer.parseInt(args[0]));
    }
}

/*
 * Stand-in for the outside hosts that the program names over plain HTTP: the vendor's server
 * (www.billing-vendor.example: key activation, trial registration, sign-in/out tracking, unblock,
 * feedback, update check, log upload) and the SMS and e-mail gateways (www.sms-gateway.example,
 * www.billing-service.example). It is not those servers: the program reaches it as its HTTP
 * proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so the URLs in the code stay as
 * they are. Licence, trial and unblock requests are always refused. Every request, with the
 * answer it got, is appended to an outbox file that a person can read; SMS, e-mail, feedback and
 * log uploads are answered as delivered.
 *
 * java -cp target/classes standin.StandInServer [port, default 8089] [outbox, default ~/standin-outbox.txt]
 */
package standin;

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
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

public class StandInServer {

    private final HttpServer server;
    private final Path outbox;

    public StandInServer(int port, Path outbox) throws IOException {
        this.outbox = outbox;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath().replaceAll("/+", "/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = answer(path);
        synchronized (this) {
            Files.write(outbox, ("--- " + LocalDateTime.now() + " " + exchange.getRequestMethod() + " " + host + path
                    + " -> " + (answer == null ? "404" : answer) + "\n" + body + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        byte[] reply = (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String answer(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "checkActivationV1_4.php":
                return "{\"status\":\"401\",\"message\":\"Key refused: no licence is granted here.\"}";
            case "custRegOnePointFour.php":
                return "{\"status\":\"403\",\"message\":\"Trial refused: no licence is granted here.\"}";
            case "UnblockUser.php":
                return "{\"status\":\"403\",\"message\":\"Unblock refused.\"}";
            case "SignInOutVoneFour.php":
            case "SaveSignInOut.php":
                return "{\"status\":\"202\",\"flag\":\"0\"}";
            case "checkUpdate.php":
                return "{\"status\":\"200\",\"version\":\"" + System.getProperty("standin.latestVersion", "9.86") + "\"}";
            case "send_msg.php":
            case "sendEmail.php":
            case "cust_feedback.php":
            case "uploadLogs.php":
                return "{\"status\":\"200\",\"message\":\"Delivered to the outbox.\"}";
            default:
                return null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path outbox = args.length > 1 ? Paths.get(args[1]) : Paths.get(System.getProperty("user.home"), "standin-outbox.txt");
        StandInServer standIn = new StandInServer(port, outbox);
        System.out.println("Stand-in server on 127.0.0.1:" + standIn.getPort() + ", outbox " + outbox.toAbsolutePath());
    }
}

// Stand-in for the app's backend, which can't be had: serves the JSON files of a folder on 127.0.0.1.
// Run: java stubs/ApiServer.java PORT DIR (PORT 0 takes a free one; the first line printed names it).
// A POST answers DIR/<method_name>.json, method_name read from the Base64 JSON of the form field "data";
// a GET of /a/b answers DIR/a/b.json; each answer is Base64 of the file, where {{base}} stands for this
// server's own address; an unknown name answers 404. It prints one line per request.

package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final Pattern METHOD_NAME = Pattern.compile("\"method_name\"\\s*:\\s*\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("ApiServer listening on " + base(server));
    }

    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String name = method.equals("POST")
                    ? methodName(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : path.substring(1);
            System.out.println(method + " " + path + " " + name + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            Path file = dir.resolve(name + ".json");
            byte[] answer = "not found".getBytes(StandardCharsets.UTF_8);
            int status = 404;
            if (!name.isEmpty() && Files.isRegularFile(file)) {
                String json = Files.readString(file).replace("{{base}}", base(server));
                answer = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
                status = 200;
            }
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String methodName(String form) {
        for (String field : form.split("&")) {
            if (field.startsWith("data=")) {
                String data = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
                Matcher matcher = METHOD_NAME.matcher(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        }
        return "";
    }
}

// Stand-in for the promo feed's server (promo-feed.example), which lies outside this project:
// it answers GET /add/NAME with the file NAME from a folder (by default the add/ folder beside
// this one), and 404 when there is no such file.
// Run: java stubs/promo-feed/promofeed/PromoFeedServer.java [port] [folder]
// and give the app -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>, so that its requests for
// http://promo-feed.example/add/... reach it.
package promofeed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromoFeedServer {

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/add/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring("/add/".length()));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                // -1: no body at all, as 0 would ask for a chunked one
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/promo-feed/add");
        start(port, folder);
        System.out.println("Promo feed stand-in on 127.0.0.1:" + port + ", serving " + folder);
    }
}

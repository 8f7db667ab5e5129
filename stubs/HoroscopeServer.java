/*
 * Stand-in for the horoscope web API, for trying the library on this machine.
 * Run with the JDK alone: java stubs/HoroscopeServer.java PORT DATA_DIR API_KEY
 * It answers GET /daily, /weekly, /monthly and /yearly?sign=..&date=.. on 127.0.0.1 with the JSON
 * stored in DATA_DIR/<period>/<date>.json (all twelve signs, whatever the sign asked for), 404 when
 * none is stored, and 401 when the x-api-key header isn't API_KEY. Each request is printed.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class HoroscopeServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path dataDir = Paths.get(args[1]);
        String apiKey = args[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String period : new String[] {"daily", "weekly", "monthly", "yearly"}) {
            server.createContext("/" + period, exchange -> {
                String date = "";
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("date=")) {
                        date = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                    }
                }
                Path file = dataDir.resolve(period).resolve(date + ".json");
                int status;
                byte[] body;
                if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                    status = 401;
                    body = "{\"error\":\"wrong API key\"}".getBytes(StandardCharsets.UTF_8);
                } else if (!Files.isRegularFile(file)) {
                    status = 404;
                    body = "{\"error\":\"no horoscope for that date\"}".getBytes(StandardCharsets.UTF_8);
                } else {
                    status = 200;
                    body = Files.readAllBytes(file);
                }
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        System.out.println("horoscope server on http://127.0.0.1:" + port + "/ serving " + dataDir);
    }
}

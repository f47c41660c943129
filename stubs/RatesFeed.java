// A stand-in for the live rates feed (http://liverates.example/Json/Json_Mobile_General.aspx), which can't be had here.
// Usage: java stubs/RatesFeed.java PORT RATES_FILE
// Answers the app's POST to /Json/Json_Mobile_General.aspx on 127.0.0.1:PORT with the JSON that JsonParser.getJson
// reads, built from RATES_FILE (one product a line: table,name,sell), which it reads again on every request.
// A product's status is "down" when its sell price is lower than the one last served for it, else "up".
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

public class RatesFeed {

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws Exception {
        Path ratesFile = Path.of(args[1]);
        Map<String, Double> lastServed = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")
                    || !exchange.getRequestURI().getPath().equals("/Json/Json_Mobile_General.aspx")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            StringJoiner rows = new StringJoiner(",");
            synchronized (lastServed) {
                for (String line : Files.readAllLines(ratesFile)) {
                    if (line.isBlank()) {
                        continue;
                    }
                    String[] field = line.split(",");
                    String name = field[1].trim(), sell = field[2].trim();
                    double price = Double.parseDouble(sell);
                    Double last = lastServed.put(name, price);
                    String status = last != null && price < last ? "down" : "up";
                    rows.add("{\"InTable\":" + quote(field[0].trim()) + ",\"ProductName\":" + quote(name)
                            + ",\"sell\":" + quote(sell) + ",\"status\":\"" + status + "\"}");
                }
            }
            byte[] body = ("{\"ForBookingNo\":\"\",\"result\":\"0\",\"Bralania_Details\":[" + rows + "]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Rates feed stand-in on 127.0.0.1:" + args[0] + ", serving " + ratesFile);
    }
}

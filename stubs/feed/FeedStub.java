/*
 * Runs a local HTTP server on a free loopback port and sets the JVM's http.proxyHost and
 * http.proxyPort to it, so plain HTTP requests go to this server. Each request path is matched
 * against the radius pattern. On a match, the stations JSON file is read again, stations within
 * the radius by great-circle distance are kept, and they are sorted by distance or by the chosen
 * fuel's price, with unparsable prices last. Other paths get an error status block, still sent
 * with HTTP 200.
 */
package feed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the gas station feed (http://api.mygasfeed.com/), which can't be had here. It
 * serves GET /stations/radius/{lat}/{lng}/{miles}/{fuel}/{sort}/{key}.json from the stations in
 * stubs/stations.json: those within the radius, with their great-circle distance, sorted by that
 * fuel's price or by distance. The app reaches it through the JVM's http.proxyHost/http.proxyPort.
 */
public class FeedStub {

    private static final Pattern RADIUS = Pattern.compile(
            "/stations/radius/([-0-9.]+)/([-0-9.]+)/([0-9.]+)/(reg|mid|pre|diesel)/(price|distance)/[^/]+\\.json");
    private static final double EARTH_MILES = 3958.8;

    /**
     * Starts the feed on a free local port and points the JVM's HTTP proxy at it.
     */
    public static HttpServer start(String stationsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> answer(exchange, stationsFile));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static void answer(HttpExchange exchange, String stationsFile) throws IOException {
        JsonObject reply = new JsonObject();
        Matcher m = RADIUS.matcher(exchange.getRequestURI().getPath());
        if (m.matches()) {
            double lat = Double.parseDouble(m.group(1));
            double lng = Double.parseDouble(m.group(2));
            double radius = Double.parseDouble(m.group(3));
            String price = m.group(4) + "_price";
            Map<JsonObject, Double> found = new LinkedHashMap<>();
            try (Reader in = new FileReader(stationsFile, StandardCharsets.UTF_8)) {
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonArray()) {
                    JsonObject station = e.getAsJsonObject();
                    double miles = distance(lat, lng, station.get("lat").getAsDouble(),
                            station.get("lng").getAsDouble());
                    if (miles <= radius) {
                        station.addProperty("distance", String.format(Locale.US, "%.2f miles", miles));
                        found.put(station, miles);
                    }
                }
            }
            JsonArray stations = new JsonArray();
            found.keySet().stream().sorted(Comparator.comparingDouble(s -> "distance".equals(m.group(5))
                    ? found.get(s) : priceOf(s.get(price).getAsString()))).forEach(stations::add);
            JsonObject geo = new JsonObject();
            geo.addProperty("lat", lat);
            geo.addProperty("lng", lng);
            reply.add("status", status("NO", 200, "none", "Request ok"));
            reply.add("geoLocation", geo);
            reply.add("stations", stations);
        } else {
            reply.add("status", status("YES", 400, "Bad request",
                    "Unknown request: " + exchange.getRequestURI().getPath()));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject status(String error, int code, String description, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("error", error);
        status.addProperty("code", code);
        status.addProperty("description", description);
        status.addProperty("message", message);
        return status;
    }

    /**
     * "N/A" and other unknown prices sort last.
     */
    private static double priceOf(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_MILES * Math.asin(Math.sqrt(a));
    }
}

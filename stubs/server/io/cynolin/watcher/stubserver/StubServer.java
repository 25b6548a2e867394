/*
 * Stand-in for the app's server (https://server.example/), which can't be had here: a small working
 * replacement that SynchronizeUseCase talks to once SynchronizeUseCase.baseUrl points at it. It
 * listens on 127.0.0.1, keeps the uploaded calls in memory and answers in JSON:
 *   POST /api/calls        array of calls (EventCaptureDataToSend) -> array of
 *                          {id, result, error, resolvedLocation}, the location made from the
 *                          call's coordinates
 *   GET  /api/dynamic-map  zones (DynamicMapObject fields) computed from the stored calls, one per
 *                          app, category and 0.01-degree grid cell
 *   GET  /api/partners     the partners (BusinessPartners fields) of partners.json, read from the
 *                          class path or from the file named by -Dstubserver.partners
 * Run alone: java -cp <jackson-databind and its jars>:stubs/server io.cynolin.watcher.stubserver.StubServer [port]
 * (port 8089 by default).
 */
package io.cynolin.watcher.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class StubServer {
    private static final double GRID = 0.01;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<Integer, JsonNode> calls = new LinkedHashMap<>();
    private final JsonNode partners;
    private final HttpServer server;

    private interface Answer {
        JsonNode get() throws IOException;
    }

    private StubServer(int port) throws IOException {
        partners = loadPartners();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/calls", exchange ->
                handle(exchange, "POST", () -> upload(mapper.readTree(exchange.getRequestBody()))));
        server.createContext("/api/dynamic-map", exchange -> handle(exchange, "GET", this::zones));
        server.createContext("/api/partners", exchange -> handle(exchange, "GET", () -> partners));
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port (see port()). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server listening on http://127.0.0.1:" + stub.port() + "/");
    }

    private JsonNode loadPartners() throws IOException {
        String path = System.getProperty("stubserver.partners");
        if (path != null) {
            return mapper.readTree(new File(path));
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/partners.json")) {
            if (in == null) {
                throw new FileNotFoundException("partners.json is neither on the class path nor named by -Dstubserver.partners");
            }
            return mapper.readTree(in);
        }
    }

    /** Wrong method: 405; a body that can't be read: 400; else 200 with the answer as JSON. */
    private void handle(HttpExchange exchange, String method, Answer answer) throws IOException {
        try {
            if (!method.equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body;
            try {
                body = mapper.writeValueAsBytes(answer.get());
            } catch (IOException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /** Stores each call under its id (an upload of the same id again replaces it). */
    private synchronized JsonNode upload(JsonNode uploaded) throws IOException {
        if (uploaded == null || !uploaded.isArray()) {
            throw new IOException("a JSON array of calls is expected");
        }
        ArrayNode answers = mapper.createArrayNode();
        for (JsonNode call : uploaded) {
            int id = call.path("id").asInt();
            calls.put(id, call);
            ObjectNode answer = answers.addObject();
            answer.put("id", id);
            answer.put("result", true);
            answer.put("error", "");
            answer.put("resolvedLocation", hasCoordinates(call)
                    ? String.format(Locale.ROOT, "%.4f, %.4f",
                            call.get("latitude").asDouble(), call.get("longitude").asDouble())
                    : "");
        }
        return answers;
    }

    private static boolean hasCoordinates(JsonNode call) {
        return call.path("latitude").isNumber() && call.path("longitude").isNumber();
    }

    private static final class Zone {
        final String appPackage;
        final String category;
        final String currency;
        final long cellLatitude;
        final long cellLongitude;
        int rides;
        double price;
        double km;
        double minutes;

        Zone(String appPackage, String category, String currency, long cellLatitude, long cellLongitude) {
            this.appPackage = appPackage;
            this.category = category;
            this.currency = currency;
            this.cellLatitude = cellLatitude;
            this.cellLongitude = cellLongitude;
        }
    }

    /**
     * Groups the calls with coordinates by app, category and grid cell; each zone sits at its
     * cell's centre with the ride count, the average price and R$/km, R$/h and R$/min of its rides
     * taken together (price over pickup + trip distance and time).
     */
    private synchronized JsonNode zones() {
        Map<String, Zone> zones = new LinkedHashMap<>();
        for (JsonNode call : calls.values()) {
            if (!hasCoordinates(call)) {
                continue;
            }
            String appPackage = call.path("appPackage").asText();
            String category = category(call.path("extractedText").asText());
            long cellLatitude = (long) Math.floor(call.get("latitude").asDouble() / GRID);
            long cellLongitude = (long) Math.floor(call.get("longitude").asDouble() / GRID);
            Zone zone = zones.computeIfAbsent(
                    appPackage + "|" + category + "|" + cellLatitude + "|" + cellLongitude,
                    key -> new Zone(appPackage, category, call.path("currency").asText("R$"),
                            cellLatitude, cellLongitude));
            zone.rides++;
            zone.price += call.path("ridePrice").asDouble();
            zone.km += km(call, "pickupDistance") + km(call, "dropDistance");
            zone.minutes += call.path("estimatedTimeToPickup").asDouble()
                    + call.path("estimatedTimeToDrop").asDouble();
        }
        ArrayNode answer = mapper.createArrayNode();
        int dynamicId = 0;
        for (Zone zone : zones.values()) {
            dynamicId++;
            ObjectNode node = answer.addObject();
            node.put("id", dynamicId);
            node.put("dynamicId", dynamicId);
            node.put("appPackage", zone.appPackage);
            node.put("category", zone.category);
            node.put("ridesCount", zone.rides);
            node.put("latitude", (zone.cellLatitude + 0.5) * GRID);
            node.put("longitude", (zone.cellLongitude + 0.5) * GRID);
            node.put("ridePrice", zone.price / zone.rides);
            node.put("valuePerKm", zone.km > 0 ? zone.price / zone.km : 0);
            node.put("valuePerHour", zone.minutes > 0 ? zone.price / (zone.minutes / 60) : 0);
            node.put("valuePerMin", zone.minutes > 0 ? zone.price / zone.minutes : 0);
            node.put("currency", zone.currency);
        }
        return answer;
    }

    /** The map's category filters: moto, delivery, else car; read from the offer's own text. */
    private static String category(String extractedText) {
        String text = extractedText.toLowerCase(Locale.ROOT);
        if (text.contains("moto")) {
            return "moto";
        }
        if (text.contains("entrega") || text.contains("flash") || text.contains("delivery")) {
            return "delivery";
        }
        return "car";
    }

    /** A distance whose type is not "km" is in metres. */
    private static double km(JsonNode call, String field) {
        double distance = call.path(field).asDouble();
        return "km".equals(call.path(field + "Type").asText("km")) ? distance : distance / 1000;
    }
}

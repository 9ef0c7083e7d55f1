/*
 * Stand-in for the hotel backend the app talks to (network/RemoteApi.kt), which cannot be had
 * here. A small HTTP server on loopback: it reads its accounts, hotels (with their ads, promo,
 * screensavers, tabs and tab resources) and media files from a data folder, keeps what clients
 * send (bindings, boot records, uploads) and answers from that. "{host}" in the data stands for
 * this server's own address.
 *
 * Start it alone: java -cp <classes and gson> hotelbackend.HotelBackend [dataFolder] [port]
 */
package hotelbackend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HotelBackend {
    private static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "mp4", "video/mp4", "apk", "application/vnd.android.package-archive");
    private final File data;
    private final HttpServer server;
    private final JsonObject store;
    /** Issued tokens and the authorized requests each may still make (-1: no limit). */
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private int tokenUses = -1;
    public final Map<String, JsonObject> bindings = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HotelBackend backend = start(new File(args.length > 0 ? args[0] : "stubs/hotelbackend/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("hotel backend at " + backend.url());
    }

    public static HotelBackend start(File data, int port) throws IOException {
        return new HotelBackend(data, port);
    }

    private HotelBackend(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String text = new String(Files.readAllBytes(new File(data, "backend.json").toPath()), StandardCharsets.UTF_8);
        store = JsonParser.parseString(text.replace("{host}", url())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Each token issued from now on serves this many authorized requests, then gets 401. */
    public void setTokenUses(int uses) {
        tokenUses = uses;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (path.startsWith("/media/")) {
                media(exchange, path.substring("/media/".length()));
            } else if (path.equals("/auth/login/mobile") && method.equals("POST")) {
                login(exchange, JsonParser.parseString(body(exchange)).getAsJsonObject());
            } else if (!authorized(exchange)) {
                reply(exchange, 401, message("Unauthorized"));
            } else {
                route(exchange, method, path, query);
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, message(String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String method, String path, Map<String, String> query) throws IOException {
        switch (method + " " + path) {
            case "GET /api/hotelInfo": {
                JsonObject hotel = hotelByNo(query.get("hotelNo"));
                if (hotel == null) reply(exchange, 404, message("No hotel numbered " + query.get("hotelNo")));
                else reply(exchange, 200, answer(list(hotelInfo(hotel))));
                break;
            }
            case "POST /api/settingBindInfo":
            case "PUT /api/settingBindInfo":
                bind(exchange, method, JsonParser.parseString(body(exchange)).getAsJsonObject());
                break;
            case "GET /api/update/data":
                update(exchange, hotelByNo(query.get("hotelNo")));
                break;
            case "GET /api/tabsInfo":
                reply(exchange, 200, answer(tabs(hotelById(query.get("hotelId")), "tabSeq".equals(query.get("sort")))));
                break;
            case "GET /api/tabsResourceInfo":
                reply(exchange, 200, answer(tabResources(hotelById(query.get("hotelId")), query.get("tabsId"))));
                break;
            case "GET /api/aduserXScreen/findByHotelId":
                reply(exchange, 200, answer(hotelById(query.get("hotelId")).getAsJsonArray("screens")));
                break;
            case "GET /api/aduserXMovie/findByHotelId":
                reply(exchange, 200, answer(hotelById(query.get("hotelId")).getAsJsonObject("openAd")));
                break;
            case "GET /api/adInfo":
                reply(exchange, 200, answer(store.getAsJsonArray("ads")));
                break;
            case "POST /api/recordDetailInfo":
            case "PUT /api/recordDetailInfo":
                record(exchange, method, JsonParser.parseString(body(exchange)).getAsJsonObject());
                break;
            case "POST /public/uploadImage":
            case "POST /public/uploadImages":
                upload(exchange);
                break;
            default:
                reply(exchange, 404, message("No " + method + " " + path));
        }
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        for (JsonElement element : store.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").equals(body.get("username")) && account.get("password").equals(body.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, tokenUses);
                JsonObject reply = new JsonObject();
                reply.addProperty("token", token);
                reply.add("user", account.get("user"));
                reply(exchange, 200, reply);
                return;
            }
        }
        reply(exchange, 401, message("Wrong user name or password"));
    }

    private boolean authorized(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        Integer left = token == null ? null : tokens.get(token);
        if (left == null || left == 0)
            return false;
        if (left > 0)
            tokens.put(token, left - 1);
        return true;
    }

    /** A binding needs a known hotel and a room; PUT changes an existing one. */
    private void bind(HttpExchange exchange, String method, JsonObject deploy) throws IOException {
        JsonObject hotel = hotelByNo(text(deploy, "hotelNo"));
        if (hotel == null) {
            reply(exchange, 400, message("No hotel numbered " + text(deploy, "hotelNo")));
        } else if (text(deploy, "hotelRoomNumber").isEmpty()) {
            reply(exchange, 400, message("A room number is required"));
        } else if (method.equals("PUT") && !bindings.containsKey(text(deploy, "id"))) {
            reply(exchange, 404, message("No binding " + text(deploy, "id")));
        } else {
            if (method.equals("POST"))
                deploy.addProperty("id", UUID.randomUUID().toString());
            deploy.addProperty("hotelName", text(hotel, "hotelName"));
            deploy.addProperty("hotelLogo", text(hotel, "hotelLogo"));
            bindings.put(text(deploy, "id"), deploy);
            reply(exchange, 201, deploy);
        }
    }

    private void update(HttpExchange exchange, JsonObject hotel) throws IOException {
        if (hotel == null) {
            reply(exchange, 404, message("No such hotel"));
            return;
        }
        JsonObject material = new JsonObject();
        material.add("hotelWelcomeInfo", hotelInfo(hotel));
        material.add("openAdInfo", hotel.get("openAd"));
        material.add("openMovieInfo", hotelInfo(hotel));
        material.add("screenInfo", hotel.get("screens"));
        JsonArray tabs = new JsonArray();
        for (JsonElement tab : tabs(hotel, true)) {
            JsonObject entry = new JsonObject();
            entry.add("info", tab);
            entry.add("resources", tabResources(hotel, text(tab.getAsJsonObject(), "id")));
            tabs.add(entry);
        }
        material.add("tabs", tabs);
        reply(exchange, 200, material);
    }

    /** POST opens a boot record; PUT closes it, and a closed record is no longer kept. */
    private void record(HttpExchange exchange, String method, JsonObject record) throws IOException {
        if (method.equals("POST")) {
            record.addProperty("id", UUID.randomUUID().toString());
            records.put(text(record, "id"), record);
            reply(exchange, 201, record);
        } else if (records.remove(text(record, "id")) != null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            reply(exchange, 404, message("No record " + text(record, "id")));
        }
    }

    /** Keeps each multipart file part under its file name; replies with the names kept. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        byte[] body = bytes(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<String> names = new ArrayList<>();
        for (int start = text.indexOf(boundary); start >= 0; ) {
            int next = text.indexOf(boundary, start + boundary.length());
            if (next < 0)
                break;
            String part = text.substring(start + boundary.length(), next);
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("filename=\"");
            if (headerEnd > 0 && nameAt > 0 && nameAt < headerEnd) {
                String name = part.substring(nameAt + 10, part.indexOf('"', nameAt + 10));
                uploads.put(name, part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                names.add(name);
            }
            start = next;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", String.join(",", names));
        reply(exchange, 200, reply);
    }

    private void media(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(data, "media"), name);
        if (name.contains("..") || !file.isFile()) {
            reply(exchange, 404, message("No file " + name));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream"));
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject hotelByNo(String hotelNo) {
        return find(store.getAsJsonArray("hotels"), "hotelNo", hotelNo);
    }

    private JsonObject hotelById(String id) {
        JsonObject hotel = find(store.getAsJsonArray("hotels"), "id", id);
        if (hotel == null)
            throw new IllegalArgumentException("No hotel " + id);
        return hotel;
    }

    /** The hotel as the app's HotelInfo: its own fields, without the lists beside them. */
    private static JsonObject hotelInfo(JsonObject hotel) {
        JsonObject info = hotel.deepCopy();
        for (String key : new String[]{"openAd", "screens", "tabs"})
            info.remove(key);
        return info;
    }

    private static JsonArray tabs(JsonObject hotel, boolean sorted) {
        List<JsonObject> tabs = new ArrayList<>();
        for (JsonElement tab : hotel.getAsJsonArray("tabs")) {
            JsonObject info = tab.getAsJsonObject().deepCopy();
            info.remove("resources");
            tabs.add(info);
        }
        if (sorted)
            tabs.sort(Comparator.comparingInt(tab -> tab.get("tabSeq").getAsInt()));
        JsonArray array = new JsonArray();
        tabs.forEach(array::add);
        return array;
    }

    private static JsonArray tabResources(JsonObject hotel, String tabId) {
        JsonObject tab = find(hotel.getAsJsonArray("tabs"), "id", tabId);
        if (tab == null)
            throw new IllegalArgumentException("No tab " + tabId);
        JsonArray resources = new JsonArray();
        for (JsonElement element : tab.getAsJsonArray("resources")) {
            JsonObject resource = element.getAsJsonObject().deepCopy();
            resource.addProperty("tabsId", tabId);
            resource.addProperty("tabsName", text(tab, "tabName"));
            resources.add(resource);
        }
        return resources;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array)
            if (element.getAsJsonObject().has(key) && text(element.getAsJsonObject(), key).equals(value))
                return element.getAsJsonObject();
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonArray list(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject answer(JsonElement content) {
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        return answer;
    }

    private static JsonObject message(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("message", message);
        return object;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0)
                    query.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        return query;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(bytes(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = new GsonBuilder().serializeNulls().create().toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

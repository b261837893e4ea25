// A small stand-in for the conference's ASMX web service, which can't be had.
// It serves the methods the app calls, answering from conference-data.json and
// from what was stored while it runs (in memory only; a restart begins afresh).
package com.pelbezo.webservice.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.IntPredicate;

public class ConferenceWebService {

    private static final String PREFIX = "/WebService.asmx/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> programme = new ArrayList<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();          // programme -> users
    private final Map<Integer, Set<Integer>> favourites = new HashMap<>();     // user -> programmes
    private final Map<Integer, Map<Integer, String>> notes = new HashMap<>();  // user -> programme -> text
    private final List<JsonObject> messages = new ArrayList<>();
    private final Set<String> devices = new HashSet<>();

    private ConferenceWebService(JsonObject data) {
        this.data = data;
        data.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject().deepCopy()));
        data.getAsJsonArray("programme").forEach(p -> programme.add(p.getAsJsonObject()));
        programme.sort(Comparator.comparingLong(p -> time("MM/dd/yyyy hh:mm:ss aa", p, "ProgrammeDateTime")));
    }

    public static HttpServer start(int port) throws IOException {
        Path path = Path.of(System.getProperty("webservice.data", "stubs/webservice/conference-data.json"));
        ConferenceWebService service =
                new ConferenceWebService(JsonParser.parseString(Files.readString(path)).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", service::handle);
        server.setExecutor(null);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("webservice.port", "8080"));
        HttpServer server = start(port);
        System.out.println("Listening on http://localhost:" + server.getAddress().getPort() + PREFIX);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            Object answer;
            try {
                synchronized (this) {
                    answer = answer(method, exchange);
                }
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain; charset=utf-8", "Bad request: " + e);
                return;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "Unknown method: " + method);
                return;
            }
            String json = GSON.toJson(answer).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                    + "<string xmlns=\"http://tempuri.org/\">" + json + "</string>");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Returns the answer (a JsonElement) for a method, or null when the method is unknown. */
    private JsonElement answer(String method, HttpExchange exchange) throws IOException {
        switch (method) {
            case "LoginDetials": {
                Map<String, String> q = query(exchange);
                JsonObject user = userByEmail(required(q, "Email"));
                if (user == null) {
                    return results(-1);
                }
                if (!user.get("Password").getAsString().equals(required(q, "Password"))) {
                    return results(-2);
                }
                JsonObject answer = results(user.get("UserId").getAsInt());
                answer.add("UserDetails", userDetails(user));
                return answer;
            }
            case "ForgotPassword":
                return results(userByEmail(required(query(exchange), "Email")) == null ? -1 : 1);
            case "UserMobileRegistration": {
                JsonObject body = body(exchange);
                String email = body.get("Email").getAsString();
                if (userByEmail(email) != null) {
                    return results(-1);
                }
                int id = users.stream().mapToInt(u -> u.get("UserId").getAsInt()).max().orElse(0) + 1;
                JsonObject user = new JsonObject();
                user.addProperty("UserId", id);
                user.addProperty("Email", email);
                user.addProperty("Password", body.get("Password").getAsString());
                user.addProperty("IsAndroidUser", body.has("IsAndroidUser") ? body.get("IsAndroidUser").getAsInt() : 1);
                user.addProperty("RegistrationId", text(body, "RegistrationId"));
                users.add(user);
                return results(id);
            }
            case "UserDetailsById": {
                int id = number(query(exchange), "UserId");
                JsonObject user = users.stream().filter(u -> u.get("UserId").getAsInt() == id).findFirst().orElse(null);
                return user == null ? results(-1) : userDetails(user);
            }
            case "ProgramListByDay": {
                int day = number(query(exchange), "Day");
                return programmeList(day, p -> true);
            }
            case "ProgramLike": {
                Map<String, String> q = query(exchange);
                JsonObject item = programmeById(number(q, "ProgramId"));
                if (item == null) {
                    return results(0);
                }
                int programId = item.get("ProgrammeId").getAsInt();
                if (!likes.computeIfAbsent(programId, k -> new HashSet<>()).add(number(q, "UserId"))) {
                    return results(-1);
                }
                return results(likeCount(item));
            }
            case "ProgramAddToFav": {
                Map<String, String> q = query(exchange);
                JsonObject item = programmeById(number(q, "ProgramId"));
                if (item == null) {
                    return results(0);
                }
                Set<Integer> favs = favourites.computeIfAbsent(number(q, "UserId"), k -> new LinkedHashSet<>());
                return results(favs.add(item.get("ProgrammeId").getAsInt()) ? favs.size() : -1);
            }
            case "FavoriteProgramList": {
                Map<String, String> q = query(exchange);
                Set<Integer> favs = favourites.getOrDefault(number(q, "UserId"), Set.of());
                return programmeList(number(q, "Day"), favs::contains);
            }
            case "NotesByProgramId": {
                Map<String, String> q = query(exchange);
                int userId = number(q, "UserId");
                int programId = number(q, "ProgramId");
                JsonObject answer = new JsonObject();
                answer.addProperty("UserId", userId);
                answer.addProperty("ProgramId", programId);
                // a programme without a note has a null description
                answer.addProperty("Description", notes.getOrDefault(userId, Map.of()).get(programId));
                return answer;
            }
            case "ProgramNoteUpdate": {
                JsonObject body = body(exchange);
                int userId = body.get("UserId").getAsInt();
                Map<Integer, String> userNotes = notes.computeIfAbsent(userId, k -> new HashMap<>());
                userNotes.put(body.get("ProgramId").getAsInt(), text(body, "Description"));
                return results(userNotes.size());
            }
            case "ProgramNoteList": {
                Map<String, String> q = query(exchange);
                Map<Integer, String> userNotes = notes.getOrDefault(number(q, "UserId"), Map.of());
                return programmeList(number(q, "Day"), id -> !userNotes.getOrDefault(id, "").isEmpty());
            }
            case "SaveContact": {
                JsonObject body = body(exchange);
                JsonObject message = new JsonObject();
                for (String field : new String[] {"Name", "Email", "Mobile", "Comments"}) {
                    message.addProperty(field, text(body, field));
                }
                messages.add(message);
                return results(messages.size());
            }
            case "PresentationListByDay": {
                int day = number(query(exchange), "Day");
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("presentations")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("Day").getAsInt() == day) {
                        JsonObject item = p.deepCopy();
                        item.remove("Day");
                        list.add(item);
                    }
                }
                return list;
            }
            case "NotificationList": {
                List<JsonObject> list = new ArrayList<>();
                data.getAsJsonArray("notifications").forEach(n -> list.add(n.getAsJsonObject().deepCopy()));
                list.sort(Comparator.comparingLong(n -> -time("MM/dd/yyyy hh:mm aa", n, "NotificationTime")));
                JsonArray answer = new JsonArray();
                list.forEach(answer::add);
                return answer;
            }
            case "PhotoCategoryList":
                return data.getAsJsonArray("photoCategories").deepCopy();
            case "DeviceRegistration": {
                Map<String, String> q = query(exchange);
                required(q, "DeviceType");
                devices.add(required(q, "RegistrationId"));
                return results(devices.size());
            }
            default:
                return null;
        }
    }

    private JsonArray programmeList(int day, IntPredicate include) {
        JsonArray list = new JsonArray();
        for (JsonObject p : programme) {
            if (p.get("Day").getAsInt() == day && include.test(p.get("ProgrammeId").getAsInt())) {
                JsonObject item = new JsonObject();
                for (String field : new String[] {"ProgrammeId", "ProgrammeName", "ProgrammeDateTime",
                        "DisplayProgramTime", "PersentorTitle", "PersentorName", "EventType"}) {
                    item.add(field, p.get(field));
                }
                item.addProperty("NoofLike", likeCount(p));
                list.add(item);
            }
        }
        return list;
    }

    private int likeCount(JsonObject item) {
        Set<Integer> given = likes.getOrDefault(item.get("ProgrammeId").getAsInt(), Set.of());
        return item.get("NoofLike").getAsInt() + given.size();
    }

    private JsonObject programmeById(int id) {
        return programme.stream().filter(p -> p.get("ProgrammeId").getAsInt() == id).findFirst().orElse(null);
    }

    private JsonObject userByEmail(String email) {
        return users.stream().filter(u -> u.get("Email").getAsString().equalsIgnoreCase(email.trim()))
                .findFirst().orElse(null);
    }

    private static JsonObject userDetails(JsonObject user) {
        JsonObject details = new JsonObject();
        for (String field : new String[] {"UserId", "Email", "Password", "IsAndroidUser"}) {
            details.add(field, user.get(field));
        }
        return details;
    }

    private static long time(String pattern, JsonObject item, String field) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(item.get(field).getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("Bad " + field + " in data file: " + item, e);
        }
    }

    private static JsonObject results(int value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Results", value);
        return answer;
    }

    /** The form's values: from the address of a GET, from the body of a POST. */
    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String required(Map<String, String> values, String name) {
        String value = values.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static int number(Map<String, String> values, String name) {
        return Integer.parseInt(required(values, name).trim());
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

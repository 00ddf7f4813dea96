// Stands in for the app's server, http://parse-server.example:3002, which can't be had.
package pt.zalvarix.agoranoite.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's server http://parse-server.example:3002 (RemoteApi, DataSyncAdapter,
 * SaveSpaceTask), which can't be had; -Djdk.net.hosts.file maps the name to this machine.
 * Data-file times: inside any string, {T+h} / {T-h} is the instant h hours (fractions allowed)
 * from the server's start hour (start time cut to the whole hour) written as JsonImporter's Date
 * text (yyyy-MM-dd'T'HH:mm:ss.SSS'Z', in UTC as the Z says), and {L+h} / {L-h} the same instant
 * as an event's local time (yyyy-MM-dd'T'HH:mm:ssZ, e.g. 2019-12-20T23:00:00+0000).
 * GET /utils/servertime answers the server clock in epoch ms; GET /AgoraNoite/<Class>?k=v&...
 * the stored objects of the class that pass every filter; POST /AgoraNoite/<Class> stores the
 * posted object under the class. Objects are kept per class in insertion order by "ObjectId", and
 * get "_updated_at" (server clock) whenever stored; a delete is the object with StatusId 1.
 * Filters (the URL-decoded value is <op><operand>): ^x the value's text starts
 * with x, >x the value is greater than x, no op: equal; numbers compare as numbers, a Date text
 * with a number as its epoch ms, else as text; an object without the key fails the filter.
 */
public class ParseServerStandIn {
    private static final String DATE_TEXT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String LOCAL_TEXT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final Pattern TIME_TOKEN = Pattern.compile("\\{([TL])([+-]\\d+(?:\\.\\d+)?)\\}");

    private final Map<String, Map<String, JsonObject>> classes = new LinkedHashMap<>();
    private ServerSocket server;
    private Thread acceptor;
    private long baseHour;
    private long lastTick;

    /** Loads the data file (an object: class name -> array of objects) and serves on port. */
    public synchronized void start(int port, File dataFile) throws IOException {
        long now = tick();
        baseHour = now - now % 3600000L;
        classes.clear();
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> cls : data.entrySet()) {
            for (JsonElement obj : cls.getValue().getAsJsonArray()) {
                store(cls.getKey(), obj.getAsJsonObject(), now);
            }
        }
        final ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        server = socket;
        acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client), "ParseServerStandIn-request");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        }, "ParseServerStandIn");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.close();
                // the port is free only once the thread blocked in accept() has left it
                acceptor.join();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }

    /**
     * Adds or replaces (by "ObjectId"; one is made when absent) an object of the class, stamped
     * with "_updated_at" now, time tokens expanded as in the data file. The whole object is
     * replaced, so send it complete. Returns the stored copy.
     */
    public synchronized JsonObject put(String cls, JsonObject obj) {
        return store(cls, obj, tick());
    }

    /** Marks a stored object deleted: StatusId 1, its other keys kept, "_updated_at" now. */
    public synchronized void delete(String cls, String objectId) {
        JsonObject obj = classes.get(cls).get(objectId).deepCopy();
        obj.addProperty("StatusId", 1);
        put(cls, obj);
    }

    /** Copies of the stored objects of a class, in insertion order. */
    public synchronized List<JsonObject> objects(String cls) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject obj : classes.getOrDefault(cls, new LinkedHashMap<String, JsonObject>()).values()) {
            list.add(obj.deepCopy());
        }
        return list;
    }

    /** The server clock: epoch ms, never the same twice, so a stamp always differs from an answer. */
    private synchronized long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    private JsonObject store(String cls, JsonObject obj, long updatedAt) {
        JsonObject copy = expand(obj).getAsJsonObject();
        if (!copy.has("ObjectId")) {
            copy.addProperty("ObjectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
        }
        copy.addProperty("_updated_at", updatedAt);
        classes.computeIfAbsent(cls, k -> new LinkedHashMap<String, JsonObject>())
                .put(copy.get("ObjectId").getAsString(), copy);
        return copy.deepCopy();
    }

    private JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), expand(entry.getValue()));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(expand(item));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TIME_TOKEN.matcher(e.getAsString());
            StringBuffer text = new StringBuffer();
            while (m.find()) {
                Date at = new Date(baseHour + Math.round(Double.parseDouble(m.group(2)) * 3600000d));
                SimpleDateFormat format = new SimpleDateFormat(m.group(1).equals("T") ? DATE_TEXT : LOCAL_TEXT);
                if (m.group(1).equals("T")) format.setTimeZone(TimeZone.getTimeZone("UTC"));
                m.appendReplacement(text, Matcher.quoteReplacement(format.format(at)));
            }
            m.appendTail(text);
            return new JsonPrimitive(text.toString());
        }
        return e.deepCopy();
    }

    /**
     * One HTTP/1.x request per connection, answered with "Connection: close". Written on a plain
     * socket because the JDK's com.sun.net.httpserver rejects, with 400, the request line the app
     * sends: OkHttp leaves the '^' of "lang=^pt" raw, which java.net.URI refuses.
     */
    private void serve(Socket client) {
        try (Socket socket = client) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                        size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    chunks.write(in.readNBytes(size));
                    readLine(in);
                }
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    // trailers
                }
                body = chunks.toByteArray();
            } else {
                body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            String[] reply = handle(request[0], request[1], new String(body, StandardCharsets.UTF_8));
            byte[] bytes = reply[1].getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + reply[0] + "\r\n"
                    + "Content-Type: " + (reply[1].startsWith("[") || reply[1].startsWith("{")
                            ? "application/json" : "text/plain") + "; charset=utf-8\r\n"
                    + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP request; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Answers {status line, body} for a method and a raw request target (path?query). */
    private String[] handle(String method, String target, String body) throws IOException {
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        String query = mark < 0 ? null : target.substring(mark + 1);
        try {
            if (path.equals("/utils/servertime") && method.equals("GET")) {
                return new String[]{"200 OK", String.valueOf(tick())};
            }
            if (path.startsWith("/AgoraNoite/") && path.indexOf('/', 12) < 0 && path.length() > 12) {
                String cls = URLDecoder.decode(path.substring(12), "UTF-8");
                if (method.equals("GET")) {
                    return new String[]{"200 OK", list(cls, query).toString()};
                }
                if (method.equals("POST")) {
                    return new String[]{"200 OK", put(cls, JsonParser.parseString(body).getAsJsonObject()).toString()};
                }
                return new String[]{"405 Method Not Allowed", "method not allowed: " + method};
            }
            return new String[]{"404 Not Found", "not found: " + method + " " + path};
        } catch (RuntimeException e) {
            return new String[]{"400 Bad Request", "bad request: " + e};
        }
    }

    private synchronized JsonArray list(String cls, String rawQuery) throws IOException {
        List<String[]> filters = new ArrayList<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                filters.add(new String[]{key, value});
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject obj : classes.getOrDefault(cls, new LinkedHashMap<String, JsonObject>()).values()) {
            boolean pass = true;
            for (String[] f : filters) {
                pass &= passes(obj.get(f[0]), f[1]);
            }
            if (pass) {
                out.add(obj.deepCopy());
            }
        }
        return out;
    }

    private static boolean passes(JsonElement value, String filter) {
        if (value == null || !value.isJsonPrimitive()) {
            return false;
        }
        char op = filter.isEmpty() ? '=' : filter.charAt(0);
        String operand = (op == '^' || op == '>') ? filter.substring(1) : filter;
        if (op == '^') {
            return value.getAsString().startsWith(operand);
        }
        int cmp = compare(value.getAsJsonPrimitive(), operand);
        return op == '>' ? cmp > 0 : cmp == 0;
    }

    /** Compares the value with the operand: as numbers where both are (a Date text as its epoch ms), else as text. */
    private static int compare(JsonPrimitive value, String operand) {
        BigDecimal number = toNumber(operand);
        if (number != null) {
            BigDecimal own = value.isNumber() ? new BigDecimal(value.getAsString())
                    : value.isString() ? dateMillis(value.getAsString()) : null;
            if (own != null) {
                return own.compareTo(number);
            }
        }
        return value.getAsString().compareTo(operand);
    }

    private static BigDecimal toNumber(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal dateMillis(String text) {
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat format = new SimpleDateFormat("y-M-d'T'H:m:s.S'Z'");
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = format.parse(text, pos);
        return date != null && pos.getIndex() == text.length() ? BigDecimal.valueOf(date.getTime()) : null;
    }
}

/*
 * STAND-IN for the four servers the app calls (data.example, client.transit-info.example,
 * tiles.example, tweets.example), which can't be had here. One small HTTP server that the app
 * reaches through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>): it
 * reads the absolute request URI and answers by path, computing every answer from the request and
 * its own data file, york.txt. The tile server is a renderer, so its part is a plain stand-in: each
 * tile is a generated PNG of the asked size.
 *
 * Start it from the project root:  java stubs/server/StubServer.java [port [data file]]
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Serves each accepted connection on its own thread: serve reads the request line and headers,
 * skips any body by its Content-Length, and routes the absolute URI's path through answer. Every
 * reply is built from the records loaded once from the pipe-separated data file into lines. Map
 * service text goes through framed as a 4-byte length followed by one byte per character, and
 * positions are converted with mercator. Images, map tiles included, are solid PNGs drawn by png.
 * Any RuntimeException raised while answering becomes a 400 reply, and each reply is written in
 * one piece before the connection closes.
 */
public class StubServer {

    /** A record of the data file: its kind, then its fields in order. */
    record Line(String kind, String[] fields) {
        String get(int i) {
            return i < fields.length ? fields[i] : "";
        }
    }

    /** An HTTP answer. */
    record Answer(int status, String type, byte[] body) {
    }

    private final List<Line> lines = new ArrayList<>();

    StubServer(String dataFile) throws IOException {
        for (String text : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!text.isBlank() && !text.startsWith("#")) {
                String[] parts = text.split("\\|", -1);
                String[] fields = new String[parts.length - 1];
                for (int i = 1; i < parts.length; i++) {
                    fields[i - 1] = parts[i].trim();
                }
                lines.add(new Line(parts[0].trim(), fields));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = new StubServer(args.length > 1 ? args[1] : "stubs/server/york.txt");
        try (ServerSocket socket = new ServerSocket(port)) {
            System.out.println("Stub server listening on port " + port);
            while (true) {
                Socket client = socket.accept();
                new Thread(() -> server.serve(client)).start();
            }
        }
    }

    /** Reads one request and writes its answer, headers and body in a single write. */
    void serve(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            String requestLine = readLine(in);
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            in.readNBytes(length);
            Answer answer;
            try {
                // A POST (the app sets doOutput) is answered like a GET
                answer = answer(URI.create(requestLine.split(" ")[1]));
            } catch (RuntimeException e) {
                answer = new Answer(400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            System.out.println(answer.status + " " + requestLine);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(("HTTP/1.1 " + answer.status + (answer.status == 200 ? " OK" : " Error")
                    + "\r\nContent-Type: " + answer.type + "\r\nContent-Length: " + answer.body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer.body);
            OutputStream socketOut = client.getOutputStream();
            socketOut.write(out.toByteArray());
            socketOut.flush();
        } catch (IOException e) {
            System.out.println("Request failed: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Answers a request by its path. */
    Answer answer(URI uri) {
        String path = uri.getPath();
        Map<String, String> query = query(uri.getRawQuery());
        switch (path) {
            case "/MapService/v3/EntityLoader2":
                return framed(entityList());
            case "/MapService/v3/EntityInformation2":
            case "/MapService/v3/ExtendedRoadworks":
                return framed(information(query.get("id"), Integer.parseInt(query.get("type"))));
            case "/MapService/v3/LocateMe":
                return framed(locate(query.get("key")));
            case "/TransitInfo/v3/EntityInformation2":
                return transitInfo(query);
            case "/request/execute":
                return tweets(uri);
            default:
                if (path.startsWith("/TileSetC/v1/")) {
                    return tile(path.substring(13).replace(".png", "").split("/"));
                }
                if (path.startsWith("/avatar/")) {
                    // Not image/png: the JVM would hand URL.getContent() callers a decoder, not bytes
                    return new Answer(200, "application/octet-stream",
                            png(48, 48, colourOf(path)));
                }
                return new Answer(404, "text/plain", ("No such path: " + path).getBytes());
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** A text answer as EntityTask reads it: a 4-byte length, then one byte a character. */
    private static Answer framed(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataOutputStream data = new DataOutputStream(out)) {
            data.writeInt(bytes.length);
            data.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Answer(200, "application/octet-stream", out.toByteArray());
    }

    /** Spherical Mercator metres, as TileMap.latLngToMercator makes them. */
    static int[] mercator(double lat, double lng) {
        double x = 6378137D * lng * Math.PI / 180.0D;
        double y = Math.log(Math.tan(Math.PI / 360.0D * lat + Math.PI / 4.0D)) * 6378137D;
        return new int[] {(int) x, (int) y};
    }

    private List<Line> all(String kind) {
        List<Line> found = new ArrayList<>();
        for (Line line : lines) {
            if (line.kind.equals(kind)) {
                found.add(line);
            }
        }
        return found;
    }

    private List<Line> of(String kind, String id) {
        List<Line> found = new ArrayList<>();
        for (Line line : all(kind)) {
            if (line.get(0).equals(id)) {
                found.add(line);
            }
        }
        return found;
    }

    /** entity|type|id|name|lat|lng|Key=value|...  and  link|id|name|lat|lng|angle|times|speeds */
    private String entityList() {
        StringBuilder text = new StringBuilder();
        List<Line> entities = all("entity");
        List<Line> links = all("link");
        text.append(entities.size() + links.size()).append(',');
        for (Line e : entities) {
            int[] xy = mercator(Double.parseDouble(e.get(3)), Double.parseDouble(e.get(4)));
            text.append(e.get(0)).append(',').append(xy[0]).append(',').append(xy[1]).append(',')
                    .append(e.get(1)).append(',').append(escape(e.get(2))).append(',');
        }
        for (Line l : links) {
            int[] xy = mercator(Double.parseDouble(l.get(2)), Double.parseDouble(l.get(3)));
            text.append("51,").append(xy[0]).append(',').append(xy[1]).append(',').append(l.get(0))
                    .append(',').append(escape(l.get(1)));
            for (int i = 4; i < 9; i++) {
                text.append(',').append(l.get(i));
            }
            text.append(',');
        }
        return text.toString();
    }

    private static String escape(String name) {
        return name.replace(",", "\\U+002C");
    }

    private Line entity(String id) {
        for (Line line : all("entity")) {
            if (line.get(1).equals(id)) {
                return line;
            }
        }
        for (Line line : all("link")) {
            if (line.get(0).equals(id)) {
                return new Line("entity", new String[] {"51", id, line.get(1), line.get(2), line.get(3),
                        "Description=" + line.get(1)});
            }
        }
        throw new IllegalArgumentException("No entity " + id);
    }

    /** @return the value of an entity's Key=value field */
    private static String field(Line entity, String key) {
        for (String field : entity.fields) {
            if (field.startsWith(key + "=")) {
                return field.substring(key.length() + 1);
            }
        }
        throw new IllegalArgumentException("No " + key + " for " + entity.get(1));
    }

    /** The details of an entity, or its timetable, tariffs or opening times, by the asked type. */
    private String information(String id, int type) {
        Line entity = entity(id);
        StringBuilder text = new StringBuilder();
        switch (type) {
            case 27:    // departure|station id|origin|destination|departs|arrives|delay
                return rows(of("departure", id), 5);
            case 45:    // bus|stop id|service|destination|due
                return rows(of("bus", id), 3);
            case 53:    // hours|car park id|days|hours|price, Monday first
                return rows(of("hours", id), 3);
            case 52:    // tariff|car park id|day|period|price
                return rows(of("tariff", id), 3);
            default:
                if (type != Integer.parseInt(entity.get(0))) {
                    throw new IllegalArgumentException("Entity " + id + " is not of type " + type);
                }
                for (int i = 5; i < entity.fields.length; i++) {
                    String[] pair = entity.get(i).split("=", 2);
                    text.append("[#head,").append(pair[0]).append("] ").append(pair[1]);
                }
                if (type == 23) {
                    text.append("[#head,Roadworks Icon] ").append(
                            Base64.getEncoder().encodeToString(png(24, 24, colourOf(id))));
                } else {
                    text.append("[#head,Last Update] ").append(now());
                }
                return text.toString();
        }
    }

    /** count, then the given number of fields a row */
    private static String rows(List<Line> rows, int fields) {
        StringBuilder text = new StringBuilder().append(rows.size()).append(',');
        for (Line row : rows) {
            for (int i = 1; i <= fields; i++) {
                text.append(row.get(i)).append(',');
            }
        }
        return text.toString();
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK).format(new Date());
    }

    /** postcode|code|lat|lng: "x,y" in metres, or nothing for a postcode the data lacks. */
    private String locate(String key) {
        String code = key == null ? "" : key.replace(" ", "").toUpperCase(Locale.ROOT);
        for (Line postcode : all("postcode")) {
            if (postcode.get(0).equals(code)) {
                int[] xy = mercator(Double.parseDouble(postcode.get(1)), Double.parseDouble(postcode.get(2)));
                return xy[0] + "," + xy[1];
            }
        }
        return "";
    }

    /** Camera and local search images (33, 60), and local search details (59). */
    private Answer transitInfo(Map<String, String> query) {
        String id = query.get("id");
        int type = Integer.parseInt(query.get("type"));
        if (type == 59) {
            // local|id|name|traffic info (1 or 0)|Description|Address|Telephone
            Line local = of("local", id).get(0);
            return framed((char) Integer.parseInt(local.get(2)) + "[#head,Description] " + local.get(3)
                    + "[#head,Address] " + local.get(4) + "[#head,Telephone] " + local.get(5)
                    + "[#head,Last Update] " + now());
        }
        String caption;
        if (type == 33) {
            caption = field(entity(id), "Description");
        } else if (type == 60) {
            caption = of("local", id).get(0).get(1);
        } else {
            throw new IllegalArgumentException("No images of type " + type);
        }
        int width = Integer.parseInt(query.get("w"));
        int height = Integer.parseInt(query.get("h"));
        byte[] image = png(width, height, colourOf(id));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (DataOutputStream data = new DataOutputStream(body)) {
            data.writeUTF(caption);
            data.writeInt(image.length);
            data.write(image);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataOutputStream data = new DataOutputStream(out)) {
            data.writeInt(body.size());
            body.writeTo(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Answer(200, "application/octet-stream", out.toByteArray());
    }

    /** tweet|user|minutes old|text, newest first, with each poster's avatar served here too. */
    private Answer tweets(URI uri) {
        if (!uri.getRawQuery().contains("rid=twitterlist")) {
            throw new IllegalArgumentException("Unknown request " + uri.getRawQuery());
        }
        List<Line> tweets = new ArrayList<>(all("tweet"));
        tweets.sort((a, b) -> Integer.parseInt(a.get(1)) - Integer.parseInt(b.get(1)));
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
        StringBuilder json = new StringBuilder("{\"response\":{\"tweets\":[");
        for (Line tweet : tweets) {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("user", tweet.get(0));
            fields.put("text", tweet.get(2));
            fields.put("created-date", format.format(
                    new Date(System.currentTimeMillis() - Long.parseLong(tweet.get(1)) * 60000L)));
            fields.put("icon-url", "http://" + uri.getHost() + "/avatar/" + tweet.get(0) + ".png");
            json.append(json.charAt(json.length() - 1) == '[' ? "{" : ",{");
            String separator = "";
            for (Map.Entry<String, String> field : fields.entrySet()) {
                json.append(separator).append('"').append(field.getKey()).append("\":\"")
                        .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
                separator = ",";
            }
            json.append('}');
        }
        json.append("]}}");
        return new Answer(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** <tilesize>/<zoom>/<x>/<y>: a plain tile, its shade told by its position. */
    private static Answer tile(String[] parts) {
        int size = Integer.parseInt(parts[0]);
        int x = Integer.parseInt(parts[2]);
        int y = Integer.parseInt(parts[3]);
        Color land = ((x + y) & 1) == 0 ? new Color(0xf1eee8) : new Color(0xe9e5dc);
        return new Answer(200, "image/png", png(size, size, land));
    }

    private static Color colourOf(String text) {
        return new Color(0x404040 | (text.hashCode() & 0xbfbfbf));
    }

    /** A plain PNG: a solid fill with a darker border one pixel wide. */
    static byte[] png(int width, int height, Color colour) {
        if (width <= 0 || height <= 0 || width > 2048 || height > 2048) {
            throw new IllegalArgumentException("Image size " + width + "x" + height);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        g.setColor(colour.darker());
        g.drawRect(0, 0, width - 1, height - 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

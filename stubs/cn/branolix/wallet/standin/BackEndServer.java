/*
 * Stand-in for the app's back end: a plain HTTP server on 127.0.0.1 that answers each path the app
 * calls from one data file (data/<path>.json, the ExecResult envelope), with {{name}} filled from
 * the request parameter of that name ({{_base}} is this server's own address); data/<path>@<name>=<value>.json
 * answers instead when the request has that parameter value. Other files in data/
 * are served as they are. It holds no logic of its own; the answers are the data files.
 */
package cn.branolix.wallet.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackEndServer implements HttpHandler {

    public static final int DEFAULT_PORT = 18080;
    private static final String DATA = "/cn/branolix/wallet/standin/data/";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern FILL = Pattern.compile("\\{\\{(\\w+)\\}\\}");
    private static final Map<String, String> TYPES = new HashMap<String, String>();

    static {
        TYPES.put("json", "application/json; charset=utf-8");
        TYPES.put("png", "image/png");
        TYPES.put("apk", "application/vnd.android.package-archive");
        TYPES.put("html", "text/html; charset=utf-8");
    }

    private final HttpServer server;
    private final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<String, Map<String, String>>();

    private BackEndServer(HttpServer server) {
        this.server = server;
    }

    private volatile java.io.File dataFolder;

    public static BackEndServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackEndServer backEnd = new BackEndServer(server);
        server.createContext("/", backEnd);
        server.start();
        return backEnd;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Parameters of the last request to a path such as "user/login" (no leading slash), or null. */
    public Map<String, String> lastParams(String path) {
        return lastParams.get(path);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            // The app builds some URLs with a doubled slash ("//message/version"), which URI would read
            // as a host, so the raw target is split by hand; both forms are one path.
            String[] target = exchange.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(target[0], "UTF-8").replaceAll("/+", "/").replaceAll("^/|/$", "");
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(target.length > 1 ? target[1] : null, params);
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(body, contentType, params);
            } else if (body.length > 0) {
                parseForm(new String(body, UTF8), params);
            }
            lastParams.put(path, Collections.unmodifiableMap(new LinkedHashMap<String, String>(params)));

            if (path.contains("..")) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] data = path.isEmpty() ? null : read(DATA + path);
            String file = path;
            if (data == null || path.lastIndexOf('.') <= path.lastIndexOf('/')) {
                file = path + ".json";
                data = read(DATA + file);
                // data/<path>@<name>=<value>.json answers instead when the request has that parameter value.
                for (Map.Entry<String, String> p : params.entrySet()) {
                    byte[] variant = (p.getKey() + p.getValue()).matches("[\\w.-]+")
                            ? read(DATA + path + "@" + p.getKey() + "=" + p.getValue() + ".json") : null;
                    data = variant != null ? variant : data;
                }
            }
            if (data == null) {
                send(exchange, 404, "text/plain", ("no data for " + path).getBytes(UTF8));
                return;
            }
            String ext = file.substring(file.lastIndexOf('.') + 1);
            if (ext.equals("json")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                params.put("_base", "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
                data = fill(new String(data, UTF8), params).getBytes(UTF8);
            }
            String type = TYPES.get(ext);
            send(exchange, 200, type != null ? type : "application/octet-stream", data);
        } finally {
            exchange.close();
        }
    }

    private static String fill(String text, Map<String, String> params) {
        Matcher m = FILL.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = params.get(m.group(1));
            value = value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"");
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    /** A folder laid out like data/ whose files answer before the shipped ones (another data set). */
    public void useData(java.io.File folder) {
        dataFolder = folder;
    }

    private byte[] read(String resource) throws IOException {
        java.io.File file = dataFolder == null ? null : new java.io.File(dataFolder, resource.substring(DATA.length()));
        InputStream in = file != null && file.isFile() ? new java.io.FileInputStream(file)
                : BackEndServer.class.getResourceAsStream(resource);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void parseForm(String query, Map<String, String> params) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text fields by name; a file field gives its file name. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        // Latin-1 keeps one char per byte, so text parts can be turned back into UTF-8 below.
        String text = new String(body, LATIN1);
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            params.put(name.group(1), file.find() ? file.group(1) : new String(value.getBytes(LATIN1), UTF8));
        }
    }
}

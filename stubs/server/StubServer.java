/*
 * Stand-in for the app's remote hosts (weather, AQI, radar, geo, news and ad config services), which no
 * registry serves: one small HTTP server on 127.0.0.1 that computes every answer from the request
 * (weather from the coordinates and the time, searches over cities.tsv, news paging over news.tsv,
 * the requested app's ad placements from ads.tsv).
 * Start: java -cp target/classes:<gson jar> server.StubServer [port, default 8790] [data dir, default stubs/server]
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer implements AutoCloseable {

    /** One request: its query and form parameters together, the client's address and the server's base URL. */
    record Req(Map<String, String> p, String client, String base) {
        String s(String k, String def) { String v = p.get(k); return v == null || v.isEmpty() ? def : v; }
        double d(String k) { return Double.parseDouble(p.get(k)); }
        int i(String k, int def) { String v = p.get(k); return v == null || v.isEmpty() ? def : Integer.parseInt(v); }
    }

    /** A row of cities.tsv. */
    record City(int index, String name, String admin, String cc, String country, double lat, double lng, String zone) {
        /** "Seattle, Washington, USA": the app takes the part after the city as the state, the last as the country. */
        String longName() {
            return admin.equals(country) ? name + ", " + country : name + ", " + admin + ", " + country;
        }
    }

    /** Countries whose users get the GDPR flag in the IP location. */
    private static final Set<String> GDPR = Set.of("GB", "FR", "DE", "ES", "IT", "NL", "SE", "IS");

    final Gson gson = new Gson();
    final List<City> cities = new ArrayList<>();
    final List<String[]> ads;
    final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    /** What the log host was sent (/adslog.php): each report's parameters, in order. */
    public final List<Map<String, String>> logs = java.util.Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    public StubServer(int port, Path dataDir) throws IOException {
        for (String[] f : rows(dataDir.resolve("cities.tsv"))) {
            cities.add(new City(cities.size(), f[0], f[1], f[2], f[3], Double.parseDouble(f[4]), Double.parseDouble(f[5]), f[6]));
        }
        StubWeather weather = new StubWeather(this);
        routes.put("/api/v1/weather", weather::forecast);
        routes.put("/query_v4.php", weather::aqi);
        routes.put("/radar", weather::radar);
        routes.put("/ip", this::ipLocation);
        routes.put("/geo", this::reverse);
        routes.put("/search", this::search);
        new StubNews(this, rows(dataDir.resolve("news.tsv")));
        ads = rows(dataDir.resolve("ads.tsv"));
        routes.put("/adsort.php", this::adSort);
        routes.put("/adslog.php", req -> { logs.add(req.p()); return Map.of("code", 0); });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the server on [port] (0: a free port) with the data files in stubs/server under the working directory. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Path.of("stubs", "server"));
    }

    public int port() { return http.getAddress().getPort(); }

    @Override
    public void close() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8790,
                Path.of(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("stub server on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req req = new Req(p, ex.getRemoteAddress().getAddress().getHostAddress(),
                    "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
            Function<Req, Object> route = routes.get(path);
            int code = 200;
            Object out;
            try {
                out = route != null ? route.apply(req) : Map.of("code", 404, "message", "no such path: " + path);
                if (route == null) code = 404;
            } catch (RuntimeException e) {
                code = 400;
                out = Map.of("code", 400, "message", String.valueOf(e));
            }
            boolean html = out instanceof String;
            byte[] body = (html ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** Adds the pairs of a query string or form body; a JSON body is left out. */
    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty() || s.startsWith("{") || s.startsWith("[")) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A data file's tab-separated rows, less comments and blank lines. */
    static List<String[]> rows(Path file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) out.add(line.split("\t"));
        }
        return out;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** A well-spread hash of the parts, the same on every run. */
    static int hash(Object... parts) {
        int h = String.valueOf(List.of(parts)).hashCode();
        h ^= h >>> 16; h *= 0x45d9f3b; h ^= h >>> 16; h *= 0x45d9f3b; h ^= h >>> 16;
        return h & 0x7fffffff;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    City nearest(double lat, double lng) {
        return cities.stream().min(Comparator.comparingDouble(c -> km(lat, lng, c.lat(), c.lng()))).orElseThrow();
    }

    // ---- geo: IP location, reverse geocoding, search ----

    /** The client's address picks a city, the same one every time for the same address. */
    private Object ipLocation(Req r) {
        City c = cities.get(hash(r.client()) % cities.size());
        return m("country", c.cc(), "countryName", c.country(), "regionName", c.admin(), "cityName", c.name(),
                "tzname", c.zone(), "latitude", c.lat(), "longitude", c.lng(), "gdpr", GDPR.contains(c.cc()) ? 1 : 0);
    }

    /** Names the requested point after the nearest city; the point keeps its own coordinates. */
    private Object reverse(Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        return geo(List.of(nearest(lat, lng)), lat, lng);
    }

    /** Cities whose name, state or country contains the words typed; names that start with them first. */
    private Object search(Req r) {
        String q = r.s("address", "").trim().toLowerCase(Locale.ROOT);
        List<City> hits = cities.stream()
                .filter(c -> !q.isEmpty() && c.longName().toLowerCase(Locale.ROOT).contains(q))
                .sorted(Comparator.comparing((City c) -> !c.name().toLowerCase(Locale.ROOT).startsWith(q)))
                .limit(10).toList();
        return geo(hits, Double.NaN, Double.NaN);
    }

    private Map<String, Object> geo(List<City> list, double lat, double lng) {
        List<Object> data = new ArrayList<>();
        for (City c : list) {
            data.add(m("city_name", c.name(), "show_name", c.admin().equals(c.name()) ? c.name() : c.name() + ", " + c.admin(),
                    "long_name", c.longName(), "placeid", "place-" + c.cc().toLowerCase(Locale.ROOT) + "-" + c.index(),
                    "lat", String.valueOf(Double.isNaN(lat) ? c.lat() : lat),
                    "lng", String.valueOf(Double.isNaN(lng) ? c.lng() : lng), "types", "locality"));
        }
        return m("status", "ok", "source", "stub", "msg", data.isEmpty() ? "no match" : "", "data", data);
    }

    // ---- ads: the ad config host ----

    /** The placements of the requested app_id by unit; each entry's ecpm only when with_ecpm=1; no app_id is a bad request. */
    @SuppressWarnings("unchecked")
    private Object adSort(Req r) {
        String app = r.s("app_id", "");
        if (app.isEmpty()) throw new IllegalArgumentException("no app_id");
        Map<String, Map<String, Object>> units = new LinkedHashMap<>();
        for (String[] f : ads) {
            if (!f[3].equals(app)) continue;
            Map<String, Object> entry = m("platform", Integer.parseInt(f[2]), "appId", f[3], "placementId", f[4]);
            if (r.s("with_ecpm", "0").equals("1")) entry.put("extraData", m("ecpm", f[5]));
            int method = Integer.parseInt(f[1]);
            units.computeIfAbsent(f[0], u -> m("unitId", u, "configId", "stub", "loadMethod", method,
                    "originLoadMethod", method, "adList", new ArrayList<>()));
            ((List<Object>) units.get(f[0]).get("adList")).add(entry);
        }
        return m("configure", m("config", m(), "configGlobal", m(), "controller", new ArrayList<>(units.values())));
    }
}

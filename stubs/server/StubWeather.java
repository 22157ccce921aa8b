/*
 * Stand-in for the weather, AQI and radar hosts (part of StubServer, see there): the forecast, the
 * air quality and the radar page are computed from the request's coordinates and the current time.
 */
package server;

import static server.StubServer.m;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubWeather {
    private static final String[] WIND = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    private static final String[] SKY = {"Sunny", "Mostly sunny", "Partly cloudy", "Mostly cloudy", "Overcast"};
    private static final String[] RAIN = {"", "Light", "Moderate", "Heavy", "Thunderstorm with"};
    private static final String[] KIND = {"rain", "sleet", "snow"};
    private static final double[] MM = {0, 0.4, 1.6, 4.5, 9};
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm"),
            DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm"), WARN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer s;

    StubWeather(StubServer s) { this.s = s; }

    /** The place a forecast is for: the nearest city within 100 km names it and gives its time zone. */
    private record Place(long lid, String name, String adm1, String cc, ZoneId zone, String station, int dist) {}

    private Place place(double lat, double lon, long lid) {
        StubServer.City c = s.nearest(lat, lon);
        int dist = (int) Math.round(StubServer.km(lat, lon, c.lat(), c.lng()));
        if (dist < 100) {
            return new Place(lid > 0 ? lid : 1000 + c.index(), c.name(), c.admin(), c.cc(), ZoneId.of(c.zone()), c.name(), Math.max(dist, 1));
        }
        long id = lid > 0 ? lid : Math.round((lat + 90) * 100) * 100000 + Math.round((lon + 180) * 100);
        return new Place(id, String.format(Locale.US, "%.2f, %.2f", lat, lon), "", "",
                ZoneOffset.ofHours((int) Math.round(lon / 15)), c.name(), dist);
    }

    /** The weather at one place and instant. */
    private static final class Wx {
        double t, rh, ws, p, pr, dew, feel;
        int cloud, rain, kind, vis, uv, dir;
        boolean day, fog;

        String code() { return (day ? "d" : "n") + (fog ? "600" : rain > 0 ? "4" + rain + kind : cloud + "00"); }

        String txt() {
            return fog ? "Fog" : rain == 0 ? SKY[cloud] : rain == 4 ? "Thunderstorm" : RAIN[rain] + " " + KIND[kind];
        }
    }

    /** The sine of the sun's elevation. */
    private static double sunHeight(double lat, double lon, long epochSec) {
        ZonedDateTime utc = Instant.ofEpochSecond(epochSec).atZone(ZoneOffset.UTC);
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (utc.getDayOfYear() + 10) / 365.0));
        // Solar time here is UTC hour plus longitude/15, with no equation-of-time correction, so
        // the computed sun position, and with it day/night and UV, can be off by up to about a
        // quarter hour from the true sun.
        double solar = utc.getHour() + utc.getMinute() / 60.0 + lon / 15;
        double phi = Math.toRadians(lat);
        return Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(Math.toRadians(15 * (solar - 12)));
    }

    /**
     * Temperature from latitude, season and hour of day; clouds, rain, wind and pressure from slow
     * waves whose timing each place gets from its coordinates.
     */
    private static Wx at(double lat, double lon, ZoneId zone, long epochSec) {
        ZonedDateTime local = Instant.ofEpochSecond(epochSec).atZone(zone);
        double hour = local.getHour() + local.getMinute() / 60.0, h = epochSec / 3600.0;
        double ph = StubServer.hash(Math.round(lat * 2), Math.round(lon * 2)) % 6283 / 1000.0;
        double w = 0.6 * Math.sin(h / 19 + ph) + 0.4 * Math.sin(h / 7.3 + 2 * ph) + 0.3 * Math.sin(h / 53 + 3 * ph)
                + (Math.abs(lat) < 23 ? 0.25 : 0);
        double season = Math.cos(2 * Math.PI * (local.getDayOfYear() - 200) / 365.0) * Math.signum(lat);
        Wx x = new Wx();
        double elev = sunHeight(lat, lon, epochSec);
        x.day = elev > 0;
        x.cloud = Math.max(0, Math.min(4, (int) Math.round((w + 1.1) * 2.2)));
        double daily = Math.cos(2 * Math.PI * (hour - 15) / 24);
        x.t = 29 - 0.4 * Math.abs(lat) + 0.22 * Math.abs(lat) * season + (4 - 0.6 * x.cloud) * daily;
        x.rain = w > 0.6 ? Math.min(3, (int) ((w - 0.6) * 5) + 1) : 0;
        if (w > 1.05 && x.t > 18) x.rain = 4;
        x.t -= x.rain;
        x.kind = x.rain == 4 || x.t > 2 ? 0 : x.t > -1 ? 1 : 2;
        x.rh = Math.max(15, Math.min(100, 62 + 22 * w - 12 * daily));
        x.fog = x.rain == 0 && hour >= 4 && hour < 9 && Math.sin(h / 31 + 5 * ph) > 0.85;
        if (x.fog) x.rh = 97;
        x.ws = 1.5 + 3 * (0.5 + 0.5 * Math.sin(h / 11 + 4 * ph)) + 1.5 * x.rain + Math.abs(lat) / 30;
        x.dir = Math.floorMod((int) Math.round((h / 29 + 5 * ph) * 8 / (2 * Math.PI)), 8);
        x.p = 1013 + 9 * Math.sin(h / 41 + ph) - 6 * Math.max(w, 0);
        x.pr = MM[x.rain];
        x.vis = x.fog ? 400 : x.rain > 0 ? 10000 - 2000 * x.rain : 20000 - 1500 * x.cloud;
        x.uv = x.day ? (int) Math.round(12 * Math.pow(elev, 1.5) * (1 - 0.15 * x.cloud)) : 0;
        double g = Math.log(x.rh / 100) + 17.62 * x.t / (243.12 + x.t);
        x.dew = 243.12 * g / (17.62 - g);
        double v = Math.pow(x.ws * 3.6, 0.16);
        // The cold branch is the standard wind chill formula, with wind converted from m/s to
        // km/h. The warm branch is a simple linear adjustment by humidity, not the
        // regression-based heat index that weather services publish.
        x.feel = x.t < 10 && x.ws > 1.3 ? 13.12 + 0.6215 * x.t - 11.37 * v + 0.3965 * x.t * v
                : x.t > 26 ? x.t + (x.rh - 40) / 10 * (x.t - 26) / 4 : x.t;
        return x;
    }

    private static double r1(double v) { return Math.round(v * 10) / 10.0; }

    /** The fields the hourly entries and the current conditions share. */
    private static Map<String, Object> common(Wx x, ZonedDateTime time) {
        return m("wn", WIND[x.dir], "uv", x.uv, "c", x.fog ? 100 : x.cloud * 25, "p", r1(x.p), "s", x.code(),
                "ws", r1(x.ws), "t", (int) Math.round(x.t), "time_tag", x.day ? 1 : 0, "v", x.vis,
                "tf", (int) Math.round(x.feel), "dt", time.format(DT), "rh", (int) Math.round(x.rh),
                "td", r1(x.dew), "txt", x.txt(), "dts", time.toEpochSecond());
    }

    /** GET /api/v1/weather?lat&lon&lang&warning[&lid]: location, current conditions, 24 hours from the current one, 10 days and a warning. */
    Object forecast(StubServer.Req r) {
        double lat = r.d("lat"), lon = r.d("lon");
        Place pl = place(lat, lon, Long.parseLong(r.s("lid", "0")));
        long now = System.currentTimeMillis() / 1000, hour0 = now - Math.floorMod(now, 3600);
        ZonedDateTime local = Instant.ofEpochSecond(now).atZone(pl.zone);
        int offset = local.getOffset().getTotalSeconds();

        Wx cur = at(lat, lon, pl.zone, now);
        Map<String, Object> cc = common(cur, Instant.ofEpochSecond(hour0).atZone(pl.zone));
        double last6 = 0;
        for (int i = 1; i <= 6; i++) last6 += at(lat, lon, pl.zone, now - i * 3600L).pr;
        cc.putAll(m("pr", r1(last6), "prestend", (int) Math.signum(Math.round(cur.p - at(lat, lon, pl.zone, now - 10800).p)),
                "dist", pl.dist, "station", pl.station, "dt", local.format(DT)));

        List<Object> hourly = new ArrayList<>();
        List<Wx> next = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            long t = hour0 + i * 3600L;
            Wx x = at(lat, lon, pl.zone, t);
            next.add(x);
            Map<String, Object> e = common(x, Instant.ofEpochSecond(t).atZone(pl.zone));
            e.putAll(m("pr", x.pr, "pp", x.rain > 0 ? 50 + 10 * x.rain : x.cloud * 8, "tp", x.rain == 4 ? 70 : x.rain * 5,
                    "upt", local.format(DT)));
            hourly.add(e);
        }

        List<Object> daily = new ArrayList<>();
        for (int d = 0; d < 10; d++) daily.add(day(lat, lon, pl.zone, local.toLocalDate().plusDays(d), now, local));

        return m("status", "ok", "d_id", 1, "src", "stub", "update", (float) now,
                "loc", m("lid", pl.lid, "name", pl.name, "adm1", pl.adm1, "cc", pl.cc, "tzname", pl.zone.getId(),
                        "tz", local.getOffset().getId(), "tzoffset", offset, "lat", lat, "lon", lon, "now", local.format(DT)),
                "cc", cc, "fch", hourly, "fcd", daily, "warning", warning(next, hour0, pl.zone));
    }

    /** One day: highs and lows over its 24 hours, the worst daytime sky, sun and moon times. */
    private Map<String, Object> day(double lat, double lon, ZoneId zone, LocalDate date, long now, ZonedDateTime local) {
        long start = date.atStartOfDay(zone).toEpochSecond();
        double tx = -99, tn = 99, pr = 0, rh = 0, ws = 0, p = 0, cloud = 0;
        int pp = 0, tp = 0, uv = 0;
        Wx worst = null;
        for (int i = 0; i < 24; i++) {
            Wx x = at(lat, lon, zone, start + i * 3600L);
            tx = Math.max(tx, x.t); tn = Math.min(tn, x.t); pr += x.pr; rh += x.rh / 24; ws = Math.max(ws, x.ws);
            p += x.p / 24; cloud += (x.fog ? 100 : x.cloud * 25) / 24.0; uv = Math.max(uv, x.uv);
            pp = Math.max(pp, x.rain > 0 ? 50 + 10 * x.rain : x.cloud * 8); tp = Math.max(tp, x.rain == 4 ? 70 : x.rain * 5);
            if (i >= 6 && i <= 18 && (worst == null || x.rain * 10 + x.cloud > worst.rain * 10 + worst.cloud)) worst = x;
        }
        worst.day = true;
        double decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (date.getDayOfYear() + 10) / 365.0));
        // The hour angle comes from the sun's centre crossing the geometric horizon, with no
        // allowance for refraction or the disc's radius, and noon ignores the equation of time.
        // Rise and set times therefore differ by several minutes from published sunrise tables.
        // The clamp gives 0 or 180 degrees in polar night or polar day.
        double w0 = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, -Math.tan(Math.toRadians(lat)) * Math.tan(decl)))));
        long noon = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + Math.round((12 - lon / 15) * 3600);
        long rise = noon - Math.round(w0 / 15 * 3600), set = noon + Math.round(w0 / 15 * 3600);
        double age = Math.floorMod(start * 1000 - 1388574840000L, 2551442976L) / 86400000.0;
        // Moonrise is sunrise delayed by 50 minutes per day of moon age, and moonset is always
        // 12h25m later. This is a fixed rule of thumb, whereas real moon times vary with the
        // moon's orbit and with latitude.
        long mrise = rise + Math.round(age * 50 * 60), mset = mrise + 12 * 3600 + 25 * 60;
        return m("pr", r1(pr), "pp", pp, "set", hm(set, zone), "tx", (int) Math.round(tx), "wn", WIND[worst.dir],
                "ca", (int) Math.round(cloud), "rise", hm(rise, zone), "dl", (int) Math.round(w0 / 15 * 120), "tp", tp,
                "tn", (int) Math.round(tn), "p", (int) Math.round(p / 1.333), "s", worst.code(), "mrise", hm(mrise, zone),
                "mset", hm(mset, zone), "rh_avg", (int) Math.round(rh), "time_tag", 1, "wsx", r1(ws),
                "dt", date.toString(), "upt", local.format(DT), "uv", uv,
                "mp", (int) Math.round((1 - Math.cos(2 * Math.PI * age / 29.53)) * 50), "txt", worst.txt(), "dts", start);
    }

    private static String hm(long epochSec, ZoneId zone) { return Instant.ofEpochSecond(epochSec).atZone(zone).format(HM); }

    /** A warning for the first storm, heavy rain or snow, or gale within 24 hours; none when the day stays calm. */
    private Map<String, Object> warning(List<Wx> hours, long hour0, ZoneId zone) {
        int first = -1, lastHour = -1;
        String type = "OK", grade = "", what = "";
        for (int i = 0; i < 24; i++) {
            Wx x = hours.get(i);
            String t = x.rain == 4 ? "TH" : x.rain == 3 ? (x.kind == 2 ? "SN" : "RA") : x.ws >= 12 ? "WI" : null;
            if (t != null && (first < 0 || t.equals(type) && lastHour == i - 1)) {
                if (first < 0) { first = i; type = t; grade = t.equals("TH") ? "O" : "Y"; what = x.rain > 0 ? x.txt() : "Strong wind"; }
                lastHour = i;
            }
        }
        if (first < 0) {
            return m("f0", type, "fs0", grade, "f1", 0, "dtfrom", "", "dtuntil", "", "dtfromu", "", "dtuntilu", "",
                    "attr", "", "nws", "", "text", "");
        }
        ZonedDateTime from = Instant.ofEpochSecond(hour0 + first * 3600L).atZone(zone), until = from.plusHours(lastHour - first + 1);
        return m("f0", type, "fs0", grade, "f1", StubServer.hash(type, from.toEpochSecond()) % 9000 + 1000,
                "dtfrom", from.format(WARN), "dtuntil", until.format(WARN),
                "dtfromu", from.withZoneSameInstant(ZoneOffset.UTC).format(WARN),
                "dtuntilu", until.withZoneSameInstant(ZoneOffset.UTC).format(WARN),
                "attr", "Stand-in Weather Service", "nws", type + "-" + from.format(DateTimeFormatter.BASIC_ISO_DATE),
                "text", what + " expected from " + from.format(HM) + " to " + until.format(HM) + ".\\n"
                        + "Take care outdoors and follow local advice.");
    }

    /** GET /query_v4.php?lat&lng: the air quality index from the place's usual haze and the hour. */
    Object aqi(StubServer.Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        long now = System.currentTimeMillis() / 1000;
        Place pl = place(lat, lng, 0);
        double usual = 8 + 60 * Math.pow(0.5 + 0.5 * Math.sin(lat * 0.21 + lng * 0.13), 2);
        double pm25 = usual * (0.8 + 0.4 * (0.5 + 0.5 * Math.sin(now / 3600.0 / 9 + lat)));
        double pm10 = pm25 * 1.6, no2 = pm25 * 0.8, so2 = pm25 * 0.2, co = pm25 * 0.02;
        double o3 = 25 + 35 * Math.max(0, sunHeight(lat, lng, now));
        Map<String, Object> density = m("co", r1(co), "no2", r1(no2), "o3", r1(o3), "pm10", r1(pm10), "pm25", r1(pm25), "so2", r1(so2));
        Map<String, Object> index = m("co", r1(co * 50 / 4.4), "no2", r1(no2 * 50 / 53), "o3", r1(o3 * 50 / 54),
                "pm10", r1(pm10 * 50 / 54), "pm25", (double) pm25Aqi(pm25), "so2", r1(so2 * 50 / 35));
        return m("status", "ok", "data", m("aqi", pm25Aqi(pm25), "name", pl.name, "update_time",
                Instant.ofEpochSecond(now - Math.floorMod(now, 3600)).atZone(pl.zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "lat", lat, "lng", lng, "detail_aqi", index, "detail_density", density));
    }

    /** The US AQI of a PM2.5 concentration (µg/m³), by the usual breakpoints. */
    private static int pm25Aqi(double c) {
        double[][] b = {{0, 12, 0, 50}, {12.1, 35.4, 51, 100}, {35.5, 55.4, 101, 150}, {55.5, 150.4, 151, 200},
                {150.5, 250.4, 201, 300}, {250.5, 500.4, 301, 500}};
        for (double[] k : b) {
            if (c <= k[1]) return (int) Math.round(k[2] + (Math.max(c, k[0]) - k[0]) * (k[3] - k[2]) / (k[1] - k[0]));
        }
        return 500;
    }

    /**
     * GET /radar?time&lat&lng&zoom&tips&play&token: the radar page. Its settings hold the literal
     * defaults the app replaces ("lat", 34.4 ...); the frames are the last two hours up to time.
     */
    Object radar(StubServer.Req r) {
        long time = Long.parseLong(r.s("time", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder frames = new StringBuilder();
        for (int i = 11; i >= 0; i--) frames.append(time - Math.floorMod(time, 600) - i * 600L).append(i > 0 ? ", " : "");
        return "<!DOCTYPE html><html><body style=\"margin:0;background:#1d3f5e;color:#fff\"><div id=\"f\"></div><script>\n"
                + "var settings = new Map([[\"lat\", 34.4], [\"lng\", -118.56], [\"zoom\", 6], [\"tips\", 1], [\"play\", 2]]);\n"
                + "var frames = [" + frames + "], i = 0;\nsetInterval(function () { document.getElementById('f').textContent =\n"
                + "  settings.get('lat') + ', ' + settings.get('lng') + ' ' + new Date(frames[i] * 1000).toLocaleTimeString();\n"
                + "  if (settings.get('play') > 0) i = (i + 1) % frames.length; }, 500);\n</script></body></html>\n";
    }
}

/*
 * Stand-in for the geonames web service, for development and tests (there is no network here).
 * It answers the two requests the geonames client makes for AlertImpl:
 *   /countrycode?lat=..&lng=..  -> the country code as one text line (empty where no country is known)
 *   /timezone?lat=..&lng=..     -> <geonames><timezone> with countryCode, timezoneId, gmtOffset, dstOffset
 * Both are computed from the coordinates: a few countries by their bounding boxes, the US zones by
 * longitude, elsewhere the whole-hour Etc/GMT zone of the longitude.
 * Start: java stubs/geonames/GeoNamesStandIn.java [port]   (default 8095, bound to 127.0.0.1)
 * Point the client at it with WebService.setGeoNamesServer("127.0.0.1:8095").
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

public class GeoNamesStandIn {

    // code, south, north, west, east
    private static final Object[][] COUNTRIES = {
        {"US", 24.5, 49.0, -125.0, -66.9},
        {"CA", 49.0, 83.0, -141.0, -52.6},
        {"MX", 14.5, 32.7, -118.4, -86.7},
        {"GB", 49.9, 58.7, -8.2, 1.8},
    };

    static String countryCode(double lat, double lng) {
        for (Object[] c : COUNTRIES) {
            // Only four boxes: points in Alaska or Hawaii give no code here, though geonames gives
            // them US.
            if (lat >= (double) c[1] && lat < (double) c[2] && lng >= (double) c[3] && lng <= (double) c[4]) {
                return (String) c[0];
            }
        }
        return "";
    }

    static String timezoneId(String country, double lng) {
        if (country.equals("US")) {
            if (lng > -87.5) return "America/New_York";
            if (lng > -101.0) return "America/Chicago";
            if (lng > -114.5) return "America/Denver";
            return "America/Los_Angeles";
        }
        if (country.equals("GB")) return "Europe/London";
        int hours = (int) Math.round(lng / 15.0);
        return hours == 0 ? "Etc/GMT" : "Etc/GMT" + (hours > 0 ? "-" : "+") + Math.abs(hours);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/countrycode", ex -> {
            Map<String, String> p = query(ex);
            reply(ex, "text/plain", countryCode(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))) + "\n");
        });
        server.createContext("/timezone", ex -> {
            Map<String, String> p = query(ex);
            double lat = Double.parseDouble(p.get("lat"));
            double lng = Double.parseDouble(p.get("lng"));
            String country = countryCode(lat, lng);
            ZoneId zone = ZoneId.of(timezoneId(country, lng));
            Instant now = Instant.now();
            // Standard and current offsets at this moment, unlike geonames, whose gmtOffset and
            // dstOffset are the offsets on 1 January and 1 July.
            double offset = zone.getRules().getStandardOffset(now).getTotalSeconds() / 3600.0;
            double dst = zone.getRules().getOffset(now).getTotalSeconds() / 3600.0;
            reply(ex, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<geonames><timezone>"
                    + "<countryCode>" + country + "</countryCode><lat>" + lat + "</lat><lng>" + lng + "</lng>"
                    + "<timezoneId>" + zone.getId() + "</timezoneId>"
                    + "<gmtOffset>" + offset + "</gmtOffset><dstOffset>" + dst + "</dstOffset>"
                    + "</timezone></geonames>\n");
        });
        server.start();
        System.out.println("geonames stand-in on 127.0.0.1:" + port);
    }
}

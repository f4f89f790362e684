// Stand-in for the weather services the weather screen calls: Open-Meteo's forecast, air quality and
// place search, the US weather service's active alerts and the Bing and Google news feeds. It answers
// from the data under stubs/standin/data/<host>/: the forecast and air quality of a few places (the
// one nearest to the asked point, within 50 km; its days moved to start today, for the days asked;
// in °F, mph and inches when asked), the places a name search finds, the alerts whose area holds the
// point and the stories whose words match the query.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends each of six registered paths to a handler chosen by Host header. The handlers reread the
 * JSON files under the data folder on every request, so nothing is cached between requests. Unlike
 * the real services, an answer only ever holds what those files hold, reshaped: forecast days are
 * shifted and filtered, units are converted by fixed factors, alerts are matched by bounding box
 * and stories by word containment.
 */
final class WeatherStandIn {
    private final Path data;

    private WeatherStandIn(Path data) {
        this.data = data;
    }

    /** Serves the weather services' paths of [server] from [data]. */
    static void register(HttpServer server, Path data) {
        WeatherStandIn weather = new WeatherStandIn(data);
        for (String path : new String[] {"/v1/forecast", "/v1/air-quality", "/v1/search", "/alerts/active", "/news/search", "/rss/search"}) {
            server.createContext(path, weather::serve);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Map<String, List<String>> query = queryParameters(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (host.equals("api.open-meteo.com") && path.equals("/v1/forecast")) {
                forecast(exchange, query);
            } else if (host.equals("air-quality-api.open-meteo.com") && path.equals("/v1/air-quality")) {
                airQuality(exchange, query);
            } else if (host.equals("geocoding-api.open-meteo.com") && path.equals("/v1/search")) {
                search(exchange, query);
            } else if (host.equals("api.weather.gov") && path.equals("/alerts/active")) {
                alerts(exchange, query);
            } else if (host.equals("www.bing.com") && path.equals("/news/search")) {
                send(exchange, 200, "application/rss+xml", rss("Bing: " + first(query, "q"), stories(first(query, "q")), true));
            } else if (host.equals("news.google.com") && path.equals("/rss/search")) {
                send(exchange, 200, "application/rss+xml", rss("Google News: " + first(query, "q"), stories(first(query, "q")), false));
            } else {
                send(exchange, 404, "text/plain", "no " + host + path);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", "bad data: " + e.getMessage());
        }
    }

    // --- Open-Meteo ---

    private void forecast(HttpExchange exchange, Map<String, List<String>> query) throws IOException, JSONException {
        JSONObject place = nearest(data.resolve("api.open-meteo.com"), query);
        // The real service answers any valid coordinate from its model grid; here a point more
        // than 50 km from every held place gets this 400.
        if (place == null) {
            send(exchange, 400, "application/json", "{\"error\":true,\"reason\":\"No forecast is held for this point\"}");
            return;
        }
        boolean fahrenheit = "fahrenheit".equals(first(query, "temperature_unit"));
        // Only mph is recognised; Open-Meteo's other wind units, such as kn or ms, leave the
        // values here in km/h. Likewise only fahrenheit and inch change temperature and
        // precipitation.
        boolean mph = "mph".equals(first(query, "wind_speed_unit"));
        boolean inch = "inch".equals(first(query, "precipitation_unit"));
        // The real answer also carries generationtime_ms, elevation, utc_offset_seconds and a
        // units object for each block; this one holds only these three fields and the asked
        // blocks.
        JSONObject answer = new JSONObject()
                .put("latitude", place.getDouble("latitude")).put("longitude", place.getDouble("longitude"))
                .put("timezone", place.getString("timezone"));
        // As the service does, the days start today in the place's time zone: the file's days move by
        // as many days as its "current" lies before today, and the series keep the days asked for
        // (past_days before today, forecast_days from today on, 7 by default).
        LocalDate today = LocalDate.now(ZoneId.of(place.getString("timezone")));
        // Open-Meteo takes times and day boundaries from the timezone query parameter (GMT by
        // default); this stub ignores that parameter and always uses the place file's zone.
        long shift = ChronoUnit.DAYS.between(LocalDate.parse(place.getJSONObject("current").getString("time").substring(0, 10)), today);
        LocalDate from = today.minusDays(Integer.parseInt(first(query, "past_days") == null ? "0" : first(query, "past_days")));
        LocalDate to = today.plusDays(Integer.parseInt(first(query, "forecast_days") == null ? "7" : first(query, "forecast_days")) - 1);
        // Only the blocks asked for, with their values in the units asked for.
        for (String block : new String[] {"current", "hourly", "daily", "minutely_15"}) {
            // Open-Meteo returns only the variables named in each block's parameter. Here the
            // parameter only has to be present, and every variable the place file holds for that
            // block comes back, whatever was asked.
            if (first(query, block) == null || !place.has(block)) continue;
            JSONObject values = place.getJSONObject(block);
            JSONArray times = values.optJSONArray("time");
            JSONObject converted = new JSONObject();
            for (String name : values.keySet()) {
                Object value = convert(name, shifted(values.get(name), shift), fahrenheit, mph, inch);
                if (times != null && value instanceof JSONArray) {
                    JSONArray kept = new JSONArray();
                    for (int i = 0; i < times.length(); i++) {
                        LocalDate day = LocalDate.parse(times.getString(i).substring(0, 10)).plusDays(shift);
                        if (!day.isBefore(from) && !day.isAfter(to)) kept.put(((JSONArray) value).get(i));
                    }
                    value = kept;
                }
                converted.put(name, value);
            }
            answer.put(block, converted);
        }
        send(exchange, 200, "application/json", answer.toString());
    }

    private void airQuality(HttpExchange exchange, Map<String, List<String>> query) throws IOException, JSONException {
        JSONObject place = nearest(data.resolve("air-quality-api.open-meteo.com"), query);
        if (place == null) {
            send(exchange, 400, "application/json", "{\"error\":true,\"reason\":\"No air quality is held for this point\"}");
            return;
        }
        JSONObject current = new JSONObject();
        String asked = first(query, "current");
        for (String name : asked == null ? new String[0] : asked.split(",")) {
            if (place.getJSONObject("current").has(name)) current.put(name, place.getJSONObject("current").get(name));
        }
        // The real air quality answer also gives coordinates, time zone, current time and interval
        // and a units object; this one has only the asked variables that the file holds.
        send(exchange, 200, "application/json", new JSONObject().put("current", current).toString());
    }

    private void search(HttpExchange exchange, Map<String, List<String>> query) throws IOException, JSONException {
        String name = String.valueOf(first(query, "name")).trim().toLowerCase(Locale.ROOT);
        int count = Integer.parseInt(first(query, "count") == null ? "10" : first(query, "count"));
        JSONArray places = new JSONArray(read(data.resolve("geocoding-api.open-meteo.com").resolve("places.json")));
        JSONArray found = new JSONArray();
        for (int i = 0; i < places.length() && found.length() < count; i++) {
            JSONObject place = places.getJSONObject(i);
            // This is a case-insensitive prefix match on the name alone. Open-Meteo's geocoding
            // also matches postal codes and matches fuzzily, so a search it would answer may find
            // nothing here.
            if (!name.isEmpty() && place.getString("name").toLowerCase(Locale.ROOT).startsWith(name)) found.put(place);
        }
        // generationtime_ms is a fixed 0.2 rather than a measured time.
        JSONObject answer = new JSONObject().put("generationtime_ms", 0.2);
        // As the real service does, no match leaves "results" out.
        if (found.length() > 0) answer.put("results", found);
        send(exchange, 200, "application/json", answer.toString());
    }

    /** The place file (of [dir]) nearest to the asked latitude and longitude, if within 50 km. */
    private static JSONObject nearest(Path dir, Map<String, List<String>> query) throws IOException, JSONException {
        double lat = Double.parseDouble(first(query, "latitude"));
        double lon = Double.parseDouble(first(query, "longitude"));
        JSONObject best = null;
        double bestKm = 50;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                JSONObject place = new JSONObject(read(file));
                double km = distanceKm(lat, lon, place.getDouble("latitude"), place.getDouble("longitude"));
                if (km <= bestKm) {
                    best = place;
                    bestKm = km;
                }
            }
        }
        return best;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A date or time (or each of a series) moved by [days] days; other values as they are. */
    private static Object shifted(Object value, long days) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray series = (JSONArray) value, out = new JSONArray();
            for (int i = 0; i < series.length(); i++) out.put(shifted(series.get(i), days));
            return out;
        }
        if (!(value instanceof String) || !((String) value).matches("\\d{4}-\\d{2}-\\d{2}.*")) return value;
        String text = (String) value;
        return LocalDate.parse(text.substring(0, 10)).plusDays(days) + text.substring(10);
    }

    /** A value (or each value of a series) of the field [name], in the units asked for. */
    private static Object convert(String name, Object value, boolean fahrenheit, boolean mph, boolean inch) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray series = (JSONArray) value, out = new JSONArray();
            for (int i = 0; i < series.length(); i++) out.put(convert(name, series.get(i), fahrenheit, mph, inch));
            return out;
        }
        if (!(value instanceof Number)) return value;
        double v = ((Number) value).doubleValue();
        if (fahrenheit && (name.startsWith("temperature") || name.startsWith("apparent_temperature") || name.startsWith("dew_point"))) {
            return Math.round((v * 9 / 5 + 32) * 10) / 10.0;
        }
        if (mph && name.startsWith("wind_") && !name.startsWith("wind_direction")) return Math.round(v / 1.609344 * 10) / 10.0;
        if (inch && (name.startsWith("rain") || name.startsWith("precipitation") && !name.startsWith("precipitation_probability"))) {
            return Math.round(v / 25.4 * 1000) / 1000.0;
        }
        // Snowfall is given in cm.
        if (inch && name.startsWith("snowfall")) return Math.round(v / 2.54 * 1000) / 1000.0;
        return value;
    }

    // --- the US weather service ---

    private void alerts(HttpExchange exchange, Map<String, List<String>> query) throws IOException, JSONException {
        String[] point = String.valueOf(first(query, "point")).split(",");
        double lat = Double.parseDouble(point[0]), lon = Double.parseDouble(point[1]);
        JSONArray all = new JSONObject(read(data.resolve("api.weather.gov").resolve("alerts.json"))).getJSONArray("features");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            // The alert's area is the box around its polygon's corners.
            JSONArray ring = all.getJSONObject(i).getJSONObject("geometry").getJSONArray("coordinates").getJSONArray(0);
            double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
            for (int j = 0; j < ring.length(); j++) {
                double x = ring.getJSONArray(j).getDouble(0), y = ring.getJSONArray(j).getDouble(1);
                minLon = Math.min(minLon, x); maxLon = Math.max(maxLon, x);
                minLat = Math.min(minLat, y); maxLat = Math.max(maxLat, y);
            }
            if (lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon) found.put(all.getJSONObject(i));
        }
        send(exchange, 200, "application/geo+json", new JSONObject().put("type", "FeatureCollection").put("features", found).toString());
    }

    // --- news ---

    /**
     * The stories that match [query]: one of its "OR" alternatives has all its words in the story's
     * title or description ("when:" limits are left out), newest first.
     */
    private List<JSONObject> stories(String query) throws IOException, JSONException {
        JSONArray all = new JSONArray(read(data.resolve("www.bing.com").resolve("stories.json")));
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject story = all.getJSONObject(i);
            String text = (story.getString("title") + " " + story.optString("description")).toLowerCase(Locale.ROOT);
            for (String alternative : String.valueOf(query).split(" OR ")) {
                boolean all_ = true;
                for (String word : alternative.toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (!word.isEmpty() && !word.contains(":") && !text.contains(word)) all_ = false;
                }
                if (all_) {
                    found.add(story);
                    break;
                }
            }
        }
        found.sort((a, b) -> b.optString("published").compareTo(a.optString("published")));
        return found;
    }

    /** The stories as an RSS feed; Bing's items carry the source and picture in its News: fields. */
    private static String rss(String title, List<JSONObject> stories, boolean bing) throws JSONException {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss version=\"2.0\"");
        out.append(bing ? " xmlns:News=\"https://www.bing.com/news/search?q=&amp;format=rss\">" : ">");
        out.append("<channel><title>").append(xml(title)).append("</title>");
        DateTimeFormatter rfc1123 = DateTimeFormatter.RFC_1123_DATE_TIME;
        for (JSONObject story : stories) {
            out.append("<item><title>").append(xml(story.getString("title"))).append("</title>")
                    .append("<link>").append(xml(story.getString("link"))).append("</link>")
                    .append("<description>").append(xml(story.optString("description"))).append("</description>")
                    .append("<pubDate>").append(rfc1123.format(ZonedDateTime.parse(story.getString("published")).withZoneSameInstant(ZoneOffset.UTC))).append("</pubDate>");
            if (bing) {
                out.append("<News:Source>").append(xml(story.getString("source"))).append("</News:Source>");
                if (!story.optString("image").isEmpty()) out.append("<News:Image>").append(xml(story.getString("image"))).append("</News:Image>");
            } else {
                out.append("<source url=\"").append(xml(story.getString("link"))).append("\">").append(xml(story.getString("source"))).append("</source>");
            }
            out.append("</item>");
        }
        return out.append("</channel></rss>").toString();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // --- helpers ---

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Map<String, List<String>> queryParameters(String query) {
        Map<String, List<String>> parameters = new java.util.HashMap<>();
        if (query == null || query.isEmpty()) return parameters;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            parameters.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return parameters;
    }

    private static String read(Path file) throws IOException {
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}

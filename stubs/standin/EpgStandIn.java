// Stand-in for the TV guide's services: the EPG's region pages (epg.example/guide/<region>.json,
// the region index epg.json is a plain data file) and the channel server's locked channels
// (tv.channels.example/channel/locked/<key>.json). A region's data file holds each channel's daily
// line-up in the region's local time; a page answers the shows that overlap the asked window
// ("start" in epoch ms and "hours"), each running until the next one starts. A locked channel's
// data file holds the grid it plays every day; the answer lists it for yesterday, today and
// tomorrow in the channel server's time zone.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EpgStandIn {
    private static final ZoneId CHANNEL_SERVER_ZONE = ZoneId.of("America/Toronto");

    private final Path data;

    private EpgStandIn(Path data) {
        this.data = data;
    }

    /** Serves the guide's paths of [server] from [data]. */
    static void register(HttpServer server, Path data) {
        EpgStandIn epg = new EpgStandIn(data);
        server.createContext("/guide/", epg::serve);
        server.createContext("/channel/locked/", epg::serve);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Path file = data.resolve(host).resolve(path.replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(data.resolve(host)) || !Files.isRegularFile(file)) {
                StandInServer.send(exchange, 404, "text/plain", "no " + host + path);
            } else if (host.equals("epg.example")) {
                Map<String, List<String>> query = StandInServer.queryParameters(exchange.getRequestURI().getRawQuery());
                long start = Long.parseLong(first(query, "start", String.valueOf(System.currentTimeMillis())));
                long end = start + Long.parseLong(first(query, "hours", "6")) * 3_600_000L;
                StandInServer.send(exchange, 200, "application/json", window(read(file), start, end).toString());
            } else {
                StandInServer.send(exchange, 200, "application/json", days(read(file)).toString());
            }
        } catch (JSONException | NumberFormatException e) {
            StandInServer.send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    /** The shows of the region file [region] that overlap [start, end): {"channels": {id: [shows]}}. */
    private static JSONObject window(JSONObject region, long start, long end) throws JSONException {
        ZoneId zone = ZoneId.of(region.getString("timezone"));
        LocalDate first = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(start), zone).minusDays(1);
        LocalDate last = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(end), zone).plusDays(1);
        JSONObject lineups = region.getJSONObject("channels");
        JSONObject channels = new JSONObject();
        for (java.util.Iterator<String> ids = lineups.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONArray lineup = lineups.getJSONArray(id);
            JSONArray shows = new JSONArray();
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
                for (int i = 0; i < lineup.length(); i++) {
                    JSONArray show = lineup.getJSONArray(i);
                    long from = at(day, show.getString(0), zone);
                    // The last show of a day runs until the first one of the next.
                    long to = i + 1 < lineup.length() ? at(day, lineup.getJSONArray(i + 1).getString(0), zone)
                            : at(day.plusDays(1), lineup.getJSONArray(0).getString(0), zone);
                    if (to > start && from < end) {
                        shows.put(new JSONObject().put("title", show.getString(1)).put("start", from).put("end", to));
                    }
                }
            }
            channels.put(id, shows);
        }
        return new JSONObject().put("start", start).put("end", end).put("channels", channels);
    }

    private static long at(LocalDate day, String time, ZoneId zone) {
        return day.atTime(LocalTime.parse(time)).atZone(zone).toInstant().toEpochMilli();
    }

    /** The daily grid of a locked channel's file for yesterday, today and tomorrow: {"days": {date: grid}}. */
    private static JSONObject days(JSONObject channel) throws JSONException {
        LocalDate today = LocalDate.now(CHANNEL_SERVER_ZONE);
        JSONObject days = new JSONObject();
        for (int i = -1; i <= 1; i++) {
            days.put(today.plusDays(i).toString(), channel.getJSONArray("grid"));
        }
        return new JSONObject().put("days", days);
    }

    private static String first(Map<String, List<String>> query, String name, String fallback) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? fallback : values.get(0);
    }

    private static JSONObject read(Path file) throws IOException, JSONException {
        return new JSONObject(Files.readString(file, StandardCharsets.UTF_8));
    }
}

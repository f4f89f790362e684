// Stand-in for Google Cloud Firestore's REST API (https://firestore.googleapis.com/v1/projects/<project>/
// databases/(default)/documents...), as far as the app calls it: get a document, create one in a collection
// (POST, with a generated id or ?documentId=), patch one (PATCH, or POST with X-HTTP-Method-Override: PATCH;
// updateMask.fieldPaths limits the fields set), delete one, and runQuery with the from / where / orderBy /
// limit / offset that the code sends. Documents live in memory for one run, one store for every project id;
// each JSON file under stubs/standin/data/firestore.googleapis.com/ seeds some ({"collection/id": {fields}}).
// Security rules are not checked.
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FirestoreStandIn {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Path below ".../documents/" -> the stored document ({name suffix, fields, createTime, updateTime}). */
    private final Map<String, JSONObject> documents = new TreeMap<>();

    FirestoreStandIn(Path seeds) throws IOException, JSONException {
        if (!Files.isDirectory(seeds)) return;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(seeds, "*.json")) {
            for (Path file : files) {
                JSONObject seed = new JSONObject(Files.readString(file));
                for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                    String path = it.next();
                    store(path, seed.getJSONObject(path), true);
                }
            }
        }
    }

    synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        int at = path.indexOf("/documents");
        if (!path.startsWith("/v1/projects/") || at < 0) {
            StandInServer.sendError(exchange, 404, "NOT_FOUND", "no such resource " + path);
            return;
        }
        String root = path.substring("/v1/".length(), at + "/documents".length());
        String rest = URLDecoder.decode(path.substring(at + "/documents".length()), StandardCharsets.UTF_8).replaceFirst("^/", "");
        Map<String, List<String>> query = StandInServer.queryParameters(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        if ("POST".equals(method) && override != null) method = override.toUpperCase();
        try {
            if (rest.endsWith(":runQuery") && "POST".equals(method)) {
                String parent = rest.substring(0, rest.length() - ":runQuery".length());
                JSONObject body = new JSONObject(StandInServer.body(exchange));
                StandInServer.send(exchange, 200, "application/json", runQuery(root, parent, body.getJSONObject("structuredQuery")).toString());
            } else if ("GET".equals(method)) {
                JSONObject document = documents.get(rest);
                if (document == null) StandInServer.sendError(exchange, 404, "NOT_FOUND", "Document \"" + root + "/" + rest + "\" not found.");
                else StandInServer.send(exchange, 200, "application/json", named(root, rest, document).toString());
            } else if ("POST".equals(method)) {
                // A collection's path has an odd number of segments.
                if (rest.isEmpty() || rest.split("/").length % 2 == 0) {
                    StandInServer.sendError(exchange, 400, "INVALID_ARGUMENT", "Document parent name \"" + rest + "\" lacks \"/\" at index 0.");
                    return;
                }
                String id = first(query, "documentId");
                String target = rest + "/" + (id != null ? id : newId());
                if (documents.containsKey(target)) {
                    StandInServer.sendError(exchange, 409, "ALREADY_EXISTS", "Document already exists: " + root + "/" + target);
                    return;
                }
                JSONObject body = new JSONObject(StandInServer.body(exchange));
                StandInServer.send(exchange, 200, "application/json", named(root, target, store(target, body.optJSONObject("fields"), true)).toString());
            } else if ("PATCH".equals(method)) {
                // The currentDocument precondition is not read here, for a PATCH or a DELETE,
                // unlike Firestore, which fails the write when it isn't met.
                JSONObject body = new JSONObject(StandInServer.body(exchange));
                List<String> mask = query.get("updateMask.fieldPaths");
                JSONObject fields = body.optJSONObject("fields") != null ? body.getJSONObject("fields") : new JSONObject();
                JSONObject old = documents.get(rest);
                if (mask != null) {
                    // Only the masked fields change: each is set from the body, or removed when the body has none.
                    JSONObject merged = new JSONObject(old != null ? old.getJSONObject("fields").toString() : "{}");
                    for (String maskPath : mask) {
                        // A backquoted name (`a.b`) is one field, whatever it holds.
                        String field = maskPath.startsWith("`") && maskPath.endsWith("`") && maskPath.length() > 1
                                ? maskPath.substring(1, maskPath.length() - 1).replace("\\`", "`").replace("\\\\", "\\") : maskPath;
                        // A dotted mask path is one top-level name here, unlike Firestore, which
                        // sets or removes the nested field b of map a for a.b.
                        if (fields.has(field)) merged.put(field, fields.get(field));
                        else merged.remove(field);
                    }
                    fields = merged;
                }
                StandInServer.send(exchange, 200, "application/json", named(root, rest, store(rest, fields, old == null)).toString());
            } else if ("DELETE".equals(method)) {
                documents.remove(rest);
                StandInServer.send(exchange, 200, "application/json", "{}");
            } else {
                StandInServer.sendError(exchange, 405, "INVALID_ARGUMENT", "method not allowed");
            }
        } catch (JSONException e) {
            StandInServer.sendError(exchange, 400, "INVALID_ARGUMENT", "Invalid JSON payload received. " + e.getMessage());
        }
    }

    private JSONObject store(String path, JSONObject fields, boolean created) throws JSONException {
        String now = Instant.now().toString();
        JSONObject old = documents.get(path);
        JSONObject document = new JSONObject()
                .put("fields", fields != null ? fields : new JSONObject())
                .put("createTime", created || old == null ? now : old.getString("createTime"))
                .put("updateTime", now);
        documents.put(path, document);
        return document;
    }

    private static JSONObject named(String root, String path, JSONObject document) throws JSONException {
        return new JSONObject(document.toString()).put("name", root + "/" + path);
    }

    private static String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return id.toString();
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The documents of the query's collection under [parent] that pass its filter, in its order, cut to its offset and limit. */
    private JSONArray runQuery(String root, String parent, JSONObject query) throws JSONException {
        JSONObject from = query.getJSONArray("from").getJSONObject(0);
        String collectionId = from.getString("collectionId");
        boolean allDescendants = from.optBoolean("allDescendants", false);
        String prefix = parent.isEmpty() ? "" : parent + "/";
        JSONArray orderBy = query.optJSONArray("orderBy") != null ? query.getJSONArray("orderBy") : new JSONArray();
        List<String> matches = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) continue;
            String[] below = path.substring(prefix.length()).split("/");
            // The document's own collection is the second-last segment; without allDescendants it sits right below the parent.
            if (!collectionId.equals(below[below.length - 2]) || (!allDescendants && below.length != 2)) continue;
            JSONObject fields = entry.getValue().getJSONObject("fields");
            if (query.has("where") && !matches(query.getJSONObject("where"), fields)) continue;
            // A field that is ordered on must be there.
            boolean ordered = true;
            for (int i = 0; i < orderBy.length(); i++) {
                if (field(fields, orderBy.getJSONObject(i).getJSONObject("field").getString("fieldPath")) == null) ordered = false;
            }
            if (ordered) matches.add(path);
        }
        // Ties fall back to the document path in ascending order here, and no implicit order on
        // inequality fields is added, unlike Firestore, which breaks ties by document name in the
        // last orderBy's direction and orders first by any inequality field.
        matches.sort((a, b) -> {
            for (int i = 0; i < orderBy.length(); i++) {
                JSONObject order = orderBy.optJSONObject(i);
                String fieldPath = order.optJSONObject("field").optString("fieldPath");
                int c = compare(field(documents.get(a).optJSONObject("fields"), fieldPath), field(documents.get(b).optJSONObject("fields"), fieldPath));
                if (c != 0) return "DESCENDING".equals(order.optString("direction")) ? -c : c;
            }
            return a.compareTo(b);
        });
        int offset = Math.min(query.optInt("offset", 0), matches.size());
        int limit = query.has("limit") ? limit(query.get("limit")) : Integer.MAX_VALUE;
        String readTime = Instant.now().toString();
        JSONArray result = new JSONArray();
        for (String path : matches.subList(offset, Math.min(matches.size(), offset + Math.max(0, limit)))) {
            // Every field is returned, and a select projection in the query is ignored here,
            // unlike Firestore, which returns only the selected fields.
            result.put(new JSONObject().put("document", named(root, path, documents.get(path))).put("readTime", readTime));
        }
        // An empty result still reports its read time.
        if (result.length() == 0) result.put(new JSONObject().put("readTime", readTime));
        return result;
    }

    /** The limit is a number, or an Int32Value wrapper ({"value": n}). */
    private static int limit(Object limit) {
        return limit instanceof JSONObject ? ((JSONObject) limit).optInt("value", Integer.MAX_VALUE) : ((Number) limit).intValue();
    }

    private static boolean matches(JSONObject filter, JSONObject fields) throws JSONException {
        if (filter.has("compositeFilter")) {
            JSONObject composite = filter.getJSONObject("compositeFilter");
            JSONArray filters = composite.getJSONArray("filters");
            boolean or = "OR".equals(composite.optString("op"));
            for (int i = 0; i < filters.length(); i++) {
                if (matches(filters.getJSONObject(i), fields) == or) return or;
            }
            return !or;
        }
        if (filter.has("unaryFilter")) {
            JSONObject unary = filter.getJSONObject("unaryFilter");
            JSONObject value = field(fields, unary.getJSONObject("field").getString("fieldPath"));
            boolean isNull = value != null && value.has("nullValue");
            boolean isNaN = value != null && value.has("doubleValue") && Double.isNaN(value.optDouble("doubleValue"));
            switch (unary.getString("op")) {
                case "IS_NULL": return isNull;
                case "IS_NOT_NULL": return value != null && !isNull;
                case "IS_NAN": return isNaN;
                case "IS_NOT_NAN": return value != null && !isNaN;
                default: return false;
            }
        }
        JSONObject fieldFilter = filter.getJSONObject("fieldFilter");
        JSONObject value = field(fields, fieldFilter.getJSONObject("field").getString("fieldPath"));
        JSONObject wanted = fieldFilter.getJSONObject("value");
        String op = fieldFilter.getString("op");
        if (value == null) return false;
        switch (op) {
            case "EQUAL": return compare(value, wanted) == 0;
            case "NOT_EQUAL": return !value.has("nullValue") && compare(value, wanted) != 0;
            case "LESS_THAN": return sameKind(value, wanted) && compare(value, wanted) < 0;
            case "LESS_THAN_OR_EQUAL": return sameKind(value, wanted) && compare(value, wanted) <= 0;
            case "GREATER_THAN": return sameKind(value, wanted) && compare(value, wanted) > 0;
            case "GREATER_THAN_OR_EQUAL": return sameKind(value, wanted) && compare(value, wanted) >= 0;
            case "ARRAY_CONTAINS": return contains(values(value), wanted);
            case "IN": return contains(values(wanted), value);
            case "NOT_IN": return !value.has("nullValue") && !contains(values(wanted), value);
            case "ARRAY_CONTAINS_ANY": {
                JSONArray any = values(wanted);
                for (int i = 0; i < any.length(); i++) if (contains(values(value), any.getJSONObject(i))) return true;
                return false;
            }
            default: return false;
        }
    }

    private static JSONArray values(JSONObject value) {
        JSONObject array = value.optJSONObject("arrayValue");
        JSONArray values = array != null ? array.optJSONArray("values") : null;
        return values != null ? values : new JSONArray();
    }

    private static boolean contains(JSONArray values, JSONObject wanted) {
        for (int i = 0; i < values.length(); i++) if (compare(values.optJSONObject(i), wanted) == 0) return true;
        return false;
    }

    /** The value at a dotted field path (a.b is field b of map a), or null when it is missing. */
    private static JSONObject field(JSONObject fields, String fieldPath) {
        // A backquoted name is still split at its dots here, unlike Firestore, where `a.b` names
        // one field.
        String[] parts = fieldPath.split("\\.");
        JSONObject value = null;
        for (String part : parts) {
            if (fields == null) return null;
            value = fields.optJSONObject(part.replace("`", ""));
            if (value == null) return null;
            JSONObject map = value.optJSONObject("mapValue");
            fields = map != null ? map.optJSONObject("fields") : null;
        }
        return value;
    }

    /** Firestore's order of value kinds: null, booleans, numbers, timestamps, strings, bytes, references, points, arrays, maps. */
    private static int rank(JSONObject value) {
        if (value.has("nullValue")) return 0;
        if (value.has("booleanValue")) return 1;
        if (value.has("integerValue") || value.has("doubleValue")) return 2;
        if (value.has("timestampValue")) return 3;
        if (value.has("stringValue")) return 4;
        if (value.has("bytesValue")) return 5;
        if (value.has("referenceValue")) return 6;
        if (value.has("geoPointValue")) return 7;
        if (value.has("arrayValue")) return 8;
        return 9;
    }

    private static boolean sameKind(JSONObject a, JSONObject b) {
        return rank(a) == rank(b);
    }

    private static int compare(JSONObject a, JSONObject b) {
        int kind = Integer.compare(rank(a), rank(b));
        if (kind != 0) return kind;
        switch (rank(a)) {
            case 0: return 0;
            case 1: return Boolean.compare(a.optBoolean("booleanValue"), b.optBoolean("booleanValue"));
            // Integers are compared as doubles here, so large ones can tie, and NaN sorts after
            // every number, unlike Firestore, which compares integers exactly and puts NaN before
            // all other numbers.
            case 2: return Double.compare(number(a), number(b));
            case 3: return Instant.parse(a.optString("timestampValue")).compareTo(Instant.parse(b.optString("timestampValue")));
            // Strings compare by UTF-16 code units here, unlike Firestore, which orders them by
            // their UTF-8 bytes; the two differ for characters outside the Basic Multilingual
            // Plane.
            case 4: return a.optString("stringValue").compareTo(b.optString("stringValue"));
            // Bytes compare as their base64 text here, unlike Firestore, which orders them by the
            // bytes themselves, so the order can differ.
            case 5: return a.optString("bytesValue").compareTo(b.optString("bytesValue"));
            case 6: return a.optString("referenceValue").compareTo(b.optString("referenceValue"));
            case 8: {
                JSONArray x = values(a), y = values(b);
                for (int i = 0; i < Math.min(x.length(), y.length()); i++) {
                    int c = compare(x.optJSONObject(i), y.optJSONObject(i));
                    if (c != 0) return c;
                }
                return Integer.compare(x.length(), y.length());
            }
            // Geopoints and maps compare by their JSON text here, unlike Firestore, which orders
            // geopoints by latitude then longitude and maps by their keys and values.
            default: return a.toString().compareTo(b.toString());
        }
    }

    private static double number(JSONObject value) {
        return value.has("integerValue") ? Double.parseDouble(value.optString("integerValue")) : value.optDouble("doubleValue");
    }
}

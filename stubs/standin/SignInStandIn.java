// Stand-in for Firebase's sign-in service: Identity Toolkit (https://identitytoolkit.googleapis.com/v1/
// accounts:signUp, accounts:signInWithPassword, accounts:update) and the secure token service
// (https://securetoken.googleapis.com/v1/token, refresh_token grant). It is not rebuilt: it keeps the
// accounts it was given (made with signUp, or listed in stubs/standin/data/identitytoolkit.googleapis.com/
// accounts.json as {"localId","email","password","displayName","customAttributes"}) for one run, signs in
// with the right password, changes a password, and hands out id tokens (JWT-shaped, unsigned, carrying the
// account's custom claims such as "admin", good for an hour) and refresh tokens. The API key is not checked.
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SignInStandIn {
    private static final long TOKEN_SECONDS = 3600;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Email (lower case) -> account {localId, email, password, displayName, customAttributes}. */
    private final Map<String, JSONObject> accounts = new HashMap<>();
    /** Id token -> its account's email; refresh token -> the same. */
    private final Map<String, String> idTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    SignInStandIn(Path seeds) throws IOException, JSONException {
        Path file = seeds.resolve("accounts.json");
        if (!Files.isRegularFile(file)) return;
        JSONArray list = new JSONArray(Files.readString(file));
        for (int i = 0; i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            accounts.put(account.getString("email").toLowerCase(), account);
        }
    }

    synchronized void serve(HttpExchange exchange, String host) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())) {
            StandInServer.sendError(exchange, 404, "NOT_FOUND", "no such resource " + path);
            return;
        }
        String text = StandInServer.body(exchange);
        try {
            if (host.startsWith("securetoken.")) {
                refresh(exchange, text);
                return;
            }
            JSONObject body = new JSONObject(text.isEmpty() ? "{}" : text);
            switch (path) {
                case "/v1/accounts:signUp": signUp(exchange, body); break;
                case "/v1/accounts:signInWithPassword": signIn(exchange, body); break;
                case "/v1/accounts:update": update(exchange, body); break;
                default: StandInServer.sendError(exchange, 404, "NOT_FOUND", "no such resource " + path);
            }
        } catch (JSONException e) {
            StandInServer.sendError(exchange, 400, "INVALID_ARGUMENT", "Invalid JSON payload received. " + e.getMessage());
        }
    }

    private void signUp(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        String email = body.optString("email").trim();
        String password = body.optString("password");
        // Firebase's signUp with neither email nor password creates an anonymous account; this
        // stub has no anonymous accounts and answers INVALID_EMAIL instead.
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) fail(exchange, "INVALID_EMAIL");
        else if (password.isEmpty()) fail(exchange, "MISSING_PASSWORD");
        else if (password.length() < 6) fail(exchange, "WEAK_PASSWORD : Password should be at least 6 characters");
        else if (accounts.containsKey(email.toLowerCase())) fail(exchange, "EMAIL_EXISTS");
        else {
            JSONObject account = new JSONObject().put("localId", randomText(28)).put("email", email)
                    .put("password", password).put("displayName", body.optString("displayName"));
            accounts.put(email.toLowerCase(), account);
            StandInServer.send(exchange, 200, "application/json", tokens(account, "identitytoolkit#SignupNewUserResponse").toString());
        }
    }

    private void signIn(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        String email = body.optString("email").trim();
        String password = body.optString("password");
        JSONObject account = accounts.get(email.toLowerCase());
        if (email.isEmpty()) fail(exchange, "INVALID_EMAIL");
        else if (password.isEmpty()) fail(exchange, "MISSING_PASSWORD");
        else if (account == null) fail(exchange, "EMAIL_NOT_FOUND");
        else if (!password.equals(account.getString("password"))) fail(exchange, "INVALID_PASSWORD");
        else StandInServer.send(exchange, 200, "application/json",
                tokens(account, "identitytoolkit#VerifyPasswordResponse").put("registered", true).toString());
    }

    private void update(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
        String email = idTokens.get(body.optString("idToken"));
        JSONObject account = email != null ? accounts.get(email) : null;
        if (account == null || expired(body.optString("idToken"))) {
            fail(exchange, "INVALID_ID_TOKEN");
            return;
        }
        if (body.has("password")) {
            String password = body.getString("password");
            if (password.length() < 6) {
                fail(exchange, "WEAK_PASSWORD : Password should be at least 6 characters");
                return;
            }
            account.put("password", password);
        }
        if (body.has("displayName")) account.put("displayName", body.getString("displayName"));
        JSONObject answer = new JSONObject().put("kind", "identitytoolkit#SetAccountInfoResponse")
                .put("localId", account.getString("localId")).put("email", account.getString("email"))
                .put("displayName", account.optString("displayName"));
        // A new password ends the old sign-ins: fresh tokens come back when asked for.
        if (body.has("password")) {
            idTokens.values().removeIf(email::equals);
            refreshTokens.values().removeIf(email::equals);
        }
        if (body.optBoolean("returnSecureToken", false)) {
            JSONObject fresh = tokens(account, "");
            answer.put("idToken", fresh.getString("idToken")).put("refreshToken", fresh.getString("refreshToken"))
                    .put("expiresIn", fresh.getString("expiresIn"));
        }
        StandInServer.send(exchange, 200, "application/json", answer.toString());
    }

    /** The refresh_token grant, sent as a form or as JSON; answers in the secure token service's snake case. */
    private void refresh(HttpExchange exchange, String text) throws IOException, JSONException {
        String grant;
        String refreshToken;
        if (text.trim().startsWith("{")) {
            JSONObject body = new JSONObject(text);
            grant = body.optString("grant_type");
            refreshToken = body.optString("refresh_token");
        } else {
            Map<String, List<String>> form = StandInServer.queryParameters(text);
            grant = form.containsKey("grant_type") ? form.get("grant_type").get(0) : "";
            refreshToken = form.containsKey("refresh_token") ? form.get("refresh_token").get(0) : "";
        }
        String email = refreshTokens.get(refreshToken);
        if (!"refresh_token".equals(grant)) fail(exchange, "INVALID_GRANT_TYPE");
        else if (refreshToken.isEmpty()) fail(exchange, "MISSING_REFRESH_TOKEN");
        else if (email == null) fail(exchange, "INVALID_REFRESH_TOKEN");
        else {
            JSONObject account = accounts.get(email);
            String idToken = idToken(account);
            // project_id is the fixed text YOUR_PROJECT_ID, where the real service gives the
            // Firebase project's own id.
            StandInServer.send(exchange, 200, "application/json", new JSONObject().put("access_token", idToken)
                    .put("expires_in", String.valueOf(TOKEN_SECONDS)).put("token_type", "Bearer")
                    .put("refresh_token", refreshToken).put("id_token", idToken)
                    .put("user_id", account.getString("localId")).put("project_id", "YOUR_PROJECT_ID").toString());
        }
    }

    private JSONObject tokens(JSONObject account, String kind) throws JSONException {
        String refreshToken = randomText(64);
        refreshTokens.put(refreshToken, account.getString("email").toLowerCase());
        return new JSONObject().put("kind", kind).put("localId", account.getString("localId"))
                .put("email", account.getString("email")).put("displayName", account.optString("displayName"))
                .put("idToken", idToken(account)).put("refreshToken", refreshToken).put("expiresIn", String.valueOf(TOKEN_SECONDS));
    }

    /** header.payload.signature, base64url: the payload holds the usual claims and the account's custom ones. */
    private String idToken(JSONObject account) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject(account.optString("customAttributes", "").isEmpty() ? "{}" : account.getString("customAttributes"));
        // iss and aud likewise carry the fixed YOUR_PROJECT_ID rather than a real project id.
        claims.put("iss", "https://securetoken.google.com/YOUR_PROJECT_ID").put("aud", "YOUR_PROJECT_ID")
                .put("user_id", account.getString("localId")).put("sub", account.getString("localId"))
                .put("email", account.getString("email")).put("iat", now).put("exp", now + TOKEN_SECONDS);
        if (!account.optString("displayName").isEmpty()) claims.put("name", account.getString("displayName"));
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        // The header names alg none and the third part is random text, not a signature. A verifier
        // that checks Firebase's RS256 signatures would reject these tokens, while code that only
        // decodes the payload reads them like real ones.
        String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "." + randomText(43);
        idTokens.put(token, account.getString("email").toLowerCase());
        return token;
    }

    private static boolean expired(String idToken) {
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8));
            return claims.getLong("exp") <= System.currentTimeMillis() / 1000;
        } catch (RuntimeException | JSONException e) {
            return true;
        }
    }

    private static String randomText(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes).substring(0, length);
    }

    /** Identity Toolkit's error form: status 400 and the code (with its detail) as the message. */
    private static void fail(HttpExchange exchange, String message) throws IOException {
        StandInServer.sendError(exchange, 400, "INVALID_ARGUMENT", message);
    }
}

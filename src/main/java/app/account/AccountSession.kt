package app.account

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * The signed-in account: who it is, and the Firebase id token that authorizes its requests. The
 * user and the refresh token are kept in the "account" preferences, so a sign-in survives a
 * restart; the id token itself lives only in memory, until it runs out.
 */
class AccountSession private constructor(context: Context) {

    /** Where the user and the refresh token are stored. */
    val prefs: SharedPreferences = context.applicationContext.getSharedPreferences("account", Context.MODE_PRIVATE)

    private val userFlow = MutableStateFlow(loadUser())

    /** The signed-in user, or null when no one is signed in. */
    internal val user: StateFlow<User?> = userFlow.asStateFlow()

    /** The current id token; null until one is fetched. */
    @Volatile
    var idToken: String? = null

    /** When [idToken] runs out, in epoch milliseconds. */
    @Volatile
    var idTokenExpiresAt: Long = 0L

    /** True when the signed-in user's token carries the admin claim. */
    fun isAdmin(): Boolean = userFlow.value != null && prefs.getBoolean("admin", false)

    /**
     * The id token of the signed-in user; null when no one is signed in. A token with a minute or
     * less left (or none yet, after a restart) is first exchanged for a new one with the stored
     * refresh token (securetoken token, grant refresh_token); when that fails, null.
     */
    suspend fun idToken(): String? {
        if (userFlow.value == null) return null
        if (idToken == null || System.currentTimeMillis() >= idTokenExpiresAt - 60_000L) refreshIdToken()
        val current = idToken ?: return null
        if (System.currentTimeMillis() >= idTokenExpiresAt - 60_000L) return null
        // The admin flag follows the claim of the token in use.
        val admin = isAdminToken(current)
        if (prefs.getBoolean("admin", false) != admin) prefs.edit().putBoolean("admin", admin).apply()
        return current
    }

    /** Exchanges the stored refresh token for a new id token; without one, or when refused, nothing changes. */
    private suspend fun refreshIdToken() {
        val refresh = prefs.getString("refresh", null)?.takeIf { it.isNotEmpty() } ?: return
        val answer = withContext(Dispatchers.IO) {
            runCatching {
                JSONObject(FirestoreClient.request(
                    "POST",
                    "https://securetoken.googleapis.com/v1/token?key=YOUR_API_KEY",
                    "grant_type=refresh_token&refresh_token=" + java.net.URLEncoder.encode(refresh, "UTF-8"),
                    "application/x-www-form-urlencoded",
                    null,
                ))
            }.getOrNull()
        } ?: return
        prefs.edit().putString("refresh", answer.optString("refresh_token", refresh)).apply()
        idToken = answer.getString("id_token")
        idTokenExpiresAt = System.currentTimeMillis() + (answer.optString("expires_in", "3600").toLongOrNull() ?: 3600L) * 1000
    }

    /**
     * Signs in with email and password (identitytoolkit accounts:signInWithPassword, as the
     * password change does), or with [create] makes the account first (accounts:signUp), and
     * keeps the user, the refresh token and the id token. Failures throw IOException with a
     * readable text.
     */
    suspend fun signIn(email: String, password: String, create: Boolean) {
        val answer = withContext(Dispatchers.IO) {
            try {
                FirestoreClient.postJson(
                    "https://identitytoolkit.googleapis.com/v1/accounts:" + (if (create) "signUp" else "signInWithPassword") + "?key=YOUR_API_KEY",
                    null,
                    JSONObject().put("email", email.trim()).put("password", password).put("returnSecureToken", true),
                )
            } catch (e: ApiException) {
                throw IOException(FirestoreClient.toAuthErrorMessage(e.message))
            }
        }
        val token = answer.getString("idToken")
        val signedIn = User(answer.getString("localId"), answer.optString("displayName"), answer.optString("email", email.trim()))
        prefs.edit()
            .putString("uid", signedIn.uid)
            .putString("name", signedIn.name)
            .putString("email", signedIn.email)
            .putString("refresh", answer.optString("refreshToken"))
            .putBoolean("admin", isAdminToken(token))
            .apply()
        idToken = token
        // expiresIn is in seconds, sent as text.
        idTokenExpiresAt = System.currentTimeMillis() + (answer.optString("expiresIn", "3600").toLongOrNull() ?: 3600L) * 1000
        userFlow.value = signedIn
        markOpened()
    }

    /**
     * Notes in the user's document (users/{uid}, the team's list of viewers) that they opened the
     * app now, with their name and email; failures are ignored.
     */
    suspend fun markOpened() {
        val signedIn = userFlow.value ?: return
        val token = idToken() ?: return
        withContext(Dispatchers.IO) {
            runCatching {
                FirestoreClient.patchDocument(
                    FirestoreClient.documentUrl("users/" + signedIn.uid),
                    mapOf("name" to signedIn.name, "email" to signedIn.email, "lastOpened" to java.util.Date()),
                    token,
                )
            }
        }
    }

    /**
     * Changes the signed-in user's password: [password] is checked by signing in again, then
     * [newPassword] is set (UpdatePasswordContinuation). Failures throw IOException.
     */
    suspend fun changePassword(password: String, newPassword: String) {
        withContext(Dispatchers.IO) { UpdatePasswordContinuation(this@AccountSession, password, newPassword).invoke(this) }
    }

    /** Forgets the signed-in user and the tokens. */
    fun signOut() {
        prefs.edit().remove("uid").remove("name").remove("email").remove("refresh").remove("admin").apply()
        idToken = null
        idTokenExpiresAt = 0L
        userFlow.value = null
    }

    private fun loadUser(): User? {
        val uid = prefs.getString("uid", null) ?: return null
        return User(uid, prefs.getString("name", null) ?: "", prefs.getString("email", null) ?: "")
    }

    /** Reads the "admin" claim from the payload part of a JWT id token. */
    private fun isAdminToken(token: String): Boolean = runCatching {
        val payload = token.split('.')[1]
        val json = String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
        JSONObject(json).optBoolean("admin", false)
    }.getOrDefault(false)

    companion object {
        @Volatile
        private var instance: AccountSession? = null

        /** The one session of the app. */
        @JvmStatic
        fun get(context: Context): AccountSession =
            instance ?: synchronized(this) { instance ?: AccountSession(context).also { instance = it } }
    }
}

package app.account

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class UpdatePasswordContinuation(
    private val session: AccountSession,
    private val password: String,
    private val newPassword: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // With no signed-in user this fails before any request is sent.
        val user = session.user.value
            ?: throw IOException("Not signed in")
        val email = user.email
        // Prove the current password by signing in to obtain a fresh idToken for this account.
        val signIn = try {
            FirestoreClient.postJson(
                "https://identitytoolkit.googleapis.com/v1/accounts:signInWithPassword?key=YOUR_API_KEY",
                null,
                JSONObject().put("email", email.trim()).put("password", password)
                    .put("returnSecureToken", true),
            )
        } catch (e: ApiException) {
            // ApiException becomes IOException with a readable auth message, so callers catch one
            // exception type.
            throw IOException(FirestoreClient.toAuthErrorMessage(e.message))
        }
        // getString throws if the response has no idToken.
        val idToken = signIn.getString("idToken")
        // accounts:update sets the new password on the freshly authenticated account.
        val updated = try {
            FirestoreClient.postJson(
                "https://identitytoolkit.googleapis.com/v1/accounts:update?key=YOUR_API_KEY",
                null,
                JSONObject().put("idToken", idToken).put("password", newPassword)
                    .put("returnSecureToken", true),
            )
        } catch (e: ApiException) {
            throw IOException(FirestoreClient.toAuthErrorMessage(e.message))
        }
        // Store the new refresh token and id token with its expiry time.
        session.prefs.edit().putString("refresh", updated.getString("refreshToken")).apply()
        session.idToken = updated.getString("idToken")
        // expiresIn is in seconds, so 3600 gives now + 3,600,000 ms. A missing field also defaults
        // to 3600.
        session.idTokenExpiresAt = System.currentTimeMillis() + updated.optLong("expiresIn", 3600L) * 1000
    }
}

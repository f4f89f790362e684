// Stand-in for media3's RtspAuthenticationInfo (not on Maven Central): the server's authentication challenge, and
// the Authorization header value that answers it (Basic, or Digest with MD5).
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import android.util.Base64;
import androidx.media3.common.ParserException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class RtspAuthenticationInfo {
    public static final int BASIC = 1;
    public static final int DIGEST = 2;

    public final int authenticationMechanism;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public RtspAuthenticationInfo(int authenticationMechanism, String realm, String nonce, String opaque) {
        this.authenticationMechanism = authenticationMechanism;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    public String getAuthorizationHeaderValue(RtspMessageUtil.RtspAuthUserInfo authUserInfo, Uri uri, int requestMethod)
            throws ParserException {
        if (authenticationMechanism == BASIC) {
            byte[] credentials = (authUserInfo.username + ":" + authUserInfo.password).getBytes(StandardCharsets.UTF_8);
            return "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);
        }
        // Any mechanism other than BASIC is answered as Digest here, whereas media3 throws a
        // ParserException for an unknown mechanism.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            String hashA1 = hex(md.digest((authUserInfo.username + ":" + realm + ":" + authUserInfo.password).getBytes(StandardCharsets.UTF_8)));
            String hashA2 = hex(md.digest((RtspMessageUtil.toMethodString(requestMethod) + ":" + uri).getBytes(StandardCharsets.UTF_8)));
            String response = hex(md.digest((hashA1 + ":" + nonce + ":" + hashA2).getBytes(StandardCharsets.UTF_8)));
            String value = String.format(Locale.US, "Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"",
                    authUserInfo.username, realm, nonce, uri, response);
            return opaque.isEmpty() ? value : value + String.format(Locale.US, ", opaque=\"%s\"", opaque);
        } catch (NoSuchAlgorithmException e) {
            throw ParserException.createForMalformedManifest(null, e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return out.toString();
    }
}

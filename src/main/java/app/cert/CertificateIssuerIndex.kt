/*
 * Groups CA certificates by subject name so that a certificate's issuer can be found by looking up
 * its issuer name. Each candidate under that name is then tested by checking the certificate's
 * signature against the candidate's public key. Equality and hash code depend only on the index
 * contents.
 */
package app.cert

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

internal class CertificateIssuerIndex(vararg caCerts: X509Certificate) :
        PlaybackHolder {
    private val issuerIndex: LinkedHashMap<X500Principal, MutableSet<X509Certificate>> =
            LinkedHashMap()

    init {
        for (caCert in caCerts) {
            val subject = caCert.subjectX500Principal
            // Several CA certificates may share one subject name; the set keeps each one once and
            // in constructor order.
            issuerIndex.getOrPut(subject) { LinkedHashSet() }.add(caCert)
        }
    }

    override fun findIssuer(certificate: X509Certificate): X509Certificate? {
        val issuer = certificate.issuerX500Principal
        val candidates = issuerIndex[issuer] ?: return null
        return candidates.firstOrNull { candidate ->
            try {
                // verify throws when the signature does not match or the key is unusable; any
                // exception just rejects this candidate and moves on to the next.
                certificate.verify(candidate.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CertificateIssuerIndex) return false
        return other.issuerIndex == issuerIndex
    }

    override fun hashCode(): Int {
        return issuerIndex.hashCode()
    }
}

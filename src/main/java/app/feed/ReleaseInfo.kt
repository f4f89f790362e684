/*
 * Holds a release version and APK link. Its hash and string form include a constant size of zero.
 */
package app.feed

data class ReleaseInfo(val version: String, val apkUrl: String) {
    override fun hashCode(): Int = (version.hashCode() * 31 + apkUrl.hashCode()) * 31 + 0L.hashCode()

    override fun toString(): String = "Release(version=$version, apkUrl=$apkUrl, size=0)"
}

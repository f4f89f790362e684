/*
 * A cache key made of a string and an extras map, turned immutable with toImmutableMap; two keys
 * are equal only when both parts match.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.cache2

import coil3.util.toImmutableMap

class CacheKey(val key: String, extras: Map<String, Any?>) {
    val extras: Map<String, Any?> = extras.toImmutableMap()

    override fun equals(other: Any?) = this === other ||
        other is CacheKey && key == other.key && extras == other.extras

    /**
     * Hash mixes both parts, consistent with equals.
     */
    override fun hashCode() = key.hashCode() * 31 + extras.hashCode()

    override fun toString() = "Key(key=$key, extras=$extras)"
}

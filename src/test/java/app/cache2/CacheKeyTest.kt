package app.cache2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class CacheKeyTest {
    @Test
    fun extrasTellKeysApartAndAreFixedWhenTheKeyIsMade() {
        val extras = mutableMapOf<String, Any?>("size" to "100x100")
        val key = CacheKey("https://img.example/a.png", extras)
        assertEquals(CacheKey("https://img.example/a.png", mapOf("size" to "100x100")), key)
        assertNotEquals("other extras, other entry", CacheKey("https://img.example/a.png", mapOf("size" to "50x50")), key)

        val hash = key.hashCode()
        extras["size"] = "50x50"
        assertEquals("the caller's map changing later leaves the key as made", mapOf("size" to "100x100"), key.extras)
        assertEquals(hash, key.hashCode())
    }
}

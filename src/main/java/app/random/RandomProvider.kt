/*
 * Each getRandom call returns whatever the RandomCache field hands out.
 */
package app.random

import app.refs.RandomCache
import java.util.Random

class RandomProvider : AppHelper() {
    val cache = RandomCache(3)

    override fun getRandom(): Random {
        val r = cache.get()
        return r
    }
}

/*
 * Loads the CacheStore entry keyed by the account channel's URL; the result is unused.
 */
package app.ui2

import app.feed.Channel

internal suspend fun loadAccount(account: Channel) {
    val cacheKey = account.url
    CacheStore.load(cacheKey)
}

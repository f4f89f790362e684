package app.ui2

/**
 * A status that a periodic refresh produces (PeriodicRefresher2's refresh action). The refresher
 * keeps the latest non-null one in its state; a null state means nothing has been loaded yet.
 */
interface LoadState

package app.ui2

import android.view.View

/**
 * Holds the view a player panel currently shows, or null when it has none. Each panel has its
 * own instance.
 */
class CacheRef {
    var view: View? = null
}

package app.ui2

import java.util.ArrayList

/**
 * Groups items under a key and a display title. The items list can be changed in place.
 */
class MenuSection<T>(
        val key: String,
        val title: String,
        val items: ArrayList<T>
)

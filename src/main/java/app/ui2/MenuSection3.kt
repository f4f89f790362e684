package app.ui2

import java.util.ArrayList

/**
 * Groups items under a key and a display title. The items list can be changed in place. (Not the
 * enum MenuSection of MenuSection.java: a different class.)
 */
class MenuGroup<T>(
        val key: String,
        val title: String,
        val items: ArrayList<T>
)

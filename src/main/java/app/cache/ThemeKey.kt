/*
 * Value key combining a theme with an id, equal by both.
 */
package app.cache

import android.content.res.Resources

data class ThemeKey(
    val theme: Resources.Theme,
    val id: Int,
) {
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}

// Stand-in for androidx.core's SharedPreferences.edit extension (androidx.core is not on Maven Central).
@file:JvmName("SharedPreferencesKt")
package androidx.core.content

import android.content.SharedPreferences

inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    if (commit) editor.commit() else editor.apply()
}

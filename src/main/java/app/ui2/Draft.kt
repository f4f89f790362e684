/*
 * Immutable value type bundling id, name, brand, host, main, sub, credentials and tcp flag.
 */
package app.ui2

import app.feed.DropdownEnumOne

data class Draft(
    val id: String,
    val name: String,
    val brand: DropdownEnumOne,
    val host: String,
    val main: String,
    val sub: String,
    val username: String,
    val password: String,
    val tcp: Boolean
)

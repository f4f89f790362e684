/*
 * Describes one poster entry; key is its identity in lazy lists.
 */
package app.ui2

data class Poster(
    val key: String,
    val title: String,
    val image: String?,
    val subtitle: String?,
    val fresh: Boolean = false,
    val added: String? = null,
    val detail: String? = null,
    val favorite: Boolean = false,
    val picture: Int? = null,
)

/*
 * Holds one product record; only the price may not be null.
 */
package app.ui2

internal class Product(
    val id: String?,
    val name: String?,
    val price: String,
    val description: String?,
    val imageBytes: ByteArray?
)

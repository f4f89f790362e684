/*
 * Shows the shop's newest listings in a dialog. A one-time effect fetches a title and a product
 * list into remembered state, and the dialog shows a spinner, an error line, an empty line or a
 * four-column grid of cards. Each card decodes its picture once and passes its product id to
 * onOpen, while the shop button passes null.
 */
package app.ui2

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * SellHive's newest listings (fetchListings): the title it gives ("New in <city>: BazaarNest"
 * when the saved city has some) over at most 16 cards with picture, title, price and city. OK on a
 * card opens that ad in the shop ([onOpen] with its id); "Open SellHive" opens the shop itself.
 */
@Composable
internal fun MarketListingsDialog(onOpen: (String?) -> Unit, onDismiss: () -> Unit) {
    // Read once here and passed to every card, so the cards share this dialog's palette.
    val palette = ThemeManager.currentTheme()
    // Holds the fetched title and products; it stays null until the fetch ends, and after that
    // null means the fetch gave nothing.
    val listings = remember { mutableStateOf<Pair<String, List<Product>>?>(null) }
    val loading = remember { mutableStateOf(true) }
    // The Unit key runs the fetch once per entry into the composition; recomposition does not
    // fetch again. Loading ends whatever the result is.
    LaunchedEffect(Unit) {
        listings.value = fetchListings()
        loading.value = false
    }
    TvDialog {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The fixed heading shows while loading and after a failed fetch.
            Text(listings.value?.first ?: "SellHive", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            val picks = listings.value?.second
            // Loading is checked first because picks is also null before the fetch ends, so the
            // error text would otherwise show during loading.
            when {
                loading.value -> CircularProgressIndicator()
                picks == null -> Text("The listings can't be loaded now. Check the internet connection.")
                picks.isEmpty() -> Text("No listings right now.")
                else -> LazyVerticalGrid(GridCells.Fixed(4), Modifier.heightIn(max = 560.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each card passes its own product's id, which may be null.
                    items(picks) { product -> ListingCard(product, palette) { onOpen(product.id) } }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // A null id asks onOpen for the shop itself rather than one ad.
                AccentButton(onClick = { onOpen(null) }, modifier = Modifier.focusHighlight()) { Text("Open SellHive") }
                OutlinedButton(onClick = onDismiss, modifier = Modifier.focusHighlight()) { Text("Close") }
            }
        }
    }
}

@Composable
private fun ListingCard(product: Product, palette: ChipData, onClick: () -> Unit) {
    // Keyed on the product, so its bytes are decoded once and not on every recomposition. Missing
    // bytes, or bytes the decoder can't read, give null and leave only the placeholder.
    val picture = remember(product) {
        product.imageBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap()
    }
    Column(
        Modifier.focusHighlight(RoundedCornerShape(10.dp))
            .background(palette.surface, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // The 3:2 box keeps every card's picture area the same with or without a picture: a card
        // 150 dp wide gets a box 100 dp high.
        Box(Modifier.fillMaxWidth().aspectRatio(1.5f).background(palette.surfaceVariant, RoundedCornerShape(6.dp))) {
            if (picture != null) Image(picture, product.name, Modifier.fillMaxWidth().aspectRatio(1.5f), contentScale = ContentScale.Crop)
        }
        Text(product.name.orEmpty(), color = palette.onSurface, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(product.price, color = palette.accent, fontWeight = FontWeight.Bold)
        Text(product.description.orEmpty(), color = palette.muted, fontSize = 13.sp, maxLines = 1)
    }
}

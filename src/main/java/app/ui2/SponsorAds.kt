@file:JvmName("SponsorAdsKt")

package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import data.sponsors.Sponsor
import data.sponsors.ViewStoreSync

// The sponsors' places in the app: the ticker over the player, the sponsors screen and the panel
// beside the player. They show what ViewStoreSync holds.

/** The sponsors' video ads. None is held: their player (drawVideoAd) is not here; the sponsor coroutines only touch it. */
@JvmField
val videoAds: List<Sponsor> = emptyList()

/** The active sponsors, pinned ones first, then by priority (highest first). */
private fun shownSponsors(all: List<Sponsor>): List<Sponsor> =
    all.filter { it.active }.sortedWith(compareByDescending<Sponsor> { it.pinned }.thenByDescending { it.priority })

/**
 * The sponsor cards and the sponsor ticker along the bottom of the screen while something plays
 * full screen ([playerOpen] and not [embed]); [port] is what plays ("vod:<id>" or a channel URL).
 * No ticker shows without a ticker text.
 */
@Composable
fun drawSponsorContent(port: String?, playerOpen: Boolean, embed: Boolean) {
    val ticker by ViewStoreSync.tickerSettings.collectAsState()
    val sponsors by ViewStoreSync.sponsorSettings.collectAsState()
    val text = ticker
    if (port == null || !playerOpen || embed) return
    drawPromoCards(port, remember(sponsors) { shownSponsors(sponsors) })
    if (text.isNullOrBlank()) return
    val colors = ThemeManager.currentTheme()
    val names = shownSponsors(sponsors).mapNotNull { it.name }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Text(
            if (names.isEmpty()) text else text + "  \u00b7  " + names.joinToString("  \u00b7  "),
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.panel.copy(alpha = 0.85f))
                .padding(horizontal = 24.dp, vertical = 8.dp),
            color = colors.onSurface,
            fontSize = 16.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The sponsor cards at the right over the player: a second and a half after [port] starts
 * playing, PromoCardRotator shows each of [cards] in turn for its dwell time and counts its
 * impression. The cards take no focus, so the remote stays with the player. No video ads: their
 * player (drawVideoAd) is not here, so no card is ever pending as a video.
 */
@Composable
private fun drawPromoCards(port: String, cards: List<Sponsor>) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("sponsors", 0) }
    val promo = remember { PromoState() }
    val loading = remember { mutableStateOf(false) }
    val pending = remember { mutableStateOf<Sponsor?>(null) }
    val index = remember { mutableIntStateOf(0) }
    val size = remember { mutableIntStateOf(1) }
    val shown = remember(port) { mutableStateOf<Sponsor?>(null) }
    val remainingMs = remember { mutableLongStateOf(0L) }
    val video = remember { mutableStateOf<Sponsor?>(null) }
    val videoHold = remember { mutableLongStateOf(0L) }
    val dwell = remember { mutableLongStateOf(0L) }
    val shownAt = remember { mutableLongStateOf(0L) }
    LaunchedEffect(port, cards) {
        PromoCardRotator(1_500L, false, cards, prefs, loading, pending, promo, index, size, shown, remainingMs, video,
            videoHold, dwell, shownAt).invoke(this)
    }
    val card = shown.value ?: return
    Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.CenterEnd) {
        drawSponsorCard(card, "Sponsor", index.intValue, size.intValue, Modifier.width(300.dp))
    }
}

/**
 * Whether [state] holds a card: the rotator's pending video card. While none is held no video ad
 * plays and, with the spinner, the rotation stops.
 */
fun getFlagValue(state: MutableState<Sponsor?>): Boolean = state.value != null

/**
 * One sponsor card: [heading] with the card's place (index + 1 of [count]) when more take turns,
 * the sponsor's tile and the QR code of its website. Not focusable: it only shows.
 */
@Composable
fun drawSponsorCard(sponsor: Sponsor, heading: String, index: Int, count: Int, modifier: Modifier) {
    val colors = ThemeManager.currentTheme()
    Column(
        modifier.clip(RoundedCornerShape(12.dp)).background(colors.panel.copy(alpha = 0.9f)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(if (count > 1) "$heading  ${index + 1}/$count" else heading, color = colors.muted, fontSize = 13.sp)
        SponsorTile(sponsor, Modifier.fillMaxWidth())
        if (sponsor.resolveWebsite() != null) drawQrCode(sponsor, Modifier.size(120.dp).align(Alignment.CenterHorizontally))
    }
}

/** Every active sponsor with its website, in a grid. */
@Composable
fun drawSponsorScreen(modifier: Modifier) {
    val sponsors by ViewStoreSync.sponsorSettings.collectAsState()
    val colors = ThemeManager.currentTheme()
    val shown = shownSponsors(sponsors)
    if (shown.isEmpty()) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("No sponsors yet.", color = colors.muted, fontSize = 18.sp)
        }
        return
    }
    LazyVerticalGrid(
        columns = GridCells.Adaptive(220.dp),
        modifier = modifier.fillMaxSize().padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(shown) { sponsor -> SponsorTile(sponsor, Modifier.focusHighlight(cardShape)) }
    }
}

@Composable
private fun SponsorTile(sponsor: Sponsor, modifier: Modifier) {
    val colors = ThemeManager.currentTheme()
    Column(
        modifier.clip(RoundedCornerShape(10.dp)).background(colors.surface).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(sponsor.name ?: sponsor.id, color = colors.onSurface, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        val group = sponsor.group
        if (!group.isNullOrBlank()) Text(group, color = colors.muted, fontSize = 13.sp)
        val site = sponsor.resolveWebsite()
        if (site != null) Text(site, color = colors.accent, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * The sponsor panel beside the player: one sponsor at a time, changing every 8 seconds of
 * [positionMs]. It is outlined when [selected], lighter when [focused], smaller while [pressed],
 * moved sideways by [dragOffset]; pressing it calls onClick.
 */
@Composable
fun drawPlayerPanel(
    modifier: Modifier,
    selected: Boolean,
    focused: Boolean,
    positionMs: Long,
    onClick: () -> Unit,
    pressed: Boolean,
    dragOffset: Float,
) {
    val sponsors by ViewStoreSync.sponsorSettings.collectAsState()
    val shown = shownSponsors(sponsors)
    if (shown.isEmpty()) return
    val sponsor = shown[((positionMs / 8_000L) % shown.size).toInt()]
    val colors = ThemeManager.currentTheme()
    val shape = RoundedCornerShape(10.dp)
    SponsorTile(
        sponsor,
        modifier
            .graphicsLayer {
                translationX = dragOffset
                val scale = if (pressed) 0.96f else 1f
                scaleX = scale
                scaleY = scale
                alpha = if (focused) 1f else 0.9f
            }
            .then(if (selected) Modifier.border(2.dp, colors.highlight, shape) else Modifier)
            .clickable(onClick = onClick),
    )
}

/**
 * The QR code of the sponsor's website (Sponsor.resolveWebsite), black on white with a quiet
 * border, to open it on a phone; nothing when the sponsor has no website.
 */
@Composable
fun drawQrCode(sponsor: Sponsor, modifier: Modifier) {
    val site = sponsor.resolveWebsite() ?: return
    val code = remember(site) { QrCode.encode(site) } ?: return
    Canvas(modifier.background(Color.White)) {
        // Four modules of quiet zone on each side.
        val cell = minOf(size.width, size.height) / (code.size + 8)
        val left = (size.width - cell * code.size) / 2f
        val top = (size.height - cell * code.size) / 2f
        for (y in 0 until code.size) {
            for (x in 0 until code.size) {
                if (code.isDark(x, y)) {
                    drawRect(Color.Black, Offset(left + x * cell, top + y * cell), Size(cell, cell))
                }
            }
        }
    }
}

private val qrCodeContent: @Composable (Sponsor, Modifier) -> Unit = { sponsor, modifier -> drawQrCode(sponsor, modifier) }

/** drawQrCode for callers that pass the composer. */
@JvmName("drawQrCodeWith")
fun drawQrCode(sponsor: Sponsor, modifier: Modifier, composer: Composer, changed: Int) {
    (qrCodeContent as ComposableLambda).invoke(sponsor, modifier, composer, 0)
}

/*
 * Compose entry points for the shop, update, splash and store-link dialogs, mostly drawn through
 * ResultListComponent surfaces and backed by scoped view models. updateCheck reads channel, VOD
 * and home state to feed the sponsor panel and pick an update prompt. showLoadingIndicator resets
 * PlanCatalog to its default selection and Gold tier; showTierState, called first in updateCheck,
 * subscribes to that tier. showShopWebView turns the current theme into a web URL, using
 * formatHexColor for each colour.
 */
package app.activity.helpers

import app.account.AccountSession
import app.livetv.DialogActions
import app.livetv.VodStateKey
import app.livetv.VodUrlKey
import app.ui2.CameraListScreen
import app.ui2.ChannelUiState
import app.ui2.ChannelViewModel
import app.ui2.AppsViewModel
import app.ui2.HomeViewModel
import app.ui2.ThemeManager
import app.ui2.HelpDialog
import app.ui2.WhatsNewPopup
import app.ui2.SplashOverlay
import app.ui2.UpdatePrompt
import app.ui2.UpdateAvailable
import app.ui2.Downloading
import app.ui2.Failed
import app.ui2.NeedsPermission
import app.ui2.UpdateInstalledState
import app.ui2.ResultListComponent
import app.ui2.drawPlayerPanel
import app.ui2.drawSponsorContent
import app.ui2.drawSponsorScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

object ShopDialogs {

    /**
     * Volatile, so a value written on one thread is seen by readers on other threads.
     */
    @JvmField @Volatile var cachedState: DialogActions? = null

    @Composable
    fun openExternalScreen(onDismiss: () -> Unit) {
        val context = LocalContext.current
        // Tried once per composition; a failed or missing intent falls back to the help screen
        val opened = remember {
            val intent = CameraListScreen.run { context.getLeanbackLaunchIntent() }
            intent != null && runCatching { context.startActivity(intent) }.isSuccess
        }
        if (opened) {
            // Runs onDismiss once, after composition, rather than changing caller state while
            // composing.
            LaunchedEffect(Unit) { onDismiss() }
        } else {
            ResultListComponent.drawThemedSurface { showHelpScreen(onDismiss) }
        }
    }

    @Composable
    fun showHelpScreen(onDismiss: () -> Unit) {
        HelpDialog(onDismiss)
    }

    @Composable
    fun showShopWebView(ref: String?, onDismiss: () -> Unit) {
        val tp = ThemeManager.currentTheme()
        val bg = formatHexColor(tp.background)
        val card1 = formatHexColor(tp.surface)
        val card2 = formatHexColor(tp.surfaceVariant)
        val line = formatHexColor(tp.border)
        val text = formatHexColor(tp.onBackground)
        val muted = formatHexColor(tp.muted)
        val accent1 = formatHexColor(tp.primary)
        val accent2 = formatHexColor(tp.secondary)
        val focus = formatHexColor(tp.highlight)
        // Only word characters and dashes are passed on as the ad reference
        val safeRef = ref?.takeIf { Regex("[\\w-]+").matches(it) }
        val aff = if (safeRef != null) "#ad=" + safeRef else ""
        val url = "https://tv.store.example/shop?tv=1&bg=$bg&card=$card1&card2=$card2&line=$line" +
            "&text=$text&muted=$muted&accent=$accent1&accent2=$accent2&focus=$focus$aff"
        ResultListComponent.showWebDialog(
            url = url,
            title = "ExampleShop",
            onClose = onDismiss)
    }

    @JvmStatic
    @Composable
    fun updateCheck() {
        showTierState()
        val channelViewModel = viewModel<ChannelViewModel>()
        val channelState by channelViewModel.uiStateView.collectAsState()
        val library by VodStateKey.state.collectAsState()
        val vodUrl by VodUrlKey.currentUrl.collectAsState()
        // A VOD entry wins, giving "vod:" plus its id; with no VOD entry it falls back to the last
        // watched channel id.
        val dialogPort =
            library?.let { "vod:" + it.videoId }
                ?: channelState.lastWatchedId
        // True while a channel is tuning, while a VOD entry is non-embedded or still waiting, or
        // while a VOD URL is set.
        val playerOpen =
            channelState.tuningChannel != null ||
                    (library != null && (!library!!.embed || library!!.waiting)) ||
                    vodUrl != null
        drawSponsorContent(dialogPort, playerOpen, library?.embed == true)

        val vm = viewModel<HomeViewModel>()
        val refreshing by vm.refreshingFlow.collectAsState()
        val updateState by vm.itemsState.collectAsState()
        WhatsNewPopup(refreshing)

        // WhatsNewPopup is drawn first, but update prompts appear only while refreshing is true.
        if (!refreshing) return

        // A failed check shows the prompt only if vm.checkStarted; otherwise a coroutine runs once
        // instead.
        when (val s = updateState) {
            is UpdateAvailable,
            is Downloading,
            is NeedsPermission ->
                UpdatePrompt(s, vm::installUpdate, vm::stopRefreshing)
            is Failed -> if (vm.checkStarted)
                ResultListComponent.drawThemedSurface {
                    UpdatePrompt(s, vm::installUpdate, vm::stopRefreshing)
                }
            else
                LaunchedEffect(Unit, PlayerDisposeCoroutine(vm, null) as suspend CoroutineScope.() -> Unit)
            UpdateInstalledState -> LaunchedEffect(Unit, PlayerFlushCoroutine(vm, null) as suspend CoroutineScope.() -> Unit)
            else -> {}
        }
    }

    @JvmStatic
    @Composable
    fun showLoadingIndicator(onDone: () -> Unit) {
        // Called only to create or fetch the scoped HomeViewModel early; the result is not kept.
        viewModel<HomeViewModel>()
        val channelVm = viewModel<ChannelViewModel>()
        val channel by channelVm.uiStateView.collectAsState()
        val apps = viewModel<AppsViewModel>()
        // Keyed on the loading flag, so it re-runs on each change and flushes apps only when
        // loading becomes false.
        LaunchedEffect(channel.loading) { if (channel.loading == false) apps.flush() }

        val ctx = LocalContext.current
        val vm = remember { AccountSession.get(ctx) }
        vm.user.collectAsState()
        // Unkeyed remember runs this once when the function enters composition, not on each
        // recomposition.
        remember {
            PlanCatalog.selection.set(PlanCatalog.defaultSelection)
            PlanCatalog.tier.value = PlanTier.Gold
        }
        // The three effects start together on first composition and are cancelled when this leaves
        // composition.
        LaunchedEffect(Unit) { sponsorRefreshCoroutine(ctx, vm) }
        LaunchedEffect(Unit) { viewStatsLoadCoroutine(ctx, vm) }
        LaunchedEffect(Unit) { sponsorInitCoroutine(ctx, vm) }

        // The splash is ready once the channels have loaded.
        SplashOverlay(!channel.loading, onDone)
    }

    @Composable
    fun showBillingFlow(modifier: Modifier) = drawSponsorScreen(modifier)

    @Composable
    fun showProductScreen(
        modifier: Modifier, enabled: Boolean,
        accent: Boolean = false, tint: Long = 0L,
        onClick: () -> Unit = {},
        seasonBadge: Boolean = false, pulse: Float = 0f
    ) = drawPlayerPanel(modifier, enabled, accent, tint, onClick, seasonBadge, pulse)

    @Composable
    fun launchStoreLink(state: ChannelUiState, viewModel: ChannelViewModel, onDismiss: () -> Unit) {
        ResultListComponent.drawThemedSurface {
            UpdateDialogContent(
                sponsor = state.sponsorChannel,
                onDismiss = onDismiss,
                onActivate = remember(viewModel) { viewModel::activateDaily },
                onVerify = { days ->
                    viewModel.verifyOffer(days)
                },
            )
        }
    }

    /**
     * Held as a composable function value so show can invoke it with a composer supplied by the
     * caller.
     */
    private val launchStoreLinkContent: @Composable (ChannelUiState, ChannelViewModel, () -> Unit) -> Unit =
        { state, viewModel, onDismiss -> launchStoreLink(state, viewModel, onDismiss) }

    /** launchStoreLink under the name its decompiled caller uses, with an explicit composer. */
    @JvmStatic
    fun show(state: ChannelUiState, viewModel: ChannelViewModel, onDismiss: () -> Unit, composer: Composer, changed: Int) {
        (launchStoreLinkContent as ComposableLambda).invoke(state, viewModel, onDismiss, composer, 0)
    }

    @JvmStatic
    @Composable
    fun showTierState() {
        val answers = PlanCatalog.tier.collectAsState().value
    }

    /**
     * Masking drops alpha: ARGB 0xFF1A2B3C becomes 0x1A2B3C, formatted as "1A2B3C"; Locale.US
     * keeps the digits ASCII.
     */
    fun formatHexColor(color: Color): String {
        return String.format(Locale.US, "%06X", color.toArgb() and 0xFFFFFF)
    }
}

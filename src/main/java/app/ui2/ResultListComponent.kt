/*
 * Compose building blocks used by other screens, held as static members of an otherwise empty
 * abstract class's companion, plus a few mutable static fields that hold search, focus and
 * language state across screens. Most helpers wrap the current ThemeManager colors or Material
 * components into small layouts such as labeled rows, cards and thumbnails. Two helpers open
 * full-screen dialogs and keep their state in remembered MutableState holders, which the dialog
 * content then reads and writes. Two overloads take an explicit Composer and route through stored
 * composable lambdas, so callers that supply the composer themselves reach the same UI.
 */
package app.ui2

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.account.AccountSession
import app.account.Post
import app.account.PostRepository
import app.feed.AppSettings2
import app.ui2.CameraListScreen.ClickableItem
import app.ui2.CameraListScreen.SettingRow
import app.ui2.CameraListScreen.createColorScheme
import app.ui2.CameraListScreen.isTelevision

abstract class ResultListComponent {
    companion object {

        /** The search text a result field had when it last took the focus (KeyEventHandler kind 3). */
        @JvmStatic
        var lastQuery: String? = null

        /**
         * Wraps content in a MaterialTheme built from the current theme. primary and onPrimary are
         * taken straight from the theme colors, not from the derived scheme.
         * surfaceContainerHighest is mapped to surface and surfaceContainerLow to surfaceVariant,
         * so Material components that paint with those container roles show the theme's surfaces
         * instead.
         */
        @JvmStatic
        @Composable
        fun drawThemedSurface(content: @Composable () -> Unit) {
            val colors = ThemeManager.currentTheme()
            val t = createColorScheme(colors)
            MaterialTheme(
                colorScheme = t.copy(
                    primary = colors.primary,
                    onPrimary = colors.onPrimary,
                    surfaceContainerHighest = t.surface,
                    surfaceContainerLow = t.surfaceVariant
                ),
                content = content
            )
        }

        /**
         * Draws a 20sp semibold label above a horizontally scrolling lazy row. The actions lambda
         * adds the row's items through its LazyListScope receiver, laid out with 6dp padding and
         * 14dp gaps.
         */
        @JvmStatic
        @Composable
        fun labeledActionColumn(label: String, actions: LazyListScope.() -> Unit) {
            Column {
                Text(label, fontSize = 20.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(bottom = 6.dp))
                LazyRow(
                    contentPadding = PaddingValues(6.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = actions
                )
            }
        }

        /**
         * The caller's changed flags are not passed on; 0 is passed in their place. Casting
         * (LazyListScope) -> Any? to LazyListScope.() -> Unit succeeds on the JVM because both are
         * one-argument function types.
         */
        @JvmStatic
        @JvmName("labeledActionColumnWithComposer")
        fun labeledActionColumn(label: String, actions: (LazyListScope) -> Any?, composer: Composer, changed: Int) {
            @Suppress("UNCHECKED_CAST")
            (labeledActionColumnContent as ComposableLambda).invoke(label, actions as LazyListScope.() -> Unit, composer, 0)
        }

        /**
         * Both branches give the same onClick, enabled flag, full width and focus highlight.
         * showCard only decides whether a ClickableItem or a Material Button wraps the label.
         */
        @JvmStatic
        @Composable
        fun conditionalCard(
            label: String,
            showCard: Boolean,
            enabled: Boolean,
            onClick: () -> Unit
        ) {

            if (showCard) {

                ClickableItem(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth().focusHighlight(),
                    enabled = enabled
                ) {
                    Text(label)
                }

            } else {

                Button(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth().focusHighlight(),
                    enabled = enabled
                ) {
                    Text(label)
                }
            }
        }

        /**
         * The dialog ignores the platform's default width and insets, so it can cover the whole
         * screen. Its state is remembered here, outside the Dialog content, so it survives
         * recomposition of that content. loading starts true and error false.
         */
        @JvmStatic
        @Composable
        fun showWebDialog(
            url: String,
            title: String?,
            onClose: () -> Unit,
            titleFallback: String? = "Live TV"
        ) {
            // Starts empty. WebBridgeDialog receives the holder itself, so anything it stores
            // there persists across recompositions.
            val webView = remember { mutableStateOf<WebView?>(null) }
            val loading = remember { mutableStateOf(true) }
            val error = remember { mutableStateOf(false) }

            Dialog(
                onDismissRequest = onClose,
                properties = DialogProperties(usePlatformDefaultWidth = false, usePlatformInsets = false)
            ) {
                WebBridgeDialog(
                    onClose = onClose,
                    webView = webView,
                    title = title,
                    titleFallback = titleFallback,
                    url = url,
                    error = error,
                    loading = loading
                )
            }
        }

        /**
         * The session is looked up once per composition and the repository is bound to that same
         * session. All state below is created before the early return, so it survives while the
         * update screen is showing.
         */
        @JvmStatic
        @Composable
        fun permissionGate(onClose: () -> Unit) {

            val context = LocalContext.current
            val session = remember { AccountSession.get(context) }
            val repo = remember { PostRepository(session) }

            val user = session.user.value
            val scope = rememberCoroutineScope()

            // These holders are handed as MutableState to loadPosts and PermissionGateContent,
            // which both read and write them.
            val trackingId = remember { mutableStateOf<Post?>(null) }
            val boostAction = remember { mutableStateOf<String?>(null) }
            val finalToast = remember { mutableStateOf<List<Post>?>(null) }
            val submitting = remember { mutableStateOf(false) }
            val restartKey = remember { mutableIntStateOf(0) }
            val versionFlash = remember { mutableStateOf(false) }
            val pendingTitle = remember { mutableStateOf<Post?>(null) }
            val pendingMessage = remember { mutableStateOf<String?>(null) }

            // Because this return comes before the LaunchedEffect, showing the update screen
            // removes that effect from composition and cancels it. When versionFlash goes back to
            // false, the effect starts again and the posts reload.
            if (versionFlash.value) {
                ShowUpdateScreen(onDismiss = { versionFlash.value = false })
                return
            }

            // Reloads whenever the selected post or the restart counter changes.
            LaunchedEffect(trackingId.value, restartKey.intValue) {
                // Changing either key cancels the running load before a new one starts. For
                // example, raising restartKey from 0 to 1 reloads even when the selected post
                // stays the same.
                loadPosts(repo, boostAction, finalToast, trackingId)
            }

            Dialog(
                onDismissRequest = onClose,
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                PermissionGateContent(
                    onClose,
                    trackingId,
                    scope,
                    repo,
                    session,
                    user,
                    submitting,
                    versionFlash,
                    pendingTitle,
                    finalToast,
                    pendingMessage,
                    boostAction,
                    restartKey
                )
            }
        }

        /**
         * Stored as a composable lambda value so the composer-taking overload below has something
         * it can invoke with an explicit composer.
         */
        private val permissionGateContent: @Composable (() -> Unit) -> Unit = { onClose -> permissionGate(onClose) }

        /** permissionGate for the decompiled callers, which pass the composer. */
        @JvmStatic
        @JvmName("permissionGateWithComposer")
        fun permissionGate(onClose: () -> Unit, composer: Composer, changed: Int) {
            (permissionGateContent as ComposableLambda).invoke(onClose, composer, 0)
        }

        /**
         * Draws one line of fixed text at 22% white, without wrapping, centered in a Box. The
         * caller's modifier sizes the Box and the caller chooses the font size.
         */
        @JvmStatic
        @Composable
        fun transmissionTestLabel(fontSize: TextUnit, modifier: Modifier) {
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                Text(
                    text          = "TEST TRANSMISSION  ·  ٹیسٹ ٹرانسمیشن",
                    color         = Color.White.copy(alpha = 0.22f),
                    fontSize      = fontSize,
                    fontWeight    = FontWeight.Bold,
                    letterSpacing = 0.3.em,
                    softWrap      = false,
                    maxLines      = 1
                )
            }
        }

        /**
         * produceState starts at false, so the first frame draws nothing until isTelevision
         * returns. On a device where it returns false, nothing is ever drawn. The button label
         * stays empty until testConnection reports a status through the setter.
         */
        @JvmStatic
        @Composable
        fun connectivityGate(modifier: Modifier) {

            val context = LocalContext.current
            val tv by produceState(initialValue = false) { value = isTelevision(context) }

            if (!tv) return

            val scope = rememberCoroutineScope()
            var status by remember { mutableStateOf<String?>(null) }

            Button(
                onClick = {
                    testConnection(
                        scope = scope,
                        statusSetter = { status = it },
                        context = context
                    )
                },
                modifier = modifier
            ) {
                Text(status.orEmpty())
            }
        }

        /**
         * Each tab keeps its own setting under its route plus "/Text"; for example, route "home"
         * gives "home/Text". The options are the FONT_SCALES keys in map order. Collecting
         * settingsFlow makes the row recompose and show the new value after cycleOption changes
         * it.
         */
        @JvmStatic
        @Composable
        fun textSizeSetting(navTab: NavTab) {
            val settingsMap by AppSettings2.settingsFlow.collectAsState()

            val key = "${navTab.route}/Text"
            val options = AppSettings2.FONT_SCALES.keys.toList()
            val current = AppSettings2.currentOrDefault(settingsMap, key, options)

            SettingRow(
                title = "Text size (whole screen)",
                value = current,
                onClick = { AppSettings2.cycleOption(key, options) },
            )
        }

        /**
         * The card is 220dp wide, and the 16:9 ratio gives it about 123.75dp of height.
         * focusHighlight comes before clip, so the clip doesn't cut off the highlight's drawing.
         * The background and click area come after the clip, and padding comes last, so the whole
         * card responds to clicks while its content sits 14dp in. SpaceBetween puts the icon at
         * the top and the text block at the bottom.
         */
        @JvmStatic
        @Composable
        fun videoThumbnailCard(
            title: String,
            subtitle: String,
            modifier: Modifier,
            onClick: () -> Unit
        ) {
            Column(
                modifier = modifier
                    .width(220.dp)
                    .aspectRatio(1.7777778f)
                    .focusHighlight(cardShape)
                    .clip(cardShape)
                    .background(ThemeManager.currentTheme().surface, RectangleShape)
                    .clickable(onClick = onClick)
                    .padding(14.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = ThemeManager.currentTheme().onPrimary)
                Column {
                    Text(
                        title,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // A blank subtitle produces no second line, so the title block keeps only the
                    // title.
                    if (subtitle.isNotBlank()) {
                        Text(
                            subtitle,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                            maxLines = 1)
                    }
                }
            }
        }

        /**
         * A mutable static field that starts as "Urdu"; any caller can reassign it.
         */
        @JvmField
        var defaultLanguage = "Urdu"

        /** Key of the entry focus returns to, e.g. "lit:" plus a literature code; null until set. */
        @JvmField
        var focusKey: String? = null
    }
}

private val labeledActionColumnContent: @Composable (String, LazyListScope.() -> Unit) -> Unit =
    { label, actions -> ResultListComponent.labeledActionColumn(label, actions) }

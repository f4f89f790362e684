package app.ui2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.feed.Cam
import app.feed.DestinationCatalog
import app.feed.DropdownEnumTwo
import app.ui3.AppHelper
import app.ui.SettingsContent
import coil.compose.AsyncImage
import org.json.JSONObject

object CameraListScreen {

    /**
     * As a JvmField, this is exposed to Java callers as a plain static field with no getter or
     * setter.
     */
    @JvmField
    var cachedLabel: String? = null

    @JvmField
    var cachedDetail: String? = null

    @Composable
    fun DescriptionText(icon: ImageVector, text: String, modifier: Modifier = Modifier, onClick: () -> Unit, ) {
        // Clip comes before background and clickable so the fill and ripple follow the shape.
        // Padding comes last, so the padded area is clickable too.
        Row(
            modifier = modifier
                .focusIndicator()
                .clip(buttonShape)
                .background(AppColors.current.surface)
                .clickable(onClick = onClick)
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.current.iconTint)
            Spacer(modifier = Modifier.width(6.dp))
            // One line without wrapping, so long labels are cut off instead of growing the
            // button's height.
            Text(text = text, fontSize = 14.sp, softWrap = false, maxLines = 1)
        }
    }

    // Formats the color as #RRGGBB, dropping the alpha channel.
    fun Color.toHexColor(): String =
        String.format("#%06X", 0xFFFFFF and this.toArgb())

    @Composable
    fun UpdateDialog(onDismiss: () -> Unit) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()
        // This initial value is computed only once per composition; later changes arrive through
        // the ON_RESUME observer below.
        val updateIntent = remember { mutableStateOf<Intent?>(context.getLeanbackLaunchIntent()) }

        val errorMessage = remember { mutableStateOf<String?>(null) }

        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Refreshes the intent whenever the screen comes back to the foreground.
        DisposableEffect(lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    updateIntent.value = context.getLeanbackLaunchIntent()
                }
            }
            // Keyed on lifecycle, so a new lifecycle owner removes the old observer and registers
            // a fresh one.
            lifecycle.addObserver(observer)
            onDispose {
                // Without this, the observer would stay attached and keep writing to state after
                // the dialog leaves composition.
                lifecycle.removeObserver(observer)
            }
        }

        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { UpdateConfirmButton(context, onDismiss, coroutineScope, updateIntent, errorMessage) },
            dismissButton = { UpdateDismissButton(onDismiss) },
            title = { UpdateDialogTitle() },
            text = { InstallPromoContent(updateIntent, errorMessage) }
        )
    }

    fun getAppVersion(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull()?.split(".")?.take(3)?.joinToString(".")

    @Composable
    fun ColoredText(icon: ImageVector, text: String, modifier: Modifier = Modifier, selected: Boolean = false, onClick: () -> Unit, ) {
        val colors = AppColors.current
        val backgroundColor = if (selected) colors.accent else colors.surface
        Row(
            modifier = modifier
                .focusIndicator()
                .clip(buttonShape)
                .background(backgroundColor)
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = colors.iconTint)
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = text, fontSize = 14.sp, softWrap = false, maxLines = 1)
        }
    }

    fun isTelevision(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    @Composable
    fun VideoCard(cam: Cam, isSelected: Boolean, isFavorite: Boolean, modifier: Modifier, onClick: () -> Unit) {
        val colors = AppColors.current
        Row(
            modifier = modifier
                .fillMaxWidth()
                .focusIndicator(cardShape)
                .clip(cardShape)
                .background(if (isSelected) colors.accent else colors.surface)
                .clickable(onClick = onClick)
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = "https://i.ytimg.com/vi/${cam.videoId}/mqdefault.jpg",
                contentDescription = null,
                modifier = Modifier
                    .width(64.dp)
                    .aspectRatio(16f / 9f)
                    .clip(cardShape)
                    .background(colors.placeholder),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(text = DestinationCatalog.flagEmoji(cam.countryCode), fontSize = 16.sp)
            Spacer(modifier = Modifier.width(8.dp))
            // Weight 1f takes the leftover width, which keeps the favorite icon pinned to the end
            // however long the title is.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = cam.title, fontSize = 14.sp, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
                // An empty subtitle omits the second line entirely, so the card shrinks to the
                // title's height.
                if (cam.subtitle.isNotEmpty()) {
                    Text(text = cam.subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
                }
            }
            if (isFavorite) {
                // This icon gets a description, unlike the decorative ones, because it is the only
                // sign that the cam is a favorite.
                Icon(imageVector = AppHelper.favoriteIcon(), contentDescription = "Favorite", modifier = Modifier.size(16.dp), tint = colors.favorite)
            }
        }
    }

    // Returns null when the JSON is invalid or lists no non-blank items.
    fun String.parseVersionInfo(): ItemListInfo? = runCatching {
        val json = JSONObject(this)
        // Missing "version" or "update" keys become empty strings rather than failing. Blank
        // entries are dropped before the emptiness check, so ["a", " ", ""] yields ["a"], and ["
        // "] yields null.
        ItemListInfo( version = json.optString("version"), title = json.optString("update"), items = json.optJSONArray("items")?.let { (0 until it.length()).map { i -> it.optString(i) } .filter { it.isNotBlank() } } ?: emptyList() ).takeIf { it.items.isNotEmpty() }
    }.getOrNull()

    @Composable
    fun SettingsScreen(draft: ConnectionDraft, onConfirm: (String) -> Unit, onReset: () -> Unit, onMessage: (String) -> Unit, onBack: () -> Unit, ) {
        // Fields are seeded from draft only on first composition; remember has no key, so a
        // different draft passed in later does not reset them.
        val cameraName = remember { mutableStateOf(draft.name) }
        val cameraBrand = remember { mutableStateOf(draft.brand) }
        val cameraHost = remember { mutableStateOf(draft.host) }
        // Channel, camera type and the disable flags start at fixed defaults, not values from
        // draft.
        val channelNumber = remember { mutableStateOf("1") }
        val mainStream = remember { mutableStateOf(draft.main) }
        val subStream = remember { mutableStateOf(draft.sub) }
        val cameraUsername = remember { mutableStateOf(draft.username) }
        val cameraPassword = remember { mutableStateOf(draft.password) }
        val cameraTcp = remember { mutableStateOf(draft.tcp) }
        val cameraType = remember { mutableStateOf(DropdownEnumTwo.CAM_V3) }

        val disableOnvif = remember { mutableStateOf(false) }
        val disableRtsp = remember { mutableStateOf(false) }
        val showConfirmation = remember { mutableStateOf(false) }
        val pendingAction = remember { mutableStateOf<String?>(null) }

        val coroutineScope = rememberCoroutineScope()
        ScreenScaffold {
            SettingsContent(
                draft = draft,
                coroutineScope = coroutineScope,
                cameraName = cameraName,
                cameraBrand = cameraBrand,
                cameraHost = cameraHost,
                channelNumber = channelNumber,
                mainStream = mainStream,
                subStream = subStream,
                cameraUsername = cameraUsername,
                cameraPassword = cameraPassword,
                cameraTcp = cameraTcp,
                cameraType = cameraType,
                disableOnvif = disableOnvif,
                disableRtsp = disableRtsp,
                showConfirmation = showConfirmation,
                pendingAction = pendingAction,
                onConfirm = onConfirm,
                onReset = onReset,
                onMessage = onMessage,
                onBack = onBack
            )
        }
    }
}

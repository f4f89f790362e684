/*
 * Singleton holding shared state read by other helpers: a crash flag and a weak reference to the
 * current activity. It also holds UI builders. `channelToItem` maps a `ChipData` colour scheme to
 * the `ThemePalette` used by the azan screen and by `ReviewContent`. `showReviewDialog` builds a
 * star-rating `AlertDialog` from plain views; its stars and show listener share one `IntRef` for
 * the chosen rating. `ReviewContent` fetches a `QuranViewModel`, registers effects that depend on
 * it, and provides language, text size and layout direction to its content.
 */
package app.activity.helpers

import app.feed.SelectionStore
import app.ui.MultiLambda
import app.ui.ScreenLambda2
import app.ui2.ChipData
import app.ui2.ScreenCallbacks2
import app.ui2.TextInputDialog
import app.ui2.ThemeManager
import app.ui2.ScreenEffects
import app.browser2.DialogChoiceListener
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import app.settings.AppLocals
import app.settings.Language
import app.settings.PaletteColors
import app.settings.QuranViewModel
import app.settings.SetCurrentPageAction
import app.settings.ThemePalette
import app.settings.ToggleStateAction

object RatingDialog {
    @JvmStatic
    @Throws(JSONException::class)
    fun jsonString(s: String): JSONObject = JSONObject().put("stringValue", s)

    /** Maps a TV colour scheme to the palette the azan screen reads. */
    @JvmStatic
    fun channelToItem(tv: ChipData): ThemePalette {
        val a = tv.name
        val card = tv.accent
        // Dark text on light cards, white text otherwise.
        val onCard = if (card.luminance() > 0.45f) androidx.compose.ui.graphics.Color(0xFF111111) else androidx.compose.ui.graphics.Color.White
        val accent = tv.surfaceVariant
        val heroDeep = tv.onBackground
        // The id is the scheme name with a prefix, and the name fills two slots. `onBackground`
        // and `background` each fill two slots. One colour is the accent blended 35% toward
        // `highlight`.
        return ThemePalette("cabletv:" + a, a, a, tv.background, tv.surface, accent, heroDeep, heroDeep,
            tv.muted, card, onCard, lerp(accent, tv.highlight, 0.35f), true, tv.hero, tv.panel,
            tv.background)
    }

    @JvmField
    var crashed = false

    @JvmField
    var activityRef: WeakReference<Activity>? = null

    /** Shows the 5-star review dialog with an optional feedback field. */
    @JvmStatic
    fun showReviewDialog(activity: Activity) {
        // Converts dp to pixels for the paddings: at density 2.0, 4 dp becomes 8 px.
        val d = activity.resources.displayMetrics.density
        // One mutable holder shared by all five star listeners and the show listener; it starts at
        // 0.
        val chosen = Ref.IntRef()
        val stars = List(5) { i ->
            TextView(activity).apply {
                text = "☆"
                textSize = 36f
                gravity = Gravity.CENTER
                // Example: i=0 gives "1 star", i=2 gives "3 stars".
                contentDescription = "${i + 1} star${if (i > 0) "s" else ""}"
                setTextColor(Color.parseColor("#F5B301"))
                setPadding((4 * d).toInt(), 0, (4 * d).toInt(), 0)
                isClickable = true
                isFocusable = true
            }
        }
        // Each listener gets its own index plus the whole list, so one click can restyle every
        // star.
        repeat(stars.size) { i -> stars[i].setOnClickListener(StarClickListener(chosen, i, stars)) }
        val feedback = EditText(activity).apply {
            contentDescription = "review text"
            hint = "What do you like? What should we improve? Any idea? (optional)"
            minLines = 3
            gravity = Gravity.TOP or Gravity.START
        }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((20 * d).toInt(), (8 * d).toInt(), (20 * d).toInt(), 0)
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                stars.forEach { star -> addView(star) }
            })
            addView(feedback)
        }
        val dialog = AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
        // Send is given no listener here. Skip and cancel go to their own listeners, each handed
        // the activity.
        dialog.setTitle("How do you like NextGen Cable?")
            .setView(content)
            .setPositiveButton("Send", null)
            .setNegativeButton("Skip", DialogChoiceListener(2, activity))
            .setOnCancelListener(ReviewDismissListener(activity))
        val alert = dialog.create()
        // The show listener is attached after `create()` because it needs the built dialog, along
        // with the feedback field and the rating holder.
        alert.setOnShowListener(
            ReviewShowListener(
                alert,
                feedback,
                chosen,
                activity
            )
        )
        alert.show()
    }

    @Composable
    fun ReviewContent(onClose: () -> Unit, onBack: (() -> Unit)?) {
        // Throws `IllegalStateException` with this message when the composition has no view-model
        // store owner.
        val context = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
        val viewModel: QuranViewModel = viewModel(context)
        val currentTheme = ThemeManager.currentTheme()
        // The palette is rebuilt only when the current theme changes, not on every recomposition.
        val description2 = remember(currentTheme) { channelToItem(currentTheme) }
        // Runs after every successful composition, passing the view model and palette along.
        SideEffect(SetCurrentPageAction(viewModel, description2, 1) as () -> Unit)
        val showPopup = remember { mutableStateOf(false) }
        // The callbacks object is rebuilt only when `onBack` changes; it also holds the popup
        // flag.
        val onSend = remember(onBack) { ScreenCallbacks2(onBack, showPopup as MutableState<Any?>, 4) }
        DisposableEffect(Unit, onSend as DisposableEffectScope.() -> DisposableEffectResult)
        ScreenEffects()
        val tab = SelectionStore.currentTab.collectAsState()
        // Restarts whenever the selected tab's value changes.
        LaunchedEffect(tab.value.toInt(), RecordingState(viewModel, null))
        // The text input dialog stays in the tree while `showPopup` is true.
        if (showPopup.value) TextInputDialog(ToggleStateAction(showPopup, 1) as () -> Unit)
        val composeView = LocalLifecycleOwner.current.lifecycle
        val browserView = LocalView.current
        // Keyed on the lifecycle, so it is disposed and re-run if the lifecycle owner changes.
        DisposableEffect(composeView, MultiLambda(browserView, composeView, viewModel, 26) as DisposableEffectScope.() -> DisposableEffectResult)
        val primaryColor = viewModel.language
        CompositionLocalProvider(
            AppLocals.LocalLanguage provides primaryColor,
            PaletteColors.LocalTextSize provides viewModel.textSize.toInt(),
            LocalLayoutDirection provides (if (primaryColor == Language.Ur) LayoutDirection.Rtl else LayoutDirection.Ltr),
            content = ScreenLambda2(description2, viewModel, onClose, 23) as @Composable () -> Unit
        )
    }
}

/*
 * Packs many small screen pieces into one two-argument function object. The constructor stores up
 * to three captured values plus an integer kind, and invoke switches on kind, casts those values
 * back to the types that body needs, and runs it. Most bodies treat p1 as the Compose Composer and
 * p2 as the changed-flags Int, then either forward to a screen or widget composable or emit layout
 * nodes directly through the Composer. Kind 11 is instead a plain callback taking a show key and
 * an episode. A caller must pair each kind with the argument types its body casts, or invoke
 * throws ClassCastException.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.AlertDialog
import app.compose.CircularProgressIndicator
import app.compose.Icon
import app.compose.LayoutInternals
import app.compose.LazyRow
import app.compose.LocalColorScheme
import app.compose.MaterialTheme
import app.compose.OutlinedTextField
import app.compose.RuntimeInternals
import app.compose.boxMeasurePolicy
import app.compose.Spacer
import app.compose.Text
import app.compose.TextButton
import app.compose.rawOf
import app.compose.rememberComposableLambda
import app.compose.rememberScrollState
import app.feed.Channel
import app.feed.ChannelEntry
import app.feed.DailyForecast
import app.feed.DiscoveredDevice
import app.feed.EpisodeKey
import app.feed.EpisodePlayer
import app.feed.ForecastStrings
import app.feed.LanguageEntry
import app.feed.Place
import app.feed.WeatherReport
import app.feed.Show
import app.feed.WeatherReading
import app.quran.Ayah
import app.quran.Bookmark
import app.quran.Importance
import app.quran.Profile
import app.quran.SettingsRepository
import app.quran.Surah
import app.quran.arabicLabel
import app.quran.englishLabel
import app.settings.LocalizedText
import app.settings.QuranTheme
import app.settings.QuranViewModel
import app.settings.QuranWidgets
import app.settings.SettingClickLambda
import app.settings.ThemePalette
import app.settings.ThemedContentLambda
import app.activity.helpers.DialogSlot
import app.activity.helpers.HomeActionLambda
import app.activity.helpers.HomeCallbackLambda
import app.ui.refs.ActionLambda
import app.ui.refs.ContentLambda
import app.ui2.ComposableSingletons
import app.ui2.DetailPanels
import app.ui2.DismissButtonLambda
import app.ui2.ForecastRowLambda
import app.ui2.HomeUiState
import app.ui2.LearnerClickLambda
import app.ui2.MainViewModel
import app.ui2.Screens
import app.ui2.SortComparator
import app.ui2.StateSetterLambda
import app.ui2.StateToggleLambda
import app.ui2.ThemeManager
import app.ui2.ViewModelTaskLambda
import app.ui2.WeatherWidgets
import app.ui2.focusHighlight

/**
 * Composable and callback lambdas shared by several screens; [kind] selects which body runs.
 */
class ScreenLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Kinds 0 to 23 each have their own case, and 22 hands off to
     * homeContent. Any other value falls to the DialogSlot body.
     */
    @JvmField
    val kind: Int

    /**
     * owner, state and callback have no fixed meaning of their own; each kind decides what they
     * hold. The same field can be an on-dismiss function in one kind and a settings repository in
     * another, so read the matching invoke case before building an instance.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val state: Any?

    @JvmField
    val callback: Any?

    constructor(owner: Function0<*>, state: Function0<*>, callback: FocusRequester) {
        // Always kind 2. The confirmation dialog body reads owner as the dismiss action, state as
        // the confirm action and callback as the FocusRequester handed to the dismiss button.
        kind = 2
        this.owner = owner
        this.state = state
        this.callback = callback
    }

    constructor(callback: Function1<*, *>, state: LanguageEntry, owner: MutableState<*>) {
        // Always kind 9. callback is the open action, state the language entry, and owner the
        // selection state passed into the click lambda.
        kind = 9
        this.callback = callback
        this.state = state
        this.owner = owner
    }

    constructor(state: Any?, owner: Function0<*>, callback: Function<*>, extra: Int, kind: Int) {
        // Argument order is state, owner, callback. The kind given here must be one whose body
        // casts those fields to the types the caller supplies.
        this.kind = kind
        this.state = state
        this.owner = owner
        this.callback = callback
    }

    constructor(state: Any?, callback: Any?, owner: Any?, kind: Int) {
        // Same fields as the previous constructor, but the second argument is stored as callback
        // and the third as owner. Passing values in the other constructor's order swaps the casts
        // in invoke and fails at run time.
        this.kind = kind
        this.state = state
        this.callback = callback
        this.owner = owner
    }

    constructor(state: Any?, callback: Any?, owner: Any?, extra: Int, kind: Int) {
        // Stores state, callback and owner in that order, the same as the four-argument form just
        // above.
        this.kind = kind
        this.state = state
        this.callback = callback
        this.owner = owner
    }

    // Here the second argument is the owner and the third the callback.
    constructor(state: Any?, owner: Any?, callback: Any?, kind: Int, swapped: Boolean) {
        this.kind = kind
        this.state = state
        this.owner = owner
        this.callback = callback
    }

    /**
     * Body for kind 22. It renders Screens.HomeScreen from the HomeUiState in state, the back
     * action in owner and the MainViewModel in callback. Each handler passed down is cached in a
     * composer slot and rebuilt only when its keys change, so HomeScreen receives the same
     * function instances across recompositions. The group list is recomputed from the items on
     * every run.
     */
    private fun homeContent(
        p1: Any?,
        p2: Any?,
    ): Any {
        val uiState = state as HomeUiState
        val onBack = owner as Function0<*>
        val viewModel = callback as MainViewModel
        // p1 and p2 must be the Composer and the changed-flags Int supplied by the caller. Any
        // mismatch throws ClassCastException before anything is emitted.
        val composer = p1 as Composer
        val changed = p2 as Int
        // The skip path is taken only when the low two bits of changed equal 2 and the composer
        // also allows skipping. In that case the else branch keeps the last output instead of
        // rebuilding the screen.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val title = uiState.title
            val subtitle = uiState.subtitle
            // onBack is keyed by equality and viewModel by identity; if either differs from the
            // previous composition, the handler is rebuilt. changed and rememberedValue each
            // consume composer slots in order, so these caching steps must run in the same
            // sequence on every composition, or cached values land in the wrong slots.
            val changedKeys = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onOpen = composer.rememberedValue()
            val emptySlot = Composer.Empty
            // Composer.Empty marks a slot that has never been written, as on first composition.
            // That is why the handler is built even when no key has changed.
            if (changedKeys || onOpen == emptySlot) {
                // The HomeCallbackLambda instances differ only in their last argument, which
                // selects the action: 3 here, then 4, 0, 1 and 2 below. Swapping these numbers
                // rewires which screen event triggers which action.
                onOpen = HomeCallbackLambda(onBack, viewModel, 3)
                composer.updateRememberedValue(onOpen)
            }
            val playlists = uiState.playlists
            val changedKeys1 = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onSelectPlaylist = composer.rememberedValue()
            if (changedKeys1 || onSelectPlaylist == emptySlot) {
                onSelectPlaylist = HomeCallbackLambda(onBack, viewModel, 4)
                composer.updateRememberedValue(onSelectPlaylist)
            }
            val changedKeys2 = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onRename = composer.rememberedValue()
            if (changedKeys2 || onRename == emptySlot) {
                // This handler is cast to Function2 at the call, unlike its neighbours, and it is
                // built with ContentLambda(25, ...) instead of HomeCallbackLambda.
                onRename = ContentLambda(25, onBack, viewModel)
                composer.updateRememberedValue(onRename)
            }
            // Handlers that only need the view model are keyed on its identity alone, so a new
            // onBack does not rebuild them.
            val viewModelChanged = composer.changedInstance(viewModel)
            var onRemove = composer.rememberedValue()
            if (viewModelChanged || onRemove == emptySlot) {
                // A bound reference to removePlaylist. A new reference is made only when the view
                // model instance changes, which keeps HomeScreen's parameter stable.
                onRemove = viewModel::removePlaylist
                composer.updateRememberedValue(onRemove)
            }
            val viewModelChanged1 = composer.changedInstance(viewModel)
            var onRefresh = composer.rememberedValue()
            if (viewModelChanged1 || onRefresh == emptySlot) {
                // Built with a null second argument and variant 1; it is cast to Function1 where
                // HomeScreen receives it.
                onRefresh = ViewModelTaskLambda(viewModel, null, 1)
                composer.updateRememberedValue(onRefresh)
            }
            val recentItems = uiState.recentItems
            val items = uiState.items
            // Collects channel group titles. Channels with a null group add nothing, and an empty
            // item list yields an empty list. Every element of items must be a Channel, or the
            // cast throws.
            val groups = ArrayList<String>()
            for (item in items as Iterable<*>) {
                val groupTitle = (item as Channel).group
                if (groupTitle != null) {
                    groups.add(groupTitle)
                }
            }
            // The raw titles pass through HomeUiState.distinctGroups and are then ordered with
            // SortComparator(13). This runs on every execution of the body and is not cached in a
            // slot.
            val sortedGroups = HomeUiState.distinctGroups(groups).sortedWith(SortComparator(13))
            val selectedKeys = uiState.selectedKeys
            val changedKeys3 = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onToggleKey = composer.rememberedValue()
            if (changedKeys3 || onToggleKey == emptySlot) {
                onToggleKey = HomeCallbackLambda(onBack, viewModel, 0)
                composer.updateRememberedValue(onToggleKey)
            }
            val loading = uiState.loading
            val changedKeys4 = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onSelectGroup = composer.rememberedValue()
            if (changedKeys4 || onSelectGroup == emptySlot) {
                onSelectGroup = HomeCallbackLambda(onBack, viewModel, 1)
                composer.updateRememberedValue(onSelectGroup)
            }
            val changedKeys5 = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onReload = composer.rememberedValue()
            if (changedKeys5 || onReload == emptySlot) {
                // Zero-argument handlers use HomeActionLambda, whose last argument picks the
                // variant: 0 for onReload here and 1 for onSettings below.
                onReload = HomeActionLambda(onBack, viewModel, 0)
                composer.updateRememberedValue(onReload)
            }
            val changedKeys6 = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onPlay = composer.rememberedValue()
            if (changedKeys6 || onPlay == emptySlot) {
                onPlay = HomeCallbackLambda(onBack, viewModel, 2)
                composer.updateRememberedValue(onPlay)
            }
            val changedKeys7 = composer.changed(onBack) or composer.changedInstance(viewModel)
            var onSettings = composer.rememberedValue()
            if (changedKeys7 || onSettings == emptySlot) {
                onSettings = HomeActionLambda(onBack, viewModel, 1)
                composer.updateRememberedValue(onSettings)
            }
            // Arguments are positional and must follow HomeScreen's parameter order exactly.
            // onBack is passed straight through, while every other callback is the cached instance
            // from above.
            Screens.HomeScreen(
                title,
                subtitle,
                onOpen as Function1<*, *>,
                playlists,
                onSelectPlaylist as Function1<*, *>,
                onRename as Function2<*, *, *>,
                onRemove as Function1<*, *>,
                onRefresh as Function1<*, *>,
                recentItems,
                sortedGroups,
                selectedKeys,
                onToggleKey as Function1<*, *>,
                loading,
                onSelectGroup as Function1<*, *>,
                onReload as Function0<*>,
                onBack,
                onPlay as Function1<*, *>,
                onSettings as Function0<*>,
                composer,
                0,
                0,
                0,
            )
        } else {
            // Nothing changed, so the composer jumps past this group. The previously emitted
            // HomeScreen and its cached handlers stay as they were.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on kind. For most kinds p1 is the Composer and p2 the changed flags; for kind 11,
     * p1 is a show key String and p2 an EpisodeKey. Returns Unit whenever no cast or callee
     * throws.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // The Modifier companion serves as the empty modifier chain that each branch extends.
        val modifierCompanion = Modifier
        // The never-written-slot sentinel, compared against rememberedValue() in every caching
        // step below.
        val emptySlot = Composer.Empty
        when (kind) {
            // Forwards to OptionListDialog. p2 is only type-checked; the flags passed on come from
            // RuntimeInternals.updateChangedFlags(1) rather than from p2. Kinds 4, 5, 6, 8, 13,
            // 14, 15, 19, 20 and the fallback forward in the same way.
            0 -> {
                val list = state as List<*>
                val onSelect = callback as Function1<*, *>
                val onDismiss = owner as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                CommonWidgets.OptionListDialog(list, onSelect, onDismiss, composer, RuntimeInternals.updateChangedFlags(1))
            }
            // Emits two text lines. The first is the title, which must be non-null or the !!
            // throws NullPointerException. The second joins the subtitle and the reading's
            // toString with three spaces after dropping nulls. For example, subtitle "Cloudy" with
            // a null reading gives "Cloudy", and both null give an empty second line that is still
            // emitted.
            1 -> {
                val title = state as String?
                val subtitle = callback as String?
                val details = owner as WeatherReading?
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    CommonWidgets.InfoText(title!!, true, 22, 0L, composer, 432, 8)
                    CommonWidgets.InfoText(
                        arrayOf<String?>(subtitle, details?.toString()).filterNotNull().joinToString(
                            "   ",
                        ),
                        false,
                        13,
                        0L,
                        composer,
                        384,
                        10,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Builds the confirmation dialog. The confirm slot wraps onConfirm in
            // DialogButtonLambda(13, ...), the dismiss slot wraps onDismiss together with the
            // FocusRequester, and the body text is the shared ComposableSingletons.dialogText.
            // Each slot lambda is remembered under its own fixed key, so the same instance
            // survives recomposition.
            2 -> {
                val onDismiss = owner as Function0<*>
                val onConfirm = state as Function0<*>
                val focusRequester = callback as FocusRequester
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // onDismiss is used twice: as the dialog's first argument and inside the
                    // dismiss-button slot.
                    AlertDialog(
                        onDismiss as () -> Unit,
                        rememberComposableLambda(628529968, DialogButtonLambda(13, onConfirm), composer),
                        null,
                        rememberComposableLambda(-776661710, DismissButtonLambda(onDismiss, focusRequester, 0), composer),
                        ComposableSingletons.dialogText,
                        null,
                        null,
                        0L,
                        0L,
                        0L,
                        0L,
                        0.0F,
                        null,
                        composer,
                        199728,
                        0,
                        16340,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Plan picker: a column with 8 dp spacing holding an explanatory Text and one
            // full-width button per plan. priceState and plansState are read during composition,
            // so a change to either one recomposes this body.
            3 -> {
                val priceState = state as State<Any?>
                val plansState = owner as State<Any?>
                val onSelectPlan = callback as Function1<*, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Layout node emission. The measure policy, composition locals, key hash and
                    // modifier are computed first, then written after createNode or useNode. On
                    // insertion a new node is created; on recomposition the existing node is
                    // reused and only the setters run.
                    val measurePolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = LayoutInternals.materializeModifier(composer, modifierCompanion)
                    val constructor = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    // The compound key hash is written only on insertion or when it differs from
                    // the value cached in the slot. This avoids a redundant node update on each
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, modifier)
                    // A null price falls back to the fixed wording, so the text still renders
                    // before the price is known. For example, price "2.99" yields "... Premium is
                    // 2.99 a month through Google Play ...".
                    val price = priceState.value as String?
                    Text(
                        "Watch two, four or six channels at once with the 1\u00d72, 2\u00d72 and 2\u00d73 layouts. Premium is " +
                            (price ?: "a small monthly price") +
                            " a month through Google Play (or less with 6 months or a year), works on every phone and TV signed in to your Google account, and you can cancel any time in Google Play.",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                    // The loop runs inside a replace group, so a change in the number of plans
                    // does not shift the slots that follow it.
                    composer.startReplaceGroup(-2072347692)
                    (plansState.value as List<*>).forEachIndexed { index, plan ->
                        // The plan type has no instances, so any non-null entry fails the cast.
                        if (plan != null) {
                            throw ClassCastException()
                        }
                        // Each button's handler is cached, keyed on onSelectPlan and the loop
                        // index, and built with IndexedClickLambda from both.
                        val changedKeys = composer.changed(onSelectPlan) or composer.changed(index)
                        var onClick = composer.rememberedValue()
                        if (changedKeys || onClick == emptySlot) {
                            onClick = IndexedClickLambda(onSelectPlan, index)
                            composer.updateRememberedValue(onClick)
                        }
                        // Button content is the shared SlotContentLambda(18), which does not take
                        // the plan as input.
                        TextButton(
                            onClick as () -> Unit,
                            modifierCompanion.fillMaxWidth(1.0F).focusHighlight(),
                            false,
                            null,
                            null,
                            null,
                            null,
                            rememberComposableLambda(403098638, SlotContentLambda(18), composer),
                            composer,
                            805306368,
                            508,
                        )
                    }
                    composer.endReplaceGroup()
                    // Closes the column node opened above; each startReusableNode must be matched
                    // by one endNode.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards to ListDialog, with the list in state, the select action in callback and
            // the two-argument action in owner.
            4 -> {
                val list = state as List<*>
                val onSelect = callback as Function1<*, *>
                val onAction = owner as Function2<*, *, *>
                val composer = p1 as Composer
                p2 as Int
                Screens.ListDialog(list, onSelect, onAction, composer, RuntimeInternals.updateChangedFlags(1))
            }
            // Forwards to EntryDialog. Unlike most forwarding kinds, it passes
            // updateChangedFlags(385) instead of updateChangedFlags(1).
            5 -> {
                val entry = state as ChannelEntry
                val onDismiss = owner as Function0<*>
                val onSave = callback as Function1<*, *>
                val composer = p1 as Composer
                p2 as Int
                Screens.EntryDialog(entry, onDismiss, onSave, composer, RuntimeInternals.updateChangedFlags(385))
            }
            // Forwards to SelectionDialog with the selected set, the toggle action and the dismiss
            // action, passing updateChangedFlags(433).
            6 -> {
                val selected = state as Set<*>
                val onToggle = callback as Function1<*, *>
                val onDismiss = owner as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                Screens.SelectionDialog(selected, onToggle, onDismiss, composer, RuntimeInternals.updateChangedFlags(433))
            }
            // Camera list with three states. A null list shows a spinner row, an empty list shows
            // a not-found message, and otherwise there is one button per DiscoveredDevice. The
            // column scrolls vertically, has a 460 dp height limit, and leaves 6 dp between
            // entries.
            7 -> {
                val camerasState = state as MutableState<Any?>
                val addedAddresses = owner as Set<Any?>
                val onPick = callback as Function1<*, *>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val columnModifier =
                        modifierCompanion.verticalScroll(rememberScrollState(composer)).heightIn(
                            max = 460.dp,
                        )
                    val measurePolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(6.dp), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = LayoutInternals.materializeModifier(composer, columnModifier)
                    val constructor = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The setter references are kept in locals because the nested row below writes
                    // the same properties to its own node.
                    val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                    LayoutInternals.set(composer, setMeasurePolicy, measurePolicy)
                    val setLocalMap = LayoutInternals.SetResolvedCompositionLocals
                    LayoutInternals.set(composer, setLocalMap, localMap)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    val setModifier = LayoutInternals.SetModifier
                    LayoutInternals.set(composer, setModifier, modifier)
                    // This read picks the branch. Each branch opens a replace group with its own
                    // key, so moving between the null, empty and found states swaps that content
                    // rather than reusing slots laid out for another state.
                    val cameras = camerasState.value as List<*>?
                    if (cameras == null) {
                        composer.startReplaceGroup(-1581951533)
                        val centerVertically = Alignment.CenterVertically
                        // A row node nested inside the column holds the spinner, a 12 dp gap and
                        // the searching message, all vertically centred.
                        val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocalMap = composer.currentCompositionLocalMap
                        val rowModifier = LayoutInternals.materializeModifier(composer, modifierCompanion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, setMeasurePolicy, rowPolicy)
                        LayoutInternals.set(composer, setLocalMap, rowLocalMap)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            composer.updateRememberedValue(rowKeyHash); LayoutInternals.apply(composer, rowKeyHash, setKeyHash)
                        }
                        LayoutInternals.set(composer, setModifier, rowModifier)
                        CircularProgressIndicator(
                            modifierCompanion.size(22.dp),
                            0L,
                            2F,
                            0L,
                            0,
                            composer,
                            390,
                            26,
                        )
                        Spacer(modifierCompanion.width(12.dp), composer, 0)
                        Text(
                            "Looking for cameras on your home network\u2026",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            131070,
                        )
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else if (cameras.isEmpty()) {
                        composer.startReplaceGroup(-1581940257)
                        Text(
                            "No cameras found. Check the camera is on the same Wi-Fi as this TV and has RTSP or ONVIF turned on in its own app, or press Add camera and type its IP address.",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            131070,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1795195632)
                        // One button per camera. A camera whose address is already in
                        // addedAddresses stays listed but disabled. For example, with
                        // addedAddresses {a} and cameras at a and b, only the b button is enabled.
                        for (item in cameras) {
                            val camera = item as DiscoveredDevice
                            val added = addedAddresses.contains(camera.address)
                            val enabled = !added
                            val itemModifier =
                                modifierCompanion.fillMaxWidth(1.0F).focusHighlight()
                            // Keyed on onPick and camera equality, so the handler is rebuilt when
                            // a listed camera no longer equals the one cached in that slot.
                            val changedKeys = composer.changed(onPick) or composer.changed(camera)
                            var onClick = composer.rememberedValue()
                            if (changedKeys || onClick == emptySlot) {
                                onClick = ItemClickLambda(7, onPick, camera)
                                composer.updateRememberedValue(onClick)
                            }
                            // The row content is built from the camera and its added flag, so it
                            // can render added cameras differently from new ones.
                            TextButton(
                                onClick as () -> Unit,
                                itemModifier,
                                enabled,
                                null,
                                null,
                                null,
                                null,
                                rememberComposableLambda(55416126, ItemRowLambda(camera, added, 2), composer),
                                composer,
                                805306368,
                                504,
                            )
                        }
                        composer.endReplaceGroup()
                    }
                    // The footer note appears whenever the list is non-null, covering both the
                    // found and the none-found cases. While the list is null, the empty else group
                    // keeps the group structure the same.
                    if (camerasState.value as List<*>? != null) {
                        composer.startReplaceGroup(-1794334979)
                        // Smaller 13 sp text, coloured with onSurfaceVariant from the ColorScheme
                        // read through LocalColorScheme.
                        val fontSize = rawOf(13.sp)
                        Text(
                            "Wyze cameras never show up here: they only talk to Wyze's own app. Close this, press Add camera, pick Wyze and your model to see how yours connects.",
                            null,
                            rawOf((composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant),
                            fontSize,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            3078,
                            0,
                            131058,
                        )
                    } else {
                        composer.startReplaceGroup(-1825437434)
                    }
                    // Closes whichever replace group the branch above opened.
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards to DetailPanels.InfoPanel with the show in state, the select action in
            // callback and the other action in owner.
            8 -> {
                val details = state as Show
                val onSelect = callback as Function1<*, *>
                val onAction = owner as Function1<*, *>
                val composer = p1 as Composer
                p2 as Int
                DetailPanels.InfoPanel(details, onSelect, onAction, composer, RuntimeInternals.updateChangedFlags(1))
            }
            // A single action button whose click handler is built by ActionLambda from onOpen, the
            // language entry and the selection state. The handler is cached and rebuilt when
            // onOpen or source changes, and the button content is the shared
            // ComposableSingletons.buttonContent.
            9 -> {
                val onOpen = callback as Function1<*, *>
                val source = state as LanguageEntry
                val selectedState = owner as MutableState<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val changedKeys = composer.changed(onOpen) or composer.changed(source)
                    var onClick = composer.rememberedValue()
                    if (changedKeys || onClick == emptySlot) {
                        onClick = ActionLambda(onOpen, source, selectedState, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    Screens.ActionButton(
                        onClick as () -> Unit,
                        modifierCompanion.focusHighlight(),
                        false,
                        ComposableSingletons.buttonContent,
                        composer,
                        3072,
                        4,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Two-field form in a column with 12 dp gaps: the first field is bound to nameState
            // and the second to addressState. Each field's value is read from its state during
            // composition, so an edit that updates the state recomposes this body.
            10 -> {
                val nameState = state as MutableState<Any?>
                val addressState = callback as MutableState<Any?>
                val hint = owner as String
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val measurePolicy = LayoutInternals.columnMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Start, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = LayoutInternals.materializeModifier(composer, modifierCompanion)
                    val constructor = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, modifier)
                    val name = nameState.value as String?
                    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri)
                    val nameModifier = modifierCompanion.fillMaxWidth(1.0F)
                    // Each setter lambda writes into its MutableState and is cached per state
                    // object, rebuilt only when that state instance changes. The trailing 14 and
                    // 15 are the StateSetterLambda variant arguments.
                    val nameChanged = composer.changed(nameState)
                    var onNameChange = composer.rememberedValue()
                    if (nameChanged || onNameChange == emptySlot) {
                        onNameChange = StateSetterLambda(nameState, 14)
                        composer.updateRememberedValue(onNameChange)
                    }
                    OutlinedTextField(
                        name,
                        onNameChange as (String) -> Unit,
                        nameModifier,
                        false,
                        null,
                        ComposableSingletons.nameLabel,
                        ComposableSingletons.namePlaceholder,
                        null,
                        null,
                        keyboardOptions,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        14156160,
                        12779520,
                        8224568,
                    )
                    val address = addressState.value as String?
                    val addressModifier = modifierCompanion.fillMaxWidth(1.0F)
                    val addressChanged = composer.changed(addressState)
                    var onAddressChange = composer.rememberedValue()
                    if (addressChanged || onAddressChange == emptySlot) {
                        onAddressChange = StateSetterLambda(addressState, 15)
                        composer.updateRememberedValue(onAddressChange)
                    }
                    OutlinedTextField(
                        address,
                        onAddressChange as (String) -> Unit,
                        addressModifier,
                        false,
                        null,
                        ComposableSingletons.addressLabel,
                        rememberComposableLambda(-1783513416, ContentLambda(6, hint, nameState), composer),
                        null,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        14156160,
                        12582912,
                        8257336,
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // A plain callback, not a composable. The show key is stored first, then
            // EpisodePlayer.play runs with false as its last argument, then the episode is stored.
            // If play throws, showKeyState already holds the new key while episodeState keeps its
            // old value.
            11 -> {
                val context = state as Context
                val showKeyState = callback as MutableState<Any?>
                val episodeState = owner as MutableState<Any?>
                val showKey = p1 as String
                val episode = p2 as EpisodeKey
                showKeyState.value = showKey
                EpisodePlayer.play(episode, context, showKey, false)
                episodeState.value = episode
            }
            // Computes a bar level between 0.1 and 1.0 from the reading string and passes it to
            // WeatherWidgets.LevelBar.
            12 -> {
                val label = state as String
                val reading = callback as String
                val weather = owner as WeatherReport
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val level: Float
                    // An empty label gives a full bar, whatever the reading.
                    if (label.length == 0) {
                        level = 1.0F
                    } else {
                        // Non-numeric or empty readings parse to null and count as 0, which the
                        // clamp raises to 0.1. For example, "1500" gives 1500 / 3000 = 0.5 when
                        // fahrenheit is false and 1500 / 10000 = 0.15 when it is true, while
                        // "40000" clamps to 1.0.
                        val parsed = reading.toIntOrNull()
                        level =
                            ((parsed ?: 0) / (if (weather.fahrenheit) 10000.0F else 3000.0F)).coerceIn(
                                0.1F,
                                1.0F,
                            )
                    }
                    WeatherWidgets.LevelBar(level, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards three strings to WeatherWidgets.SummaryCard in state, callback, owner
            // order.
            13 -> {
                val first = state as String
                val second = callback as String
                val third = owner as String
                val composer = p1 as Composer
                p2 as Int
                WeatherWidgets.SummaryCard(first, second, third, composer, RuntimeInternals.updateChangedFlags(1))
            }
            // Forwards the place, the caller's modifier and the click action to
            // WeatherWidgets.LocationCard.
            14 -> {
                val location = state as Place
                val modifier = callback as Modifier
                val onClick = owner as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                WeatherWidgets.LocationCard(location, modifier, onClick, composer, RuntimeInternals.updateChangedFlags(1))
            }
            // Forwards title, message and dismiss action to WeatherWidgets.NoticeCard, passing
            // updateChangedFlags(385).
            15 -> {
                val title = state as String
                val message = callback as String
                val onDismiss = owner as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                WeatherWidgets.NoticeCard(title, message, onDismiss, composer, RuntimeInternals.updateChangedFlags(385))
            }
            // A summary line for one forecast day, followed by up to two horizontal rows from
            // weather.hoursOnDay(key) and weather.periodsOn(key). With integer fields, an example
            // line is "<day> · High 20° · Low 12° · ☔ 30% · Wind up to 15 km/h, gusts 25 · UV 5 ·
            // Sunrise <time> · Sunset <time>".
            16 -> {
                val forecast = state as DailyForecast
                val weather = callback as WeatherReport
                val key = owner as String
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val day = ForecastStrings.dayLabel(forecast.date, "")
                    val wind = forecast.wind
                    val high = forecast.high
                    val low = forecast.low
                    val rainChance = forecast.rain
                    // The speed unit follows the report's fahrenheit flag: mph when it is true,
                    // km/h otherwise.
                    val speedUnit = if (weather.fahrenheit) "mph" else "km/h"
                    val gust = forecast.gusts
                    // Gusts are mentioned only when stronger than the wind value. Wind 15 with
                    // gust 25 adds ", gusts 25"; gust 15 adds nothing.
                    val gusts = if (gust > wind) ", gusts " + gust else ""
                    val uvIndex = forecast.uv
                    val sunrise = ForecastStrings.localTime(forecast.sunrise)
                    val sunset = ForecastStrings.localTime(forecast.sunset)
                    val builder = StringBuilder()
                    builder.append(day)
                    builder.append(" \u00b7 High ")
                    builder.append(high)
                    builder.append("\u00b0 \u00b7 Low ")
                    builder.append(low)
                    builder.append("\u00b0 \u00b7 \u2614 ")
                    builder.append(rainChance)
                    builder.append("% \u00b7 Wind up to ")
                    builder.append(wind)
                    builder.append(" ").append(speedUnit).append(gusts).append(" \u00b7 UV ")
                    Text(
                        builder
                            .append(uvIndex)
                            .append(" \u00b7 Sunrise ")
                            .append(sunrise)
                            .append(" \u00b7 Sunset ")
                            .append(sunset)
                            .toString(),
                        null,
                        rawOf(ThemeManager.currentTheme().muted),
                        rawOf(14.sp),
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        3072,
                        0,
                        131058,
                    )
                    // Each row is emitted only when its list is non-empty. Both else branches open
                    // a group with the same key, and the shared endReplaceGroup closes whichever
                    // group was opened.
                    val hours = weather.hoursOnDay(key)
                    if (!hours.isEmpty()) {
                        composer.startReplaceGroup(1658428377)
                        val spacing = Arrangement.spacedBy(10.dp)
                        // Row content is cached and rebuilt when the list or the report instance
                        // changes. ForecastRowLambda's last argument is 0 for the hours row and 1
                        // for the periods row.
                        val changedKeys = composer.changedInstance(hours) or composer.changedInstance(weather)
                        var rowContent = composer.rememberedValue()
                        if (changedKeys || rowContent == emptySlot) {
                            rowContent = ForecastRowLambda(hours, weather, 0)
                            composer.updateRememberedValue(rowContent)
                        }
                        LazyRow(
                            null,
                            null,
                            null,
                            spacing,
                            null,
                            null,
                            false,
                            null,
                            rowContent as (LazyListScope) -> Unit,
                            composer,
                            24576,
                            495,
                        )
                    } else {
                        composer.startReplaceGroup(-197538742)
                    }
                    composer.endReplaceGroup()
                    val days = weather.periodsOn(key)
                    if (!days.isEmpty()) {
                        composer.startReplaceGroup(1658433688)
                        val spacing = Arrangement.spacedBy(8.dp)
                        val changedKeys = composer.changedInstance(days) or composer.changedInstance(weather)
                        var rowContent = composer.rememberedValue()
                        if (changedKeys || rowContent == emptySlot) {
                            rowContent = ForecastRowLambda(days, weather, 1)
                            composer.updateRememberedValue(rowContent)
                        }
                        LazyRow(
                            null,
                            null,
                            null,
                            spacing,
                            null,
                            null,
                            false,
                            null,
                            rowContent as (LazyListScope) -> Unit,
                            composer,
                            24576,
                            495,
                        )
                    } else {
                        composer.startReplaceGroup(-197538742)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Horizontally scrolling row of learner chips from viewModel.profiles, followed by a
            // circular add button while there are fewer than 6 profiles. A chip counts as selected
            // when its id equals viewModel.selectedProfile's id.
            17 -> {
                val viewModel = state as QuranViewModel
                val selectionState = callback as MutableState<Any?>
                val addDialogState = owner as MutableState<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val spacing = Arrangement.spacedBy(10.dp)
                    val centerVertically = Alignment.CenterVertically
                    val rowModifier = modifierCompanion.horizontalScroll(rememberScrollState(composer))
                    val rowPolicy = LayoutInternals.rowMeasurePolicy(spacing, centerVertically, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = LayoutInternals.materializeModifier(composer, rowModifier)
                    val constructor = LayoutInternals.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, rowPolicy)
                    LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
                    val setKeyHash = LayoutInternals.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); LayoutInternals.apply(composer, keyHash, setKeyHash)
                    }
                    LayoutInternals.set(composer, LayoutInternals.SetModifier, modifier)
                    composer.startReplaceGroup(972430595)
                    viewModel.profiles.forEachIndexed { index, item ->
                        val learner = item as Profile
                        // selectedProfile is read on every iteration, so the chip states reflect
                        // it as of this composition.
                        val current = viewModel.selectedProfile
                        val selected = current?.id == learner.id
                        // The blank-name fallback sits in its own replace group, wrapped around
                        // the select(composer) call.
                        composer.startReplaceGroup(-137857295)
                        var name = learner.name
                        // A blank name gets a numbered default from the 1-based position: the
                        // third profile becomes "Learner 3" in LocalizedText's first text, and its
                        // second text is built with the same number.
                        if (name.isBlank()) {
                            name =
                                LocalizedText(
                                    "Learner " + (index + 1),
                                    "\u0637\u0627\u0644\u0628 \u0639\u0644\u0645 " + (index + 1),
                                ).select(composer)
                        }
                        composer.endReplaceGroup()
                        val colors = QuranTheme.learnerColors
                        // The colour index wraps with modulo: color 7 with 5 palette entries picks
                        // entry 2.
                        val color = rawOf(colors[learner.color % colors.size] as Color)
                        // The handler depends on the selected flag as well as the learner, so a
                        // change of selection rebuilds the handlers of the chips whose selected
                        // state flipped.
                        val changedKeys = composer.changed(selected) or composer.changed(learner) or composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        if (changedKeys || onClick == emptySlot) {
                            onClick = LearnerClickLambda(selected, learner, viewModel, selectionState, 3)
                            composer.updateRememberedValue(onClick)
                        }
                        QuranWidgets.LearnerChip(name, color, selected, onClick as () -> Unit, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // At 6 or more profiles the add button is left out. The else group keeps the
                    // group nesting the same in both cases.
                    if (viewModel.profiles.size < 6) {
                        composer.startReplaceGroup(81092285)
                        val shape = CircleShape
                        // Background and 44 dp size come first, then clipping and a 1.5 dp accent
                        // border at 45% alpha, all using the same CircleShape.
                        val buttonModifier =
                            QuranTheme.cardBackground(modifierCompanion, shape).size(
                                44.dp,
                            ).clip(
                                shape,
                            ).border(
                                1.5f.dp,
                                QuranTheme.palette(composer).accent.copy(alpha = 0.45F),
                                shape,
                            )
                        // Cached without keys, so this toggle for addDialogState is built only
                        // when the slot is empty.
                        var onAdd = composer.rememberedValue()
                        if (onAdd == emptySlot) {
                            onAdd = StateToggleLambda(addDialogState, 21)
                            composer.updateRememberedValue(onAdd)
                        }
                        val clickModifier =
                            buttonModifier.clickable(onClick = onAdd as () -> Unit)
                        // A box node that centres the add icon inside the circular button.
                        val boxPolicy = boxMeasurePolicy(Alignment.Center, false)
                        val boxKeyHash = composer.compoundKeyHash
                        val boxLocalMap = composer.currentCompositionLocalMap
                        val boxModifier = LayoutInternals.materializeModifier(composer, clickModifier)
                        val boxConstructor = LayoutInternals.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(boxConstructor)
                        } else {
                            composer.useNode()
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, boxPolicy)
                        LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, boxLocalMap)
                        val setBoxKeyHash = LayoutInternals.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                            composer.updateRememberedValue(boxKeyHash); LayoutInternals.apply(composer, boxKeyHash, setBoxKeyHash)
                        }
                        LayoutInternals.set(composer, LayoutInternals.SetModifier, boxModifier)
                        val icon = Icons.Filled.Add
                        // The icon's content description is the add-learner label, resolved
                        // through select(composer).
                        val description = QuranWidgets.addLearnerLabel.select(composer)
                        val tint = QuranTheme.palette(composer).accent
                        Icon(
                            icon,
                            description,
                            modifierCompanion.size(20.dp),
                            rawOf(tint),
                            composer,
                            384,
                            0,
                        )
                        composer.endNode()
                    } else {
                        composer.startReplaceGroup(76343581)
                    }
                    composer.endReplaceGroup()
                    // Closes the outer row node after the add-button group.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // One chip per Importance entry, in declaration order. A chip is selected when
            // settings.modeFor(key) equals that entry, and its label comes from the entry's
            // English and Arabic labels.
            18 -> {
                val settings = state as SettingsRepository
                val key = callback as Bookmark
                val viewModel = owner as QuranViewModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    for (option in Importance.entries) {
                        val label = LocalizedText(option.englishLabel, option.arabicLabel).select(composer)
                        val selected = settings.modeFor(key) == option
                        // The handler is keyed on the view model's identity and the ordinals of
                        // the bookmark and the option, so each chip keeps its own cached
                        // SettingClickLambda.
                        val changedKeys = composer.changedInstance(viewModel) or composer.changed(key.ordinal) or composer.changed(option.ordinal)
                        var onClick = composer.rememberedValue()
                        if (changedKeys || onClick == emptySlot) {
                            onClick = SettingClickLambda(viewModel, key, option, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        QuranWidgets.OptionChip(label, selected, onClick as () -> Unit, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Forwards the surah, ayah and text to QuranWidgets.AyahRow.
            19 -> {
                val surah = state as Surah
                val ayah = callback as Ayah
                val text = owner as String
                val composer = p1 as Composer
                p2 as Int
                QuranWidgets.AyahRow(surah, ayah, text, composer, RuntimeInternals.updateChangedFlags(1))
            }
            // Forwards the surah, the caller's modifier and the click action to
            // QuranWidgets.SurahCard.
            20 -> {
                val surah = state as Surah
                val modifier = callback as Modifier
                val onClick = owner as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                QuranWidgets.SurahCard(surah, modifier, onClick, composer, RuntimeInternals.updateChangedFlags(1))
            }
            // Applies colorScheme through MaterialTheme and wraps the given content in
            // ThemedContentLambda, which receives themeState.
            21 -> {
                val colorScheme = state as ColorScheme
                val themeState = callback as ThemePalette
                val content = owner as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    MaterialTheme(
                        colorScheme,
                        null,
                        null,
                        rememberComposableLambda(-2018838827, ThemedContentLambda(themeState, content), composer),
                        composer,
                        3072,
                        6,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The home screen body lives in homeContent, which also returns Unit.
            22 -> return homeContent(p1, p2)
            // Wraps the Quran content, built by ContentLambda(26, ...) from the view model and
            // back action, in QuranTheme.Theme using themeState.
            23 -> {
                val themeState = state as ThemePalette
                val viewModel = callback as QuranViewModel
                val onBack = owner as Function0<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    QuranTheme.Theme(
                        themeState,
                        rememberComposableLambda(-186261442, ContentLambda(26, viewModel, onBack), composer),
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any kind outside 0 to 23 lands here and needs a DialogSlot in state. owner and
                // callback supply the two actions, passed to slot.Content in that order.
                val slot = state as DialogSlot
                val primaryAction = owner as Function0<*>
                val secondaryAction = callback as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                slot.Content(primaryAction, secondaryAction, composer, RuntimeInternals.updateChangedFlags(1))
            }
        }
        return Unit
    }
}

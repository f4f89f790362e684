package app.ui

import A4.ChannelDetails
import A4.ChannelEntry
import A4.DayForecast
import A4.DiscoveredCamera
import A4.EpisodePlayer
import A4.FeedSource
import A4.MediaItem
import A4.StreamInfo
import A4.WeatherData
import A4.WeatherFormat
import A4.WeatherLocation
import C4.ContentLambda
import D4.ActionLambda
import G4.AppTheme
import G4.ComposableSingletons
import G4.DetailPanels
import G4.DismissButtonLambda
import G4.FocusModifiers
import G4.ForecastRowLambda
import G4.HomeUiState
import G4.LearnerClickLambda
import G4.MainViewModel
import G4.OrderComparator
import G4.Screens
import G4.StateSetterLambda
import G4.StateToggleLambda
import G4.ViewModelTaskLambda
import G4.WeatherWidgets
import X4.Function0
import X4.Function1
import X4.Function2
import android.content.Context
import app.quran.Ayah
import app.quran.Learner
import app.quran.SettingKey
import app.quran.SettingOption
import app.quran.Settings
import app.quran.Surah
import app.settings.LocalizedText
import app.settings.QuranTheme
import app.settings.QuranViewModel
import app.settings.QuranWidgets
import app.settings.SettingClickLambda
import app.settings.ThemeState
import app.settings.ThemedContentLambda
import app.activity.helpers.DialogSlot
import app.activity.helpers.HomeActionLambda
import app.activity.helpers.HomeCallbackLambda

/**
 * Composable and callback lambdas shared by several screens; [kind] selects which body runs.
 */
class ScreenLambda2 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. The three fields mean different things per kind, so a kind
     * must come with arguments of exactly the types its branch casts to.
     */
    @JvmField
    val kind: Int

    /**
     * These fields are untyped and each branch casts them. A value of the wrong type throws
     * ClassCastException on invoke, not at construction.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val state: Any?

    @JvmField
    val callback: Any?

    constructor(owner: Function0<*>, state: Function0<*>, callback: h0.q_2) {
        // Fixed kind for the two-button dialog. owner is the dismiss action, state the confirm
        // action, and callback is handed to the dismiss button together with owner.
        kind = 2
        this.owner = owner
        this.state = state
        this.callback = callback
    }

    constructor(callback: Function1<*, *>, state: FeedSource, owner: Q.W_2<*>) {
        // Fixed kind for the feed button. callback opens the FeedSource in state, and owner is the
        // state holder passed into the click action.
        kind = 9
        this.callback = callback
        this.state = state
        this.owner = owner
    }

    constructor(state: Any?, owner: Function0<*>, callback: I4.c_2<*>, extra: Int, kind: Int) {
        this.kind = kind
        this.state = state
        this.owner = owner
        this.callback = callback
    }

    /**
     * Argument order here is state, callback, owner. The constructor with the swapped flag takes
     * owner second instead.
     */
    constructor(state: Any?, callback: Any?, owner: Any?, kind: Int) {
        this.kind = kind
        this.state = state
        this.callback = callback
        this.owner = owner
    }

    constructor(state: Any?, callback: Any?, owner: Any?, extra: Int, kind: Int) {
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

    private fun homeContent(
        p1: Any?,
        p2: Any?,
    ): Any {
        // This method reads state as HomeUiState, owner as the back action and callback as
        // MainViewModel.
        val uiState = state as HomeUiState
        val onBack = owner as Function0<*>
        val viewModel = callback as MainViewModel
        val composer = p1 as Q.o_2
        val changed = p2 as Int
        // When R returns false, U skips the whole group and the earlier output stays as it was.
        if (composer.R(changed and 1, (changed and 3) != 2)) {
            val title = uiState.title
            val subtitle = uiState.subtitle
            val changedKeys = composer.h(onBack) or composer.j(viewModel)
            var onOpen = composer.O()
            val emptySlot = Q.k_2.a
            // The callback is rebuilt only when onBack or viewModel changed, or when the slot is
            // still empty. Otherwise the stored instance is reused, so HomeScreen receives the
            // same lambda across recompositions.
            if (changedKeys || onOpen == emptySlot) {
                onOpen = HomeCallbackLambda(onBack, viewModel, 3)
                composer.k0(onOpen)
            }
            val playlists = uiState.playlists
            val changedKeys1 = composer.h(onBack) or composer.j(viewModel)
            var onSelectPlaylist = composer.O()
            if (changedKeys1 || onSelectPlaylist == emptySlot) {
                onSelectPlaylist = HomeCallbackLambda(onBack, viewModel, 4)
                composer.k0(onSelectPlaylist)
            }
            val changedKeys2 = composer.h(onBack) or composer.j(viewModel)
            var onRename = composer.O()
            if (changedKeys2 || onRename == emptySlot) {
                onRename = ContentLambda(25, onBack, viewModel)
                composer.k0(onRename)
            }
            // removePlaylist captures only viewModel, so only viewModel is a key here.
            val viewModelChanged = composer.j(viewModel)
            var onRemove = composer.O()
            if (viewModelChanged || onRemove == emptySlot) {
                onRemove = viewModel::removePlaylist
                composer.k0(onRemove)
            }
            val viewModelChanged1 = composer.j(viewModel)
            var onRefresh = composer.O()
            if (viewModelChanged1 || onRefresh == emptySlot) {
                onRefresh = ViewModelTaskLambda(viewModel, null, 1)
                composer.k0(onRefresh)
            }
            val recentItems = uiState.recentItems
            val items = uiState.items
            val groups = ArrayList<String>()
            // Items with a null groupTitle add no group, and an empty item list gives an empty
            // group list.
            for (item in items as Iterable<*>) {
                val groupTitle = (item as MediaItem).groupTitle
                if (groupTitle != null) {
                    groups.add(groupTitle)
                }
            }
            // Duplicate titles are merged before sorting, so many items in one group still give
            // one entry.
            val sortedGroups = J4.o_2.z0(HomeUiState.distinctGroups(groups), OrderComparator(13))
            val selectedKeys = uiState.selectedKeys
            val changedKeys3 = composer.h(onBack) or composer.j(viewModel)
            var onToggleKey = composer.O()
            if (changedKeys3 || onToggleKey == emptySlot) {
                onToggleKey = HomeCallbackLambda(onBack, viewModel, 0)
                composer.k0(onToggleKey)
            }
            val loading = uiState.loading
            val changedKeys4 = composer.h(onBack) or composer.j(viewModel)
            var onSelectGroup = composer.O()
            if (changedKeys4 || onSelectGroup == emptySlot) {
                onSelectGroup = HomeCallbackLambda(onBack, viewModel, 1)
                composer.k0(onSelectGroup)
            }
            val changedKeys5 = composer.h(onBack) or composer.j(viewModel)
            var onReload = composer.O()
            if (changedKeys5 || onReload == emptySlot) {
                onReload = HomeActionLambda(onBack, viewModel, 0)
                composer.k0(onReload)
            }
            val changedKeys6 = composer.h(onBack) or composer.j(viewModel)
            var onPlay = composer.O()
            if (changedKeys6 || onPlay == emptySlot) {
                onPlay = HomeCallbackLambda(onBack, viewModel, 2)
                composer.k0(onPlay)
            }
            val changedKeys7 = composer.h(onBack) or composer.j(viewModel)
            var onSettings = composer.O()
            if (changedKeys7 || onSettings == emptySlot) {
                onSettings = HomeActionLambda(onBack, viewModel, 1)
                composer.k0(onSettings)
            }
            // onBack is passed directly as well as being captured inside the callbacks above.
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
            composer.U()
        }
        return Unit
    }

    /**
     * For composable kinds, p1 is the composer and p2 the changed flags. For kind 11, p1 is a show
     * key and p2 a MediaItem, and nothing is composed. Every branch yields Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val modifierCompanion = c0.o_2.b
        val emptySlot = Q.k_2.a
        when (kind) {
            0 -> {
                val list = state as List<*>
                val onSelect = callback as Function1<*, *>
                val onDismiss = owner as Function0<*>
                val composer = p1 as Q.o_2
                p2 as Int
                CommonWidgets.OptionListDialog(list, onSelect, onDismiss, composer, Q.b_2.K(1))
            }
            1 -> {
                val title = state as String?
                val subtitle = callback as String?
                val details = owner as StreamInfo?
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // title must be non-null here; a null title throws NullPointerException.
                    CommonWidgets.InfoText(title!!, true, 22, 0L, composer, 432, 8)
                    CommonWidgets.InfoText(
                        J4.o_2.m0(
                            J4.m_2.b0(arrayOf<String?>(subtitle, details?.toString())),
                            "   ",
                            null,
                            null,
                            null,
                            62,
                        ),
                        false,
                        13,
                        0L,
                        composer,
                        384,
                        10,
                    )
                } else {
                    composer.U()
                }
            }
            2 -> {
                val onDismiss = owner as Function0<*>
                val onConfirm = state as Function0<*>
                val focusRequester = callback as h0.q_2
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    M.a1_2.a(
                        onDismiss,
                        Y.l_2.e(628529968, DialogButtonLambda(13, onConfirm), composer),
                        null,
                        Y.l_2.e(-776661710, DismissButtonLambda(onDismiss, focusRequester, 0), composer),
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
                    composer.U()
                }
            }
            3 -> {
                val priceState = state as Q.T0_2<Any?>
                val plansState = owner as Q.T0_2<Any?>
                val onSelectPlan = callback as Function1<*, *>
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val measurePolicy = v.s.a(v.h_2.g(8), c0.c_2.w, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val modifier = c0.a_2.c(composer, modifierCompanion)
                    val constructor = B0.k_2.b
                    // Starts the column node. On insertion a new node is made from constructor,
                    // otherwise the existing one is reused. The key hash is written only on
                    // insertion or when it differs from the stored one, while the measure policy,
                    // locals and modifier are applied on every pass.
                    composer.d0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, measurePolicy)
                    Q.b_2.H(composer, B0.k_2.e, localMap)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, modifier)
                    // A null price falls back to generic wording inside the same sentence.
                    val price = priceState.value as String?
                    M.C1_2.b(
                        A0.e_2.q(
                            "Watch two, four or six channels at once with the 1\u00d72, 2\u00d72 and 2\u00d73 layouts. Premium is ",
                            price ?: "a small monthly price",
                            " a month through Google Play (or less with 6 months or a year), works on every phone and TV signed in to your Google account, and you can cancel any time in Google Play.",
                        ),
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
                    // The plan buttons form one group so their count can vary between passes; the
                    // group is closed by the q(false) after the loop.
                    composer.a0(-2072347692)
                    (plansState.value as List<*>).forEachIndexed { index, plan ->
                        // The plan type has no instances, so any non-null entry fails the cast.
                        if (plan != null) {
                            throw ClassCastException()
                        }
                        // Each plan's click callback is keyed on onSelectPlan and its index.
                        val changedKeys = composer.h(onSelectPlan) or composer.f(index)
                        var onClick = composer.O()
                        if (changedKeys || onClick == emptySlot) {
                            onClick = IndexedClickLambda(onSelectPlan, index)
                            composer.k0(onClick)
                        }
                        M.a1_2.f(
                            onClick as Function0<*>,
                            FocusModifiers.focusBorder(
                                androidx.compose.foundation.layout.d_2.g(modifierCompanion, 1.0F),
                                null,
                                3,
                            ),
                            false,
                            null,
                            null,
                            null,
                            null,
                            Y.l_2.e(403098638, SlotContentLambda(18), composer),
                            composer,
                            805306368,
                            508,
                        )
                    }
                    composer.q(false)
                    // Ends the column node started at d0.
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
            4 -> {
                val list = state as List<*>
                val onSelect = callback as Function1<*, *>
                val onAction = owner as Function2<*, *, *>
                val composer = p1 as Q.o_2
                p2 as Int
                Screens.ListDialog(list, onSelect, onAction, composer, Q.b_2.K(1))
            }
            5 -> {
                val entry = state as ChannelEntry
                val onDismiss = owner as Function0<*>
                val onSave = callback as Function1<*, *>
                val composer = p1 as Q.o_2
                p2 as Int
                Screens.EntryDialog(entry, onDismiss, onSave, composer, Q.b_2.K(385))
            }
            6 -> {
                val selected = state as Set<*>
                val onToggle = callback as Function1<*, *>
                val onDismiss = owner as Function0<*>
                val composer = p1 as Q.o_2
                p2 as Int
                Screens.SelectionDialog(selected, onToggle, onDismiss, composer, Q.b_2.K(433))
            }
            7 -> {
                val camerasState = state as Q.W_2<Any?>
                val addedAddresses = owner as Set<Any?>
                val onPick = callback as Function1<*, *>
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val columnModifier =
                        androidx.compose.foundation.layout.d_2.k(
                            Z.a_2.A(modifierCompanion, Z.a_2.y(composer), true),
                            0.0F,
                            460,
                            1,
                        )
                    val measurePolicy = v.s.a(v.h_2.g(6), c0.c_2.w, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val modifier = c0.a_2.c(composer, columnModifier)
                    val constructor = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = B0.k_2.f
                    Q.b_2.H(composer, setMeasurePolicy, measurePolicy)
                    val setLocalMap = B0.k_2.e
                    Q.b_2.H(composer, setLocalMap, localMap)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.b_2.H(composer, setModifier, modifier)
                    // null and empty are distinct states. A null list shows the "Looking for
                    // cameras" row. An empty list shows the no-cameras help. Anything else lists
                    // the cameras.
                    val cameras = camerasState.value as List<*>?
                    if (cameras == null) {
                        // Each branch opens its own group with its own key and closes it before
                        // the branch ends, so the start and end calls stay paired whichever branch
                        // runs.
                        composer.a0(-1581951533)
                        val centerVertically = c0.c_2.u
                        val rowPolicy = v.e0_2.a(v.h_2.a, centerVertically, composer, 48)
                        val rowKeyHash = composer.P
                        val rowLocalMap = composer.n()
                        val rowModifier = c0.a_2.c(composer, modifierCompanion)
                        composer.d0()
                        if (composer.O) {
                            composer.m(constructor)
                        } else {
                            composer.n0()
                        }
                        Q.b_2.H(composer, setMeasurePolicy, rowPolicy)
                        Q.b_2.H(composer, setLocalMap, rowLocalMap)
                        if (composer.O || composer.O() != rowKeyHash) {
                            n.a_2.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        Q.b_2.H(composer, setModifier, rowModifier)
                        M.W0_2.a(
                            androidx.compose.foundation.layout.d_2.o(modifierCompanion, 22),
                            0L,
                            2,
                            0L,
                            0,
                            composer,
                            390,
                            26,
                        )
                        v.b_2.d(composer, androidx.compose.foundation.layout.d_2.s(modifierCompanion, 12))
                        M.C1_2.b(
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
                        // q(true) ends the row node started at d0; the q(false) after it closes
                        // the group opened at a0.
                        composer.q(true)
                        composer.q(false)
                    } else if (cameras.isEmpty()) {
                        composer.a0(-1581940257)
                        M.C1_2.b(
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
                        composer.q(false)
                    } else {
                        composer.a0(-1795195632)
                        for (item in cameras) {
                            val camera = item as DiscoveredCamera
                            val added = addedAddresses.contains(camera.address)
                            // A camera whose address is already in addedAddresses stays listed but
                            // cannot be picked.
                            val enabled = !added
                            val itemModifier =
                                FocusModifiers.focusBorder(
                                    androidx.compose.foundation.layout.d_2.g(modifierCompanion, 1.0F),
                                    null,
                                    3,
                                )
                            // Rebuilt when onPick or this camera changes.
                            val changedKeys = composer.h(onPick) or composer.h(camera)
                            var onClick = composer.O()
                            if (changedKeys || onClick == emptySlot) {
                                onClick = ItemClickLambda(7, onPick, camera)
                                composer.k0(onClick)
                            }
                            M.a1_2.f(
                                onClick as Function0<*>,
                                itemModifier,
                                enabled,
                                null,
                                null,
                                null,
                                null,
                                Y.l_2.e(55416126, ItemRowLambda(camera, added, 2), composer),
                                composer,
                                805306368,
                                504,
                            )
                        }
                        // Closes the list group, whether or not any camera rows were emitted.
                        composer.q(false)
                    }
                    // This re-reads camerasState and tests only for null, so the hint shows under
                    // the no-cameras text as well as under a camera list. While the list is null,
                    // only an empty group with a different key is emitted.
                    if (camerasState.value as List<*>? != null) {
                        composer.a0(-1794334979)
                        val fontSize = Y0.q_2.s(13)
                        M.C1_2.b(
                            "Wyze cameras never show up here: they only talk to Wyze's own app. Close this, press Add camera, pick Wyze and your model to see how yours connects.",
                            null,
                            (composer.l(M.b0_2.a) as M.Z_2).s_2,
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
                        composer.a0(-1825437434)
                    }
                    // Closes whichever hint group was opened just above. Both branches open
                    // exactly one, so this end call always has a matching start.
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
            8 -> {
                val details = state as ChannelDetails
                val onSelect = callback as Function1<*, *>
                val onAction = owner as Function1<*, *>
                val composer = p1 as Q.o_2
                p2 as Int
                DetailPanels.InfoPanel(details, onSelect, onAction, composer, Q.b_2.K(1))
            }
            9 -> {
                val onOpen = callback as Function1<*, *>
                val source = state as FeedSource
                val selectedState = owner as Q.W_2<Any?>
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Keyed on onOpen and source.
                    val changedKeys = composer.h(onOpen) or composer.h(source)
                    var onClick = composer.O()
                    if (changedKeys || onClick == emptySlot) {
                        onClick = ActionLambda(onOpen, source, selectedState, 9)
                        composer.k0(onClick)
                    }
                    Screens.ActionButton(
                        onClick as Function0<*>,
                        FocusModifiers.focusBorder(modifierCompanion, null, 3),
                        false,
                        ComposableSingletons.buttonContent,
                        composer,
                        3072,
                        4,
                    )
                } else {
                    composer.U()
                }
            }
            10 -> {
                val nameState = state as Q.W_2<Any?>
                val addressState = callback as Q.W_2<Any?>
                val hint = owner as String
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val measurePolicy = v.s.a(v.h_2.g(12), c0.c_2.w, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val modifier = c0.a_2.c(composer, modifierCompanion)
                    val constructor = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, measurePolicy)
                    Q.b_2.H(composer, B0.k_2.e, localMap)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, modifier)
                    val name = nameState.value as String?
                    val keyboardOptions = D.i0_2(0, 5, 0, 123)
                    val nameModifier = androidx.compose.foundation.layout.d_2.g(modifierCompanion, 1.0F)
                    // Each setter is keyed only on its own state holder, so typing in one field
                    // leaves the other field's setter alone.
                    val nameChanged = composer.h(nameState)
                    var onNameChange = composer.O()
                    if (nameChanged || onNameChange == emptySlot) {
                        onNameChange = StateSetterLambda(nameState, 14)
                        composer.k0(onNameChange)
                    }
                    M.L0_2.a(
                        name,
                        onNameChange as Function1<*, *>,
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
                    val addressModifier = androidx.compose.foundation.layout.d_2.g(modifierCompanion, 1.0F)
                    val addressChanged = composer.h(addressState)
                    var onAddressChange = composer.O()
                    if (addressChanged || onAddressChange == emptySlot) {
                        onAddressChange = StateSetterLambda(addressState, 15)
                        composer.k0(onAddressChange)
                    }
                    // The address placeholder receives hint and nameState.
                    M.L0_2.a(
                        address,
                        onAddressChange as Function1<*, *>,
                        addressModifier,
                        false,
                        null,
                        ComposableSingletons.addressLabel,
                        Y.l_2.e(-1783513416, ContentLambda(6, hint, nameState), composer),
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
                    // Ends the column node of the two fields.
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
            11 -> {
                val context = state as Context
                val showKeyState = callback as Q.W_2<Any?>
                val episodeState = owner as Q.W_2<Any?>
                val showKey = p1 as String
                val episode = p2 as MediaItem
                // showKeyState is set before play and episodeState after it. If play throws, the
                // show key is already updated but the episode is not.
                showKeyState.value = showKey
                EpisodePlayer.play(episode, context, showKey, false)
                episodeState.value = episode
            }
            12 -> {
                val label = state as String
                val reading = callback as String
                val weather = owner as WeatherData
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val level: Float
                    // An empty label gives a full bar whatever the reading is.
                    if (label.length == 0) {
                        level = 1.0F
                    } else {
                        val parsed = f5.o_2.X(reading)
                        // The parsed reading is divided by 10000 when imperial and by 3000
                        // otherwise, as a float division. So 1500 metric gives 0.5 and 6000
                        // imperial gives 0.6. A null result counts as 0, and the bounds 0.1 and
                        // 1.0 are passed along with it.
                        level =
                            Y0.m_2.i(
                                (parsed ?: 0) / (if (weather.imperial) 10000.0F else 3000.0F),
                                0.1F,
                                1.0F,
                            )
                    }
                    WeatherWidgets.LevelBar(level, composer, 0)
                } else {
                    composer.U()
                }
            }
            13 -> {
                val first = state as String
                val second = callback as String
                val third = owner as String
                val composer = p1 as Q.o_2
                p2 as Int
                WeatherWidgets.SummaryCard(first, second, third, composer, Q.b_2.K(1))
            }
            14 -> {
                val location = state as WeatherLocation
                val modifier = callback as c0.r_2
                val onClick = owner as Function0<*>
                val composer = p1 as Q.o_2
                p2 as Int
                WeatherWidgets.LocationCard(location, modifier, onClick, composer, Q.b_2.K(1))
            }
            15 -> {
                val title = state as String
                val message = callback as String
                val onDismiss = owner as Function0<*>
                val composer = p1 as Q.o_2
                p2 as Int
                WeatherWidgets.NoticeCard(title, message, onDismiss, composer, Q.b_2.K(385))
            }
            16 -> {
                val forecast = state as DayForecast
                val weather = callback as WeatherData
                val key = owner as String
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val day = WeatherFormat.dayName(forecast.date)
                    val wind = forecast.windSpeed
                    val high = forecast.high
                    val low = forecast.low
                    val rainChance = forecast.precipChance
                    val speedUnit = if (weather.imperial) "mph" else "km/h"
                    val gust = forecast.windGust
                    // Gust text is added only when gust is strictly greater than wind; equal
                    // values add nothing.
                    val gusts = if (gust > wind) A0.e_2.o(", gusts ", gust) else ""
                    val uvIndex = forecast.uvIndex
                    val sunrise = WeatherFormat.formatTime(forecast.sunrise)
                    val sunset = WeatherFormat.formatTime(forecast.sunset)
                    // From the appends shown, a day with high 18, low 9, rain 40 and wind 12 reads
                    // "<day> · High 18° · Low 9° · ☔ 40% · Wind up to 12", followed by the unit,
                    // any gust text, UV, sunrise and sunset.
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
                    S.f.P(builder, " ", speedUnit, gusts, " \u00b7 UV ")
                    M.C1_2.b(
                        builder
                            .append(uvIndex)
                            .append(" \u00b7 Sunrise ")
                            .append(sunrise)
                            .append(" \u00b7 Sunset ")
                            .append(sunset)
                            .toString(),
                        null,
                        AppTheme.colors().secondaryText,
                        Y0.q_2.s(14),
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
                    val hours = weather.hourly(key)
                    // The hourly row is emitted only when there are hours. The empty branch still
                    // opens a group, so the q(false) below always has a match.
                    if (!hours.isEmpty()) {
                        composer.a0(1658428377)
                        val spacing = v.h_2.g(10)
                        // Row content is rebuilt when the hour list or weather changes.
                        val changedKeys = composer.j(hours) or composer.j(weather)
                        var rowContent = composer.O()
                        if (changedKeys || rowContent == emptySlot) {
                            rowContent = ForecastRowLambda(hours, weather, 0)
                            composer.k0(rowContent)
                        }
                        Z1.b_2.i(
                            null,
                            null,
                            null,
                            spacing,
                            null,
                            null,
                            false,
                            null,
                            rowContent as Function1<*, *>,
                            composer,
                            24576,
                            495,
                        )
                    } else {
                        composer.a0(-197538742)
                    }
                    composer.q(false)
                    val days = weather.daily(key)
                    // The same rule holds for the daily row; both empty branches open a group with
                    // the same key.
                    if (!days.isEmpty()) {
                        composer.a0(1658433688)
                        val spacing = v.h_2.g(8)
                        val changedKeys = composer.j(days) or composer.j(weather)
                        var rowContent = composer.O()
                        if (changedKeys || rowContent == emptySlot) {
                            rowContent = ForecastRowLambda(days, weather, 1)
                            composer.k0(rowContent)
                        }
                        Z1.b_2.i(
                            null,
                            null,
                            null,
                            spacing,
                            null,
                            null,
                            false,
                            null,
                            rowContent as Function1<*, *>,
                            composer,
                            24576,
                            495,
                        )
                    } else {
                        composer.a0(-197538742)
                    }
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            17 -> {
                val viewModel = state as QuranViewModel
                val selectionState = callback as Q.W_2<Any?>
                val addDialogState = owner as Q.W_2<Any?>
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val spacing = v.h_2.g(10)
                    val centerVertically = c0.c_2.u
                    val rowModifier = Z.a_2.A(modifierCompanion, Z.a_2.y(composer), false)
                    val rowPolicy = v.e0_2.a(spacing, centerVertically, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val modifier = c0.a_2.c(composer, rowModifier)
                    val constructor = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, rowPolicy)
                    Q.b_2.H(composer, B0.k_2.e, localMap)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, modifier)
                    composer.a0(972430595)
                    viewModel.learners().forEachIndexed { index, item ->
                        val learner = item as Learner
                        // Selection is matched by id, not by instance.
                        val current = viewModel.currentLearner()
                        val selected = current?.id == learner.id
                        // LocalizedText.pick is called only for some learners, so that call sits
                        // in its own group, closed right after the if.
                        composer.a0(-137857295)
                        var name = learner.name
                        // The fallback is numbered from the learner's 1-based position, so the
                        // third learner gets "Learner 3" in English. LocalizedText.pick chooses
                        // between the two texts.
                        if (f5.h_2.i0(name)) {
                            name =
                                LocalizedText.pick(
                                    A0.e_2.o("Learner ", index + 1),
                                    "\u0637\u0627\u0644\u0628 \u0639\u0644\u0645 " + (index + 1),
                                    composer,
                                )
                        }
                        composer.q(false)
                        val colors = QuranTheme.learnerColors
                        // colorIndex wraps by the palette size, so with 5 colors index 7 uses
                        // colors[2]. A negative colorIndex gives a negative index and throws, and
                        // an empty palette makes the modulo throw ArithmeticException.
                        val color = (colors[learner.colorIndex % colors.size] as j0.s).a
                        val changedKeys = composer.i(selected) or composer.h(learner) or composer.j(viewModel)
                        var onClick = composer.O()
                        if (changedKeys || onClick == emptySlot) {
                            onClick = LearnerClickLambda(selected, learner, viewModel, selectionState, 3)
                            composer.k0(onClick)
                        }
                        QuranWidgets.LearnerChip(name, color, selected, onClick as Function0<*>, composer, 0)
                    }
                    composer.q(false)
                    // The add button is emitted only while there are fewer than 6 learners. At 6
                    // or more, only an empty group keeps the following q(false) paired.
                    if (viewModel.learners().size < 6) {
                        composer.a0(81092285)
                        val shape = C.f.a
                        val buttonModifier =
                            Z1.b_2.o(
                                Z.c_2.e(
                                    androidx.compose.foundation.layout.d_2.o(
                                        QuranTheme.cardBackground(modifierCompanion, shape),
                                        44,
                                    ),
                                    shape,
                                ),
                                1.5f,
                                j0.s.c(0.45F, QuranTheme.palette(composer).accent),
                                shape,
                            )
                        // This has no keys, so it is created on first composition and reused
                        // afterwards, bound to the addDialogState seen then.
                        var onAdd = composer.O()
                        if (onAdd == emptySlot) {
                            onAdd = StateToggleLambda(addDialogState, 21)
                            composer.k0(onAdd)
                        }
                        val clickModifier =
                            androidx.compose.foundation.a_2.f(buttonModifier, false, null, onAdd as Function0<*>, 7)
                        val boxPolicy = v.n_2.d(c0.c_2.o, false)
                        val boxKeyHash = composer.P
                        val boxLocalMap = composer.n()
                        val boxModifier = c0.a_2.c(composer, clickModifier)
                        val boxConstructor = B0.k_2.b
                        composer.d0()
                        if (composer.O) {
                            composer.m(boxConstructor)
                        } else {
                            composer.n0()
                        }
                        Q.b_2.H(composer, B0.k_2.f, boxPolicy)
                        Q.b_2.H(composer, B0.k_2.e, boxLocalMap)
                        val setBoxKeyHash = B0.k_2.g
                        if (composer.O || composer.O() != boxKeyHash) {
                            n.a_2.w(boxKeyHash, composer, boxKeyHash, setBoxKeyHash)
                        }
                        Q.b_2.H(composer, B0.k_2.d, boxModifier)
                        val icon = Z4.a_2.m()
                        val description = QuranWidgets.addLearnerLabel.text(composer)
                        val tint = QuranTheme.palette(composer).accent
                        M.s0_2.b(
                            icon,
                            description,
                            androidx.compose.foundation.layout.d_2.o(modifierCompanion, 20),
                            tint,
                            composer,
                            384,
                            0,
                        )
                        composer.q(true)
                    } else {
                        composer.a0(76343581)
                    }
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.U()
                }
            }
            18 -> {
                val settings = state as Settings
                val key = callback as SettingKey
                val viewModel = owner as QuranViewModel
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Every SettingOption entry gets a chip, in declaration order.
                    for (option in SettingOption.entries) {
                        val label = LocalizedText.pick(option.englishLabel, option.arabicLabel, composer)
                        // A chip is selected when it equals what the settings hold for this key.
                        val selected = settings.optionFor(key) == option
                        // Keyed on viewModel and on the ordinals of key and option, so each chip's
                        // callback follows its own pair.
                        val changedKeys = composer.j(viewModel) or composer.f(key.ordinal) or composer.f(option.ordinal)
                        var onClick = composer.O()
                        if (changedKeys || onClick == emptySlot) {
                            onClick = SettingClickLambda(viewModel, key, option, 0)
                            composer.k0(onClick)
                        }
                        QuranWidgets.OptionChip(label, selected, onClick as Function0<*>, composer, 0)
                    }
                } else {
                    composer.U()
                }
            }
            19 -> {
                val surah = state as Surah
                val ayah = callback as Ayah
                val text = owner as String
                val composer = p1 as Q.o_2
                p2 as Int
                QuranWidgets.AyahRow(surah, ayah, text, composer, Q.b_2.K(1))
            }
            20 -> {
                val surah = state as Surah
                val modifier = callback as c0.r_2
                val onClick = owner as Function0<*>
                val composer = p1 as Q.o_2
                p2 as Int
                QuranWidgets.SurahCard(surah, modifier, onClick, composer, Q.b_2.K(1))
            }
            21 -> {
                val colorScheme = state as M.Z_2
                val themeState = callback as ThemeState
                val content = owner as Y.f
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                // The content is wrapped in the given color scheme, with themeState and content
                // passed inside.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    M.v0_2.a(
                        colorScheme,
                        null,
                        null,
                        Y.l_2.e(-2018838827, ThemedContentLambda(themeState, content), composer),
                        composer,
                        3072,
                        6,
                    )
                } else {
                    composer.U()
                }
            }
            // Kind 22 runs in homeContent and returns Unit like the other branches.
            22 -> return homeContent(p1, p2)
            23 -> {
                val themeState = state as ThemeState
                val viewModel = callback as QuranViewModel
                val onBack = owner as Function0<*>
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                // The Quran screen content is built inside this theme, with viewModel and onBack
                // passed into it.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    QuranTheme.Theme(
                        themeState,
                        Y.l_2.e(-186261442, ContentLambda(26, viewModel, onBack), composer),
                        composer,
                        48,
                    )
                } else {
                    composer.U()
                }
            }
            else -> {
                // Every kind without its own branch lands here, including values outside 0 to 23.
                // For those kinds state must hold a DialogSlot.
                val slot = state as DialogSlot
                val primaryAction = owner as Function0<*>
                val secondaryAction = callback as Function0<*>
                val composer = p1 as Q.o_2
                p2 as Int
                slot.Content(primaryAction, secondaryAction, composer, Q.b_2.K(1))
            }
        }
        return Unit
    }
}

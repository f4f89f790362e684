/*
 * Renders one of four screen bodies from six stored values; the constructor used fixes variant and
 * so the branch of invoke that runs. Variant 0 draws a box with exactly one panel, picked in the
 * order dialog, active item, text input. Variant 1 passes every stored value straight to
 * EditorScreen.editor. Variant 2 draws one icon whose click handler is kept in a composer slot.
 * Variant 3 builds a header row above a content box that shows either an error message or a hosted
 * view with an optional loading indicator. Callbacks handed down are stored in composer slots and
 * rebuilt only when selected composer.h checks return true.
 */
package games

import M.C1_2
import M.W0_2
import M.a1_2
import androidx.compose.foundation.layout.LayoutWeightElement
import dashboard.AppColors
import dashboard.Decorations
import dashboard.EditorScreen
import dashboard.IconClickHandler
import dashboard.ScreenIcons
import dashboard.ViewFactory
import dashboard.ViewUpdate
import devices.Device
import devices.DeviceStore
import widgets.StateAction

/**
 * Composable content shared by several screens; [variant] selects which body runs,
 * and the meaning of the other properties depends on it.
 */
class DeviceScreenContent : (Any?, Any?) -> Any? {
    /**
     * Set by the constructor to 2, 1, 0 or 3, in the order the constructors appear. invoke treats
     * any value other than 0, 1 and 2 as the page body.
     */
    val variant: Int
    /**
     * device and the four fields after it have no fixed type. device holds a Device in variant 2,
     * a DeviceStore in 1, a nullable DialogSpec in 0 and a String in 3. deviceState holds the
     * ScreenController in variant 0 and a Boolean state in variant 3.
     */
    val device: Any?
    val extra: Any?
    val pageState: Any?
    val nameState: Any?
    val deviceState: Any?
    val onBack: Any?

    constructor(
        device: Device,
        pageState: Q.W_2,
        nameState: Q.W_2,
        deviceState: Q.W_2,
        onBack: Q.W_2,
        extra: Q.b0_2
    ) {
        // extra stores the Q.b0_2 here. Branch 2 passes it to IconClickHandler together with the
        // four states.
        variant = 2
        this.device = device
        this.extra = extra
        this.pageState = pageState
        this.nameState = nameState
        this.deviceState = deviceState
        this.onBack = onBack
    }

    /**
     * Always returns Unit. The casts at the top of each branch must match the constructor that set
     * variant; otherwise ClassCastException is thrown before anything is drawn.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch except 1 casts p1 to Composer and p2 to Int.
        when (variant) {
            0 -> {
                // In this branch extra carries the ActiveItem and deviceState the
                // ScreenController, because the constructor that sets variant 0 stores them there.
                val dialog = this.device as DialogSpec?
                val pageState = this.pageState as Q.W_2
                val activeItem = this.extra as ActiveItem?
                val controller = this.deviceState as ScreenController
                val nameState = this.nameState as Q.W_2
                val onBack = this.onBack as () -> Unit
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                // If shouldExecute is false, the body is skipped and skipToGroupEnd runs instead.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    val boxModifier = v.b_2.n(androidx.compose.foundation.layout.d_2.e(c0.o_2.b, 1.0f))
                    val boxPolicy = v.n_2.d(c0.c_2.k, false)
                    val keyHash = composer.P
                    val locals = composer.n()
                    val materialized = c0.a_2.c(composer, boxModifier)
                    val nodeFactory = B0.k_2.b
                    // startReusableNode opens a node that the endNode() after the three panels
                    // closes. The setters below must run between the two.
                    composer.d0()
                    // createNode with the factory runs only when inserting is true; otherwise
                    // useNode runs. Every node block in this file repeats this split.
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    // setMeasurePolicy, setLocals, the key-hash step and setModifier run in this
                    // same order in every node block of this file.
                    Q.b_2.H(composer, B0.k_2.f, boxPolicy)
                    Q.b_2.H(composer, B0.k_2.e, locals)
                    val setKeyHash = B0.k_2.g
                    // The key hash is remembered and applied only when inserting is true or the
                    // stored value differs from the compoundKeyHash read above.
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, materialized)
                    val empty = Q.k_2.a
                    // Only one panel is drawn. A non-null dialog wins even when activeItem is also
                    // set, and the input panel appears only when both are null.
                    if (dialog != null) {
                        // Each branch opens with its own startReplaceGroup key and closes with
                        // endReplaceGroup(). Keep the pairs matched when adding a branch.
                        composer.a0(695295684)
                        val pageChanged = composer.h(pageState)
                        var onDismiss = composer.O()
                        // The StateAction is kept between calls. A new one is stored through
                        // updateRememberedValue only when changed() flags pageState or the slot
                        // still holds Composer.Empty.
                        if (pageChanged || onDismiss === empty) {
                            onDismiss = StateAction(pageState, 3)
                            composer.k0(onDismiss)
                        }
                        DialogScreen.show(dialog, onDismiss as () -> Unit, composer, 0)
                        composer.q(false)
                    } else if (activeItem != null) {
                        composer.a0(695298250)
                        // The item panel gets no remembered callback; activeItem and controller
                        // are passed as they are.
                        RemotePanel.itemPanel(activeItem, controller, composer, 0)
                        composer.q(false)
                    } else {
                        composer.a0(695299814)
                        // The text is read from nameState on every pass, so a value that is not a
                        // String throws ClassCastException.
                        val text = nameState.value as String
                        val invalid = composer.h(nameState) or composer.h(pageState)
                        var onTextChange = composer.O()
                        if (invalid || onTextChange === empty) {
                            // DeviceFormCallback with variant 0 writes each new text into both
                            // nameState and pageState. Typing therefore also replaces pageState's
                            // value with the same String.
                            onTextChange = DeviceFormCallback(nameState, pageState, 0)
                            composer.k0(onTextChange)
                        }
                        // onBack is passed through unchanged; it is not kept in a composer slot
                        // here.
                        RemotePanel.inputPanel(controller, text, onTextChange as (Any?) -> Any?, onBack, composer, 0)
                        composer.q(false)
                    }
                    composer.q(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            // Only the constructor ending in an Int parameter sets variant 1. Its fields reach the
            // editor in the order device, pageState, nameState, extra, deviceState, onBack.
            1 -> {
                // This branch has no shouldExecute check and ignores p2. Its casts must match the
                // DeviceStore constructor.
                EditorScreen.editor(
                    device as DeviceStore,
                    pageState as (Any?) -> Unit,
                    nameState as (Any?) -> Unit,
                    extra as (Any?, Any?) -> Unit,
                    deviceState as (Any?) -> Unit,
                    onBack as (Any?) -> Unit,
                    p1 as Q.o_2,
                    Q.b_2.K(221185)
                )
                return Unit
            }
            2 -> {
                // Here extra is the Q.b0_2 and the four Q.W_2 fields are plain states, matching
                // the first constructor.
                val device = this.device as Device
                val scope = this.extra as Q.b0_2
                val pageState = this.pageState as Q.W_2
                val nameState = this.nameState as Q.W_2
                val deviceState = this.deviceState as Q.W_2
                val onBack = this.onBack as Q.W_2
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // A new IconClickHandler is built only when changed() flags device or scope, or
                    // the slot holds Composer.Empty. pageState, nameState, deviceState and onBack
                    // are not checked, so a kept handler holds the instances it was built with.
                    val invalid = composer.h(device) or composer.h(scope)
                    var onClick = composer.O()
                    if (invalid || onClick === Q.k_2.a) {
                        val handler = IconClickHandler(device, pageState, nameState, deviceState, onBack, scope)
                        composer.k0(handler)
                        onClick = handler
                    }
                    // The modifier comes from Decorations.decorate and the icon body from
                    // ScreenIcons.iconContent. Only onClick depends on this object's fields.
                    a1_2.g(
                        onClick as () -> Unit, Decorations.decorate(c0.o_2.b, null, 3), false, null, null, null,
                        ScreenIcons.iconContent, composer, 805306368, 508
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                // In this branch device holds the header title and extra the view source.
                // nameState is read as the error flag and deviceState as the loading flag.
                val onBack = this.onBack as () -> Unit
                val pageState = this.pageState as Q.W_2
                val title = this.device as String
                val source = this.extra as String
                val errorState = this.nameState as Q.W_2
                val loadingState = this.deviceState as Q.W_2
                val composer = p1 as Q.o_2
                val changed = p2 as Int
                // center positions both the error message and the loading indicator, through
                // boxScope.a(base, center).
                val center = c0.c_2.o
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // backAction is rebuilt only when changed() flags onBack. pageState is not
                    // checked.
                    val backChanged = composer.h(onBack)
                    var backAction = composer.O()
                    val empty = Q.k_2.a
                    if (backChanged || backAction === empty) {
                        backAction = CallbackAction(onBack, pageState, 14)
                        composer.k0(backAction)
                    }
                    // Z1.b_2.b receives the remembered backAction. The header hint below receives
                    // onBack itself instead.
                    Z1.b_2.b(0, 1, composer, backAction as () -> Unit, false)
                    val base = c0.o_2.b
                    val fillSize = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    // baseColor is used three times: for the column background, the title colour
                    // and as the input to hintColor.
                    val baseColor = j0.s.e
                    val shape = j0.K.a
                    val columnModifier = androidx.compose.foundation.a_2.b(fillSize, baseColor, shape)
                    val columnPolicy = v.s.a(v.h_2.c, c0.c_2.w, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.n()
                    val columnMaterialized = c0.a_2.c(composer, columnModifier)
                    val nodeFactory = B0.k_2.b
                    // This opens the first of three nested nodes: the column, then the header row,
                    // then the content box. The endNode() after the hint closes the row, and the
                    // two endNode() calls at the end close the box and then the column.
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = B0.k_2.f
                    Q.b_2.H(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = B0.k_2.e
                    Q.b_2.H(composer, setLocals, columnLocals)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != columnKeyHash) {
                        n.a_2.w(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = B0.k_2.d
                    Q.b_2.H(composer, setModifier, columnMaterialized)
                    // The header fills the width and takes AppColors.current().headerColor with
                    // the same shape as the column background. It is then wrapped by layout.a_2.n
                    // with 16f and 6f.
                    val headerModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.g(base, 1.0f),
                            AppColors.current().headerColor,
                            shape
                        ),
                        16f,
                        6f
                    )
                    val verticalCenter = c0.c_2.u
                    val rowPolicy = v.e0_2.a(v.h_2.a, verticalCenter, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.n()
                    val rowMaterialized = c0.a_2.c(composer, headerModifier)
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, setMeasurePolicy, rowPolicy)
                    Q.b_2.H(composer, setLocals, rowLocals)
                    if (composer.O || composer.O() != rowKeyHash) {
                        n.a_2.w(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, setModifier, rowMaterialized)
                    val titleWeight = Q0.u_2.t
                    val titleSize = Y0.q_2.s(14)
                    val weight = 1.0
                    if (!(weight > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The title alone carries LayoutWeightElement, so it takes the row space that
                    // the unweighted hint text leaves over.
                    C1_2.b(
                        title, LayoutWeightElement(1.0f, true), baseColor, titleSize, null, titleWeight, null, 0L, null,
                        0L, 2, false, 1, 0, null, composer, 200064, 3120, 120784
                    )
                    val hintColor = j0.s.c(0.75f, baseColor)
                    val hintSize = Y0.q_2.s(12)
                    // The hint text is fixed. Its modifier chain is built from onBack and 12f.
                    C1_2.b(
                        "Back: return to Weather",
                        androidx.compose.foundation.layout.a_2.q(
                            androidx.compose.foundation.a_2.f(base, false, null, onBack, 7),
                            12f, 0.0f, 0.0f, 0.0f, 14
                        ),
                        hintColor, hintSize, null, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 3462, 3072,
                        122864
                    )
                    composer.q(true)
                    val contentWidth = androidx.compose.foundation.layout.d_2.g(base, 1.0f)
                    if (!(weight > 0.0)) {
                        w.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The content box fills the width and carries LayoutWeightElement(1.0f, true),
                    // so it takes the column space left after the header row.
                    val contentModifier = contentWidth.h(LayoutWeightElement(1.0f, true))
                    val boxPolicy = v.n_2.d(c0.c_2.k, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.n()
                    val boxMaterialized = c0.a_2.c(composer, contentModifier)
                    composer.d0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, setMeasurePolicy, boxPolicy)
                    Q.b_2.H(composer, setLocals, boxLocals)
                    if (composer.O || composer.O() != boxKeyHash) {
                        n.a_2.w(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, setModifier, boxMaterialized)
                    // When showError is true, only the message is emitted; neither the hosted view
                    // nor the loading indicator is added.
                    val showError = errorState.value as Boolean
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    if (showError) {
                        composer.a0(1417968316)
                        val messageColor = j0.s.b
                        val messageSize = Y0.q_2.s(16)
                        C1_2.b(
                            "This page can't be shown on this device. Press Back to return to Weather.",
                            androidx.compose.foundation.layout.a_2.m(boxScope.a(base, center), 24f), messageColor,
                            messageSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0,
                            131056
                        )
                        composer.q(false)
                    } else {
                        composer.a0(1418291398)
                        val viewModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                        val sourceChanged = composer.h(source)
                        var factory = composer.O()
                        // ViewFactory is rebuilt only if changed() flags source. The loadingState,
                        // pageState and errorState captured by the first factory stay in use.
                        if (sourceChanged || factory === empty) {
                            // ViewFactory receives the source plus loadingState, pageState and
                            // errorState. These are the same loadingState and errorState this
                            // branch reads to choose the indicator and the error message.
                            val created = ViewFactory(source, loadingState, pageState, errorState, 1)
                            composer.k0(created)
                            factory = created
                        }
                        val viewFactory = factory as (Any?) -> Any?
                        var update = composer.O()
                        // ViewUpdate(5) depends on no field, so it is stored once, while the slot
                        // is empty, and never rebuilt.
                        if (update === empty) {
                            update = ViewUpdate(5)
                            composer.k0(update)
                        }
                        // The viewinterop call receives the factory, the fill modifier and the
                        // update built above.
                        androidx.compose.ui.viewinterop.a_2.b(
                            viewFactory, viewModifier, update as (Any?) -> Any?, null, composer, 3120, 20
                        )
                        // Both arms call startReplaceGroup so the first endReplaceGroup() below
                        // always has a match. The second endReplaceGroup() closes the group opened
                        // for this non-error branch.
                        if (loadingState.value as Boolean) {
                            // The indicator is emitted after the view in the same box and coloured
                            // with AppColors.current().indicatorColor.
                            composer.a0(738567772)
                            W0_2.a(
                                boxScope.a(base, center), AppColors.current().indicatorColor, 0.0f, 0L, 0, composer,
                                0, 28
                            )
                        } else {
                            composer.a0(1344100400)
                        }
                        composer.q(false)
                        composer.q(false)
                    }
                    composer.q(true)
                    composer.q(true)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }

    /**
     * Sets variant 1 and stores the store and five callbacks as they are; branch 1 casts them back
     * to these same types.
     */
    constructor(
        device: DeviceStore,
        pageState: (Any?) -> Unit,
        nameState: (Any?) -> Unit,
        extra: (Any?, Any?) -> Unit,
        deviceState: (Any?) -> Unit,
        onBack: (Any?) -> Unit,
        marker: Int
    ) {
        variant = 1
        this.device = device
        this.pageState = pageState
        this.nameState = nameState
        this.extra = extra
        this.deviceState = deviceState
        this.onBack = onBack
    }

    /**
     * Sets variant 0. device may be null, and branch 0 uses that null to fall through to the
     * active item or the input panel.
     */
    constructor(
        device: DialogSpec?,
        pageState: Q.W_2,
        extra: ActiveItem?,
        deviceState: ScreenController,
        nameState: Q.W_2,
        onBack: () -> Unit
    ) {
        variant = 0
        this.device = device
        this.pageState = pageState
        this.extra = extra
        this.deviceState = deviceState
        this.nameState = nameState
        this.onBack = onBack
    }

    /**
     * Sets variant 3. device and extra are Strings here, while nameState and deviceState hold the
     * Boolean error and loading states.
     */
    constructor(
        onBack: () -> Unit,
        pageState: Q.W_2,
        device: String,
        extra: String,
        nameState: Q.W_2,
        deviceState: Q.W_2
    ) {
        variant = 3
        this.onBack = onBack
        this.pageState = pageState
        this.device = device
        this.extra = extra
        this.nameState = nameState
        this.deviceState = deviceState
    }
}

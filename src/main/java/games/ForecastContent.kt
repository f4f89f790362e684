package games

import androidx.compose.foundation.layout.LayoutWeightElement
import app.feed.ChannelInfo2
import app.feed.NewsStory
import app.feed.PeriodLabels
import app.feed.WeatherReport
import app.modes.ModeSection
import app.ui2.AppColors
import app.ui2.SelectionActions
import app.ui2.StoryClickActions
import app.ui2.WeatherCardContent
import app.ui2.cardShape
import app.ui2.defaultPanelShape
import app.ui2.drawQrCode
import app.ui2.panelBackground
import app.ui2.showCard
import app.ui2.showCurrentConditions
import app.ui2.showCurrentWeather
import app.ui2.showOutdoorSection
import app.ui2.showVideoCard
import checks.Requirements
import draw.Clipping
import focus.FocusHandle
import graphics.Bitmap
import graphics.ColorValue
import graphics.Colors
import graphics.Gradients
import graphics.SolidFill
import grouputil.GroupEnds
import icons.FaceIcons
import images.Images
import lambdas.ComposableLambdas
import layouts.Arrangements
import layouts.BoxLayouts
import layouts.ColumnLayouts
import layouts.RowLayouts
import layouts.RowScopeImpl
import material.Palette
import material.PaletteLocals
import material.SelectionControls
import material.TextComponents
import measure.Scales
import navigation.OpenScreenAction
import node.NodeSetters
import nodeutil.NodeHashes
import paths.PathStarts
import runtime.ChangeNotifier
import runtime.ComposeWriter
import runtime.MutableValue
import runtime.NodeUpdates
import runtime.Slots
import runtime.ValueHolder
import settings.SettingsActions
import settings.SettingsHost
import settings.SettingsItems
import text.Weights
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.UiModifier
import units.TextUnits
import vectors.IconBuilder

/**
 * Composable content blocks that share one class; [kind] selects which block is emitted.
 * The arguments are the receiver or modifier, the composer and the caller's change flags.
 */
class ForecastContent : Function3<Any?, Any?, Any?, Any?> {

    /**
     * `kind` selects the branch in invoke. Values 0 to 5 have their own branches, and any other
     * value runs the settings-row branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val compact: Boolean

    /**
     * This constructor fixes `kind` at 2, with `first` holding the mode and `second` the image.
     */
    constructor(mode: ModeSection, image: Bitmap, compact: Boolean) {
        kind = 2
        this.first = mode
        this.second = image
        this.compact = compact
    }

    /**
     * Each branch casts `first`, `second` and `p1` to the types its kind expects, and a mismatch
     * throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        val base = EmptyModifier.INSTANCE
        val empty = Slots.EMPTY
        val compact = this.compact
        val second = this.second
        val first = this.first
        when (kind) {
            0 -> {
                val notifier = first as ChangeNotifier
                val state: ValueHolder = second as MutableValue
                val modifier = p1 as UiModifier
                val composer = p2 as ComposeWriter
                var changed = p3 as Int
                // When both bits of mask 6 are clear, the caller left the modifier's status open,
                // so it is compared here: 4 means changed and 2 means unchanged. If either bit is
                // already set, the caller's value is kept.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(modifier)) 4 else 2
                }
                // The body runs unless shouldExecute allows a skip. With caller flags 16 and an
                // unchanged modifier, the flags become 16 or 2 = 18, and 18 and 0x13 = 18, so the
                // second argument is false. A changed modifier gives 20, and 20 and 0x13 = 16, so
                // the body must run.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val policy = BoxLayouts.measurePolicy(Alignments.stackAlignment, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    // A new node is created while inserting. Otherwise the node already at this
                    // position is reused, and only the setters below are applied to it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, NodeSetters.setMeasurePolicy, policy)
                    NodeUpdates.set(composer, NodeSetters.setLocalMap, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only for a new node, or when the value stored at
                    // this slot differs from it. An unchanged position costs no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHashes.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdates.set(composer, NodeSetters.setModifier, materialized)
                    // `state.value` is read again at each check below rather than held once. Each
                    // check therefore sees the value current at that point, including any change
                    // made while the content above ran.
                    MainScreen.content(state.value as ScreenState, notifier, composer, 48)
                    // This runs on every executed pass after MainScreen.content, not only when the
                    // state has changed.
                    notifier.notifyChanged()
                    // Each branch opens a replace group that the endGroup(false) below closes.
                    // This keeps the group structure the same whether or not the overlay is shown.
                    if ((state.value as ScreenState).overlayVisible) {
                        composer.startReplaceGroup(234186141)
                        Overlays.topOverlay(state.value as ScreenState, compact, composer, 48)
                    } else {
                        composer.startReplaceGroup(-1346258086)
                    }
                    composer.endGroup(false)
                    if (!(state.value as ScreenState).isIdle()) {
                        composer.startReplaceGroup(234187900)
                        Overlays.bottomControls(state.value as ScreenState, compact, composer, 48)
                    } else {
                        composer.startReplaceGroup(-1346258086)
                    }
                    composer.endGroup(false)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val channels = first as List<*>
                val selection = second as MutableValue
                val composer = p2 as ComposeWriter
                val changed = p3 as Int
                // No parameter is compared here, so only the low bit and mask 0x11 decide. Flags
                // 16 give 16 and 0x11 = 16, so the call may be skipped. Flags 17 give 17, so the
                // body runs.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val rowBase = EmptyModifier.INSTANCE
                    val panel = panelBackground(
                        androidx.compose.foundation.layout.d_2.g(rowBase, 1.0f),
                        defaultPanelShape,
                        2
                    )
                    // The selector's state comes from `this.compact`, not from `selection`.
                    val selected = this.compact
                    // Kotlin's `or` does not short-circuit, so both comparisons run on every pass
                    // and the stored values they read stay in the same order. The select action is
                    // rebuilt only when `selected` or the channels instance changes.
                    val invalid = composer.changedBoolean(selected) or composer.changedInstance(channels)
                    var select = composer.rememberedValue()
                    if (invalid || select === empty) {
                        select = SelectionActions(selected, channels, selection, 1)
                        composer.updateRememberedValue(select)
                    }
                    val rowModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.a_2.f(panel, false, null, select as () -> Unit, 7),
                        0.0f,
                        4f,
                        1
                    )
                    val rowAlignment = Alignments.rowAlignment
                    val policy = RowLayouts.measurePolicy(Arrangements.rowStart, rowAlignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, NodeSetters.setMeasurePolicy, policy)
                    NodeUpdates.set(composer, NodeSetters.setLocalMap, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        NodeHashes.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdates.set(composer, NodeSetters.setModifier, materialized)
                    SelectionControls.selector(selected, null, false, null, composer, 48)
                    val weight = Weights.emphasis
                    // The weight given to LayoutWeightElement must be greater than zero. With the
                    // literal 1.0 this check always passes.
                    if (!(1.0f > 0.0)) {
                        Requirements.fail("invalid weight; must be greater than zero")
                    }
                    val element = LayoutWeightElement(1.0f, true)
                    val padding = 8f
                    TextComponents.text(
                        "All countries",
                        androidx.compose.foundation.layout.a_2.q(element, padding, 0.0f, 0.0f, 0.0f, 14),
                        0L, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 196614, 0, 131036
                    )
                    // This sums `count` over all channels. An empty list shows "0", and Int
                    // addition wraps on overflow. For example, counts 3, 5 and 12 give "20". An
                    // element that is not a ChannelInfo2 throws ClassCastException.
                    var total = 0
                    for (entry in channels) {
                        total += (entry as ChannelInfo2).count
                    }
                    val totalText = total.toString()
                    val color = (composer.consume(PaletteLocals.current) as Palette).secondaryText
                    TextComponents.text(
                        totalText,
                        androidx.compose.foundation.layout.a_2.q(rowBase, 0.0f, 0.0f, padding, 0.0f, 11),
                        color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 48, 0, 131064
                    )
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val mode = first as ModeSection
                val image = second as Bitmap
                val scope = p1 as androidx.compose.foundation.layout.c_2
                val composer = p2 as ComposeWriter
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // This uses the same flag logic as the first branch, applied to `scope` instead of
                // a modifier.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    Images.image(
                        image,
                        mode.description,
                        androidx.compose.foundation.layout.d_2.e(base, 1.0f),
                        Scales.imageScale,
                        composer,
                        384,
                        232
                    )
                    // The QR badge is drawn only when `compact` is set. Its size is 0.32 times
                    // scope.b(); for example, 500 gives 160.
                    if (compact) {
                        composer.startReplaceGroup(2092588119)
                        val badgeAlignment = Alignments.badgeAlignment
                        drawQrCode(
                            mode,
                            androidx.compose.foundation.layout.d_2.o(
                                androidx.compose.foundation.layout.a_2.m(
                                    androidx.compose.foundation.layout.b_2.a.a(base, badgeAlignment),
                                    6f
                                ),
                                scope.b() * 0.32f
                            ),
                            composer,
                            0
                        )
                    } else {
                        composer.startReplaceGroup(396100551)
                    }
                    composer.endGroup(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val report = first as WeatherReport
                val navigate = second as (Any?) -> Unit
                val composer = p2 as ComposeWriter
                val changed = p3 as Int
                val columnAlignment = Alignments.columnAlignment
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The compact and non-compact layouts use different replace-group keys.
                    // Switching `compact` therefore drops one tree and builds the other instead of
                    // reusing nodes across them.
                    if (compact) {
                        composer.startReplaceGroup(316647034)
                        val gap = 14f
                        val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.spaced(gap), columnAlignment, composer, 6)
                        val columnHash = composer.compoundKeyHash
                        val columnLocals = composer.currentLocalMap()
                        val columnModifier = ModifierMaterializer.materialize(composer, base)
                        val factory = NodeSetters.nodeFactory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = NodeSetters.setMeasurePolicy
                        NodeUpdates.set(composer, setMeasurePolicy, columnPolicy)
                        val setLocalMap = NodeSetters.setLocalMap
                        NodeUpdates.set(composer, setLocalMap, columnLocals)
                        val setKeyHash = NodeSetters.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            NodeHashes.applyKeyHash(columnHash, composer, columnHash, setKeyHash)
                        }
                        val setModifier = NodeSetters.setModifier
                        NodeUpdates.set(composer, setModifier, columnModifier)

                        // Upper row: current conditions beside the next 24 hours.
                        val topRowModifier = androidx.compose.foundation.layout.d_2.i(
                            androidx.compose.foundation.layout.d_2.g(base, 1.0f),
                            290f
                        )
                        val rowSpacing = Arrangements.spaced(gap)
                        val rowAlignment = Alignments.cardRowAlignment
                        val topRowPolicy = RowLayouts.measurePolicy(rowSpacing, rowAlignment, composer, 6)
                        val topRowHash = composer.compoundKeyHash
                        val topRowLocals = composer.currentLocalMap()
                        val topRowMaterialized = ModifierMaterializer.materialize(composer, topRowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, setMeasurePolicy, topRowPolicy)
                        NodeUpdates.set(composer, setLocalMap, topRowLocals)
                        if (composer.inserting || composer.rememberedValue() != topRowHash) {
                            NodeHashes.applyKeyHash(topRowHash, composer, topRowHash, setKeyHash)
                        }
                        NodeUpdates.set(composer, setModifier, topRowMaterialized)
                        val rowScope = RowScopeImpl.INSTANCE
                        // Weights 1.0 and 1.4 split the row's free width in the ratio 1:1.4, about
                        // 42% and 58%. With 1000 free, that is roughly 417 and 583.
                        val conditionsModifier = androidx.compose.foundation.layout.d_2.c(rowScope.weight(base, 1.0f, true), 1.0f)
                        val conditionsChanged = composer.changed(navigate)
                        // Each rememberedValue call reads the next stored slot in order, so the
                        // remember blocks in this branch must keep their order. Each click action
                        // is rebuilt only when `navigate` changes.
                        var openConditions = composer.rememberedValue()
                        if (conditionsChanged || openConditions === empty) {
                            openConditions = OpenScreenAction(navigate, 13)
                            composer.updateRememberedValue(openConditions)
                        }
                        showCurrentConditions(report, conditionsModifier, openConditions as () -> Unit, composer, 0)
                        val hourlyModifier = androidx.compose.foundation.layout.d_2.c(rowScope.weight(base, 1.4f, true), 1.0f)
                        val hourlyChanged = composer.changed(navigate)
                        var openHourly = composer.rememberedValue()
                        if (hourlyChanged || openHourly === empty) {
                            openHourly = OpenScreenAction(navigate, 16)
                            composer.updateRememberedValue(openHourly)
                        }
                        val hourlyClick = openHourly as () -> Unit
                        // Each card's content lambda has its own key, so the cards never share
                        // remembered content.
                        val hourlyContent = ComposableLambdas.remember(352458257, WeatherCardContent(report, 3), composer)
                        showCard(hourlyModifier, "Next 24 Hours", hourlyClick, hourlyContent, composer, 3120, 0)
                        // This closes the top row node, so the bottom row becomes the column's
                        // next child.
                        composer.endGroup(true)

                        // Lower row: daily forecast, radar and monthly cards.
                        val bottomRowModifier = androidx.compose.foundation.layout.d_2.i(
                            androidx.compose.foundation.layout.d_2.g(base, 1.0f),
                            270f
                        )
                        val bottomRowPolicy = RowLayouts.measurePolicy(Arrangements.spaced(gap), rowAlignment, composer, 6)
                        val bottomRowHash = composer.compoundKeyHash
                        val bottomRowLocals = composer.currentLocalMap()
                        val bottomRowMaterialized = ModifierMaterializer.materialize(composer, bottomRowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, setMeasurePolicy, bottomRowPolicy)
                        NodeUpdates.set(composer, setLocalMap, bottomRowLocals)
                        if (composer.inserting || composer.rememberedValue() != bottomRowHash) {
                            NodeHashes.applyKeyHash(bottomRowHash, composer, bottomRowHash, setKeyHash)
                        }
                        NodeUpdates.set(composer, setModifier, bottomRowMaterialized)
                        // The three equal weights give each card one third of the width left after
                        // the two 14f gaps.
                        val dailyModifier = androidx.compose.foundation.layout.d_2.c(rowScope.weight(base, 1.0f, true), 1.0f)
                        val dailyChanged = composer.changed(navigate)
                        var openDaily = composer.rememberedValue()
                        if (dailyChanged || openDaily === empty) {
                            openDaily = OpenScreenAction(navigate, 17)
                            composer.updateRememberedValue(openDaily)
                        }
                        showCard(
                            dailyModifier,
                            "7 Days",
                            openDaily as () -> Unit,
                            ComposableLambdas.remember(-111298822, WeatherCardContent(report, 4), composer),
                            composer,
                            3120,
                            0
                        )
                        val radarModifier = androidx.compose.foundation.layout.d_2.c(rowScope.weight(base, 1.0f, true), 1.0f)
                        val radarChanged = composer.changed(navigate)
                        var openRadar = composer.rememberedValue()
                        if (radarChanged || openRadar === empty) {
                            openRadar = OpenScreenAction(navigate, 18)
                            composer.updateRememberedValue(openRadar)
                        }
                        showCard(
                            radarModifier,
                            "Radar Map",
                            openRadar as () -> Unit,
                            ComposableLambdas.remember(2140940515, WeatherCardContent(report, 5), composer),
                            composer,
                            3120,
                            0
                        )
                        val monthlyModifier = androidx.compose.foundation.layout.d_2.c(rowScope.weight(base, 1.0f, true), 1.0f)
                        val monthlyChanged = composer.changed(navigate)
                        var openMonthly = composer.rememberedValue()
                        if (monthlyChanged || openMonthly === empty) {
                            openMonthly = OpenScreenAction(navigate, 19)
                            composer.updateRememberedValue(openMonthly)
                        }
                        showCard(
                            monthlyModifier,
                            "Monthly",
                            openMonthly as () -> Unit,
                            ComposableLambdas.remember(1221162562, WeatherCardContent(report, 6), composer),
                            composer,
                            3120,
                            0
                        )
                        // This closes the three groups still open here: the bottom row node, the
                        // column node, and then the replace group opened at 271. The flags follow
                        // the same pattern as endGroup(true), endGroup(true), endGroup(false) at
                        // 472–473.
                        GroupEnds.endAll(composer, true, true, false)
                    } else {
                        composer.startReplaceGroup(317848718)
                        val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.spaced(14f), columnAlignment, composer, 6)
                        val columnHash = composer.compoundKeyHash
                        val columnLocals = composer.currentLocalMap()
                        val columnModifier = ModifierMaterializer.materialize(composer, base)
                        val factory = NodeSetters.nodeFactory
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, NodeSetters.setMeasurePolicy, columnPolicy)
                        NodeUpdates.set(composer, NodeSetters.setLocalMap, columnLocals)
                        val setKeyHash = NodeSetters.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            NodeHashes.applyKeyHash(columnHash, composer, columnHash, setKeyHash)
                        }
                        NodeUpdates.set(composer, NodeSetters.setModifier, columnModifier)
                        val weatherModifier = androidx.compose.foundation.layout.d_2.g(base, 1.0f)
                        val weatherChanged = composer.changed(navigate)
                        var openWeather = composer.rememberedValue()
                        if (weatherChanged || openWeather === empty) {
                            openWeather = OpenScreenAction(navigate, 20)
                            composer.updateRememberedValue(openWeather)
                        }
                        showCurrentWeather(report, weatherModifier, openWeather as () -> Unit, composer, 48)
                        val radarModifier = androidx.compose.foundation.layout.d_2.i(
                            androidx.compose.foundation.layout.d_2.g(base, 1.0f),
                            260f
                        )
                        val radarChanged = composer.changed(navigate)
                        var openRadar = composer.rememberedValue()
                        if (radarChanged || openRadar === empty) {
                            openRadar = OpenScreenAction(navigate, 14)
                            composer.updateRememberedValue(openRadar)
                        }
                        showCard(
                            radarModifier,
                            "Radar Map",
                            openRadar as () -> Unit,
                            ComposableLambdas.remember(556021260, WeatherCardContent(report, 1), composer),
                            composer,
                            3126,
                            0
                        )
                        val monthlyModifier = androidx.compose.foundation.layout.d_2.g(base, 1.0f)
                        val monthlyChanged = composer.changed(navigate)
                        var openMonthly = composer.rememberedValue()
                        if (monthlyChanged || openMonthly === empty) {
                            openMonthly = OpenScreenAction(navigate, 15)
                            composer.updateRememberedValue(openMonthly)
                        }
                        showCard(
                            monthlyModifier,
                            "Monthly",
                            openMonthly as () -> Unit,
                            ComposableLambdas.remember(-1706925003, WeatherCardContent(report, 2), composer),
                            composer,
                            3126,
                            0
                        )
                        // This closes the column node, and the next line closes the replace group
                        // opened at 410.
                        composer.endGroup(true)
                        composer.endGroup(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val report = first as WeatherReport
                // This kind only forwards `report`, `compact` and `open` to showOutdoorSection,
                // and it runs under the same skip check as kind 1.
                val open = second as () -> Unit
                val composer = p2 as ComposeWriter
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    showOutdoorSection(report, compact, open, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val navigate = first as (Any?) -> Unit
                val story = second as NewsStory
                val composer = p2 as ComposeWriter
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val sized = androidx.compose.foundation.layout.d_2.i(
                        androidx.compose.foundation.layout.d_2.g(base, 1.0f),
                        if (compact) 280f else 200f
                    )
                    val shape = cardShape
                    // Content drawn in this box is clipped to the same shape used for the
                    // background, including the picture and the gradient.
                    val clipped = Clipping.clip(panelBackground(sized, shape, 2), shape)
                    // Both comparisons run, because `or` does not short-circuit. The open action
                    // is rebuilt when `navigate` or `story` changes.
                    val invalid = composer.changed(navigate) or composer.changed(story)
                    var open = composer.rememberedValue()
                    if (invalid || open === empty) {
                        open = StoryClickActions(navigate, story, 1)
                        composer.updateRememberedValue(open)
                    }
                    val clickable = androidx.compose.foundation.a_2.f(clipped, false, null, open as () -> Unit, 7)
                    val boxPolicy = BoxLayouts.measurePolicy(Alignments.cardContentAlignment, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals = composer.currentLocalMap()
                    val boxModifier = ModifierMaterializer.materialize(composer, clickable)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    NodeUpdates.set(composer, setMeasurePolicy, boxPolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    NodeUpdates.set(composer, setLocalMap, boxLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        NodeHashes.applyKeyHash(boxHash, composer, boxHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    NodeUpdates.set(composer, setModifier, boxModifier)
                    // Children are drawn in emission order: the picture first, then the gradient
                    // over it, and the caption column last, on top.
                    showVideoCard(story, androidx.compose.foundation.layout.d_2.e(base, 1.0f), composer, 48)

                    // Darkening gradient so the caption stays readable over the picture.
                    val overlayModifier = androidx.compose.foundation.layout.d_2.e(base, 1.0f)
                    val transparent = ColorValue.transparent
                    val top = ColorValue(transparent)
                    val shade = Colors.fromArgb(3707764736L)
                    BoxLayouts.emptyBox(
                        androidx.compose.foundation.a_2.a(
                            overlayModifier,
                            Gradients.vertical(listOf(top, ColorValue(shade)), 0.0f, 0.0f, 14),
                            null,
                            6
                        ),
                        composer,
                        6
                    )
                    val captionAlignment = Alignments.captionAlignment
                    val captionModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.b_2.a.a(base, captionAlignment),
                        16f
                    )
                    val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.columnTop, Alignments.columnAlignment, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, captionModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, setMeasurePolicy, columnPolicy)
                    NodeUpdates.set(composer, setLocalMap, columnLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        NodeHashes.applyKeyHash(columnHash, composer, columnHash, setKeyHash)
                    }
                    NodeUpdates.set(composer, setModifier, columnModifier)
                    val title = story.title
                    // The title is 26sp when compact and 19sp otherwise.
                    val titleSize = if (compact) TextUnits.sp(26) else TextUnits.sp(19)
                    val weight = Weights.emphasis
                    TextComponents.text(
                        title, null, 0L, titleSize, null, weight, null, 0L, null, 0L, 2, false, 2, 0, null,
                        composer, 196608, 3120, 120790
                    )
                    // Blank parts are dropped before joining, so no stray separator appears. For
                    // example, "Source" and "2h" give "Source · 2h", a blank source gives "2h",
                    // and two blanks give an empty string.
                    val subtitle = listOf(story.source, PeriodLabels.of(story.published))
                        .filterNot { it.isBlank() }
                        .joinToString(" · ")
                    val subtitleSize = TextUnits.sp(13)
                    TextComponents.text(
                        subtitle, null, AppColors.current().muted, subtitleSize, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3072, 0, 131058
                    )
                    // These two calls close the caption column and then the clickable box, in that
                    // order.
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val settings = first as SettingsHost
                val focus = second as FocusHandle
                val modifier = p1 as UiModifier
                val composer = p2 as ComposeWriter
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(modifier)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val title = SettingsItems.kidsTitle.resolve(composer)
                    val hint = SettingsItems.kidsHint.resolve(composer)
                    // The "kids" setting is read on every executed pass.
                    val kidsValue = settings.settingValue("kids")
                    var cached = FaceIcons.face
                    // The face icon is built once and cached for later calls.
                    if (cached == null) {
                        // The path uses a 24 by 24 viewport. It draws two circles of radius 1.25
                        // centred at (9, 13) and (15, 13), and an outer circle of radius 10
                        // centred at (12, 12).
                        val builder = IconBuilder("Filled.Face", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(ColorValue.black)
                        val path = PathStarts.startAt(9.0f, 11.75f)
                        path.curveBy(-0.69f, 0.0f, -1.25f, 0.56f, -1.25f, 1.25f)
                        path.smoothCurveBy(0.56f, 1.25f, 1.25f, 1.25f)
                        path.smoothCurveBy(1.25f, -0.56f, 1.25f, -1.25f)
                        path.smoothCurveBy(-0.56f, -1.25f, -1.25f, -1.25f)
                        path.close()
                        path.moveTo(15.0f, 11.75f)
                        path.curveBy(-0.69f, 0.0f, -1.25f, 0.56f, -1.25f, 1.25f)
                        path.smoothCurveBy(0.56f, 1.25f, 1.25f, 1.25f)
                        path.smoothCurveBy(1.25f, -0.56f, 1.25f, -1.25f)
                        path.smoothCurveBy(-0.56f, -1.25f, -1.25f, -1.25f)
                        path.close()
                        path.moveTo(12.0f, 2.0f)
                        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        path.smoothCurveBy(4.48f, 10.0f, 10.0f, 10.0f)
                        path.smoothCurveBy(10.0f, -4.48f, 10.0f, -10.0f)
                        path.smoothCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                        path.close()
                        path.moveTo(12.0f, 20.0f)
                        path.curveBy(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                        path.curveBy(0.0f, -0.29f, 0.02f, -0.58f, 0.05f, -0.86f)
                        path.curveBy(2.36f, -1.05f, 4.23f, -2.98f, 5.21f, -5.37f)
                        path.curveTo(11.07f, 8.33f, 14.05f, 10.0f, 17.42f, 10.0f)
                        path.curveBy(0.78f, 0.0f, 1.53f, -0.09f, 2.25f, -0.26f)
                        path.curveBy(0.21f, 0.71f, 0.33f, 1.47f, 0.33f, 2.26f)
                        path.curveBy(0.0f, 4.41f, -3.59f, 8.0f, -8.0f, 8.0f)
                        path.close()
                        IconBuilder.addPath(builder, path.nodes, 0, fill)
                        cached = builder.build()
                        // FaceIcons.face is shared, so later calls reuse this icon from any
                        // instance.
                        FaceIcons.face = cached
                    }
                    val icon = cached
                    // Focus is attached to the caller's modifier, so the whole row takes focus
                    // through `focus`.
                    val focusModifier = androidx.compose.ui.focus.a_2.b(modifier, focus)
                    // The click action is rebuilt only when the `settings` instance changes.
                    val invalid = composer.changedInstance(settings)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = SettingsActions(settings, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    SettingsItems.focusableRow(
                        title,
                        hint,
                        kidsValue,
                        icon,
                        this.compact,
                        focusModifier,
                        onClick as () -> Unit,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * This sets the same fields as the constructor below with a different parameter order. `kind`
     * is stored as given.
     */
    constructor(first: Any?, compact: Boolean, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.compact = compact
        this.second = second
    }

    /**
     * This sets the same fields as the constructor above with a different parameter order. `kind`
     * is stored as given.
     */
    constructor(compact: Boolean, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.compact = compact
        this.first = first
        this.second = second
    }
}

/*
 * Supplies Compose content bodies as one callable, ContentBlock, whose caseIndex picks which of
 * four bodies invoke runs, with the four captured values and the three call arguments (scope,
 * Composer, change flags) cast to the types that body expects. Case 0 places a colour-bordered
 * panel inside the box constraints and launches an effect given the panel's offset state and
 * limits. Case 1 lays out one button per preset, and case 2 builds a titled action list. Every
 * other index draws a channel logo overlay with two schedule panels and an optional caption bar.
 * Each body caches its lambdas and states in composer slots read in a fixed order, and emits
 * layout nodes through LayoutInternals in the start, create or reuse, set and end sequence the
 * composer requires.
 */
package app.ui

import components.Components
import components.ImageBoundsListener
import components.LabelContent
import components.OverlayFrame
import components.ScheduleLoader
import components.SideOffset
import data.Presets
import app.feed.Channel
import app.feed.ChannelSchedule
import app.feed.ShelfData
import model.ScheduleState
import model.Schedules
import app.livetv.SermonListAction

import android.content.Context
import android.os.Build

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.compose.AnimatedVisibility
import app.compose.AsyncImage
import app.compose.BoxScopeInstance
import app.compose.LaunchedEffect
import app.compose.LayoutInternals
import app.compose.Text
import app.compose.TextButton
import app.compose.maybeCachedBoxMeasurePolicy
import app.compose.produceState
import app.compose.rawOf
import app.compose.rememberComposableLambda
import app.compose.sp
import app.ui2.AnimatedVisibilityContent
import app.ui2.AnimatedVisibilityContent2
import app.ui2.ChipData
import app.ui2.ResultListComponent
import app.ui2.SignedValueMapper
import app.ui2.ThemeManager
import app.ui2.focusHighlight
import app.feed.Repeater
import coil3.PlatformContext
import coil3.gif.AnimatedImageDecoder
import coil3.request.ImageRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A three-argument function whose behaviour is fixed by caseIndex: 0, 1 and 2 select their own
 * bodies, and any other value runs the overlay body. The four stored values are typed only by the
 * casts inside invoke, so values of the wrong type for a case fail with ClassCastException on the
 * first call.
 */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
class ContentBlock(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val caseIndex: Int) : (Any?, Any?, Any?) -> Any? {

	/**
	 * Builds a case 1 block. The disabled state is passed before the selection state, and they
	 * land in third and second, which case 1 reads as disabled and selection.
	 */
	constructor(focusRequester: FocusRequester, third: MutableState<*>, second: MutableState<*>, scope: CoroutineScope) : this(focusRequester, second, third, scope, 1)

	/**
	 * Returns Unit for every case. p2 must be the Composer and p3 the Int change flags; p1 is read
	 * only by case 0 and the overlay case, where it must be a BoxWithConstraintsScope.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		val modifier = Modifier
		val unit = Unit
		// rememberedValue returns Composer.Empty for a slot that nothing has been stored in yet,
		// so each cache below is built on first composition as well as when its keys change.
		val emptyValue = Composer.Empty
		when (caseIndex) {
			0 -> {
				val colorList = first as List<*>
				val colors = second as ChipData
				val offset = third as MutableState<*>
				val selectedIndex = fourth as MutableIntState
				val boxScope = p1 as BoxWithConstraintsScope
				val composer = p2 as Composer
				var changed = p3 as Int
				val constraints = boxScope.constraints
				// If the caller left the scope's change bits (mask 6) unset, they are filled in
				// here: 4 when the scope differs from last time, 2 when it is the same.
				if ((changed and 6) == 0) {
					changed = changed or if (composer.changed(boxScope)) 4 else 2
				}
				// composer.shouldExecute decides from the change bits whether the body must run. When it
				// returns false, composer.skipToGroupEnd skips the group and keeps the previous output.
				if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
					val density = composer.consume(LocalDensity) as Density
					val panelWidth = 440f
					val panelHeight = 250f
					// maxX is how far the panel's left edge can move while staying inside the box,
					// floored at 1 px. Example: a 1920 px wide box at density 2 gives 1920 - 880 =
					// 1040; a box narrower than the panel would go negative and becomes 1.
					var maxX = constraints.maxWidth - with(density) { panelWidth.dp.toPx() }
					if (maxX < 1.0f) {
						maxX = 1.0f
					}
					// The same limit vertically, with the 250 dp panel height; for example, 1080
					// px at density 2 gives 1080 - 500 = 580.
					var maxY = constraints.maxHeight - with(density) { panelHeight.dp.toPx() }
					if (maxY < 1.0f) {
						maxY = 1.0f
					}
					// 70 dp in pixels, for example 140 at density 2, handed to the effect together
					// with both limits.
					val margin = with(density) { 70f.dp.toPx() }
					// The effect is rebuilt when the margin, either limit or the colour list
					// instance changes. It receives the offset state and the selected index state
					// along with those values.
					val effectChanged = composer.changed(margin) or composer.changed(maxX) or composer.changed(maxY) or composer.changedInstance(colorList)
					var effect = composer.rememberedValue()
					if (effectChanged || effect === emptyValue) {
						effect = BoundsEffect(margin, offset as MutableState<*>, maxX, maxY, colorList, selectedIndex, null)
						composer.updateRememberedValue(effect)
					}
					// Keyed on maxX and maxY, so a resize that changes either limit restarts the
					// effect.
					LaunchedEffect(maxX, maxY, effect as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
					// selectedIndex.intValue must be a valid index into colorList, or this throws.
					val selectedColor = colorList[selectedIndex.intValue] as Color
					var offsetProvider = composer.rememberedValue()
					if (offsetProvider === emptyValue) {
						// Remembered once with no keys, so it keeps the same offset state;
						// Modifier.offset calls it with the Density at placement to get the panel
						// position.
						offsetProvider = PanelOffset(offset, 0)
						composer.updateRememberedValue(offsetProvider)
					}
					val panelModifier = Modifier.offset(offsetProvider as (Density) -> IntOffset)
							.size(panelWidth.dp, panelHeight.dp)
					// The panel fill is the chip background at 60% opacity, with a 3 dp border in
					// the selected colour over the same 24 dp rounded corners.
					val background = colors.background.copy(alpha = 0.6f)
					val cornerRadius = 24f
					val decorated = panelModifier.background(background, RoundedCornerShape(cornerRadius.dp)).border(3f.dp, selectedColor, RoundedCornerShape(cornerRadius.dp))
					val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
					val compositeKeyHash = composer.compoundKeyHash
					val localMap = composer.currentCompositionLocalMap
					val materialized = LayoutInternals.materializeModifier(composer, decorated)
					val constructor = LayoutInternals.Constructor
					// The node steps must stay in this order: start, create or reuse, then policy,
					// locals, key hash and modifier, then content, then composer.endNode().
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(constructor)
					} else {
						composer.useNode()
					}
					LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
					LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
					val setCompositeKeyHash = LayoutInternals.SetCompositeKeyHash
					// The key hash is written when the node is new, or when the stored slot value
					// differs from the current hash, so a reused node keeps a current hash.
					if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
						LayoutInternals.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
					}
					LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
					// The panel content receives the selected colour, the two text colours from
					// ChipData and two text sizes, 88 sp and 22 sp; the two trailing integers are
					// flags passed through to it.
					ColorPanel.content(rawOf(selectedColor), rawOf(colors.onSurface), rawOf(colors.onSurfaceVariant), sp(88), sp(22), composer, 27648, 0)
					composer.endNode()
				} else {
					composer.skipToGroupEnd()
				}
				return unit
			}
			1 -> {
				val focusRequester = first as FocusRequester
				val disabled = third as State<*>
				val selection = second as MutableState<Any?>
				val coroutineScope = fourth as CoroutineScope
				val composer = p2 as Composer
				val changed = p3 as Int
				// The body runs unless bit 16 is set and bit 1 is clear in changed; otherwise the
				// group is skipped.
				if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
					// One TextButton per preset entry; an entry that is not a String makes the
					// cast throw.
					Presets.items.forEachIndexed { index, item ->
						val label = item as String
						var chipModifier = modifier.focusHighlight()
						val enabled = !(disabled.value as Boolean)
						// Only the first button gets the focus requester, so requesting focus
						// lands on the first preset.
						if (index == 0) {
							chipModifier = chipModifier.focusRequester(focusRequester)
						}
						// The click handler is rebuilt when the disabled state, selection state,
						// scope instance or label changes. Each button reads its own slot after
						// the previous button's, so the number of presets fixes the slot layout.
						val clickChanged = composer.changed(disabled) or composer.changed(selection) or composer.changedInstance(coroutineScope) or composer.changed(label)
						var onClick = composer.rememberedValue()
						if (clickChanged || onClick === emptyValue) {
							onClick = PresetClick(label, coroutineScope, disabled, selection, 6)
							composer.updateRememberedValue(onClick)
						}
						// The button is disabled while the disabled state holds true. Its label is
						// composed by LabelContent for this label, remembered under a fixed key.
						TextButton(onClick as () -> Unit, chipModifier, enabled, null, null, null, null,
								rememberComposableLambda(187373509, LabelContent(3, label), composer), composer, 805306368, 504)
					}
				} else {
					composer.skipToGroupEnd()
				}
				return unit
			}
			2 -> {
				val viewModel = first as ShelfData
				val onSelect = second as (Any?) -> Any?
				val onAction = third as (Any?, Any?) -> Any?
				val onUpdate = fourth as (Any?) -> Any?
				val composer = p2 as Composer
				val changed = p3 as Int
				if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
					// The item builder is rebuilt when the view model instance or any of the three
					// callbacks changes, so the list always runs with the latest callbacks.
					val itemsChanged = composer.changedInstance(viewModel) or composer.changed(onSelect) or composer.changed(onAction) or composer.changed(onUpdate)
					var items = composer.rememberedValue()
					if (itemsChanged || items === emptyValue) {
						items = SermonListAction(viewModel, onSelect, onAction, onUpdate, 2)
						composer.updateRememberedValue(items)
					}
					// The column shows this fixed title, and SermonListAction fills its
					// LazyListScope with items.
					ResultListComponent.labeledActionColumn("Friday Sermons", items as (LazyListScope) -> Any?, composer, 6)
				} else {
					composer.skipToGroupEnd()
				}
				return unit
			}
			else -> {
				// The overlay supplies the logo url, a position code and a style key; destination
				// and caption may be null. imageUrl is a var because it may be rewritten below.
				val overlay = first as ChannelSchedule
				var imageUrl: String? = overlay.logo
				val position = overlay.status
				val destination = second as Channel?
				val caption = third as String?
				val hidden = fourth as State<*>
				val boxScope = p1 as BoxWithConstraintsScope
				val composer = p2 as Composer
				var changed = p3 as Int
				val centerStart = Alignment.CenterStart
				val bottomStart = Alignment.BottomStart
				val bottomEnd = Alignment.BottomEnd
				val topStart = Alignment.TopStart
				if ((changed and 6) == 0) {
					changed = changed or if (composer.changed(boxScope)) 4 else 2
				}
				if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
					// One layout unit is a hundredth of boxScope.maxWidth. For example, 1000 gives 10,
					// and captionPadding is then 40.
					val unitSize = boxScope.maxWidth.value / 100
					val style = overlay.key
					// Position codes map to corners: tl to top-start, br to bottom-end, bl to
					// bottom-start. Any other code, off included, falls back to top-end.
					val alignment = when (position) {
						"tl" -> topStart
						"br" -> bottomEnd
						"bl" -> bottomStart
						else -> Alignment.TopEnd
					}
					val captionPadding = 4.0f * unitSize
					val off = position == "off"
					val boxScopeInstance = BoxScopeInstance
					// The logo is shown only when the position is not off, a logo url exists, the
					// destination url differs from the value compared here and the hidden state is
					// false. Otherwise an empty group with its own key is opened.
					if (!off && imageUrl != null
							&& destination?.url != "mychannel://main"
							&& !(hidden.value as Boolean)) {
						// Each branch opens a group with its own key, and composer.endReplaceGroup() closes
						// it. Keys and closes must stay paired.
						composer.startReplaceGroup(-1989676720)
						val bottom = position == "bl" || position == "br"
						val left = position == "tl" || position == "bl"
						// With unitSize 10, the pone style gives a logo 88 tall and any other
						// style 67.5.
						val imageSize = (if (style == "pone") 8.8f else 6.75f) * unitSize
						// Animation needs SDK 28 or later, the pone style and the file name
						// checked here in the url. The url is then rewritten to the moving
						// variant, and every cache below uses the rewritten url as its key.
						val animated = style == "pone" && Build.VERSION.SDK_INT >= 28
								&& imageUrl.contains("spark-one.png", false)
						if (animated) {
							imageUrl = imageUrl.replace("spark-one.png", "spark-one-moving.webp")
						}
						val context = composer.consume(LocalContext) as Context
						// The image model is rebuilt when the url or the animation flag changes:
						// an ImageRequest with the animated decoder when animating, otherwise the
						// bare url string.
						val imageModelChanged = composer.changed(imageUrl) or composer.changed(animated)
						var imageModel = composer.rememberedValue()
						if (imageModelChanged || imageModel === emptyValue) {
							if (animated && Build.VERSION.SDK_INT >= 28) {
								// The served JVM Coil takes its own platform context, Android's Context is it on a device.
								val builder = ImageRequest.Builder(PlatformContext.INSTANCE)
								builder.data(imageUrl)
								builder.decoderFactory(AnimatedImageDecoder.Factory())
								imageModel = builder.build()
							} else {
								imageModel = imageUrl
							}
							composer.updateRememberedValue(imageModel)
						}
						val boundsChanged = composer.changed(imageUrl)
						var boundsState = composer.rememberedValue()
						// Bounds start from the cached pair for this url, or (0, 1) when nothing
						// is cached. The state is recreated when the url changes, so a new logo
						// starts again from the cache.
						if (boundsChanged || boundsState === emptyValue) {
							var cachedBounds = OverlayFrame.boundsCache.get(imageUrl) as Pair<Float, Float>?
							if (cachedBounds == null) {
								cachedBounds = Pair(0.0f, 1.0f)
							}
							boundsState = mutableStateOf(cachedBounds)
							composer.updateRememberedValue(boundsState)
						}
						val imageBounds = boundsState as MutableState<Pair<Float, Float>>
						val isPone = style == "pone"
						val aligned = with(boxScopeInstance) { modifier.align(alignment) }
						// edgeOffset is 0.3/9 of the image size; for example, 67.5 gives 2.25.
						val edgeOffset = 0.3f * imageSize / 9.0f
						// The logo column is padded 2.5 units sideways and 2 units vertically,
						// plus captionPadding at the bottom in a bottom corner when there is a
						// caption. With unitSize 10 that is 25, 20 and 40.
						val columnModifier = aligned.padding(
								(unitSize * 2.5f).dp, (unitSize * 2.0f).dp).padding(bottom = (if (bottom && caption != null) captionPadding else 0f).dp)
						// Left corners align the column's children to the start, right corners to
						// the end.
						val horizontalAlignment = if (left) Alignment.Start else Alignment.End
						val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 0)
						val columnHash = composer.compoundKeyHash
						val columnLocals = composer.currentCompositionLocalMap
						val columnMaterialized = LayoutInternals.materializeModifier(composer, columnModifier)
						val constructor = LayoutInternals.Constructor
						composer.startReusableNode()
						if (composer.inserting) {
							composer.createNode(constructor)
						} else {
							composer.useNode()
						}
						val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
						LayoutInternals.set(composer, setMeasurePolicy, columnPolicy)
						val setLocalMap = LayoutInternals.SetResolvedCompositionLocals
						LayoutInternals.set(composer, setLocalMap, columnLocals)
						val setCompositeKeyHash = LayoutInternals.SetCompositeKeyHash
						if (composer.inserting || composer.rememberedValue() != columnHash) {
							LayoutInternals.setCompositeKeyHash(columnHash, composer, columnHash, setCompositeKeyHash)
						}
						val setModifier = LayoutInternals.SetModifier
						LayoutInternals.set(composer, setModifier, columnMaterialized)
						// Styles other than pone get a filler box before the image in bottom
						// corners. The else branch opens an empty group under another key, so both
						// paths leave one group here.
						if (bottom && !isPone) {
							composer.startReplaceGroup(323278694)
							// Bottom corners put the filler above the image, sized from the
							// bounds' first value. With the default bounds this is -edgeOffset.
							val fillerModifier = Modifier.offset(y = ((imageBounds.value).first as Number)
									.toFloat().times(imageSize).minus(edgeOffset).dp)
							val fillerPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
							val fillerHash = composer.compoundKeyHash
							val fillerLocals = composer.currentCompositionLocalMap
							val fillerMaterialized = LayoutInternals.materializeModifier(composer, fillerModifier)
							composer.startReusableNode()
							if (composer.inserting) {
								composer.createNode(constructor)
							} else {
								composer.useNode()
							}
							LayoutInternals.set(composer, setMeasurePolicy, fillerPolicy)
							LayoutInternals.set(composer, setLocalMap, fillerLocals)
							if (composer.inserting || composer.rememberedValue() != fillerHash) {
								LayoutInternals.setCompositeKeyHash(fillerHash, composer, fillerHash, setCompositeKeyHash)
							}
							LayoutInternals.set(composer, setModifier, fillerMaterialized)
							// The filler is sized from the image size and moved by the offset
							// above.
							OverlayFrame.filler(imageSize, composer, 0)
							composer.endNode()
						} else {
							composer.startReplaceGroup(1424432975)
						}
						composer.endReplaceGroup()
						val title = overlay.name
						// The image is imageSize tall and at most 19.5 units wide (195 with
						// unitSize 10). zIndex 1 draws it above the fillers in the column.
						val imageModifier = modifier.height(
								imageSize.dp).widthIn(max = (19.5f * unitSize).dp).zIndex(1.0f)
						// The listener is rebuilt for a new url or a new bounds state, and it is
						// handed both.
						val listenerChanged = composer.changed(imageUrl) or composer.changed(imageBounds)
						var onLoaded = composer.rememberedValue()
						if (listenerChanged || onLoaded === emptyValue) {
							onLoaded = ImageBoundsListener(imageUrl, imageBounds, 0)
							composer.updateRememberedValue(onLoaded)
						}
						// The image gets the model chosen above, the channel name and the
						// listener.
						AsyncImage(imageModel, title, imageModifier, onLoaded as ImageBoundsListener, null, composer, 0, 0, 32632)
						// In top corners the filler comes after the image, again only for styles
						// other than pone.
						if (!bottom && !isPone) {
							composer.startReplaceGroup(323303055)
							// Top corners put the filler below the image. With the default second
							// value of 1 the first term is zero, leaving edgeOffset.
							val fillerModifier = Modifier.offset(y = ((1.0f
									- ((imageBounds.value).second as Number).toFloat()) * -imageSize + edgeOffset).dp)
							val fillerPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
							val fillerHash = composer.compoundKeyHash
							val fillerLocals = composer.currentCompositionLocalMap
							val fillerMaterialized = LayoutInternals.materializeModifier(composer, fillerModifier)
							composer.startReusableNode()
							if (composer.inserting) {
								composer.createNode(constructor)
							} else {
								composer.useNode()
							}
							LayoutInternals.set(composer, setMeasurePolicy, fillerPolicy)
							LayoutInternals.set(composer, setLocalMap, fillerLocals)
							if (composer.inserting || composer.rememberedValue() != fillerHash) {
								LayoutInternals.setCompositeKeyHash(fillerHash, composer, fillerHash, setCompositeKeyHash)
							}
							LayoutInternals.set(composer, setModifier, fillerMaterialized)
							OverlayFrame.filler(imageSize, composer, 0)
							composer.endNode()
						} else {
							composer.startReplaceGroup(1424432975)
						}
						composer.endReplaceGroup()
						// Closes the logo column node opened before the first filler.
						composer.endNode()
					} else {
						composer.startReplaceGroup(-1994633248)
					}
					composer.endReplaceGroup()
					// The loader is tied to the overlay instance. produceState starts at null and
					// runs the loader again when the overlay changes.
					val loaderChanged = composer.changedInstance(overlay)
					var loader = composer.rememberedValue()
					if (loaderChanged || loader === emptyValue) {
						loader = ScheduleLoader(overlay, null)
						composer.updateRememberedValue(loader)
					}
					val scheduleState = produceState(null, overlay, loader as Function2<*, Continuation<Unit>, Any?>, composer, 6)
					val onLeft = position == "tl" || position == "bl"
					// large holds for the main and pone styles and is passed to both schedule
					// panels.
					val large = style == "main" || style == "pone"
					val current = scheduleState.value as ScheduleState?
					val active = current != null && current.active
					val latest = scheduleState.value as ScheduleState?
					val entriesChanged = composer.changed(latest?.timestamp) or composer.changed(active)
					var entries = composer.rememberedValue()
					val emptyList = emptyList<Any?>()
					if (entriesChanged || entries === emptyValue) {
						val state = scheduleState.value as ScheduleState?
						val loaded: List<*>?
						if (state != null) {
							var result: Any?
							try {
								// An active state asks for the current entries; otherwise upcoming
								// entries are requested with the extra argument 2.
								result = if (state.active) {
									Schedules.current(overlay, System.currentTimeMillis())
								} else {
									Schedules.upcoming(overlay, System.currentTimeMillis(), 2)
								}
							} catch (e: Throwable) {
								// Any throwable becomes a failure Result, which the next line maps
								// to null and then to an empty list. A failing lookup therefore
								// hides both panels instead of ending composition.
								result = Result.failure<Any?>(e)
							}
							loaded = (if (result is Result<*>) null else result) as List<*>?
						} else {
							loaded = null
						}
						entries = loaded ?: emptyList
						composer.updateRememberedValue(entries)
					}
					val entryList = entries as List<*>
					val holderChanged = composer.changed(overlay)
					var holder = composer.rememberedValue()
					if (holderChanged || holder === emptyValue) {
						// The holder array is created anew for each overlay, so a new channel
						// starts from an empty list.
						val lists = arrayOf<List<*>>(emptyList)
						composer.updateRememberedValue(lists)
						holder = lists
					}
					// Keeps the last non-empty list so the content remains while it animates out.
					@Suppress("UNCHECKED_CAST")
					val lastEntries = holder as Array<List<*>>
					if (!entryList.isEmpty()) {
						lastEntries[0] = entryList
					}
					val shownEntries = lastEntries[0]
					// showActive tests the fresh list, not shownEntries: an empty refresh hides
					// the panel while the last entries remain on screen for the exit animation.
					val showActive = scheduleState.value as ScheduleState? != null && active && !entryList.isEmpty()
					val activeEnterBase = fadeIn()
					val sideChanged = composer.changed(onLeft)
					var sideOffset = composer.rememberedValue()
					if (sideChanged || sideOffset === emptyValue) {
						// The slide-in offset for the active panel depends on the logo side and is
						// rebuilt when the side changes.
						sideOffset = SideOffset(2, onLeft)
						composer.updateRememberedValue(sideOffset)
					}
					val activeEnter = activeEnterBase.plus(slideInHorizontally(initialOffsetX = sideOffset as (Int) -> Int))
					val activeExit = fadeOut()
					// The active panel sits at mid-height on the side opposite the logo: CenterEnd
					// for left corners, CenterStart otherwise, with 2.5 units of padding at each
					// side.
					val activeModifier = with(boxScope) { modifier.align(if (onLeft) Alignment.CenterEnd else centerStart) }
					val sidePadding = unitSize * 2.5f
					AnimatedVisibility(showActive, activeModifier.padding(horizontal = sidePadding.dp),
							activeEnter, activeExit, null, rememberComposableLambda(740827130, activeSchedule(AnimatedVisibilityContent(overlay, shownEntries as List<Repeater.Event>, unitSize, large)), composer), composer, 199680, 16)
					// At most one panel shows at a time, since one needs active and the other
					// needs it false.
					val showUpcoming = scheduleState.value as ScheduleState? != null && !active && !entryList.isEmpty()
					val upcomingEnterBase = fadeIn()
					val enterChanged = composer.changedInstance(overlay)
					var enterOffset = composer.rememberedValue()
					if (enterChanged || enterOffset === emptyValue) {
						// Enter and exit offsets both come from SignedValueMapper for this
						// overlay, built with 0 and 1, and each is rebuilt when the overlay
						// instance changes.
						enterOffset = SignedValueMapper(0, overlay)
						composer.updateRememberedValue(enterOffset)
					}
					val upcomingEnter = upcomingEnterBase.plus(slideInHorizontally(initialOffsetX = enterOffset as (Int) -> Int))
					val upcomingExitBase = fadeOut()
					val exitChanged = composer.changedInstance(overlay)
					var exitOffset = composer.rememberedValue()
					if (exitChanged || exitOffset === emptyValue) {
						exitOffset = SignedValueMapper(1, overlay)
						composer.updateRememberedValue(exitOffset)
					}
					val exitOffsetFunction = exitOffset as (Int) -> Int
					// slideOutHorizontally's own spring (visibility threshold IntOffset(1, 1)).
					val upcomingExit = upcomingExitBase.plus(slideOutHorizontally(targetOffsetX = exitOffsetFunction))
					AnimatedVisibility(showUpcoming,
							with(boxScope) { modifier.align(
							if (position == "bl") bottomEnd else bottomStart) }.padding(horizontal = sidePadding.dp).padding(bottom = ((if (caption != null) captionPadding else 0f) + sidePadding).dp),
							upcomingEnter, upcomingExit, null, rememberComposableLambda(200165425, AnimatedVisibilityContent2(shownEntries as List<Repeater.Event>, unitSize, large), composer), composer, 196608, 16)
					// Each branch uses its own group key, and one endReplaceGroup below closes
					// whichever group was opened.
					if (caption == null) {
						composer.startReplaceGroup(-1984261269)
					} else {
						composer.startReplaceGroup(-1984261268)
						// A full-width bar along the bottom, filled with the current theme
						// background at 90% opacity and padded by 0.6 units vertically.
						val captionModifier = with(boxScope) { modifier.align(
								Alignment.BottomCenter) }.fillMaxWidth(1.0f).background(ThemeManager.currentTheme().background.copy(alpha = 0.9f), RectangleShape).padding(vertical = (unitSize * 0.6f).dp)
						val captionPolicy = maybeCachedBoxMeasurePolicy(centerStart, false)
						val captionHash = composer.compoundKeyHash
						val captionLocals = composer.currentCompositionLocalMap
						val captionMaterialized = LayoutInternals.materializeModifier(composer, captionModifier)
						val constructor = LayoutInternals.Constructor
						composer.startReusableNode()
						if (composer.inserting) {
							composer.createNode(constructor)
						} else {
							composer.useNode()
						}
						LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, captionPolicy)
						LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, captionLocals)
						val setCompositeKeyHash = LayoutInternals.SetCompositeKeyHash
						if (composer.inserting || composer.rememberedValue() != captionHash) {
							LayoutInternals.setCompositeKeyHash(captionHash, composer, captionHash, setCompositeKeyHash)
						}
						LayoutInternals.set(composer, LayoutInternals.SetModifier, captionMaterialized)
						// The text size is 1.9 units (19 sp with unitSize 10) and is shared by the
						// indicator and the caption text.
						val textSize = unitSize * 1.9f
						// The indicator fills the bar through matchParentSize and is emitted
						// before the text, so the text is placed over it.
						Components.indicator(rawOf(textSize.sp), with(boxScopeInstance) { Modifier.matchParentSize() }, composer, 0)
						val textColor = Color.White
						val fontWeight = FontWeight.Bold
						val fontSize = rawOf(textSize.sp)
						// The caption is white and bold, and scrolls as a marquee at 7 units per
						// second (70 dp with unitSize 10).
						Text(caption,
								modifier.fillMaxWidth(1.0f).basicMarquee(
								velocity = (unitSize * 7.0f).dp), rawOf(textColor), fontSize, null, fontWeight, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 196992,
								3456, 118736)
						composer.endNode()
					}
					composer.endReplaceGroup()
				} else {
					composer.skipToGroupEnd()
				}
				return unit
			}
		}
	}
}

// The active panel (AnimatedVisibilityContent, a class with a composable invoke) as the content lambda AnimatedVisibility takes.
private val activeScheduleContent: @Composable (AnimatedVisibilityScope, AnimatedVisibilityContent) -> Unit = { scope, content -> content(scope) }

/**
 * Wraps the content so AnimatedVisibility can call it with scope, composer and flags. The incoming
 * flags are ignored and 0 is passed instead.
 */
private fun activeSchedule(content: AnimatedVisibilityContent): (AnimatedVisibilityScope, Composer, Int) -> Unit =
	{ scope, composer, _ -> (activeScheduleContent as ComposableLambda).invoke(scope, content, composer, 0) }

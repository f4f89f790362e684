package app.ui

import components.ActiveSchedule
import components.AppColors
import components.AppTheme
import components.Components
import components.ImageBoundsListener
import components.LabelContent
import components.Modifiers
import components.OverlayFrame
import components.OverlaySlide
import components.ScheduleLoader
import components.SideOffset
import components.UpcomingSchedule
import data.Presets
import model.Destination
import model.Overlay
import model.ScheduleState
import model.Schedules
import model.SermonViewModel
import sermons.SermonItems

import android.content.Context
import android.os.Build

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

/**
 * One composable lambda shared by four call sites. caseIndex picks the branch, and first to fourth
 * are cast to that branch's own types, so a mismatched slot fails with ClassCastException at the
 * first cast.
 */
class ContentBlock(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val caseIndex: Int) : X4.f {

	/**
	 * Always builds the chip-row branch (caseIndex 1). Arguments come in as (focusRequester,
	 * third, second, scope) and are stored by parameter name, so swapping them at a call site
	 * swaps which value is read as disabled and which as selection.
	 */
	constructor(focusRequester: h0.q_2, third: Q.W_2, second: Q.W_2, scope: h5.w_2) : this(focusRequester, second, third, scope, 1)

	override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
		val modifier = c0.o_2.b
		val unit = I4.n_2.a
		val emptyValue = Q.k_2.a
		when (caseIndex) {
			0 -> {
				val colorList = first as List<*>
				val colors = second as AppColors
				val offset = third as Q.W_2
				val selectedIndex = fourth as Q.b0_2
				val boxScope = p1 as androidx.compose.foundation.layout.c_2
				val composer = p2 as Q.o_2
				var changed = p3 as Int
				val constraints = boxScope.b
				// When the caller has not set the low bits, record whether boxScope changed: 4 if
				// it did, 2 if not.
				if ((changed and 6) == 0) {
					changed = changed or if (composer.h(boxScope)) 4 else 2
				}
				// composer.R decides from the change bits whether the body must run. When it
				// returns false, composer.U skips the group and keeps the previous output.
				if (composer.R(changed and 1, (changed and 0x13) != 18)) {
					val density = composer.l(C0.G0_2.h) as Y0.c_2
					val panelWidth = 440f
					val panelHeight = 250f
					// The panel may travel only up to the box size minus the panel size. For
					// example, a 1080 px box at density 2 leaves 1080 - 880 = 200 px.
					var maxX = Y0.a_2.h(constraints) - density.z(panelWidth)
					// Clamped to 1 so the bound stays positive even when the panel is larger than
					// the box.
					if (maxX < 1.0f) {
						maxX = 1.0f
					}
					var maxY = Y0.a_2.g(constraints) - density.z(panelHeight)
					if (maxY < 1.0f) {
						maxY = 1.0f
					}
					val margin = density.z(70f)
					// The effect is rebuilt only when margin, bounds or colorList change. New
					// offset or selectedIndex values alone keep the cached effect.
					val effectChanged = composer.e(margin) or composer.e(maxX) or composer.e(maxY) or composer.j(colorList)
					var effect = composer.O()
					if (effectChanged || effect === emptyValue) {
						effect = BoundsEffect(margin, offset, maxX, maxY, colorList, selectedIndex, null)
						composer.k0(effect)
					}
					Q.b_2.h(maxX, maxY, effect as X4.e_2, composer)
					// selectedIndex.h() must be a valid index into colorList, or this throws.
					val selectedColor = (colorList[selectedIndex.h()] as j0.s).a
					var offsetProvider = composer.O()
					// Created once per slot and never rebuilt, even if a different offset is
					// passed later.
					if (offsetProvider === emptyValue) {
						offsetProvider = PanelOffset(offset, 0)
						composer.k0(offsetProvider)
					}
					val panelModifier = androidx.compose.foundation.layout.d_2.p(androidx.compose.foundation.layout.a_2.i(offsetProvider as X4.c_2),
							panelWidth, panelHeight)
					val background = j0.s.c(0.6f, colors.background)
					val cornerRadius = 24f
					val decorated = Z1.b_2.o(androidx.compose.foundation.a_2.b(panelModifier, background, C.f.b(cornerRadius)), 3f, selectedColor, C.f.b(cornerRadius))
					val measurePolicy = v.n_2.d(c0.c_2.o, false)
					val compositeKeyHash = composer.P
					val localMap = composer.n()
					val materialized = c0.a_2.c(composer, decorated)
					val constructor = B0.k_2.b
					// The node steps must stay in this order: start, create or reuse, then policy,
					// locals, key hash and modifier, then content, then composer.q(true).
					composer.d0()
					if (composer.O) {
						composer.m(constructor)
					} else {
						composer.n0()
					}
					Q.b_2.H(composer, B0.k_2.f, measurePolicy)
					Q.b_2.H(composer, B0.k_2.e, localMap)
					val setCompositeKeyHash = B0.k_2.g
					// The key hash is written only on insert or when the stored value differs.
					if (composer.O || composer.O() != compositeKeyHash) {
						n.a_2.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
					}
					Q.b_2.H(composer, B0.k_2.d, materialized)
					ColorPanel.content(selectedColor, colors.primaryText, colors.secondaryText, Y0.q_2.s(88), Y0.q_2.s(22), composer, 27648, 0)
					composer.q(true)
				} else {
					composer.U()
				}
				return unit
			}
			1 -> {
				val focusRequester = first as h0.q_2
				val disabled = third as Q.T0_2
				val selection = second as Q.W_2
				val coroutineScope = fourth as h5.w_2
				val composer = p2 as Q.o_2
				val changed = p3 as Int
				if (composer.R(changed and 1, (changed and 0x11) != 16)) {
					Presets.items.forEachIndexed { index, item ->
						val label = item as String
						var chipModifier = Modifiers.styled(modifier, null, 3)
						val enabled = !(disabled.value as Boolean)
						// Only the first chip takes the focus requester.
						if (index == 0) {
							chipModifier = androidx.compose.ui.focus.a_2.b(chipModifier, focusRequester)
						}
						// The label is a key, so each chip keeps its own click handler.
						val clickChanged = composer.h(disabled) or composer.h(selection) or composer.j(coroutineScope) or composer.h(label)
						var onClick = composer.O()
						if (clickChanged || onClick === emptyValue) {
							onClick = PresetClick(label, coroutineScope, disabled, selection, 6)
							composer.k0(onClick)
						}
						M.a1_2.f(onClick as X4.a_2, chipModifier, enabled, null, null, null, null,
								Y.l_2.e(187373509, LabelContent(3, label), composer), composer, 805306368, 504)
					}
				} else {
					composer.U()
				}
				return unit
			}
			2 -> {
				val viewModel = first as SermonViewModel
				val onSelect = second as X4.c_2
				val onAction = third as X4.e_2
				val onUpdate = fourth as X4.c_2
				val composer = p2 as Q.o_2
				val changed = p3 as Int
				if (composer.R(changed and 1, (changed and 0x11) != 16)) {
					// Items are rebuilt whenever any of the four captured inputs changes.
					val itemsChanged = composer.j(viewModel) or composer.h(onSelect) or composer.h(onAction) or composer.h(onUpdate)
					var items = composer.O()
					if (itemsChanged || items === emptyValue) {
						items = SermonItems(viewModel, onSelect, onAction, onUpdate, 2)
						composer.k0(items)
					}
					Components.section("Friday Sermons", items as X4.c_2, composer, 6)
				} else {
					composer.U()
				}
				return unit
			}
			else -> {
				val overlay = first as Overlay
				var imageUrl: String? = overlay.imageUrl
				val position = overlay.position
				val destination = second as Destination?
				val caption = third as String?
				val hidden = fourth as Q.T0_2
				val boxScope = p1 as androidx.compose.foundation.layout.c_2
				val composer = p2 as Q.o_2
				var changed = p3 as Int
				val centerStart = c0.c_2.n
				val bottomStart = c0.c_2.q
				val bottomEnd = c0.c_2.s
				val topStart = c0.c_2.k
				if ((changed and 6) == 0) {
					changed = changed or if (composer.h(boxScope)) 4 else 2
				}
				if (composer.R(changed and 1, (changed and 0x13) != 18)) {
					// One layout unit is a hundredth of boxScope.c(). For example, 1000 gives 10,
					// and captionPadding is then 40.
					val unitSize = boxScope.c() / 100
					val style = overlay.style
					val alignment = when (position) {
						"tl" -> topStart
						"br" -> bottomEnd
						"bl" -> bottomStart
						else -> c0.c_2.m
					}
					val captionPadding = 4.0f * unitSize
					val off = position == "off"
					val boxScopeInstance = androidx.compose.foundation.layout.b_2.a
					// The image is drawn only when the position is not "off", a URL exists, the
					// destination is not the main route, and hidden is false.
					if (!off && imageUrl != null
							&& destination?.route != "mychannel://main"
							&& !(hidden.value as Boolean)) {
						// Each branch opens a group with its own key, and composer.q(false) closes
						// it. Keys and closes must stay paired.
						composer.a0(-1989676720)
						val bottom = position == "bl" || position == "br"
						val left = position == "tl" || position == "bl"
						// With unitSize 10, a "pone" image is 88 and any other style is 67.5.
						val imageSize = (if (style == "pone") 8.8f else 6.75f) * unitSize
						// Only a "pone" URL naming spark-one.png is swapped to the moving webp,
						// and only on SDK 28 or later.
						val animated = style == "pone" && Build.VERSION.SDK_INT >= 28
								&& f5.h_2.Z(imageUrl, "spark-one.png", false)
						if (animated) {
							imageUrl = f5.o_2.T(imageUrl, "spark-one.png", "spark-one-moving.webp")
						}
						val context = composer.l(AndroidCompositionLocals_androidKt.b) as Context
						val imageModelChanged = composer.h(imageUrl) or composer.i(animated)
						var imageModel = composer.O()
						if (imageModelChanged || imageModel === emptyValue) {
							// The SDK check is repeated so the builder path never runs below 28.
							if (animated && Build.VERSION.SDK_INT >= 28) {
								val builder = A3.d_2(context)
								builder.c = imageUrl
								builder.f = q3.a_2()
								imageModel = builder.a()
							} else {
								imageModel = imageUrl
							}
							composer.k0(imageModel)
						}
						val boundsChanged = composer.h(imageUrl)
						var boundsState = composer.O()
						if (boundsChanged || boundsState === emptyValue) {
							// Until ImageBoundsListener fills the cache, bounds default to the
							// full range 0 to 1.
							var cachedBounds = OverlayFrame.boundsCache.get(imageUrl) as I4.g_2?
							if (cachedBounds == null) {
								cachedBounds = I4.g_2(0.0f, 1.0f)
							}
							boundsState = Q.b_2.y(cachedBounds)
							composer.k0(boundsState)
						}
						val imageBounds = boundsState as Q.W_2
						val isPone = style == "pone"
						val aligned = boxScopeInstance.a(modifier, alignment)
						// With imageSize 67.5 this is 2.25.
						val edgeOffset = 0.3f * imageSize / 9.0f
						val columnModifier = androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.a_2.n(aligned,
								unitSize * 2.5f, unitSize * 2.0f), 0.0f, 0.0f, 0.0f, if (bottom && caption != null) captionPadding else 0f, 7)
						val horizontalAlignment = if (left) c0.c_2.w else c0.c_2.y
						val columnPolicy = v.s.a(v.h_2.c, horizontalAlignment, composer, 0)
						val columnHash = composer.P
						val columnLocals = composer.n()
						val columnMaterialized = c0.a_2.c(composer, columnModifier)
						val constructor = B0.k_2.b
						composer.d0()
						if (composer.O) {
							composer.m(constructor)
						} else {
							composer.n0()
						}
						val setMeasurePolicy = B0.k_2.f
						Q.b_2.H(composer, setMeasurePolicy, columnPolicy)
						val setLocalMap = B0.k_2.e
						Q.b_2.H(composer, setLocalMap, columnLocals)
						val setCompositeKeyHash = B0.k_2.g
						if (composer.O || composer.O() != columnHash) {
							n.a_2.w(columnHash, composer, columnHash, setCompositeKeyHash)
						}
						val setModifier = B0.k_2.d
						Q.b_2.H(composer, setModifier, columnMaterialized)
						if (bottom && !isPone) {
							composer.a0(323278694)
							// Bottom corners put the filler above the image, sized from the
							// bounds' k value. With the default bounds this is -edgeOffset.
							val fillerModifier = androidx.compose.foundation.layout.a_2.k(((imageBounds.value as I4.g_2).k as Number)
									.toFloat() * imageSize - edgeOffset)
							val fillerPolicy = v.n_2.d(topStart, false)
							val fillerHash = composer.P
							val fillerLocals = composer.n()
							val fillerMaterialized = c0.a_2.c(composer, fillerModifier)
							composer.d0()
							if (composer.O) {
								composer.m(constructor)
							} else {
								composer.n0()
							}
							Q.b_2.H(composer, setMeasurePolicy, fillerPolicy)
							Q.b_2.H(composer, setLocalMap, fillerLocals)
							if (composer.O || composer.O() != fillerHash) {
								n.a_2.w(fillerHash, composer, fillerHash, setCompositeKeyHash)
							}
							Q.b_2.H(composer, setModifier, fillerMaterialized)
							OverlayFrame.filler(imageSize, composer, 0)
							composer.q(true)
						} else {
							composer.a0(1424432975)
						}
						composer.q(false)
						val title = overlay.title
						val imageModifier = Y2.f.h(androidx.compose.foundation.layout.d_2.u(androidx.compose.foundation.layout.d_2.i(modifier,
								imageSize), 0.0f, 19.5f * unitSize, 1), 1.0f)
						val listenerChanged = composer.h(imageUrl) or composer.h(imageBounds)
						var onLoaded = composer.O()
						if (listenerChanged || onLoaded === emptyValue) {
							onLoaded = ImageBoundsListener(imageUrl, imageBounds, 0)
							composer.k0(onLoaded)
						}
						Z.a_2.b(imageModel, title, imageModifier, onLoaded as X4.c_2, null, composer, 0, 0, 32632)
						if (!bottom && !isPone) {
							composer.a0(323303055)
							// Top corners put the filler below the image. With the default l of 1
							// the first term is zero, leaving edgeOffset.
							val fillerModifier = androidx.compose.foundation.layout.a_2.k((1.0f
									- ((imageBounds.value as I4.g_2).l as Number).toFloat()) * -imageSize + edgeOffset)
							val fillerPolicy = v.n_2.d(topStart, false)
							val fillerHash = composer.P
							val fillerLocals = composer.n()
							val fillerMaterialized = c0.a_2.c(composer, fillerModifier)
							composer.d0()
							if (composer.O) {
								composer.m(constructor)
							} else {
								composer.n0()
							}
							Q.b_2.H(composer, setMeasurePolicy, fillerPolicy)
							Q.b_2.H(composer, setLocalMap, fillerLocals)
							if (composer.O || composer.O() != fillerHash) {
								n.a_2.w(fillerHash, composer, fillerHash, setCompositeKeyHash)
							}
							Q.b_2.H(composer, setModifier, fillerMaterialized)
							OverlayFrame.filler(imageSize, composer, 0)
							composer.q(true)
						} else {
							composer.a0(1424432975)
						}
						composer.q(false)
						composer.q(true)
					} else {
						composer.a0(-1994633248)
					}
					composer.q(false)
					// The loader is rebuilt only when the overlay changes, so scheduleState
					// restarts per overlay.
					val loaderChanged = composer.j(overlay)
					var loader = composer.O()
					if (loaderChanged || loader === emptyValue) {
						loader = ScheduleLoader(overlay, null)
						composer.k0(loader)
					}
					val scheduleState = Q.b_2.B(null, overlay, loader as X4.e_2, composer, 6)
					val onLeft = position == "tl" || position == "bl"
					val large = style == "main" || style == "pone"
					val current = scheduleState.value as ScheduleState?
					val active = current != null && current.active
					val latest = scheduleState.value as ScheduleState?
					val entriesChanged = composer.h(latest?.timestamp) or composer.i(active)
					var entries = composer.O()
					val emptyList = J4.v_2.k
					if (entriesChanged || entries === emptyValue) {
						val state = scheduleState.value as ScheduleState?
						val loaded: List<*>?
						if (state != null) {
							var result: Any?
							try {
								result = if (state.active) {
									Schedules.current(overlay, System.currentTimeMillis())
								} else {
									// At most two upcoming entries are requested.
									Schedules.upcoming(overlay, System.currentTimeMillis(), 2)
								}
							} catch (e: Throwable) {
								result = t0.c_2.m(e)
							}
							loaded = (if (result is I4.i_2) null else result) as List<*>?
						} else {
							loaded = null
						}
						entries = loaded ?: emptyList
						composer.k0(entries)
					}
					val entryList = entries as List<*>
					val holderChanged = composer.h(overlay)
					var holder = composer.O()
					if (holderChanged || holder === emptyValue) {
						// A fresh holder is made per overlay. Its array identity survives
						// recomposition, so the write below persists without causing a
						// recomposition.
						val lists = arrayOf<List<*>>(emptyList)
						composer.k0(lists)
						holder = lists
					}
					// Keeps the last non-empty list so the content remains while it animates out.
					@Suppress("UNCHECKED_CAST")
					val lastEntries = holder as Array<List<*>>
					if (!entryList.isEmpty()) {
						lastEntries[0] = entryList
					}
					val shownEntries = lastEntries[0]
					// Visibility depends on the fresh list, while the content uses the last
					// non-empty one.
					val showActive = scheduleState.value as ScheduleState? != null && active && !entryList.isEmpty()
					val activeEnterBase = n.E_2.a(null, 3)
					val sideChanged = composer.i(onLeft)
					var sideOffset = composer.O()
					if (sideChanged || sideOffset === emptyValue) {
						sideOffset = SideOffset(2, onLeft)
						composer.k0(sideOffset)
					}
					val activeEnter = activeEnterBase.a(n.E_2.c(sideOffset as X4.c_2))
					val activeExit = n.E_2.b(null, 3)
					val activeModifier = boxScope.a(modifier, if (onLeft) c0.c_2.p else centerStart)
					val sidePadding = unitSize * 2.5f
					// The active panel slides in from the side it sits on.
					androidx.compose.animation.b_2.b(showActive, androidx.compose.foundation.layout.a_2.o(activeModifier, sidePadding, 0.0f, 2),
							activeEnter, activeExit, null, Y.l_2.e(740827130, ActiveSchedule(overlay, shownEntries, unitSize, large), composer), composer, 199680, 16)
					val showUpcoming = scheduleState.value as ScheduleState? != null && !active && !entryList.isEmpty()
					val upcomingEnterBase = n.E_2.a(null, 3)
					val enterChanged = composer.j(overlay)
					var enterOffset = composer.O()
					if (enterChanged || enterOffset === emptyValue) {
						enterOffset = OverlaySlide(overlay, 0)
						composer.k0(enterOffset)
					}
					val upcomingEnter = upcomingEnterBase.a(n.E_2.c(enterOffset as X4.c_2))
					val upcomingExitBase = n.E_2.b(null, 3)
					val exitChanged = composer.j(overlay)
					var exitOffset = composer.O()
					if (exitChanged || exitOffset === emptyValue) {
						exitOffset = OverlaySlide(overlay, 1)
						composer.k0(exitOffset)
					}
					val exitOffsetFunction = exitOffset as X4.c_2
					val one = 1L
					// Both packed halves are 1.
					val spec = o.d_2.o(1, Y0.j_2((one shl 32) or (one and 0xffffffffL)))
					val slideOut = Q.T_2(exitOffsetFunction, 4)
					val upcomingExit = upcomingExitBase.a(n.K(n.U_2(null, n.S_2(slideOut, spec), null, null, null, 61)))
					// The upcoming panel anchors to bottomEnd for "bl" and to bottomStart
					// otherwise. Its bottom padding adds the caption height when a caption is
					// shown.
					androidx.compose.animation.b_2.b(showUpcoming,
							androidx.compose.foundation.layout.a_2.q(androidx.compose.foundation.layout.a_2.o(boxScope.a(modifier,
							if (position == "bl") bottomEnd else bottomStart), sidePadding, 0.0f, 2), 0.0f, 0.0f, 0.0f, (if (caption != null) captionPadding else 0f) + sidePadding,
							7), upcomingEnter, upcomingExit, null, Y.l_2.e(200165425, UpcomingSchedule(shownEntries, unitSize, large), composer), composer, 196608, 16)
					if (caption == null) {
						// The two caption branches use group keys one apart, so each keeps its own
						// slot.
						composer.a0(-1984261269)
					} else {
						composer.a0(-1984261268)
						// The caption bar spans the full width at the bottom, with a 90% alpha
						// background.
						val captionModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.g(boxScope.a(modifier,
								c0.c_2.r), 1.0f), j0.s.c(0.9f, AppTheme.colors().dimBackground), j0.K.a), 0.0f, unitSize * 0.6f, 1)
						val captionPolicy = v.n_2.d(centerStart, false)
						val captionHash = composer.P
						val captionLocals = composer.n()
						val captionMaterialized = c0.a_2.c(composer, captionModifier)
						val constructor = B0.k_2.b
						composer.d0()
						if (composer.O) {
							composer.m(constructor)
						} else {
							composer.n0()
						}
						Q.b_2.H(composer, B0.k_2.f, captionPolicy)
						Q.b_2.H(composer, B0.k_2.e, captionLocals)
						val setCompositeKeyHash = B0.k_2.g
						if (composer.O || composer.O() != captionHash) {
							n.a_2.w(captionHash, composer, captionHash, setCompositeKeyHash)
						}
						Q.b_2.H(composer, B0.k_2.d, captionMaterialized)
						// Caption text is 1.9 units, so 19 when unitSize is 10.
						val textSize = unitSize * 1.9f
						Components.indicator(Y0.q_2.u(textSize, 4294967296L), boxScopeInstance.b(), composer, 0)
						val textColor = j0.s.e
						val fontWeight = Q0.u_2.t
						val fontSize = Y0.q_2.u(textSize, 4294967296L)
						M.C1_2.b(caption,
								androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f),
								unitSize * 7.0f), textColor, fontSize, null, fontWeight, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 196992,
								3456, 118736)
						composer.q(true)
					}
					composer.q(false)
				} else {
					composer.U()
				}
				return unit
			}
		}
	}
}

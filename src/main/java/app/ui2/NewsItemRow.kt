/*
 * Composes one channel row for a lazy list: an optional uppercase section header, then a box
 * holding a row with the channel number, the title and a favorite icon, plus a menu whose open
 * flag is menuExpanded. Row-local objects follow one pattern: composer.O() is read, and a new
 * object is built and passed to composer.k0 only when the read returns empty or an input check
 * returns true.
 */
package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import app.actions.ChannelAction
import app.feed.Channel
import java.util.Locale

/**
 * items supplies the channel at index; itemList supplies the previous row for the section check
 * and is passed to ChannelMenuContent; favorites holds channel names.
 */
class NewsItemRow(val items: List<Channel>, val selectedItem: Channel?, val favorites: Set<String>, val itemList: List<Channel>, val focusKey: String, val focusRequester: h0.q_2, val onItemClick: (Channel) -> Unit, val compact: Boolean, val onAction: (Channel) -> Unit, val onLongClick: (Channel) -> Unit) : kotlin.jvm.internal.Lambda<Unit>(4), Function4<LazyItemScope, Int, Q.o_2, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Q.o_2, p4: Int) { renderItem(p1, p2, p3, p4) }
    @Suppress("UNCHECKED_CAST")
    fun renderItem(
        scope: LazyItemScope,
        index: Int,
        composer: Q.o_2,
        flags: Int) {
        // Example: flags 0 with composer.h(scope) true and composer.f(index) false gives dirty 4
        // or 16 = 20; a step is skipped when its bits (6 or 0x30) are already set in flags.
        var dirty = if ((flags and 6) == 0) (if (composer.h(scope)) 4 else 2) or flags else flags
        if ((flags and 0x30) == 0) {
            dirty = dirty or if (composer.f(index)) 32 else 16
        }
        // With dirty 20, 20 and 0x93 is 16, not 146, so true is passed; only dirty values whose
        // 0x93 bits equal 146 pass false.
        if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
            val ch = items[index]
            composer.a0(1386910752)
            val name = ch.name
            val number = ch.number
            // Rows match the selection by name, so every channel with that name counts as current;
            // with no selection, a row counts as current only if its own name is null.
            val isCurrent = name == selectedItem?.name
            val empty = Q.k_2.a
            var menuSlot = composer.O()
            if (menuSlot === empty) {
                menuSlot = Q.b_2.y(false)
                composer.k0(menuSlot)
            }
            // This one menuExpanded is handed to openMenu, dismiss and ChannelMenuContent, so all
            // three act on the same value.
            val menuExpanded = menuSlot as MutableState<Boolean>
            // The section header is only shown on the first row of a section.
            var sec = AppHelper.sectionName(ch, favorites)
            // Example: sections A, A, B give headers on rows 0 and 2 only; row 0 skips the lookup,
            // and other rows need itemList to hold at least index entries.
            if (sec == null || index != 0 && AppHelper.sectionName(itemList[index - 1], favorites) == sec) {
                sec = null
            }
            val modifier = c0.o_2.b
            if (sec != null) {
                composer.a0(1387239568)
                // Locale.ROOT makes the uppercase header text the same on every device locale.
                M.C1_2.b(sec.uppercase(Locale.ROOT), androidx.compose.foundation.layout.a_2.q(modifier, 10f, if (index == 0) 0f else 6f, 0f, 2f, 4), AppColors.current().accent, Y0.q_2.s(11), null, Q0.u_2.t, null, Y0.q_2.s(1), null, 0L, 0, false, 0, 0, null, composer, 12782592, 0, 130896)
            } else {
                composer.a0(1256281587)
            }
            composer.q(false)
            val boxPolicy = v.n_2.d(c0.c_2.k, false)
            val boxHash = composer.P
            val boxLocals = composer.n()
            val boxModifier = c0.a_2.c(composer, modifier)
            val nodeFactory = B0.k_2.b
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            val setPolicy = B0.k_2.f
            Q.b_2.H(composer, setPolicy, boxPolicy)
            val setLocals = B0.k_2.e
            Q.b_2.H(composer, setLocals, boxLocals)
            val setHash = B0.k_2.g
            if (composer.O || composer.O() != boxHash) {
                n.a_2.w(boxHash, composer, boxHash, setHash)
            }
            val setModifier = B0.k_2.d
            Q.b_2.H(composer, setModifier, boxModifier)
            // focusRequester goes only to the row whose name equals focusKey; if several channels
            // share that name, each one receives it.
            val rowModifier = androidx.compose.foundation.layout.d_2.g(modifier, 1.0f)
                .h(if (name == focusKey) androidx.compose.ui.focus.a_2.b(modifier, focusRequester) else modifier)
            val shape = RowStyle.shape
            val clipped = Z.c_2.e(RowStyle.focusBorder(rowModifier, shape, 2), shape)
            val background: Long
            if (isCurrent) {
                composer.a0(-1876639245)
                composer.q(false)
                background = AppColors.current().highlight
            } else {
                composer.a0(-1876637904)
                background = (composer.l(M.b0_2.a) as M.Z_2).p
                composer.q(false)
            }
            val backed = androidx.compose.foundation.a_2.b(clipped, background, j0.K.a)
            // Unlike click, openMenu is built only when the read returns empty, because its only
            // input, menuExpanded, comes from that same kind of read.
            var openMenu = composer.O()
            if (openMenu === empty) {
                openMenu = MenuVisibility(menuExpanded, 0)
                composer.k0(openMenu)
            }
            // or, unlike ||, evaluates both sides, so composer.j(ch) runs even when
            // composer.h(onItemClick) returns true.
            val changed = composer.h(onItemClick) or composer.j(ch)
            var click = composer.O()
            if (changed || click === empty) {
                click = ChannelAction(onItemClick, ch, 2)
                composer.k0(click)
            }
            val rowPadded = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.h(backed, openMenu as () -> Unit,
                click as () -> Unit), 10f, if (compact) 12f else 8f)
            // The node factory and the four setter values from the box are reused here for the
            // inner row.
            val rowPolicy = v.e0_2.a(v.h_2.a, c0.c_2.u, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.n()
            val rowContentModifier = c0.a_2.c(composer, rowPadded)
            composer.d0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, setPolicy, rowPolicy)
            Q.b_2.H(composer, setLocals, rowLocals)
            if (composer.O || composer.O() != rowHash) {
                n.a_2.w(rowHash, composer, rowHash, setHash)
            }
            Q.b_2.H(composer, setModifier, rowContentModifier)
            val textColor: Long
            if (isCurrent) {
                composer.a0(-1068463798)
                composer.q(false)
                textColor = j0.s.e
            } else {
                composer.a0(-1068462610)
                textColor = (composer.l(M.b0_2.a) as M.Z_2).q
                composer.q(false)
            }
            // Channels numbered 0 or below show no number text.
            if (number > 0) {
                composer.a0(1237465443)
                M.C1_2.b(number.toString(),
                        androidx.compose.foundation.layout.d_2.u(androidx.compose.foundation.layout.a_2.q(modifier, 0f,
                        0f, 8f, 0f, 11), 20f, 0f, 2), textColor, Y0.q_2.s(13), null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        199728, 0, 131024)
            } else {
                composer.a0(1105064381)
            }
            composer.q(false)
            val title = ch.title
            val fontSize = Y0.q_2.s(13)
            if (!(1.0f > 0.0)) {
                w.a_2.a("invalid weight; must be greater than zero")
            }
            // LayoutWeightElement(1.0f, true) gives the title weight 1 with fill, so it takes the
            // width that the number and the icon leave.
            M.C1_2.b(title, LayoutWeightElement(1.0f, true), textColor, fontSize, null, null, null, 0L, null, 0L, 2, false, 1, 0,
                    null, composer, 3072, 3120, 120816)
            // Favorites are matched by name, so every channel that shares a favorite's name shows
            // the icon.
            if (favorites.contains(name)) {
                composer.a0(1238296739)
                val icon = T3.a_2.z()
                val tint = (composer.l(M.b0_2.a) as M.Z_2).f
                M.s0_2.b(icon, null, androidx.compose.foundation.layout.d_2.o(modifier, 16f), tint, composer, 432, 0)
            } else {
                composer.a0(1105064381)
            }
            composer.q(false)
            composer.q(true)
            val expanded = menuExpanded.value
            var dismiss = composer.O()
            if (dismiss === empty) {
                dismiss = MenuVisibility(menuExpanded, 1)
                composer.k0(dismiss)
            }
            M.p_2.a(expanded, dismiss as () -> Unit, null, 0L, null, null, null, 0L, 0f, 0f,
                    Y.l_2.e(1600551556, ChannelMenuContent(onAction, ch, onLongClick, itemList, index, onItemClick, favorites, menuExpanded), composer), composer, 48)
            composer.q(true)
            composer.q(false)
        } else {
            composer.U()
        }
    }
}

/*
 * Renders one channel list entry as a four-argument lambda that takes an item, an index into
 * items, a composer and a changed-flags integer. It first builds a dirty mask from the flags. When
 * composer.R allows, it lays out items[index] as three nested blocks holding the display name, an
 * optional second name, the description, online date, detail text, a NEW marker, a footnote and,
 * with showModes, a nickname control. Three action objects (select, row, nickname) are stored
 * through composer.O and composer.k0 and rebuilt only when one of their inputs changes. Otherwise
 * only composer.U runs.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.feed.ChannelKind
import app.feed.ChannelTexts
import app.feed.EpisodeKey

/** Row content for one channel entry: icon, names, captions and, when enabled, the nickname control. */
class ChannelRowRenderer(
    val items: List<EpisodeKey>,
    val focusRequester: h0.q_2,
    val selectedKey: String,
    val onSelect: X4.c_2<*, *>,
    val selectedState: Q.W_2<String?>,
    val onLongPress: X4.e_2<*, *, *>,
    val onClick: X4.c_2<*, *>,
    val showModes: Boolean,
    val nicknames: SnapshotStateMap<String, String>,
    val scope: h5.w_2,
    val context: Context,
    val kind: ChannelKind?,
    val currentUserId: String
) : kotlin.jvm.internal.Lambda<Any?>(4), X4.g_2<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The arguments are cast here: o2 becomes the index and o4 the changed flags. A wrong type
     * fails with ClassCastException, and an index outside items throws at the items lookup below.
     */
    override fun f(o1: Any?, o2: Any?, o3: Any?, o4: Any?): Any? {
        val item = o1 as x.a_2
        val index = (o2 as Number).toInt()
        val composer = o3 as Q.o_2
        val changed = (o4 as Number).toInt()
        var dirty: Int
        // When bits 1 and 2 of changed are both clear, composer.h(item) picks one of them: 4 when
        // it returns true, 2 otherwise. For example, changed 0 with a false result gives dirty 2.
        if ((changed and 6) == 0) {
            dirty = (if (composer.h(item)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The index uses bits 4 and 5 in the same way. When changed and 0x30 is 0, 32 or 16 is
        // added from composer.f(index), so dirty 2 with a false result becomes 18.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(index)) 32 else 16)
        }
        // The mask 0x93 keeps bits 0, 1, 4 and 7, and 146 is 2 + 16 + 128. The second argument is
        // therefore false only for that exact bit pattern: dirty 18 gives true and dirty 146 gives
        // false.
        if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
            // The entry is taken from items by index; item itself only feeds the dirty check
            // above.
            val entry = items[index]
            composer.a0(-1982071402)
            val arrangement = v.h_2.c
            val alignment = c0.c_2.w
            val columnPolicy = v.s.a(arrangement, alignment, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.n()
            val modifier = c0.o_2.b
            val columnModifier = c0.a_2.c(composer, modifier)
            val factory = B0.k_2.b
            // The column, row and info blocks each repeat this sequence: compute policy, hash,
            // locals and modifier; call d0; then call m(factory) when composer.O is true or n0
            // otherwise; finally apply the values with Q.b_2.H.
            composer.d0()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.n0()
            }
            val setPolicy = B0.k_2.f
            Q.b_2.H(composer, setPolicy, columnPolicy)
            val setLocals = B0.k_2.e
            Q.b_2.H(composer, setLocals, columnLocals)
            val setHash = B0.k_2.g
            // The hash is written only on the composer.O path or when the stored value differs
            // from columnHash.
            if (composer.O || composer.O() != columnHash) {
                n.a_2.w(columnHash, composer, columnHash, setHash)
            }
            val setModifier = B0.k_2.d
            Q.b_2.H(composer, setModifier, columnModifier)
            val fillWidth = androidx.compose.foundation.layout.d_2.g(modifier, 1.0f)
            val shape = RowStyles.rowShape
            val background = androidx.compose.foundation.a_2.b(
                Z.c_2.e(fillWidth, shape),
                M.a1_2.h(composer).r,
                j0.K.a
            )
            val channel = entry.channel
            val id = channel.id
            // Every row shares one focusRequester, but it is attached only to the row whose
            // channel id equals selectedState's value. With unique ids, at most one row carries
            // it.
            val rowModifier = RowStyles.focusOutline(
                background.h(
                    if (id == selectedState.getValue()) androidx.compose.ui.focus.a_2.b(modifier, focusRequester)
                    else modifier
                ),
                shape,
                2
            )
            val selectedKey = this.selectedKey
            val keyChanged = composer.h(selectedKey)
            val onSelect = this.onSelect
            val selectChanged = keyChanged or composer.h(onSelect)
            // The stored select action is replaced by a new KeySelectAction only when selectedKey
            // or onSelect changed, or when the stored value is Q.k_2.a.
            var selectAction = composer.O()
            val empty = Q.k_2.a
            if (selectChanged || selectAction === empty) {
                selectAction = KeySelectAction(selectedKey, onSelect)
                composer.k0(selectAction)
            }
            val focusAction = selectAction as X4.a_2<I4.n_2>
            // A change in selectedState, entry, selectedKey, onLongPress or onClick builds a new
            // ChannelRowAction; otherwise the stored one is reused.
            val rowChanged = composer.h(selectedState) or composer.j(entry)
            val actionChanged = composer.h(selectedKey) or rowChanged or composer.h(onLongPress) or composer.h(onClick)
            var rowAction = composer.O()
            if (actionChanged || rowAction === empty) {
                val action = ChannelRowAction(entry, this.selectedKey, onLongPress, onClick, selectedState)
                composer.k0(action)
                rowAction = action
            }
            val rowContentModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.a_2.h(rowModifier, focusAction, rowAction as X4.a_2<I4.n_2>),
                16f,
                14f
            )
            val centerVertically = c0.c_2.u
            val rowPolicy = v.e0_2.a(v.h_2.a, centerVertically, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.n()
            val rowNodeModifier = c0.a_2.c(composer, rowContentModifier)
            composer.d0()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, setPolicy, rowPolicy)
            Q.b_2.H(composer, setLocals, rowLocals)
            if (composer.O || composer.O() != rowHash) {
                n.a_2.w(rowHash, composer, rowHash, setHash)
            }
            Q.b_2.H(composer, setModifier, rowNodeModifier)
            M.s0_2.b(y5.d_2.w(), null, null, 0L, composer, 48, 12)
            // displayName() is called again for the second-name check below, so both calls are
            // expected to return the same text.
            val displayName = entry.displayName()
            val bold = Q0.u_2.t
            val gap = 12f
            M.C1_2.b(
                displayName,
                androidx.compose.foundation.layout.d_2.s(
                    androidx.compose.foundation.layout.a_2.q(modifier, gap, 0.0f, 0.0f, 0.0f, 14),
                    96f
                ),
                0L, 0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196656, 0, 131036
            )
            if (!(1.0f > 0.0)) {
                w.a_2.a("invalid weight; must be greater than zero")
            }
            // The info block gets weight 1 with fill off, so it shares the width left beside the
            // name instead of being forced to fill it.
            val element = LayoutWeightElement(1.0f, false)
            val infoPolicy = v.s.a(arrangement, alignment, composer, 0)
            val infoHash = composer.P
            val infoLocals = composer.n()
            val infoModifier = c0.a_2.c(composer, element)
            composer.d0()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, setPolicy, infoPolicy)
            Q.b_2.H(composer, setLocals, infoLocals)
            if (composer.O || composer.O() != infoHash) {
                n.a_2.w(infoHash, composer, infoHash, setHash)
            }
            Q.b_2.H(composer, setModifier, infoModifier)
            // The channel's own name is shown only when it differs from displayName(). Each branch
            // calls composer.a0 with its own constant, and composer.q(false) after the if runs in
            // both cases.
            if (entry.displayName() != channel.name) {
                composer.a0(-2109822698)
                M.C1_2.b(channel.name, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830)
            } else {
                composer.a0(-2132302968)
            }
            composer.q(false)
            val description = channel.description
            // A null description shows nothing, while any non-null text, even an empty one, is
            // drawn with the style and color read from M.a1_2.
            if (description == null) {
                composer.a0(-2109613356)
            } else {
                composer.a0(-2109613355)
                val style = M.a1_2.i(composer).l
                M.C1_2.b(
                    description, null, M.a1_2.h(composer).s_2, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0,
                    style, composer, 0, 3120, 55290
                )
            }
            composer.q(false)
            composer.q(true)
            // When formatDate returns null the online line is omitted; otherwise the text is
            // "Online " followed by the date in the "MMM d, yyyy" pattern.
            val onlineDate = ChannelTexts.formatDate(channel.lastOnline, "MMM d, yyyy")
            if (onlineDate == null) {
                composer.a0(-375836344)
            } else {
                composer.a0(-375836343)
                val onlineText = "Online " + onlineDate
                val style = M.a1_2.i(composer).l
                val color = M.a1_2.h(composer).s_2
                M.C1_2.b(
                    onlineText, androidx.compose.foundation.layout.a_2.q(modifier, gap, 0.0f, 0.0f, 0.0f, 14), color,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528
                )
            }
            composer.q(false)
            // Detail and footnote follow the same rule: a null from their formatter skips the
            // text, and any other value uses the same gap, style and color as the online line.
            val detail = ChannelTexts.formatDetail(channel.detailInfo)
            if (detail == null) {
                composer.a0(-375372398)
            } else {
                composer.a0(-375372397)
                val style = M.a1_2.i(composer).l
                val color = M.a1_2.h(composer).s_2
                M.C1_2.b(
                    detail, androidx.compose.foundation.layout.a_2.q(modifier, gap, 0.0f, 0.0f, 0.0f, 14), color,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528
                )
            }
            composer.q(false)
            // The NEW marker depends on both the channel and currentUserId. It is drawn bold in a
            // fixed color value rather than the theme color.
            if (ChannelTexts.isNew(channel, currentUserId)) {
                composer.a0(-374911365)
                val badgeColor = j0.K.d(4294922834L)
                M.C1_2.b(
                    "NEW", androidx.compose.foundation.layout.a_2.q(modifier, gap, 0.0f, 0.0f, 0.0f, 14), badgeColor,
                    0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 197046, 0, 131032
                )
            } else {
                composer.a0(-399075586)
            }
            composer.q(false)
            val footnote = ChannelTexts.formatFootnote(channel.footnote)
            if (footnote == null) {
                composer.a0(-374490510)
            } else {
                composer.a0(-374490509)
                val style = M.a1_2.i(composer).l
                val color = M.a1_2.h(composer).s_2
                M.C1_2.b(
                    footnote, androidx.compose.foundation.layout.a_2.q(modifier, gap, 0.0f, 0.0f, 0.0f, 14), color,
                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528
                )
            }
            composer.q(false)
            composer.q(true)
            // The nickname control exists only when showModes is true. Its current text is the
            // nicknames entry for the channel id, or null when the map has none.
            if (showModes) {
                composer.a0(1248434072)
                val nickname = nicknames.get(id)
                val depsChanged = composer.j(entry) or composer.j(scope) or composer.j(context)
                val kind = this.kind
                // A null kind is keyed as -1, so switching between null and a kind with ordinal 0
                // still counts as a change (-1 versus 0).
                val nicknameChanged = depsChanged or composer.f(kind?.ordinal ?: -1)
                var nicknameAction = composer.O()
                // The nickname action is rebuilt when entry, scope, context or kind changed. The
                // nicknames map is passed in but is not among the checked keys.
                if (nicknameChanged || nicknameAction === empty) {
                    val action = NicknameChangeAction(entry, scope, nicknames, context, this.kind)
                    composer.k0(action)
                    nicknameAction = action
                }
                NicknameLabel.render(nickname, nicknameAction as X4.c_2<String, I4.n_2>, composer, 0)
            } else {
                composer.a0(1223367906)
            }
            composer.q(false)
            composer.q(true)
            composer.q(false)
        } else {
            // No row is built on this path; only composer.U is called.
            composer.U()
        }
        // Both paths return I4.n_2.a.
        return I4.n_2.a
    }
}

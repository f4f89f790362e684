package app.ui2

import android.view.autofill.AutofillManager
import app.feed.Place
import app.feed.Tab
import app.account.User
import app.quran.ReviewItem
import app.reviewscreen.ReviewScreen
import app.reviewscreen.ReviewViewModel
import app.ui.CallbackAction
import kotlin.jvm.internal.Lambda

/**
 * Four-argument content lambdas; [caseIndex] selects the list item or callback that is run.
 */
class ContentLambda4(
    @JvmField val caseIndex: Int,
    @JvmField val source: Any?,
    @JvmField val target: Any?,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * caseIndex picks the content. 0 draws tabs, 1 users, 2 genres, 3 and 4 places, 5 sends an
     * autofill request, and anything else draws a review row.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                val selectedTab = target as Q.W_2
                // This uses the same flag merging as the other rows. Bits 1 and 2 come from the
                // scope (4 or 2), and bits 4 and 5 from the index (32 or 16).
                var dirty = if ((changed and 6) == 0) (if (composer.h(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                // The row is skipped when dirty masked with 0x93 equals 146.
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val tab = (source as List<*>)[index] as Tab
                    composer.a0(-406307558)
                    val current = selectedTab.value as Tab?
                    val modifier = c0.o_2.b
                    val empty = Q.k_2.a
                    // The current tab gets a header with a no-op click. Every other tab gets a
                    // clickable item that selects it.
                    if (tab == current) {
                        composer.a0(-406297825)
                        var onClick = composer.O()
                        // No inputs feed this check, so the no-op is stored once and then always
                        // reused.
                        if (onClick === empty) {
                            onClick = EmptyAction.NONE
                            composer.k0(onClick)
                        }
                        NavigationRefs.SectionHeader(
                            onClick as () -> Unit,
                            ClipModifiers.clipToShape(modifier, null, 3),
                            false,
                            Y.l_2.e(-260846163, TabLabel(tab, 0), composer),
                            composer,
                            3078,
                            4
                        )
                        composer.q(false)
                    } else {
                        composer.a0(-406159565)
                        // A tab change is detected through its ordinal, together with the state
                        // holder.
                        val invalid = composer.h(selectedTab) or composer.f(tab.ordinal)
                        var onClick = composer.O()
                        if (invalid || onClick === empty) {
                            onClick = CallbackAction(4, tab, selectedTab)
                            composer.k0(onClick)
                        }
                        M.a1_2.f(
                            onClick as () -> Unit,
                            ClipModifiers.clipToShape(modifier, null, 3),
                            false, null, null, null, null,
                            Y.l_2.e(-546770156, TabLabel(tab, 1), composer),
                            composer,
                            805306368,
                            508
                        )
                        composer.q(false)
                    }
                    // This runs after both branches, each of which has already made its own
                    // q(false) call.
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            1 -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                val onUserSelect = target as Function1<*, *>
                var dirty = if ((changed and 6) == 0) (if (composer.h(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val user = (source as ArrayList<*>)[index] as User
                    composer.a0(719177149)
                    val fillWidth = androidx.compose.foundation.layout.d_2.g(c0.o_2.b, 1.0f)
                    // The same 10 sets the shape given to the clip, the shape given to the
                    // background and the value passed to layout.a_2.m. Changing it changes all
                    // three.
                    val radius = 10f
                    val background = androidx.compose.foundation.a_2.b(
                        ClipModifiers.clipToShape(fillWidth, C.f.b(radius), 2),
                        (composer.l(M.b0_2.a) as M.Z_2).r,
                        C.f.b(radius)
                    )
                    val invalid = composer.h(onUserSelect) or composer.h(user)
                    var onClick = composer.O()
                    if (invalid || onClick === Q.k_2.a) {
                        // Code 6 takes the callback first and the user second. Codes 9 and 10
                        // below use their own argument orders.
                        onClick = CallbackAction(6, onUserSelect, user)
                        composer.k0(onClick)
                    }
                    val padded = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.a_2.f(background, false, null, onClick as () -> Unit, 7),
                        radius
                    )
                    val measurePolicy = v.s.a(v.h_2.c, c0.c_2.w, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.n()
                    val materialized = c0.a_2.c(composer, padded)
                    val factory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, measurePolicy)
                    Q.b_2.H(composer, B0.k_2.e, locals)
                    val setKeyHash = B0.k_2.g
                    // When composer.O is true, the key hash is always written. Otherwise it is
                    // written only when the stored value differs from keyHash.
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, materialized)
                    val email = user.email
                    val displayName = user.displayName
                    M.C1_2.b(email, null, 0L, 0L, null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038)
                    // The else branch still calls a0 with its own constant. Both paths therefore
                    // make one a0 call before the closing q(false), q(true), q(false).
                    if (!f5.h_2.i0(displayName)) {
                        composer.a0(1290148515)
                        M.C1_2.b(displayName, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.l(M.K1_2.a) as M.J1_2).l, composer, 0, 0, 65534)
                    } else {
                        composer.a0(1324339992)
                    }
                    composer.q(false)
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            2 -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                val selectedKey = target as Q.W_2
                var dirty = if ((changed and 6) == 0) (if (composer.h(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val genre = (source as List<*>)[index] as String
                    composer.a0(-134072738)
                    // A genre row is selected only when the key is a NUL character followed by
                    // "genre:" and the genre name. A bare genre name never matches.
                    val isSelected = "\u0000genre:$genre" == selectedKey.value as String?
                    val invalid = composer.h(selectedKey) or composer.h(genre)
                    var onClick = composer.O()
                    if (invalid || onClick === Q.k_2.a) {
                        onClick = SelectValueLambda(genre, selectedKey, 3)
                        composer.k0(onClick)
                    }
                    ChannelSection.SectionItem(genre, isSelected, null, true, onClick as () -> Unit, composer, 3072, 4)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            3 -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                val onPlaceClick = target as Function0<*>
                var dirty = if ((changed and 6) == 0) (if (composer.h(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val place = (source as List<*>)[index] as Place
                    composer.a0(-742600880)
                    val outer = ClipModifiers.clipToShape(
                        androidx.compose.foundation.layout.d_2.g(c0.o_2.b, 1.0f),
                        ClipModifiers.defaultShape,
                        2
                    )
                    val invalid = composer.h(place) or composer.h(onPlaceClick)
                    var onClick = composer.O()
                    if (invalid || onClick === Q.k_2.a) {
                        // Code 9 passes the place first and then a no-argument callback. Code 10
                        // below passes the callback first and then the place. Each order must stay
                        // with its code.
                        onClick = CallbackAction(9, place, onPlaceClick)
                        composer.k0(onClick)
                    }
                    val padded = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.f(outer, false, null, onClick as () -> Unit, 7),
                        4f,
                        8f
                    )
                    val measurePolicy = v.s.a(v.h_2.c, c0.c_2.w, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.n()
                    val materialized = c0.a_2.c(composer, padded)
                    val factory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, measurePolicy)
                    Q.b_2.H(composer, B0.k_2.e, locals)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, materialized)
                    M.C1_2.b(place.city, null, 0L, 0L, null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038)
                    // As in the user row, the branch with no region still calls a0. Both paths
                    // make the same calls before the closing sequence.
                    if (!f5.h_2.i0(place.region)) {
                        composer.a0(1629119555)
                        val region = place.region
                        val style = (composer.l(M.K1_2.a) as M.J1_2).l
                        M.C1_2.b(region, null, (composer.l(M.b0_2.a) as M.Z_2).f, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 0, 0, 65530)
                    } else {
                        composer.a0(1624152022)
                    }
                    composer.q(false)
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            4 -> {
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                val onPlaceSelect = target as Function1<*, *>
                var dirty = if ((changed and 6) == 0) (if (composer.h(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val place = (source as List<*>)[index] as Place
                    composer.a0(749989723)
                    val outer = ClipModifiers.clipToShape(
                        androidx.compose.foundation.layout.d_2.g(c0.o_2.b, 1.0f),
                        ClipModifiers.defaultShape,
                        2
                    )
                    // The action is rebuilt when either the callback or the place changes.
                    val invalid = composer.h(onPlaceSelect) or composer.h(place)
                    var onClick = composer.O()
                    if (invalid || onClick === Q.k_2.a) {
                        onClick = CallbackAction(10, onPlaceSelect, place)
                        composer.k0(onClick)
                    }
                    val padded = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.a_2.f(outer, false, null, onClick as () -> Unit, 7),
                        4f,
                        8f
                    )
                    val measurePolicy = v.s.a(v.h_2.c, c0.c_2.w, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.n()
                    val materialized = c0.a_2.c(composer, padded)
                    val factory = B0.k_2.b
                    composer.d0()
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.n0()
                    }
                    Q.b_2.H(composer, B0.k_2.f, measurePolicy)
                    Q.b_2.H(composer, B0.k_2.e, locals)
                    val setKeyHash = B0.k_2.g
                    if (composer.O || composer.O() != keyHash) {
                        n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                    }
                    Q.b_2.H(composer, B0.k_2.d, materialized)
                    M.C1_2.b(place.city, null, 0L, 0L, null, Q0.u_2.t, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038)
                    if (!f5.h_2.i0(place.region)) {
                        composer.a0(1986117358)
                        val region = place.region
                        val style = (composer.l(M.K1_2.a) as M.J1_2).l
                        M.C1_2.b(region, null, (composer.l(M.b0_2.a) as M.Z_2).f, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 0, 0, 65530)
                    } else {
                        composer.a0(1914233473)
                    }
                    composer.q(false)
                    composer.q(true)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
            5 -> {
                // Requests autofill for the node with the given bounds.
                val left = (p1 as Number).toInt()
                val top = (p2 as Number).toInt()
                val right = (p3 as Number).toInt()
                val bottom = (p4 as Number).toInt()
                val autofill = source as d0.b_2
                // f_2 is overwritten on every call and then passed as the bounds, so p1 to p4 must
                // arrive as left, top, right, bottom.
                autofill.f_2.set(left, top, right, bottom)
                val manager = autofill.a
                val view = autofill.c
                // The semantics id becomes the virtual id given to requestAutofill for this view.
                val semanticsId = (target as B0.M_2).l
                val bounds = autofill.f_2
                (manager.l as AutofillManager).requestAutofill(view, semanticsId, bounds)
            }
            else -> {
                // Any caseIndex outside 0 to 5 reaches here. source must be an ArrayList of
                // ReviewItem, and target the view model.
                val scope = p1 as x.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Q.o_2
                val changed = (p4 as Number).toInt()
                var dirty = if ((changed and 6) == 0) (if (composer.h(scope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.f(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = (source as ArrayList<*>)[index] as ReviewItem
                    composer.a0(-1400726724)
                    // Every row receives the same view model. Only the item differs between rows.
                    ReviewScreen.ReviewItemRow(target as ReviewViewModel, item, composer, 0)
                    composer.q(false)
                } else {
                    composer.U()
                }
            }
        }
        return Unit
    }
}

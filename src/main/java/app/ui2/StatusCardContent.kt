package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

/**
 * Kind 0 draws a scrim over the whole area plus a side panel. Any other kind draws the panel's
 * column body, which kind 0 builds by re-creating this class with kind 1.
 */
class StatusCardContent(
    val kind: Int,
    val onAction: () -> Unit,
    val focusRequester: FocusRequester,
    val details: SectionLabel?,
    val onRetry: () -> Unit,
    val status: ChannelGroupState
) : (Q.o_2, Int) -> Unit {

    override fun invoke(composer: Q.o_2, changed: Int) {
        if (kind != 0) {
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                val columnModifier = androidx.compose.foundation.layout.a_2.m(
                    Z.a_2.A(Modifier, Z.a_2.y(composer), true),
                    16f
                )
                val measurePolicy = v.s.a(v.h_2.g(6f), c0.c_2.w, composer, 6)
                val keyHash = composer.P
                val localMap = composer.n()
                val materialized = c0.a_2.c(composer, columnModifier)
                val factory = B0.k_2.b
                composer.d0()
                if (composer.O) {
                    composer.m(factory)
                } else {
                    composer.n0()
                }
                Q.b_2.H(composer, B0.k_2.f, measurePolicy)
                Q.b_2.H(composer, B0.k_2.e, localMap)
                val setKeyHash = B0.k_2.g
                // The key hash is written only when composer.O is set or the stored value differs
                // from it.
                if (composer.O || composer.O() != keyHash) {
                    n.a_2.w(keyHash, composer, keyHash, setKeyHash)
                }
                Q.b_2.H(composer, B0.k_2.d, materialized)
                val closeModifier = FocusIndication.focusFrame(
                    androidx.compose.ui.focus.a_2.b(Modifier, focusRequester),
                    null,
                    3
                )
                val closeIcon: Y.f = StatusCardSingletons.closeIcon
                WebcamTiles.CloseButton(onAction, closeModifier, false, closeIcon, composer, 3072, 4)
                // When details is present, it replaces the status header and body with a label and
                // retry action.
                if (details != null) {
                    composer.a0(-1489151578)
                    WebcamTiles.LabelWithRetry(details, onRetry, composer, 0)
                    composer.q(false)
                } else {
                    composer.a0(-1489048596)
                    WebcamTiles.StatusHeader(status, composer, 0)
                    // The body follows the status ordinal: 0 loading, 1 error, 2 empty, 3 content.
                    // Any other ordinal closes its group and then throws
                    // NoWhenBranchMatchedException.
                    when (status.ordinal) {
                        0 -> {
                            composer.a0(-325124200)
                            WebcamTiles.LoadingBody(0, composer)
                            composer.q(false)
                        }

                        1 -> {
                            composer.a0(-325121928)
                            WebcamTiles.ErrorBody(0, composer)
                            composer.q(false)
                        }

                        2 -> {
                            composer.a0(-325119656)
                            WebcamTiles.EmptyBody(0, composer)
                            composer.q(false)
                        }

                        3 -> {
                            composer.a0(-325117386)
                            WebcamTiles.ContentBody(0, composer)
                            composer.q(false)
                        }

                        else -> {
                            composer.a0(-325126067)
                            composer.q(false)
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    // Closes the group opened for the header branch. Each a0 is paired with a
                    // q(false) so groups stay nested.
                    composer.q(false)
                }
                composer.q(true)
            } else {
                composer.U()
            }
        } else if (composer.R(changed and 1, (changed and 3) != 2)) {
            val boxModifier = androidx.compose.foundation.layout.d_2.e(Modifier, 1.0f)
            val measurePolicy = v.n_2.d(c0.c_2.p, false)
            val keyHash = composer.P
            val localMap = composer.n()
            val materialized = c0.a_2.c(composer, boxModifier)
            val factory = B0.k_2.b
            composer.d0()
            if (composer.O) {
                composer.m(factory)
            } else {
                composer.n0()
            }
            Q.b_2.H(composer, B0.k_2.f, measurePolicy)
            Q.b_2.H(composer, B0.k_2.e, localMap)
            val setKeyHash = B0.k_2.g
            if (composer.O || composer.O() != keyHash) {
                n.a_2.w(keyHash, composer, keyHash, setKeyHash)
            }
            Q.b_2.H(composer, B0.k_2.d, materialized)
            val scrimBase = androidx.compose.foundation.layout.b_2.a.b()
            var focusCallback = composer.O()
            // The focus callback is created once and kept in the slot. No inputs are compared, so
            // later passes always reuse it.
            if (focusCallback === Q.k_2.a) {
                focusCallback = ItemMapper(1)
                composer.k0(focusCallback)
            }
            val scrimModifier = androidx.compose.ui.focus.a_2.a(scrimBase, focusCallback as (h0.t_2) -> Unit)
            // Clicking the scrim calls onAction, the same callback as the close button in the
            // panel.
            v.n_2.a(WebcamTiles.clickableOverlay(scrimModifier, null, onAction), composer, 0)
            val panelModifier = androidx.compose.foundation.layout.d_2.c(
                androidx.compose.foundation.layout.d_2.t(
                    androidx.compose.foundation.layout.d_2.g(Modifier, 0.42f),
                    280f,
                    380f
                ),
                1.0f
            )
            val containerColor = j0.s.c(0.96f, (composer.l(M.b0_2.a) as M.Z_2).p)
            val outerRadius = 16f
            val innerRadius = 0f
            // Panel rounded only on the outer corners
            M.u1_2.a(
                panelModifier,
                C.e_2(C.b_2(outerRadius), C.b_2(innerRadius), C.b_2(innerRadius), C.b_2(outerRadius)),
                containerColor,
                0L,
                0.0f,
                0.0f,
                Y.l_2.e(
                    -1257551089,
                    StatusCardContent(1, onAction, focusRequester, details, onRetry, status),
                    composer
                ),
                composer,
                12582918,
                120
            )
            composer.q(true)
        } else {
            composer.U()
        }
    }
}

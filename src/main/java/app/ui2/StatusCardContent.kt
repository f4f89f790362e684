/*
 * Draws a status card in two layers chosen by kind. Kind 0 fills the screen with a Box aligned to
 * the center end. In it, a clickable overlay that calls onAction sits behind a panel whose content
 * is a new StatusCardContent with kind 1 and the same arguments. Any other kind draws the panel
 * body: a padded column holding a close button that also calls onAction, then either the details
 * label with retry or a header and a body chosen by status.
 */
package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

class StatusCardContent(
    val kind: Int,
    val onAction: () -> Unit,
    val focusRequester: FocusRequester,
    val details: SectionLabel?,
    val onRetry: () -> Unit,
    val status: ChannelGroupState
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if (kind != 0) {
            // This uses the same skip rule as the outer card. With changed = 2, (2 and 3) = 2
            // makes the first argument false, and skipToGroupEnd keeps the existing column.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                val columnModifier = padding(
                    Z.a_2.A(Modifier, Z.a_2.y(composer), true),
                    16f
                )
                val measurePolicy = LayoutInternals.columnMeasurePolicy(spacedBy(6f), Alignment.Start, composer, 6)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = LayoutInternals.materializeModifier(composer, columnModifier)
                val factory = LayoutInternals.Constructor
                // Opens a layout node that endNode closes at the end of this branch. The node is
                // created only on first insertion and reused afterwards. The set calls that follow
                // write the measure policy, composition locals, key hash and modifier into the
                // current node, so they must stay between these two calls.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
                LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
                val setKeyHash = LayoutInternals.SetCompositeKeyHash
                // The key hash is written only when composer.inserting is set or the stored value differs
                // from it.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    LayoutInternals.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
                // The close button carries focusRequester, so holders of the same FocusRequester
                // can move focus onto it.
                val closeModifier = FocusIndication.focusFrame(
                    focusRequester(Modifier, focusRequester),
                    null,
                    3
                )
                val closeIcon: ComposableLambda = StatusCardSingletons.closeIcon
                WebcamTiles.CloseButton(onAction, closeModifier, false, closeIcon, composer, 3072, 4)
                // Details and status each get their own replace-group key, so switching between
                // them replaces the subtree instead of reusing the other arm's slots.
                if (details != null) {
                    composer.startReplaceGroup(-1489151578)
                    WebcamTiles.LabelWithRetry(details, onRetry, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1489048596)
                    WebcamTiles.StatusHeader(status, composer, 0)
                    // Each ordinal from 0 to 3 has its own group, so a new status replaces the old
                    // body rather than updating it in place.
                    when (status.ordinal) {
                        0 -> {
                            composer.startReplaceGroup(-325124200)
                            WebcamTiles.LoadingBody(0, composer)
                            composer.endReplaceGroup()
                        }

                        1 -> {
                            composer.startReplaceGroup(-325121928)
                            WebcamTiles.ErrorBody(0, composer)
                            composer.endReplaceGroup()
                        }

                        2 -> {
                            composer.startReplaceGroup(-325119656)
                            WebcamTiles.EmptyBody(0, composer)
                            composer.endReplaceGroup()
                        }

                        3 -> {
                            composer.startReplaceGroup(-325117386)
                            WebcamTiles.ContentBody(0, composer)
                            composer.endReplaceGroup()
                        }

                        else -> {
                            // The group is opened and closed before the throw so that start and
                            // end calls stay paired. This arm is reached only for an ordinal above
                            // 3.
                            composer.startReplaceGroup(-325126067)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    composer.endReplaceGroup()
                }
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
        } else if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val boxModifier = fillMaxSize(Modifier, 1.0f)
            val measurePolicy = boxMeasurePolicy(Alignment.CenterEnd, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = LayoutInternals.materializeModifier(composer, boxModifier)
            val factory = LayoutInternals.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, measurePolicy)
            LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, localMap)
            val setKeyHash = LayoutInternals.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                LayoutInternals.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            LayoutInternals.set(composer, LayoutInternals.SetModifier, materialized)
            val scrimBase = androidx.compose.foundation.layout.b_2.a.b()
            // The focus callback is built only once. The first composition finds Composer.Empty
            // and stores a new ItemMapper(1), and later compositions reuse that stored instance.
            var focusCallback = composer.rememberedValue()
            if (focusCallback === Composer.Empty) {
                focusCallback = ItemMapper(1)
                composer.updateRememberedValue(focusCallback)
            }
            val scrimModifier = focusProperties(scrimBase, focusCallback as (h0.t_2) -> Unit)
            // The overlay calls onAction when clicked, which is the same action as the panel's
            // close button.
            Box(WebcamTiles.clickableOverlay(scrimModifier, null, onAction), composer, 0)
            val panelModifier = fillMaxHeight(
                widthIn(
                    fillMaxWidth(Modifier, 0.42f),
                    280f,
                    380f
                ),
                1.0f
            )
            val containerColor = j0.s.c(0.96f, (composer.consume(M.b0_2.a) as M.Z_2).p)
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
                rememberComposableLambda(
                    -1257551089,
                    StatusCardContent(1, onAction, focusRequester, details, onRetry, status),
                    composer
                ),
                composer,
                12582918,
                120
            )
            // Closes the box node opened by startReusableNode; the overlay and the panel are its
            // children.
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}

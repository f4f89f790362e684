// LayoutWeightElement is internal to the layout library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import app.checks.Preconditions
import app.feed.PlaylistSource
import app.graphics.Color2
import app.icons.ComparatorUtil
import app.layout.Arrangements
import app.layout.BoxLayout
import app.layout.RowLayout
import app.material.AccentButtonUi
import app.material.IconButton
import app.ui2.ThemeManager
import app.node.UiNode
import app.runtime.Composer
import app.runtime.ComposerState
import app.runtime.Updater
import app.text.FontWeight2
import app.ui.Alignments
import app.ui.Modifier2
import app.ui.Modifiers
import app.unit.FormatUtils
import app.util.NodeHelpers
import games.DefaultValueProvider

/**
 * Adapts one composable body per case into a plain (Composer, Int) -> Unit, so an instance can be
 * passed wherever such content is expected. The caseIndex is fixed at construction and picks the
 * body that every invocation renders.
 */
class TvPromoContent(
    val caseIndex: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Forwards the composer and the changed flags unchanged to the chosen body, and each body
     * decides for itself whether to run or skip.
     */
    override fun invoke(p1: Composer, p2: Int) {
        val it = p1
        val i = p2
        // Cases 0 to 28 map one to one onto bodies. Every other value, including negatives and
        // anything above 28, falls through to showSlot29, so an out-of-range index still renders a
        // label instead of failing.
        when (caseIndex) {
            0 -> showSlot00(it, i)
            1 -> showSlot01(it, i)
            2 -> showSlot02(it, i)
            3 -> showSlot03(it, i)
            4 -> showSlot04(it, i)
            5 -> showSlot05(it, i)
            6 -> invokeTabButton2(it, i)
            7 -> TextField2(it, i)
            8 -> showSlot08(it, i)
            9 -> showNewMessageDialog(it, i)
            10 -> TextField3(it, i)
            11 -> showSlot11(it, i)
            12 -> showBox5(it, i)
            13 -> showSlot13(it, i)
            14 -> TextField4(it, i)
            15 -> TextField5(it, i)
            16 -> TextField6(it, i)
            17 -> TextField7(it, i)
            18 -> invoke4(it, i)
            19 -> TextField8(it, i)
            20 -> showText4(it, i)
            21 -> showSlot21(it, i)
            22 -> TextButton6(it, i)
            23 -> TextField9(it, i)
            24 -> TextField10(it, i)
            25 -> showText5(it, i)
            26 -> TextField11(it, i)
            27 -> showResetDialog(it, i)
            28 -> showLanguagesDialog(it, i)
            else -> showSlot29(it, i)
        }
    }

    /**
     * Renders the welcome card in this order: a large header logo, a bold tagline, three rows of
     * two channel logos each, then a muted footer line.
     */
    private fun showSlot00(p1: Composer, p2: Int) {
        var changed = p2
        // The body runs only when shouldExecute allows it, given bit 0 of the changed flags and
        // whether the low two bits differ from 2. For p2 = 2 both arguments are false, the one
        // case where skipping is offered, while p2 = 0 passes true as the second argument. When
        // skipped, skipToGroupEnd moves past the slots this body wrote last time, so the slot
        // table stays aligned. The same guard opens every body below.
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            TvScreens.TvWelcomePromo("spark-tv", 26f, p1, 54)
            AccentButtonUi.text("Our own channels, free for everyone",
                null, Color2.foreground, FormatUtils.sp(14), null, FontWeight2.bold, null, 0L,
                null, 0L, 0, false, 1, 0, null, p1, 200070, 3072, 122834)
            // Opens a group around the loop, closed by the endReplaceableGroup(false) after it, so
            // the rows emitted inside keep their own place in the slot table.
            p1.startReplaceableGroup(-106707700)
            // Holds three pairs, six channel keys in all. Each pair becomes one row, with the
            // first key on the left and the second on the right.
            var ch = listOf(Pair("spark-cinema", "spark-music"), Pair("spark-kids", "spark-sports"), Pair("spark-dramas", "spark-news")).iterator()
            while (ch.hasNext()) {
                val p = ch.next()
                val leftKey = p.first
                val rightKey = p.second
                // Row with two equally weighted boxes, one logo in each
                val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(10f), Alignments.top, p1, 6)
                // The key hash, locals and modifier are read before the row node starts, so they
                // describe the position where the row sits.
                val rowKeyHash = p1.compoundKeyHash
                val rowLocalMap = p1.currentLocalMap()
                val rowModifier = Modifiers.materialize(p1, Modifier2.empty)
                // The same node factory and setters are reused for the row and for both boxes
                // below.
                val factory = UiNode.constructor
                p1.startReusableNode()
                // On the first composition a new node is built. On later passes the existing node
                // at this position is reused and its properties are written again through
                // Updater.set.
                if (p1.inserting) {
                    p1.createNode(factory)
                } else {
                    p1.useNode()
                }
                val setPolicy = UiNode.setMeasurePolicy
                Updater.set(p1, setPolicy, rowPolicy)
                val setLocalMap = UiNode.setLocalMap
                Updater.set(p1, setLocalMap, rowLocalMap)
                val setKeyHash = UiNode.setKeyHash
                // Writes the key hash only when inserting or when the remembered value no longer
                // matches it.
                if (p1.inserting || p1.rememberedValue() != rowKeyHash) {
                    NodeHelpers.updateKeyHash(rowKeyHash, p1, rowKeyHash, setKeyHash)
                }
                val setModifier = UiNode.setModifier
                Updater.set(p1, setModifier, rowModifier)
                // Mirrors the weight rule, rejecting a weight of zero or less before the element
                // is built. With the constant 1.0 the check passes.
                if (!(1.0f > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero")
                }
                // Clamps the weight to Float.MAX_VALUE, and fill is true, so the box takes its
                // whole share. With both boxes at weight 1, a row 400 wide gives each box 195
                // after the 10 of spacing.
                val leftWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val boxAlignment = Alignments.topStart
                val leftPolicy = BoxLayout.measurePolicy(boxAlignment, false)
                val leftKeyHash = p1.compoundKeyHash
                val leftLocalMap = p1.currentLocalMap()
                // Passes the weight element through the materialized modifier so the row can read
                // it when measuring its children.
                val leftModifier = Modifiers.materialize(p1, leftWeight)
                p1.startReusableNode()
                if (p1.inserting) {
                    p1.createNode(factory)
                } else {
                    p1.useNode()
                }
                Updater.set(p1, setPolicy, leftPolicy)
                Updater.set(p1, setLocalMap, leftLocalMap)
                if (p1.inserting || p1.rememberedValue() != leftKeyHash) {
                    NodeHelpers.updateKeyHash(leftKeyHash, p1, leftKeyHash, setKeyHash)
                }
                Updater.set(p1, setModifier, leftModifier)
                // Row logos are drawn at 16, smaller than the 26 used for the header logo.
                val logoSize = 16f
                TvScreens.TvWelcomePromo(leftKey, logoSize, p1, 48)
                // Closes the left box before the right box starts. Without this call the right box
                // would be created inside the left one.
                p1.endReplaceableGroup(true)
                if (!(1.0f > 0.0)) {
                    Preconditions.fail("invalid weight; must be greater than zero")
                }
                // Uses the same weight as the left box, so the two halves stay equal.
                val rightWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                val rightPolicy = BoxLayout.measurePolicy(boxAlignment, false)
                val rightKeyHash = p1.compoundKeyHash
                val rightLocalMap = p1.currentLocalMap()
                val rightModifier = Modifiers.materialize(p1, rightWeight)
                p1.startReusableNode()
                if (p1.inserting) {
                    p1.createNode(factory)
                } else {
                    p1.useNode()
                }
                Updater.set(p1, setPolicy, rightPolicy)
                Updater.set(p1, setLocalMap, rightLocalMap)
                if (p1.inserting || p1.rememberedValue() != rightKeyHash) {
                    NodeHelpers.updateKeyHash(rightKeyHash, p1, rightKeyHash, setKeyHash)
                }
                Updater.set(p1, setModifier, rightModifier)
                TvScreens.TvWelcomePromo(rightKey, logoSize, p1, 48)
                p1.endReplaceableGroup(true)
                // Closes the row node. Each iteration pairs its three starts with three ends (left
                // box, right box, row), which keeps the tree balanced before the next pair begins.
                p1.endReplaceableGroup(true)
            }
            val bottom = p1
            // Ends the group opened before the loop.
            bottom.endReplaceableGroup(false)
            // Draws the footer in the muted color of the current app theme rather than the fixed
            // foreground color.
            AccentButtonUi.text("15 channels of our own, free on Lumen TV", null, AppColors.current().muted, FormatUtils.sp(12), null, null, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 3078, 3072, 122866)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Emits a bold heading, then three channel logos, each followed by a short muted caption.
     * There is no loop or group, so the texts come out in exactly the order written here.
     */
    private fun showSlot01(p1: Composer, p2: Int) {
        var changed = p2
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            AccentButtonUi.text("On the Spark channels",
                null, Color2.foreground, FormatUtils.sp(15), null, FontWeight2.bold, null, 0L,
                null, 0L, 0, false, 0, 0, null, p1, 200070, 0, 131026)
            // One size is shared by all three logos.
            val logoSize = 18f
            TvScreens.TvWelcomePromo("spark-cinema", logoSize, p1, 54)
            AccentButtonUi.text("Urdu and Hindi films every day", null, AppColors.current().muted, FormatUtils.sp(12), null, null, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 3078, 3072, 122866)
            TvScreens.TvWelcomePromo("spark-dramas", logoSize, p1, 54)
            AccentButtonUi.text("Pakistani dramas", null, AppColors.current().muted, FormatUtils.sp(12), null, null, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 3078, 3072, 122866)
            TvScreens.TvWelcomePromo("spark-news", logoSize, p1, 54)
            AccentButtonUi.text("Headlines every hour", null, AppColors.current().muted, FormatUtils.sp(12), null, null, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 3078, 3072, 122866)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Emits a heading in the accent color, then for each app its name in bold foreground with its
     * description in muted text right after, and finally a muted address line.
     */
    private fun showSlot02(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Our free apps",
                null, TvScreens.accentColor, FormatUtils.sp(15), null, FontWeight2.bold, null, 0L,
                null, 0L, 0, false, 0, 0, null, p1, 200070, 0, 131026)
            // Opens a group around the loop, ended after it with endReplaceableGroup(false).
            p1.startReplaceableGroup(717504208)
            // Holds three name and description pairs, so six text lines are emitted inside the
            // group.
            val p = listOf(Pair("AppHub", "all our apps in one place"), Pair("Iqra Quran", "Quran, Qaida and Hifz"), Pair("Azan Clock", "prayer times and Azan"))
            var ch = p.iterator()

            while (ch.hasNext()) {
                val t = ch.next()
                AccentButtonUi.text(t.first, null, Color2.foreground, FormatUtils.sp(14), null, FontWeight2.bold, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 200064, 3072, 122834)
                AccentButtonUi.text(t.second, null, AppColors.current().muted, FormatUtils.sp(12), null, null, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 3072, 3072, 122866)
            }

            val ev = p1
            ev.endReplaceableGroup(false)
            AccentButtonUi.text("apps.orbitmedia.example", null, AppColors.current().muted, FormatUtils.sp(12), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 3078, 0, 131058)
        } else {
            p1.skipToGroupEnd()
        }
    }

    private fun showSlot03(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("\u2605 Get Gold",
                null, TvScreens.goldColor, FormatUtils.sp(17), null, FontWeight2.bold, null, 0L,
                null, 0L, 0, false, 0, 0, null, p1, 200070, 0, 131026)
            p1.startReplaceableGroup(-504074622)
            // Each entry becomes one foreground text line at size 13, between the gold heading and
            // the gold offer line.
            var p = listOf("Every layout and full screen", "Movies & Dramas, Games", "Quran, Weather, Themes").iterator()

            while (p.hasNext()) {
                AccentButtonUi.text(p.next(), null, Color2.foreground, FormatUtils.sp(13), null, null, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 3456, 3072, 122866)
            }

            val t = p1
            t.endReplaceableGroup(false)
            AccentButtonUi.text("1 month free with code WELCOME", null, TvScreens.goldColor, FormatUtils.sp(13), null, FontWeight2.bold, null, 0L, null, 0L, 0, false, 1, 0, null, p1, 200070, 3072, 122834)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Emits four fixed texts: a bold heading, two muted lines, and a larger bold address line.
     */
    private fun showSlot04(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Enjoying Lumen TV?",
                null, Color2.foreground, FormatUtils.sp(15), null, FontWeight2.bold, null, 0L,
                null, 0L, 0, false, 0, 0, null, p1, 200070, 0, 131026)
            AccentButtonUi.text("Tell your family and friends.", null, AppColors.current().muted, FormatUtils.sp(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 3078, 0, 131058)
            AccentButtonUi.text("Free to install on any Google TV:", null, AppColors.current().muted, FormatUtils.sp(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 3078, 0, 131058)
            AccentButtonUi.text("tv.orbitmedia.example", null, Color2.foreground, FormatUtils.sp(17), null, FontWeight2.bold, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 200070, 0, 131026)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Renders one button whose callback object is kept across recompositions.
     */
    private fun showSlot05(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            // rememberedValue returns ComposerState.EMPTY only while nothing has been stored at
            // this slot, which is the first pass.
            var nextCase = p1.rememberedValue()
            if (nextCase === ComposerState.EMPTY) {
                // The object is created once and stored, so later passes get back the same
                // instance rather than a new one.
                nextCase = DefaultValueProvider(14)
                p1.updateRememberedValue(nextCase)
            }
            // The stored value is passed as the button's () -> Unit argument, with
            // PromoLambdas.buttonContent as its content.
            @Suppress("UNCHECKED_CAST")
            ThemeManager.button(nextCase as () -> Unit, ShapeDefaults.modifier(Modifier2.empty, null, 3), false, null, null, null, PromoLambdas.buttonContent, p1, 805306374, 508)
        } else {
            p1.skipToGroupEnd()
        }
    }

    private fun invokeTabButton2(p1: Composer, p2: Int) {
        val saved = p1
        var changed = p2
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            AccentButtonUi.text("\u2709 Message from the Lumen TV team",
                null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            saved.skipToGroupEnd()
        }
    }

    /**
     * Case 7 renders a single prompt text under the same guard.
     */
    private fun TextField2(p1: Composer, p2: Int) {
        val saved = p1
        var changed = p2
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            AccentButtonUi.text("Type your answer here",
                null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            saved.skipToGroupEnd()
        }
    }

    /**
     * Case 8 emits nothing when the guard passes. Only the skip path touches the composer.
     */
    private fun showSlot08(p1: Composer, p2: Int) {
        if (!p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            p1.skipToGroupEnd()
        }
    }

    private fun showNewMessageDialog(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("New message to\u2026",
                null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 10 renders a search prompt.
     */
    private fun TextField3(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Find by name or email",
                null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 11 renders a back icon button with "Back" as its content description.
     */
    private fun showSlot11(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            IconButton.icon(ComparatorUtil.backIcon(), "Back", null, 0L, p1, 48, 12)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Same back icon button as showSlot11, so cases 11 and 12 render identically.
     */
    private fun showBox5(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            IconButton.icon(ComparatorUtil.backIcon(), "Back", null, 0L, p1, 48, 12)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 13 renders a prompt for the camera number.
     */
    private fun showSlot13(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Camera number on the recorder (1 for a single camera)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 14 renders one camera label.
     */
    private fun TextField4(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Camera username", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 15 renders one camera label.
     */
    private fun TextField5(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Camera password", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    private fun TextField6(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Full-screen stream (rtsp://\u2026)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 17 renders a stream prompt.
     */
    private fun TextField7(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Small-tile stream, the substream (optional)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 18 renders one action label.
     */
    private fun invoke4(p1: Composer, p2: Int) {
        val composer = p1
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Find cameras", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Case 19 renders a name prompt with an example.
     */
    private fun TextField8(p1: Composer, p2: Int) {
        var changed = p2
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            AccentButtonUi.text("Name (e.g. Front door)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 20 behaves like showSlot08 and emits nothing when the guard passes.
     */
    private fun showText4(p1: Composer, p2: Int) {
        if (!p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 21 renders a confirmation question.
     */
    private fun showSlot21(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Remove playlist?",
                null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 22 renders one action label.
     */
    private fun TextButton6(p1: Composer, p2: Int) {
        val composer = p1
        val i = p2
        if (p1.shouldExecute(i and 1, (i and 3) != 2)) {
            AccentButtonUi.text("Add playlist link", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Case 23 renders a playlist link prompt.
     */
    private fun TextField9(p1: Composer, p2: Int) {
        var changed = p2
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            AccentButtonUi.text("Playlist link (M3U)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 24 renders a placeholder example link, with an ellipsis from the escape.
     */
    private fun TextField10(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("https://\u2026/playlist.m3u", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 25 renders an optional name prompt.
     */
    private fun showText5(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Name (optional)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 26 renders a single app name label.
     */
    private fun TextField11(p1: Composer, p2: Int) {
        var changed = p2
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            AccentButtonUi.text("AppHub", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Case 27 renders a confirmation question.
     */
    private fun showResetDialog(p1: Composer, p2: Int) {
        val saved = p1
        var changed = p2
        if (p1.shouldExecute(changed and 1, (changed and 3) != 2)) {
            AccentButtonUi.text("Go back to default settings?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            saved.skipToGroupEnd()
        }
    }

    /**
     * Builds the text each time the body runs, from PlaylistSource.languages joined with ", "
     * followed by fixed lines. For ["Urdu", "English"] the first line reads "Languages: Urdu,
     * English." An empty list gives "Languages: ." followed by the same fixed lines.
     */
    private fun showLanguagesDialog(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Languages: ".plus(PlaylistSource.languages.joinToString(", ")).plus(".\nCountries: all countries.\nYour favourites, package and sign-in stay as they are."), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 0, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }

    /**
     * Renders the fallback for any caseIndex not matched above.
     */
    private fun showSlot29(p1: Composer, p2: Int) {
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            AccentButtonUi.text("Choose languages", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, p1, 6, 0, 131070)
        } else {
            p1.skipToGroupEnd()
        }
    }
}

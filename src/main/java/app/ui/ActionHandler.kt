/*
 * Gives one two-argument function object a range of UI or lookup behaviours, chosen by the arity
 * fixed at construction. Most branches cast the first argument to UiComposer and the second to Int
 * flags, then either draw a label, icon or face effect or skip the group. Other branches pass
 * `changedFlags(1)` and the composer to a screen-level helper and ignore the second argument. A
 * few branches ignore the first argument and return a key read from the item in the second. A call
 * whose arguments do not match the branch's casts fails with a ClassCastException.
 */
package app.ui

import app.compare.ComparatorUtil
import app.core2.ResultUtils
import app.feed.Channel
import app.graphics.Color2
import app.graphics.ColorValues
import app.material.AccentButtonUi
import app.material.GlyphIcon
import app.runtime.ComposeStateKt
import app.runtime.UiComposer
import app.ui2.LiveTvUiKt
import app.ui2.TileData
import games.GameInfo
import games.GameItem

/**
 * The arity never changes after construction, so each instance always runs the same branch of
 * `invoke_helper`.
 */
class ActionHandler(val arity: Int) : Function2<Any?, Any?, Any?> {
    // the first argument is not used
    constructor(unused: Int, arity: Int) : this(arity)

    /**
     * Returns a key for the lookup arities (19, 20, 26, 27, 28) and Unit for all the others.
     */
    private fun invoke_helper(argument0: Any?, argument1: Any?): Any? {
        when (arity) {
            0 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                // The composer gets the flags' low bit and whether their two low bits differ from
                // 2; for example, flags 2 give (0, false) and flags 3 give (1, true).
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    // Only the label text differs between arities 0, 1, 2, 4, 5 and 6; all the
                    // other arguments are the same fixed values in each of them.
                    AccentButtonUi.label("New profile", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, arg0, 6, 0, 0x1fffe)
                } else {
                    // When `shouldRender` returns false, nothing is drawn and the composer skips
                    // this group instead.
                    arg0.skipGroup()
                }
            }

            1 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    AccentButtonUi.label("👪 Family profiles", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, arg0, 6, 0, 0x1fffe)
                } else {
                    arg0.skipGroup()
                }
            }

            2 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    AccentButtonUi.label("🌙 Screensaver", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, arg0, 6, 0, 0x1fffe)
                } else {
                    arg0.skipGroup()
                }
            }

            3 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    val baseColor = Color2.white
                    // Draws the glow with white at 0.85 and 0.7 alpha and a fixed ARGB colour at
                    // 0.8 alpha.
                    FaceEffects.faceGlow(Color2.withAlpha(0.85f, baseColor), Color2.withAlpha(0.7f, baseColor), Color2.withAlpha(0.8f, ColorValues.fromArgb(4294956367L)), 0L, 0L, arg0, 438, 24)
                } else {
                    arg0.skipGroup()
                }
            }

            4 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    AccentButtonUi.label("💤 Sleep timer", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, arg0, 6, 0, 0x1fffe)
                } else {
                    arg0.skipGroup()
                }
            }

            5 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    AccentButtonUi.label("Voice search", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, arg0, 6, 0, 0x1fffe)
                } else {
                    arg0.skipGroup()
                }
            }

            6 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    AccentButtonUi.label("Widgets on full screen", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, arg0, 6, 0, 0x1fffe)
                } else {
                    arg0.skipGroup()
                }
            }

            7 ->  {
                val arg0 = argument0 as  UiComposer
                // Like the other delegating branches, this one reads no flags from `argument1`; it
                // passes the value from `changedFlags(1)`.
                FaceEffects.faceBackground(ComposeStateKt.changedFlags(1), arg0)
            }

            8 ->  {
                val arg0 = argument0 as  UiComposer
                FaceEffects.faceOverlay(ComposeStateKt.changedFlags(1), arg0)
            }

            // Two arities share this delegate, and so do 11/12, 13/14, 16/17 and 24/25, so either
            // number in a pair gives the same output.
            9,10 ->  {
                val arg0 = argument0 as  UiComposer
                ChannelHelper.channelList(ComposeStateKt.changedFlags(1), arg0)
            }

            11,12 ->  {
                val arg0 = argument0 as  UiComposer
                ChannelHelper.channelGrid(ComposeStateKt.changedFlags(1), arg0)
            }

            13,14 ->  {
                val arg0 = argument0 as  UiComposer
                ChannelHelper.channelPreview(ComposeStateKt.changedFlags(1), arg0)
            }

            15 ->  {
                val arg0 = argument0 as  UiComposer
                ChannelHelper.channelEmpty(ComposeStateKt.changedFlags(1), arg0)
            }

            16,17 ->  {
                val arg0 = argument0 as  UiComposer
                ChannelHelper.channelInfo(ComposeStateKt.changedFlags(1), arg0)
            }

            18 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    // Draws the back-arrow glyph with the description "Back to channels" and no
                    // tint argument (0L).
                    GlyphIcon.draw(ComparatorUtil.backArrow(), "Back to channels", null, 0L, arg0, 48, 12)
                } else {
                    arg0.skipGroup()
                }
            }

            19 ->  {
                // Key lookup: `argument0` is ignored and the item's `key` is returned in place of
                // Unit.
                val arg1 = argument1 as GameItem
                return arg1.key
            }

            20 ->  {
                val arg1 = argument1 as GameInfo
                return arg1.id
            }

            21 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                } else {
                    arg0.skipGroup()
                }
            }

            22 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                } else {
                    arg0.skipGroup()
                }
            }

            23 ->  {
                val arg0 = argument0 as  UiComposer
                val args1 = argument1 as Int
                if (arg0.shouldRender(args1 and 1, args1 and 3 != 2)) {
                    // Unlike arity 18, this back arrow has the shorter description "Back" and is
                    // tinted white.
                    GlyphIcon.draw(ComparatorUtil.backArrow(), "Back", null, Color2.white, arg0, 3120, 4)
                } else {
                    arg0.skipGroup()
                }
            }

            24,25 ->  {
                val arg0 = argument0 as  UiComposer
                ResultUtils.render(ComposeStateKt.changedFlags(1), arg0)
            }

            26 ->  {
                val arg1 = argument1 as TileData
                // Tiles are keyed by `id`, and channels (arities 27 and 28, which are identical)
                // are keyed by `url`.
                return arg1.id
            }

            27 ->  {
                val arg1 = argument1 as Channel
                return arg1.url
            }

            28 ->  {
                val arg1 = argument1 as Channel
                return arg1.url
            }


            else ->  {
                // Reached by any arity outside 0 to 28, negative ones included, and renders the
                // full live TV screen.
                val arg0 = argument0 as  UiComposer
                LiveTvUiKt.screen(ComposeStateKt.changedFlags(1), arg0)
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments go to the helper unchanged.
        return this.invoke_helper(p1, p2)
    }
}

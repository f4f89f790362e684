package app.ui

import app.feed.SelectAction
import app.ui2.FocusStyles
import app.ui2.ScreenSingletons
import app.ui2.StateAction
import app.ui2.TextChangeAction
import app.ui2.ToggleAction
import app.ui2.ValueChangeAction
import compose.Scrolling
import graphics.ColorConstants
import graphics.SolidColor
import icons.FilledIcons
import iconset.IconCache
import input.InputOptions
import layout.Arrangements
import layout.Columns
import layout.Rows
import material.ColorScheme
import material.ColorSchemeLocals
import material.Dialogs
import material.IconViews
import material.RadioButtons
import material.TextFields
import material.Texts
import material.Typography
import material.TypographyLocals
import node.NodeSetters
import runtime.ComposeRuntime
import runtime.Composer
import runtime.Composers
import runtime.MutableState
import support.ComposeSupport
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import util.ComposeHelpers
import vector.ImageVector
import vector.ImageVectorBuilder

/** Composable content shared by several screens; [caseIndex] picks which one is drawn. */
@Suppress("UNCHECKED_CAST")
class SettingsContentLambda(
   private val state: MutableState<Any?>,
   private val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
   /**
    * The type held in state depends on the case: a ScreensaverStyle for 1, a String for 7 and for
    * the default branch, and a Boolean for 2–5 and 8–10. A mismatched type throws
    * ClassCastException at the cast.
    */
   override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
      val modifier = EmptyModifier.INSTANCE
      val empty = Composers.Empty
      when (caseIndex) {
         0 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            // Each case draws only when the composer asks for it; otherwise it skips to the end of
            // its group.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               // The click action is created once and remembered, so later compositions reuse the
               // same instance bound to this state.
               var onClick = composer.rememberedValue()
               if (onClick === empty) {
                  onClick = StateUpdateAction(state, 0)
                  composer.updateRememberedValue(onClick)
               }
               Dialogs.textButton(onClick as Function0<Any?>, FocusStyles.highlight(modifier, null, 3), false, null, null,
                   null, ComposableSingletons.optionButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         1 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            val start = Alignments.Start
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               val scrollState = Scrolling.rememberScrollState(composer)
               val columnModifier = Scrolling.verticalScroll(modifier, scrollState, true)
               val spacing = 2f
               val columnPolicy = Columns.columnMeasurePolicy(Arrangements.spacedBy(spacing), start, composer, 6)
               val columnHash = composer.compoundKeyHash
               val columnLocals = composer.currentLocalMap()
               val materializedColumn = Modifiers.materialize(composer, columnModifier)
               val factory = NodeSetters.Constructor
               // A layout node is created on first insertion and reused on every later pass.
               composer.startReusableNode()
               if (composer.inserting) {
                  composer.createNode(factory)
               } else {
                  composer.useNode()
               }
               ComposeRuntime.setNodeProperty(composer, NodeSetters.SetMeasurePolicy, columnPolicy)
               ComposeRuntime.setNodeProperty(composer, NodeSetters.SetLocalMap, columnLocals)
               val setHash = NodeSetters.SetCompositeKeyHash
               // The key hash is written only on insertion or when it differs from the remembered
               // hash.
               if (composer.inserting || composer.rememberedValue() != columnHash) {
                  ComposeSupport.updateCompositeKeyHash(columnHash, composer, columnHash, setHash)
               }
               ComposeRuntime.setNodeProperty(composer, NodeSetters.SetModifier, materializedColumn)
               val captionStyle = (composer.consume(TypographyLocals.LocalTypography) as Typography).captionStyle
               Texts.text("Comes on after 10 minutes with no button pressed and nothing playing. Any button closes it.",
                   null, (composer.consume(ColorSchemeLocals.LocalColorScheme) as ColorScheme).mutedColor, 0L, null, null,
                   null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530)
               // This group wraps the option loop and is closed by end(false) after the loop.
               composer.startReplaceGroup(-165670571)
               // One row is drawn per ScreensaverStyle entry, in declaration order.
               for (option in ScreensaverStyle.entries) {
                  val rowBase = FocusStyles.highlight(androidx.compose.foundation.layout.d_2.g(modifier, 1.0f),
                      FocusStyles.Default, 2)
                  // The select action is rebuilt whenever the option ordinal at this position
                  // changes.
                  val optionChanged = composer.changed(option.ordinal)
                  var onSelect = composer.rememberedValue()
                  if (optionChanged || onSelect === empty) {
                     onSelect = SelectAction(2, option)
                     composer.updateRememberedValue(onSelect)
                  }
                  // The click handler sits on the whole row, so tapping the title or the
                  // description selects the option. Vertical padding reuses the 2f column spacing.
                  val rowModifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.a_2.f(rowBase,
                      false, null, onSelect as Function0<Any?>, 7), 0.0f, spacing, 1)
                  val centerVertically = Alignments.CenterVertically
                  val rowPolicy = Rows.rowMeasurePolicy(Arrangements.Start, centerVertically, composer, 48)
                  val rowHash = composer.compoundKeyHash
                  val rowLocals = composer.currentLocalMap()
                  val materializedRow = Modifiers.materialize(composer, rowModifier)
                  val rowFactory = NodeSetters.Constructor
                  composer.startReusableNode()
                  if (composer.inserting) {
                     composer.createNode(rowFactory)
                  } else {
                     composer.useNode()
                  }
                  val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                  ComposeRuntime.setNodeProperty(composer, setMeasurePolicy, rowPolicy)
                  val setLocalMap = NodeSetters.SetLocalMap
                  ComposeRuntime.setNodeProperty(composer, setLocalMap, rowLocals)
                  val setKeyHash = NodeSetters.SetCompositeKeyHash
                  if (composer.inserting || composer.rememberedValue() != rowHash) {
                     ComposeSupport.updateCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
                  }
                  val setModifier = NodeSetters.SetModifier
                  ComposeRuntime.setNodeProperty(composer, setModifier, materializedRow)
                  // An option is selected only when it equals state.value. If state holds anything
                  // else, no radio is checked.
                  val isSelected = option == state.value
                  RadioButtons.radioButton(isSelected, null, false, null, composer, 48)
                  // Indents the text column 8 from the radio button.
                  val textColumnModifier = androidx.compose.foundation.layout.a_2.q(modifier, 8, 0.0f, 0.0f, 0.0f, 14)
                  val textColumnPolicy = Columns.columnMeasurePolicy(Arrangements.Top, start, composer, 0)
                  val textColumnHash = composer.compoundKeyHash
                  val textColumnLocals = composer.currentLocalMap()
                  val materializedTextColumn = Modifiers.materialize(composer, textColumnModifier)
                  composer.startReusableNode()
                  if (composer.inserting) {
                     // The text column uses the same node factory as the row.
                     composer.createNode(rowFactory)
                  } else {
                     composer.useNode()
                  }
                  ComposeRuntime.setNodeProperty(composer, setMeasurePolicy, textColumnPolicy)
                  ComposeRuntime.setNodeProperty(composer, setLocalMap, textColumnLocals)
                  if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                     ComposeSupport.updateCompositeKeyHash(textColumnHash, composer, textColumnHash, setKeyHash)
                  }
                  ComposeRuntime.setNodeProperty(composer, setModifier, materializedTextColumn)
                  Texts.text(option.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                      0, 0, 131070)
                  val description = option.description
                  val descriptionStyle = (composer.consume(TypographyLocals.LocalTypography) as Typography).captionStyle
                  Texts.text(description, null,
                      (composer.consume(ColorSchemeLocals.LocalColorScheme) as ColorScheme).mutedColor, 0L, null, null,
                      null, 0L, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 65530)
                  // The first end closes the text column and the second closes the row. They must
                  // mirror the starts above, or the following nodes attach to the wrong parent.
                  composer.end(true)
                  composer.end(true)
               }
               // Closes the option-loop group, then the outer scrolling column.
               composer.end(false)
               composer.end(true)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         2 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               // Shows the confirmation label while state is true.
               Texts.text(if (state.value as Boolean) "Thank you!" else "\ud83d\udcb3 My billing details", null, 0L, 0L,
                   null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         3 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               Texts.text(if (state.value as Boolean) "Password changed" else "Change password", null, 0L, 0L, null,
                   null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         4 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               var icon: ImageVector?
               if (state.value as Boolean) {
                  icon = FilledIcons.volumeUp()
               } else {
                  icon = IconCache.volumeOff
                  if (icon == null) {
                     // Vector for the muted speaker icon, built once and cached
                     val builder = ImageVectorBuilder("AutoMirrored.Filled.VolumeOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                         true, 96)
                     val fill = SolidColor(ColorConstants.Black)
                     val path = ComposeHelpers.pathStartingAt(16.5f, 12.0f)
                     path.curveToRelative(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                     path.verticalLineToRelative(2.21f)
                     path.lineToRelative(2.45f, 2.45f)
                     path.curveToRelative(0.03f, -0.2f, 0.05f, -0.41f, 0.05f, -0.63f)
                     path.close()
                     path.moveTo(19.0f, 12.0f)
                     path.curveToRelative(0.0f, 0.94f, -0.2f, 1.82f, -0.54f, 2.64f)
                     path.lineToRelative(1.51f, 1.51f)
                     path.curveTo(20.63f, 14.91f, 21.0f, 13.5f, 21.0f, 12.0f)
                     path.curveToRelative(0.0f, -4.28f, -2.99f, -7.86f, -7.0f, -8.77f)
                     path.verticalLineToRelative(2.06f)
                     path.curveToRelative(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
                     path.close()
                     path.moveTo(4.27f, 3.0f)
                     path.lineTo(3.0f, 4.27f)
                     path.lineTo(7.73f, 9.0f)
                     path.lineTo(3.0f, 9.0f)
                     path.verticalLineToRelative(6.0f)
                     path.horizontalLineToRelative(4.0f)
                     path.lineToRelative(5.0f, 5.0f)
                     path.verticalLineToRelative(-6.73f)
                     path.lineToRelative(4.25f, 4.25f)
                     path.curveToRelative(-0.67f, 0.52f, -1.42f, 0.93f, -2.25f, 1.18f)
                     path.verticalLineToRelative(2.06f)
                     path.curveToRelative(1.38f, -0.31f, 2.63f, -0.95f, 3.69f, -1.81f)
                     path.lineTo(19.73f, 21.0f)
                     path.lineTo(21.0f, 19.73f)
                     path.lineToRelative(-9.0f, -9.0f)
                     path.lineTo(4.27f, 3.0f)
                     path.close()
                     path.moveTo(12.0f, 4.0f)
                     path.lineTo(9.91f, 6.09f)
                     path.lineTo(12.0f, 8.18f)
                     path.lineTo(12.0f, 4.0f)
                     path.close()
                     // All sub-paths are added as a single path with a black solid fill.
                     ImageVectorBuilder.addPath(builder, path.nodes, 0, fill)
                     icon = builder.build()
                     IconCache.volumeOff = icon
                  }
               }
               // The content description names the action a tap would take, which is the opposite
               // of the current state.
               IconViews.icon(icon, if (state.value as Boolean) "Mute previews" else "Unmute previews", null, 0L,
                   composer, 0, 12)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         5 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               // True shows a close icon labelled "Close search"; false shows a search icon.
               IconViews.icon(if (state.value as Boolean) IconCache.close() else FilledIcons.search(),
                   if (state.value as Boolean) "Close search" else "Search", null, 0L, composer, 0, 12)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         6 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               var onClick = composer.rememberedValue()
               if (onClick === empty) {
                  onClick = StateAction(state, 22)
                  composer.updateRememberedValue(onClick)
               }
               Dialogs.textButton(onClick as Function0<Any?>, FocusStyles.highlight(modifier, null, 3), false, null, null,
                   null, ScreenSingletons.primaryButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         7 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               // State holds the field's current text; typing goes through the remembered change
               // action.
               val value = state.value as String
               val fieldModifier = androidx.compose.foundation.layout.d_2.k(
                   androidx.compose.foundation.layout.d_2.g(modifier, 1.0f), 120, 0.0f, 2)
               var onValueChange = composer.rememberedValue()
               if (onValueChange === empty) {
                  onValueChange = TextChangeAction(state, 23)
                  composer.updateRememberedValue(onValueChange)
               }
               TextFields.outlinedTextField(value, onValueChange as Function1<Any?, Any?>, fieldModifier, false, null,
                   null, ScreenSingletons.fieldLabel, null, null, null, null, false, 0, 0, null, null, composer,
                   12583344, 0, 8388472)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         8 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               var onClick = composer.rememberedValue()
               if (onClick === empty) {
                  onClick = ToggleAction(state, 2)
                  composer.updateRememberedValue(onClick)
               }
               Dialogs.textButton(onClick as Function0<Any?>, FocusStyles.highlight(modifier, null, 3), false, null, null,
                   null, ScreenSingletons.secondaryButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         9 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               // Draws the same icon pair as case 5, driven by this instance's state.
               IconViews.icon(if (state.value as Boolean) IconCache.close() else FilledIcons.search(),
                   if (state.value as Boolean) "Close search" else "Search", null, 0L, composer, 0, 12)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         10 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               var onClick = composer.rememberedValue()
               if (onClick === empty) {
                  onClick = ToggleAction(state, 18)
                  composer.updateRememberedValue(onClick)
               }
               Dialogs.textButton(onClick as Function0<Any?>, FocusStyles.highlight(modifier, null, 3), false, null, null,
                   null, ScreenSingletons.tertiaryButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         else -> {
            // Every caseIndex outside 0–10 lands here and expects state to hold a String.
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
               val value = state.value as String
               var onValueChange = composer.rememberedValue()
               if (onValueChange === empty) {
                  onValueChange = ValueChangeAction(state, 10)
                  composer.updateRememberedValue(onValueChange)
               }
               TextFields.outlinedTextField(value, onValueChange as Function1<Any?, Any?>, null, false, null,
                   InputOptions.textOptions, null, null, null, null, null, true, 0, 0, null, null, composer, 1572912,
                   12582912, 8257468)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
      }
   }
}

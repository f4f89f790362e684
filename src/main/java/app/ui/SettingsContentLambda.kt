/*
 * Draws one of several composable contents chosen by caseIndex, all reading or writing the single
 * MutableState passed in. The contents are option buttons, a scrolling list of ClockFace radio
 * rows, text labels and icons that switch on a Boolean, and two text fields. invoke receives the
 * Composer and the changed flags untyped, casts them, and then either draws or calls
 * skipToGroupEnd. Click and edit handlers are created on first composition through rememberedValue
 * and updateRememberedValue, then reused on later passes, so each handler keeps the state it was
 * first given. The muted speaker vector is built lazily and kept in the companion IconCache for
 * every instance.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import app.actions.StateAction
import app.compose.Icon
import app.compose.LayoutInternals
import app.compose.LocalColorScheme
import app.compose.LocalTypography
import app.compose.OutlinedTextField
import app.compose.RadioButton
import app.compose.Text
import app.compose.TextButton
import app.compose.addPath
import app.compose.clickable
import app.compose.fillMaxWidth
import app.compose.heightIn
import app.compose.onSurfaceVariant
import app.compose.padding
import app.compose.rememberScrollState
import app.compose.spacedBy
import app.settings.ToggleStateAction
import app.shared.DeferredAction
import app.ui2.ComposableSingletons
import app.ui2.FocusRowShape
import app.ui2.RetryCallback as TextChangeAction
import app.ui2.ToggleAction
import app.ui2.TvScreens
import app.ui2.RetryCallback as ValueChangeAction
import app.ui2.focusHighlight

/** Composable content shared by several screens; [caseIndex] picks which one is drawn. */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalComposeApi::class)
class SettingsContentLambda(
   private val state: MutableState<Any?>,
   private val caseIndex: Int
) : Function2<Any?, Any?, Any?> {
   /**
    * The type held in state depends on the case: a ClockFace for 1, a String for 7 and for
    * the default branch, and a Boolean for 2–5 and 8–10. A mismatched type throws
    * ClassCastException at the cast.
    */
   override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
      // Modifier is the empty modifier every branch builds on. Composer.Empty is the marker
      // rememberedValue returns for a slot that has not been written yet.
      val modifier = Modifier
      val empty = Composer.Empty
      when (caseIndex) {
         0 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            // Every branch uses this gate. The first argument is whether the low two bits of
            // changed differ from 2, and the second is its lowest bit. For example, changed = 2
            // gives false and 0. When shouldExecute returns false, skipToGroupEnd keeps the
            // content already emitted instead of drawing it again.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               var onClick = composer.rememberedValue()
               // The handler is made only when the slot is still empty. Later passes find it and
               // reuse the same instance, so the button's onClick stays stable across
               // recompositions.
               if (onClick === empty) {
                  onClick = ToggleStateAction(state, 0)
                  composer.updateRememberedValue(onClick)
               }
               TextButton(onClick as Function0<Unit>, modifier.focusHighlight(), false, null, null,
                   null, null, ComposableSingletons.optionButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         1 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            // Every column in this case aligns its children to the start edge.
            val start = Alignment.Start
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               // The scroll state is remembered, so the list keeps its position across
               // recompositions. The column scroll is passed true, so it is enabled.
               val scrollState = rememberScrollState(composer)
               val columnModifier = modifier.verticalScroll(scrollState, true)
               // The same 2 serves as the gap between column children and again as a padding value
               // on each option row.
               val spacing = 2f
               val columnPolicy = LayoutInternals.columnMeasurePolicy(spacedBy(spacing), start, composer, 6)
               val columnHash = composer.compoundKeyHash
               val columnLocals = composer.currentCompositionLocalMap
               val materializedColumn = LayoutInternals.materializeModifier(composer, columnModifier)
               val factory = LayoutInternals.Constructor
               // Node protocol used for every layout here: startReusableNode, then createNode when
               // inserting or useNode when reusing, then measure policy, composition locals, key
               // hash and modifier are set, and a matching endNode follows the children. This
               // column's node is closed by the endNode after endReplaceGroup.
               composer.startReusableNode()
               if (composer.inserting) {
                  composer.createNode(factory)
               } else {
                  composer.useNode()
               }
               LayoutInternals.set(composer, LayoutInternals.SetMeasurePolicy, columnPolicy)
               LayoutInternals.set(composer, LayoutInternals.SetResolvedCompositionLocals, columnLocals)
               val setHash = LayoutInternals.SetCompositeKeyHash
               // The key hash is written only on insertion or when the remembered value differs,
               // so an unchanged hash is not rewritten on each recomposition.
               if (composer.inserting || composer.rememberedValue() != columnHash) {
                  LayoutInternals.setCompositeKeyHash(columnHash, composer, columnHash, setHash)
               }
               LayoutInternals.set(composer, LayoutInternals.SetModifier, materializedColumn)
               // The caption takes the theme's bodySmall style and the scheme's onSurfaceVariant
               // colour, the same pair used for each option's description below.
               val captionStyle = (composer.consume(LocalTypography) as Typography).bodySmall
               Text("Comes on after 10 minutes with no button pressed and nothing playing. Any button closes it.",
                   null, onSurfaceVariant(composer.consume(LocalColorScheme) as ColorScheme), 0L, null, null,
                   null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530)
               // This group wraps the option loop and is closed by endReplaceGroup() after the loop.
               composer.startReplaceGroup(-165670571)
               // One row is drawn per ClockFace entry, in declaration order.
               for (option in ClockFace.entries) {
                  // Each row fills the full width and gets the focus highlight in FocusRowShape
                  // before clickable and padding are applied.
                  val rowBase = fillMaxWidth(modifier, 1.0f).focusHighlight(
                      FocusRowShape)
                  // The handler is rebuilt when the ordinal at this slot changed or the slot is
                  // empty, so each row's DeferredAction carries its own option even if entries are
                  // reordered.
                  val optionChanged = composer.changed(option.ordinal)
                  var onSelect = composer.rememberedValue()
                  if (optionChanged || onSelect === empty) {
                     onSelect = DeferredAction(2, option)
                     composer.updateRememberedValue(onSelect)
                  }
                  // clickable wraps the whole row with onSelect, so a press anywhere on the row
                  // picks the option.
                  val rowModifier = padding(clickable(rowBase,
                      false, null, onSelect as Function0<Unit>, 7), 0.0f, spacing, 1)
                  val centerVertically = Alignment.CenterVertically
                  // Row children are packed at the start and centred vertically, which lines the
                  // radio button up with the two-line text.
                  val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                  val rowHash = composer.compoundKeyHash
                  val rowLocals = composer.currentCompositionLocalMap
                  val materializedRow = LayoutInternals.materializeModifier(composer, rowModifier)
                  val rowFactory = LayoutInternals.Constructor
                  composer.startReusableNode()
                  if (composer.inserting) {
                     composer.createNode(rowFactory)
                  } else {
                     composer.useNode()
                  }
                  val setMeasurePolicy = LayoutInternals.SetMeasurePolicy
                  LayoutInternals.set(composer, setMeasurePolicy, rowPolicy)
                  val setLocalMap = LayoutInternals.SetResolvedCompositionLocals
                  LayoutInternals.set(composer, setLocalMap, rowLocals)
                  val setKeyHash = LayoutInternals.SetCompositeKeyHash
                  if (composer.inserting || composer.rememberedValue() != rowHash) {
                     LayoutInternals.setCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
                  }
                  val setModifier = LayoutInternals.SetModifier
                  LayoutInternals.set(composer, setModifier, materializedRow)
                  // Selection is by equality with the current state value. If the state holds
                  // anything other than a ClockFace, no row is marked.
                  val isSelected = option == state.value
                  // The radio button gets a null click handler. Selection comes only from the
                  // row's clickable.
                  RadioButton(isSelected, null, false, null, composer, 48)
                  // Label and description stack in a column with a start padding of 8, which
                  // separates the text from the radio button.
                  val textColumnModifier = padding(modifier, 8f, 0.0f, 0.0f, 0.0f, 14)
                  val textColumnPolicy = LayoutInternals.columnMeasurePolicy(Arrangement.Top, start, composer, 0)
                  val textColumnHash = composer.compoundKeyHash
                  val textColumnLocals = composer.currentCompositionLocalMap
                  val materializedTextColumn = LayoutInternals.materializeModifier(composer, textColumnModifier)
                  composer.startReusableNode()
                  if (composer.inserting) {
                     // The inner column reuses the row's factory; both come from
                     // LayoutInternals.Constructor.
                     composer.createNode(rowFactory)
                  } else {
                     composer.useNode()
                  }
                  LayoutInternals.set(composer, setMeasurePolicy, textColumnPolicy)
                  LayoutInternals.set(composer, setLocalMap, textColumnLocals)
                  if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                     LayoutInternals.setCompositeKeyHash(textColumnHash, composer, textColumnHash, setKeyHash)
                  }
                  LayoutInternals.set(composer, setModifier, materializedTextColumn)
                  Text(option.label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                      0, 0, 131070)
                  val description = option.description
                  val descriptionStyle = (composer.consume(LocalTypography) as Typography).bodySmall
                  Text(description, null,
                      onSurfaceVariant(composer.consume(LocalColorScheme) as ColorScheme), 0L, null, null,
                      null, 0L, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 65530)
                  // These two endNode calls close the text column and then the row, matching the
                  // two startReusableNode calls made in this loop pass.
                  composer.endNode()
                  composer.endNode()
               }
               // Closes the replace group opened before the loop. The following endNode closes the
               // outer scrolling column.
               composer.endReplaceGroup()
               composer.endNode()
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         2 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               // The label flips on the Boolean in state: true shows the thanks text, false the
               // prompt. A non-Boolean state throws at the cast.
               Text(if (state.value as Boolean) "Thank you!" else "\ud83d\udcb3 My billing details", null, 0L, 0L,
                   null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         3 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               // Same pattern as case 2: true shows the done text, false offers the action.
               Text(if (state.value as Boolean) "Password changed" else "Change password", null, 0L, 0L, null,
                   null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         4 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               var icon: ImageVector?
               if (state.value as Boolean) {
                  icon = Icons.AutoMirrored.Filled.VolumeUp
               } else {
                  icon = IconCache.volumeOff
                  // Built only on the first muted draw. Later draws in any instance reuse
                  // IconCache.volumeOff, because the companion is shared by the class.
                  if (icon == null) {
                     // Vector for the muted speaker icon, built once and cached
                     val builder = ImageVector.Builder("AutoMirrored.Filled.VolumeOff", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f,
                         autoMirror = true)
                     val fill = SolidColor(Color.Black)
                     val path = PathBuilder().moveTo(16.5f, 12.0f)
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
                     // All subpaths are added as a single path with a black solid fill, so they
                     // are drawn together as one shape.
                     addPath(builder, path.nodes, 0, fill)
                     icon = builder.build()
                     IconCache.volumeOff = icon
                  }
               }
               // The description names what a press does: sound on offers muting, sound off offers
               // unmuting.
               Icon(icon, if (state.value as Boolean) "Mute previews" else "Unmute previews", null, 0L,
                   composer, 0, 12)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         5 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               // true means search is open, so icon and description offer closing it; false offers
               // opening it.
               Icon(if (state.value as Boolean) Icons.Filled.Close else Icons.Filled.Search,
                   if (state.value as Boolean) "Close search" else "Search", null, 0L, composer, 0, 12)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         6 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               var onClick = composer.rememberedValue()
               if (onClick === empty) {
                  onClick = StateAction(state, 22)
                  composer.updateRememberedValue(onClick)
               }
               TextButton(onClick as Function0<Unit>, modifier.focusHighlight(), false, null, null,
                   null, null, TvScreens.primaryButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         7 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               val value = state.value as String
               // Full width, with heightIn given 120 as the first bound.
               val fieldModifier = heightIn(
                   fillMaxWidth(modifier, 1.0f), 120f, 0.0f, 2)
               // Created once and reused, so the field keeps the same change handler across
               // recompositions.
               var onValueChange = composer.rememberedValue()
               if (onValueChange === empty) {
                  onValueChange = TextChangeAction(state, 23)
                  composer.updateRememberedValue(onValueChange)
               }
               OutlinedTextField(value, onValueChange as Function1<String, Unit>, fieldModifier, false, null,
                   null, TvScreens.fieldLabel, null, null, null, null, false, 0, 0, null, null, composer,
                   12583344, 0, 8388472)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         // Cases 8 and 10 differ only in the number given to ToggleAction and in the button
         // content.
         8 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               var onClick = composer.rememberedValue()
               if (onClick === empty) {
                  onClick = ToggleAction(state, 2)
                  composer.updateRememberedValue(onClick)
               }
               TextButton(onClick as Function0<Unit>, modifier.focusHighlight(), false, null, null,
                   null, null, TvScreens.secondaryButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         9 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               // Draws the same icon and description as case 5, both driven by the Boolean in
               // state.
               Icon(if (state.value as Boolean) Icons.Filled.Close else Icons.Filled.Search,
                   if (state.value as Boolean) "Close search" else "Search", null, 0L, composer, 0, 12)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         10 -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               var onClick = composer.rememberedValue()
               if (onClick === empty) {
                  onClick = ToggleAction(state, 18)
                  composer.updateRememberedValue(onClick)
               }
               TextButton(onClick as Function0<Unit>, modifier.focusHighlight(), false, null, null,
                   null, null, TvScreens.tertiaryButtonContent, composer, 805306374, 508)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
         else -> {
            val composer = composerValue as Composer
            val changed = changedValue as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
               // Default for any other case index. The state must hold a String, or the cast
               // throws.
               val value = state.value as String
               var onValueChange = composer.rememberedValue()
               if (onValueChange === empty) {
                  onValueChange = ValueChangeAction(state, 10)
                  composer.updateRememberedValue(onValueChange)
               }
               // Unlike case 7, no modifier and no label are passed here. The text options come
               // from ComposableSingletons.
               OutlinedTextField(value, onValueChange as Function1<String, Unit>, null, false, null,
                   ComposableSingletons.textOptions, null, null, null, null, null, true, 0, 0, null, null, composer, 1572912,
                   12582912, 8257468)
            } else {
               composer.skipToGroupEnd()
            }
            return Unit
         }
      }
   }

   /**
    * A single object shared by every SettingsContentLambda. volumeOff starts null and is set by
    * case 4 when it first draws the muted icon.
    */
   private companion object IconCache {
      /** The muted speaker icon once built (what Icons.AutoMirrored.Filled.VolumeOff caches). */
      var volumeOff: ImageVector? = null
   }
}

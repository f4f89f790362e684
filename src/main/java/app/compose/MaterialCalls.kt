// Adapters for the app's calls into Compose material members that Java (or Kotlin with an explicit
// composer) can't call by name: mangled, internal, inline or composable. Each forwards to the real API.
@file:JvmName("MaterialCalls")
package app.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Shapes
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.vector.ImageVector


// AlertDialog: the app's calls leave out `icon` (R8 dropped it); the default mask keeps the real
// positions (bit 4 = icon, bit 5 = title ...). Slots arrive as Function2<Composer, Int, *>.
private val alertDialogContent: @Composable (
    () -> Unit, (Composer, Int) -> Any?, Modifier, ((Composer, Int) -> Any?)?, ((Composer, Int) -> Any?)?,
    ((Composer, Int) -> Any?)?, Shape?, Long, Long, Long, Long, Float, DialogProperties, Int,
) -> Unit = { onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, containerColor,
        iconContentColor, titleContentColor, textContentColor, tonalElevation, properties, default ->
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { confirmButton(currentComposer, 0) },
        modifier = modifier,
        dismissButton = dismissButton?.let { slot -> { slot(currentComposer, 0) } },
        icon = null,
        title = title?.let { slot -> { slot(currentComposer, 0) } },
        text = text?.let { slot -> { slot(currentComposer, 0) } },
        shape = if (default and 128 != 0 || shape == null) AlertDialogDefaults.shape else shape,
        containerColor = if (default and 256 != 0) AlertDialogDefaults.containerColor else Color(containerColor.toULong()),
        iconContentColor = if (default and 512 != 0) AlertDialogDefaults.iconContentColor else Color(iconContentColor.toULong()),
        titleContentColor = if (default and 1024 != 0) AlertDialogDefaults.titleContentColor else Color(titleContentColor.toULong()),
        textContentColor = if (default and 2048 != 0) AlertDialogDefaults.textContentColor else Color(textContentColor.toULong()),
        tonalElevation = if (default and 4096 != 0) AlertDialogDefaults.TonalElevation else Dp(tonalElevation),
        properties = properties,
    )
}

@JvmName("AlertDialog")
fun AlertDialog(
    onDismissRequest: () -> Unit, confirmButton: (Composer, Int) -> Any?, modifier: Modifier?,
    dismissButton: ((Composer, Int) -> Any?)?, title: ((Composer, Int) -> Any?)?, text: ((Composer, Int) -> Any?)?,
    shape: Shape?, containerColor: Long, iconContentColor: Long, titleContentColor: Long, textContentColor: Long,
    tonalElevation: Float, properties: DialogProperties?, composer: Composer, changed: Int, changed1: Int, default: Int,
) {
    (alertDialogContent as ComposableLambda).invoke(
        onDismissRequest, confirmButton, if (default and 4 != 0 || modifier == null) Modifier else modifier,
        if (default and 8 != 0) null else dismissButton, if (default and 32 != 0) null else title,
        if (default and 64 != 0) null else text, if (default and 128 != 0) null else shape,
        containerColor, iconContentColor, titleContentColor, textContentColor, tonalElevation,
        if (default and 8192 != 0 || properties == null) DialogProperties() else properties, default,
        composer, 0, 0,
    )
}


// Text (TextKt#Text--4IGK_g): the app's calls pass 15 values; R8 dropped onTextLayout and textAlign,
// and the app's 9th value is textDecoration. The default mask keeps the real 17-param positions
// (bit 1 modifier, 2 color, 3 fontSize ... 9 textAlign, 10 lineHeight ... 15 onTextLayout, 16 style).
private val textContent: @Composable (
    String, Modifier, Color, TextUnit, FontStyle?, FontWeight?, FontFamily?, TextUnit, TextDecoration?, TextUnit,
    TextOverflow, Boolean, Int, Int, TextStyle?,
) -> Unit = { text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
        lineHeight, overflow, softWrap, maxLines, minLines, style ->
    Text(
        text = text, modifier = modifier, color = color, fontSize = fontSize, fontStyle = fontStyle,
        fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing,
        textDecoration = textDecoration, lineHeight = lineHeight, overflow = overflow, softWrap = softWrap,
        maxLines = maxLines, minLines = minLines, style = style ?: LocalTextStyle.current,
    )
}

/** TextOverflow from its Int value (1 Clip, 2 Ellipsis, 3 Visible, 4 StartEllipsis, 5 MiddleEllipsis). */
private fun textOverflowOf(value: Int): TextOverflow = when (value) {
    2 -> TextOverflow.Ellipsis
    3 -> TextOverflow.Visible
    4 -> TextOverflow.StartEllipsis
    5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}

@JvmName("Text")
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: Any?, lineHeight: Long, overflow: Int,
    softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int,
    changed1: Int, default: Int,
) {
    (textContent as ComposableLambda).invoke(
        text, if (default and 2 != 0 || modifier == null) Modifier else modifier,
        if (default and 4 != 0) Color.Unspecified else colorOf(color),
        if (default and 8 != 0) TextUnit.Unspecified else textUnitOf(fontSize),
        if (default and 16 != 0) null else fontStyle, if (default and 32 != 0) null else fontWeight,
        if (default and 64 != 0) null else fontFamily,
        if (default and 128 != 0) TextUnit.Unspecified else textUnitOf(letterSpacing),
        if (default and 256 != 0) null else textDecoration as TextDecoration?,
        if (default and 1024 != 0) TextUnit.Unspecified else textUnitOf(lineHeight),
        if (default and 2048 != 0) TextOverflow.Clip else textOverflowOf(overflow),
        if (default and 4096 != 0) true else softWrap, if (default and 8192 != 0) Int.MAX_VALUE else maxLines,
        if (default and 16384 != 0) 1 else minLines, if (default and 65536 != 0) null else style,
        composer, 0, 0,
    )
}

// Scaffold (ScaffoldKt#Scaffold-TvnljyQ): R8 dropped the FAB, snackbar, colour and inset slots,
// which take Scaffold's own defaults. The slots arrive as Function2<Composer, Int, *>; the content
// is laid out inside the scaffold's padding.
private val scaffoldContent: @Composable (Modifier, ((Composer, Int) -> Any?)?, ((Composer, Int) -> Any?)?, (Composer, Int) -> Any?) -> Unit =
    { modifier, topBar, bottomBar, content ->
        Scaffold(
            modifier, topBar = { topBar?.invoke(currentComposer, 0) }, bottomBar = { bottomBar?.invoke(currentComposer, 0) },
        ) { padding -> Box(Modifier.padding(padding)) { content(currentComposer, 0) } }
    }

/** Scaffold(modifier, topBar, bottomBar, content); default bits 1 = modifier, 2 = topBar, 4 = bottomBar. */
@JvmName("Scaffold")
fun Scaffold(
    modifier: Modifier?, topBar: ((Composer, Int) -> Any?)?, bottomBar: ((Composer, Int) -> Any?)?,
    content: (Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int,
) {
    (scaffoldContent as ComposableLambda).invoke(
        if (default and 1 != 0 || modifier == null) Modifier else modifier, if (default and 2 != 0) null else topBar,
        if (default and 4 != 0) null else bottomBar, content, composer, 0,
    )
}

// IconButton (IconButtonKt#IconButton): R8 dropped interactionSource and the default mask; every
// call passes the placeholders false / null for the defaulted enabled and colors, so those take
// IconButton's own defaults. The content slot arrives as a Function2<Composer, Int, *>.
private val iconButtonContent: @Composable (() -> Unit, Modifier, (Composer, Int) -> Any?) -> Unit =
    { onClick, modifier, content -> IconButton(onClick = onClick, modifier = modifier) { content(currentComposer, 0) } }

@JvmName("IconButton")
fun IconButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: Any?, content: (Composer, Int) -> Any?,
    composer: Composer, changed: Int,
) {
    (iconButtonContent as ComposableLambda).invoke(onClick, modifier ?: Modifier, content, composer, 0)
}


// OutlinedButton (ButtonKt#OutlinedButton): the app's calls pass onClick, modifier, enabled, three
// style slots (shape, colors, elevation, always null) and the content; R8 dropped border,
// contentPadding and interactionSource. The default mask keeps the real positions (bit 1 modifier,
// 2 enabled, 3 shape, 4 colors, 5 elevation, 6 border ...).
private val outlinedButtonContent: @Composable (
    () -> Unit, Modifier, Boolean, Shape?, ButtonColors?, ButtonElevation?, (RowScope, Composer, Int) -> Any?,
) -> Unit = { onClick, modifier, enabled, shape, colors, elevation, content ->
    OutlinedButton(
        onClick = onClick, modifier = modifier, enabled = enabled,
        shape = shape ?: ButtonDefaults.outlinedShape, colors = colors ?: ButtonDefaults.outlinedButtonColors(),
        elevation = elevation, border = ButtonDefaults.outlinedButtonBorder(enabled),
    ) { content(this, currentComposer, 0) }
}

@JvmName("OutlinedButton")
fun OutlinedButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
    elevation: ButtonElevation?, content: (RowScope, Composer, Int) -> Any?, composer: Composer, changed: Int,
    default: Int,
) {
    (outlinedButtonContent as ComposableLambda).invoke(
        onClick, if (default and 2 != 0 || modifier == null) Modifier else modifier,
        if (default and 4 != 0) true else enabled, if (default and 8 != 0) null else shape,
        if (default and 16 != 0) null else colors, if (default and 32 != 0) null else elevation, content,
        composer, 0,
    )
}


// MaterialTheme.colorScheme / .typography (MaterialTheme#getColorScheme(Composer,int) and
// #getTypography): composable getters, read with an explicit composer. They read the same
// LocalColorScheme / LocalTypography the R8 code consumes (composer.consume(LocalColorScheme)).
private val colorSchemeContent: @Composable (Array<Any?>) -> Unit =
    { result -> result[0] = androidx.compose.material3.MaterialTheme.colorScheme }

@JvmName("colorScheme")
fun colorScheme(composer: Composer): androidx.compose.material3.ColorScheme {
    val result = arrayOfNulls<Any?>(1)
    (colorSchemeContent as ComposableLambda).invoke(result, composer, 0)
    return result[0] as androidx.compose.material3.ColorScheme
}

private val typographyContent: @Composable (Array<Any?>) -> Unit =
    { result -> result[0] = androidx.compose.material3.MaterialTheme.typography }

@JvmName("typography")
fun typography(composer: Composer): androidx.compose.material3.Typography {
    val result = arrayOfNulls<Any?>(1)
    (typographyContent as ComposableLambda).invoke(result, composer, 0)
    return result[0] as androidx.compose.material3.Typography
}


// TextButton (ButtonKt#TextButton): the app's calls pass onClick, modifier,
// enabled, four style slots (shape, colors, elevation, border; always null) and the content; R8
// dropped contentPadding and interactionSource. The default mask keeps the real positions (bit 1
// modifier, 2 enabled, 3 shape, 4 colors, 5 elevation, 6 border ...).
private val textButtonContent: @Composable (
    () -> Unit, Modifier, Boolean, Shape?, ButtonColors?, ButtonElevation?, androidx.compose.foundation.BorderStroke?,
    (RowScope, Composer, Int) -> Any?,
) -> Unit = { onClick, modifier, enabled, shape, colors, elevation, border, content ->
    androidx.compose.material3.TextButton(
        onClick = onClick, modifier = modifier, enabled = enabled,
        shape = shape ?: ButtonDefaults.textShape, colors = colors ?: ButtonDefaults.textButtonColors(),
        elevation = elevation, border = border,
    ) { content(this, currentComposer, 0) }
}

@JvmName("TextButton")
fun TextButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
    elevation: ButtonElevation?, border: androidx.compose.foundation.BorderStroke?,
    content: (RowScope, Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int,
) {
    (textButtonContent as ComposableLambda).invoke(
        onClick, if (default and 2 != 0 || modifier == null) Modifier else modifier,
        if (default and 4 != 0) true else enabled, if (default and 8 != 0) null else shape,
        if (default and 16 != 0) null else colors, if (default and 32 != 0) null else elevation,
        if (default and 64 != 0) null else border, content, composer, 0,
    )
}

/** material3's LocalColorScheme (ColorSchemeKt#getLocalColorScheme; Kotlin-internal), read with composer.consume. */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
val LocalColorScheme: ProvidableCompositionLocal<ColorScheme>
    get() = androidx.compose.material3.LocalColorScheme

// CircularProgressIndicator (ProgressIndicatorKt#CircularProgressIndicator-LxG7B9w): indeterminate;
// default bits 0 modifier, 1 color, 2 strokeWidth, 3 trackColor, 4 strokeCap.
private val circularProgressIndicatorContent: @Composable (Modifier, Long, Float, Long, Int, Int) -> Unit =
    { modifier, color, strokeWidth, trackColor, strokeCap, default ->
        CircularProgressIndicator(
            modifier = modifier,
            color = if (default and 2 != 0) ProgressIndicatorDefaults.circularColor else colorOf(color),
            strokeWidth = if (default and 4 != 0) ProgressIndicatorDefaults.CircularStrokeWidth else Dp(strokeWidth),
            trackColor = if (default and 8 != 0) ProgressIndicatorDefaults.circularIndeterminateTrackColor else colorOf(trackColor),
            strokeCap = if (default and 16 != 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else when (strokeCap) {
                1 -> StrokeCap.Round
                2 -> StrokeCap.Square
                else -> StrokeCap.Butt
            },
        )
    }

@JvmName("CircularProgressIndicator")
fun CircularProgressIndicator(
    modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int,
    default: Int,
) {
    (circularProgressIndicatorContent as ComposableLambda).invoke(
        if (default and 1 != 0 || modifier == null) Modifier else modifier, color, strokeWidth, trackColor, strokeCap, default,
        composer, 0,
    )
}


// TopAppBar (AppBarKt#TopAppBar-GHTll3U): R8 dropped scrollBehavior and the default mask; the
// app's calls pass null / 0f placeholders for the defaulted navigationIcon, expandedHeight,
// windowInsets and colors, which then take TopAppBar's own defaults.
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
private val topAppBarContent: @Composable (
    (Composer, Int) -> Any?, Modifier, ((Composer, Int) -> Any?)?, ((RowScope, Composer, Int) -> Any?)?, Float,
    androidx.compose.foundation.layout.WindowInsets?, androidx.compose.material3.TopAppBarColors?,
) -> Unit = { title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors ->
    androidx.compose.material3.TopAppBar(
        title = { title(currentComposer, 0) },
        modifier = modifier,
        navigationIcon = { navigationIcon?.invoke(currentComposer, 0) },
        actions = { actions?.invoke(this, currentComposer, 0) },
        expandedHeight = if (expandedHeight > 0f) Dp(expandedHeight) else androidx.compose.material3.TopAppBarDefaults.TopAppBarExpandedHeight,
        windowInsets = windowInsets ?: androidx.compose.material3.TopAppBarDefaults.windowInsets,
        colors = colors ?: androidx.compose.material3.TopAppBarDefaults.topAppBarColors(),
    )
}

@JvmName("TopAppBar")
fun TopAppBar(
    title: (Composer, Int) -> Any?, modifier: Modifier?, navigationIcon: ((Composer, Int) -> Any?)?,
    actions: ((RowScope, Composer, Int) -> Any?)?, expandedHeight: Float,
    windowInsets: androidx.compose.foundation.layout.WindowInsets?, colors: androidx.compose.material3.TopAppBarColors?,
    composer: Composer, changed: Int,
) {
    (topAppBarContent as ComposableLambda).invoke(
        title, modifier ?: Modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, composer, 0,
    )
}

// Icon (IconKt#Icon-ww6aTOc): default bits 2 modifier, 3 tint (LocalContentColor).
private val iconContent: @Composable (ImageVector, String?, Modifier, Long, Int) -> Unit =
    { imageVector, contentDescription, modifier, tint, default ->
        Icon(
            imageVector = imageVector, contentDescription = contentDescription, modifier = modifier,
            tint = if (default and 8 != 0) LocalContentColor.current else colorOf(tint),
        )
    }

@JvmName("Icon")
fun Icon(
    imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int,
    default: Int,
) {
    (iconContent as ComposableLambda).invoke(
        imageVector, contentDescription, if (default and 4 != 0 || modifier == null) Modifier else modifier, tint, default,
        composer, 0,
    )
}

// OutlinedTextField (OutlinedTextFieldKt#OutlinedTextField, String value): the app's calls pass 16
// values; R8 dropped readOnly, prefix, suffix, supportingText, isError, visualTransformation and
// interactionSource. The default mask keeps the real 23-param positions (bit 2 modifier, 3 enabled,
// 5 textStyle, 6 label, 7 placeholder, 8 leadingIcon, 9 trailingIcon, 15 keyboardOptions,
// 16 keyboardActions, 17 singleLine, 18 maxLines, 19 minLines, 21 shape, 22 colors). Slots arrive as
// Function2<Composer, Int, *>.
private val outlinedTextFieldContent: @Composable (
    String, (String) -> Unit, Modifier, Boolean, TextStyle?, ((Composer, Int) -> Any?)?, ((Composer, Int) -> Any?)?,
    ((Composer, Int) -> Any?)?, ((Composer, Int) -> Any?)?, KeyboardOptions, KeyboardActions, Boolean, Int, Int, Shape?,
    TextFieldColors?,
) -> Unit = { value, onValueChange, modifier, enabled, textStyle, label, placeholder, leadingIcon, trailingIcon,
        keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape, colors ->
    OutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = modifier, enabled = enabled,
        textStyle = textStyle ?: LocalTextStyle.current,
        label = label?.let { slot -> { slot(currentComposer, 0) } },
        placeholder = placeholder?.let { slot -> { slot(currentComposer, 0) } },
        leadingIcon = leadingIcon?.let { slot -> { slot(currentComposer, 0) } },
        trailingIcon = trailingIcon?.let { slot -> { slot(currentComposer, 0) } },
        keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, singleLine = singleLine,
        maxLines = maxLines, minLines = minLines, shape = shape ?: OutlinedTextFieldDefaults.shape,
        colors = colors ?: OutlinedTextFieldDefaults.colors(),
    )
}

@JvmName("OutlinedTextField")
fun OutlinedTextField(
    value: String?, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, textStyle: TextStyle?,
    label: ((Composer, Int) -> Any?)?, placeholder: ((Composer, Int) -> Any?)?, leadingIcon: ((Composer, Int) -> Any?)?,
    trailingIcon: ((Composer, Int) -> Any?)?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
    singleLine: Boolean, maxLines: Int, minLines: Int, shape: Shape?, colors: TextFieldColors?, composer: Composer,
    changed: Int, changed1: Int, default: Int,
) {
    (outlinedTextFieldContent as ComposableLambda).invoke(
        value ?: "", onValueChange, if (default and 4 != 0 || modifier == null) Modifier else modifier,
        if (default and 8 != 0) true else enabled, if (default and 32 != 0) null else textStyle,
        if (default and 64 != 0) null else label, if (default and 128 != 0) null else placeholder,
        if (default and 256 != 0) null else leadingIcon, if (default and 512 != 0) null else trailingIcon,
        if (default and 32768 != 0 || keyboardOptions == null) KeyboardOptions.Default else keyboardOptions,
        if (default and 65536 != 0 || keyboardActions == null) KeyboardActions.Default else keyboardActions,
        if (default and 131072 != 0) false else singleLine,
        if (default and 262144 != 0) (if (singleLine) 1 else Int.MAX_VALUE) else maxLines,
        if (default and 524288 != 0) 1 else minLines, if (default and 2097152 != 0) null else shape,
        if (default and 4194304 != 0) null else colors,
        composer, 0, 0,
    )
}

// MaterialTheme (MaterialThemeKt#MaterialTheme(ColorScheme, Shapes, Typography, Function2)): default
// bits 0 colorScheme, 1 shapes, 2 typography take the current theme's values. The content arrives
// as a Function2<Composer, Int, *>.
private val materialThemeContent: @Composable (ColorScheme?, Shapes?, Typography?, (Composer, Int) -> Any?) -> Unit =
    { colorScheme, shapes, typography, content ->
        MaterialTheme(
            colorScheme = colorScheme ?: MaterialTheme.colorScheme, shapes = shapes ?: MaterialTheme.shapes,
            typography = typography ?: MaterialTheme.typography,
        ) { content(currentComposer, 0) }
    }

@JvmName("MaterialTheme")
fun MaterialTheme(
    colorScheme: ColorScheme?, shapes: Shapes?, typography: Typography?, content: (Composer, Int) -> Any?,
    composer: Composer, changed: Int, default: Int,
) {
    (materialThemeContent as ComposableLambda).invoke(
        if (default and 1 != 0) null else colorScheme, if (default and 2 != 0) null else shapes,
        if (default and 4 != 0) null else typography, content, composer, 0,
    )
}

private val shapesContent: @Composable (Array<Any?>) -> Unit =
    { result -> result[0] = androidx.compose.material3.MaterialTheme.shapes }

/** MaterialTheme.shapes (the value of the internal LocalShapes) for a caller holding a composer. */
@JvmName("shapes")
fun shapes(composer: Composer): androidx.compose.material3.Shapes {
    val result = arrayOfNulls<Any?>(1)
    (shapesContent as ComposableLambda).invoke(result, composer, 0)
    return result[0] as androidx.compose.material3.Shapes
}


// Button (ButtonKt#Button, the filled button): most of the app's calls pass onClick, modifier,
// enabled and the content (R8 dropped the style slots, contentPadding and interactionSource; default
// bit 1 = modifier, 2 = enabled); ClockPanelLambda's passes the style slots too (bit 3 shape,
// 4 colors, 5 elevation, 6 border, 7 contentPadding). A null slot takes the Button's own default.
// The content slot arrives as a Function3<RowScope, Composer, Int, *>.
private val buttonContent: @Composable (
    () -> Unit, Modifier, Boolean, Shape?, ButtonColors?, ButtonElevation?, BorderStroke?, PaddingValues?,
    (RowScope, Composer, Int) -> Any?,
) -> Unit =
    { onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content ->
        androidx.compose.material3.Button(
            onClick = onClick, modifier = modifier, enabled = enabled, shape = shape ?: ButtonDefaults.shape,
            colors = colors ?: ButtonDefaults.buttonColors(), elevation = elevation ?: ButtonDefaults.buttonElevation(),
            border = border, contentPadding = contentPadding ?: ButtonDefaults.ContentPadding,
        ) {
            content(this, currentComposer, 0)
        }
    }

@JvmName("Button")
fun Button(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, content: (RowScope, Composer, Int) -> Any?,
    composer: Composer, changed: Int, default: Int,
) = Button(onClick, modifier, enabled, null, null, null, null, null, content, composer, changed, default or 248)

@JvmName("Button")
fun Button(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
    elevation: ButtonElevation?, border: BorderStroke?, contentPadding: PaddingValues?,
    content: (RowScope, Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int,
) {
    (buttonContent as ComposableLambda).invoke(
        onClick, if (default and 2 != 0 || modifier == null) Modifier else modifier,
        if (default and 4 != 0) true else enabled, if (default and 8 != 0) null else shape,
        if (default and 16 != 0) null else colors, if (default and 32 != 0) null else elevation,
        if (default and 64 != 0) null else border, if (default and 128 != 0) null else contentPadding,
        content, composer, 0,
    )
}

/** ButtonColors#copy with packed colours (Color.Unspecified keeps that colour). */
fun ButtonColors.copy(containerColor: Long, contentColor: Long, disabledContainerColor: Long, disabledContentColor: Long): ButtonColors =
    copy(colorOf(containerColor), colorOf(contentColor), colorOf(disabledContainerColor), colorOf(disabledContentColor))


// Surface (SurfaceKt#Surface-T9BRK9s): R8 dropped `border` (always defaulted). The default mask keeps
// the real positions (bit 0 modifier, 1 shape, 2 color, 3 contentColor, 4 tonalElevation,
// 5 shadowElevation, 6 border). Colours arrive raw (Long); a null colour takes Surface's own default.
// The content slot arrives as a Function2<Composer, Int, *>.
private val surfaceContent: @Composable (Modifier, Shape, Color?, Color?, Dp, Dp, (Composer, Int) -> Any?) -> Unit =
    { modifier, shape, color, contentColor, tonalElevation, shadowElevation, content ->
        val surfaceColor = color ?: MaterialTheme.colorScheme.surface
        androidx.compose.material3.Surface(
            modifier = modifier, shape = shape, color = surfaceColor,
            contentColor = contentColor ?: androidx.compose.material3.contentColorFor(surfaceColor),
            tonalElevation = tonalElevation, shadowElevation = shadowElevation,
        ) { content(currentComposer, 0) }
    }

@JvmName("Surface")
fun Surface(
    modifier: Modifier?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
    content: (Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int,
) {
    (surfaceContent as ComposableLambda).invoke(
        if (default and 1 != 0 || modifier == null) Modifier else modifier,
        if (default and 2 != 0 || shape == null) androidx.compose.ui.graphics.RectangleShape else shape,
        if (default and 4 != 0) null else colorOf(color), if (default and 8 != 0) null else colorOf(contentColor),
        if (default and 16 != 0) Dp(0f) else Dp(tonalElevation), if (default and 32 != 0) Dp(0f) else Dp(shadowElevation),
        content, composer, 0,
    )
}

// PullToRefreshBox (material3 pulltorefresh): the app's calls pass null for state,
// contentAlignment and indicator, which then take the real defaults (a remembered state, TopStart,
// the default indicator at the top centre). Slots arrive as Function3<BoxScope, Composer, Int, *>.
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
private val pullToRefreshBoxContent: @Composable (
    Boolean, () -> Unit, Modifier, androidx.compose.material3.pulltorefresh.PullToRefreshState?,
    androidx.compose.ui.Alignment?, ((androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Any?)?,
    (androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Any?,
) -> Unit = { isRefreshing, onRefresh, modifier, state, contentAlignment, indicator, content ->
    val shown = state ?: androidx.compose.material3.pulltorefresh.rememberPullToRefreshState()
    androidx.compose.material3.pulltorefresh.PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = shown,
        contentAlignment = contentAlignment ?: androidx.compose.ui.Alignment.TopStart,
        indicator = if (indicator != null) {
            { indicator(this, currentComposer, 0) }
        } else {
            {
                androidx.compose.material3.pulltorefresh.PullToRefreshDefaults.Indicator(
                    state = shown, isRefreshing = isRefreshing,
                    modifier = Modifier.align(androidx.compose.ui.Alignment.TopCenter),
                )
            }
        },
        content = { content(this, currentComposer, 0) },
    )
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@JvmName("PullToRefreshBox")
fun PullToRefreshBox(
    isRefreshing: Boolean, onRefresh: () -> Unit, modifier: Modifier?,
    state: androidx.compose.material3.pulltorefresh.PullToRefreshState?, contentAlignment: androidx.compose.ui.Alignment?,
    indicator: ((androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Any?)?,
    content: (androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Any?,
    composer: Composer, changed: Int,
) {
    (pullToRefreshBoxContent as ComposableLambda).invoke(
        isRefreshing, onRefresh, modifier ?: Modifier, state, contentAlignment, indicator, content, composer, 0,
    )
}

/** material3's LocalTypography (TypographyKt#getLocalTypography; Kotlin-internal), read with composer.consume. */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
val LocalTypography: ProvidableCompositionLocal<androidx.compose.material3.Typography>
    get() = androidx.compose.material3.LocalTypography


// Checkbox (CheckboxKt#Checkbox): the app's calls pass checked, onCheckedChange, enabled and colors;
// R8 dropped modifier and interactionSource. A null colors takes CheckboxDefaults.colors().
private val checkboxContent: @Composable (Boolean, ((Boolean) -> Unit)?, Boolean, androidx.compose.material3.CheckboxColors?) -> Unit =
    { checked, onCheckedChange, enabled, colors ->
        androidx.compose.material3.Checkbox(
            checked = checked, onCheckedChange = onCheckedChange, enabled = enabled,
            colors = colors ?: androidx.compose.material3.CheckboxDefaults.colors(),
        )
    }

@JvmName("Checkbox")
fun Checkbox(
    checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, enabled: Boolean,
    colors: androidx.compose.material3.CheckboxColors?, composer: Composer, changed: Int,
) {
    (checkboxContent as ComposableLambda).invoke(checked, onCheckedChange, enabled, colors, composer, 0)
}

// RadioButton (RadioButtonKt#RadioButton): the app's calls pass selected, onClick, enabled and colors;
// R8 dropped modifier, interactionSource and the default mask. Every call passes the placeholders
// false / null for the defaulted enabled and colors, so those take RadioButton's own defaults.
private val radioButtonContent: @Composable (Boolean, (() -> Unit)?) -> Unit =
    { selected, onClick -> androidx.compose.material3.RadioButton(selected = selected, onClick = onClick) }

@JvmName("RadioButton")
fun RadioButton(
    selected: Boolean, onClick: (() -> Unit)?, enabled: Boolean, colors: androidx.compose.material3.RadioButtonColors?,
    composer: Composer, changed: Int,
) {
    (radioButtonContent as ComposableLambda).invoke(selected, onClick, composer, 0)
}

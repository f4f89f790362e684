// Adapters for the app's calls into Compose foundation members that Java (or Kotlin with an explicit
// composer) can't call by name: mangled, internal, inline or composable. Each forwards to the real API.
@file:JvmName("FoundationCalls")
package app.compose

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** PaddingValues(start, top, end, bottom) with raw dp floats (PaddingKt#PaddingValues-a9UjIt4). */
@JvmName("PaddingValues")
fun PaddingValues(start: Float, top: Float, end: Float, bottom: Float): androidx.compose.foundation.layout.PaddingValues =
    androidx.compose.foundation.layout.PaddingValues(
        androidx.compose.ui.unit.Dp(start), androidx.compose.ui.unit.Dp(top),
        androidx.compose.ui.unit.Dp(end), androidx.compose.ui.unit.Dp(bottom),
    )

/** Arrangement.spacedBy(space) with a raw dp float (Arrangement#spacedBy-0680j_4). */
@JvmName("spacedBy")
fun spacedBy(space: Float): androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical =
    androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(space))

/** GridCells.Adaptive(minSize) with a raw dp float (its constructor takes a Dp, which Java can't pass). */
@JvmName("adaptiveCells")
fun adaptiveCells(minSize: Float): GridCells = GridCells.Adaptive(Dp(minSize))

/** Stands for "overscrollEffect left at its default" (rememberOverscrollEffect(), a composable call). */
private object DefaultOverscroll

// LazyColumn (LazyDslKt#LazyColumn): the app's calls leave out reverseLayout (R8 dropped it); the
// default mask keeps the real 10-param positions (bit 1 state, 2 contentPadding, 3 reverseLayout,
// 4 verticalArrangement, 5 horizontalAlignment, 6 flingBehavior, 7 userScrollEnabled, 8 overscrollEffect).
private val lazyColumnContent: @Composable (
    Modifier, LazyListState?, PaddingValues?, Arrangement.Vertical?, Alignment.Horizontal?, FlingBehavior?, Boolean,
    Any?, (LazyListScope) -> Unit,
) -> Unit = { modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior,
        userScrollEnabled, overscrollEffect, content ->
    LazyColumn(
        modifier = modifier,
        state = state ?: rememberLazyListState(),
        contentPadding = contentPadding ?: PaddingValues(0.dp),
        reverseLayout = false,
        verticalArrangement = verticalArrangement ?: Arrangement.Top,
        horizontalAlignment = horizontalAlignment ?: Alignment.Start,
        flingBehavior = flingBehavior ?: ScrollableDefaults.flingBehavior(),
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = if (overscrollEffect === DefaultOverscroll) rememberOverscrollEffect() else overscrollEffect as OverscrollEffect?,
        content = content,
    )
}

@JvmName("LazyColumn")
fun LazyColumn(
    modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, verticalArrangement: Arrangement.Vertical?,
    horizontalAlignment: Alignment.Horizontal?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
    overscrollEffect: OverscrollEffect?, content: (LazyListScope) -> Unit, composer: Composer, changed: Int, default: Int,
) {
    (lazyColumnContent as ComposableLambda).invoke(
        if (default and 1 != 0 || modifier == null) Modifier else modifier, if (default and 2 != 0) null else state,
        if (default and 4 != 0) null else contentPadding, if (default and 16 != 0) null else verticalArrangement,
        if (default and 32 != 0) null else horizontalAlignment, if (default and 64 != 0) null else flingBehavior,
        if (default and 128 != 0) true else userScrollEnabled,
        if (default and 256 != 0) DefaultOverscroll else overscrollEffect, content, composer, 0,
    )
}

// LazyRow (LazyDslKt#LazyRow): as LazyColumn, with horizontalArrangement (bit 4) and verticalAlignment (bit 5).
private val lazyRowContent: @Composable (
    Modifier, LazyListState?, PaddingValues?, Arrangement.Horizontal?, Alignment.Vertical?, FlingBehavior?, Boolean,
    Any?, (LazyListScope) -> Unit,
) -> Unit = { modifier, state, contentPadding, horizontalArrangement, verticalAlignment, flingBehavior,
        userScrollEnabled, overscrollEffect, content ->
    LazyRow(
        modifier = modifier,
        state = state ?: rememberLazyListState(),
        contentPadding = contentPadding ?: PaddingValues(0.dp),
        reverseLayout = false,
        horizontalArrangement = horizontalArrangement ?: Arrangement.Start,
        verticalAlignment = verticalAlignment ?: Alignment.Top,
        flingBehavior = flingBehavior ?: ScrollableDefaults.flingBehavior(),
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = if (overscrollEffect === DefaultOverscroll) rememberOverscrollEffect() else overscrollEffect as OverscrollEffect?,
        content = content,
    )
}

@JvmName("LazyRow")
fun LazyRow(
    modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues?, horizontalArrangement: Arrangement.Horizontal?,
    verticalAlignment: Alignment.Vertical?, flingBehavior: FlingBehavior?, userScrollEnabled: Boolean,
    overscrollEffect: OverscrollEffect?, content: (LazyListScope) -> Unit, composer: Composer, changed: Int, default: Int,
) {
    (lazyRowContent as ComposableLambda).invoke(
        if (default and 1 != 0 || modifier == null) Modifier else modifier, if (default and 2 != 0) null else state,
        if (default and 4 != 0) null else contentPadding, if (default and 16 != 0) null else horizontalArrangement,
        if (default and 32 != 0) null else verticalAlignment, if (default and 64 != 0) null else flingBehavior,
        if (default and 128 != 0) true else userScrollEnabled,
        if (default and 256 != 0) DefaultOverscroll else overscrollEffect, content, composer, 0,
    )
}

// LazyVerticalGrid (LazyGridDslKt#LazyVerticalGrid): the app's calls leave out reverseLayout; the
// default mask keeps the real 11-param positions (bit 1 modifier, 2 state, 3 contentPadding,
// 4 reverseLayout, 5 verticalArrangement, 6 horizontalArrangement, 7 flingBehavior,
// 8 userScrollEnabled, 9 overscrollEffect).
private val lazyVerticalGridContent: @Composable (
    GridCells, Modifier, LazyGridState?, PaddingValues?, Arrangement.Vertical?, Arrangement.Horizontal?, FlingBehavior?,
    Boolean, OverscrollEffect?, (LazyGridScope) -> Unit, Int,
) -> Unit = { columns, modifier, state, contentPadding, verticalArrangement, horizontalArrangement, flingBehavior,
        userScrollEnabled, overscrollEffect, content, default ->
    LazyVerticalGrid(
        columns = columns,
        modifier = modifier,
        state = state ?: rememberLazyGridState(),
        contentPadding = contentPadding ?: PaddingValues(0.dp),
        reverseLayout = false,
        verticalArrangement = verticalArrangement ?: Arrangement.Top,
        horizontalArrangement = horizontalArrangement ?: Arrangement.Start,
        flingBehavior = flingBehavior ?: ScrollableDefaults.flingBehavior(),
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = if (default and 512 != 0) rememberOverscrollEffect() else overscrollEffect,
        content = content,
    )
}

@JvmName("LazyVerticalGrid")
fun LazyVerticalGrid(
    columns: GridCells, modifier: Modifier?, state: LazyGridState?, contentPadding: PaddingValues?,
    verticalArrangement: Arrangement.Vertical?, horizontalArrangement: Arrangement.Horizontal?, flingBehavior: FlingBehavior?,
    userScrollEnabled: Boolean, overscrollEffect: OverscrollEffect?, content: (LazyGridScope) -> Unit, composer: Composer,
    changed: Int, default: Int,
) {
    (lazyVerticalGridContent as ComposableLambda).invoke(
        columns, if (default and 2 != 0 || modifier == null) Modifier else modifier, if (default and 4 != 0) null else state,
        if (default and 8 != 0) null else contentPadding, if (default and 32 != 0) null else verticalArrangement,
        if (default and 64 != 0) null else horizontalArrangement, if (default and 128 != 0) null else flingBehavior,
        if (default and 256 != 0) true else userScrollEnabled, overscrollEffect, content, default,
        composer, 0, 0,
    )
}

private val spacerContent: @Composable (Modifier) -> Unit = { modifier -> Spacer(modifier) }

/** Spacer(modifier) (SpacerKt#Spacer); the obfuscated calls pass (composer, modifier): put right at the call. */
@JvmName("Spacer")
fun Spacer(modifier: Modifier, composer: Composer, changed: Int) {
    (spacerContent as ComposableLambda).invoke(modifier, composer, 0)
}

private val boxContent: @Composable (Modifier) -> Unit = { modifier -> Box(modifier) }

/** The content-less Box(modifier) (BoxKt#Box(Modifier, Composer, int)). */
@JvmName("Box")
fun Box(modifier: Modifier, composer: Composer, changed: Int) {
    (boxContent as ComposableLambda).invoke(modifier, composer, 0)
}

private val boxWithConstraintsContent: @Composable (
    Modifier, Alignment, Boolean, (BoxWithConstraintsScope, Composer, Int) -> Any?,
) -> Unit = { modifier, contentAlignment, propagateMinConstraints, content ->
    BoxWithConstraints(modifier, contentAlignment, propagateMinConstraints) { content(this, currentComposer, 0) }
}

/**
 * BoxWithConstraints(modifier, contentAlignment, propagateMinConstraints, content)
 * (BoxWithConstraintsKt); default bit 0 = modifier, 1 = contentAlignment, 2 = propagateMinConstraints.
 * The content arrives as a Function3<BoxWithConstraintsScope, Composer, Int, *>.
 */
@JvmName("BoxWithConstraints")
fun BoxWithConstraints(
    modifier: Modifier?, contentAlignment: Alignment?, propagateMinConstraints: Boolean,
    content: (BoxWithConstraintsScope, Composer, Int) -> Any?, composer: Composer, changed: Int, default: Int,
) {
    (boxWithConstraintsContent as ComposableLambda).invoke(
        if (default and 1 != 0 || modifier == null) Modifier else modifier,
        if (default and 2 != 0 || contentAlignment == null) Alignment.TopStart else contentAlignment,
        if (default and 4 != 0) false else propagateMinConstraints, content, composer, 0,
    )
}

/** BoxKt#maybeCachedBoxMeasurePolicy (@PublishedApi internal): the measure policy an inlined Box computes. */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@JvmName("maybeCachedBoxMeasurePolicy")
fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
    androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

/** RowScopeInstance.INSTANCE (a Kotlin-internal object): the RowScope of an inlined Row, for weight(). */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
val RowScopeInstance: RowScope
    get() = androidx.compose.foundation.layout.RowScopeInstance

/** ColumnScopeInstance.INSTANCE (a Kotlin-internal object): the ColumnScope of an inlined Column, for weight(). */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
val ColumnScopeInstance: androidx.compose.foundation.layout.ColumnScope
    get() = androidx.compose.foundation.layout.ColumnScopeInstance

/** BoxScopeInstance.INSTANCE (a Kotlin-internal object): the BoxScope of an inlined Box, for align(). */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
val BoxScopeInstance: BoxScope
    get() = androidx.compose.foundation.layout.BoxScopeInstance

private val rememberScrollStateContent: @Composable (Array<Any?>) -> Unit =
    { result -> result[0] = androidx.compose.foundation.rememberScrollState() }

/** rememberScrollState() (ScrollKt#rememberScrollState; R8 dropped initial, changed and default). */
@JvmName("rememberScrollState")
fun rememberScrollState(composer: Composer): ScrollState {
    val result = arrayOfNulls<Any?>(1)
    (rememberScrollStateContent as ComposableLambda).invoke(result, composer, 0)
    return result[0] as ScrollState
}

/** BoxKt#maybeCachedBoxMeasurePolicy, the measure policy an inlined Box computes (Kotlin-internal). */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@JvmName("boxMeasurePolicy")
fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
    androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)


private val imageContent: @Composable (androidx.compose.ui.graphics.ImageBitmap, String?, Modifier, androidx.compose.ui.layout.ContentScale) -> Unit =
    { bitmap, contentDescription, modifier, contentScale ->
        androidx.compose.foundation.Image(bitmap, contentDescription, modifier, contentScale = contentScale)
    }

/**
 * Image(bitmap, contentDescription, modifier, contentScale) (ImageKt#Image, ImageBitmap form): R8
 * dropped alignment; the default mask keeps the real positions (bit 2 modifier, 4 contentScale; the
 * alignment, alpha, colorFilter and filterQuality take Image's own defaults).
 */
@JvmName("Image")
fun Image(
    bitmap: androidx.compose.ui.graphics.ImageBitmap, contentDescription: String?, modifier: Modifier?,
    contentScale: androidx.compose.ui.layout.ContentScale?, composer: Composer, changed: Int, default: Int,
) {
    (imageContent as ComposableLambda).invoke(
        bitmap, contentDescription, if (default and 4 != 0 || modifier == null) Modifier else modifier,
        if (default and 16 != 0 || contentScale == null) androidx.compose.ui.layout.ContentScale.Fit else contentScale,
        composer, 0,
    )
}

// Modifier.padding(horizontal, vertical) and Modifier.widthIn(min, max) (PaddingKt / SizeKt, mangled);
// bit 1 of default leaves out the first value, bit 2 the second.
@JvmName("padding")
fun padding(modifier: Modifier, horizontal: Float, vertical: Float, default: Int): Modifier =
    modifier.padding(if (default and 1 != 0) 0.dp else horizontal.dp, if (default and 2 != 0) 0.dp else vertical.dp)

@JvmName("widthIn")
fun widthIn(modifier: Modifier, min: Float, max: Float, default: Int): Modifier =
    modifier.widthIn(if (default and 1 != 0) Dp.Unspecified else min.dp, if (default and 2 != 0) Dp.Unspecified else max.dp)

// Modifier.padding(start, top, end, bottom) and Modifier.heightIn(min, max) (PaddingKt / SizeKt, mangled);
// bit 1 of default leaves out the first value, bit 2 the second, and so on.
@JvmName("padding")
fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int): Modifier =
    modifier.padding(
        if (default and 1 != 0) 0.dp else start.dp, if (default and 2 != 0) 0.dp else top.dp,
        if (default and 4 != 0) 0.dp else end.dp, if (default and 8 != 0) 0.dp else bottom.dp,
    )

@JvmName("heightIn")
fun heightIn(modifier: Modifier, min: Float, max: Float, default: Int): Modifier =
    modifier.heightIn(if (default and 1 != 0) Dp.Unspecified else min.dp, if (default and 2 != 0) Dp.Unspecified else max.dp)

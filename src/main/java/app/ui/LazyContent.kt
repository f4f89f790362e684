package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

// Item content of the lazy lists and grids built by the kind-switch lambdas of this package. The
// content comes from composableLambdaInstance, whose object Kotlin can't cast to a composable
// function type (a function-type cast checks the arity and the lambda object reports 2), so each
// helper calls it through ComposableLambda with the item's scope (and index) and the composer.

internal fun lazyItemContent(content: ComposableLambda): @Composable LazyItemScope.() -> Unit =
    { content.invoke(this, currentComposer, 0) }

internal fun lazyItemsContent(content: ComposableLambda): @Composable LazyItemScope.(Int) -> Unit =
    { index -> content.invoke(this, index, currentComposer, 0) }

internal fun lazyGridItemContent(content: ComposableLambda): @Composable LazyGridItemScope.() -> Unit =
    { content.invoke(this, currentComposer, 0) }

internal fun lazyGridItemsContent(content: ComposableLambda): @Composable LazyGridItemScope.(Int) -> Unit =
    { index -> content.invoke(this, index, currentComposer, 0) }

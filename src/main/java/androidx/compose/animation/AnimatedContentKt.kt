/*
 * Renders animated content for a nullable Int state. animateContent turns the target into a
 * Transition and hands it to animateContentItems. That function keeps an observable list of the
 * states on screen and a map from each state to its composable slot, and rebuilds both from the
 * transition's current and target states on every recomposition. Each slot runs AnimatedVisibility
 * against the transition and drops its state from the list when it leaves composition, so outgoing
 * content stays until its exit finishes. A Layout then draws the slots in list order under a
 * size-animating modifier.
 */
package androidx.compose.animation

import androidx.collection.MutableScatterMap
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.createDeferredAnimation
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntSize
import app.collections.ObservableList
import app.ui2.TvScreens

const val NoFlags: Int = 0

/**
 * Packs Int.MIN_VALUE into both the high and the low 32 bits, giving 0x8000000080000000.
 */
const val DefaultPacked: Long =
    (Int.MIN_VALUE.toLong() and 0xffffffffL) or (Int.MIN_VALUE.toLong() shl 32)

@Composable
fun animateContent(
    targetState: Int?,
    modifier: Modifier,
    transitionSpec: AnimatedContentTransitionScope<Int?>.() -> ContentTransform,
    contentAlignment: Alignment,
    label: String,
    contentKey: (Int?) -> Any?
) {
    // The alignment and key parameters are not read; fixed defaults apply.
    val transition = updateTransition(
        targetState = targetState,
        label = label
    )
    // Passing the state itself as the key means two states share a slot only when they are equal.
    animateContentItems(
        transition = transition,
        modifier = modifier,
        transitionSpec = transitionSpec,
        contentKey = { it }
    )
}

@Composable
fun animateContentItems(
    transition: Transition<Int?>,
    modifier: Modifier,
    transitionSpec: AnimatedContentTransitionScope<Int?>.() -> ContentTransform,
    contentKey: (Int?) -> Any?
) {
    val layoutDirection = LocalLayoutDirection.current
    // Keyed on the transition, so a new Transition gets a fresh scope, list and map, while the
    // layout direction is captured only when the scope is created.
    val rootScope = remember(transition) {
        AnimatedContentTransitionScopeImpl(transition, Alignment.TopStart, layoutDirection)
    }
    val currentlyVisible = remember(transition) {
        ObservableList<Int?>().apply { addAll(listOf(transition.currentState)) }
    }
    val contentMap = remember(transition) {
        MutableScatterMap<Int?, @Composable () -> Unit>()
    }
    // The list must always hold the current state; if it is missing, the list is reset to that one
    // state.
    if (!currentlyVisible.contains(transition.currentState)) {
        currentlyVisible.clear()
        currentlyVisible.add(transition.currentState)
    }
    // Once the transition has settled, the list collapses to the current state alone, and the
    // cleared map is rebuilt by the block further down.
    if (transition.currentState == transition.targetState) {
        if (currentlyVisible.size != 1 || currentlyVisible[0] != transition.currentState) {
            currentlyVisible.clear()
            currentlyVisible.add(transition.currentState)
        }
        if (contentMap.size != 1 || contentMap.containsKey(transition.currentState)) {
            contentMap.clear()
        }
    }
    if (transition.currentState != transition.targetState &&
        !currentlyVisible.contains(transition.targetState)
    ) {
        // Replace the entry with the same key, or add the new target state.
        val id = currentlyVisible.indexOfFirst { contentKey(it) == contentKey(transition.targetState) }
        if (id == -1) {
            currentlyVisible.add(transition.targetState)
        } else {
            currentlyVisible[id] = transition.targetState
        }
    }
    // The map is rebuilt only when the current or target state lacks a slot, with one lambda for
    // each listed state, each capturing its own state.
    if (!contentMap.containsKey(transition.targetState) || !contentMap.containsKey(transition.currentState)) {
        contentMap.clear()
        for (i in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[i]
            contentMap[stateForContent] = {
                val specOnEnter = remember { rootScope.transitionSpec() }
                transition.AnimatedVisibility(
                    visible = { it == stateForContent },
                    enter = specOnEnter.targetContentEnter,
                    exit = specOnEnter.initialContentExit
                ) {
                    // When this slot leaves composition, its state is taken off the list, which
                    // ends the outgoing entry after its exit animation.
                    DisposableEffect(this) {
                        onDispose { currentlyVisible.remove(stateForContent) }
                    }
                    TvScreens.stateContent(this, stateForContent)
                }
            }
        }
    }
    // The transform is recomputed for each new initial-to-target segment, not on every
    // recomposition.
    val contentTransform = remember(rootScope, transition.segment) { rootScope.transitionSpec() }
    val shouldAnimateSize = remember(rootScope) { mutableStateOf(false) }
    val sizeTransform = rememberUpdatedState(contentTransform.sizeTransform)
    // The flag turns on only while animating with a non-null size transform; if the transform is
    // null mid-transition, the flag keeps its earlier value.
    if (rootScope.transition.currentState == rootScope.transition.targetState) {
        shouldAnimateSize.value = false
    } else if (sizeTransform.value != null) {
        shouldAnimateSize.value = true
    }
    var sizeModifier: Modifier = Modifier
    val sizeAnimation = if (shouldAnimateSize.value) {
        // The deferred size animation exists only while the flag is on; content is clipped unless
        // the size transform sets clip to false.
        val animation = rootScope.transition.createDeferredAnimation(IntSize.VectorConverter)
        sizeModifier = remember(animation) {
            if (sizeTransform.value?.clip == false) Modifier else Modifier.clipToBounds()
        }
        animation
    } else {
        null
    }
    // The order is the caller's modifier first, then the optional clip, then the size element fed
    // with the animation, or with null when size is not animated.
    val contentModifier = modifier.then(
        sizeModifier.then(
            AnimatedContentTransitionScopeImpl.SizeModifierElement(sizeAnimation, sizeTransform, rootScope)
        )
    )
    val measurePolicy = remember { AnimatedContentMeasurePolicy(rootScope) }
    Layout(
        content = {
            for (i in 0 until currentlyVisible.size) {
                val stateForContent = currentlyVisible[i]
                // Wrapping each slot in key() ties its composition identity to the content key, so
                // reordering the list keeps each slot's state; a state with no map entry emits
                // nothing.
                key(contentKey(stateForContent)) {
                    contentMap[stateForContent]?.invoke()
                }
            }
        },
        modifier = contentModifier,
        measurePolicy = measurePolicy
    )
}

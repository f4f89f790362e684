// Stand-in for coil3-gif's ImageRequestsKt (coil-gif is Android-only): the extras keys of animated images.
package coil3.gif

import coil3.Extras

// -2: no repeat count was set, the drawable keeps its own.
private val repeatCountKey = Extras.Key(-2)
private val animatedTransformationKey = Extras.Key<AnimatedTransformation?>(null)
private val animationStartCallbackKey = Extras.Key<(() -> Unit)?>(null)
private val animationEndCallbackKey = Extras.Key<(() -> Unit)?>(null)

val Extras.Key.Companion.repeatCount: Extras.Key<Int> get() = repeatCountKey
val Extras.Key.Companion.animatedTransformation: Extras.Key<AnimatedTransformation?> get() = animatedTransformationKey
val Extras.Key.Companion.animationStartCallback: Extras.Key<(() -> Unit)?> get() = animationStartCallbackKey
val Extras.Key.Companion.animationEndCallback: Extras.Key<(() -> Unit)?> get() = animationEndCallbackKey

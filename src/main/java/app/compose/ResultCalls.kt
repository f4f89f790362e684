// Adapter for the app's Java coroutine frames: kotlin.Result's box-impl, which Java can't name.
@file:JvmName("ResultCalls")
package app.compose

/** The kotlin.Result holding [outcome]: a value, or a failure made by ResultKt.createFailure. */
fun boxResult(outcome: Any?): Any = Result.success(outcome)

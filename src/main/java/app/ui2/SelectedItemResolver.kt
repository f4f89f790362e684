/*
 * A coroutine body that syncs menu selection state to a target id. It picks the group to show,
 * stores its name in groupName and stores the target's position in indexState. It also resets
 * currentId when that id is not among the visible sections. It only writes these three states and
 * never suspends.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package app.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui2.FeedSection
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class SelectedItemResolver(
    val groups: List<MenuGroup<FeedSection>>,
    val visibleSections: ArrayList<FeedSection>,
    val groupName: MutableState<String?>,
    val targetId: String,
    val indexState: MutableIntState,
    val currentId: MutableState<String?>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    override fun create(o: Any?, c: Continuation<*>): Continuation<Unit> {
        val indexState = this.indexState
        val currentId = this.currentId
        // Builds a fresh copy with the same inputs bound to the given continuation, so each launch
        // starts a new run.
        return SelectedItemResolver(groups, visibleSections, groupName, targetId, indexState, currentId, c as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        val resolver = create(scope, o1 as Continuation<*>) as SelectedItemResolver
        val unit = Unit
        // The body runs straight through without suspending, so invoke finishes it before
        // returning.
        resolver.invokeSuspend(Result.success(unit))
        return unit
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        o.throwOnFailure()
        val list = this.groups
        val unit = Unit
        // With no groups nothing is changed.
        if (list.isEmpty()) {
            return unit
        }
        val targetId = this.targetId
        val groupName = this.groupName
        // Prefer the current group if it holds the target, then any group holding it
        var group: MenuGroup<FeedSection>? =
            list.firstOrNull { item -> item.key == groupName.value && item.items.any { it.key == targetId } }
        if (group == null) {
            group = list.firstOrNull { item -> item.items.any { it.key == targetId } }
            if (group == null) {
                // If no group holds the target, the group named by groupName is kept, else the
                // first group.
                group = list.firstOrNull { it.key == groupName.value } ?: list.first() as MenuGroup<FeedSection>
            }
        }
        val name = group.key
        val sections = group.items
        groupName.value = name
        var index = sections.indexOfFirst { it.key == targetId }
        // A target missing from the chosen group selects position 0.
        if (index < 0) index = 0
        indexState.intValue = index
        val currentId = this.currentId
        if (currentId.value == null || visibleSections.isEmpty() || visibleSections.any { it.key == currentId.value } == false) {
            // An empty group sets currentId to null.
            val section = sections.firstOrNull() as FeedSection?
            currentId.value = section?.key
        }
        return unit
    }
}

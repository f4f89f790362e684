package app.ui2

import app.ui2.FeedSection

/**
 * Picks the group and section for targetId, then writes groupName, the index state and currentId
 * to match.
 */
class SelectedItemResolver(
    val groups: List<SectionGroup>,
    val visibleSections: ArrayList<FeedSection>,
    val groupName: Q.W_2,
    val targetId: String,
    val indexState: Q.b0_2,
    val currentId: Q.W_2,
    continuation: M4.c_2?
) : O4.j_2(2, continuation), X4.e_2 {

    override fun i(c: M4.c_2?, o: Any?): M4.c_2 {
        val indexState = this.indexState
        val currentId = this.currentId
        return SelectedItemResolver(groups, visibleSections, groupName, targetId, indexState, currentId, c)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as h5.w_2
        val resolver = i(o1 as M4.c_2, scope) as SelectedItemResolver
        val unit = I4.n_2.a
        resolver.k(unit)
        return unit
    }

    override fun k(o: Any?): Any? {
        t0.c_2.C(o)
        val list = this.groups
        val unit = I4.n_2.a
        // With no groups, none of the states change.
        if (list.isEmpty()) {
            return unit
        }
        val targetId = this.targetId
        val groupName = this.groupName
        // Prefer the current group if it holds the target, then any group holding it
        var group: SectionGroup? =
            list.firstOrNull { item -> item.name == groupName.value && item.sections.any { it.id == targetId } }
        if (group == null) {
            group = list.firstOrNull { item -> item.sections.any { it.id == targetId } }
            if (group == null) {
                // When no group holds the target, the group with the current name is used, or else
                // g0 of the list.
                group = list.firstOrNull { it.name == groupName.value } ?: J4.o_2.g0(list) as SectionGroup
            }
        }
        val name = group.name
        val sections = group.sections
        groupName.value = name
        var index = sections.indexOfFirst { it.id == targetId }
        // If the chosen group lacks the target, the selection falls back to index 0.
        if (index < 0) index = 0
        SectionSelection.setIndex(index, indexState)
        val currentId = this.currentId
        // currentId is replaced when it is null, when there are no visible sections, or when it is
        // not among them. The replacement id may be null.
        if (currentId.value == null || visibleSections.isEmpty() || visibleSections.any { it.id == currentId.value } == false) {
            val section = J4.o_2.i0(sections) as FeedSection?
            currentId.value = section?.id
        }
        return unit
    }
}

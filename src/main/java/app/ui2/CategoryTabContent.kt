/*
 * Renders one category tab of a lazy list per invocation. For the given index it looks up the
 * category, builds a label with its item count, and emits ChannelSection.SectionItem. All data and
 * shared state come in through the constructor, so a single instance serves every index. Change
 * flags let an unchanged item skip its work.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.SearchCategory
import app.ui.CallbackAction

class CategoryTabContent(
    val categories: ArrayList<SearchCategory>,
    val movies: List<Any?>,
    val movieCounts: LinkedHashMap<SearchCategory, List<Any?>>,
    val searchActive: Boolean,
    val selectedCategory: SearchCategory,
    val featuredCategories: ArrayList<Any?>,
    val pendingQueries: ArrayList<Any?>,
    val pendingTags: ArrayList<Any?>,
    val focusRequester: FocusRequester,
    val selectedState: MutableState<Any?>,
    val tabState: MutableState<Any?>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    /**
     * Bits under mask 6 describe item (4 for changed, 2 for unchanged), and bits under 0x30
     * describe index (32 or 16). When the caller leaves a pair unset, composer.changed fills it
     * in.
     */
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changedIn: Int) {
        var changed = changedIn
        if ((changed and 6) == 0) changed = changed or if (composer.changed(item)) 4 else 2
        if ((changed and 0x30) == 0) changed = changed or if (composer.changed(index)) 32 else 16
        // The item is skipped only when the masked flags equal 146, meaning both are unchanged
        // with bit 0x80 set, and bit 1 does not force execution.
        if (composer.shouldExecute((changed and 0x93) != 146, changed and 1)) {
            val cat = categories[index]
            composer.startReplaceGroup(-1015728862)
            // MOVIES counts the movies list, while any other category must be present in
            // movieCounts or getValue throws. For example, 12 entries give "title (12)".
            val itemCount = (if (cat == SearchCategory.MOVIES) movies else movieCounts.getValue(cat)).size
            val label = "${cat.title} ($itemCount)"
            val isSelected = !searchActive && selectedCategory == cat
            val isFeatured = featuredCategories.firstOrNull() == cat
            // The focus requester is attached only to the first featured category, and only while
            // there are no pending queries or tags.
            val effectiveModifier: Modifier = if (isFeatured && pendingQueries.isEmpty() && pendingTags.isEmpty()) {
                Modifier.focusRequester(focusRequester)
            } else {
                Modifier
            }
            // Non-short-circuit or keeps all three changed calls running each time, in the same
            // order.
            val invalid = composer.changed(selectedState) or
                    composer.changed(cat.ordinal) or
                    composer.changed(tabState)
            // Composer.Empty marks the first composition, so the handler is created then and again
            // whenever any tracked input changed.
            var clickHandler = composer.rememberedValue()
            if (invalid || clickHandler === Composer.Empty) {
                clickHandler = CallbackAction(cat, selectedState, tabState, 5)
                composer.updateRememberedValue(clickHandler)
            }

            @Suppress("UNCHECKED_CAST")
            ChannelSection.SectionItem(label, isSelected, effectiveModifier, false, clickHandler as () -> Unit, composer, 0, 8)
            composer.endReplaceGroup()
        } else composer.skipToGroupEnd()
    }
}

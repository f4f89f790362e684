/*
 * Fills a lazy list with the home screen's sections in a fixed order: an optional week row, one
 * row per movieList entry, an optional sort row, then one row per seriesList, headers and tags
 * entry. invoke must receive a LazyListScope. Each items section gets a key function and a
 * content-type function built over the same list it counts.
 */
package app.ui2

import android.content.SharedPreferences
import androidx.compose.ui.focus.FocusRequester
import app.feed.SearchCategory
import app.ui.ListIndexLambda
import app.ui.lazyItemContent
import app.ui.lazyItemsContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

internal class HomeRowsContent(
    val filter: SearchCategory,
    val selectedState: MutableState<Any?>,
    val rowState: MutableState<Any?>,
    val sortMode: MutableState<Any?>,
    val prefs: SharedPreferences,
    val focusRequester: FocusRequester,
    val weekList: ArrayList<Any?>,
    val monthList: ArrayList<Any?>,
    val movieList: ArrayList<Any?>,
    val seriesList: ArrayList<Any?>,
    val tags: ArrayList<Any?>,
    val cache: LinkedHashMap<Any?, Any?>,
    val sortedItems: List<Any?>,
    headers: List<Any?>,
    val isSeries: Boolean,
) : Function1<Any?, Unit> {

    /**
     * headers is held as Any and cast back to List where its rows are built; the constructor only
     * accepts a List, so that cast holds.
     */
    val headers: Any = headers

    override operator fun invoke(p1: Any?) {
        val scope: LazyListScope = p1 as LazyListScope
        val streamCount: Int = this.weekList.size + this.monthList.size
        // The week row appears when the two lists together have an entry: sizes 0 and 3 give 3,
        // and both empty skip the row.
        if (streamCount > 0) {
            val item = WeekHighlightItem(
                streamCount,
                this.isSeries,
                this.focusRequester,
                this.selectedState,
                this.rowState
            )
            // Lazy list keys must be unique across all sections, so "week" and "sort" must differ
            // from every key the mappers below return.
            scope.item("week", content = lazyItemContent(composableLambdaInstance(-295910973, true, item)))
        }
        val source = ListIndexLambda2(13, ItemMapper(27), this.movieList)
        // The unchecked casts rely on movieList holding only SearchCategory values and on cache
        // mapping them to lists.
        @Suppress("UNCHECKED_CAST")
        val ad = CategoryTabContent(
            this.movieList as ArrayList<SearchCategory>,
            this.sortedItems,
            this.cache as LinkedHashMap<SearchCategory, List<Any?>>,
            this.isSeries,
            this.filter,
            this.movieList,
            this.weekList,
            this.monthList,
            this.focusRequester,
            this.selectedState,
            this.rowState
        )
        // Each items call passes count, key function, content-type function and row content in
        // that order, all built over the same list, so the count and the lookups stay in step.
        scope.items(
            this.movieList.size,
            source as (Int) -> Any,
            ListIndexLambda(9, this.movieList),
            lazyItemsContent(composableLambdaInstance(-632812321, true, ad))
        )
        // The sort row is offered only for the movies filter outside series mode, and only when
        // there are at least two sorted items; prefs and sortMode go to its content.
        if (!this.isSeries && this.filter === SearchCategory.MOVIES && this.sortedItems.size > 1) {
            val item = MultiContentLambda(3, this.prefs, this.sortMode)
            scope.item("sort", content = lazyItemContent(composableLambdaInstance(-1807013332, true, item)))
        }
        scope.items(
            this.seriesList.size,
            ListIndexLambda2(14, ItemMapper(28), this.seriesList) as (Int) -> Any,
            // The folder rows hold names: their content type is no channel's address (kind 10).
            ListIndexLambda(11, this.seriesList),
            lazyItemsContent(composableLambdaInstance(
                -632812321, true, ListItemLambda2(
                    this.seriesList,
                    this.cache,
                    this.filter,
                    this.sortedItems,
                    this.rowState
                )
            ))
        )
        val resources: Any = this.headers
        scope.items(
            (resources as List<*>).size,
            ListIndexLambda2(11, ItemMapper(29), resources) as (Int) -> Any,
            IndexedValueLambda(0, resources),
            lazyItemsContent(composableLambdaInstance(
                -632812321,
                true,
                ContentLambda4(2, resources, this.rowState)
            ))
        )
        scope.items(
            this.tags.size,
            ListIndexLambda2(12, TagMapper(0), this.tags) as (Int) -> Any,
            ListIndexLambda(8, this.tags),
            lazyItemsContent(composableLambdaInstance(
                -632812321,
                true,
                CategoryFilterPlaceholder(this.tags, this.rowState, 2)
            ))
        )
    }


}

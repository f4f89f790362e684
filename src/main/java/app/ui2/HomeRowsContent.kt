package app.ui2

import android.content.SharedPreferences
import androidx.compose.ui.focus.FocusRequester
import app.feed.SearchCategory
import app.ui.ListIndexLambda
import app.ui.state.ComposableLambda
import app.ui.state.LazyColumnScope
import app.ui.state.MutableState

/**
 * Fills the home column in a fixed order: week highlight, movies, optional sort control, series,
 * headers, tags.
 */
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
     * Kept as Any and cast back to List where it is used, so a value that is not a List fails
     * there.
     */
    val headers: Any = headers

    override operator fun invoke(p1: Any?) {
        val scope: LazyColumnScope = p1 as LazyColumnScope
        // The week highlight appears only when the week and month lists together hold something.
        // Its count is their sum, for example 3 + 2 gives 5.
        val streamCount: Int = this.weekList.size + this.monthList.size
        if (streamCount > 0) {
            val item = WeekHighlightItem(
                streamCount,
                this.isSeries,
                this.focusRequester,
                this.selectedState,
                this.rowState
            )
            scope.item("week", content = ComposableLambda(item, true, -295910973))
        }
        val source = ListIndexLambda2(13, ItemMapper(27), this.movieList)
        val ad = MovieRowItem(
            this.movieList,
            this.sortedItems,
            this.cache,
            this.isSeries,
            this.filter,
            this.movieList,
            this.weekList,
            this.monthList,
            this.focusRequester,
            this.selectedState,
            this.rowState
        )
        // The movie row count is read from movieList here. The list must not shrink while the
        // column is built, or item lookups run past its end.
        scope.items(
            this.movieList.size,
            source,
            ListIndexLambda(9, this.movieList),
            ComposableLambda(ad, true, -632812321)
        )
        // The sort control appears only for the movie filter outside series mode, and only with at
        // least two sorted items to reorder.
        if (!this.isSeries && this.filter === SearchCategory.MOVIES && this.sortedItems.size > 1) {
            val item = MultiLambda(3, this.prefs, this.sortMode)
            scope.item("sort", content = ComposableLambda(item, true, -1807013332))
        }
        scope.items(
            this.seriesList.size,
            ListIndexLambda2(14, ItemMapper(28), this.seriesList),
            ListIndexLambda(10, this.seriesList),
            ComposableLambda(
                ListItemLambda2(
                    this.seriesList,
                    this.cache,
                    this.filter,
                    this.sortedItems,
                    this.rowState
                ), true, -632812321
            )
        )
        val resources: Any = this.headers
        // An empty headers list adds no rows but still needs to be a List.
        scope.items(
            (resources as List<*>).size,
            ListIndexLambda2(11, ItemMapper(29), resources),
            IndexedValueLambda(0, resources),
            ComposableLambda(
                ContentLambda4(2, resources, this.rowState),
                true,
                -632812321
            )
        )
        scope.items(
            this.tags.size,
            ListIndexLambda2(12, TagMapper(0), this.tags),
            ListIndexLambda(8, this.tags),
            ComposableLambda(
                CategoryFilterPlaceholder(this.tags, this.rowState, 2),
                true,
                -632812321
            )
        )
    }


}

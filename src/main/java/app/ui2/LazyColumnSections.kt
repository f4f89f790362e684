/*
 * Builds a lazy list of a banner, a ForecastContent row and the items grouped into rows of columns
 * entries. columns must be above zero, because chunked rejects a size of zero or less.
 */
package app.ui2

import games.ForecastContent
import app.feed.NewsStory
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.lazyItemContent

internal class LazyColumnSections(
    val items: ArrayList<Any?>,
    val columns: Int,
    val isGrid: Boolean,
    val header: Function1<Any?, Any?>,
    val style: NewsStory,
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        val scope = p1 as LazyListScope
        scope.item(content = SettingsDialogKey.banner)
        scope.item(
            content = lazyItemContent(composableLambdaInstance(
                1628716443, true, ForecastContent(
                    this.isGrid,
                    this.header,
                    this.style,
                    5
                )
            ))
        )
        // For example, 7 items with columns 3 give rows of 3, 3 and 1, so three row items, none of
        // them keyed.
        for (row in this.items.chunked(this.columns)) {
            scope.item(content = lazyItemContent(composableLambdaInstance(
                -1086660513, true, ResultRowContent(
                    this.columns,
                    0,
                    row,
                    this.header
                ))))
        }
    }


}

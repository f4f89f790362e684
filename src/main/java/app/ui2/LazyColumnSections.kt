package app.ui2

import games.ForecastContent
import app.feed.NewsStory
import app.ui.state.ComposableLambda
import app.ui.state.LazyColumnScope

/**
 * Column layout: banner, forecast header, then items split into rows of columns entries each.
 */
internal class LazyColumnSections(
    val items: ArrayList<Any?>,
    val columns: Int,
    val isGrid: Boolean,
    val header: Function1<Any?, Any?>,
    val style: NewsStory,
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        val scope = p1 as LazyColumnScope
        scope.item(content = SettingsDialogKey.banner)
        scope.item(
            content = ComposableLambda(
                ForecastContent(
                    this.isGrid,
                    this.header,
                    this.style,
                    5
                ), true, 1628716443
            )
        )
        // For example, 10 items with 3 columns give 4 rows, the last holding one item. columns
        // must be positive, or chunked throws IllegalArgumentException.
        for (row in this.items.chunked(this.columns)) {
            scope.item(content = ComposableLambda(
                ResultRowContent(
                    this.columns,
                    0,
                    row,
                    this.header
                ), true, -1086660513))
        }
    }


}

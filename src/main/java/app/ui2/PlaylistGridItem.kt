package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.feed.Cam

/**
 * The grid item of one webcam of a group (the item content handed to composableLambdaInstance):
 * a video tile with the webcam's name and its [footer] line (e.g. where it is). The tile takes
 * focus through the requester kept under its key ("cam:" + id) in [itemMap]; OK selects the webcam
 * ([selection]) and hands it to [onItem]. [category] is the category the grid shows.
 */
class PlaylistItemContent(
    val cams: List<*>,
    val footer: (Cam) -> String,
    val onItem: Function1<*, *>,
    val category: MutableState<*>,
    val itemMap: Map<*, *>,
    val selection: MutableState<*>,
) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        (tileContent as ComposableLambda).invoke(this, cams[index] as Cam, composer, 0)
    }
}

@Suppress("UNCHECKED_CAST")
private val tileContent: @Composable (PlaylistItemContent, Cam) -> Unit = { content, cam ->
    val requester = content.itemMap["cam:" + cam.id] as FocusRequester?
    WebcamTiles.VideoTile(
        cam.name,
        content.footer(cam),
        "https://i.ytimg.com/vi/${cam.youtube}/mqdefault.jpg",
        if (requester != null) Modifier.focusRequester(requester) else Modifier,
        (content.selection.value as Cam?)?.id == cam.id,
    ) {
        (content.selection as MutableState<Any?>).value = cam
        (content.onItem as (Any?) -> Any?).invoke(cam)
    }
}

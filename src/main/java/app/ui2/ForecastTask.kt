/*
 * Packs several UI click actions into a single () -> Unit object so each one can be handed around
 * as a plain callback. Each instance stores a kind number plus five untyped slots, and invoke
 * casts those slots back to the types that kind expects. Kind 0 jumps to the favorites channel
 * group, kind 1 clears a set of Boolean flags and may flush a cache, and kind 2 plays a random
 * camera. Any other kind starts or advances recitation playback. The slots are valid only when
 * they are filled in the order the matching constructor uses.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import app.settings.QuranViewModel
import app.settings.HifzSession
import app.settings.startRecitation
import app.feed.Cam
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ForecastTask private constructor(
    private val kind: Int,
    private val items: Any?,
    private val context: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg4: Any?,
) : () -> Unit {
    /**
     * The caller supplies kind directly. Kinds 0 and 2 have no constructor of their own, so they
     * are built through this one.
     */
    constructor(items: List<*>, context: Any?, arg1: Any?, arg2: Any?, arg4: Any?, kind: Int) :
        this(kind, items, context, arg1, arg2, arg4)

    /**
     * Builds kind 3 with these slots: track goes to context, viewModel to arg1, playing to arg2
     * and session to arg4.
     */
    constructor(
        track: Pair<*, *>?,
        viewModel: QuranViewModel,
        playing: MutableState<Boolean>,
        items: List<*>,
        session: HifzSession,
    ) : this(3, items, track, viewModel, playing, session)

    /**
     * Builds kind 1 with these slots: token goes to items, model to context, scope to arg1,
     * topModel to arg2 and cacheFlushJob to arg4.
     */
    constructor(
        scope: CoroutineScope,
        token: MutableState<Boolean>,
        model: MutableState<Boolean>,
        topModel: MutableState<Boolean>,
        cacheFlushJob: FocusRequester,
    ) : this(1, token, model, scope, topModel, cacheFlushJob)

    override fun invoke() {
        // Any kind other than 0, 1 or 2 falls to the else branch. There, recitation restarts when
        // playing is true or track is null; otherwise playback skips to the next item.
        when (kind) {
            0 -> {
                val entries = items as List<FavoriteEntry>
                val context = context as Context
                // When no entry has the key "favorites", a toast is shown and nothing scrolls or
                // updates.
                if (entries.none { entry -> entry.key == "favorites" }) {
                    Toast.makeText(context, "No favorites yet. Hold OK on a channel in Home mode to add one.", Toast.LENGTH_LONG).show()
                    return
                }
                CacheStore.setChannelUpdating(entries, arg1 as CoroutineScope, arg2 as LazyListState, arg4 as Map<String, FocusRequester>, "favorites")
            }
            1 -> {
                val token = items as MutableState<Boolean>
                val model = context as MutableState<Boolean>
                val topModel = arg2 as MutableState<Boolean>
                val cacheFlushJob = arg4 as FocusRequester
                token.value = false
                if (model.value) {
                    topModel.value = true
                    (arg1 as CoroutineScope).launch { flushCache(cacheFlushJob) }
                }
                model.value = false
            }
            2 -> {
                CameraListScreen.playRandomCam(
                    items as List<Cam>,
                    context as Cam,
                    arg1 as MutableState<String>,
                    arg2 as MutableState<String?>,
                    arg4 as MutableState<String?>,
                )
            }
            else -> if ((arg2 as MutableState<Boolean>).value || (context as Pair<*, *>?) == null) startRecitation(items as List<*>, arg1 as QuranViewModel, arg4 as HifzSession, arg2) else (arg1 as QuranViewModel).playback.skipToNext()
        }
    }
}

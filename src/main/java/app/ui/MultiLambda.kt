/*
 * Packs many small callbacks into one Function1 object. Each instance keeps a branch number and up
 * to three captured values, and invoke casts those captures to the types its branch expects before
 * acting on the argument. The branches do three kinds of work. Some update state from callback
 * results such as permission answers, activity results, chosen channels or signed-in users. Some
 * fill lazy lists and grids by registering items with key and content-type lambdas. Others are
 * DisposableEffect bodies that attach observers or start playback and return a disposal object
 * built from what they attached. The constructors only decide which argument lands in which field,
 * so a caller must pair its branch with a matching constructor.
 */
package app.ui

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.activity.helpers.ScreenKeepOnDisposable
import app.feed.Camera
import app.feed.Channel
import app.feed.ChannelSource
import app.feed.FavoritesStore
import app.feed.Show
import app.feed.ShowState
import app.feed.SourceActions
import app.account.User
import app.player.ChannelSourceHandler
import app.livetv.LifecycleEventAdapter
import app.livetv.StreamPlayer
import app.quran.Catalog
import app.quran.Profile
import app.settings.ItemContentLambda
import app.settings.loadList
import app.settings.MappedInvoker
import app.settings.QuranViewModel
import app.settings.Categories
import app.settings.SectionContent
import app.settings.SettingsSingletons
import app.settings.TabContentLambda
import app.ui2.saveCameras
import app.ui2.ChannelListLambda
import app.ui2.Draft
import app.ui2.DisposeAction
import app.ui2.GroupHeaderLambda
import app.ui2.LambdaDispatch
import app.ui2.SourceItemContent
import app.ui2.StateSetterLambda
import app.ui2.LifecycleResumeObserver
import app.ui2.WebcamItemContent
import app.ui2.createWebView
import data.sponsors.Sponsor
import games.GameItemSet
import games.GameCatalog
import games.GameStatsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.UUID

/** Several small lambda bodies in one class; [branch] selects the one that [invoke] runs. */
class MultiLambda : Function1<Any?, Any?> {
    /**
     * Picks the arm of invoke to run. Values 0 to 25 have their own arms, and any other value
     * falls through to the else arm.
     */
    val branch: Int
    /**
     * invoke casts this field and its two siblings without checks, so a capture of the wrong type
     * fails with ClassCastException only when the lambda is called.
     */
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?

    constructor(firstCapture: Any?, secondCapture: Any?, thirdCapture: Any?, branch: Int) {
        this.branch = branch
        this.firstCapture = firstCapture
        // In this constructor the second argument is stored in thirdCapture and the third in
        // secondCapture. Branches built through it read their fields with that crossing in mind.
        this.thirdCapture = secondCapture
        this.secondCapture = thirdCapture
    }

    /**
     * The first parameter fills secondCapture here, while the two MutableState parameters fill
     * firstCapture and thirdCapture.
     */
    constructor(secondCapture: Any?, firstCapture: MutableState<*>, thirdCapture: MutableState<*>, branch: Int) {
        this.branch = branch
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * The parameter order is reversed against the field names: the first argument becomes
     * thirdCapture and the MutableState becomes firstCapture.
     */
    constructor(thirdCapture: Any?, secondCapture: Any?, firstCapture: MutableState<*>, branch: Int) {
        this.branch = branch
        this.thirdCapture = thirdCapture
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
    }

    /**
     * Fixes the branch at 9 so the caller cannot pick another. That arm expects the list in
     * thirdCapture, the state in firstCapture and the map in secondCapture.
     */
    constructor(items: List<*>, firstCapture: MutableState<*>, secondCapture: Map<*, *>) {
        this.branch = 9
        this.thirdCapture = items
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
    }

    /**
     * Fixes the branch at 0, which handles the microphone permission answer.
     */
    constructor(firstCapture: MutableState<RecordingState>, secondCapture: MutableIntState, thirdCapture: MutableState<String>) {
        this.branch = 0
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
    }

    /**
     * The type of arg depends on the branch: a Boolean, a String, a Long, a Channel, a Context, a
     * scope object, and so on. Passing any other type throws at the cast.
     */
    override operator fun invoke(arg: Any?): Any? {
        val firstCapture = this.firstCapture
        val secondCapture = this.secondCapture
        val thirdCapture = this.thirdCapture
        // Each arm returns Unit except these: the Pair of arm 3, the WebView of arm 19, and the
        // disposal objects of the DisposableEffect arms (2, 12, 13 and else).
        return when (this.branch) {
            0 -> {
                val w = firstCapture as MutableState<RecordingState>
                val b = secondCapture as MutableIntState
                val w1 = thirdCapture as MutableState<String>
                // When permission is granted, bumping the int state gives observers a fresh value,
                // so a new recording start is noticed even when the recording state was already
                // Starting.
                if (arg as Boolean) {
                    w.value = RecordingState.Starting
                    b.intValue += 1
                } else {
                    // The explanation is set before the state becomes Failed, so anything that
                    // reacts to Failed already finds the message in place.
                    w1.value = "StreamBox needs the microphone for voice search. Allow it, or use the search button instead."
                    w.value = RecordingState.Failed
                }
                Unit
            }
            1 -> {
                val map = firstCapture as Map<*, *>
                val c = thirdCapture as (Any?) -> Unit
                val w = secondCapture as GameStatsStore
                // Adds two grid sections in turn, extra games first and then the main games. Both
                // use the same composable key and differ only in their list, spec and the last
                // GameItemSet argument.
                val k = arg as LazyGridScope
                val c2 = GameCatalog.extraGames
                val b = ListSpec(19)
                val size = c2.size
                val k1 = ListKeyLambda(8, b, c2)
                val l = ListIndexLambda(1, c2)
                val w1 = GameItemSet(c2, map, c, w, 0)
                // On a grid scope the second positional argument of items is the key provider, and
                // the index lambda goes in as the content type.
                k.items(size, k1 as ((Int) -> Any)?, contentType = l as (Int) -> Any?, itemContent = lazyGridItemsContent(composableLambdaInstance(1229287273, true, w1)))
                val b2 = GameCatalog.games
                val b1 = ListSpec(20)
                val size1 = b2.size
                val k2 = ListKeyLambda(9, b1, b2)
                val l1 = ListIndexLambda(2, b2)
                val w3 = GameItemSet(b2, map, c, w, 1)
                k.items(size1, k2 as ((Int) -> Any)?, contentType = l1 as (Int) -> Any?, itemContent = lazyGridItemsContent(composableLambdaInstance(1229287273, true, w3)))
                Unit
            }
            2 -> {
                val d = firstCapture as StreamPlayer
                val c = thirdCapture as (Any?) -> Unit
                val t9 = secondCapture as Camera
                arg as DisposableEffectScope
                // All player fields are set before startPlayback runs, so playback starts with the
                // new camera, error callback and a retry count of zero.
                d.onError = c
                d.stream = t9
                d.retryCount = 0
                // The channel URL is used only when low latency is on and the camera has no
                // distinct sub URL. Otherwise useChannelUrl is false.
                d.useChannelUrl = d.lowLatency && !t9.hasDistinctSubUrl
                // Passing null removes every pending callback and message on this handler, so work
                // queued for a previous stream cannot run against the new one.
                d.handler.removeCallbacksAndMessages(null)
                d.startPlayback()
                // The returned object serves as the DisposableEffect's disposal result and is
                // built with the player.
                EffectDisposer(3, d)
            }
            3 -> {
                val map = firstCapture as Map<*, *>
                val map1 = thirdCapture as Map<*, *>
                val map2 = secondCapture as Map<*, *>
                val a = arg as Channel
                // Scores a channel by looking up weights in three maps. A missing key counts as 0,
                // and the category weight counts double. For example, category weight 3, language
                // weight 1 and no country entry give 3*2+1+0 = 7.
                val i1 = (map[a.category] as Int? ?: 0) * 2 + (map1[a.language] as Int? ?: 0) + (map2[a.country] as Int? ?: 0)
                Pair(a, i1)
            }
            4 -> {
                val a = thirdCapture as Channel
                val a1 = secondCapture as () -> Unit
                val w = firstCapture as MutableState<String>
                // Nothing happens on false. On true the URL is stored before the callback runs, so
                // the callback can read it from the state.
                if (arg as Boolean) {
                    w.value = a.url
                    a1.invoke()
                }
                Unit
            }
            5 -> {
                val c = thirdCapture as (Any?) -> Unit
                val b = secondCapture as MutableIntState
                val w = firstCapture as MutableState<Any?>
                val s = arg as String
                // Resets the counter and empties the result list before handing on the query, so
                // the callback starts from a cleared state.
                b.intValue = 0
                w.value = emptyList<Any?>()
                c.invoke(s)
                Unit
            }
            6 -> {
                val list = firstCapture as ArrayList<Any?>
                val set = thirdCapture as Set<Any?>
                val e = secondCapture as (Any?, Any?, Any?) -> Unit
                val e1 = arg as LazyListScope
                // Each list arm has the same shape: build a key lambda from a handler and the
                // list, build a content-type lambda, and register list.size items whose content is
                // a ChannelListLambda. The last constructor argument of ChannelListLambda picks
                // its variant.
                val e3 = ChannelSourceHandler(16)
                val size = list.size
                val k1 = ListKeyLambda(25, e3, list)
                val h = ListIndexLambda(1, list)
                val x3 = ChannelListLambda(list, set, e, 0)
                e1.items(size, k1 as ((Int) -> Any)?, h as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, x3)))
                Unit
            }
            7 -> {
                val list = secondCapture as List<Any?>
                val w = firstCapture as MutableState<Any?>
                val w1 = thirdCapture as MutableState<Any?>
                val e = arg as LazyListScope
                val e1 = ChannelSourceHandler(18)
                val size = list.size
                val k1 = ListKeyLambda(26, e1, list)
                val l = ListIndexLambda(14, list)
                val x3 = ChannelListLambda(list, w, w1, 1)
                e.items(size, k1 as ((Int) -> Any)?, l as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, x3)))
                Unit
            }
            8 -> {
                val w = firstCapture as MutableState<Boolean>
                val w1 = thirdCapture as MutableState<String>
                val w3 = secondCapture as MutableState<String>
                val e = arg as User
                // The Boolean state is cleared before the labels are filled in.
                w.value = false
                val b = e.name
                val c2 = e.email
                // The email is appended after a middle dot only when it is not blank. With a blank
                // email the label is just the name.
                w1.value = b + if (c2.isBlank()) "" else " \u00b7 ".plus(c2)
                w3.value = e.uid
                Unit
            }
            9 -> {
                val list = thirdCapture as List<Any?>
                val w = firstCapture as MutableState<Any?>
                val map = secondCapture as Map<*, *>
                val e = arg as LazyListScope
                val e1 = ChannelSourceHandler(23)
                val size = list.size
                val c5 = ListKeyLambda(3, e1, list)
                val l = ListIndexLambda(19, list)
                val x3 = ChannelListLambda(list, w, map, 3)
                e.items(size, c5 as ((Int) -> Any)?, l as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, x3)))
                Unit
            }
            10 -> {
                val list = firstCapture as List<Channel>
                val c = thirdCapture as (String) -> FocusRequester
                val e = secondCapture as (String, Channel) -> Unit
                val k = arg as LazyGridScope
                val e1 = ChannelSourceHandler(24)
                val size = list.size
                val c5 = ListKeyLambda(4, e1, list)
                val l = ListIndexLambda(20, list)
                // Grid items here are drawn by WebcamItemContent. It gets the channel list, the
                // function that maps a String to a FocusRequester, and the callback taking a
                // String and a Channel.
                val d5 = WebcamItemContent(1, list, c, e)
                k.items(size, c5 as ((Int) -> Any)?, contentType = l as (Int) -> Any?, itemContent = lazyGridItemsContent(composableLambdaInstance(699646206, true, d5)))
                Unit
            }
            11 -> {
                val w = firstCapture as MutableState<List<Camera>>
                val o2 = thirdCapture as Draft
                val context = secondCapture as Context
                val intValue = arg as Int
                // Works on a copy of the current camera list, so the state keeps its old list
                // until saveCameras is called with the reordered one.
                val list = ArrayList(w.value)
                val size = list.size
                var i1 = 0
                var i2 = 0
                // Finds the index of the camera whose id matches the draft. i1 only advances past
                // cameras that do not match, so on a match it equals that camera's position, and
                // it becomes -1 when no camera matches.
                while (true) {
                    if (i2 >= size) {
                        i1 = -1
                        break
                    }
                    val o = list[i2]
                    i2++
                    if ((o as Camera).id == o2.id) break
                    i1++
                }
                // The argument is an offset from the current position, clamped to the list bounds.
                // With four cameras and the draft at index 1, an offset of -1 gives 0 and an
                // offset of +5 gives 3.
                val j = (intValue + i1).coerceIn(0, list.lastIndex)
                // The list is saved only when the camera was found and its position really
                // changes. A clamped move that stays in place writes nothing.
                if (i1 >= 0 && j != i1) {
                    list.add(j, list.removeAt(i1))
                    saveCameras(context, w, list)
                }
                Unit
            }
            12 -> {
                val x = thirdCapture as Lifecycle
                val context = secondCapture as Context
                val w = firstCapture as MutableState<Any?>
                arg as DisposableEffectScope
                val d = LifecycleResumeObserver(0, context, w)
                // The observer is added while the effect is set up. Both the lifecycle and the
                // observer go into the returned disposal object.
                x.addObserver(d)
                LifecycleObserverDisposable(x, d)
            }
            13 -> {
                val owner = firstCapture as LifecycleOwner
                val a = thirdCapture as () -> Unit
                val player = secondCapture as ExoPlayer
                arg as DisposableEffectScope
                // The observer wraps the callback from thirdCapture. The owner, the observer and
                // the player are all passed to DisposeAction as the disposal result.
                val x = LifecycleEventAdapter(2, a)
                owner.lifecycle.addObserver(x)
                DisposeAction(owner, x, player, 1)
            }
            14 -> {
                val c = thirdCapture as Sponsor
                val c0 = secondCapture as MutableLongState
                val w = firstCapture as MutableState<Sponsor?>
                // The time is always stored. The selected sponsor is cleared only when it is the
                // same sponsor this lambda was built for.
                c0.longValue = arg as Long
                if (w.value == c) w.value = null
                Unit
            }
            15 -> {
                val context = secondCapture as Context
                val w = firstCapture as MutableState<Channel?>
                val w1 = thirdCapture as MutableState<Channel?>
                val a = arg as Channel
                // The first state is cleared before the favorite is marked updated, and the chosen
                // channel goes into the second state last.
                w.value = null
                FavoritesStore.markUpdated(context, FavoritesStore.movieKey(a))
                w1.value = a
                Unit
            }
            16 -> {
                val iterable = thirdCapture as List<Channel>
                val c = secondCapture as (Channel) -> Unit
                val w = firstCapture as MutableState<String>
                val s = arg as String
                // The typed URL is stored even when no channel matches. In that case the callback
                // simply does not run.
                w.value = s
                var found: Channel? = null
                // Only the first channel with an exactly equal URL is used.
                for (o in iterable) {
                    if ((o as Channel).url == s) {
                        found = o
                        break
                    }
                }
                if (found != null) c.invoke(found)
                Unit
            }
            17 -> {
                val list = firstCapture as ArrayList<Show>
                val c = thirdCapture as (Any?) -> Unit
                val c1 = secondCapture as (Show) -> Any?
                val s = arg as String
                val size = list.size
                var found: Show? = null
                var i = 0
                // Looks up the first show whose name equals the argument. If none matches, the
                // callback is not called.
                while (i < size) {
                    val o = list[i]
                    i++
                    if ((o as Show).name == s) {
                        found = o
                        break
                    }
                }
                if (found != null) {
                    val a1 = FavoritesStore.cachedPrefs
                    // Builds the key from the show and the ShowState returned by the function in
                    // secondCapture, then passes that key to the callback.
                    c.invoke(FavoritesStore.showKey(c1.invoke(found) as ShowState, found))
                }
                Unit
            }
            18 -> {
                val iterable = firstCapture as List<Any?>
                val s = thirdCapture as String
                val e1 = secondCapture as SourceActions
                val e = arg as LazyListScope
                // Groups sources by their group name, and a null group is filed under the empty
                // string. LinkedHashMap keeps groups in order of first appearance, so groups A,
                // null, A give a group "A" with two sources followed by "" with one.
                val map = LinkedHashMap<String, ArrayList<Any?>>()
                for (obj4 in iterable) {
                    val s1 = (obj4 as ChannelSource).group ?: ""
                    var o5 = map[s1]
                    if (o5 == null) {
                        o5 = ArrayList()
                        map[s1] = o5
                    }
                    o5.add(obj4)
                }
                for (entry in map.entries) {
                    val key = entry.key
                    val value = entry.value
                    val header = GroupHeaderLambda(4, key, s)
                    // Each group gets a header item carrying the group name and the string
                    // capture, followed by its sources. The header and the source items are
                    // registered without keys.
                    e.item(null, content = lazyItemContent(composableLambdaInstance(-621526636, true, header)))
                    val size = value.size
                    val l = ListIndexLambda(28, value)
                    val zb = SourceItemContent(value, e1, 2)
                    e.items(size, null, l as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, zb)))
                }
                Unit
            }
            19 -> {
                val s = thirdCapture as String
                val a = secondCapture as () -> Unit
                val w = firstCapture as MutableState<WebView?>
                val context = arg as Context
                // This arm is a view factory that receives a Context. The WebView is stored in the
                // state as well as returned, so other code can reach the same instance. A
                // StateSetterLambda over that same state is passed to createWebView.
                val view = createWebView(context, s, a, StateSetterLambda(w as MutableState<Any?>, 9) as (Any?) -> Unit)
                w.value = view
                view
            }
            20 -> {
                val a = firstCapture as () -> Unit
                val context = thirdCapture as Context
                val a1 = secondCapture as () -> Unit
                val a3 = arg as ActivityResult
                val k1 = a3.resultCode
                // Result code 5 runs the first callback and 6 shows a long toast. The second
                // callback always runs afterwards, whatever the code.
                if (k1 == 5) a.invoke()
                if (k1 == 6) {
                    Toast.makeText(context, "This video can't play right now. Please pick another one.", 1).show()
                }
                a1.invoke()
                Unit
            }
            21 -> {
                val h = secondCapture as QuranViewModel
                val e0 = h.profiles
                val w = firstCapture as MutableState<Profile?>
                val w1 = thirdCapture as MutableState<Boolean>
                val s = arg as String
                val value = w.value
                val a1: String? = value?.id
                val c2 = h.prefs
                // The entered name is trimmed and cut to at most 24 characters before use.
                val s1 = s.trim().toString().take(24)
                // When a profile is being edited, only the entry with that id is replaced. Its id
                // and color are kept and only the name changes, and the list is saved after the
                // swap.
                if (a1 != null) {
                    val iterable = h.profiles
                    val listMap = ArrayList<Profile>(iterable.size)
                    for (obj7 in iterable) {
                        val e = obj7 as Profile
                        var copy: Profile = e
                        if (e.id == a1) {
                            val a2 = e.id
                            val c3 = e.color
                            copy = Profile(a2, s1, c3)
                        }
                        listMap.add(copy)
                    }
                    h.profiles = listMap
                    c2.saveProfiles(h.profiles)
                    // Finds the renamed entry again and replaces the selected profile only when
                    // the selected one has that same id, so the selection never holds the old
                    // name.
                    val iterator = h.profiles.iterator()
                    var o2: Profile?
                    while (true) {
                        if (!iterator.hasNext()) {
                            o2 = null
                            break
                        }
                        o2 = iterator.next()
                        if (o2.id == a1) break
                    }
                    val e: Profile? = o2
                    if (e != null) {
                        val e1 = h.selectedProfile
                        if (e1?.id == a1) {
                            h.selectedProfile = e
                        }
                    }
                } else {
                    val s2 = UUID.randomUUID().toString()
                    // A new profile's color index wraps around the color list. With 7 profiles and
                    // 5 colors the new one gets index 2.
                    val size = h.profiles.size % Categories.categoryColors.size
                    val e = Profile(s2, s1, size)
                    h.profiles = h.profiles + e
                    c2.saveProfiles(h.profiles)
                    // The new profile is added to the list and saved before it is selected.
                    h.selectProfile(e)
                }
                // Runs on both paths: the Boolean state is set to false and the profile being
                // edited is cleared.
                w1.value = false
                w.value = null
                Unit
            }
            22 -> {
                val h = thirdCapture as QuranViewModel
                val q = secondCapture as FocusRequester
                val w = firstCapture as MutableState<Any?>
                val e = arg as LazyListScope
                // Builds the list from top to bottom: one composable item, a section item, then
                // one item per Catalog entry.
                val f0 = ComposableLambdaHolder(h, q, w, 4)
                e.item(null, content = lazyItemContent(composableLambdaInstance(-1261775814, true, f0)))
                val b0 = SectionContent(h, 2)
                e.item(null, content = lazyItemContent(composableLambdaInstance(-610544207, true, b0)))
                val list = Catalog.entries
                val a = MappedInvoker(2)
                val size = list.size
                val h1 = ListKeyLambda(22, a, list)
                val h3 = ListIndexLambda(22, list)
                val x3 = ChannelListLambda(list, h, w, 5)
                e.items(size, h1 as ((Int) -> Any)?, h3 as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, x3)))
                Unit
            }
            23 -> {
                val list = firstCapture as ArrayList<Any?>
                val q = thirdCapture as FocusRequester
                val h = secondCapture as QuranViewModel
                val e = arg as LazyListScope
                val c2 = LambdaDispatch(27)
                val size = list.size
                val h1 = ListKeyLambda(21, c2, list)
                val h3 = ListIndexLambda(21, list)
                val x3 = ChannelListLambda(list, q, h, 4)
                e.items(size, h1 as ((Int) -> Any)?, h3 as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-1091073711, true, x3)))
                Unit
            }
            24 -> {
                val list = firstCapture as List<Any?>
                val h = thirdCapture as QuranViewModel
                val q = secondCapture as FocusRequester
                val e = arg as LazyListScope
                val b0 = SectionContent(h, 3)
                e.item(null, content = lazyItemContent(composableLambdaInstance(-804998701, true, b0)))
                // Two headers from SettingsSingletons are shared composables used directly, not
                // wrapped again. They sit before the preset rows and before the items rows.
                e.item(null, content = SettingsSingletons.presetsHeader)
                val b = Catalog.entries
                val c2 = LambdaDispatch(26)
                val size = b.size
                val h1 = ListKeyLambda(24, c2, b)
                val wc1 = ListIndexLambda(7, b)
                // Preset rows are keyed through LambdaDispatch and drawn by TabContentLambda,
                // which gets the focus requester, the catalog and the view model.
                val l0 = TabContentLambda(0, q, b, h)
                e.items(size, h1 as ((Int) -> Any)?, wc1 as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-1091073711, true, l0)))
                e.item(null, content = SettingsSingletons.itemsHeader)
                val a = MappedInvoker(3)
                val size1 = list.size
                val h3 = ListKeyLambda(23, a, list)
                val wc2 = ListIndexLambda(6, list)
                val d = ItemContentLambda(list as List<Any>, h, 2)
                e.items(size1, h3 as ((Int) -> Any)?, wc2 as (Int) -> Any?, lazyItemsContent(composableLambdaInstance(-632812321, true, d)))
                val b01 = SectionContent(h, 5)
                e.item(null, content = lazyItemContent(composableLambdaInstance(533475468, true, b01)))
                Unit
            }
            25 -> {
                val w = secondCapture as CoroutineScope
                val w1 = firstCapture as MutableState<String>
                val w3 = thirdCapture as MutableState<List<Any>>
                arg as KeyboardActionScope
                // A blank query does nothing. Otherwise loadList runs in a new coroutine on the
                // captured scope with the query and result states.
                if (!w1.value.isBlank()) {
                    w.launch { loadList(w1, w3) }
                }
                Unit
            }
            else -> {
                val view = firstCapture as View
                val x = thirdCapture as Lifecycle
                val h = secondCapture as QuranViewModel
                arg as DisposableEffectScope
                // The screen is kept on as soon as the effect starts. The observer is added, and
                // the view and view model are passed to ScreenKeepOnDisposable along with it.
                view.setKeepScreenOn(true)
                val x1 = LifecycleEventAdapter(5, h)
                x.addObserver(x1)
                ScreenKeepOnDisposable(x, x1, view, h)
            }
        }
    }
}

/*
 * Packs fifteen small callbacks into one (Any?) -> Any? class. The constructor stores a kind and
 * one captured object, and invoke dispatches on kind to a private extension. That extension casts
 * both the captured object and the argument to the types its callback expects, so a wrong pairing
 * of kind, captured value and argument fails with ClassCastException when called. Callbacks with
 * nothing to return give Unit, so every branch fits the shared signature.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package games

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.media3.ui.PlayerView
import app.ui.CleanupTask
import app.ui.ListIndexLambda
import app.feed.Channel
import app.livetv.LiveTvPlayer
import app.ui2.ChannelUiState
import app.ui2.FeedSection
import app.ui2.ItemComposables
import app.ui2.ItemVisibility
import coil3.disk.DiskLruCache
import java.lang.reflect.Field
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Mutex

class LambdaAdapter(private val kind: Int, private val captured: Any?) : (Any?) -> Any? {

    /**
     * Builds kind 13 with the mutex as the captured value, so invoking it releases that lock.
     */
    constructor(lock: Mutex, token: CancellableContinuation<Unit>) : this(13, lock)

    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> it.invoke0()
        1 -> it.invoke1()
        2 -> it.invoke2()
        3 -> it.invoke3()
        4 -> it.invoke4()
        5 -> it.invoke5()
        6 -> it.invoke6()
        7 -> it.invoke7()
        8 -> it.invoke8()
        9 -> it.invoke9()
        10 -> it.invoke10()
        11 -> it.invoke11()
        12 -> it.invoke12()
        // Kind 13 unlocks; every other value not matched above, including negative kinds, falls to
        // invoke14.
        13 -> it.invoke13()
        else -> it.invoke14()
    }

    /**
     * True once the point's y, index 1 of its [x, y] array, is greater than the captured game's
     * height.
     */
    private fun Any?.invoke0(): Any? = (captured as InvadersGame).run { (this@invoke0 as FloatArray)[1] > height }

    /**
     * Gives the captured player's player to the argument PlayerView, then returns Unit.
     */
    private fun Any?.invoke1(): Any? = (captured as LiveTvPlayer).run {
        (this@invoke1 as PlayerView).setPlayer(player)
        Unit
    }

    /**
     * Predicate that is true for a channel whose url is not in the captured set.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke2(): Any? = (captured as Set<String?>).run { (this@invoke2 as Channel).url !in this }

    /**
     * Maps a list index to that section's key; an index outside the list throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke3(): Any? = (captured as List<FeedSection>).run { this[this@invoke3 as Int].key }

    /**
     * Sets the down focus target only when a requester is captured; with null, the properties are
     * left unchanged.
     */
    private fun Any?.invoke4(): Any? = (captured as FocusRequester?).run {
        if (this != null) (this@invoke4 as FocusProperties).down = this
        Unit
    }

    /**
     * Ignores its argument and returns a new CleanupTask built from the captured list state.
     */
    private fun Any?.invoke5(): Any? = CleanupTask(6, captured as LazyListState)

    /**
     * Alpha is all or nothing: 1 when the captured visibility reports visible, 0 otherwise.
     */
    private fun Any?.invoke6(): Any? = (captured as ItemVisibility).run {
        (this@invoke6 as GraphicsLayerScope).alpha = if (isVisible()) 1.0f else 0.0f
        Unit
    }

    /**
     * True when the map has no entry for the key, or holds an ItemVisibility instance other than
     * the pair's; !== compares identity, not equality.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke7(): Any? = (captured as SnapshotStateMap<String, ItemVisibility>).run {
        val (key, state) = this@invoke7 as Pair<String, ItemVisibility>
        get(key) !== state
    }

    /**
     * Same test as kind 2, but against the captured UI state's favorites.
     */
    private fun Any?.invoke8(): Any? = (captured as ChannelUiState).run { (this@invoke8 as Channel).url !in favorites }

    /**
     * Emits one lazy item per list element, with no keys, a ListIndexLambda as content type and
     * ItemComposables as content; size is read once, when this runs.
     */
    private fun Any?.invoke9(): Any? = (captured as ArrayList<Any?>).run {
        (this@invoke9 as LazyListScope).items(size, null, ListIndexLambda(14, this) as (Int) -> Any?, composableLambdaInstance(-632812321, true, ItemComposables(1, this)) as @Composable LazyItemScope.(Int) -> Unit)
        Unit
    }

    /**
     * Renders one element for a collection's text form; an element that is the collection itself
     * prints a marker instead of recursing without end.
     */
    private fun Any?.invoke10(): Any? = (captured as AbstractCollection<*>).let { me ->
        if (this === me) "(this Collection)" else this.toString()
    }

    /**
     * Renders a map entry as key=value, using the same marker for a key or value that is the map
     * itself.
     */
    private fun Any?.invoke11(): Any? = (captured as AbstractMap<*, *>).let { me ->
        this as Map.Entry<*, *>
        val key = this.key; val value = this.value
        val k = if (key === me) "(this Map)" else key
        val v = if (value === me) "(this Map)" else value
        "$k=$v"
    }

    /**
     * Ignores the argument and sets the flag on the captured cache through reflection.
     */
    private fun Any?.invoke12(): Any? = (captured as DiskLruCache).run {
        DiskLruCacheFields.hasJournalErrors.setBoolean(this, true)
        Unit
    }

    /**
     * Releases the captured lock with no owner; a kotlinx Mutex that is not locked throws
     * IllegalStateException here.
     */
    private fun Any?.invoke13(): Any? = (captured as Mutex).run {
        unlock(null)
        Unit
    }

    /**
     * Calls the captured two-int function on a pair of numbers, each truncated by toInt, e.g. (3,
     * 7.9) passes 3 and 7; a null result becomes "".
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke14(): Any? = (captured as (Int, Int) -> String?).run {
        val (first, second) = this@invoke14 as Pair<*, *>
        this.invoke((first as Number).toInt(), (second as Number).toInt()) ?: ""
    }
}

/**
 * The hasJournalErrors flag of coil's DiskLruCache, which is private to the library: kind 12 is
 * its journal writer's error callback.
 */
private object DiskLruCacheFields {
    /**
     * Looked up once, on first use of the object. getDeclaredField throws NoSuchFieldException if
     * the field is absent, and isAccessible lets setBoolean write it.
     */
    val hasJournalErrors: Field = DiskLruCache::class.java.getDeclaredField("hasJournalErrors").apply { isAccessible = true }
}

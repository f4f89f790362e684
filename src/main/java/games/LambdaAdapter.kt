package games

import app.ui.CleanupTask
import app.feed.Channel
import app.ui2.VideoPlayerController
import ui.ChannelGroupState
import app.ui2.FeedSection
import app.ui2.ItemComposables
import ui.ItemVisibility

/**
 * kind chooses the body that invoke runs. captured and the argument are cast to that body's types,
 * so a wrong pairing throws ClassCastException when invoked.
 */
class LambdaAdapter(private val kind: Int, private val captured: Any?) : (Any?) -> Any? {

    /**
     * This constructor always uses kind 13 and does not keep token.
     */
    constructor(lock: p5.c_2, token: p5.b_2) : this(13, lock)

    /**
     * Every kind outside 0..13 runs body 14.
     */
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
        13 -> it.invoke13()
        else -> it.invoke14()
    }

    /**
     * This is true once the point's y is past height.
     */
    private fun Any?.invoke0(): Any? = (captured as InvadersGame).run { (this@invoke0 as FloatArray)[1] > height }

    private fun Any?.invoke1(): Any? = (captured as VideoPlayerController).run {
        (this@invoke1 as app.review.C_2).setPlayer(player)
        Unit
    }

    /**
     * This is true when the channel's url is not in the captured set.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke2(): Any? = (captured as Set<String?>).run { (this@invoke2 as Channel).url !in this }

    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke3(): Any? = (captured as List<FeedSection>).run { this[this@invoke3 as Int].key }

    private fun Any?.invoke4(): Any? = (captured as h0.q_2?).run {
        if (this != null) (this@invoke4 as h0.k_2).d(this)
        Unit
    }

    private fun Any?.invoke5(): Any? = CleanupTask(6, captured as x.w_2)

    private fun Any?.invoke6(): Any? = (captured as ItemVisibility).run {
        (this@invoke6 as j0.M_2).a(if (isVisible()) 1.0f else 0.0f)
        Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke7(): Any? = (captured as a0.v_2<String, ItemVisibility>).run {
        // This compares by identity, so it is true when the map holds a different object for key
        // or none at all.
        val (key, state) = this@invoke7 as Pair<String, ItemVisibility>
        get(key) !== state
    }

    private fun Any?.invoke8(): Any? = (captured as ChannelGroupState).run { (this@invoke8 as Channel).url !in excludedUrls }

    private fun Any?.invoke9(): Any? = (captured as ArrayList<*>).run {
        (this@invoke9 as x.e_2).n(size, null, D.h_2(14, this), Y.f(ItemComposables(1, this), true, -632812321))
        Unit
    }

    /**
     * A collection inside itself prints as a placeholder, which stops endless recursion in
     * toString.
     */
    private fun Any?.invoke10(): Any? = (captured as AbstractCollection<*>).let { me ->
        if (this === me) "(this Collection)" else this.toString()
    }

    private fun Any?.invoke11(): Any? = (captured as AbstractMap<*, *>).let { me ->
        this as Map.Entry<*, *>
        val key = this.key; val value = this.value
        val k = if (key === me) "(this Map)" else key
        val v = if (value === me) "(this Map)" else value
        "$k=$v"
    }

    private fun Any?.invoke12(): Any? = (captured as o3.e_2).run {
        v = true
        Unit
    }

    private fun Any?.invoke13(): Any? = (captured as p5.c_2).run {
        f(null)
        Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun Any?.invoke14(): Any? = (captured as (Int, Int) -> String?).run {
        val (first, second) = this@invoke14 as Pair<*, *>
        // Both numbers are truncated to Int, and a null result becomes an empty string.
        this.invoke((first as Number).toInt(), (second as Number).toInt()) ?: ""
    }
}

package app.activity.helpers

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

// A tap on star [index] sets the rating to index + 1 and fills that star and the ones before it.
internal class StarClickListener(
    private val chosen: Ref.IntRef,
    private val index: Int,
    private val stars: List<TextView>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        chosen.element = index + 1
        stars.forEachIndexed { i, star -> star.text = if (i <= index) "★" else "☆" }
    }
}

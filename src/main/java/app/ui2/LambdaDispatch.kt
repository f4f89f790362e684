package app.ui2

import app.quran.Recitation
import app.quran.Surah

/**
 * Item keys of the Quran lists built by app.ui.MultiLambda: kind 26 a preset recitation by "p"
 * and its id, kind 27 a surah by "s" and its number.
 */
class LambdaDispatch(val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        26 -> "p" + (item as Recitation).id
        else -> "s" + (item as Surah).number
    }
}

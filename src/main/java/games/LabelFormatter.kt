package games

/**
 * Each formatter turns a stored Int into its label.
 */
internal val highScoreLabelFormatter = { value: Int -> "Best: $value" }
internal val highScoreShotsLabelFormatter = { value: Int -> "Best: $value shots" }
internal val winsLabelFormatter = { value: Int -> "Wins: $value" }
internal val levelDoneLabelFormatter = { value: Int -> "Level $value done" }
/**
 * Its text is the same as levelDoneLabelFormatter.
 */
internal val highestDoneLabelFormatter = { value: Int -> "Level $value done" }
/**
 * It takes a Long, discards it and returns Unit.
 */
internal val ignoreLongValue = { _: Long -> }
// A point is stored as [x, y]; a negative y lies above the screen.
internal val isAboveScreen = { point: FloatArray -> point[1] < 0f }

/**
 * The formatters above as one function object chosen by kind, as frame callbacks take it: kind 28
 * is ignoreLongValue, which lets withFrameNanos just wait for the next frame.
 */
class LabelFormatter(val kind: Int) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        ignoreLongValue(p1)
    }
}

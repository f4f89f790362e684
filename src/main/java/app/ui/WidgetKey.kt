package app.ui

/** The text a widget is saved as (kind 0: its [Widget.key]), for joining the enabled widgets. */
class WidgetKey(private val kind: Int) : (Widget) -> CharSequence {
    override fun invoke(widget: Widget): CharSequence = when (kind) {
        else -> widget.key
    }
}

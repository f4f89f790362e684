package app.ui

import e.a_2
import h0.t_2

class ClickHandler(
    val kind: Int,
    val action: () -> Unit,
) : Function1<Any?, Unit> {
    /**
     * Each kind expects one value type, and any other type throws ClassCastException. Kind 1
     * always fires after its cast.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if ((value as t_2).b()) action()
            1 -> { value as a_2; action() }
            2 -> if ((value as t_2).b()) action()
            3 -> if ((value as t_2).a()) action()
            4 -> if ((value as t_2).b()) action()
            5 -> if ((value as t_2).b()) action()
            6 -> if (Checks.matches(value as String)) action()
            else -> if ((value as t_2).b()) action()
        }
    }
}

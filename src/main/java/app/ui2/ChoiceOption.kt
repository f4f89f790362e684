package app.ui2

/** An option of a settings choice; the state that keeps the choice stores its [name]. */
interface ChoiceOption {
    val name: String
}

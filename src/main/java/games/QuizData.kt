package games

/** A quiz's question as its card shows it: the [prompt], a [hint] under it and how many questions make a round ([rounds]). */
class QuizData(val prompt: String, val hint: String, val rounds: Int)

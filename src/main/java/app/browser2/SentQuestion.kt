/*
 * Holds one question sent to the team, with its status and answer.
 */
package app.browser2

data class SentQuestion(val id: String, val question: String, val status: String, val answer: String) {

    override fun toString(): String = "Sent(id=$id, question=$question, status=$status, answer=$answer)"
}

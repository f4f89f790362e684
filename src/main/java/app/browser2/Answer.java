/*
 * Holds one question-and-answer entry in final public fields: the question, a list of keys, the
 * answer text and a link. Equality and hashing both use all four fields, so two entries built from
 * equal values behave as the same key in a map or set.
 */
package app.browser2;

import java.util.List;

public final class Answer {
    public final String question;
    public final List<String> keys;
    public final String answer;
    public final String link;

    public Answer(String question, List<String> keys, String answer, String link) {
        this.question = question;
        this.keys = keys;
        this.answer = answer;
        this.link = link;
    }

    @Override
    public final boolean equals(Object other) {
        // A reference to the same object returns true at once. Otherwise each field is
        // dereferenced, so all four must be non-null, and keys match only when they hold equal
        // strings in the same order.
        if (this != other) {
            if (other instanceof Answer) {
                Answer a = (Answer) other;
                return this.question.equals(a.question) && this.keys.equals(a.keys) && this.answer.equals(a.answer) && this.link.equals(a.link);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The field hashes are folded with factor 31, giving ((q*31 + keys)*31 + answer)*31 +
        // link, so the same values in different fields give different hashes.
        int hash = this.question.hashCode();
        hash = hash * 31 + this.keys.hashCode();
        hash = hash * 31 + this.answer.hashCode();
        return hash * 31 + this.link.hashCode();
    }

    @Override
    public final String toString() {
        return "Answer(q=" + this.question + ", keys=" + this.keys + ", a=" + this.answer + ", link=" + this.link + ")";
    }
}

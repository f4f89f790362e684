/*
 * Route value identified by a quiz id. It equals another QaidaQuiz only when the ids match, and
 * the id also serves as its hash.
 */
package app.settings;

public final class QaidaQuiz implements LearningRoute {
    public final int id;

    public QaidaQuiz(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof QaidaQuiz) && this.id == ((QaidaQuiz) obj).id;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }

    @Override
    public final String toString() {
        return "QaidaQuiz(id=" + this.id + ")";
    }
}

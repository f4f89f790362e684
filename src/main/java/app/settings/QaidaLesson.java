/*
 * Route value identified by a lesson id. Two instances are equal exactly when their ids match, and
 * the id doubles as the hash code.
 */
package app.settings;

public final class QaidaLesson implements LearningRoute {
    public final int id;

    public QaidaLesson(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof QaidaLesson) && this.id == ((QaidaLesson) obj).id;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }

    @Override
    public final String toString() {
        return "QaidaLesson(id=" + this.id + ")";
    }
}

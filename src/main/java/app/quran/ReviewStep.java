/*
 * Immutable value naming one step of a review pass: a surah, an ayah, the current round and the
 * total number of rounds, with equality and hashing over all four fields.
 */
package app.quran;

public final class ReviewStep {
    public final int ayah;
    public final int round;
    public final int rounds;
    public final int surah;

    /**
     * The constructor takes surah, ayah, round, rounds in that order.
     */
    public ReviewStep(int surah, int i, int i2, int i3) {
        this.surah = surah;
        this.ayah = i;
        this.round = i2;
        this.rounds = i3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReviewStep)) {
            return false;
        }
        ReviewStep reviewStep = (ReviewStep) obj;
        return this.surah == reviewStep.surah && this.ayah == reviewStep.ayah && this.round == reviewStep.round && this.rounds == reviewStep.rounds;
    }

    public final int hashCode() {
        // For example, surah 1, ayah 2, round 0, rounds 3 hashes to ((1*31+2)*31+0)*31+3 = 31716.
        return (((((this.surah * 31) + this.ayah) * 31) + this.round) * 31) + this.rounds;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Step(surah=");
        sb.append(this.surah);
        sb.append(", ayah=");
        sb.append(this.ayah);
        sb.append(", round=");
        sb.append(this.round);
        sb.append(", rounds=");
        sb.append(this.rounds);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Immutable record of a memorised ayah range within a surah: when it was learned, when it was last
 * reviewed, its level and a weak flag. withReview derives an updated copy, key() gives a text
 * identity for the range alone, and equality covers every field.
 */
package app.quran;

public final class ReviewItem {
    public final int from;
    public final boolean isWeak;
    public final long lastReview;
    public final int level;
    public final long learnedOn;
    public final int surah;
    public final int to;

    /**
     * Parameter order is surah, from, to, learnedOn, lastReview, level, isWeak; the unnamed middle
     * arguments are easy to swap.
     */
    public ReviewItem(int surah, int from, int i, long j, long j2, int i2, boolean z) {
        this.surah = surah;
        this.from = from;
        this.to = i;
        this.learnedOn = j;
        this.lastReview = j2;
        this.level = i2;
        this.isWeak = z;
    }

    // Copy of the item with new review data
    public static ReviewItem withReview(ReviewItem item, long lastReview, int level, boolean isWeak) {
        int surah = item.surah;
        int from = item.from;
        int to = item.to;
        long learnedOn = item.learnedOn;
        return new ReviewItem(surah, from, to, learnedOn, lastReview, level, isWeak);
    }

    public final String key() {
        // The key covers only the surah and range: surah 2, ayahs 1 to 5 gives "2:1-5". Two items
        // that differ only in review data therefore share a key but are not equal.
        return this.surah + ":" + this.from + "-" + this.to;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReviewItem)) {
            return false;
        }
        ReviewItem reviewItem = (ReviewItem) obj;
        return this.surah == reviewItem.surah && this.from == reviewItem.from && this.to == reviewItem.to && this.learnedOn == reviewItem.learnedOn && this.lastReview == reviewItem.lastReview && this.level == reviewItem.level && this.isWeak == reviewItem.isWeak;
    }

    public final int hashCode() {
        int i = ((((this.surah * 31) + this.from) * 31) + this.to) * 31;
        long j = this.learnedOn;
        // Each long is folded to an int by XOR of its high and low 32 bits, the same way
        // Long.hashCode works.
        int i2 = (i + ((int) (j ^ (j >>> 32)))) * 31;
        long j2 = this.lastReview;
        return ((((i2 + ((int) ((j2 >>> 32) ^ j2))) * 31) + this.level) * 31) + (this.isWeak ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Item(surah=");
        sb.append(this.surah);
        sb.append(", from=");
        sb.append(this.from);
        sb.append(", to=");
        sb.append(this.to);
        sb.append(", learnedOn=");
        sb.append(this.learnedOn);
        sb.append(", lastReview=");
        sb.append(this.lastReview);
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", weak=");
        sb.append(this.isWeak);
        sb.append(")");
        return sb.toString();
    }
}

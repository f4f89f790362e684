/*
 * Playing card value with an integer rank and suit and a mutable faceUp flag that starts false.
 * equals, hashCode and toString all include faceUp, so turning a card over changes its equality
 * and hash. A card held in a HashSet, or used as a HashMap key, is not found again after it flips.
 */
package games;

public final class Card {
    public boolean faceUp;

    public Card(int rank, int suit) {
        this.rank = rank;
        this.suit = suit;
        this.faceUp = false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Card)) {
            return false;
        }
        Card other = (Card) obj;
        if (this.rank != other.rank || this.suit != other.suit || this.faceUp != other.faceUp) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (((this.rank * 31) + this.suit) * 31) + (this.faceUp ? 1231 : 1237);
    }

    public final String toString() {
        boolean up = this.faceUp;
        return new StringBuilder("Card(rank=").append(this.rank).append(", suit=").append(this.suit).append(", up=").append(up).append(")").toString();
    }

    public final int rank;

    public final int suit;
}

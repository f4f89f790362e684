/*
 * Each constant carries a label string; for example, Prayers carries Prayer times.
 */
package app.feed;

public enum Category {
    Clock("Clock and weather"),
    Markets("Markets"),
    Prayers("Prayer times"),
    Currencies("Currency rates"),
    Stories("Top stories"),
    Second("Second channel"),
    Traffic("Traffic cameras"),
    Empty("Nothing");

    public final String label;

    Category(String label) {
        this.label = label;
    }
}

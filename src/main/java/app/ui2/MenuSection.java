/*
 * Three menu sections whose declaration order fixes their ordinals: Modes is 0, Players is 1 and
 * Cards is 2.
 */
package app.ui2;

public enum MenuSection {
    Modes,
    Players,
    Cards;

    MenuSection() {
    }
}

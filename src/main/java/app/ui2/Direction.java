/*
 * The four movement directions; the constants carry no extra data.
 */
package app.ui2;

public enum Direction {
    Up,
    Down,
    Left,
    Right
}

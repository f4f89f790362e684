/*
 * Five quiz kinds; ordinals follow declaration order, so reordering the constants changes every
 * ordinal.
 */
package app.quran;

public enum QuizCategory {
    Letters,
    Shapes,
    Sounds,
    Words,
    Surahs
}

/*
 * Three levels whose ordinals are 0, 1 and 2, in declared order.
 */
package app.ui2;

public enum QualityLevel {
    Normal,
    Low,
    Lower
}

package app.core;

/**
 * Supplies a point that callers treat as the source.
 */
public interface StateSource {
    Point getSource();
}

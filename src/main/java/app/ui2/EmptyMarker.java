/*
 * Marker subtype of UpdateState that declares no members of its own.
 */
package app.ui2;

public interface EmptyMarker extends UpdateState {
}

/*
 * Five listening phases; their declaration order fixes each ordinal.
 */
package app.ui;

public enum ListeningState {
    Asking,
    Starting,
    Listening,
    Thinking,
    Failed,
}

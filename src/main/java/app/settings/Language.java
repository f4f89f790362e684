/*
 * Two UI languages; Ur selects rtlText and right-to-left layout.
 */
package app.settings;

public enum Language {
    En,
    Ur
}

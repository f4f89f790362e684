/*
 * Navigation tabs; each constant stores a lowercase route string.
 */
package app.ui2;

public enum NavTab {
    News("news"),
    Cp24("cp24"),
    Home("home"),
    Mine("mine");

    public final String route;

    NavTab(String str) {
        this.route = str;
    }
}

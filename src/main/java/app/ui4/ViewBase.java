/*
 * Abstract subclass of WidgetBase that adds no members of its own.
 */
package app.ui4;

public abstract class ViewBase extends WidgetBase {
}

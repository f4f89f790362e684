package app.activity.helpers;

/**
 * Abstract base for actions that declares nothing beyond X4.a_2.
 */
public abstract class ActionBase implements X4.a_2 {
}

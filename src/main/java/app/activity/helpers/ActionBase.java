package app.activity.helpers;

import kotlin.jvm.functions.Function0;

/**
 * Abstract base for actions that declares nothing beyond Function0.
 */
public abstract class ActionBase implements Function0 {
}

/*
 * Implements the key hooks by wrapping each Android KeyEvent in a new KeyEventWrapper, passing it
 * to the matching callback field and casting the callback's result to Boolean.
 */
package app.core2;

import android.view.KeyEvent;

import X4.c_2;
import c0.q_2;

public final class KeyEventHandlerImpl extends q_2 implements KeyEventHandler {
    public c_2 preKeyCallback;
    public c_2 keyCallback;

    @Override
    public final boolean onPreKeyEvent(KeyEvent keyEvent) {
        if (preKeyCallback != null) {
            return ((Boolean) preKeyCallback.invoke(new KeyEventWrapper(keyEvent))).booleanValue();
        }
        // With no callback set, the event is reported as not handled.
        return false;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        if (keyCallback != null) {
            return ((Boolean) keyCallback.invoke(new KeyEventWrapper(keyEvent))).booleanValue();
        }
        return false;
    }
}

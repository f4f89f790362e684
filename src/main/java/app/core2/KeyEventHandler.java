/*
 * Declares pre-pass and main-pass Android key event hooks for a Compose node.
 */
package app.core2;

import androidx.compose.ui.node.DelegatableNode;

import android.view.KeyEvent;

public interface KeyEventHandler extends DelegatableNode {
    boolean onPreKeyEvent(KeyEvent keyEvent);

    boolean onKeyEvent(KeyEvent keyEvent);
}

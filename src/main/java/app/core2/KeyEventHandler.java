package app.core2;

import B0.n_2;

import android.view.KeyEvent;

public interface KeyEventHandler extends n_2 {
    /**
     * A false result means this handler did not handle the event.
     */
    boolean onPreKeyEvent(KeyEvent keyEvent);

    boolean onKeyEvent(KeyEvent keyEvent);
}

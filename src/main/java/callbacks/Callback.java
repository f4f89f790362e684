/*
 * Listener with one callback that receives an i_2 value on each event.
 */
package callbacks;

import k3.i_2;

public interface Callback {
    void onEvent(i_2 value);
}

/*
 * Extends q_2, implements n_2, and holds one content field that starts null.
 */
package app.ui.model;

import B0.n_2;
import C0.r_2;
import c0.q_2;

public final class ScreenState extends q_2 implements n_2 {
    public r_2 content = null;
}

/*
 * Mutable holder for one TextureView reference, null until a caller assigns it.
 */
package app.ui2;

import android.view.TextureView;

public final class TextureHolder {
   public TextureView view;
}

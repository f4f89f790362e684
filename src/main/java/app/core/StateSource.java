/*
 * Supplies the image request that an implementer uses as its source.
 */
package app.core;

import coil3.request.ImageRequest;

public interface StateSource {
    ImageRequest getSource();
}

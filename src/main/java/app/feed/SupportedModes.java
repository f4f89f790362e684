/*
 * A fixed list of four integers, 0, 1, 2 and 4, with 3 left out.
 */
package app.feed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SupportedModes {
    public static final List supportedIndexes = CollectionsKt.listOf(
            new Integer[]{0, 1, 2, 4}
    );

}

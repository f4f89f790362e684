/*
 * Builds two fixed category lists once, at class load.
 */
package app.feed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Every category in order, and a shorter selection of them. */
public abstract class Categories {
    public static final List allCategories;
    public static final List defaultCategories;

    static {
        // Every constant appears once, in declaration order, giving eight entries.
        allCategories = CollectionsKt.listOf(new Category[]{
                Category.Clock, Category.Markets, Category.Prayers, Category.Currencies,
                Category.Stories, Category.Second, Category.Traffic, Category.Empty});
        // Five entries in an order different from the enum's, ending with Empty.
        defaultCategories = CollectionsKt.listOf(new Category[]{
                Category.Stories, Category.Currencies, Category.Prayers, Category.Markets, Category.Empty});
    }

}

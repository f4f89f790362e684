/*
 * Pairs a Product with a label string, both fixed at construction.
 */
package app.ui2;

public final class ItemRef {
    public final Product item;
    public final String label;

    public ItemRef(Product product, String labelStr) {
        this.item = product;
        this.label = labelStr;
    }
}

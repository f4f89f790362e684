/*
 * Value holder for a version string, a list of items and an update string, with field-by-field
 * equality and hashing.
 */
package app.ui2;

import java.util.List;

public final class ItemListInfo {
    public final String version;
    public final List<String> items;
    public final String update;

    /**
     * The second argument becomes update and the list comes third, which differs from the field
     * order.
     */
    public ItemListInfo(String str, String str2, List<String> list) {
        this.version = str;
        this.items = list;
        this.update = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ItemListInfo) {
                ItemListInfo type = (ItemListInfo)obj;
                if (this.version.equals(type.version) && this.items.equals(type.items) && this.update.equals(type.update)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (version*31 + items)*31 + update over the same fields equals compares, so equal
        // objects hash equally.
        return this.update.hashCode() + (this.items.hashCode() + (this.version.hashCode() * 0x1F)) * 0x1F;
    }

    @Override
    public final String toString() {
        // Produces, for example, List(version=1, items=[a], update=x).
        StringBuilder sb = new StringBuilder("List(version=");
        sb.append(this.version);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(", update=");
        sb.append(this.update);
        sb.append(")");
        return sb.toString();
    }
}

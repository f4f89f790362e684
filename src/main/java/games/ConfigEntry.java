/*
 * Immutable config item whose fields are named differently from the parameters: key is id, value
 * is prefKey, label is title, hint is description, enabled is isStorage and source is action.
 */
package games;

import kotlin.jvm.functions.Function1;

public final class ConfigEntry {

    public ConfigEntry(String id, String prefKey, String title, String description, boolean isStorage, Function1 action) {
        this.key = id;
        this.value = prefKey;
        this.label = title;
        this.hint = description;
        this.enabled = isStorage;
        this.source = action;
    }

    public final String key;

    public final String value;

    public final String label;

    public final String hint;

    public final boolean enabled;

    public final Function1 source;
}

/*
 * Holds no state; the constructor accepts a TraceSection and ignores it.
 */
package app.ui4;

import trace.TraceSection;

public final class ConfigHolder {
    public ConfigHolder(TraceSection traceSection) {
    }
}

/*
 * Result of a schedule fetch, holding the long initRequested and the programs list in final
 * fields.
 */
package app.ui;

import java.util.ArrayList;

public final class ScheduleResult {
    public final long initRequested;
    public final ArrayList programs;

    public ScheduleResult(long initRequested, String source, ArrayList programs) {
        this.initRequested = initRequested;
        this.programs = programs;
    }
}

package app.activity.helpers;

import java.util.List;

public abstract class QuickReplies {
    /**
     * Starts null, and a cancelled dialog sets it back to null.
     */
    public static final k5.E_2 pendingResult = k5.u_2.b(null);
    public static final k5.q_2 pendingFlow = new k5.q_2(QuickReplies.pendingResult);
    public static final List replies = J4.p_2.B(new String[]{"👍 OK, got it", "Thank you!", "Please call me"});
}

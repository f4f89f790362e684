package app.activity.helpers;

public abstract class BooleanStateHolder {
    public static final k5.q_2 flow;

    static {
        // Starts true; callers only ever get the wrapping flow.
        k5.E_2 create = k5.u_2.b(Boolean.TRUE);
        flow = new k5.q_2(create);
    }

    public static k5.q_2 getBooleanFlow() {
        return flow;
    }
}

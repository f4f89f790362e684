package app.ui;

/**
 * Copies the current value of isListeningFlow into AppAudioState.listeningFlow.
 */
public final class AssistantResetTask extends O4.j_2 implements X4.e_2 {
    public final Q.W_2 isListeningFlow;

    public AssistantResetTask(Q.W_2 isListeningFlow, M4.c_2 continuation) {
        super(2, continuation);
        this.isListeningFlow = isListeningFlow;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        return new AssistantResetTask(this.isListeningFlow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AssistantResetTask) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        FavoriteEntry current = AppAudioState.assistant;
        Boolean listening = (Boolean) this.isListeningFlow.getValue();
        // A null state value throws NullPointerException here, before the shared flow is written.
        listening.booleanValue();
        k5.E_2 flow = AppAudioState.listeningFlow;
        flow.getClass();
        flow.i(null, listening);
        return I4.n_2.a;
    }
}

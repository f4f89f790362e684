package app.settings;

/**
 * Turns visibleState off only when nameState and selectionState both hold null. It never sets
 * visibleState back to true.
 */
public final class ClearEmptySelection extends O4.j_2 implements X4.e_2 {
    public final Q.W_2 nameState;
    public final Q.W_2 selectionState;
    public final Q.W_2 visibleState;

    public ClearEmptySelection(Q.W_2 nameState, Q.W_2 selectionState, Q.W_2 visibleState, M4.c_2 continuation) {
        super(2, continuation);
        this.nameState = nameState;
        this.selectionState = selectionState;
        this.visibleState = visibleState;
    }

    @Override
    public final M4.c_2 i(M4.c_2 continuation, Object obj) {
        // Builds a fresh instance that shares the same three states. obj is ignored.
        return new ClearEmptySelection(this.nameState, this.selectionState, this.visibleState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearEmptySelection) i((M4.c_2) obj2, (h5.w_2) obj)).k(I4.n_2.a);
    }

    @Override
    public final Object k(Object obj) {
        t0.c_2.C(obj);
        // Hide once neither a name nor a selection is set.
        if ((String) this.nameState.getValue() == null && (I4.g_2) this.selectionState.getValue() == null) {
            this.visibleState.setValue(Boolean.FALSE);
        }
        return I4.n_2.a;
    }
}

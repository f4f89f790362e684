package app.ui;

public final class ElapsedSecondsCallback implements X4.c_2 {
    public final Q.a0_2 progressState;
    public final long startNanos;

    public ElapsedSecondsCallback(Q.a0_2 progressState, long startNanos) {
        this.progressState = progressState;
        this.startNanos = startNanos;
    }

    @Override
    public final Object invoke(Object obj) {
        // Nanoseconds since start, converted to seconds.
        float elapsedSeconds = ((float) (((Long) obj).longValue() - this.startNanos)) / 1.0E9f;
        // For example, 1,500,000,000 ns after startNanos stores 1.5. The float conversion rounds
        // large differences.
        this.progressState.i(elapsedSeconds);
        return I4.n_2.a;
    }
}

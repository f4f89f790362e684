package app.activity.helpers;

import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 gives false, kind 1 gives Unit.INSTANCE, and any other kind gives mutableStateOf applied to false.
 */
public final class ConstantSupplier implements Function0 {
    public final int $kind;

    public ConstantSupplier(int i) {
        this.$kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Unit.INSTANCE;
            default:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}

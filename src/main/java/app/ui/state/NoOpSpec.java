package app.ui.state;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.MeasureResult;

/**
 * getWidth and getHeight always return 0, getAlignmentLines returns an empty map, placeChildren does
 * nothing and getRulers returns null.
 */
public final class NoOpSpec implements MeasureResult {
    public final int variant;

    public NoOpSpec(int variant) {
        this.variant = variant;
    }

    private void noOp() {}

    private void noOpAlt() {}

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public Map getAlignmentLines() {
        return MapsKt.emptyMap();
    }

    @Override
    public void placeChildren() {}

    @Override
    public Function1 getRulers() {
        return null;
    }
}

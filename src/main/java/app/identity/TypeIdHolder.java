package app.identity;

import frame.FrameHeader;

public final class TypeIdHolder implements TypeId {
    /**
     * Assigned once in the constructor; getTypeId does not depend on it.
     */
    public final FrameHeader source;

    public TypeIdHolder(FrameHeader frameHeader) {
        this.source = frameHeader;
    }

    // Fixed type id reported for every holder.
    @Override
    public final int getTypeId() {
        return 1718776947;
    }
}

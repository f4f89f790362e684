// Stand-in for androidx.emoji2's MetadataRepo (not on Maven Central): an emoji font's typeface with its emoji
// metadata, found in the font file's OpenType "meta" table (data map "Emji"). The metadata itself (a flatbuffer)
// is kept as bytes, not decoded.
package androidx.emoji2.text;

import android.graphics.Typeface;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetadataRepo {
    private static final int META_TABLE_NAME = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"
    private static final int EMJI_TAG_DEPRECATED = 0x656D6A69; // "emji"

    private final Typeface mTypeface;
    private final ByteBuffer mMetadataBuffer;

    private MetadataRepo(Typeface typeface, ByteBuffer metadataBuffer) {
        mTypeface = typeface;
        mMetadataBuffer = metadataBuffer;
    }

    public static MetadataRepo create(Typeface typeface, ByteBuffer byteBuffer) throws IOException {
        return new MetadataRepo(typeface, readMetadata(byteBuffer));
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    /** The emoji metadata bytes of the font. */
    public ByteBuffer getMetadataBuffer() {
        return mMetadataBuffer.duplicate();
    }

    /** Walks the OpenType table directory to the "meta" table, then its data maps to the emoji metadata. */
    private static ByteBuffer readMetadata(ByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        try {
            buffer.position(4); // sfnt version
            int numTables = buffer.getShort() & 0xffff;
            if (numTables > 100) {
                throw new IOException("Cannot read metadata.");
            }
            buffer.position(buffer.position() + 6); // searchRange, entrySelector, rangeShift
            long metaOffset = -1;
            for (int i = 0; i < numTables; i++) {
                int tag = buffer.getInt();
                buffer.getInt(); // checksum
                long offset = buffer.getInt() & 0xffffffffL;
                buffer.getInt(); // length
                if (tag == META_TABLE_NAME) {
                    metaOffset = offset;
                    break;
                }
            }
            if (metaOffset != -1) {
                buffer.position((int) metaOffset + 12); // version, flags, reserved
                long mapsCount = buffer.getInt() & 0xffffffffL;
                for (int i = 0; i < mapsCount; i++) {
                    int tag = buffer.getInt();
                    long dataOffset = buffer.getInt() & 0xffffffffL;
                    long dataLength = buffer.getInt() & 0xffffffffL;
                    if (tag == EMJI_TAG || tag == EMJI_TAG_DEPRECATED) {
                        ByteBuffer metadata = font.duplicate();
                        metadata.position((int) (metaOffset + dataOffset));
                        metadata.limit((int) (metaOffset + dataOffset + dataLength));
                        return metadata.slice();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new IOException("Cannot read metadata.", e);
        }
        throw new IOException("Cannot read metadata.");
    }
}

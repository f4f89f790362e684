// Stand-in for androidx.exifinterface's ExifInterface (not on Maven Central): reads the orientation tag of a JPEG's
// or WebP's EXIF data.
package androidx.exifinterface.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library, which reads many image formats and tags, this stub keeps only Orientation,
 * and only from JPEG or WebP data; any other tag reads as null, or as the default in
 * getAttributeInt.
 */
public class ExifInterface {
    public static final String TAG_ORIENTATION = "Orientation";
    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_NORMAL = 1;
    public static final int ORIENTATION_FLIP_HORIZONTAL = 2;
    public static final int ORIENTATION_ROTATE_180 = 3;
    public static final int ORIENTATION_FLIP_VERTICAL = 4;
    public static final int ORIENTATION_TRANSPOSE = 5;
    public static final int ORIENTATION_ROTATE_90 = 6;
    public static final int ORIENTATION_TRANSVERSE = 7;
    public static final int ORIENTATION_ROTATE_270 = 8;

    // EXIF sits at the start of the file; this much is read at most.
    private static final int MAX_READ = 512 * 1024;

    private final Map<String, String> attributes = new HashMap<>();

    public ExifInterface(InputStream inputStream) throws IOException {
        if (inputStream == null) throw new NullPointerException("inputStream cannot be null");
        // EXIF data lying past the first MAX_READ bytes is never found here; the library has no
        // such cap.
        byte[] data = readPrefix(inputStream);
        if (data.length >= 4 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            readJpeg(data);
        } else if (data.length >= 12 && ascii(data, 0, 4).equals("RIFF") && ascii(data, 8, 4).equals("WEBP")) {
            readWebp(data);
        }
    }

    public String getAttribute(String tag) {
        return attributes.get(tag);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        String value = attributes.get(tag);
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean isFlipped() {
        int orientation = getAttributeInt(TAG_ORIENTATION, ORIENTATION_NORMAL);
        return orientation == ORIENTATION_FLIP_HORIZONTAL || orientation == ORIENTATION_TRANSVERSE
                || orientation == ORIENTATION_FLIP_VERTICAL || orientation == ORIENTATION_TRANSPOSE;
    }

    public int getRotationDegrees() {
        switch (getAttributeInt(TAG_ORIENTATION, ORIENTATION_NORMAL)) {
            case ORIENTATION_ROTATE_90:
            case ORIENTATION_TRANSVERSE:
                return 90;
            case ORIENTATION_ROTATE_180:
            case ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ORIENTATION_ROTATE_270:
            case ORIENTATION_TRANSPOSE:
                return 270;
            default:
                return 0;
        }
    }

    private static byte[] readPrefix(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while (out.size() < MAX_READ && (n = in.read(chunk, 0, Math.min(chunk.length, MAX_READ - out.size()))) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    private static String ascii(byte[] data, int offset, int length) {
        if (offset + length > data.length) return "";
        return new String(data, offset, length, StandardCharsets.US_ASCII);
    }

    private void readJpeg(byte[] data) {
        int pos = 2;
        while (pos + 4 <= data.length) {
            if ((data[pos] & 0xFF) != 0xFF) return;
            int marker = data[pos + 1] & 0xFF;
            // Start of scan or end of image: no more metadata segments.
            if (marker == 0xDA || marker == 0xD9) return;
            int length = ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
            int start = pos + 4;
            if (marker == 0xE1 && ascii(data, start, 6).equals("Exif\0\0")) {
                readTiff(data, start + 6, Math.min(data.length, pos + 2 + length));
                return;
            }
            pos += 2 + length;
        }
    }

    private void readWebp(byte[] data) {
        int pos = 12;
        while (pos + 8 <= data.length) {
            String type = ascii(data, pos, 4);
            int size = (data[pos + 4] & 0xFF) | ((data[pos + 5] & 0xFF) << 8) | ((data[pos + 6] & 0xFF) << 16) | ((data[pos + 7] & 0xFF) << 24);
            int start = pos + 8;
            if (type.equals("EXIF")) {
                int tiff = ascii(data, start, 6).equals("Exif\0\0") ? start + 6 : start;
                readTiff(data, tiff, Math.min(data.length, start + size));
                return;
            }
            // Chunks are padded to an even size.
            pos = start + size + (size & 1);
        }
    }

    private void readTiff(byte[] data, int start, int end) {
        if (start + 8 > end) return;
        boolean little;
        if (data[start] == 'I' && data[start + 1] == 'I') {
            little = true;
        } else if (data[start] == 'M' && data[start + 1] == 'M') {
            little = false;
        } else {
            return;
        }
        // Only the first IFD is searched, and Orientation counts only when stored as type SHORT,
        // whereas the library also follows the EXIF, GPS and other sub-IFDs.
        int ifd = start + (int) readInt(data, start + 4, little);
        if (ifd + 2 > end || ifd < start) return;
        int count = readShort(data, ifd, little);
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (entry + 12 > end) return;
            int tag = readShort(data, entry, little);
            int type = readShort(data, entry + 2, little);
            if (tag == 0x0112 && type == 3) {
                attributes.put(TAG_ORIENTATION, Integer.toString(readShort(data, entry + 8, little)));
            }
        }
    }

    private static int readShort(byte[] data, int offset, boolean little) {
        int a = data[offset] & 0xFF;
        int b = data[offset + 1] & 0xFF;
        return little ? (a | (b << 8)) : ((a << 8) | b);
    }

    private static long readInt(byte[] data, int offset, boolean little) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int b = data[offset + (little ? 3 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }
}

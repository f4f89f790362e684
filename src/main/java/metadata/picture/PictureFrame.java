/*
 * Immutable picture record. read parses it field by field from an s buffer, and readBytes copies
 * the image data in bounded chunks. b hands the bytes and picture type to an E_2 sink. equals and
 * hashCode cover every field including the raw bytes, while toString shows only the MIME type and
 * description.
 */
package metadata.picture;

import A0.e_2;

import L1.E_2;
import L1.G_2;
import L1.J;
import L1.r_2;

import O1.s;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements G_2 {

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.imageData = pictureData;
    }

    /**
     * Fields are read in a fixed order: picture type, MIME type (via data.s with a length read
     * just before it, as US-ASCII), description (likewise, as UTF-8), width, height, colour depth,
     * colour count, then the data length and the data. Every int comes from data.h().
     */
    public static PictureFrame read(s data) {
        int imageType = data.h();
        String mediaType = J.p(data.s(data.h(), StandardCharsets.US_ASCII));
        String imageDescription = data.s(data.h(), StandardCharsets.UTF_8);
        int imageWidth = data.h();
        int imageHeight = data.h();
        int imageColorDepth = data.h();
        int imageColorCount = data.h();
        int imageDataLength = data.h();
        byte[] imageDataBytes = readBytes(data, imageDataLength);
        return new PictureFrame(imageType, mediaType, imageDescription, imageWidth, imageHeight, imageColorDepth, imageColorCount, imageDataBytes);
    }

    private static byte[] readBytes(s data, int length) {
        int chunkSize = 8192;
        // The buffer starts at no more than 8192 bytes and grows only as chunks are read, so a
        // large declared length is not allocated in full up front. A negative length throws
        // NegativeArraySizeException here, and a zero length skips the loop and returns an empty
        // array.
        byte[] result = new byte[Math.min(length, chunkSize)];
        int read = 0;
        while (read < length) {
            int chunk = Math.min(length - read, chunkSize);
            if (read + chunk > result.length) {
                // Growth doubles the buffer in long arithmetic so it cannot overflow int, then
                // caps at length. For length 20000 the sizes go 8192, 16384, then 20000, ending
                // exactly at length.
                long grown = Math.max((long) result.length * 2, (long) read + chunk);
                result = Arrays.copyOf(result, (int) Math.min((long) length, grown));
            }
            data.f(result, read, chunk);
            read += chunk;
        }
        return result;
    }

    @Override
    public r_2 a() {
        return null;
    }

    @Override
    public void b(E_2 sink) {
        // Passes the image bytes and picture type to the sink; a() and c() return null.
        sink.a(imageData, pictureType);
    }

    @Override
    public byte[] c() {
        return null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison rejects null and any other class. mimeType and description must
        // be non-null, or equals throws NullPointerException.
        if (obj != null && PictureFrame.class == obj.getClass()) {
            PictureFrame other = (PictureFrame) obj;
            if (pictureType == other.pictureType && mimeType.equals(other.mimeType) && description.equals(other.description) && width == other.width && height == other.height && colorDepth == other.colorDepth && colorCount == other.colorCount && Arrays.equals(imageData, other.imageData)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        // Starts from 527, which is 17*31, plus pictureType, and multiplies by 31 between fields.
        // The image bytes are hashed by content through Arrays.hashCode.
        int result = ((((e_2.h(e_2.h((527 + pictureType) * 31, 31, mimeType), 31, description) + width) * 31 + height) * 31 + colorDepth) * 31 + colorCount) * 31;
        return Arrays.hashCode(imageData) + result;
    }

    public final String toString() {
        // The image bytes and dimensions are left out of the text.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }

    public final int colorCount;

    public final int colorDepth;

    public final String description;

    public final int height;

    public final byte[] imageData;

    public final String mimeType;

    public final int pictureType;

    public final int width;
}

package app.ui2

import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

/**
 * A QR code (ISO 18004) of a text at error-correction level M, for the sponsors' website codes,
 * encoded by ZXing. [size] is its side in modules.
 */
class QrCode private constructor(private val matrix: ByteMatrix) {

    val size: Int get() = matrix.width

    fun isDark(x: Int, y: Int): Boolean = matrix.get(x, y).toInt() == 1

    companion object {
        /** The code of [text] in the smallest version that holds it; null when it is too long for any. */
        fun encode(text: String): QrCode? = try {
            QrCode(Encoder.encode(text, ErrorCorrectionLevel.M, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")).matrix)
        } catch (e: WriterException) {
            null
        }
    }
}

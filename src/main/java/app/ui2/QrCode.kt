package app.ui2

/**
 * A QR code (ISO 18004) of a text, in byte mode at error-correction level M, for the sponsors'
 * website codes. [modules] holds the dark modules, row by row; [size] is its side.
 */
class QrCode private constructor(val size: Int, private val modules: Array<BooleanArray>) {

    fun isDark(x: Int, y: Int): Boolean = modules[y][x]

    companion object {
        // Level M: error-correction codewords per block and number of blocks, by version (1-40).
        private val ECC_PER_BLOCK = intArrayOf(
            10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26,
            26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28,
        )
        private val BLOCKS = intArrayOf(
            1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16,
            17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49,
        )

        /** The code of [text] in the smallest version that holds it; null when it is too long for any. */
        fun encode(text: String): QrCode? {
            val data = text.toByteArray(Charsets.UTF_8)
            for (version in 1..40) {
                val countBits = if (version < 10) 8 else 16
                val capacityBits = dataCodewords(version) * 8
                if (4 + countBits + data.size * 8 <= capacityBits && data.size < (1 shl countBits)) {
                    return build(version, data, countBits, capacityBits)
                }
            }
            return null
        }

        private fun rawDataModules(version: Int): Int {
            var result = (16 * version + 128) * version + 64
            if (version >= 2) {
                val align = version / 7 + 2
                result -= (25 * align - 10) * align - 55
                if (version >= 7) result -= 36
            }
            return result
        }

        private fun dataCodewords(version: Int): Int =
            rawDataModules(version) / 8 - ECC_PER_BLOCK[version - 1] * BLOCKS[version - 1]

        private fun build(version: Int, data: ByteArray, countBits: Int, capacityBits: Int): QrCode {
            // The bit stream: byte mode, the length, the bytes, then the terminator and padding.
            val bits = ArrayList<Boolean>()
            fun put(value: Int, length: Int) {
                for (i in length - 1 downTo 0) bits.add((value ushr i) and 1 != 0)
            }
            put(4, 4)
            put(data.size, countBits)
            for (b in data) put(b.toInt() and 0xFF, 8)
            put(0, minOf(4, capacityBits - bits.size))
            put(0, (8 - bits.size % 8) % 8)
            var pad = 0xEC
            while (bits.size < capacityBits) {
                put(pad, 8)
                pad = pad xor 0xEC xor 0x11
            }
            val codewords = IntArray(bits.size / 8) { i ->
                var v = 0
                for (j in 0 until 8) v = (v shl 1) or (if (bits[i * 8 + j]) 1 else 0)
                v
            }
            val size = version * 4 + 17
            val modules = Array(size) { BooleanArray(size) }
            val function = Array(size) { BooleanArray(size) }
            fun set(x: Int, y: Int, dark: Boolean) {
                modules[y][x] = dark
                function[y][x] = true
            }
            // Timing patterns, finder patterns, alignment patterns.
            for (i in 0 until size) {
                set(6, i, i % 2 == 0)
                set(i, 6, i % 2 == 0)
            }
            for ((cx, cy) in listOf(3 to 3, size - 4 to 3, 3 to size - 4)) {
                for (dy in -4..4) for (dx in -4..4) {
                    val x = cx + dx
                    val y = cy + dy
                    if (x in 0 until size && y in 0 until size) {
                        val dist = maxOf(Math.abs(dx), Math.abs(dy))
                        set(x, y, dist != 2 && dist != 4)
                    }
                }
            }
            val positions = alignmentPositions(version)
            val last = positions.size - 1
            for (i in positions.indices) for (j in positions.indices) {
                if ((i == 0 && j == 0) || (i == 0 && j == last) || (i == last && j == 0)) continue
                for (dy in -2..2) for (dx in -2..2) {
                    set(positions[i] + dx, positions[j] + dy, maxOf(Math.abs(dx), Math.abs(dy)) != 1)
                }
            }
            drawFormat(size, 0, ::set)
            if (version >= 7) {
                var rem = version
                repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
                val versionBits = (version shl 12) or rem
                for (i in 0 until 18) {
                    val dark = (versionBits ushr i) and 1 != 0
                    val a = size - 11 + i % 3
                    val b = i / 3
                    set(a, b, dark)
                    set(b, a, dark)
                }
            }
            // The codewords with their error correction, interleaved, in the zigzag order.
            val all = withErrorCorrection(version, codewords)
            var index = 0
            var right = size - 1
            while (right >= 1) {
                if (right == 6) right = 5
                for (vert in 0 until size) {
                    for (j in 0 until 2) {
                        val x = right - j
                        val upward = (right + 1) and 2 == 0
                        val y = if (upward) size - 1 - vert else vert
                        if (!function[y][x] && index < all.size * 8) {
                            modules[y][x] = (all[index ushr 3] ushr (7 - (index and 7))) and 1 != 0
                            index++
                        }
                    }
                }
                right -= 2
            }
            // Mask 0: modules where x + y is even are flipped.
            for (y in 0 until size) for (x in 0 until size) {
                if (!function[y][x] && (x + y) % 2 == 0) modules[y][x] = !modules[y][x]
            }
            drawFormat(size, 0, ::set)
            return QrCode(size, modules)
        }

        private fun alignmentPositions(version: Int): IntArray {
            if (version == 1) return IntArray(0)
            val count = version / 7 + 2
            val step = if (version == 32) 26 else (version * 4 + count * 2 + 1) / (count * 2 - 2) * 2
            val result = IntArray(count)
            result[0] = 6
            var pos = version * 4 + 10
            for (i in count - 1 downTo 1) {
                result[i] = pos
                pos -= step
            }
            return result
        }

        /** The format bits of level M with [mask], in both copies, and the dark module. */
        private fun drawFormat(size: Int, mask: Int, set: (Int, Int, Boolean) -> Unit) {
            val data = mask // level M's two bits are 00
            var rem = data
            repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
            val bits = ((data shl 10) or rem) xor 0x5412
            fun bit(i: Int) = (bits ushr i) and 1 != 0
            for (i in 0..5) set(8, i, bit(i))
            set(8, 7, bit(6))
            set(8, 8, bit(7))
            set(7, 8, bit(8))
            for (i in 9 until 15) set(14 - i, 8, bit(i))
            for (i in 0 until 8) set(size - 1 - i, 8, bit(i))
            for (i in 8 until 15) set(8, size - 15 + i, bit(i))
            set(8, size - 8, true)
        }

        private fun withErrorCorrection(version: Int, data: IntArray): IntArray {
            val blockCount = BLOCKS[version - 1]
            val eccLength = ECC_PER_BLOCK[version - 1]
            val rawCodewords = rawDataModules(version) / 8
            val shortBlocks = blockCount - rawCodewords % blockCount
            val shortLength = rawCodewords / blockCount
            val divisor = divisor(eccLength)
            val blocks = ArrayList<IntArray>()
            var k = 0
            for (i in 0 until blockCount) {
                val length = shortLength - eccLength + if (i < shortBlocks) 0 else 1
                val part = data.copyOfRange(k, k + length)
                k += length
                val ecc = remainder(part, divisor)
                // Short blocks get a placeholder so all blocks line up for interleaving.
                val block = IntArray(shortLength + 1)
                part.copyInto(block)
                ecc.copyInto(block, shortLength + 1 - eccLength)
                blocks.add(block)
            }
            val result = ArrayList<Int>()
            for (i in 0 until shortLength + 1) {
                for (j in blocks.indices) {
                    if (i != shortLength - eccLength || j >= shortBlocks) result.add(blocks[j][i])
                }
            }
            return result.toIntArray()
        }

        private fun divisor(degree: Int): IntArray {
            val result = IntArray(degree)
            result[degree - 1] = 1
            var root = 1
            for (i in 0 until degree) {
                for (j in 0 until degree) {
                    result[j] = multiply(result[j], root)
                    if (j + 1 < degree) result[j] = result[j] xor result[j + 1]
                }
                root = multiply(root, 2)
            }
            return result
        }

        private fun remainder(data: IntArray, divisor: IntArray): IntArray {
            val result = IntArray(divisor.size)
            for (b in data) {
                val factor = b xor result[0]
                for (i in 0 until result.size - 1) result[i] = result[i + 1]
                result[result.size - 1] = 0
                for (i in result.indices) result[i] = result[i] xor multiply(divisor[i], factor)
            }
            return result
        }

        private fun multiply(x: Int, y: Int): Int {
            var z = 0
            for (i in 7 downTo 0) {
                z = (z shl 1) xor ((z ushr 7) * 0x11D)
                z = z xor (((y ushr i) and 1) * x)
            }
            return z
        }
    }
}

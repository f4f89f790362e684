package app.ui2

/** Layer and draw lambdas driven by an animated value; [mode] selects which body runs. */
class GraphicsLayerLambda(@JvmField val valueState: o.c_2, @JvmField val mode: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val gl = p1 as j0.M_2
                gl.r(
                    (valueState.d() as Number).toFloat(),
                )
            }
            // Same body as mode 0.
            1 -> {
                val gl = p1 as j0.M_2
                gl.r(
                    (valueState.d() as Number).toFloat(),
                )
            }
            2 -> {
                val cds = p1 as B0.P_2
                // Clips the content to the animated fraction of its width.
                val drawScope = cds.k
                // The packed size keeps width in the high 32 bits and height in the low 32 bits as
                // float bits. For example, a value of 0.5 with width 200 clips at 100.
                val width = Float.fromBits((drawScope.l.G() shr 32).toInt())
                val clipWidth = (valueState.d() as Number).toFloat() * width
                val height = Float.fromBits((cds.e() and 0xffffffffL).toInt())
                val drawContext = drawScope.l
                val previousSize = drawContext.G()
                drawContext.y().o()
                try {
                    (drawContext.l_3 as g2.n_2).r(0f, 0f, clipWidth, height, 1)
                    cds.a()
                } finally {
                    // The saved size is restored even when cds.a() throws.
                    n.a_2.y(drawContext, previousSize)
                }
            }
            3 -> {
                val gl = p1 as j0.M_2
                gl.a(
                    (valueState.d() as Number).toFloat(),
                )
                // A value of 0 gives 24, 0.5 gives 12, and 1 gives 0.
                gl.s(
                    24f *
                        (
                            1f -
                                (valueState.d() as Number).toFloat()
                        ),
                )
            }
            else -> {
                // Any mode other than 0 to 3 lands here, and g and h get the same value.
                val gl = p1 as j0.M_2
                gl.g(
                    (valueState.d() as Number).toFloat(),
                )
                gl.h(
                    (valueState.d() as Number).toFloat(),
                )
            }
        }
        return Unit
    }
}

package games

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Dp

class ConstrainedTextLabel(val text: String, val duration: Long, val scale: Float) : Function3<BoxWithConstraintsScope, Q.o_2, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Q.o_2, changed: Int) {
        var f = changed
        // Fills the scope-changed bits when the caller left them unset: 4 if scope changed, else
        // 2.
        if ((f and 6) == 0) f = f or if (composer.h(scope)) 4 else 2
        if (composer.R(f and 1, (f and 0x13) != 18)) {
            val density = composer.l(C0.G0_2.h) as Y0.c_2
            val c: Dp = scope.c()
            val f1 = Dp(c.value)
            // Second bound is scope.b() enlarged by 1.4, e.g. 100 becomes 140 before Z4.a_2.z
            // combines it with c.
            val f2 = scope.b() * 1.4F
            // Text size follows the box constraints
            val v = density.v((Z4.a_2.z(f1, f2) as Dp).value * scale)
            val t = Q0.u_2.t
            M.C1_2.b(text, null, duration, v, null, t, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 196608, 3072, 122834)
        } else {
            // Nothing changed, so the composer skips this content.
            composer.U()
        }
    }
}

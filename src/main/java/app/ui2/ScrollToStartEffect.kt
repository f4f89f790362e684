package app.ui2

suspend fun ScrollToStartEffect(scrollState: p.F0_2) {
    r.D0.b(scrollState, 220.0f)
}

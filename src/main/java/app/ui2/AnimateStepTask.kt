package app.ui2

suspend fun animateStepTask(animatable: app.pager.A_2, steps: Int, duration: Int) {
    // Passes the product, e.g. 4 steps × 150 = 600.
    app.pager.A_2.j(animatable, steps * duration)
}

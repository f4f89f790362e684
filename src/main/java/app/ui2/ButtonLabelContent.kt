package app.ui2

/**
 * Label content for buttons. Kinds 0 and 4 prefix the label with a check mark, and every other
 * kind shows it unchanged.
 */
class ButtonLabelContent(
    val kind: Int,
    val label: String
) : (Any?, Q.o_2, Int) -> Unit {

    override fun invoke(scope: Any?, composer: Q.o_2, changed: Int) {
        when (kind) {
            // Every branch gates on the same 0x11 change bits and passes identical styling
            // arguments. Only the text differs, so changing styling means editing all six calls.
            0 -> if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                M.C1_2.b("✓ $label", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }

            1 -> if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                M.C1_2.b(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }

            2 -> if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                M.C1_2.b(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }

            3 -> if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                M.C1_2.b(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }

            4 -> if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                M.C1_2.b("✓ $label", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }

            else -> if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                M.C1_2.b(label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
        }
    }
}

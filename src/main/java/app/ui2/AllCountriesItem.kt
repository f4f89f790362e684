/*
 * Draws the "All countries" row of a country list inside a lazy item. It is marked selected when
 * no country code is chosen, is focusable through a keyed focus requester and is clickable through
 * a lambda kept in the composer.
 */
package app.ui2

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.ui.state.Composer
import app.ui.state.ComposerSentinels
import app.ui.state.ItemScope
import app.ui.state.MutableState

internal class AllCountriesItem(
    val countries: List<Any?>,
    val selectedCode: String?,
    val names: Map<String, Any?>,
    val selectedState: MutableState<Any?>,
    val onSelected: MutableState<Any?>,
) : Function3<ItemScope, Composer, Int, Unit> {

    override operator fun invoke(
        p1: ItemScope,
        composer: Composer,
        value: Int
    ) {
        // For example, value 16 passes 0 and false, and value 17 passes 1 and true; a refused run
        // skips to the end of the group.
        if (composer.shouldExecute(value and 1, (value and 0x11) != 16)) {
            val size = this.countries.size
            val isAll = this.selectedCode == null
            val modifier = Modifier.focusRequester(
                SettingsDialog.getOrCreateState(
                    "country:all",
                    this.names
                )
            )
            // The click lambda is built once, while the slot still holds the EMPTY sentinel, and
            // reused on later recompositions.
            var onClick = composer.rememberedValue()
            if (onClick === ComposerSentinels.EMPTY) {
                onClick = ScreenContentLambda3(this.selectedState, this.onSelected, 10)
                composer.updateRememberedValue(onClick)
            }
            SettingsDialog.ClickableItem(
                size,
                24582,
                composer,
                onClick as Function0<*>,
                modifier,
                "\ud83c\udf10  All countries",
                isAll
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

}

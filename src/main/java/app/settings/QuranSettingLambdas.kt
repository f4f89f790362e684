package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.quran.Bookmark
import app.quran.Importance

/** A prayer's announcement chip (kind 0): sets how [key] is announced to [option]. */
class SettingClickLambda(
    private val viewModel: QuranViewModel,
    private val key: Bookmark,
    private val option: Importance,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.setDisplayMode(key, option)
            else -> throw IllegalArgumentException("Unknown SettingClickLambda kind $kind")
        }
    }
}

/** Runs [content] with [palette] as the current palette. */
class ThemedContentLambda(private val palette: ThemePalette, private val content: ComposableLambda) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        PaletteColors.provide(palette, content as Function2<Composer, Int, Unit>, composer, 0)
    }
}

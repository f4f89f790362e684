/*
 * Opens this program's own Activities from intents, sends them remote keys, and renders view-built
 * Activities to PNG bytes for the start command. png lays the decor view tree out on a Java 2D
 * image through the recursive draw, then hands it to over, which adds the showing dialogs and any
 * toast not yet drawn and encodes the PNG. All text is measured and drawn through Skia paragraphs
 * built on the shared font collection, so wrapping, widths and heights agree with what is painted.
 * toastsSeen is the one state kept across calls, so each toast lands on one image only.
 */
package com.livetv.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.TextView
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.jetbrains.skia.FontMgr
import org.jetbrains.skia.FontStyle
import org.jetbrains.skia.Surface
import org.jetbrains.skia.paragraph.FontCollection
import org.jetbrains.skia.paragraph.Paragraph
import org.jetbrains.skia.paragraph.ParagraphBuilder
import org.jetbrains.skia.paragraph.ParagraphStyle
import org.jetbrains.skia.paragraph.TextStyle
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * The start command's screen for the Activities built from Android views (the browser).
 * Robolectric lays their views out but draws no pixels, so [png] draws the backgrounds, texts and
 * focus with Java 2D, the texts with Skia's fonts and their fallbacks as the Compose screens (so
 * emoji show), the open dialogs and the last toast on top ([over] puts those on a Compose
 * screen too); a WebView, which loads nothing here, shows the address it was given. [send] gives a
 * remote key to the open dialog or the Activity and, when no view takes an arrow, moves the focus
 * as Android's view root does.
 */
object ViewScreen {
    /**
     * Toasts already drawn. over draws the latest toast only when ShadowToast's count is higher,
     * then catches up: with a count of 3 and 2 seen, it draws one and stores 3, and the next call
     * draws none.
     */
    private var toastsSeen = 0
    /**
     * One collection on the default font manager, shared by every paragraph that line builds, so
     * measuring and painting pick the same fonts and fallbacks.
     */
    private val fonts = FontCollection().setDefaultFontManager(FontMgr.default)

    /**
     * ShadowDialog keeps every dialog ever shown, so dismissed ones are filtered out; the list
     * stays in show order, so its last entry is the topmost.
     */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The Activity [intent] starts, when it is one of this program's; null for another app's. */
    fun open(from: Activity, intent: Intent): Activity? {
        // No Activity resolves the intent: null, as for another app's.
        val info = from.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return null
        if (info.packageName != from.packageName) return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name, true, from.classLoader) as Class<Activity>
        // setup runs create, start and resume; the 300 ms idle lets work the Activity posted
        // during them run before it is returned.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return activity
    }

    fun send(activity: Activity, event: KeyEvent) {
        // The topmost showing dialog takes the key before the Activity, as it sits above it.
        val dialog = dialogs().lastOrNull()
        val root = dialog?.window?.decorView ?: activity.window.decorView
        val handled = dialog?.dispatchKeyEvent(event) ?: activity.dispatchKeyEvent(event)
        // Only the press moves focus, so a down and up pair moves it one step.
        if (!handled && event.action == KeyEvent.ACTION_DOWN) moveFocus(root, event.keyCode)
    }

    private fun moveFocus(root: View, code: Int) {
        // Keys other than the four arrows leave focus where it is.
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return
        }
        val focused = root.findFocus()
        // With nothing focused the root takes focus in the key's direction; otherwise focusSearch
        // finds the neighbour in that direction, and a null at an edge leaves focus unchanged.
        if (focused == null) root.requestFocus(direction) else focused.focusSearch(direction)?.requestFocus(direction)
    }

    fun png(activity: Activity): ByteArray {
        val root = activity.window.decorView
        // BufferedImage rejects a zero size, which an unlaid decor reports, so each side is at
        // least one pixel.
        val image = BufferedImage(maxOf(root.width, 1), maxOf(root.height, 1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        // The decor starts at the image's origin; the image width is passed as the screen edge
        // that wrap-content texts are kept inside.
        draw(g, root, 0, 0, image.width)
        g.dispose()
        return over(image)
    }

    /** The PNG [screen] (a Compose screen's) with the open dialogs and the last toast drawn over it. */
    fun over(screen: ByteArray): ByteArray =
        if (dialogs().isEmpty() && ShadowToast.shownToastCount() == toastsSeen) screen else over(ImageIO.read(screen.inputStream()))

    private fun over(image: BufferedImage): ByteArray {
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        for (dialog in dialogs()) {
            val decor = dialog.window!!.decorView
            // Each dialog first dims everything under it with black at alpha 140 of 255, so a
            // lower dialog is dimmed again by one above it.
            g.color = Color(0, 0, 0, 140)
            g.fillRect(0, 0, image.width, image.height)
            // The dialog is centred: a 1920 px image and an 800 px decor give x = 560.
            val x = (image.width - decor.width) / 2
            val y = (image.height - decor.height) / 2
            g.color = Color(48, 52, 60)
            // The panel fills the decor inside its padding, with a 24 px rounded corner diameter.
            g.fillRoundRect(x + decor.paddingLeft, y + decor.paddingTop, decor.width - decor.paddingLeft - decor.paddingRight,
                decor.height - decor.paddingTop - decor.paddingBottom, 24, 24)
            draw(g, decor, x, y, image.width)
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            val text = ShadowToast.getTextOfLatestToast().orEmpty()
            // The pill is the text's width plus 24 px on each side.
            val width = textWidth(text, 30f) + 48
            g.color = Color(32, 32, 32, 230)
            // The pill is 60 px tall with its top 150 px above the bottom, so its middle is 120 px
            // up; the text is drawn half a line above that middle to centre it.
            g.fillRoundRect((image.width - width) / 2, image.height - 150, width, 60, 30, 30)
            drawText(g, text, 30f, Color.WHITE.rgb, (image.width - width) / 2 + 24, image.height - 120 - lineHeight(30f) / 2)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun draw(g: Graphics2D, view: View, left: Int, top: Int, screen: Int) {
        // Views that are invisible or gone are skipped along with their whole subtree.
        if (view.visibility != View.VISIBLE) return
        var x = left
        var w = view.width
        var h = view.height
        var lines = emptyList<String>()
        if (view is TextView) {
            val pads = view.paddingLeft + view.paddingRight
            // Robolectric measures text about one pixel a letter: a view that wraps its text grows to it.
            if (view.layoutParams?.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Example: text measuring 300 px plus 40 px padding in a view laid out 100 px wide
                // grows it to 340, capped by maxWidth and the screen width.
                w = maxOf(w, minOf(textWidth(view.shown(), view.textSize) + pads, view.maxWidth, screen))
                // A grown view that would cross the right edge is moved left to end on it.
                if (x + w > screen) x = screen - w
            }
            // A single-line TextView gets an unbounded width, so wrap keeps each paragraph on one
            // line.
            lines = wrap(view.textSize, view.shown(), if (view.maxLines == 1) Int.MAX_VALUE else w - pads)
            if (view.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Height grows to the lines times the line height plus vertical padding, when that
                // beats the laid-out height.
                h = maxOf(h, lines.size * lineHeight(view.textSize) + view.paddingTop + view.paddingBottom)
            }
        }
        // The background uses the moved x and the grown size, so it stays under the text drawn
        // below.
        background(g, view.background, x, top, w, h)
        if (view is WebView) {
            g.color = Color.WHITE
            g.fillRect(x, top, w, h)
            // With no address loaded the WebView is just a white box.
            val url = shadowOf(view).lastLoadedUrl ?: return
            drawText(g, "The page (Robolectric loads none): $url", 30f, Color.GRAY.rgb, x + 40, top + 60 - lineHeight(30f) * 3 / 4, italic = true)
            return
        }
        if (view is TextView) {
            // An empty text shows its hint, as shown() does, so the hint colour is used.
            val color = if (view.text.isNullOrEmpty()) view.currentHintTextColor else view.currentTextColor
            val lineHeight = lineHeight(view.textSize)
            val block = lines.size * lineHeight
            // Centred vertically, the block of lines sits mid-view: a height of 100 and two 36 px
            // lines give a 72 px block starting 14 px down; otherwise it starts at the top
            // padding.
            var y = if (view.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) top + (h - block) / 2 else top + view.paddingTop
            val clip = g.clip
            // The clip keeps lines past the view's bounds off its neighbours; the earlier clip is
            // put back afterwards.
            g.clipRect(x, top, w, h)
            for (line in lines) {
                val lineWidth = textWidth(line, view.textSize)
                // Each line is centred on its own width when the gravity is horizontally centred;
                // every other horizontal gravity starts at the left padding.
                val lineX = if (view.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) x + (w - lineWidth) / 2 else x + view.paddingLeft
                drawText(g, line, view.textSize, color, lineX, y)
                y += lineHeight
            }
            g.clip = clip
        }
        // A focused list shows its selected row as the focused one.
        val focused = if (view.parent is AbsListView) (view.parent as AbsListView).let { it.isFocused && it.selectedView === view } else view.isFocused && view !is AbsListView
        if (focused) {
            g.color = Color.WHITE
            g.stroke = BasicStroke(4f)
            // Inset by 2 px so the 4 px stroke stays inside the view.
            g.drawRoundRect(x + 2, top + 2, w - 4, h - 4, 20, 20)
        }
        if (view is ViewGroup) {
            val clip = g.clip
            g.clipRect(x, top, w, h)
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                // Child coordinates are relative to the parent and include translation; the
                // parent's scroll is subtracted so scrolled content moves up or left.
                draw(g, child, x + child.x.toInt() - view.scrollX, top + child.y.toInt() - view.scrollY, screen)
            }
            g.clip = clip
        }
    }

    /**
     * The text, or the hint when the text is null or empty, or an empty string when both are
     * missing.
     */
    private fun TextView.shown(): String = text?.toString().orEmpty().ifEmpty { hint?.toString().orEmpty() }

    /** [text] on one line in the default sans-serif font of [size] px, other fonts drawing what it lacks (emoji). */
    private fun line(text: String, size: Float, color: Int = 0, italic: Boolean = false): Paragraph {
        val style = TextStyle().setFontSize(size).setColor(color).setFontFamilies(arrayOf("sans-serif"))
        if (italic) style.fontStyle = FontStyle.ITALIC
        // Laid out at infinite width, the paragraph never wraps, so its maxIntrinsicWidth is the
        // whole text's width.
        return ParagraphBuilder(ParagraphStyle(), fonts).pushStyle(style).addText(text).build().layout(Float.POSITIVE_INFINITY)
    }

    /**
     * Rounded up so a measured width never cuts off the last pixel.
     */
    private fun textWidth(text: String, size: Float): Int = kotlin.math.ceil(line(text, size).maxIntrinsicWidth).toInt()

    /**
     * "Ag" has both an ascender and a descender, so its height serves as the line height at that
     * size.
     */
    private fun lineHeight(size: Float): Int = kotlin.math.ceil(line("Ag", size).height).toInt()

    /** Draws [text] with its line's top at [top]. */
    private fun drawText(g: Graphics2D, text: String, size: Float, color: Int, x: Int, top: Int, italic: Boolean = false) {
        val line = line(text, size, color, italic)
        // Room on the right for what a slanted last letter draws past its advance.
        val surface = Surface.makeRasterN32Premul(kotlin.math.ceil(line.maxIntrinsicWidth + size / 2).toInt(), maxOf(kotlin.math.ceil(line.height).toInt(), 1))
        line.paint(surface.canvas, 0f, 0f)
        // The Skia image is encoded, read back through ImageIO and drawn with its top-left at x,
        // top; the surface is closed after.
        g.drawImage(ImageIO.read(surface.makeImageSnapshot().encodeToData()!!.bytes.inputStream()), x, top, null)
        surface.close()
    }

    /**
     * Splits at newlines, then fills each line greedily word by word. Example: at width 100, with
     * "aa bb" measuring 90 and "aa bb cc" 130, it gives "aa bb" and "cc". A word wider than the
     * width gets a line of its own and is never split.
     */
    private fun wrap(size: Float, text: String, width: Int): List<String> = text.split('\n').flatMap { paragraph ->
        val lines = ArrayList<String>()
        var line = ""
        for (word in paragraph.split(' ')) {
            val next = if (line.isEmpty()) word else "$line $word"
            // An empty line takes the next word whatever its width, so no line is ever left empty
            // between words.
            if (line.isNotEmpty() && textWidth(next, size) > width) {
                lines.add(line)
                line = word
            } else {
                line = next
            }
        }
        // The last line is always added, even when empty, so a blank paragraph still takes one
        // line of height.
        lines + line
    }

    private fun background(g: Graphics2D, drawable: Drawable?, x: Int, y: Int, w: Int, h: Int) {
        // Drawables other than these two kinds draw nothing.
        when (drawable) {
            is ColorDrawable -> {
                g.color = Color(drawable.color, true)
                g.fillRect(x, y, w, h)
            }
            is GradientDrawable -> {
                // A GradientDrawable with no fill colour draws neither its fill nor its edge.
                g.color = Color(drawable.color?.defaultColor ?: return, true)
                // Java 2D takes arc diameters, so the radius is doubled: a 12 px radius becomes
                // 24.
                val r = (drawable.cornerRadius * 2).toInt()
                if (drawable.shape == GradientDrawable.OVAL) g.fillOval(x, y, w, h) else g.fillRoundRect(x, y, w, h, r, r)
                // Its edge, which the drawable keeps to itself.
                val state = drawable.constantState!!
                val edge = ReflectionHelpers.getField<Int>(state, "mStrokeWidth")
                val edgeColor = ReflectionHelpers.getField<android.content.res.ColorStateList?>(state, "mStrokeColors") ?: return
                // No stroke colour, or a width of zero or less, leaves the fill without an edge.
                if (edge <= 0) return
                g.color = Color(edgeColor.defaultColor, true)
                g.stroke = BasicStroke(edge.toFloat())
                if (drawable.shape == GradientDrawable.OVAL) g.drawOval(x, y, w, h) else g.drawRoundRect(x, y, w, h, r, r)
            }
        }
    }
}

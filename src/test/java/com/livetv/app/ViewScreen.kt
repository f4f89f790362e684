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
import java.awt.Font
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * The start command's screen for the Activities built from Android views (the browser).
 * Robolectric lays their views out but draws no pixels, so [png] draws the backgrounds, texts and
 * focus with Java 2D, the open dialogs and the last toast on top ([over] puts those on a Compose
 * screen too); a WebView, which loads nothing here, shows the address it was given. [send] gives a
 * remote key to the open dialog or the Activity and, when no view takes an arrow, moves the focus
 * as Android's view root does.
 */
object ViewScreen {
    private var toastsSeen = 0

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The Activity [intent] starts, when it is one of this program's; null for another app's. */
    fun open(from: Activity, intent: Intent): Activity? {
        val info = from.packageManager.resolveActivity(intent, 0)?.activityInfo ?: return null
        if (info.packageName != from.packageName) return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name, true, from.classLoader) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return activity
    }

    fun send(activity: Activity, event: KeyEvent) {
        val dialog = dialogs().lastOrNull()
        val root = dialog?.window?.decorView ?: activity.window.decorView
        val handled = dialog?.dispatchKeyEvent(event) ?: activity.dispatchKeyEvent(event)
        if (!handled && event.action == KeyEvent.ACTION_DOWN) moveFocus(root, event.keyCode)
    }

    private fun moveFocus(root: View, code: Int) {
        val direction = when (code) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> return
        }
        val focused = root.findFocus()
        if (focused == null) root.requestFocus(direction) else focused.focusSearch(direction)?.requestFocus(direction)
    }

    fun png(activity: Activity): ByteArray {
        val root = activity.window.decorView
        val image = BufferedImage(maxOf(root.width, 1), maxOf(root.height, 1), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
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
            g.color = Color(0, 0, 0, 140)
            g.fillRect(0, 0, image.width, image.height)
            val x = (image.width - decor.width) / 2
            val y = (image.height - decor.height) / 2
            g.color = Color(48, 52, 60)
            g.fillRoundRect(x + decor.paddingLeft, y + decor.paddingTop, decor.width - decor.paddingLeft - decor.paddingRight,
                decor.height - decor.paddingTop - decor.paddingBottom, 24, 24)
            draw(g, decor, x, y, image.width)
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            val text = ShadowToast.getTextOfLatestToast().orEmpty()
            g.font = Font(Font.SANS_SERIF, Font.PLAIN, 30)
            val width = g.fontMetrics.stringWidth(text) + 48
            g.color = Color(32, 32, 32, 230)
            g.fillRoundRect((image.width - width) / 2, image.height - 150, width, 60, 30, 30)
            g.color = Color.WHITE
            g.drawString(text, (image.width - width) / 2 + 24, image.height - 110)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun draw(g: Graphics2D, view: View, left: Int, top: Int, screen: Int) {
        if (view.visibility != View.VISIBLE) return
        var x = left
        var w = view.width
        var h = view.height
        var lines = emptyList<String>()
        if (view is TextView) {
            g.font = Font(Font.SANS_SERIF, Font.PLAIN, view.textSize.toInt())
            val pads = view.paddingLeft + view.paddingRight
            // Robolectric measures text about one pixel a letter: a view that wraps its text grows to it.
            if (view.layoutParams?.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                w = maxOf(w, minOf(g.fontMetrics.stringWidth(view.shown()) + pads, view.maxWidth, screen))
                if (x + w > screen) x = screen - w
            }
            lines = wrap(g, view.shown(), if (view.maxLines == 1) Int.MAX_VALUE else w - pads)
            if (view.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                h = maxOf(h, lines.size * g.fontMetrics.height + view.paddingTop + view.paddingBottom)
            }
        }
        background(g, view.background, x, top, w, h)
        if (view is WebView) {
            g.color = Color.WHITE
            g.fillRect(x, top, w, h)
            g.color = Color.GRAY
            g.font = Font(Font.SANS_SERIF, Font.ITALIC, 30)
            val url = shadowOf(view).lastLoadedUrl ?: return
            g.drawString("The page (Robolectric loads none): $url", x + 40, top + 60)
            return
        }
        if (view is TextView) {
            g.color = Color(if (view.text.isNullOrEmpty()) view.currentHintTextColor else view.currentTextColor, true)
            val lineHeight = g.fontMetrics.height
            val block = lines.size * lineHeight
            var y = if (view.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) top + (h - block) / 2 else top + view.paddingTop
            val clip = g.clip
            g.clipRect(x, top, w, h)
            for (line in lines) {
                val lineWidth = g.fontMetrics.stringWidth(line)
                val lineX = if (view.gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) x + (w - lineWidth) / 2 else x + view.paddingLeft
                g.drawString(line, lineX, y + g.fontMetrics.ascent)
                y += lineHeight
            }
            g.clip = clip
        }
        // A focused list shows its selected row as the focused one.
        val focused = if (view.parent is AbsListView) (view.parent as AbsListView).let { it.isFocused && it.selectedView === view } else view.isFocused && view !is AbsListView
        if (focused) {
            g.color = Color.WHITE
            g.stroke = BasicStroke(4f)
            g.drawRoundRect(x + 2, top + 2, w - 4, h - 4, 20, 20)
        }
        if (view is ViewGroup) {
            val clip = g.clip
            g.clipRect(x, top, w, h)
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                draw(g, child, x + child.x.toInt() - view.scrollX, top + child.y.toInt() - view.scrollY, screen)
            }
            g.clip = clip
        }
    }

    private fun TextView.shown(): String = text?.toString().orEmpty().ifEmpty { hint?.toString().orEmpty() }

    private fun wrap(g: Graphics2D, text: String, width: Int): List<String> = text.split('\n').flatMap { paragraph ->
        val lines = ArrayList<String>()
        var line = ""
        for (word in paragraph.split(' ')) {
            val next = if (line.isEmpty()) word else "$line $word"
            if (line.isNotEmpty() && g.fontMetrics.stringWidth(next) > width) {
                lines.add(line)
                line = word
            } else {
                line = next
            }
        }
        lines + line
    }

    private fun background(g: Graphics2D, drawable: Drawable?, x: Int, y: Int, w: Int, h: Int) {
        when (drawable) {
            is ColorDrawable -> {
                g.color = Color(drawable.color, true)
                g.fillRect(x, y, w, h)
            }
            is GradientDrawable -> {
                g.color = Color(drawable.color?.defaultColor ?: return, true)
                val r = (drawable.cornerRadius * 2).toInt()
                if (drawable.shape == GradientDrawable.OVAL) g.fillOval(x, y, w, h) else g.fillRoundRect(x, y, w, h, r, r)
                // Its edge, which the drawable keeps to itself.
                val state = drawable.constantState!!
                val edge = ReflectionHelpers.getField<Int>(state, "mStrokeWidth")
                val edgeColor = ReflectionHelpers.getField<android.content.res.ColorStateList?>(state, "mStrokeColors") ?: return
                if (edge <= 0) return
                g.color = Color(edgeColor.defaultColor, true)
                g.stroke = BasicStroke(edge.toFloat())
                if (drawable.shape == GradientDrawable.OVAL) g.drawOval(x, y, w, h) else g.drawRoundRect(x, y, w, h, r, r)
            }
        }
    }
}

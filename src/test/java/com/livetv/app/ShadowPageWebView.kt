package com.livetv.app

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Robolectric's WebView with the part of the page engine that works on the view itself: a
 * WebView hands its size, place and focus to its engine, which Robolectric leaves empty (so it
 * stays 0 x 0 and never takes the focus); here it takes the size its parent gives it and the
 * focus when asked, as with the real engine. Pages still load nothing; under the start command
 * ([answersScripts]) a script's callback gets "null", as from a page that runs nothing.
 */
@Implements(WebView::class)
class ShadowPageWebView : ShadowWebView() {
    @RealObject
    private lateinit var page: WebView

    @Implementation
    protected fun onMeasure(widthSpec: Int, heightSpec: Int) {
        Shadow.directlyOn<Any, View>(page, View::class.java, "onMeasure",
            ClassParameter.from(Int::class.javaPrimitiveType, widthSpec), ClassParameter.from(Int::class.javaPrimitiveType, heightSpec))
    }

    @Implementation
    protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        Shadow.directlyOn(page, View::class.java, "setFrame",
            ClassParameter.from(Int::class.javaPrimitiveType, left), ClassParameter.from(Int::class.javaPrimitiveType, top),
            ClassParameter.from(Int::class.javaPrimitiveType, right), ClassParameter.from(Int::class.javaPrimitiveType, bottom))

    @Implementation
    protected fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        Shadow.directlyOn(page, ViewGroup::class.java, "requestFocus",
            ClassParameter.from(Int::class.javaPrimitiveType, direction), ClassParameter.from(Rect::class.java, previouslyFocusedRect))

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        if (answersScripts && callback != null) Handler(Looper.getMainLooper()).post { callback.onReceiveValue("null") }
    }

    companion object {
        /** Set by the start command; tests answer the scripts themselves. */
        var answersScripts = false
    }
}

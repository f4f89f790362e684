/*
 * Handles WebView callbacks. In mode 0 it blocks ad hosts, upgrades http page loads to https, asks
 * before handing links to other apps, rebuilds the main view after a renderer loss, forces a
 * 1400-wide viewport on desktop-mode hosts, and records history and visits. In other modes it
 * sends pop-up navigations into the main view and otherwise defers to WebViewClient. onPageStarted
 * sets browser.currentHost, which request interception reads.
 */
package app.browser2

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import java.io.ByteArrayInputStream

import org.json.JSONObject
import org.json.JSONArray

import app.ui.refs.ConnectionTask

/** Mode 0 serves the main browser view; any other mode serves pop-up windows. */
class BrowserWebViewClient(private val browser: BrowserActivity, private val webView: WebView, private val mode: Int) : WebViewClient() {
    /**
     * An empty text/plain body cancels an ad-host resource, while null lets WebView fetch it
     * normally. The exemption checks the page's host, not the resource's, so every request made
     * while on a host containing youtube goes through.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        when (mode) {
            0 -> {
                val host: String? = request.url.host
                if (host != null && !this.browser.currentHost.contains("youtube") && BrowserActivity.isAdHost(this.browser, host)) {
                    return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
                }
                return null
            }
            else -> return super.shouldInterceptRequest(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when (mode) {
            0 -> {
                val scheme: String? = request.url.scheme
                // Only main-frame http loads are upgraded; http subframe requests fall into the
                // else branch and load unchanged.
                if (scheme == "http" && request.isForMainFrame) {
                    // Upgrade plain http navigations to https, once per URL
                    val upgraded: String = "https://" + request.url.toString().removePrefix("http://")
                    if (upgraded != this.browser.upgradedUrl) {
                        this.browser.upgradedUrl = upgraded
                        view.loadUrl(upgraded)
                        return true
                    }
                } else {
                    // Any other scheme leaves the browser only after a user gesture and a
                    // confirmation dialog; without a gesture it is blocked with a toast.
                    if (scheme != "http" && scheme != "https") {
                        if (request.hasGesture()) {
                            val url: Uri = request.url
                            // intent: URIs are parsed as full intents, and other schemes are
                            // wrapped in a VIEW intent. If parsing throws, the navigation is
                            // dropped silently.
                            val intent: Intent = runCatching {
                                if (url.scheme == "intent") {
                                    Intent.parseUri(url.toString(), 1)
                                } else {
                                    Intent("android.intent.action.VIEW", url)
                                }
                            }.getOrNull() ?: return true
                            // With BROWSABLE added and the component and selector cleared, the
                            // intent resolves by its action, data and categories rather than by a
                            // component named in the URI.
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.setComponent(null)
                            intent.setSelector(null)
                            val fallbackUrl: String? = intent.getStringExtra("browser_fallback_url")
                            AlertDialog.Builder(this.browser, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                                .setTitle("Open another app?")
                                .setMessage("This page wants to leave the browser and open another app.")
                                .setPositiveButton("Open", OpenIntentListener(this.browser, fallbackUrl, intent))
                                .setNegativeButton("Stay here", null).show()
                            return true
                        }
                        Toast.makeText(this.webView.getContext(), "Blocked a page trying to open another app", 0).show()
                        return true
                    }
                    // A null host is checked as an empty string.
                    if (request.isForMainFrame) {
                        val host: String? = request.url.host
                        if (BrowserActivity.isAdHost(this.browser, host ?: "")) {
                            Toast.makeText(this.webView.getContext(), "Blocked an ad page", 0).show()
                            return true
                        }
                    }
                    // Main frames reach here only with https, since main-frame http is handled
                    // above. Returning false afterwards lets WebView load the page.
                    if (request.isForMainFrame) {
                        this.browser.onNavigate(request.url.toString())
                    }
                }
                return false
            }
            else -> {
                // Pop-up windows never load anything themselves. A URL starting with http opens in
                // the main view, others are blocked, and true is returned either way.
                val url: String = request.url.toString()
                val host: String = request.url.host ?: ""
                if (BrowserActivity.isAdHost(this.browser, host) || !url.startsWith("http")) {
                    Toast.makeText(this.webView.getContext(), "Pop-up blocked", 0).show()
                } else {
                    this.browser.web.loadUrl(url)
                }
                // Posted whether or not the URL was blocked.
                view.post(ConnectionTask(8, view))
                return true
            }
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        when (mode) {
            0 -> {
                // Returning true reports the lost renderer as handled, so WebView does not end the
                // app. A background tab is simply removed and destroyed.
                val tabs = this.browser.tabs
                val p = this.browser.web
                if (view != p) {
                    tabs.remove(view)
                    this.browser.area.removeView(view)
                    view.destroy()
                    this.browser.updateTabsLabel()
                } else {
                    // The main view is replaced by a fresh one with the same text zoom. It goes
                    // into the same tab slot, or is appended if the old view was not listed, and
                    // is placed first in the area at full size.
                    val crashed: Boolean = detail.didCrash()
                    val oldWv: WebView = this.browser.web
                    val textZoom: Int = oldWv.getSettings().getTextZoom()
                    this.browser.area.removeView(oldWv)
                    oldWv.destroy()
                    this.browser.web = this.browser.createWebView(textZoom)
                    val index: Int = tabs.indexOf(oldWv)
                    if (index >= 0) {
                        tabs[index] = this.browser.web
                    } else {
                        tabs.add(this.browser.web)
                    }
                    this.browser.area.addView(this.browser.web, 0, FrameLayout.LayoutParams(-1, -1))
                    // Any customView over the dead page is taken off root and its callback
                    // cleared.
                    val activityRoot = this.browser.customView
                    if (activityRoot != null) {
                        this.browser.root.removeView(activityRoot)
                        this.browser.customView = null
                        this.browser.customViewCallback = null
                    }
                    this.browser.showNexiMenu()
                    this.browser.onTtsDone()
                    Toast.makeText(this.browser, if (crashed) "That page stopped working. Pick it again to reload it." else "That page was too big for the TV's memory. Pick it again to reload it.", 1).show()
                }
                return true
            }
            else -> return super.onRenderProcessGone(view, detail)
        }
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        when (mode) {
            0 -> {
                val host: String = Uri.parse(url).host ?: ""
                // The script adds a viewport meta tag if one is missing and sets width=1400. It
                // writes only when the content differs, so running it again in onPageFinished
                // changes nothing.
                if (this.browser.usesDesktopMode(host)) {
                    view.evaluateJavascript("(function(){var m=document.querySelector('meta[name=viewport]');if(!m){m=document.createElement('meta');m.name='viewport';(document.head||document.documentElement).appendChild(m);}if(m.content!=='width=1400')m.content='width=1400';})()", null)
                }
            }
            else -> super.onPageCommitVisible(view, url)
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            0 -> {
                val host: String = Uri.parse(url).host ?: ""
                if (this.browser.usesDesktopMode(host)) {
                    view.evaluateJavascript("(function(){var m=document.querySelector('meta[name=viewport]');if(!m){m=document.createElement('meta');m.name='viewport';(document.head||document.documentElement).appendChild(m);}if(m.content!=='width=1400')m.content='width=1400';})()", null)
                }
                // Hosts match by suffix. The style id guard keeps a second run from adding a
                // duplicate rule that hides #shFab.
                if (BrowserActivity.fabHiddenHosts.any { (Uri.parse(url).host ?: "").endsWith(it) }) {
                    view.evaluateJavascript("(function(){if(document.getElementById('ng-nexi-off'))return;var s=document.createElement('style');s.id='ng-nexi-off';s.textContent='#shFab{display:none!important}';(document.head||document.documentElement).appendChild(s);})()", null)
                }
                if (!this.browser.incognito) {
                    val title: String? = view.title
                    // Nothing is recorded in incognito, and only https URLs without ?nexi= are
                    // stored.
                    if (url.startsWith("https://") && !url.contains("?nexi=")) {
                        val history: JSONArray = this.browser.loadHistory()
                        // Newest entry first, older ones follow without duplicates of this URL
                        val updated = JSONArray().put(
                            JSONObject().put("u", url)
                                .put("t", (title ?: "").take(80))
                                .put("at", System.currentTimeMillis())
                        )
                        // Old entries are copied in order, skipping this URL and stopping at 300
                        // in total. Example: 300 stored entries that don't include this URL give
                        // the new entry plus the first 299, so the last one is dropped.
                        for (i in 0 until history.length()) {
                            val entry: JSONObject? = history.optJSONObject(i)
                            if (entry != null && entry.optString("u") != url && updated.length() < 300) {
                                updated.put(entry)
                            }
                        }
                        this.browser.getSharedPreferences("browser", 0).edit().putString("history", updated.toString()).apply()
                        val stored: String? = this.browser.getSharedPreferences("browser", 0).getString("visits", "{}")
                        // A corrupt visits string starts a fresh object instead of throwing. Each
                        // URL keeps a count that grows by one per finished load, plus its latest
                        // title cut to 40 characters.
                        val visits: JSONObject = runCatching { JSONObject(stored) }.getOrDefault(JSONObject())
                        val previous: JSONObject? = visits.optJSONObject(url)
                        val count: Int = (previous?.optInt("n") ?: 0) + 1
                        visits.put(url, JSONObject().put("n", count).put("t", (title ?: "").take(40)))
                        // Drop the oldest visit once the cap is exceeded
                        if (visits.length() > 300) {
                            // Only one key is removed per load, the first in the object's key
                            // order.
                            visits.remove(visits.keys().next())
                        }
                        this.browser.getSharedPreferences("browser", 0).edit().putString("visits", visits.toString()).apply()
                    }
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        when (mode) {
            0 -> {
                this.browser.currentHost = Uri.parse(url).host ?: ""
                // The address bar is not overwritten while it has focus, so text being typed
                // survives a page start.
                if (!this.browser.address.hasFocus()) {
                    this.browser.address.setText(url)
                }
                if (this.browser.resetPending) {
                    this.browser.resetPageState()
                }
            }
            else -> super.onPageStarted(view, url, bitmap)
        }
    }
}

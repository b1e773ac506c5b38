/*
 * Opens a browser view on the URL passed under EXTRA_URL, and start() builds that extra into the
 * intent. A plain WebViewClient makes the view load followed links itself. The WebChromeClient
 * copies load progress into the progress bar and the page title into the toolbar, and the refresh
 * button reloads the current page.
 */
package com.meldatro.apps.volleyballboard.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.WebViewBindingImpl
import base.BaseActivity
import com.meldatro.apps.volleyballboard.R
import webviewmodel.WebViewModel

/** Shows the page it was opened with: its title in the toolbar, progress while it loads. */
class WebViewActivity : BaseActivity<WebViewBindingImpl, WebViewModel>(R.layout.web_view, WebViewModel::class) {

    override fun onCreated(savedInstanceState: Bundle?) {
        // Without a binding nothing is wired and no page loads.
        val b = binding ?: return
        initToolbar(b.toolbar)
        b.webView.webViewClient = WebViewClient()
        b.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                b.progressBar.progress = newProgress
                // The bar shows only while a load is below 100: at 40 it is visible, and at 100 it
                // is gone.
                b.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                b.toolbarTitle.text = title
            }
        }
        b.refreshButton.setOnClickListener { b.webView.reload() }
        b.webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        const val EXTRA_URL = "url"

        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}

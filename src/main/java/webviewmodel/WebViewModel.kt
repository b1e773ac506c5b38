package webviewmodel

import androidx.lifecycle.ViewModel

/** The web page screen's view model; the page itself lives in the WebView. */
class WebViewModel : ViewModel()

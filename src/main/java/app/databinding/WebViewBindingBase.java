/*
 * Holds the web view screen's views: a WebView, a progress bar, a refresh button, a button layout,
 * a toolbar with its title and the content layout. It also keeps a WebViewActivity and a
 * WebViewModel reference. The constructor only stores the views and forwards the binding
 * component, root and local field count to ViewHolder. mActivity and mViewModel are the only
 * non-final fields, so they alone can change after construction.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar;
import com.meldatro.apps.volleyballboard.ui.webview.WebViewActivity;

import binding.ViewHolder;
import webviewmodel.WebViewModel;

public abstract class WebViewBindingBase extends ViewHolder {

  public final ConstraintLayout contentLayout;

  public final ImageButton refreshButton;

  public final ProgressBar progressBar;

  public final CustomToolbar toolbar;

  public final TextView toolbarTitle;

  public final LinearLayout buttonLayout;

  public final WebView webView;

  public WebViewActivity mActivity;

  public WebViewModel mViewModel;

  public WebViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton refreshButton, ProgressBar progressBar, ConstraintLayout contentLayout,
      CustomToolbar toolbar, TextView toolbarTitle, LinearLayout buttonLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshButton = refreshButton;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.buttonLayout = buttonLayout;
    this.webView = webView;
  }
}

/*
 * Builds the web screen's binding by walking its view tree once through ViewHolder.mapBindings
 * into a seven-slot array, then passes the typed views to WebViewBindingBase. setActivity and
 * setViewModel only store their references: they set no dirty bit and request no rebind.
 * executeBindings only clears the flags, so a binding pass changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.volleyballboard.R;
import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar;
import com.meldatro.apps.volleyballboard.ui.webview.WebViewActivity;

import binding.DataBindingComponent;
import binding.ViewHolder;
import webviewmodel.WebViewModel;

/**
 * Observes no LiveData and binds no expression: the activity sets up the page itself.
 */
public class WebViewBindingImpl extends WebViewBindingBase {

  /**
   * Null, because this layout includes no other layouts.
   */
  public static final ViewHolder.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // view ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Indexes 1 to 6 are filled by id. Index 0 is left for the view tagged "layout/...", which
    // becomes contentLayout.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbarTitle, 2);
    sViewsWithIds.put(R.id.buttonLayout, 3);
    sViewsWithIds.put(R.id.refreshButton, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.webView, 6);
  }

  public long mDirtyFlags = -1L;

  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 7 is one more than the highest index, 6, so every mapped view fits in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageButton) bindings[4]
        , (ProgressBar) bindings[5]
        , (ConstraintLayout) bindings[0]
        , (CustomToolbar) bindings[1]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[3]
        , (WebView) bindings[6]);
    // Clearing this tag must come before setRootTag. If contentLayout is the root, the reverse
    // order would erase the binding's own tag.
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 2 (value 4) is set, and nothing reads it except hasPendingBindings.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids 1 and 6 match DataBinderMapper.ACTIVITY and VIEW_MODEL, the two values BaseActivity
    // passes in.
    if (1 == variableId) {
      setActivity((WebViewActivity) variable);
    }
    else if (6 == variableId) {
      setViewModel((WebViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setActivity(WebViewActivity Activity) {
    this.mActivity = Activity;
  }

  public void setViewModel(WebViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // No expressions are bound, so a pass only marks the binding as up to date.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Holds the theme color screen's views, a color RecyclerView with a scroll arrow under a toolbar,
 * plus that screen's activity and view model. The constructor only stores the views it receives
 * and passes the binding component, root and local field count to ViewHolder.
 * ThemeColorBindingImpl supplies the views from its bindings array and sets mActivity and
 * mViewModel through its setters.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar;
import com.meldatro.apps.volleyballboard.ui.setting.ThemeColorSettingActivity;
import com.meldatro.apps.volleyballboard.view.ScrollArrowView;

import binding.ViewHolder;
import viewmodel.SettingViewModel;

public abstract class ThemeColorBindingBase extends ViewHolder {

  public final RecyclerView colorList;

  public final ConstraintLayout contentLayout;

  public final RelativeLayout rootLayout;

  public final ScrollArrowView scrollArrow;

  public final CustomToolbar toolbar;

  public final TextView toolbarTitle;

  public ThemeColorSettingActivity mActivity;

  public SettingViewModel mViewModel;

  /**
   * rootLayout is passed first but comes from slot 5 in ThemeColorBindingImpl. contentLayout comes
   * from slot 0.
   */
  public ThemeColorBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, RecyclerView colorList, ConstraintLayout contentLayout,
      ScrollArrowView scrollArrow, CustomToolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.colorList = colorList;
    this.contentLayout = contentLayout;
    this.scrollArrow = scrollArrow;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }
}

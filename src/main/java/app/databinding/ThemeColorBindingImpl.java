/*
 * Binds the theme color screen. Its only view work is connecting the scroll arrow to the color
 * list through BindingAdapters.bindScrollArrow, which runs when bit 2 of mDirtyFlags is set. Only
 * invalidateAll sets that bit. setActivity and setViewModel just store their argument and set no
 * flag. onFieldChange returns false because the local field count is 0 and nothing is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar;
import com.meldatro.apps.volleyballboard.ui.setting.ThemeColorSettingActivity;
import com.meldatro.apps.volleyballboard.view.ScrollArrowView;

import binding.DataBindingComponent;
import binding.ViewHolder;
import common.utils.BindingAdapters;
import viewmodel.SettingViewModel;

public class ThemeColorBindingImpl extends ThemeColorBindingBase {

  public static final ViewHolder.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // view ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Slots 2 to 5 are filled from this table. Slots 0 and 1 hold contentLayout and scrollArrow,
    // the two views whose tags the constructor clears.
    sViewsWithIds.put(2131362525, 2);
    sViewsWithIds.put(2131362526, 3);
    sViewsWithIds.put(2131362364, 4);
    sViewsWithIds.put(2131361865, 5);
  }

  public long mDirtyFlags = -1L;

  public ThemeColorBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public ThemeColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[5]
        , (RecyclerView) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (ScrollArrowView) bindings[1]
        , (CustomToolbar) bindings[2]
        , (TextView) bindings[3]);
    this.contentLayout.setTag(null);
    this.scrollArrow.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 is the only flag executeBindings tests, so setting it makes the next pass bind the
        // scroll arrow to the list.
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
    // Ids 1 and 6 mean activity and view model, the same ids SettingBindingImpl uses. Any other id
    // returns false.
    boolean variableSet = true;
    if (1 == variableId) {
      setActivity((ThemeColorSettingActivity) variable);
    }
    else if (6 == variableId) {
      setViewModel((SettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setActivity(ThemeColorSettingActivity Activity) {
    this.mActivity = Activity;
  }

  public void setViewModel(SettingViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    if ((dirtyFlags & 0x4L) != 0) {
      BindingAdapters.bindScrollArrow(this.scrollArrow, this.colorList);
    }
  }
}

/*
 * Connects the settings views to SettingActivity and SettingViewModel. On a full rebind it
 * attaches one click listener to each clickable view and fills in the theme name and the version
 * text. When the title or the view model changes, it re-reads the view model's title LiveData into
 * the toolbar title. Changes are recorded as bits in mDirtyFlags under the instance lock before
 * requestRebind is called, and executeBindings takes and clears those bits before touching any
 * view. Each listener carries a number from 1 to 21, and _internalCallbackOnClick forwards the
 * clicked view to the matching activity method when an activity is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;

import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar;
import com.meldatro.apps.volleyballboard.ui.setting.SettingActivity;
import com.meldatro.apps.volleyballboard.view.BoardView;
import com.meldatro.apps.volleyballboard.view.PlayerView;

import adapters.TextBindings;
import binding.DataBindingComponent;
import binding.ViewHolder;
import callback.SettingClickListener;
import common.utils.AppUtils;
import common.utils.BindingAdapters;
import helper.ThemeHelper;
import viewmodel.SettingViewModel;

public class SettingBindingImpl extends SettingBindingBase implements SettingClickListener.Callback {

  public static final ViewHolder.IncludedLayouts sIncludes;

  /**
   * Covers slots 25 to 65 only. Slots 0 to 24 are the views this class binds, and they are the
   * ones whose tags the constructor clears.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // view ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Each index here must match a cast in the constructor below. Changing a number moves a
    // different view into that field.
    sViewsWithIds.put(2131362525, 25);
    sViewsWithIds.put(2131362526, 26);
    sViewsWithIds.put(2131362395, 27);
    sViewsWithIds.put(2131362456, 28);
    sViewsWithIds.put(2131362369, 29);
    sViewsWithIds.put(2131361899, 30);
    sViewsWithIds.put(2131361925, 31);
    sViewsWithIds.put(2131362106, 32);
    sViewsWithIds.put(2131362105, 33);
    sViewsWithIds.put(2131362099, 34);
    sViewsWithIds.put(2131362075, 35);
    sViewsWithIds.put(2131362100, 36);
    sViewsWithIds.put(2131362076, 37);
    sViewsWithIds.put(2131362101, 38);
    sViewsWithIds.put(2131362077, 39);
    sViewsWithIds.put(2131362102, 40);
    sViewsWithIds.put(2131362078, 41);
    sViewsWithIds.put(2131362103, 42);
    sViewsWithIds.put(2131362079, 43);
    sViewsWithIds.put(2131362338, 44);
    sViewsWithIds.put(2131362337, 45);
    sViewsWithIds.put(2131362345, 46);
    sViewsWithIds.put(2131362343, 47);
    sViewsWithIds.put(2131362342, 48);
    sViewsWithIds.put(2131362339, 49);
    sViewsWithIds.put(2131362508, 50);
    sViewsWithIds.put(2131362346, 51);
    sViewsWithIds.put(2131362340, 52);
    sViewsWithIds.put(2131362341, 53);
    sViewsWithIds.put(2131362485, 54);
    sViewsWithIds.put(2131362488, 55);
    sViewsWithIds.put(2131362489, 56);
    sViewsWithIds.put(2131362487, 57);
    sViewsWithIds.put(2131362493, 58);
    sViewsWithIds.put(2131362496, 59);
    sViewsWithIds.put(2131362497, 60);
    sViewsWithIds.put(2131362495, 61);
    sViewsWithIds.put(2131362162, 62);
    sViewsWithIds.put(2131361900, 63);
    sViewsWithIds.put(2131362550, 64);
    sViewsWithIds.put(2131361865, 65);
  }

  // bit 0: viewModel title, bit 1: activity, bit 2: viewModel, bit 3: full rebind
  public long mDirtyFlags = -1L;

  /**
   * Slot 1. Its listener, id 1, calls onClickRest.
   */
  public final LinearLayout resetLayout;

  public final TextView switchTeamsText;

  public final LinearLayout themeLayout;

  public final LinearLayout languageLayout;

  public final TextView themeNameText;

  public final TextView moreAppsText;

  public final TextView ratingText;

  public final TextView shareText;

  public final TextView sendEmailText;

  public final TextView blogText;

  public final TextView privacyPolicyText;

  /**
   * Listeners are named by their id, not by the view they serve: for example, mCallback10 goes to
   * switchTeamsText and mCallback14 to themeLayout.
   */
  public final View.OnClickListener mCallback10;

  public final View.OnClickListener mCallback6;

  public final View.OnClickListener mCallback18;

  public final View.OnClickListener mCallback2;

  public final View.OnClickListener mCallback13;

  public final View.OnClickListener mCallback11;

  public final View.OnClickListener mCallback19;

  public final View.OnClickListener mCallback7;

  public final View.OnClickListener mCallback15;

  public final View.OnClickListener mCallback14;

  public final View.OnClickListener mCallback8;

  public final View.OnClickListener mCallback20;

  public final View.OnClickListener mCallback4;

  public final View.OnClickListener mCallback16;

  public final View.OnClickListener mCallback12;

  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback21;

  public final View.OnClickListener mCallback9;

  public final View.OnClickListener mCallback17;

  public final View.OnClickListener mCallback5;

  public final View.OnClickListener mCallback1;

  /**
   * Builds a bindings array of 66 slots, indices 0 to 65, from the root view and the id table,
   * then delegates to the array constructor.
   */
  public SettingBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
  }

  /**
   * Casts each slot to its view type and hands it to the base constructor in that constructor's
   * parameter order. A slot holding a different view type fails here with a ClassCastException.
   */
  public SettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the local field count: there is one observed source, the title LiveData at local field
    // id 0.
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[65]
        , (TextView) bindings[30]
        , (TextView) bindings[63]
        , (ImageView) bindings[31]
        , (LinearLayout) bindings[2]
        , (RelativeLayout) bindings[3]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[7]
        , (BoardView) bindings[35]
        , (BoardView) bindings[37]
        , (BoardView) bindings[39]
        , (BoardView) bindings[41]
        , (BoardView) bindings[43]
        , (ImageView) bindings[34]
        , (ImageView) bindings[36]
        , (ImageView) bindings[38]
        , (ImageView) bindings[40]
        , (ImageView) bindings[42]
        , (LinearLayout) bindings[33]
        , (HorizontalScrollView) bindings[32]
        , (SwitchCompat) bindings[62]
        , (ImageView) bindings[45]
        , (RelativeLayout) bindings[44]
        , (SwitchCompat) bindings[49]
        , (AppCompatRadioButton) bindings[52]
        , (AppCompatRadioButton) bindings[53]
        , (AppCompatImageButton) bindings[48]
        , (AppCompatImageButton) bindings[47]
        , (LinearLayout) bindings[8]
        , (PlayerView) bindings[46]
        , (RadioGroup) bindings[51]
        , (TextView) bindings[29]
        , (ConstraintLayout) bindings[0]
        , (NestedScrollView) bindings[27]
        , (LinearLayout) bindings[28]
        , (ImageView) bindings[54]
        , (LinearLayout) bindings[11]
        , (AppCompatImageButton) bindings[57]
        , (AppCompatImageButton) bindings[55]
        , (TextView) bindings[56]
        , (ImageView) bindings[58]
        , (LinearLayout) bindings[12]
        , (AppCompatImageButton) bindings[61]
        , (AppCompatImageButton) bindings[59]
        , (TextView) bindings[60]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[50]
        , (TextView) bindings[15]
        , (CustomToolbar) bindings[25]
        , (TextView) bindings[26]
        , (LinearLayout) bindings[64]
        , (TextView) bindings[24]);
    // Tags are cleared on exactly the views from slots 0 to 24, the ones not listed in
    // sViewsWithIds.
    this.boardBgColorLayout.setTag(null);
    this.boardStyleLayout1.setTag(null);
    this.boardStyleLayout2.setTag(null);
    this.boardStyleLayout3.setTag(null);
    this.boardStyleLayout4.setTag(null);
    this.boardStyleLayout5.setTag(null);
    // Views used only by this class are not fields of the base class, so they are cast directly
    // from their slots here.
    this.resetLayout = (LinearLayout) bindings[1];
    this.resetLayout.setTag(null);
    this.switchTeamsText = (TextView) bindings[10];
    this.switchTeamsText.setTag(null);
    this.themeLayout = (LinearLayout) bindings[14];
    this.themeLayout.setTag(null);
    this.languageLayout = (LinearLayout) bindings[16];
    this.languageLayout.setTag(null);
    this.themeNameText = (TextView) bindings[17];
    this.themeNameText.setTag(null);
    this.moreAppsText = (TextView) bindings[18];
    this.moreAppsText.setTag(null);
    this.ratingText = (TextView) bindings[19];
    this.ratingText.setTag(null);
    this.shareText = (TextView) bindings[20];
    this.shareText.setTag(null);
    this.sendEmailText = (TextView) bindings[21];
    this.sendEmailText.setTag(null);
    this.blogText = (TextView) bindings[22];
    this.blogText.setTag(null);
    this.privacyPolicyText = (TextView) bindings[23];
    this.privacyPolicyText.setTag(null);
    this.playerThemeColorLayout.setTag(null);
    this.contentLayout.setTag(null);
    this.teamAPlayerColorLayout.setTag(null);
    this.teamBPlayerColorLayout.setTag(null);
    this.keepScreenOnLayout.setTag(null);
    this.playerNameLayout.setTag(null);
    this.toolbarTitleText.setTag(null);
    this.versionText.setTag(null);
    setRootTag(root);
    // listeners
    this.mCallback10 = new SettingClickListener(this, 10);
    // The second argument is the source id later passed to _internalCallbackOnClick. Each number
    // from 1 to 21 is used exactly once.
    this.mCallback6 = new SettingClickListener(this, 6);
    this.mCallback18 = new SettingClickListener(this, 18);
    this.mCallback2 = new SettingClickListener(this, 2);
    this.mCallback13 = new SettingClickListener(this, 13);
    this.mCallback11 = new SettingClickListener(this, 11);
    this.mCallback19 = new SettingClickListener(this, 19);
    this.mCallback7 = new SettingClickListener(this, 7);
    this.mCallback15 = new SettingClickListener(this, 15);
    this.mCallback14 = new SettingClickListener(this, 14);
    this.mCallback8 = new SettingClickListener(this, 8);
    this.mCallback20 = new SettingClickListener(this, 20);
    this.mCallback4 = new SettingClickListener(this, 4);
    this.mCallback16 = new SettingClickListener(this, 16);
    this.mCallback12 = new SettingClickListener(this, 12);
    this.mCallback3 = new SettingClickListener(this, 3);
    this.mCallback21 = new SettingClickListener(this, 21);
    this.mCallback9 = new SettingClickListener(this, 9);
    this.mCallback17 = new SettingClickListener(this, 17);
    this.mCallback5 = new SettingClickListener(this, 5);
    this.mCallback1 = new SettingClickListener(this, 1);
    // Replaces the initial -1 with only the full-rebind bit and requests a rebind. The first
    // executeBindings therefore attaches every listener created above.
    invalidateAll();
  }

  /**
   * Marks everything dirty, so the next executeBindings runs both the full-rebind branch and the
   * title branch.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 8 instead of OR-ing it in drops bits 0 to 2. Nothing is lost, because the 0xd
        // mask used for the title also includes bit 3.
        mDirtyFlags = 8L;
    }
    requestRebind();
  }

  /**
   * Returns true while any dirty bit is set. This includes bit 1 on its own, which leads to no
   * visible work in executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Variable id 1 selects the activity and id 6 the view model. Any other id is not handled and
   * returns false. A value of the wrong type throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setActivity((SettingActivity) variable);
    }
    else if (6 == variableId) {
      setViewModel((SettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets only bit 1, which neither mask in executeBindings (0x8, 0xd) tests, so no view is
   * rebound. The new activity is still used, because click dispatch reads mActivity on each click.
   */
  public void setActivity(SettingActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Sets bit 2. Since 0x4 & 0xd is non-zero, the next executeBindings re-registers the new view
   * model's title LiveData and rebinds the toolbar title. Since 0x4 & 0x8 is zero, the listeners
   * are not reattached.
   */
  public void setViewModel(SettingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  /**
   * Local field id 0 is the title LiveData registered in executeBindings. Any other id is ignored
   * and returns false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelValue((LiveData<String>) object, fieldId);
    }
    return false;
  }

  /**
   * Runs when the registered title LiveData reports a change. For field id 0 it sets bit 0, so the
   * next executeBindings reads the new value, and returns true. Any other field id returns false.
   */
  public final boolean onChangeViewModelValue(LiveData<String> ViewModelValue, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * The flags are copied and cleared under the lock, and views are updated outside it, so a change
   * that arrives meanwhile sets fresh bits for a later pass. Example: after only setViewModel,
   * dirtyFlags is 0x4 and only the title branch runs. On the first pass it is 0x8 and both
   * branches run.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so both branches use the same view model.
    SettingViewModel viewModel = mViewModel;
    String stringValue = null;
    String themeName = null;
    LiveData<String> viewModelValue = null;

    if ((dirtyFlags & 0x8L) != 0) {
        // Fetched only on a full rebind, and in this class bit 3 is set only by invalidateAll.
        // themeNameText therefore changes only when invalidateAll runs again.
        themeName = ThemeHelper.Companion.getThemeName();
    }
    // 0xd covers bits 0, 2 and 3: the title changed, the view model changed, or a full rebind is
    // due.
    if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          viewModelValue = viewModel.getTitle();
        }
        // Registers the current title LiveData as local field 0. This call is also made with null
        // when there is no view model.
        updateLiveDataRegistration(0, viewModelValue);

        // getValue also returns null when the LiveData holds no value yet.
        if (viewModelValue != null) {
          stringValue = viewModelValue.getValue();
        }
    }
    // Listeners are set only on a full rebind. They do not depend on the activity or the view
    // model, which are looked up at click time.
    if ((dirtyFlags & 0x8L) != 0) {
      this.boardBgColorLayout.setOnClickListener(mCallback2);
      this.boardStyleLayout1.setOnClickListener(mCallback3);
      this.boardStyleLayout2.setOnClickListener(mCallback4);
      this.boardStyleLayout3.setOnClickListener(mCallback5);
      this.boardStyleLayout4.setOnClickListener(mCallback6);
      this.boardStyleLayout5.setOnClickListener(mCallback7);
      this.resetLayout.setOnClickListener(mCallback1);
      this.switchTeamsText.setOnClickListener(mCallback10);
      this.themeLayout.setOnClickListener(mCallback14);
      this.languageLayout.setOnClickListener(mCallback15);
      BindingAdapters.setThemeName(this.themeNameText, themeName);
      this.moreAppsText.setOnClickListener(mCallback16);
      this.ratingText.setOnClickListener(mCallback17);
      this.shareText.setOnClickListener(mCallback18);
      this.sendEmailText.setOnClickListener(mCallback19);
      this.blogText.setOnClickListener(mCallback20);
      this.privacyPolicyText.setOnClickListener(mCallback21);
      this.playerThemeColorLayout.setOnClickListener(mCallback8);
      this.teamAPlayerColorLayout.setOnClickListener(mCallback11);
      this.teamBPlayerColorLayout.setOnClickListener(mCallback12);
      this.keepScreenOnLayout.setOnClickListener(mCallback13);
      this.playerNameLayout.setOnClickListener(mCallback9);
      // The context for the version name comes from the root view.
      TextBindings.setText(this.versionText, ("ver " + AppUtils.getVersionName(getRoot().getContext())));
    }
    // This also runs when stringValue is null, so a missing view model or an empty LiveData passes
    // null to setToolbarTitle.
    if ((dirtyFlags & 0xdL) != 0) {
      BindingAdapters.setToolbarTitle(this.toolbarTitleText, stringValue);
    }
  }

  // dispatches clicks from the listeners above by their source id
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Each case copies mActivity to a local before the null check, so the check and the call use
    // the same reference.
    switch (sourceId) {
      case 1: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickRest(callbackArg_0);
        }
        return;
      }
      case 2: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickBoardBgColor(callbackArg_0);
        }
        return;
      }
      // Cases 3 to 7 are the five board style containers, and all of them call onClickBoardStyle.
      // The clicked view is the only thing that tells them apart.
      case 3: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickBoardStyle(callbackArg_0);
        }
        return;
      }
      case 4: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickBoardStyle(callbackArg_0);
        }
        return;
      }
      case 5: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickBoardStyle(callbackArg_0);
        }
        return;
      }
      case 6: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickBoardStyle(callbackArg_0);
        }
        return;
      }
      case 7: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickBoardStyle(callbackArg_0);
        }
        return;
      }
      case 8: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickPlayerThemeColor(callbackArg_0);
        }
        return;
      }
      case 9: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickPlayerNameView(callbackArg_0);
        }
        return;
      }
      case 10: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickSwitch(callbackArg_0);
        }
        return;
      }
      case 11: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickTeamAPlayerColor(callbackArg_0);
        }
        return;
      }
      case 12: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickTeamBPlayerColor(callbackArg_0);
        }
        return;
      }
      case 13: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickKeepScreenOn(callbackArg_0);
        }
        return;
      }
      case 14: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickTheme(callbackArg_0);
        }
        return;
      }
      case 15: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickLanguageSettings(callbackArg_0);
        }
        return;
      }
      case 16: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickMoreApps(callbackArg_0);
        }
        return;
      }
      case 17: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickRating(callbackArg_0);
        }
        return;
      }
      case 18: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickShare(callbackArg_0);
        }
        return;
      }
      case 19: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickSendEmail(callbackArg_0);
        }
        return;
      }
      case 20: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickBlog(callbackArg_0);
        }
        return;
      }
      case 21: {
        SettingActivity activity = mActivity;
        if (activity != null) {
          activity.onClickPrivacyPolicy(callbackArg_0);
        }
        return;
      }
      // Source ids outside 1 to 21 are ignored.
      default:
        return;
    }
  }
}

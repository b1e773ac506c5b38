/*
 * Holds references to the settings screen's views, together with the screen's activity and view
 * model. The constructor only stores the views it is handed, in parameter order. It passes the
 * binding component, root view and local field count up to ViewHolder and looks nothing up itself.
 * SettingBindingImpl supplies each view by casting one slot of its bindings array, then fills
 * mActivity and mViewModel through its setters. The click dispatch and the toolbar title binding
 * read those two fields.
 */
package app.databinding;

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

import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar;
import com.meldatro.apps.volleyballboard.ui.setting.SettingActivity;
import com.meldatro.apps.volleyballboard.view.BoardView;
import com.meldatro.apps.volleyballboard.view.PlayerView;

import binding.ViewHolder;
import viewmodel.SettingViewModel;

public abstract class SettingBindingBase extends ViewHolder {

  /**
   * Read by executeBindings to reach the title LiveData. While it is null, the toolbar title is
   * bound with null. It is assigned through SettingBindingImpl.setViewModel, which also marks the
   * title for rebinding.
   */
  public SettingViewModel mViewModel;

  /**
   * The target of all click dispatch. It is read again on every click, so a new activity takes
   * effect at the next click without any view being rebound. While it is null, clicks do nothing.
   */
  public SettingActivity mActivity;

  /**
   * The outermost layout, taken from the last slot (65) of the bindings array. Slot 0 holds
   * contentLayout instead.
   */
  public final RelativeLayout rootLayout;

  public final TextView titleText;

  public final TextView footerText;

  public final ImageView iconImage;

  /**
   * SettingBindingImpl attaches listener id 2 here, which calls onClickBoardBgColor.
   */
  public final LinearLayout boardBgColorLayout;

  /**
   * The five style containers share one handler: listener ids 3 to 7 all call onClickBoardStyle
   * with the clicked view, so that handler can tell them apart only by the view.
   */
  public final RelativeLayout boardStyleLayout1;

  public final RelativeLayout boardStyleLayout2;

  public final RelativeLayout boardStyleLayout3;

  public final RelativeLayout boardStyleLayout4;

  public final RelativeLayout boardStyleLayout5;

  /**
   * Board previews, paired by number with the style containers. The binding code here never writes
   * to them.
   */
  public final BoardView boardView1;

  public final BoardView boardView2;

  public final BoardView boardView3;

  public final BoardView boardView4;

  public final BoardView boardView5;

  /**
   * The style images come from the even slots 34 to 42, and the matching board views from the odd
   * slots 35 to 43.
   */
  public final ImageView boardStyleImage1;

  public final ImageView boardStyleImage2;

  public final ImageView boardStyleImage3;

  public final ImageView boardStyleImage4;

  public final ImageView boardStyleImage5;

  public final LinearLayout boardStyleContainer;

  public final HorizontalScrollView boardStyleScrollView;

  /**
   * executeBindings does not touch this switch or the player controls below. Their state is not
   * set by this binding.
   */
  public final SwitchCompat optionSwitch;

  public final ImageView playerImage;

  public final RelativeLayout playerLayout;

  public final SwitchCompat playerSwitch;

  public final AppCompatRadioButton playerRadioA;

  public final AppCompatRadioButton playerRadioB;

  /**
   * playerButton1 comes from bindings[48] and playerButton2 from bindings[47]. Keep that pairing
   * in mind when the layout changes.
   */
  public final AppCompatImageButton playerButton1;

  public final AppCompatImageButton playerButton2;

  public final LinearLayout playerThemeColorLayout;

  public final PlayerView playerView;

  public final RadioGroup playerRadioGroup;

  public final TextView descriptionText;

  /**
   * The binding's root view, slot 0 of the bindings array.
   */
  public final ConstraintLayout contentLayout;

  public final NestedScrollView scrollView;

  public final LinearLayout scrollContentLayout;

  public final ImageView teamAImage;

  public final LinearLayout teamAPlayerColorLayout;

  /**
   * teamAButton1 and teamAButton2 come from slots 57 and 55, with teamAText at 56 between them.
   * The team B views follow the same pattern in slots 58 to 61.
   */
  public final AppCompatImageButton teamAButton1;

  public final AppCompatImageButton teamAButton2;

  public final TextView teamAText;

  public final ImageView teamBImage;

  public final LinearLayout teamBPlayerColorLayout;

  public final AppCompatImageButton teamBButton1;

  public final AppCompatImageButton teamBButton2;

  public final TextView teamBText;

  public final LinearLayout keepScreenOnLayout;

  public final LinearLayout playerNameLayout;

  public final LinearLayout optionsLayout;

  /**
   * Receives the view model title through BindingAdapters.setToolbarTitle whenever the title or
   * the view model changes. This is a separate view from toolbarTitle, which no code here binds.
   */
  public final TextView toolbarTitleText;

  public final CustomToolbar toolbar;

  public final TextView toolbarTitle;

  public final LinearLayout footerLayout;

  /**
   * Set once per full rebind to "ver " followed by AppUtils.getVersionName.
   */
  public final TextView versionText;

  /**
   * Arguments must arrive in exactly this order. Many neighbouring parameters share a type, so a
   * swapped argument still compiles and quietly puts the wrong view into a field.
   */
  public SettingBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView titleText, TextView footerText, ImageView iconImage,
      LinearLayout boardBgColorLayout, RelativeLayout boardStyleLayout1, RelativeLayout boardStyleLayout2,
      RelativeLayout boardStyleLayout3, RelativeLayout boardStyleLayout4, RelativeLayout boardStyleLayout5,
      BoardView boardView1, BoardView boardView2, BoardView boardView3, BoardView boardView4,
      BoardView boardView5, ImageView boardStyleImage1, ImageView boardStyleImage2,
      ImageView boardStyleImage3, ImageView boardStyleImage4, ImageView boardStyleImage5,
      LinearLayout boardStyleContainer, HorizontalScrollView boardStyleScrollView, SwitchCompat optionSwitch,
      ImageView playerImage, RelativeLayout playerLayout, SwitchCompat playerSwitch,
      AppCompatRadioButton playerRadioA, AppCompatRadioButton playerRadioB,
      AppCompatImageButton playerButton1, AppCompatImageButton playerButton2,
      LinearLayout playerThemeColorLayout, PlayerView playerView, RadioGroup playerRadioGroup,
      TextView descriptionText, ConstraintLayout contentLayout, NestedScrollView scrollView,
      LinearLayout scrollContentLayout, ImageView teamAImage, LinearLayout teamAPlayerColorLayout,
      AppCompatImageButton teamAButton1, AppCompatImageButton teamAButton2, TextView teamAText,
      ImageView teamBImage, LinearLayout teamBPlayerColorLayout, AppCompatImageButton teamBButton1,
      AppCompatImageButton teamBButton2, TextView teamBText, LinearLayout keepScreenOnLayout,
      LinearLayout playerNameLayout, LinearLayout optionsLayout, TextView toolbarTitleText,
      CustomToolbar toolbar, TextView toolbarTitle, LinearLayout footerLayout, TextView versionText) {
    // SettingBindingImpl passes 1 here, matching the single LiveData it registers at local field
    // id 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.footerText = footerText;
    this.iconImage = iconImage;
    this.boardBgColorLayout = boardBgColorLayout;
    this.boardStyleLayout1 = boardStyleLayout1;
    this.boardStyleLayout2 = boardStyleLayout2;
    this.boardStyleLayout3 = boardStyleLayout3;
    this.boardStyleLayout4 = boardStyleLayout4;
    this.boardStyleLayout5 = boardStyleLayout5;
    this.boardView1 = boardView1;
    this.boardView2 = boardView2;
    this.boardView3 = boardView3;
    this.boardView4 = boardView4;
    this.boardView5 = boardView5;
    this.boardStyleImage1 = boardStyleImage1;
    this.boardStyleImage2 = boardStyleImage2;
    this.boardStyleImage3 = boardStyleImage3;
    this.boardStyleImage4 = boardStyleImage4;
    this.boardStyleImage5 = boardStyleImage5;
    this.boardStyleContainer = boardStyleContainer;
    this.boardStyleScrollView = boardStyleScrollView;
    this.optionSwitch = optionSwitch;
    this.playerImage = playerImage;
    this.playerLayout = playerLayout;
    this.playerSwitch = playerSwitch;
    this.playerRadioA = playerRadioA;
    this.playerRadioB = playerRadioB;
    this.playerButton1 = playerButton1;
    this.playerButton2 = playerButton2;
    this.playerThemeColorLayout = playerThemeColorLayout;
    this.playerView = playerView;
    this.playerRadioGroup = playerRadioGroup;
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.scrollContentLayout = scrollContentLayout;
    this.teamAImage = teamAImage;
    this.teamAPlayerColorLayout = teamAPlayerColorLayout;
    this.teamAButton1 = teamAButton1;
    this.teamAButton2 = teamAButton2;
    this.teamAText = teamAText;
    this.teamBImage = teamBImage;
    this.teamBPlayerColorLayout = teamBPlayerColorLayout;
    this.teamBButton1 = teamBButton1;
    this.teamBButton2 = teamBButton2;
    this.teamBText = teamBText;
    this.keepScreenOnLayout = keepScreenOnLayout;
    this.playerNameLayout = playerNameLayout;
    this.optionsLayout = optionsLayout;
    this.toolbarTitleText = toolbarTitleText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.footerLayout = footerLayout;
    this.versionText = versionText;
  }
}

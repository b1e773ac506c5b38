/*
 * Looks up the main board's views by id once from the root view, wraps the included palette panel
 * in its own PaletteLayoutBinding, and tags the root with this binding. One dirty bit tracks the
 * fragment. The constructor and setFragment set that bit and post a rebind through ViewHolder.
 * executeBindings clears the flags under the lock and then points the board's click listeners at
 * the fragment's handlers. Buttons without a field are found again from the root on each binding
 * pass through bindClick.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.divyanshu.draw.widget.CircleView;
import com.divyanshu.draw.widget.DrawView;
import com.google.android.material.slider.Slider;
import com.meldatro.apps.volleyballboard.R;
import com.meldatro.apps.volleyballboard.custom.toolbar.CustomToolbar;
import com.meldatro.apps.volleyballboard.ui.main.main.MainFragment;
import com.meldatro.apps.volleyballboard.view.BoardTouchView;
import com.meldatro.apps.volleyballboard.view.BoardView;

import binding.DataBindingComponent;
import binding.ViewHolder;

/**
 * Holds the main board's views. Setting the fragment (variable 3) binds the board's buttons to
 * its public click handlers on the next binding pass.
 */
public class MainFragmentBinding extends ViewHolder {

  public final CustomToolbar toolbar;

  public final View boardLayout;

  public final BoardView boardView;

  public final BoardTouchView boardTouchView;

  public final DrawView drawView;

  public final LinearLayout drawToolsLayout;

  public final Button toolsButton;

  public final Button undoButton;

  public final Button redoButton;

  public final Button eraserButton;

  public final Button clearButton;

  public final Button resetButton;

  public final Button backgroundColorButton;

  public final Button strokeButton;

  public final Button opacityButton;

  public final Button paletteButton;

  public final Button lineTypeButton;

  public final CircleView strokeCircleView;

  public final CircleView opacityCircleView;

  public final Slider strokeSlider;

  public final Slider opacitySlider;

  public final PaletteLayoutBinding paletteLayout;

  public final View lineTypeLayout;

  public final Button solidLineButton;

  public final Button dashedLineButton;

  public final View captureLayout;

  public final View selectedBoardLayout;

  public final View boardMenuLayout;

  public final View boardOptionLayout;

  public final Button drawButton;

  public final Button ballButton;

  public final View adLayout;

  /**
   * Stays null until setFragment runs; a binding pass that finds it null binds no clicks.
   */
  public MainFragment mFragment;

  // bit 0: fragment
  public long mDirtyFlags = -1L;

  /**
   * Each lookup searches the whole tree under root. A view whose id is absent leaves its field
   * null.
   */
  public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 gives ViewHolder no LiveData slots, because this binding observes nothing.
    super(bindingComponent, root, 0);
    toolbar = root.findViewById(R.id.toolbar);
    boardLayout = root.findViewById(R.id.boardLayout);
    boardView = root.findViewById(R.id.boardView);
    boardTouchView = root.findViewById(R.id.boardTouchView);
    drawView = root.findViewById(R.id.drawView);
    drawToolsLayout = root.findViewById(R.id.drawToolsLayout);
    toolsButton = root.findViewById(R.id.toolsButton);
    undoButton = root.findViewById(R.id.undoButton);
    redoButton = root.findViewById(R.id.redoButton);
    eraserButton = root.findViewById(R.id.eraserButton);
    clearButton = root.findViewById(R.id.clearButton);
    resetButton = root.findViewById(R.id.resetButton);
    backgroundColorButton = root.findViewById(R.id.backgroundColorButton);
    strokeButton = root.findViewById(R.id.strokeButton);
    opacityButton = root.findViewById(R.id.opacityButton);
    paletteButton = root.findViewById(R.id.paletteButton);
    lineTypeButton = root.findViewById(R.id.lineTypeButton);
    strokeCircleView = root.findViewById(R.id.strokeCircleView);
    opacityCircleView = root.findViewById(R.id.opacityCircleView);
    strokeSlider = root.findViewById(R.id.strokeSlider);
    opacitySlider = root.findViewById(R.id.opacitySlider);
    // The palette's own views are searched only inside the included view, not from the board's
    // root.
    paletteLayout = new PaletteLayoutBinding(root.findViewById(R.id.paletteLayout));
    lineTypeLayout = root.findViewById(R.id.lineTypeLayout);
    solidLineButton = root.findViewById(R.id.solidLineButton);
    dashedLineButton = root.findViewById(R.id.dashedLineButton);
    captureLayout = root.findViewById(R.id.captureLayout);
    selectedBoardLayout = root.findViewById(R.id.selectedBoardLayout);
    boardMenuLayout = root.findViewById(R.id.boardMenuLayout);
    boardOptionLayout = root.findViewById(R.id.boardOptionLayout);
    drawButton = root.findViewById(R.id.drawButton);
    ballButton = root.findViewById(R.id.ballButton);
    adLayout = root.findViewById(R.id.adLayout);
    // Replaces any tag the root had with this binding object.
    setRootTag(root);
    // Sets the fragment bit and posts a rebind, so the first pass runs on the next frame unless
    // executePendingBindings is called sooner.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only bit, so "invalidate all" means just the fragment bit. It also replaces
        // the initial -1.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  /**
   * ViewHolder.executePendingBindings runs executeBindings only when this returns true.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    if (3 == variableId) {
      setFragment((MainFragment) variable);
      return true;
    }
    return false;
  }

  /**
   * requestRebind posts at most one pending pass, so several calls before the next frame bind only
   * once.
   */
  public void setFragment(MainFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // ViewHolder's notifyPropertyChanged does nothing, so this call has no effect.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No LiveData is registered, so a field change can never ask for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking a snapshot of the flags and clearing them under the lock means a setFragment that
      // arrives during this pass sets the bit again and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainFragment fragment = mFragment;
    if ((dirtyFlags & 0x1L) != 0 && fragment != null) {
      bindClick(R.id.settingButton, fragment::onSettingClick);
      bindClick(R.id.removeAdsButton, fragment::onRemoveAdsClick);
      bindClick(R.id.addBoardButton, fragment::onAddBoardClick);
      bindClick(R.id.boardListButton, fragment::onBoardListClick);
      // Two buttons lead to the same board-list handler.
      bindClick(R.id.openBoardListButton, fragment::onBoardListClick);
      bindClick(R.id.captureButton, fragment::onCaptureClick);
      bindClick(R.id.editBoardNameButton, fragment::onEditBoardName);
      bindClick(R.id.removeBoardButton, fragment::onRemoveBoardClick);
      bindClick(R.id.boardOptionDoneButton, fragment::showBoardListPanel);
      // drawButton and ballButton already sit in fields, so they are bound directly instead of
      // through a lookup.
      this.drawButton.setOnClickListener(fragment::onLockToggle);
      this.ballButton.setOnClickListener(fragment::toggleBallVisibility);
    }
  }

  private void bindClick(int viewId, View.OnClickListener listener) {
    // The id must exist under the root. findViewById returns null otherwise, and the
    // setOnClickListener call fails.
    getRoot().findViewById(viewId).setOnClickListener(listener);
  }
}

/*
 * Finds the palette's eight fixed colour swatches, the custom colour view and its button once. The
 * search covers only the subtree of the view it is given, which it also keeps as its root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import com.meldatro.apps.volleyballboard.R;

/**
 * Holds the views of the palette panel that the main board includes: eight fixed colours and
 * the custom colour with its button.
 */
public class PaletteLayoutBinding {

  private final View mRoot;

  public final ImageView color0View;

  public final ImageView color1View;

  public final ImageView color2View;

  public final ImageView color3View;

  public final ImageView color4View;

  public final ImageView color5View;

  public final ImageView color6View;

  public final ImageView color7View;

  public final ImageView customColorView;

  public final View customColorButton;

  /**
   * root must not be null. An id that is missing under it leaves that field null.
   */
  public PaletteLayoutBinding(View root) {
    mRoot = root;
    color0View = root.findViewById(R.id.color0View);
    color1View = root.findViewById(R.id.color1View);
    color2View = root.findViewById(R.id.color2View);
    color3View = root.findViewById(R.id.color3View);
    color4View = root.findViewById(R.id.color4View);
    color5View = root.findViewById(R.id.color5View);
    color6View = root.findViewById(R.id.color6View);
    color7View = root.findViewById(R.id.color7View);
    customColorView = root.findViewById(R.id.customColorView);
    customColorButton = root.findViewById(R.id.customColorButton);
  }

  /**
   * Returns the included palette view itself, not the board's root.
   */
  public View getRoot() {
    return mRoot;
  }
}

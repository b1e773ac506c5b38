package binding;

import android.view.View;

import com.meldatro.apps.volleyballboard.R;

import app.databinding.MainFragmentBinding;
import app.databinding.SettingBindingImpl;
import app.databinding.ThemeColorBindingImpl;
import app.databinding.WebViewBindingImpl;

/** Finds the binding class of a layout; a layout without one gives null. */
public final class DataBinderMapper {

  /** Variable ids that the bindings take in setVariable. */
  public static final int ACTIVITY = 1;
  public static final int FRAGMENT = 3;
  public static final int VIEW_MODEL = 6;

  private DataBinderMapper() {
  }

  public static ViewHolder bind(View root, int layoutId) {
    if (layoutId == R.layout.main_fragment) {
      return new MainFragmentBinding(null, root);
    } else if (layoutId == R.layout.setting) {
      return new SettingBindingImpl(null, root);
    } else if (layoutId == R.layout.theme_color) {
      return new ThemeColorBindingImpl(null, root);
    } else if (layoutId == R.layout.web_view) {
      return new WebViewBindingImpl(null, root);
    }
    return null;
  }
}

package callback;

import android.view.View;

/** Forwards a click to the binding's callback with the number of the view that was clicked. */
public final class SettingClickListener implements View.OnClickListener {

  public final Callback mListener;

  public final int mSourceId;

  public SettingClickListener(Callback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface Callback {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}

package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Base of the view bindings: holds the root view, maps the layout's views into an array and
 * runs the subclass's executeBindings when something it shows has changed.
 */
public abstract class ViewHolder {

  /** Describes the layouts included by a binding's layout; no layout here binds through one. */
  public static class IncludedLayouts {
  }

  private final View mRoot;

  private final LiveData<?>[] mLiveData;

  private final Observer<?>[] mObservers;

  private LifecycleOwner mLifecycleOwner;

  private boolean mPendingRebind;

  private final Runnable mRebindRunnable = this::executePendingBindings;

  protected ViewHolder(Object bindingComponent, View root, int localFieldCount) {
    mRoot = root;
    mLiveData = new LiveData<?>[localFieldCount];
    mObservers = new Observer<?>[localFieldCount];
  }

  /**
   * Walks the view tree: a view tagged "binding_N" goes to index N, the root tagged "layout/..."
   * to index 0, and a view whose id is in viewsWithIds to the index stored for that id.
   */
  protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(root, bindings, viewsWithIds);
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
    Object tag = view.getTag();
    if (tag instanceof String && ((String) tag).startsWith("layout/")) {
      bindings[0] = view;
    } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
      bindings[Integer.parseInt(((String) tag).substring(8))] = view;
    } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
      int index = viewsWithIds.get(view.getId(), -1);
      if (index >= 0) {
        bindings[index] = view;
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds);
      }
    }
  }

  protected void setRootTag(View view) {
    view.setTag(this);
  }

  public View getRoot() {
    return mRoot;
  }

  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /** LiveData that the binding shows is observed for this owner's lifecycle. */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    mLifecycleOwner = lifecycleOwner;
    for (int i = 0; i < mLiveData.length; i++) {
      LiveData<?> liveData = mLiveData[i];
      if (liveData != null) {
        updateLiveDataRegistration(i, null);
        updateLiveDataRegistration(i, liveData);
      }
    }
  }

  /** Runs the pending bindings on the root view's next frame. */
  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    mRoot.post(mRebindRunnable);
  }

  public void executePendingBindings() {
    synchronized (this) {
      mPendingRebind = false;
    }
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  /** Nothing listens to the binding's own variables, so there is no one to tell. */
  public void notifyPropertyChanged(int fieldId) {
  }

  /**
   * Observes liveData in slot localFieldId with the lifecycle owner; a change calls
   * onFieldChange and, where it asks for it, a rebind. Returns whether the slot changed.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
    LiveData<?> old = mLiveData[localFieldId];
    if (old == liveData) {
      return false;
    }
    if (old != null) {
      old.removeObserver((Observer) mObservers[localFieldId]);
    }
    mLiveData[localFieldId] = liveData;
    if (liveData != null && mLifecycleOwner != null) {
      Observer<Object> observer = value -> {
        if (onFieldChange(localFieldId, liveData, 0)) {
          requestRebind();
        }
      };
      mObservers[localFieldId] = observer;
      ((LiveData<Object>) liveData).observe(mLifecycleOwner, observer);
    }
    return true;
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();
}

/*
 * Gives typed access to the sort dialog's views: a LinearLayout container and clear, cancel and
 * apply buttons. The constructor fills the four fields with findViewById on the FrameLayout root,
 * leaving any absent view null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbera.apps.countereasy.R;

/** Holds the views of the sort_dialog layout. */
public final class SortDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as LinearLayout, so a view with id filter_container of another class fails the
   * assignment with ClassCastException when the binding is built.
   */
  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final View clearButton;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View applyButton;

  private SortDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    filterContainer = rootView.findViewById(R.id.filter_container);
    clearButton = rootView.findViewById(R.id.clear_button);
    cancelButton = rootView.findViewById(R.id.cancel_button);
    applyButton = rootView.findViewById(R.id.apply_button);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; addView joins it to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException.
    return new SortDialogBinding((FrameLayout) rootView);
  }
}

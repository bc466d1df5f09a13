/*
 * Wraps an inflated header whose root is a single TextView, exposing it through the ViewBinding
 * getRoot contract; since the constructor is private, bind is the only way to create one.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** @noinspection ALL*/
public final class IncludedHeaderBinding implements ViewBinding {
  /** The empty-list header of R.layout.included_header: the root only. */
  @NonNull
  private final TextView rootView;

  private IncludedHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null root is rejected here at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is any other kind of view.
    return new IncludedHeaderBinding((TextView) rootView);
  }
}

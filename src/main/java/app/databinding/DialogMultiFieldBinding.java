/*
 * Gives typed access to the views of the multi-field dialog: name, count and limit inputs, a
 * title, and cancel and submit texts. The constructor fills each field once by findViewById on the
 * FrameLayout root. bind adds nothing but the cast, and inflate adds only the inflation, so no
 * path checks that a view was found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbera.apps.countereasy.R;

/** Holds the views of the dialog_multi_field layout. */
public final class DialogMultiFieldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final EditText nameEdit;

  /**
   * Declared as plain View, so callers get only View methods, such as visibility, on countLayout
   * without a cast.
   */
  @NonNull
  public final View countLayout;

  @NonNull
  public final EditText countEdit;

  @NonNull
  public final TextInputLayout limitInputLayout;

  @NonNull
  public final EditText limitEdit;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonSubmit;

  /**
   * Every lookup searches below the root at any depth; a missing id yields null for that field
   * only, and the rest still bind.
   */
  private DialogMultiFieldBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    headerLayout = rootView.findViewById(R.id.header_layout);
    titleText = rootView.findViewById(R.id.title_text);
    nameInputLayout = rootView.findViewById(R.id.name_input_layout);
    nameEdit = rootView.findViewById(R.id.name_edit);
    countLayout = rootView.findViewById(R.id.count_layout);
    countEdit = rootView.findViewById(R.id.count_edit);
    limitInputLayout = rootView.findViewById(R.id.limit_input_layout);
    limitEdit = rootView.findViewById(R.id.limit_edit);
    footerLayout = rootView.findViewById(R.id.footer_layout);
    buttonCancel = rootView.findViewById(R.id.button_cancel);
    buttonSubmit = rootView.findViewById(R.id.button_submit);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; the view joins it solely through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_multi_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiFieldBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a FrameLayout.
    return new DialogMultiFieldBinding((FrameLayout) rootView);
  }
}

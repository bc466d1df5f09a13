/*
 * Gives typed access to the views of a single-input dialog: a title, one text field with its
 * TextInputLayout, and cancel and submit texts. Both inflate and bind end in the constructor. It
 * looks each view up with findViewById under the FrameLayout root and stores whatever comes back,
 * null included.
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

/** Holds the views of the dialog_text_input layout. */
public final class DialogTextInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonSubmit;

  /**
   * No lookup is checked, so a layout lacking, say, input_edit leaves inputEdit null while the
   * other fields still bind.
   */
  private DialogTextInputBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    headerLayout = rootView.findViewById(R.id.header_layout);
    titleText = rootView.findViewById(R.id.title_text);
    inputLayout = rootView.findViewById(R.id.input_layout);
    inputEdit = rootView.findViewById(R.id.input_edit);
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
  public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned binding wraps the dialog root; attaching is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextInputBinding bind(@NonNull View rootView) {
    // Any root other than a FrameLayout ends in ClassCastException.
    return new DialogTextInputBinding((FrameLayout) rootView);
  }
}

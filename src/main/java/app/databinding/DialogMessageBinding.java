/*
 * Gives typed access to the views of the message dialog: a title text, a message text and three
 * button texts with their header and footer views. inflate and bind both end in the constructor.
 * It fills every field with findViewById from the FrameLayout root without checking, so a view the
 * layout lacks stays null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbera.apps.countereasy.R;

/** Holds the views of the dialog_message layout. */
public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final TextView buttonFirst;

  @NonNull
  public final TextView buttonSecond;

  @NonNull
  public final TextView buttonThird;

  /**
   * Lookups search the whole tree under the root, so the texts and buttons are found directly, not
   * through headerLayout or footerLayout.
   */
  private DialogMessageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    headerLayout = rootView.findViewById(R.id.header_layout);
    titleText = rootView.findViewById(R.id.title_text);
    messageText = rootView.findViewById(R.id.message_text);
    footerLayout = rootView.findViewById(R.id.footer_layout);
    buttonFirst = rootView.findViewById(R.id.button_first);
    buttonSecond = rootView.findViewById(R.id.button_second);
    buttonThird = rootView.findViewById(R.id.button_third);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and only added to parent when asked, so parent may be null
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException for any root other than a FrameLayout.
    return new DialogMessageBinding((FrameLayout) rootView);
  }
}

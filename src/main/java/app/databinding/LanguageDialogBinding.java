/*
 * Gives typed access to the language dialog's views: a RecyclerView, a close button, and header
 * and footer views. The constructor fills each field from findViewById on the FrameLayout root
 * without checks, and inflate and bind both lead there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbera.apps.countereasy.R;

/** Holds the views of the language_dialog layout. */
public final class LanguageDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final TextView closeButton;

  private LanguageDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    headerLayout = rootView.findViewById(R.id.header_layout);
    recyclerView = rootView.findViewById(R.id.recycler_view);
    footerLayout = rootView.findViewById(R.id.footer_layout);
    // The close button is found under the id button_close, so the field name and the id differ.
    closeButton = rootView.findViewById(R.id.button_close);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is needed only when attachToParent is true, since the view is added by addView
    // afterwards.
    View root = inflater.inflate(R.layout.language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageDialogBinding bind(@NonNull View rootView) {
    // A non-FrameLayout root throws ClassCastException.
    return new LanguageDialogBinding((FrameLayout) rootView);
  }
}

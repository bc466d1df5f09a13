/*
 * Gives typed access to the views of the feature dialog layout. inflate creates the layout
 * detached and hands it to bind. bind casts the root to FrameLayout and lets the constructor find
 * each child with findViewById. Nothing is checked, so an id absent from the layout leaves its
 * field null.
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

/** Holds the views of the dialog_feature layout. */
public final class DialogFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final View availableIcon;

  @NonNull
  public final TextView availableText;

  @NonNull
  public final View bannerLayout;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final TextView buttonFirst;

  @NonNull
  public final TextView buttonSecond;

  /**
   * findViewById searches the root and all its descendants, so the views may sit at any depth.
   */
  private DialogFeatureBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    headerLayout = rootView.findViewById(R.id.header_layout);
    availableIcon = rootView.findViewById(R.id.available_icon);
    availableText = rootView.findViewById(R.id.available_text);
    bannerLayout = rootView.findViewById(R.id.banner_layout);
    featureText = rootView.findViewById(R.id.feature_text);
    footerLayout = rootView.findViewById(R.id.footer_layout);
    buttonFirst = rootView.findViewById(R.id.button_first);
    buttonSecond = rootView.findViewById(R.id.button_second);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true adds the inflated root to parent, which then must be non-null.
    View root = inflater.inflate(R.layout.dialog_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeatureBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new DialogFeatureBinding((FrameLayout) rootView);
  }
}

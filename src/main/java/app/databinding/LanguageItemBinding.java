/*
 * Gives typed access to one row of the language list: a label and a radio button inside a
 * LinearLayout root. The constructor finds both with findViewById and keeps the results unchecked,
 * so either can be null if the row layout lacks it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbera.apps.countereasy.R;

/** Holds the views of the language_item layout. */
public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final RadioButton rbLanguage;

  private LanguageItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    tvLanguage = rootView.findViewById(R.id.tv_language);
    rbLanguage = rootView.findViewById(R.id.rb_language);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the binding wraps the row itself; addView attaches it only on
    // request.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the row root is not a LinearLayout.
    return new LanguageItemBinding((LinearLayout) rootView);
  }
}

/*
 * Binds one cell of the theme grid: a card, a CircularProgressView, a name label, a select icon
 * and a locked overlay inside a FrameLayout root. inflate builds the cell from R.layout.theme_item
 * detached and passes it to bind. bind looks up the five children in a fixed order and throws on
 * the first one missing, so a returned binding always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbera.apps.countereasy.R;
import com.belbera.apps.countereasy.views.CircularProgressView;

/** @noinspection ALL*/
public final class ThemeItemBinding implements ViewBinding {
  /** Holds the views of R.layout.theme_item, one cell of the theme grid. */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardTheme;

  /**
   * Typed as the app's own CircularProgressView, so the cell layout must use that class for this
   * id.
   */
  @NonNull
  public final CircularProgressView circularProgressView;

  @NonNull
  public final TextView tvThemeName;

  @NonNull
  public final ImageView ibSelect;

  @NonNull
  public final RelativeLayout rlLockedOverlay;

  private ThemeItemBinding(@NonNull FrameLayout rootView, @NonNull CardView cardTheme,
      @NonNull CircularProgressView circularProgressView, @NonNull TextView tvThemeName,
      @NonNull ImageView ibSelect, @NonNull RelativeLayout rlLockedOverlay) {
    this.rootView = rootView;
    this.cardTheme = cardTheme;
    this.circularProgressView = circularProgressView;
    this.tvThemeName = tvThemeName;
    this.ibSelect = ibSelect;
    this.rlLockedOverlay = rlLockedOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the cell, not the parent, as the view bind receives. attachToParent
    // true then adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.theme_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeItemBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // A failed lookup breaks out with id still set to the view just sought, so the throw below
    // reports exactly that one.
    missingId: {
      id = R.id.card_theme;
      CardView cardTheme = ViewBindings.findChildViewById(rootView, id);
      if (cardTheme == null) {
        break missingId;
      }

      id = R.id.circular_progress_view;
      // The result is cast to CircularProgressView; a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      CircularProgressView circularProgressView = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressView == null) {
        break missingId;
      }

      id = R.id.tv_theme_name;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      id = R.id.ib_select;
      ImageView ibSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibSelect == null) {
        break missingId;
      }

      id = R.id.rl_locked_overlay;
      RelativeLayout rlLockedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rlLockedOverlay == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ThemeItemBinding((FrameLayout) rootView, cardTheme, circularProgressView,
          tvThemeName, ibSelect, rlLockedOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view by its resource name, e.g. the package name followed by
    // :id/card_theme when card_theme is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

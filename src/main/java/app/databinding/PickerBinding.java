/*
 * Gives typed access to the picker layout's views: inflate builds AppLayout.picker and passes its
 * root to bind, which finds the close button, the content and footer layouts and the RecyclerView
 * by id. The root itself fills containerLayout, and a missing id ends bind with a
 * NullPointerException naming it, so no partly filled binding is returned.
 */
package app.databinding;

import res.AppId;
import res.AppLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection ALL*/
public final class PickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The root view itself, set by a cast in bind.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * Found by AppId.footerLayoutId, the constant ListScreenBinding uses for its footerLayout.
   */
  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Found by AppId.pickerRecyclerViewId, not the recyclerViewId ListScreenBinding looks up.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private PickerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout containerLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.containerLayout = containerLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns the picker's root, not parent; parent only supplies layout params, and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(AppLayout.picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Checked in the order contentLayout, closeButton, bottomLayout, recyclerView; the first that
    // comes back null is the id reported.
    missingId: {
      id = AppId.layoutId;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppId.buttonId;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast, not looked up, so id is unchanged; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = AppId.footerLayoutId;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppId.pickerRecyclerViewId;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PickerBinding((RelativeLayout) rootView, contentLayout, closeButton,
          containerLayout, bottomLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

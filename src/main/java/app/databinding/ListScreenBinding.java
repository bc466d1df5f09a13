/*
 * Gives typed access to the list screen's views: inflate builds AppLayout.listScreen, optionally
 * adds it to a parent, and passes the root to bind, which finds the toolbar, header include, three
 * image buttons, RecyclerView and layouts by id. The header's root is wrapped in
 * IncludedHeaderBinding and the root itself fills containerLayout. The first id that cannot be
 * found ends bind with a NullPointerException carrying its resource name, so a returned binding
 * has every field set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection ALL*/
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Binding of the include whose root bind finds by AppId.headerId.
   */
  @NonNull
  public final IncludedHeaderBinding headerBinding;

  /**
   * Found by AppId.buttonId, the same constant PickerBinding and SettingsBinding use for their own
   * buttons; each lookup stays inside its own tree.
   */
  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up: bind stores the root view here, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The call in bind is positional and three ImageButton parameters sit side by side, so swapping
   * any two would compile but bind the wrong buttons.
   */
  private ListScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull IncludedHeaderBinding headerBinding,
      @NonNull ImageButton addButton, @NonNull ImageButton editButton,
      @NonNull ImageButton deleteButton, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout containerLayout, @NonNull RelativeLayout footerLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.addButton = addButton;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's root rather than parent, and parent, when given, only supplies
    // layout params; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(AppLayout.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Ids are checked top to bottom and the first null is reported, so a layout missing both the
    // content layout and the toolbar reports AppId.layoutId.
    missingId: {
      id = AppId.layoutId;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppId.headerId;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Reached only after the header root is found, so IncludedHeaderBinding.bind is never given
      // null.
      IncludedHeaderBinding binding_headerBinding = IncludedHeaderBinding.bind(headerBinding);

      id = AppId.buttonId;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = AppId.editButtonId;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = AppId.deleteButtonId;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = AppId.recyclerViewId;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root, cast instead of looked up; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = AppId.footerLayoutId;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = AppId.toolbarId;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ListScreenBinding((RelativeLayout) rootView, contentLayout, binding_headerBinding,
          addButton, editButton, deleteButton, recyclerView, containerLayout, footerLayout,
          toolbar);
    }
    // id still holds the lookup that returned null; getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the options panel that sits inside another layout, so it has bind but no inflate. bind
 * looks up seven child views by the ids in AppId, throws on the first one missing, and passes them
 * by position to the constructor. The root LinearLayout is stored twice, as rootView and as
 * backgroundView.
 */
package app.databinding;

import res.AppId;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** @noinspection ALL*/
public final class MoreOptionsBinding implements ViewBinding {
  /**
   * Holds the views of the options panel included in AppLayout.counterItem. The root is also the
   * panel's background, so backgroundView is the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View themeButton;

  @NonNull
  public final View languageButton;

  @NonNull
  public final View shareButton;

  @NonNull
  public final View helpButton;

  @NonNull
  public final View rateButton;

  @NonNull
  public final View feedbackButton;

  @NonNull
  public final View aboutButton;

  private MoreOptionsBinding(@NonNull LinearLayout rootView, @NonNull View themeButton,
      @NonNull View languageButton, @NonNull View shareButton, @NonNull View helpButton,
      @NonNull View rateButton, @NonNull View feedbackButton, @NonNull View aboutButton) {
    this.rootView = rootView;
    this.backgroundView = rootView;
    this.themeButton = themeButton;
    this.languageButton = languageButton;
    this.shareButton = shareButton;
    this.helpButton = helpButton;
    this.rateButton = rateButton;
    this.feedbackButton = feedbackButton;
    this.aboutButton = aboutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreOptionsBinding bind(@NonNull View rootView) {
    // Positions matter: ids[i] becomes the constructor argument that follows the root by i + 1
    // places, so THEME_MENU fills themeButton and WEBSITE_MENU fills aboutButton. Reordering this
    // array without the constructor call reassigns the buttons.
    int[] ids = {AppId.THEME_MENU, AppId.LANGUAGE_MENU, AppId.SHARE_MENU, AppId.MORE_APPS_MENU,
        AppId.PROMPT_MENU, AppId.STORE_MENU, AppId.WEBSITE_MENU};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches below rootView, not rootView itself.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        // The exception names the first missing id; later ids are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new MoreOptionsBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3],
        views[4], views[5], views[6]);
  }
}

/*
 * Binds the timer row that is included in another layout, so only bind exists. bind looks up the
 * TimerView, the play/pause button and the reset button by ids from AppId, and throws on the first
 * one missing. The LinearLayout root serves as both rootView and timerLayout.
 */
package app.databinding;

import res.AppId;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.belbera.apps.countereasy.views.TimerView;

/** @noinspection ALL*/
public final class TimerContainerBinding implements ViewBinding {
  /**
   * Holds the views of the timer row included in AppLayout.counterItem. timerLayout is the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final View resetButton;

  private TimerContainerBinding(@NonNull LinearLayout rootView, @NonNull TimerView timerView,
      @NonNull ImageView playPauseButton, @NonNull View resetButton) {
    this.rootView = rootView;
    // Same object as rootView; there is no separate lookup for the layout.
    this.timerLayout = rootView;
    this.timerView = timerView;
    this.playPauseButton = playPauseButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block with id naming it, skipping the constructor.
    missingId: {
      id = AppId.timerViewId;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      // The play/pause view is cast to ImageView, but the reset view is kept as a plain View, so
      // any view type works for reset.
      id = AppId.TIMER_PLAY;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = AppId.TIMER_RESET;
      View resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      return new TimerContainerBinding((LinearLayout) rootView, timerView, playPauseButton,
          resetButton);
    }
    // getResourceName gives the readable name of the AppId value for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

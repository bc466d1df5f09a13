/*
 * Gives typed access to the timer dialog's views: title and subtitle, two radio buttons with a
 * layout each for tap and manual modes, time-adjust icons, a time display with hint, and cancel
 * and OK texts. The constructor fills all eighteen fields with findViewById on the FrameLayout
 * root, and inflate and bind both reach it. No lookup is checked, so any view the layout lacks
 * leaves its field null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belbera.apps.countereasy.R;

/** Holds the views of the timer_dialog layout. */
public final class TimerDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardDialog;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final RadioButton rbTapMode;

  @NonNull
  public final RadioButton rbManualMode;

  @NonNull
  public final View layoutTapMode;

  /**
   * MaterialCardView is a CardView subclass, but this field needs exactly that type, so a plain
   * CardView with id card_tap throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardTap;

  @NonNull
  public final TextView tvTapCount;

  @NonNull
  public final View layoutManualMode;

  @NonNull
  public final ImageView ivIncreaseTime;

  @NonNull
  public final ImageView ivDecreaseTime;

  @NonNull
  public final ImageView ivIncreaseTimeMS;

  @NonNull
  public final ImageView ivDecreaseTimeMS;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final View layoutActions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * findViewById searches the whole tree under the root, so views at any depth are found directly
   * rather than through their containers.
   */
  private TimerDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    cardDialog = rootView.findViewById(R.id.card_dialog);
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
    rbTapMode = rootView.findViewById(R.id.rb_tap_mode);
    rbManualMode = rootView.findViewById(R.id.rb_manual_mode);
    layoutTapMode = rootView.findViewById(R.id.layout_tap_mode);
    cardTap = rootView.findViewById(R.id.card_tap);
    tvTapCount = rootView.findViewById(R.id.tv_tap_count);
    layoutManualMode = rootView.findViewById(R.id.layout_manual_mode);
    ivIncreaseTime = rootView.findViewById(R.id.iv_increase_time);
    ivDecreaseTime = rootView.findViewById(R.id.iv_decrease_time);
    ivIncreaseTimeMS = rootView.findViewById(R.id.iv_increase_time_ms);
    ivDecreaseTimeMS = rootView.findViewById(R.id.iv_decrease_time_ms);
    tvTime = rootView.findViewById(R.id.tv_time);
    tvHint = rootView.findViewById(R.id.tv_hint);
    layoutActions = rootView.findViewById(R.id.layout_actions);
    tvCancel = rootView.findViewById(R.id.tv_cancel);
    tvOk = rootView.findViewById(R.id.tv_ok);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached, so bind gets the dialog root. addView runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.timer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerDialogBinding bind(@NonNull View rootView) {
    // A root other than a FrameLayout throws ClassCastException here.
    return new TimerDialogBinding((FrameLayout) rootView);
  }
}

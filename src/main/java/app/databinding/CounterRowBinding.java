/*
 * Binds the views of one counter-list row so callers can use typed fields instead of findViewById.
 * inflate builds the row from R.layout.counter_row and passes it to bind. bind looks up each
 * required child in turn and throws, naming the first missing id, before any binding exists. The
 * root RelativeLayout doubles as counterContainer, so those two fields point at one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbera.apps.countereasy.R;

/** @noinspection ALL*/
public final class CounterRowBinding implements ViewBinding {
  /** Holds the views of R.layout.counter_row, one row of the counter list. */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root; bind passes the root view for it rather than looking it up.
   */
  @NonNull
  public final RelativeLayout counterContainer;

  @NonNull
  public final ImageView lockIndicator;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  private CounterRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout counterContainer, @NonNull ImageView lockIndicator,
      @NonNull ImageView btnDelete, @NonNull TextView tvName, @NonNull TextView tvCount,
      @NonNull TextView tvNumber, @NonNull TextView tvRepeat, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.counterContainer = counterContainer;
    this.lockIndicator = lockIndicator;
    this.btnDelete = btnDelete;
    this.tvName = tvName;
    this.tvCount = tvCount;
    this.tvNumber = tvNumber;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row rather than the parent, which bind needs as its
    // root. The row is then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.counter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterRowBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block to the shared throw below. id still holds the id
    // just tried, which is the one missing.
    missingId: {
      // counterContainer is the root itself.
      RelativeLayout counterContainer = (RelativeLayout) rootView;

      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported, e.g. lock_indicator before btn_delete.
      id = R.id.lock_indicator;
      ImageView lockIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lockIndicator == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six child lookups found a view.
      return new CounterRowBinding((RelativeLayout) rootView, counterContainer, lockIndicator,
          btnDelete, tvName, tvCount, tvNumber, tvRepeat, tvTime);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows
    // the id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

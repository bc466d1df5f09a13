/*
 * Gives typed access to the settings screen's views. inflate builds AppLayout.settings and passes
 * the root to bind, which finds the switches, seek bar, buttons, images, text views and row
 * layouts by id and hands them to the private constructor in its parameter order. The field
 * declarations follow a different order, so the constructor is the reference when adding a view.
 * The root itself fills itemLayoutA, and any id not found ends bind with a NullPointerException
 * naming that id, so a returned binding has every field set.
 */
package app.databinding;

import res.AppId;
import res.AppLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbera.apps.countereasy.views.SizeAdjustableTextView;

/** @noinspection ALL*/
public final class SettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot; itemLayoutA refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by AppId.layoutId, the first id bind checks.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SwitchCompat soundSwitch;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Found by AppId.rowLayoutAId; rowLayoutB comes from rowLayoutBId the same way.
   */
  @NonNull
  public final RelativeLayout rowLayoutA;

  /**
   * Found by AppId.bodyLayoutId.
   */
  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout rowLayoutB;

  /**
   * Found by the shared AppId.buttonId, which ListScreenBinding and PickerBinding also look up.
   */
  @NonNull
  public final ImageButton backButton;

  /**
   * Found by AppId.closeButtonId, a separate id from the buttonId behind backButton.
   */
  @NonNull
  public final ImageButton closeButton;

  /**
   * Found by AppId.footerLayoutId, which the list and picker bindings use for their footer
   * layouts.
   */
  @NonNull
  public final RelativeLayout rowLayoutC;

  /**
   * Found by AppId.valueTextId, the id CounterItemBinding binds as a plain TextView; in this
   * layout the view must be a SizeAdjustableTextView.
   */
  @NonNull
  public final SizeAdjustableTextView versionText;

  /**
   * Found by AppId.footerTextId.
   */
  @NonNull
  public final TextView packageText;

  /**
   * Found by AppId.previewSwitchId; countSwitch and lastSwitch come from countSwitchId and
   * lastSwitchId.
   */
  @NonNull
  public final SwitchCompat previewSwitch;

  @NonNull
  public final SwitchCompat countSwitch;

  @NonNull
  public final SwitchCompat lastSwitch;

  @NonNull
  public final TextView labelText;

  /**
   * Found by AppId.settingsTitleTextId.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found by AppId.settingsValueTextId, not AppId.valueTextId, which fills versionText.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  /**
   * This and the next five switches come from vibrateSwitchId, autoSaveSwitchId, resetSwitchId,
   * darkModeSwitchId, notifySwitchId and lockSwitchId, in that order.
   */
  @NonNull
  public final SwitchCompat vibrateSwitch;

  @NonNull
  public final SwitchCompat autoSaveSwitch;

  @NonNull
  public final SwitchCompat resetSwitch;

  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final SwitchCompat notifySwitch;

  @NonNull
  public final SwitchCompat lockSwitch;

  /**
   * Found by AppId.sectionLayoutId.
   */
  @NonNull
  public final LinearLayout sectionLayout;

  /**
   * Not looked up: bind casts the root view and stores it here.
   */
  @NonNull
  public final RelativeLayout itemLayoutA;

  @NonNull
  public final RelativeLayout itemLayoutB;

  /**
   * Found by AppId.hapticSwitchId, looked up just before previewSwitch.
   */
  @NonNull
  public final SwitchCompat hapticSwitch;

  /**
   * Parameters follow bind's lookup order, not the field order, and bind's final call passes them
   * positionally; eleven SwitchCompat parameters sit in a row, so swapping two of them compiles
   * but wires each field to the other switch. A new view needs its parameter, its lookup and its
   * place in that call kept in step.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull ImageButton backButton,
      @NonNull ImageButton closeButton, @NonNull ImageView imageA, @NonNull ImageView imageB,
      @NonNull LinearLayout sectionLayout, @NonNull RelativeLayout itemLayoutA,
      @NonNull TextView labelText, @NonNull RelativeLayout itemLayoutB,
      @NonNull TextView valueText, @NonNull RelativeLayout rowLayoutA,
      @NonNull RelativeLayout rowLayoutB, @NonNull RelativeLayout rowLayoutC,
      @NonNull SeekBar seekBar, @NonNull SwitchCompat soundSwitch,
      @NonNull SwitchCompat vibrateSwitch, @NonNull SwitchCompat autoSaveSwitch,
      @NonNull SwitchCompat resetSwitch, @NonNull SwitchCompat darkModeSwitch,
      @NonNull SwitchCompat notifySwitch, @NonNull SwitchCompat lockSwitch,
      @NonNull SwitchCompat hapticSwitch, @NonNull SwitchCompat previewSwitch,
      @NonNull SwitchCompat countSwitch, @NonNull SwitchCompat lastSwitch,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull SizeAdjustableTextView versionText, @NonNull TextView packageText, @NonNull TextView hintText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.soundSwitch = soundSwitch;
    this.seekBar = seekBar;
    this.rowLayoutA = rowLayoutA;
    this.bodyLayout = bodyLayout;
    this.hintText = hintText;
    this.statusText = statusText;
    this.rowLayoutB = rowLayoutB;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.rowLayoutC = rowLayoutC;
    this.versionText = versionText;
    this.packageText = packageText;
    this.previewSwitch = previewSwitch;
    this.countSwitch = countSwitch;
    this.lastSwitch = lastSwitch;
    this.labelText = labelText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.descriptionText = descriptionText;
    this.imageA = imageA;
    this.imageB = imageB;
    this.vibrateSwitch = vibrateSwitch;
    this.autoSaveSwitch = autoSaveSwitch;
    this.resetSwitch = resetSwitch;
    this.darkModeSwitch = darkModeSwitch;
    this.notifySwitch = notifySwitch;
    this.lockSwitch = lockSwitch;
    this.sectionLayout = sectionLayout;
    this.itemLayoutA = itemLayoutA;
    this.itemLayoutB = itemLayoutB;
    this.hapticSwitch = hapticSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns the settings root rather than parent, with parent, when given, only supplying
    // layout params; a true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(AppLayout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // The first null ends the block, so with both AppId.imageBId and AppId.seekBarId missing the
    // message names imageBId, which is checked earlier.
    missingId: {
      id = AppId.layoutId;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppId.bodyLayoutId;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = AppId.buttonId;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppId.closeButtonId;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = AppId.imageAId;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = AppId.imageBId;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = AppId.sectionLayoutId;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      // The root fills itemLayoutA by a cast, so id is not reassigned; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout itemLayoutA = (RelativeLayout) rootView;

      id = AppId.labelTextId;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = AppId.itemLayoutBId;
      RelativeLayout itemLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (itemLayoutB == null) {
        break missingId;
      }

      // settingsValueTextId, not valueTextId, which is looked up further down for versionText.
      id = AppId.settingsValueTextId;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = AppId.rowLayoutAId;
      RelativeLayout rowLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutA == null) {
        break missingId;
      }

      id = AppId.rowLayoutBId;
      RelativeLayout rowLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutB == null) {
        break missingId;
      }

      id = AppId.footerLayoutId;
      RelativeLayout rowLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutC == null) {
        break missingId;
      }

      id = AppId.seekBarId;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // These switch lookups run in the constructor's switch order; the locals are all
      // SwitchCompat, so a mismatch between a lookup id and its local would not be caught by the
      // compiler.
      id = AppId.soundSwitchId;
      SwitchCompat soundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = AppId.vibrateSwitchId;
      SwitchCompat vibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      id = AppId.autoSaveSwitchId;
      SwitchCompat autoSaveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveSwitch == null) {
        break missingId;
      }

      id = AppId.resetSwitchId;
      SwitchCompat resetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (resetSwitch == null) {
        break missingId;
      }

      id = AppId.darkModeSwitchId;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = AppId.notifySwitchId;
      SwitchCompat notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = AppId.lockSwitchId;
      SwitchCompat lockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lockSwitch == null) {
        break missingId;
      }

      id = AppId.hapticSwitchId;
      SwitchCompat hapticSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hapticSwitch == null) {
        break missingId;
      }

      id = AppId.previewSwitchId;
      SwitchCompat previewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (previewSwitch == null) {
        break missingId;
      }

      id = AppId.countSwitchId;
      SwitchCompat countSwitch = ViewBindings.findChildViewById(rootView, id);
      if (countSwitch == null) {
        break missingId;
      }

      id = AppId.lastSwitchId;
      SwitchCompat lastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lastSwitch == null) {
        break missingId;
      }

      id = AppId.settingsTitleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppId.descriptionTextId;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = AppId.valueTextId;
      // The found view must be a SizeAdjustableTextView. The generic lookup casts on assignment, so any other
      // type throws ClassCastException here rather than breaking out with the id.
      SizeAdjustableTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = AppId.footerTextId;
      TextView packageText = ViewBindings.findChildViewById(rootView, id);
      if (packageText == null) {
        break missingId;
      }

      id = AppId.hintTextId;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = AppId.statusTextId;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it is the same object already passed as
      // itemLayoutA.
      return new SettingsBinding((RelativeLayout) rootView, contentLayout, bodyLayout, backButton,
          closeButton, imageA, imageB, sectionLayout, itemLayoutA, labelText, itemLayoutB,
          valueText, rowLayoutA, rowLayoutB, rowLayoutC, seekBar, soundSwitch, vibrateSwitch,
          autoSaveSwitch, resetSwitch, darkModeSwitch, notifySwitch, lockSwitch, hapticSwitch,
          previewSwitch, countSwitch, lastSwitch, titleText, descriptionText, versionText,
          packageText, hintText, statusText);
    }
    // Reached only through break; getResourceName turns the failing id into its package:type/entry
    // name and throws Resources.NotFoundException for an id that names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

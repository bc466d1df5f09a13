/*
 * Turns the counter item layout into a set of typed view references, so callers reach each child
 * without searching the tree again. inflate builds the tree from AppLayout.counterItem, optionally
 * adds it to a parent, and passes the root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each id in a fixed order, wraps the two included layouts in
 * their own binding classes, and only then calls the private constructor, which copies its
 * arguments into final fields. If a lookup returns null, bind throws a NullPointerException
 * carrying that id's resource name, and getRoot hands back the root for attaching.
 */
package app.databinding;

import res.AppId;
import res.AppLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbera.apps.countereasy.views.CircularProgressView;
import com.belbera.apps.countereasy.views.SizeAdjustableTextView;

/** @noinspection ALL*/
public final class CounterItemBinding implements ViewBinding {
  /**
   * Holds the views of AppLayout.counterItem and the bindings of its two included layouts. Fields
   * carry MainActivity's names for the views; bind looks them up by the layout ids. Every
   * field is set once by bind and is non-null, since bind throws rather than return a partial
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final CheckBox secondCheckBox;

  /**
   * Holds the ConstraintLayout that bind finds by AppId.topLayoutId.
   */
  @NonNull
  public final ConstraintLayout clAutoCounterMainContainer;

  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageButton menuButton;

  /**
   * Binding of the include whose root bind finds by AppId.includedActionsId; that root's own
   * children are resolved by MoreOptionsBinding.bind.
   */
  @NonNull
  public final MoreOptionsBinding idMoreOptions;

  /**
   * Holds the view found by AppId.markIconId.
   */
  @NonNull
  public final ImageView ivAppUpdateAvailable;

  @NonNull
  public final ImageView starIcon;

  /**
   * Holds the view found by AppId.flagIconId.
   */
  @NonNull
  public final ImageView ivAutoCounterResume;

  /**
   * Holds the view found by AppId.countTextId; that view has to be a SizeAdjustableTextView for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final SizeAdjustableTextView tvTitle;

  /**
   * Holds the view found by AppId.lockIconId.
   */
  @NonNull
  public final ImageView ivAutoCounterSetup;

  /**
   * Holds the view found by AppId.heartIconId.
   */
  @NonNull
  public final ImageView touchArea;

  @NonNull
  public final ImageView bellIcon;

  /**
   * Holds the view found by AppId.pinIconId.
   */
  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  /**
   * Not looked up: bind casts the root view and stores it here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout stripLayout;

  /**
   * Binding of the include whose root bind finds by AppId.summaryBindingId, built by
   * TimerContainerBinding.bind.
   */
  @NonNull
  public final TimerContainerBinding timerContainer;

  /**
   * This and the next three fields hold the TextViews found by titleTextId, subtitleTextId,
   * valueTextId and unitTextId, in that order.
   */
  @NonNull
  public final TextView tvLapCountTitle;

  @NonNull
  public final TextView tvLimitText;

  @NonNull
  public final TextView tvLapCount;

  @NonNull
  public final TextView tvLimit;

  @NonNull
  public final View dividerView;

  /**
   * Holds the view found by AppId.secondaryIconId.
   */
  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final LinearLayout barLayout;

  /**
   * Holds the view found by AppId.tertiaryIconId.
   */
  @NonNull
  public final ImageView optionsIcon;

  /**
   * Arguments are positional and many share a type, so the call at the end of bind must match this
   * order exactly; swapping two ImageView arguments still compiles but puts the wrong view in a
   * field. The order here differs from bind's lookup order, and several parameters keep bind's
   * local names rather than the field names, for example pinIcon goes into increaseButton.
   */
  private CounterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull CheckBox checkBox,
      @NonNull ImageView primaryIcon, @NonNull CheckBox secondCheckBox,
      @NonNull ConstraintLayout topLayout, @NonNull CircularProgressView progressView,
      @NonNull ConstraintLayout middleLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView badgeIcon, @NonNull ImageButton menuButton,
      @NonNull MoreOptionsBinding includedActions, @NonNull ImageView markIcon,
      @NonNull ImageView starIcon, @NonNull ImageView flagIcon,
      @NonNull SizeAdjustableTextView countText, @NonNull ImageView lockIcon,
      @NonNull ImageView heartIcon, @NonNull ImageView bellIcon, @NonNull ImageView pinIcon,
      @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel,
      @NonNull ConstraintLayout stripLayout, @NonNull TimerContainerBinding summaryBinding,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView unitText, @NonNull View dividerView, @NonNull ImageView secondaryIcon,
      @NonNull LinearLayout barLayout, @NonNull ImageView tertiaryIcon) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.checkBox = checkBox;
    this.primaryIcon = primaryIcon;
    this.secondCheckBox = secondCheckBox;
    this.clAutoCounterMainContainer = topLayout;
    this.progressView = progressView;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.badgeIcon = badgeIcon;
    this.menuButton = menuButton;
    this.idMoreOptions = includedActions;
    this.ivAppUpdateAvailable = markIcon;
    this.starIcon = starIcon;
    this.ivAutoCounterResume = flagIcon;
    this.tvTitle = countText;
    this.ivAutoCounterSetup = lockIcon;
    this.touchArea = heartIcon;
    this.bellIcon = bellIcon;
    this.increaseButton = pinIcon;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.stripLayout = stripLayout;
    this.timerContainer = summaryBinding;
    this.tvLapCountTitle = titleText;
    this.tvLimitText = subtitleText;
    this.tvLapCount = valueText;
    this.tvLimit = unitText;
    this.dividerView = dividerView;
    this.decreaseButton = secondaryIcon;
    this.barLayout = barLayout;
    this.optionsIcon = tertiaryIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached; the caller places getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it.
   */
  @NonNull
  public static CounterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, while a
    // non-null parent still supplies layout params; attaching is then done by the explicit addView
    // below.
    View root = inflater.inflate(AppLayout.counterItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every id looked up below; a root of another type
   * throws ClassCastException from the casts rather than the NullPointerException.
   */
  @NonNull
  public static CounterItemBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Order decides the report: with both dividerViewId and checkBoxId absent, the break happens
    // at dividerViewId because it is checked first, and that is the name in the message.
    missingId: {
      id = AppId.layoutId;
      // Each result is cast to the type of the local it is assigned to, so a view of another class
      // under a matching id throws ClassCastException instead of breaking out.
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = AppId.dividerViewId;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = AppId.primaryIconId;
      ImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = AppId.secondaryIconId;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = AppId.tertiaryIconId;
      ImageView tertiaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryIcon == null) {
        break missingId;
      }

      id = AppId.checkBoxId;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = AppId.secondCheckBoxId;
      CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = AppId.progressViewId;
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = AppId.topLayoutId;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = AppId.middleLayoutId;
      ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = AppId.bottomLayoutId;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppId.barLayoutId;
      LinearLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = AppId.badgeIconId;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = AppId.menuButtonId;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = AppId.includedActionsId;
      // Looked up as a plain View, since only the include's root is needed here.
      View includedActions = ViewBindings.findChildViewById(rootView, id);
      if (includedActions == null) {
        break missingId;
      }
      // Reached only after the null check, so MoreOptionsBinding.bind is never given null; an
      // exception it throws leaves bind directly, not through the missingId path.
      MoreOptionsBinding binding_includedActions = MoreOptionsBinding.bind(includedActions);

      id = AppId.markIconId;
      ImageView markIcon = ViewBindings.findChildViewById(rootView, id);
      if (markIcon == null) {
        break missingId;
      }

      id = AppId.starIconId;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = AppId.flagIconId;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = AppId.lockIconId;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = AppId.heartIconId;
      ImageView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = AppId.bellIconId;
      ImageView bellIcon = ViewBindings.findChildViewById(rootView, id);
      if (bellIcon == null) {
        break missingId;
      }

      id = AppId.pinIconId;
      ImageView pinIcon = ViewBindings.findChildViewById(rootView, id);
      if (pinIcon == null) {
        break missingId;
      }

      id = AppId.leftPanelId;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = AppId.rightPanelId;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so id is not reassigned and this step cannot
      // break out; a root of another type fails here after all earlier lookups succeeded.
      ConstraintLayout stripLayout = (ConstraintLayout) rootView;

      id = AppId.summaryBindingId;
      View summaryBinding = ViewBindings.findChildViewById(rootView, id);
      if (summaryBinding == null) {
        break missingId;
      }
      // Same pattern as the other include: bound only once its root view is known to exist.
      TimerContainerBinding binding_summaryBinding = TimerContainerBinding.bind(summaryBinding);

      id = AppId.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppId.subtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppId.valueTextId;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = AppId.unitTextId;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = AppId.countTextId;
      SizeAdjustableTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above; rootView
      // is cast a second time for the private root field.
      return new CounterItemBinding((ConstraintLayout) rootView, containerLayout, checkBox,
          primaryIcon, secondCheckBox, topLayout, progressView, middleLayout, bottomLayout,
          badgeIcon, menuButton, binding_includedActions, markIcon, starIcon, flagIcon, countText,
          lockIcon, heartIcon, bellIcon, pinIcon, leftPanel, rightPanel, stripLayout,
          binding_summaryBinding, titleText, subtitleText, valueText, unitText, dividerView,
          secondaryIcon, barLayout, tertiaryIcon);
    }
    // Reached only through a break, so id holds the id whose lookup returned null; getResourceName
    // gives its full package:type/entry name and throws Resources.NotFoundException if id names no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

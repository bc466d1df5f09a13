/*
 * Shows a given Dialog inside a DialogFragment, so the framework manages it across the host
 * activity's lifecycle. newInstance removes the dialog's own cancel and dismiss listeners and
 * keeps an optional cancel listener, which onCancel calls. If no dialog is set, onCreateDialog
 * returns an empty AlertDialog that is built once and then reused.
 */
package app.counter.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class ErrorDialogFragment extends DialogFragment {
  private Dialog dialog = null;
  private DialogInterface.OnCancelListener cancelListener = null;
  private Dialog fallbackDialog = null;



  public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
    ErrorDialogFragment fragment = new ErrorDialogFragment();
    Dialog checkedDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
    // The dialog's own listeners are cleared so that cancel events reach the caller only through
    // the fragment's onCancel.
    checkedDialog.setOnCancelListener(null);
    checkedDialog.setOnDismissListener(null);
    fragment.dialog = checkedDialog;
    // With a null listener the field stays null, and onCancel then does nothing.
    if (cancelListener != null) {
      fragment.cancelListener = cancelListener;
    }

    return fragment;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    if (cancelListener != null) {
      cancelListener.onCancel(dialogInterface);
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    Dialog dialog = this.dialog;
    if (dialog == null) {
      // No dialog was given: show an empty alert dialog instead.
      this.setShowsDialog(false);
      if (this.fallbackDialog == null) {
        // This needs an attached activity; checkNotNull throws if getActivity() returns null.
        this.fallbackDialog = (new AlertDialog.Builder(Preconditions.checkNotNull(this.getActivity()))).create();
      }

      return this.fallbackDialog;
    } else {
      return dialog;
    }
  }

  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    super.show(fragmentManager, tag);
  }

  public ErrorDialogFragment() {
    super();
  }
}

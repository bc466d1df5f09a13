package app.dialogs;

import android.app.TimePickerDialog;
import android.content.Context;

/** The platform time picker, under the name the settings screen uses for the reminder time. */
public class AppTimePickerDialog extends TimePickerDialog {

    public AppTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}

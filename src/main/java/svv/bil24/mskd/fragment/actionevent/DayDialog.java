/*
 * Opens the platform date picker on the given date and reports the picked day, at midnight local
 * time, to the listener.
 */
package svv.bil24.mskd.fragment.actionevent;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date picker for the day whose actions are listed; the chosen day goes to the listener.
 */
public class DayDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Context context;
    private DateChangeListener listener;
    private Date date;

    public static DayDialog create(Context context, DateChangeListener listener, Date date) {
        DayDialog dialog = new DayDialog();
        dialog.context = context;
        dialog.listener = listener;
        dialog.date = date;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar months are zero-based, as DatePickerDialog expects, so the month passes through
        // unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month arrives zero-based, which matches GregorianCalendar. For example, the fifth
        // day of the third month arrives as month 2, day 5 and becomes midnight of that day in the
        // default time zone.
        listener.dateChange(new GregorianCalendar(year, month, dayOfMonth).getTime());
    }
}

/*
 * Builds a radio group with one button per session, labelled with its day and time, and mirrors
 * the checked button into the given MultiRowsRadioGroup.
 */
package svv.bil24.mskd.fragment.actionevent;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import server.protocol.mskd.net.obj.extra.ExtraActionEvent;

/**
 * One radio button per session, "day time"; the checked session is reported to the group, and the
 * first one starts checked.
 */
public class EventSeatRadioGroup extends RadioGroup {

    public EventSeatRadioGroup(Activity activity, final MultiRowsRadioGroup group, List<ExtraActionEvent> actionEvents) {
        super(activity);
        // The stored session is cleared first, so when the list is empty nothing stays checked
        // from a previous group.
        group.setCheckedActionEvent(null);
        for (final ExtraActionEvent actionEvent : actionEvents) {
            RadioButton button = new RadioButton(activity);
            button.setText(actionEvent.getDay() + " " + actionEvent.getTime());
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked button reports; the callback of the button being
                    // unchecked is ignored.
                    if (isChecked) {
                        group.setCheckedActionEvent(actionEvent);
                    }
                }
            });
            addView(button);
        }
        // Checking the first button fires its listener, which makes the first session the selected
        // one.
        if (getChildCount() > 0) {
            ((RadioButton) getChildAt(0)).setChecked(true);
        }
    }
}

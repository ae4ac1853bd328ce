/*
 * Vertical layout that stores the session last checked in its EventSeatRadioGroup. Readers get it
 * through getCheckedActionEvent, which returns null when none is checked.
 */
package svv.bil24.mskd.fragment.actionevent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import server.protocol.mskd.net.obj.extra.ExtraActionEvent;

/**
 * Holds the radio buttons of the sessions (an EventSeatRadioGroup) and remembers the checked
 * session.
 */
public class MultiRowsRadioGroup extends LinearLayout {

    private ExtraActionEvent checkedActionEvent;

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExtraActionEvent getCheckedActionEvent() {
        return checkedActionEvent;
    }

    /**
     * Package-private, so only classes in this package, such as the radio group, set it.
     */
    void setCheckedActionEvent(ExtraActionEvent checkedActionEvent) {
        this.checkedActionEvent = checkedActionEvent;
    }
}

/*
 * Receives a day picked in the date dialog, as a Date.
 */
package svv.bil24.mskd.fragment.actionevent;

import java.util.Date;

public interface DateChangeListener {

    void dateChange(Date date);

}

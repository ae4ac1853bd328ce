/*
 * Fills the placeholder spinner with ExtraAction items, labelling each row by action name and
 * giving the base adapter a "[выберите мероприятие]" prompt that update puts first.
 */
package svv.bil24.mskd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import server.protocol.mskd.net.obj.extra.ExtraAction;

public class ActionSpinnerAdapter extends DefaultValueSpinnerAdapter<ExtraAction> {
	public ActionSpinnerAdapter(Context context, List<ExtraAction> dataList) {
		super(context, dataList);
	}

	@Override
	@NonNull
	public ExtraAction getDefaultValue() {
		return new ExtraAction(-1, "[выберите мероприятие]");
	}

	@Override
	public boolean isDefaultValue(ExtraAction value) {
		// The match is by id alone, so any action whose id is -1 is greyed out in the drop-down
		// like the prompt.
		return value.getActionId() == -1;
	}

	@Override
	@NonNull
	public String getText(ExtraAction value) {
		return value.getActionName();
	}

}

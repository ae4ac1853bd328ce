/*
 * Feeds ExtraMec entries to the placeholder spinner, showing each by its action name and adding a
 * "[выберите МЭК]" prompt at the top on update.
 */
package svv.bil24.mskd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import server.protocol.mskd.net.obj.extra.ExtraMec;

public class MecSpinnerAdapter  extends DefaultValueSpinnerAdapter<ExtraMec> {
	public MecSpinnerAdapter(Context context, List<ExtraMec> dataList) {
		super(context, dataList);
	}

	@Override
	@NonNull
	public ExtraMec getDefaultValue() {
		return new ExtraMec(-1, "[выберите МЭК]");
	}

	@Override
	public boolean isDefaultValue(ExtraMec value) {
		// The prompt test reads the action-event id; any entry with -1 there is greyed out as the
		// prompt.
		return value.getActionEventId() == -1;
	}

	@Override
	@NonNull
	public String getText(ExtraMec value) {
		return value.getActionName();
	}
}

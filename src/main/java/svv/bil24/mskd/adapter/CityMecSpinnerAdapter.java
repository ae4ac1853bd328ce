/*
 * Feeds ExtraCityMec entries to the placeholder spinner, labelling each by city name and supplying
 * a "[выберите город]" prompt entry that the base adapter puts first on update.
 */
package svv.bil24.mskd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import server.protocol.mskd.net.obj.extra.ExtraCityMec;
import server.protocol.mskd.net.obj.extra.ExtraMec;

public class CityMecSpinnerAdapter extends DefaultValueSpinnerAdapter<ExtraCityMec> {
	public CityMecSpinnerAdapter(Context context, List<ExtraCityMec> dataList) {
		super(context, dataList);
	}

	@Override
	@NonNull
	public ExtraCityMec getDefaultValue() {
		// The prompt is built with an empty ExtraMec list instead of null.
		return new ExtraCityMec(-1, "[выберите город]", Collections.<ExtraMec>emptyList());
	}

	@Override
	public boolean isDefaultValue(ExtraCityMec value) {
		// City id -1 marks the prompt; no other field is checked.
		return value.getCityId() == -1;
	}

	@Override
	@NonNull
	public String getText(ExtraCityMec value) {
		return value.getCityName();
	}
}

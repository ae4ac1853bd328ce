/*
 * Feeds ExtraCity entries to the placeholder spinner: rows show the city name, and update adds a
 * "[выберите город]" prompt first.
 */
package svv.bil24.mskd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import server.protocol.mskd.net.obj.extra.ExtraCity;

public class CitySpinnerAdapter extends DefaultValueSpinnerAdapter<ExtraCity> {
	public CitySpinnerAdapter(Context context, List<ExtraCity> dataList) {
		super(context, dataList);
	}

	@Override
	@NonNull
	public ExtraCity getDefaultValue() {
		return new ExtraCity(-1, "[выберите город]");
	}

	@Override
	public boolean isDefaultValue(ExtraCity value) {
		// Matching is by id alone, so any city whose id is -1 is shown disabled and grey like the
		// prompt.
		return value.getCityId() == -1;
	}

	@Override
	@NonNull
	public String getText(ExtraCity value) {
		return value.getCityName();
	}
}

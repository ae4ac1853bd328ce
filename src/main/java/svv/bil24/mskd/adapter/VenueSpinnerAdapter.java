/*
 * Feeds ExtraVenue entries to the placeholder spinner, labelling each by venue name and adding a
 * "[выберите место проведения]" prompt entry first on update.
 */
package svv.bil24.mskd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.List;

import server.protocol.mskd.net.obj.extra.ExtraVenue;

public class VenueSpinnerAdapter extends DefaultValueSpinnerAdapter<ExtraVenue> {
	public VenueSpinnerAdapter(Context context, List<ExtraVenue> dataList) {
		super(context, dataList);
	}

	@Override
	@NonNull
	public ExtraVenue getDefaultValue() {
		return new ExtraVenue(-1, "[выберите место проведения]","");
	}

	@Override
	public boolean isDefaultValue(ExtraVenue value) {
		// Only the venue id is checked, so any venue with id -1 is shown disabled and grey like
		// the prompt.
		return value.getVenueId() == -1;
	}

	@Override
	@NonNull
	public String getText(ExtraVenue value) {
		return value.getVenueName();
	}

}

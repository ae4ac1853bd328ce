/*
 * Shows a list of ExtraPass records as rows of the adapter_pass layout, one row per pass. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag, then fills the date, optional
 * seat and ticket lines, a coloured status and an optional description. The useMec flag, fixed at
 * construction, switches the ticket label and makes the status a fixed text.
 */
package svv.bil24.mskd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import server.protocol.mskd.en.PassStatus;
import server.protocol.mskd.net.obj.extra.ExtraPass;

import svv.bil24.qr.R;

public class PassAdapter extends ArrayAdapter<ExtraPass> {
	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, the same list handed to
	 * ArrayAdapter, so getView reads the items the base class holds.
	 */
	private List<ExtraPass> list = new ArrayList<>();
	private boolean useMec = false;

	public PassAdapter(Context context, List<ExtraPass> list, boolean useMec) {
		super(context, R.layout.adapter_pass, list);
		this.context = context;
		this.list = list;
		this.useMec = useMec;
	}

	static class ViewHolder {
		@InjectView(R.id.passAdapterTVDate)
		TextView tvDate;

		@InjectView(R.id.passAdapterTVSeatInfo)
		TextView tvSeatInfo;

		@InjectView(R.id.passAdapterTVticketId)
		TextView tvTicketId;

		@InjectView(R.id.passAdapterTVStatus)
		TextView tvStatus;

		@InjectView(R.id.passAdapterTVDescription)
		TextView tvDescription;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	@NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View view = convertView;
		ViewHolder vh;
		// A new row is inflated only when nothing was recycled; the holder stored in its tag saves
		// repeating the view lookups.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.adapter_pass, parent, false);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		ExtraPass presentPass = list.get(position);
		vh.tvDate.setText(presentPass.getDate());

		// Clearing and hiding on null matters because rows are reused: otherwise a recycled row
		// would keep the seat text of an earlier pass.
		if (presentPass.getSeatInfo() != null) {
			vh.tvSeatInfo.setText(presentPass.getSeatInfo());
			vh.tvSeatInfo.setVisibility(View.VISIBLE);
		} else {
			vh.tvSeatInfo.setText("");
			vh.tvSeatInfo.setVisibility(View.GONE);
		}


		if (presentPass.getTicketId() != null) {
			// For example, ticket id 123 shows as "МЭК № 123" when useMec is set and as "билет №
			// 123" otherwise.
			String header = useMec ? "МЭК № " : "билет № ";
			vh.tvTicketId.setText(header + presentPass.getTicketId());
			vh.tvTicketId.setVisibility(View.VISIBLE);
		} else {
			vh.tvTicketId.setText("");
			vh.tvTicketId.setVisibility(View.GONE);
		}

		// The go colour is the default; only the final fallback branch switches to the stop
		// colour.
		int txtColor = getContext().getResources().getColor(R.color.go);
		String status = "";
		// With useMec every row reads "ВАЛИДНА", whatever the pass status.
		if (useMec) {
			status = "ВАЛИДНА";
		} else {
			PassStatus passStatus = presentPass.getPassStatus();
			if (passStatus == PassStatus.CHECK_IN) {
				status = "ВХОД";
			} else if (passStatus == PassStatus.CHECK_OUT) {
				status = "ВЫХОД";
			} else if (passStatus == PassStatus.CHECK_IN_BY_CONTROLLER) {
				status = "ВХОД КОНТР.";
			} else{
				status = "СТОП";
				txtColor = getContext().getResources().getColor(R.color.stop);
			}
		}
		vh.tvStatus.setText(status);
		vh.tvStatus.setTextColor(txtColor);

		vh.tvDescription.setText(presentPass.getDescription());
		// getDescription() must not return null here, since isEmpty is called on it; an empty
		// description hides the line.
		if (!presentPass.getDescription().isEmpty()) {
			vh.tvDescription.setVisibility(View.VISIBLE);
		} else {
			vh.tvDescription.setVisibility(View.GONE);
		}

		return view;
	}
}

package svv.bil24.mskd.adapter;

import android.content.Context;
import android.graphics.Color;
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

import svv.bil24.qr.R;

/**
 * Spinner adapter whose first row is a placeholder produced by getDefaultValue and shown disabled
 * in the dropdown.
 */
public abstract class DefaultValueSpinnerAdapter<T> extends ArrayAdapter<T> {
	private List<T> dataList;
	private Context context;

	DefaultValueSpinnerAdapter(Context context, List<T> dataList) {
		super(context, R.layout.row_spn, dataList);
		this.context = context;
		// The same list object is kept that ArrayAdapter holds, so clearing and refilling it in
		// update changes what the adapter shows.
		this.dataList = dataList;
	}

	/**
	 * Заменить содержимым переданного списка
	 */
	public void update(List<T> dataList) {
		// A copy takes the placeholder, so the caller's list stays as it is, and the caller may
		// pass the very list the adapter holds.
		dataList = new ArrayList<>(dataList);
		dataList.add(0, getDefaultValue()); // добавляем нулевое значение
		this.dataList.clear();
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}

	public List<T> getDataList() {
		return dataList;
	}

	@Override
	@NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		// assign the view we are converting to a local variable

		ViewHolder viewHolder;
		View view = convertView;

		// first check to see if the view is null. if so, we have to inflate it
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_spn, parent, false);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The empty check happens after inflation, so the spinner still gets a blank row to
		// measure when there is no data.
		if (dataList.isEmpty()) {
			// nothing to show yet
			return view;
		}

		T item = dataList.get(position);
		viewHolder.row_spn_tv.setText(getText(item));

		return view;
	}

	@Override
	public View getDropDownView(int position, View view, @NonNull ViewGroup parent) {
		// first check to see if the view is null. if so, we have to inflate it
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_spn_dropdown, parent, false);
		}

		// Dropdown rows carry no ViewHolder tag and look the text view up on every call.
		T item = dataList.get(position);
		TextView row_spn = (TextView) view.findViewById(R.id.row_spn_tv);
		if (isDefaultValue(item)) {
			// Disabled and grey so the placeholder reads as a prompt rather than a choice.
			row_spn.setEnabled(false);
			row_spn.setTextColor(Color.GRAY);
		} else {
			row_spn.setEnabled(true);
			row_spn.setTextColor(Color.BLACK);
		}
		row_spn.setText(getText(item));

		return view;
	}

	@NonNull
	abstract public T getDefaultValue();

	@NonNull
	abstract public String getText(T value);

	abstract public boolean isDefaultValue(T value);

	static class ViewHolder {
		@InjectView(R.id.row_spn_tv)
		TextView row_spn_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}

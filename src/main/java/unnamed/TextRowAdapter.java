/*
 * Fills a list of rows that cannot be selected, each showing a BusService's day and hours text.
 * getView inflates the layout only when no recycled view is given, and it stores the two looked-up
 * text views in a RowViewHolder tag. A reused row reads them back from that tag instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Row adapter for Opening times dialog
 */
public final class TextRowAdapter extends ArrayAdapter<BusService> {

	private Context context;

	private int layoutResourceId;
	private List<BusService> items;

	public TextRowAdapter(Context context, int layoutResourceId, List<BusService> items) {

		super(context, layoutResourceId, items);

		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		RowViewHolder holder = null;

		if (row == null) {
			// The context must be an Activity because the inflater is taken from it, and any other
			// Context fails this cast.
			LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
			row = inflater.inflate(this.layoutResourceId, parent, false);

			holder = new RowViewHolder();

			holder.dayText = (TextView) row.findViewById(ViewIds.day);
			holder.hoursText = (TextView) row.findViewById(ViewIds.hours);

			holder.dayText.setTextSize(16.0f);
			holder.hoursText.setTextSize(16.0f);

			row.setTag(holder);

		} else
			holder = (RowViewHolder) row.getTag();

		/* Get text strings for this row */
		String dayText = this.items.get(position).getDay();
		String hoursText = this.items.get(position).getHours();

		holder.dayText.setText(dayText);
		holder.hoursText.setText(hoursText);

		return row;
	}
}

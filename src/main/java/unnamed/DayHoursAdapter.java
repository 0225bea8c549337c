/*
 * Shows one row per CarParkTariff: its days go in one text field, and its hours go in the other,
 * with the price added when one is set. Rows are inflated from the given layout and reused through
 * DayHoursHolder tags. None of them can be selected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class DayHoursAdapter extends ArrayAdapter<CarParkTariff> {
    private Context context;
    private List<CarParkTariff> schedules;
    private int layoutId;

    public DayHoursAdapter(Context context, int layoutId, List<CarParkTariff> schedules) {
        super(context, layoutId, schedules);
        this.context = context;
        this.schedules = schedules;
        this.layoutId = layoutId;
    }

    @Override
    public final int getCount() {
        // A null list gives zero rows.
        if (this.schedules != null) {
            return this.schedules.size();
        }
        return 0;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DayHoursHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because it is cast to one here to get the inflater.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutId, parent,false);
            holder = new DayHoursHolder();
            holder.dayView = (TextView) convertView.findViewById(ViewIds.day);
            holder.hoursView = (TextView) convertView.findViewById(ViewIds.hours);
            convertView.setTag(holder);
        }
        else {
            holder = (DayHoursHolder) convertView.getTag();
        }

        String hours = this.schedules.get(position).getHours();
        String price = this.schedules.get(position).getPrice();

        holder.dayView.setText(this.schedules.get(position).getDays());
        // An empty price shows the hours alone. Otherwise, for example, hours "8-18" with price
        // "2.00" show as "8-18 - 2.00". The price must be non-null for this comparison.
        if (price.compareTo("") == 0) {
            holder.hoursView.setText(hours);
        }
        else {
            holder.hoursView.setText(hours + " - " + price);
        }

        return convertView;
    }
}

/*
 * Shows Departure items held in ArrayAdapter's own list, one row each with station, time and
 * delay. The arrivals flag switches each row from destination and departure time to origin and
 * arrival time. Rows are reused through TimetableHolder tags, and none of them can be selected.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public final class TimetableAdapter extends ArrayAdapter<Departure> {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final boolean arrivals;

    public TimetableAdapter(Context context, int layoutId, List<Departure> departures, boolean arrivals) {
        // The list is passed to the super constructor, so getItem and the inherited getCount read
        // it.
        super(context, layoutId, departures);
        // The inflater is taken from the context, so any Context works here without a cast to
        // Activity.
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.arrivals = arrivals;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TimetableHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutId, parent, false);
            holder = new TimetableHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (TimetableHolder) convertView.getTag();
        }
        Departure departure = getItem(position);
        String station;
        String time;
        // When arrivals is true, the row shows origin and arrival time; otherwise it shows
        // destination and departure time. The delay is shown either way.
        if (this.arrivals) {
            station = departure.getOrigin();
            time = departure.getArrivalTime();
        }
        else {
            station = departure.getDestination();
            time = departure.getDepartureTime();
        }
        holder.station.setText(station);
        holder.time.setText(time);
        holder.delay.setText(departure.getDelay());
        return convertView;
    }
}

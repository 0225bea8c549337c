/*
 * Flattens a list of OpeningTime entries into display rows that mix heading strings, blank
 * separator strings and the entries themselves, so one list shows days grouped under headings. The
 * constructor builds these rows once, in the order the list is given. After that, getCount and
 * getView read only the rows, so later changes to the list are not shown. Every row is disabled,
 * and getView chooses what to show by checking whether the row is an OpeningTime or a String.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// This adapter groups days assuming that they are in order
public final class DayGroupAdapter extends ArrayAdapter<OpeningTime> {
    private Context context;
    private List<OpeningTime> days;
    /**
     * Holds String rows for headings and separators and OpeningTime rows for entries, which is why
     * its element type is Object.
     */
    private List<Object> rows;
    private int layoutId;

    public DayGroupAdapter(Context context, int layoutId, List<OpeningTime> days) {
        super(context, layoutId, days);
        this.context = context;
        this.layoutId = layoutId;
        this.days = days;

        this.rows = new ArrayList<Object>();
        for (int i = 0; i < this.days.size(); ++i) {
            String nextDay = this.days.get(i).getHeading();
            // A new group starts at the first entry, or wherever the heading differs from the
            // previous entry's heading, ignoring case. Only neighbouring entries are compared, so
            // headings A, B, A give three groups.
            if (i == 0 || nextDay.compareToIgnoreCase(this.days.get(i - 1).getHeading()) != 0) {
                if (i != 0) {
                    // A blank separator row comes before every group except the first. For
                    // example, headings Mon, Mon, Tue give the rows Mon, entry, entry, "", Tue,
                    // entry.
                    this.rows.add("");
                }
                this.rows.add(nextDay);
                this.rows.add(this.days.get(i));
            }
            else {
                this.rows.add(this.days.get(i));
            }
        }
    }

    @Override
    public final int getCount() {
        // Counts rows rather than days, so headings and separators also take positions.
        if (this.rows != null) {
            return this.rows.size();
        }
        return 0;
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
        DayGroupHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because it is cast to one here to get the inflater.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutId, parent, false);
            holder = new DayGroupHolder();
            holder.dayView = (TextView) convertView.findViewById(ViewIds.day);
            holder.hoursView = (TextView) convertView.findViewById(ViewIds.hours);
            convertView.setTag(holder);
        }
        else {
            holder = (DayGroupHolder) convertView.getTag();
        }
        if (this.rows.get(position) instanceof OpeningTime) {
            holder.dayView.setText((((OpeningTime)  this.rows.get(position))).getDay());
            holder.hoursView.setText((((OpeningTime) this.rows.get(position))).getHours());
        }
        else {
            // Heading and separator rows put their string in the day field and clear the hours
            // field, which a recycled row may still hold.
            holder.dayView.setText((String) this.rows.get(position));
            holder.hoursView.setText("");
        }
        return convertView;
    }
}

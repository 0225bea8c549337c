/*
 * Looks up a row's station, time and delay text views once, so TimetableAdapter can reuse them
 * when the row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class TimetableHolder {
    public final TextView time;
    public final TextView station;
    public final TextView delay;

    public TimetableHolder(View view) {
        this.station = (TextView) view.findViewById(ViewIds.station);
        this.time = (TextView) view.findViewById(ViewIds.time);
        this.delay = (TextView) view.findViewById(ViewIds.delay);
    }
}

/*
 * Holds a row's day and hours text views so a recycled row skips the view lookups.
 */
package unnamed;

import android.widget.TextView;

final class RowViewHolder {

	TextView dayText;
	TextView hoursText;
}

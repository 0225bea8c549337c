package unnamed;

import android.widget.TextView;

/**
 * Stored as the row view's tag to cache both text views.
 */
final class DayHoursHolder {
    // A view holder pattern is used to improve performance when the
    // user scrolls through a list and view objects are recycled.
    // It ensures that findViewById is called only once.
    TextView dayView;
    TextView hoursView;
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad as the catalog holds it: its information and the events recorded on it.
 */
public final class AdEntry {

    public final AdInfo info;
    /** Every event recorded on this ad, oldest first. */
    final List<StampedByte> events = new ArrayList<StampedByte>();

    public AdEntry(AdInfo info) {
	this.info = info;
    } // AdEntry().

    public final void record(StampedByte event) {
	events.add(event);
    } // record().
} // AdEntry.

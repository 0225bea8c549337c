package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map entity class used to store roadworks data
 */
public final class RoadworksEvent extends MapEntity {

	public static final Parcelable.Creator<RoadworksEvent> CREATOR = new RoadworksEventCreator();

	/* Data fields */
	private String heading;
	private String plannedStart;
	private String effectOnTraffic;
	private String plannedEnd;
	private String dateOfEntry;
	private Bitmap image;

	/**
	 * Lets RoadworksEventCreator reach the private parcel constructor
	 */
	RoadworksEvent(Parcel in, byte ignored) {
		// The byte is never read; it only distinguishes this from the private constructor.
		this(in);
	}

	/** 
	 * Parameterised constructor 
	 */
	public RoadworksEvent(int x, int y, String id, String name) {
		super(EntityType.ROADWORKS, x, y, id, name);

		// Every roadworks event uses the same marker.
		this.mapIcon = DrawableIds.map_roadworks;
	}

	/**
	 * Retrieves roadworks heading
	 */
	public final String getHeading() {
		return this.heading;
	}

	/**
	 * Retrieves roadworks planned start
	 */
	public final String getPlannedStart() {
		return this.plannedStart;
	}

	/**
	 * Retrieves roadworks planned end
	 */
	public final String getPlannedEnd() {
		return this.plannedEnd;
	}

	/**
	 * Retrieves roadworks effect on traffic
	 */
	public final String getEffectOnTraffic() {
		return this.effectOnTraffic;
	}

	/**
	 * Retrieves roadworks date of entry
	 */
	public final String getDateOfEntry() {
		return this.dateOfEntry;
	}

	/**
	 * Sets roadworks heading
	 */
	public final void setHeading(String heading) {
		this.heading = heading;
	}

	/**
	 * Sets roadworks planned start
	 */
	public final void setPlannedStart(String plannedStart) {
		this.plannedStart = plannedStart;
	}

	/**
	 * Sets roadworks planned end
	 */
	public final void setPlannedEnd(String plannedEnd) {
		this.plannedEnd = plannedEnd;
	}

	/**
	 * Sets roadworks effect on traffic
	 */
	public final void setEffectOnTraffic(String effectOnTraffic) {
		this.effectOnTraffic = effectOnTraffic;
	}

	/**
	 * Sets roadworks date of entry
	 */
	public final void setDateOfEntry(String dateOfEntry) {
		this.dateOfEntry = dateOfEntry;
	}

	/**
	 * Returns image
	 */
	public final Bitmap getImage() {
		return this.image;
	}

	/**
	 * Sets image
	 */
	public final void setImage(Bitmap image) {
		this.image = image;
	}

	/**
	 * Holds no file descriptors, so no contents flags are set
	 */
	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Called by Android system to marshall data fields for storing in Parcels.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) {
		// Write order is heading, planned start, planned end, effect on traffic, date of entry,
		// image, and the parcel constructor must keep that order.
		super.writeToParcel(out, flags);

		/* Write each data field to Parcel */
		out.writeString(heading);
		out.writeString(plannedStart);
		out.writeString(plannedEnd);
		out.writeString(effectOnTraffic);
		out.writeString(dateOfEntry);
		// A null image is written as null and comes back as null.
		out.writeParcelable(image, 0);
	}

	/**
	 * Called by RoadworksEventCreator method to create a new RoadworksEvent object.
	 */
	private RoadworksEvent(Parcel in) {
		// Reads mirror writeToParcel field for field; changing one side without the other corrupts
		// every later field.
		super(in);

		/* Initialise each data field from Parcel */
		this.heading = in.readString();
		this.plannedStart = in.readString();
		this.plannedEnd = in.readString();
		this.effectOnTraffic = in.readString();
		this.dateOfEntry = in.readString();
		// A null class loader is enough here because Bitmap is a framework class.
		this.image = (Bitmap) in.readParcelable(null);
	}
}

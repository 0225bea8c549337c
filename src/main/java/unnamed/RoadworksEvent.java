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
	private String description3;
	private String startDate;
	private String location2;
	private String endDate;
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
	public RoadworksEvent(int eventID, int tpl, String name, String iconName) {
		super(EntityType.ROADWORKS, eventID, tpl, name, iconName);

		// Every roadworks event uses the same marker, whatever icon name was passed.
		this.mapIcon = DrawableIds.map_roadworks;
	}

	/**
	 * Retrieves roadworks heading
	 */
	public final String getHeading() {
		return this.heading;
	}

	/**
	 * Retrieves roadworks description
	 */
	public final String getDescription3() {
		return this.description3;
	}

	/**
	 * Retrieves roadworks location
	 */
	public final String getLocation2() {
		return this.location2;
	}

	/**
	 * Retrieves roadworks start date
	 */
	public final String getStartDate() {
		return this.startDate;
	}

	/**
	 * Retrieves roadworks end date
	 */
	public final String getEndDate() {
		return this.endDate;
	}

	/**
	 * Sets roadworks heading
	 */
	public final void setHeading(String heading) {
		this.heading = heading;
	}

	/**
	 * Sets roadworks description
	 */
	public final void setDescription3(String description) {
		this.description3 = description;
	}

	/**
	 * Sets roadworks location
	 */
	public final void setLocation(String location) {
		this.location2 = location;
	}

	/**
	 * Sets roadworks start date
	 */
	public final void setStartDate(String date) {
		this.startDate = date;
	}

	/**
	 * Sets roadworks end date
	 */
	public final void setEndDate(String date) {
		this.endDate = date;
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
		// Write order is heading, description, location, start date, end date, image. Location
		// comes before the dates, and the parcel constructor must keep that order.
		super.writeToParcel(out, flags);

		/* Write each data field to Parcel */
		out.writeString(heading);
		out.writeString(description3);
		out.writeString(location2);
		out.writeString(startDate);
		out.writeString(endDate);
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
		this.description3 = in.readString();
		this.location2 = in.readString();
		this.startDate = in.readString();
		this.endDate = in.readString();
		// A null class loader is enough here because Bitmap is a framework class.
		this.image = (Bitmap) in.readParcelable(null);
	}
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map entity class specifically for point of interests classes
 */
public final class PointOfInterest extends MapEntity {

	public static final Parcelable.Creator<PointOfInterest> CREATOR = new PointOfInterestCreator();

	/*  Data fields */
	private String label;

	/**
	 * Lets PointOfInterestCreator reach the private parcel constructor
	 */
	PointOfInterest(Parcel in, byte ignored) {
		// The byte is never read; it only gives LocalSearchEntity-style access to the private
		// constructor.
		this(in);
	}

	/**
	 * Constructor
	 * 
	 * @param type Point of interest type
	 */
	public PointOfInterest(EntityType type, int x, int y, String id, String name) {
		// Each listed type gets its own marker. Any other type leaves mapIcon untouched here.
		super(type, x, y, id, name);

		/* Set appropriate icon */
		switch (type) {

			case MUSEUM:
				this.mapIcon = DrawableIds.map_museum;
				break;

			case HOSPITAL:
				this.mapIcon = DrawableIds.map_hospital;
				break;

			case POST_OFFICE:
				this.mapIcon = DrawableIds.map_post_office;
				break;

			case SHOPPING_CENTRE:
				this.mapIcon = DrawableIds.map_shopping;
				break;

			case STADIUM:
				this.mapIcon = DrawableIds.map_stadium;
				break;

			case ATM:
				this.mapIcon = DrawableIds.map_atm;
				break;

			case TOURIST_ATTRACTION:
				this.mapIcon = DrawableIds.map_tourist_attraction;
				break;

			case UNIVERSITY:
				this.mapIcon = DrawableIds.map_university;
				break;

			case PETROL_STATION:
				this.mapIcon = DrawableIds.map_petrol_station;
				break;

			default:
				break;
		}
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
		// label is written after the superclass data, matching the read order in the parcel
		// constructor.
		super.writeToParcel(out, flags);

		/*  Write each data field to Parcel */
		out.writeString(label);
	}

	/**
	 * Called by PointOfInterestCreator method to create a new PointOfInterest object.
	 */
	private PointOfInterest(Parcel in) {
		// Must read the superclass part before label, as writeToParcel wrote it.
		super(in);

		/* Initialise each data field from Parcel */
		this.label = in.readString();
	}
}

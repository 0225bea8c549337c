package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

/**
 * Map entity class to represent a railway station
 */
public final class RailwayStation extends MapEntity {

	public static final Parcelable.Creator<RailwayStation> CREATOR = new RailwayStationCreator();

	/* Data fields */
	Vector<Departure> departures;

	/**
	 * Lets RailwayStationCreator reach the private parcel constructor
	 */
	RailwayStation(Parcel in, byte ignored) {
		// The byte is never read; it only distinguishes this from the private constructor.
		this(in);
	}

	/**
	 * Constructor 
	 */
	public RailwayStation(int x, int y, String id, String name) {
		super(EntityType.RAILWAY_STATION, x, y, id, name);

		this.mapIcon = DrawableIds.map_railstation;
	}

	/**
	 * Retrieves departures
	 */
	public final Vector<Departure> getDepartures() {
		return this.departures;
	}

	/**
	 * Sets departures
	 */
	public final void setDepartures(Vector<Departure> departures) {
		this.departures = departures;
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
		// departures goes as one serialized object after the superclass data. Vector and every
		// Departure in it must be Serializable; null is written as null.
		super.writeToParcel(out, flags);

		/* Write each data field to Parcel */
		out.writeSerializable(departures);
	}

	/**
	 * Called by RailwayStationCreator method to create a new RailwayStation object.
	 */
	private RailwayStation(Parcel in) {
		// Unchecked cast: whatever serialized object comes back is stored as the Vector.
		super(in);

		/* Initialise each data field from Parcel */
		this.departures = (Vector<Departure>) in.readSerializable();
	}
}

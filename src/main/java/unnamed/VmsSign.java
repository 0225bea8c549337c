package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map entity class for VMS signs
 */
public final class VmsSign extends MapEntity {

	public static final Parcelable.Creator<VmsSign> CREATOR = new VmsSignCreator();

	/* Data fields */
	private String message;

	/**
	 * Lets VmsSignCreator reach the private parcel constructor
	 */
	VmsSign(Parcel in, byte ignored) {
		// The byte is never read; it only distinguishes this from the private constructor.
		this(in);
	}

	/** 
	 * Parameterised constructor 
	 */
	public VmsSign(int x, int y, String id, String name) {
		// Every VMS sign uses the same marker.
		super(EntityType.VMS, x, y, id, name);

		/* Set sign marker */
		this.mapIcon = DrawableIds.map_vms;
	}

	/**
	 * Retrieves VMS sign message
	 */
	public final String getMessage() {
		return this.message;
	}

	/**
	 * Sets VMS sign message
	 */
	public final void setMessage(String message) {
		this.message = message;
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
		// The message is written after the superclass data; the parcel constructor reads it in the
		// same position.
		super.writeToParcel(out, flags);

		/* Write each data field to Parcel */
		out.writeString(this.message);
	}

	/**
	 * Called by VmsSignCreator method to create a new VmsSign object.
	 */
	private VmsSign(Parcel in) {
		// Must read the superclass part first, matching writeToParcel.
		super(in);

		/* Initialise each data field from Parcel */
		this.message = in.readString();
	}
}

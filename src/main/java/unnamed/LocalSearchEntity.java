package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map entity class to hold local search results
 */
public final class LocalSearchEntity extends MapEntity {

	public static final Parcelable.Creator<LocalSearchEntity> CREATOR = new LocalSearchEntityCreator();

	/* Data fields */
	private String address;
	private String telephone;
	private String time;
	private Bitmap image;
	private boolean visible;
	private int distance;

	/**
	 * Lets LocalSearchEntityCreator reach the private parcel constructor
	 */
	LocalSearchEntity(Parcel in, byte ignored) {
		// The byte is never read; it only tells this constructor apart from the private one.
		this(in);
	}

	/**
	 * Constructor
	 * 
	 * @param distance Distance from the search point
	 */
	public LocalSearchEntity(int x, int y, String id, String name, int distance) {
		super(EntityType.LOCAL_SEARCH_ENTITY, x, y, id, name);
		this.distance = distance;
	}

	/**
	 * Retrieves item address
	 */
	public final String getAddress() {
		return this.address;
	}

	/**
	 * Sets item address (replaces the first line break with a space if a digit precedes it)
	 */
	public final void setAddress(String address) {
		String before;
		this.address = address;
		int i = this.address.indexOf('\n');
		if (i > 0) {
			i--;
			before = Character.toString(this.address.charAt(i));
			try {
				i = Integer.parseInt(before);
				if (i >= 0 && i <= 9)
					this.address = this.address.replaceFirst("\n", " ");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Retrieves item telephone
	 */
	public final String getTelephone() {
		return this.telephone;
	}

	/**
	 * Sets item telephone (keeps only the text between the first and last '?')
	 */
	public final void setTelephone(String telephone) {
		this.telephone = telephone;
		// i is one past the first '?', so it is never negative. "a?b?c" keeps "b". With no '?', j
		// is -1; with a single '?', i exceeds j; both leave the number unchanged.
		int i = this.telephone.indexOf("?") + 1;
		int j = this.telephone.lastIndexOf("?");
		if (i >= 0 && j >= 0 && j <= this.telephone.length() && i <= j)
			this.telephone = this.telephone.substring(i, j);
	}

	/**
	 * Sets item time string
	 */
	public final void setTime(String time) {
		this.time = time;
	}

	/**
	 * Sets item image
	 */
	public final void setImage(Bitmap image) {
		this.image = image;
	}

	/**
	 * Sets visibility flag
	 */
	public final void setVisible(boolean visible) {
		this.visible = visible;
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
		// Superclass data comes first, then distance, address, telephone, time and image, in the same order
		// the parcel constructor reads them.
		super.writeToParcel(out, flags);

		/* Write each data field to Parcel */
		out.writeInt(distance);
		out.writeString(address);
		out.writeString(telephone);
		out.writeString(time);
		// A null image is written as null and comes back as null.
		out.writeParcelable(image, flags);
	}

	/**
	 * Called by LocalSearchEntityCreator method to create a new LocalSearchEntity object.
	 */
	private LocalSearchEntity(Parcel in) {
		// Reads must follow the write order in writeToParcel exactly, or every later field shifts.
		super(in);

		/* Initialise each data field from Parcel */
		this.distance = in.readInt();
		this.address = in.readString();
		this.telephone = in.readString();
		this.time = in.readString();
		this.image = (Bitmap) in.readParcelable(null);
	}
}

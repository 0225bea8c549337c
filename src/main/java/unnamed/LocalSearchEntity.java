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
	private String title;
	private String link;
	private String time;
	private Bitmap image2;
	private boolean visible;
	private int category;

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
	 * @param category Category id
	 */
	public LocalSearchEntity(int example, int name, String description, String icon, int category) {
		super(EntityType.LOCAL_SEARCH_ENTITY, example, name, description, icon);
		this.category = category;
	}

	/**
	 * Retrieves item title
	 */
	public final String getTitle() {
		return this.title;
	}

	/**
	 * Sets item title (replaces the first line break with a space if a digit precedes it)
	 */
	public final void setTitle(String title) {
		String s1;
		this.title = title;
		int i = this.title.indexOf('\n');
		if (i > 0) {
			i--;
			s1 = Character.toString(this.title.charAt(i));
			try {
				i = Integer.parseInt(s1);
				if (i >= 0 && i <= 9)
					this.title = this.title.replaceFirst("\n", " ");
			} catch (NumberFormatException numberformatexception) {
				numberformatexception.printStackTrace();
			}
		}
	}

	/**
	 * Retrieves item link
	 */
	public final String getLink() {
		return this.link;
	}

	/**
	 * Sets item link (keeps only the text between the first and last '?')
	 */
	public final void setLink(String link) {
		this.link = link;
		// i is one past the first '?', so it is never negative. "a?b?c" keeps "b". With no '?', j
		// is -1; with a single '?', i exceeds j; both leave the link unchanged.
		int i = this.link.indexOf("?") + 1;
		int j = this.link.lastIndexOf("?");
		if (i >= 0 && j >= 0 && j <= this.link.length() && i <= j)
			this.link = this.link.substring(i, j);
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
		this.image2 = image;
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
		// Superclass data comes first, then category, title, link, time and image, in the same order
		// the parcel constructor reads them.
		super.writeToParcel(out, flags);

		/* Write each data field to Parcel */
		out.writeInt(category);
		out.writeString(title);
		out.writeString(link);
		out.writeString(time);
		// A null image is written as null and comes back as null.
		out.writeParcelable(image2, flags);
	}

	/**
	 * Called by LocalSearchEntityCreator method to create a new LocalSearchEntity object.
	 */
	private LocalSearchEntity(Parcel in) {
		// Reads must follow the write order in writeToParcel exactly, or every later field shifts.
		super(in);

		/* Initialise each data field from Parcel */
		this.category = in.readInt();
		this.title = in.readString();
		this.link = in.readString();
		this.time = in.readString();
		this.image2 = (Bitmap) in.readParcelable(null);
	}
}

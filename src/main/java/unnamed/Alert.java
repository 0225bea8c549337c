package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map entity class for a transport link: a stretch of road with its usual and current journey
 * times and speeds.
 */
public final class Alert extends MapEntity {

	public static final Parcelable.Creator<Alert> CREATOR = new AlertCreator();

	/* Data fields */
	private int angle;
	private int averageTime;
	private int currentTime;
	private int averageSpeed;
	private int currentSpeed;

	/**
	 * Lets AlertCreator reach the private parcel constructor
	 */
	Alert(Parcel in, byte ignored) {
		this(in);
	}

	public Alert(int x, int y, String id, String name, int angle, int averageTime, int currentTime,
			int averageSpeed, int currentSpeed) {
		super(EntityType.TRANSPORT_LINK, x, y, id, name);

		this.angle = angle;
		this.averageTime = averageTime;
		this.currentTime = currentTime;
		this.averageSpeed = averageSpeed;
		this.currentSpeed = currentSpeed;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);

		out.writeInt(angle);
		out.writeInt(averageTime);
		out.writeInt(currentTime);
		out.writeInt(averageSpeed);
		out.writeInt(currentSpeed);
	}

	private Alert(Parcel in) {
		super(in);

		this.angle = in.readInt();
		this.averageTime = in.readInt();
		this.currentTime = in.readInt();
		this.averageSpeed = in.readInt();
		this.currentSpeed = in.readInt();
	}
}

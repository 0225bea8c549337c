/*
 * Rebuilds Departure objects from a Parcel for Android's Parcelable machinery and allocates
 * Departure arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generates Departure objects
 */
final class DepartureCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Departure(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Departure[size];
	}
}

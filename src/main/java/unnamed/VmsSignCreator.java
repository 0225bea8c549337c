/*
 * Rebuilds VmsSign objects from a Parcel through a package-private constructor that forwards to
 * the private parcel reader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generates VmsSign objects 
 */
final class VmsSignCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new VmsSign(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new VmsSign[size];
	}
}

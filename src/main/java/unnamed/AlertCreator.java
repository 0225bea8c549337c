/*
 * Rebuilds Alert objects from a Parcel for Android's Parcelable machinery and allocates Alert
 * arrays on request.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generates Alert objects 
 */
final class AlertCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new Alert(parcel, (byte) 0);

	}

	@Override
	public final Object[] newArray(int size) {
		return new Alert[size];
	}
}

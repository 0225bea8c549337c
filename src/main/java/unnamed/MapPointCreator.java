/*
 * Rebuilds Incident objects from a Parcel for Android's Parcelable machinery and allocates
 * Incident arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generates Incident objects
 */
final class MapPointCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Incident(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Incident[size];
    }
}

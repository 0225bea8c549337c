/*
 * Rebuilds BusStop objects from parcels and makes sized BusStop arrays for Android's Parcelable
 * machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class BusStopCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new BusStop(source, (byte) 0);
    }

    public final Object[] newArray(int size)
    {
        return new BusStop[size];
    }
}

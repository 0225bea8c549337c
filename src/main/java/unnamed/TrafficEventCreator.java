/*
 * Parcelable creator that rebuilds a TrafficEvent through its package-level Parcel constructor and
 * sizes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class TrafficEventCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new TrafficEvent(source, (byte) 0);
    }

    public final Object[] newArray(int size)
    {
        return new TrafficEvent[size];
    }
}

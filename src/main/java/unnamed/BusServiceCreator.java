/*
 * Parcelable creator that rebuilds a BusService through its package-level Parcel constructor and
 * allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class BusServiceCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new BusService(source, (byte) 0);
    }

    public final Object[] newArray(int size)
    {
        return new BusService[size];
    }
}

/*
 * Parcelable creator that rebuilds a CarPark through its package-level Parcel constructor and
 * sizes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class CarParkCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new CarPark(source, (byte) 0);
    }

    public final Object[] newArray(int size)
    {
        return new CarPark[size];
    }
}

/*
 * Parcelable creator that rebuilds a CarParkTariff through its package-level Parcel constructor
 * and sizes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class CarParkTariffCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new CarParkTariff(source, (byte) 0);
    }

    public final Object[] newArray(int size)
    {
        return new CarParkTariff[size];
    }
}

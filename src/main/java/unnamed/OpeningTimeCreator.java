/*
 * Parcelable creator that rebuilds an OpeningTime through its package-level Parcel constructor and
 * sizes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class OpeningTimeCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new OpeningTime(source, (byte) 0);
    }

    public final Object[] newArray(int size)
    {
        return new OpeningTime[size];
    }
}

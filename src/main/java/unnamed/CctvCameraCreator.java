/*
 * Parcelable creator that rebuilds a CctvCamera through its package-level Parcel constructor and
 * sizes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class CctvCameraCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel source)
    {
        return new CctvCamera(source, (byte) 0);
    }

    public final Object[] newArray(int size)
    {
        return new CctvCamera[size];
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One bus due at a stop: the service number, where it goes and when it is due.
 */
public final class BusService implements Parcelable, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<BusService> CREATOR = new BusServiceCreator();

    private String service;
    private String destination;
    private String due;

    BusService(Parcel source, byte marker)
    {
        service = source.readString();
        destination = source.readString();
        due = source.readString();
    }

    public BusService(String service, String destination, String due)
    {
        this.service = service;
        this.destination = destination;
        this.due = due;
    }

    /** The service and its destination, the row's first column. */
    public final String getDay()
    {
        return service + " " + destination;
    }

    /** The time the bus is due, the row's second column. */
    public final String getHours()
    {
        return due;
    }

    @Override
    public final int describeContents()
    {
        return hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(service);
        dest.writeString(destination);
        dest.writeString(due);
    }
}

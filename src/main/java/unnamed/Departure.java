/*
 * Carries one train's origin, destination, departure and arrival times and delay as strings. It
 * writes them to a Parcel so it can travel in an Intent, and DepartureCreator rebuilds it through
 * the parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One train calling at a station, with its times and delay.
 */
public final class Departure implements Parcelable, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Departure> CREATOR = new DepartureCreator();

    private String origin;
    private String destination;
    private String departureTime;
    private String arrivalTime;
    private String delay;

    Departure(Parcel source, byte marker)
    {
        // Java evaluates arguments left to right, so the five reads fill the fields in the same
        // order that writeToParcel writes them.
        this(source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString());
    }

    public Departure(String origin, String destination, String departureTime, String arrivalTime,
            String delay)
    {
        this.origin = origin;
        this.destination = destination;
        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
        this.delay = delay;
    }

    public final String getOrigin()
    {
        return origin;
    }

    public final String getDestination()
    {
        return destination;
    }

    public final String getDepartureTime()
    {
        return departureTime;
    }

    public final String getArrivalTime()
    {
        return arrivalTime;
    }

    public final String getDelay()
    {
        return delay;
    }

    @Override
    public final int describeContents()
    {
        return hashCode();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // This write order must stay in step with the reads in the parcel constructor, or every
        // field shifts on the way back.
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeString(departureTime);
        dest.writeString(arrivalTime);
        dest.writeString(delay);
    }
}

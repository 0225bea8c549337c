/*
 * A bus stop map entity that takes its stop code from the last "/" segment of its name. It carries
 * a Vector of services set after construction. Its Parcel form is the MapEntity fields, then the
 * stop code, then the serialized services.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

public final class BusStop extends MapEntity
{
    public static final Parcelable.Creator<BusStop> CREATOR = new BusStopCreator();

    private Vector<BusService> services;

    private String stopCode;

    /**
     * The byte argument is ignored; it gives the package-level creator a way to reach the private
     * Parcel constructor.
     */
    BusStop(Parcel source, byte marker)
    {
        this(source);
    }

    public BusStop(int x, int y, String id, String name)
    {
        super(EntityType.BUS_STOP, x, y, id, name);

        mapIcon = DrawableIds.map_bus;

        if (name != null)
        {
            // Example: "Mill Lane/4567" gives stop code "4567", and a name without "/" becomes the
            // code as a whole. A name made only of slashes splits to an empty array and leaves the
            // code null.
            String[] names = name.split("/");

            if (names.length > 0) stopCode = names[names.length - 1];
        }
    }

    public final String getStopCode()
    {
        return stopCode;
    }

    public final Vector<BusService> getServices()
    {
        return services;
    }

    public final void setServices(Vector<BusService> services)
    {
        this.services = services;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeString(stopCode);
        // Written with Java serialization, so every service in the Vector must be Serializable for
        // the write to succeed.
        dest.writeSerializable(services);
    }

    private BusStop(Parcel source)
    {
        super(source);

        stopCode = source.readString();
        services = (Vector<BusService>) source.readSerializable();
    }
}

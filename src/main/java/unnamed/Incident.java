/*
 * An incident map entity whose concrete kind comes from the EntityType passed to the constructor,
 * so several incident kinds share this class. It adds an expected end time, parcelled after the
 * MapEntity fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Incident extends MapEntity
{
    public static final Parcelable.Creator<Incident> CREATOR = new MapPointCreator();

    private String expectedEnd;

    Incident(Parcel source, byte marker)
    {
        this(source);
    }

    public Incident(EntityType type, int x, int y, String id, String name)
    {
        super(type, x, y, id, name);

        mapIcon = DrawableIds.map_incident;
    }

    public final String getExpectedEnd()
    {
        return expectedEnd;
    }

    public final void setExpectedEnd(String expectedEnd)
    {
        this.expectedEnd = expectedEnd;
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

        // The private Parcel constructor reads expectedEnd in this same position, right after the
        // base fields.
        dest.writeString(expectedEnd);
    }

    private Incident(Parcel source)
    {
        super(source);

        expectedEnd = source.readString();
    }
}

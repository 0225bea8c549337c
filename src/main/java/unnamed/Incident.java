package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Incident extends MapEntity
{
    public static final Parcelable.Creator<Incident> CREATOR = new MapPointCreator();

    private String detail;

    Incident(Parcel source, byte marker)
    {
        this(source);
    }

    public Incident(EntityType type, int x, int y, String id, String name)
    {
        super(type, x, y, id, name);

        mapIcon = DrawableIds.map_incident;
    }

    public final String getDetail()
    {
        return detail;
    }

    public final void setDetail(String detail)
    {
        this.detail = detail;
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

        dest.writeString(detail);
    }

    private Incident(Parcel source)
    {
        super(source);

        detail = source.readString();
    }
}

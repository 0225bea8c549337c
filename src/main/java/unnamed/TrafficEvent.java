/*
 * A traffic event map entity of type EVENT with an expected end time and a TrafficEventType. The
 * TrafficEventType starts as TRAFFIC_EVENT. Its Parcel form is the MapEntity fields, then
 * expectedEnd, then the event type code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TrafficEvent extends MapEntity
{
    public static final Parcelable.Creator<TrafficEvent> CREATOR = new TrafficEventCreator();

    private TrafficEventType eventType;

    private String expectedEnd;

    TrafficEvent(Parcel source, byte marker)
    {
        this(source);
    }

    public TrafficEvent(int x, int y, String id, String name)
    {
        super(EntityType.EVENT, x, y, id, name);

        // Constructed events start as TRAFFIC_EVENT; only the Parcel constructor assigns the kind
        // from data.
        eventType = TrafficEventType.TRAFFIC_EVENT;

        mapIcon = DrawableIds.map_traffic_event;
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

        dest.writeString(expectedEnd);
        // Stored as its code and read back with fromCode, which yields null for a code with no
        // constant.
        dest.writeInt(eventType.getCode());
    }

    private TrafficEvent(Parcel source)
    {
        super(source);

        expectedEnd = source.readString();
        eventType = TrafficEventType.fromCode(source.readInt());
    }
}

/*
 * Traffic event kinds with numeric codes, used to store the kind in a Parcel. fromCode scans the
 * values and returns null for an unknown code.
 */
package unnamed;

public enum TrafficEventType
{
    TRAFFIC_EVENT(0),
    TOURIST_EVENT(1);

    private int code;

    private TrafficEventType(int value)
    {
        code = value;
    }

    public final int getCode()
    {
        return code;
    }

    public static TrafficEventType fromCode(int value)
    {
        TrafficEventType result = null;

        TrafficEventType[] types = TrafficEventType.values();

        for (int i = 0; i < types.length && result == null; i++)
        {
            if (types[i].code == value) result = types[i];
        }

        return result;
    }
}

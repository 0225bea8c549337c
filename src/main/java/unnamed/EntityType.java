/*
 * Entity kinds, each with a numeric code that is sent as the type parameter of requests and stored
 * in parcels. fromCode turns a code back into its constant. The codes are not contiguous, so
 * lookup scans the values instead of indexing by ordinal.
 */
package unnamed;

public enum EntityType
{
    CAR_PARK(11),
    VMS(20),
    INCIDENT(21),
    ACCIDENT(22),
    ROADWORKS(23),
    RAILWAY_STATION(26),
    TRAIN_TIME(27),
    EVENT(31),
    CCTV(33),
    PETROL_STATION(35),
    MUSEUM(36),
    HOSPITAL(37),
    POST_OFFICE(38),
    SHOPPING_CENTRE(39),
    STADIUM(40),
    TOURIST_ATTRACTION(41),
    UNIVERSITY(42),
    ATM(43),
    BUS_STOP(44),
    BUS_TIME(45),
    TRANSPORT_LINK(51),
    CARPARK_TARIFF(52),
    CARPARK_OPENING_TIME(53),
    LOCAL_SEARCH_ENTITY(59),
    LOCAL_SEARCH_IMAGE(60),
    POSTCODE_SEARCH_ENTITY(61),
    GENERIC_ENTITY(999),
    ENTITY_LIST(1000);

    private int code;

    private EntityType(int value)
    {
        code = value;
    }

    public final int getCode()
    {
        return code;
    }

    /**
     * Returns the first constant whose code matches, or null for an unknown code, so callers such
     * as parcel readers can receive null.
     */
    public static EntityType fromCode(int value)
    {
        EntityType result = null;

        EntityType[] types = EntityType.values();

        for (int i = 0; i < types.length && result == null; i++)
        {
            if (types[i].code == value) result = types[i];
        }

        return result;
    }
}

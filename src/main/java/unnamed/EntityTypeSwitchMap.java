package unnamed;

public final class EntityTypeSwitchMap
{

    /**
     * Maps each EntityType ordinal to a case number from 1 to 18. Unlisted types stay 0 and so
     * fall to a switch's default.
     */
    public static final int[] $SwitchMap$unnamed$EntityType;

    public EntityTypeSwitchMap()
    {
    }

    /**
     * The numbers belong to this table, not to enum order. For example, VMS maps to 18 whatever
     * its ordinal is.
     */
    static 
    {
        $SwitchMap$unnamed$EntityType = new int[EntityType.values().length];
        // Each slot is filled in its own try. If a constant is absent at run time, the
        // NoSuchFieldError leaves only that slot at 0 instead of failing class initialisation.
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.RAILWAY_STATION.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.BUS_STOP.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.CAR_PARK.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.ROADWORKS.ordinal()] = 4;
        }
        catch(NoSuchFieldError nosuchfielderror3) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.INCIDENT.ordinal()] = 5;
        }
        catch(NoSuchFieldError nosuchfielderror4) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.ACCIDENT.ordinal()] = 6;
        }
        catch(NoSuchFieldError nosuchfielderror5) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.EVENT.ordinal()] = 7;
        }
        catch(NoSuchFieldError nosuchfielderror6) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.CCTV.ordinal()] = 8;
        }
        catch(NoSuchFieldError nosuchfielderror7) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.PETROL_STATION.ordinal()] = 9;
        }
        catch(NoSuchFieldError nosuchfielderror8) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.HOSPITAL.ordinal()] = 10;
        }
        catch(NoSuchFieldError nosuchfielderror9) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.POST_OFFICE.ordinal()] = 11;
        }
        catch(NoSuchFieldError nosuchfielderror10) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.ATM.ordinal()] = 12;
        }
        catch(NoSuchFieldError nosuchfielderror11) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.SHOPPING_CENTRE.ordinal()] = 13;
        }
        catch(NoSuchFieldError nosuchfielderror12) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.MUSEUM.ordinal()] = 14;
        }
        catch(NoSuchFieldError nosuchfielderror13) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.STADIUM.ordinal()] = 15;
        }
        catch(NoSuchFieldError nosuchfielderror14) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.TOURIST_ATTRACTION.ordinal()] = 16;
        }
        catch(NoSuchFieldError nosuchfielderror15) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.UNIVERSITY.ordinal()] = 17;
        }
        catch(NoSuchFieldError nosuchfielderror16) { }
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.VMS.ordinal()] = 18;
        }
        catch(NoSuchFieldError nosuchfielderror17) { }
    }
}

package unnamed;

public final class EntityListSwitchMap
{

    /**
     * Only ENTITY_LIST gets a case number (1); every other type maps to 0.
     */
    public static final int[] $SwitchMap$unnamed$EntityType;

    public EntityListSwitchMap()
    {
    }

    static 
    {
        $SwitchMap$unnamed$EntityType = new int[EntityType.values().length];
        try
        {
            $SwitchMap$unnamed$EntityType[EntityType.ENTITY_LIST.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
    }
}

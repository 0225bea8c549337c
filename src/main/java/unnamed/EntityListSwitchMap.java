/*
 * Maps an EntityType ordinal to a switch case number; ENTITY_LIST maps to 1 and every other type
 * stays 0.
 */
package unnamed;

public final class EntityListSwitchMap
{

    public static final int[] CASE_NUMBERS;

    public EntityListSwitchMap()
    {
    }

    static 
    {
        CASE_NUMBERS = new int[EntityType.values().length];
        try
        {
            CASE_NUMBERS[EntityType.ENTITY_LIST.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) { }
    }
}

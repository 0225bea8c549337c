/*
 * Maps an EntityType ordinal to a switch case number, 1 to 18 in the order given below. Because
 * the numbers are keyed by ordinal() when the class loads, they follow the enum even if its order
 * changes. Any type not assigned here, such as ENTITY_LIST, keeps 0 and matches no case.
 */
package unnamed;

public final class EntityTypeSwitchMap
{

    public static final int[] CASE_NUMBERS;

    public EntityTypeSwitchMap()
    {
    }

    static 
    {
        // Sized from values(), so every ordinal is a valid index and each entry starts at 0.
        CASE_NUMBERS = new int[EntityType.values().length];
        // Each assignment has its own try, so a constant missing from EntityType loses only its
        // own entry and the rest still load.
        try
        {
            CASE_NUMBERS[EntityType.RAILWAY_STATION.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.BUS_STOP.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.CAR_PARK.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.ROADWORKS.ordinal()] = 4;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.INCIDENT.ordinal()] = 5;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.ACCIDENT.ordinal()] = 6;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.EVENT.ordinal()] = 7;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.CCTV.ordinal()] = 8;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.PETROL_STATION.ordinal()] = 9;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.HOSPITAL.ordinal()] = 10;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.POST_OFFICE.ordinal()] = 11;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.ATM.ordinal()] = 12;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.SHOPPING_CENTRE.ordinal()] = 13;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.MUSEUM.ordinal()] = 14;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.STADIUM.ordinal()] = 15;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.TOURIST_ATTRACTION.ordinal()] = 16;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            CASE_NUMBERS[EntityType.UNIVERSITY.ordinal()] = 17;
        }
        catch(NoSuchFieldError ignored) { }
        try
        {
            // VMS takes the highest number, 18. A new entry needs a number not already used, or
            // two types would reach the same case.
            CASE_NUMBERS[EntityType.VMS.ordinal()] = 18;
        }
        catch(NoSuchFieldError ignored) { }
    }
}

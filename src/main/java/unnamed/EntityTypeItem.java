package unnamed;

/**
 * One row of the entity group list: a type with its label and icons, or a group header.
 */
public final class EntityTypeItem
{
    public final EntityType type;
    public final String label;
    public final int iconId;
    public final int selectedIconId;
    public final int disabledIconId;
    public final boolean isHeader;

    /** Set when entities of this type are available; rows stay disabled until then. */
    public boolean enabled;

    public EntityTypeItem(EntityType type, String label, int iconId, int selectedIconId,
            int disabledIconId, boolean isHeader)
    {
        this.type = type;
        this.label = label;
        this.iconId = iconId;
        this.selectedIconId = selectedIconId;
        this.disabledIconId = disabledIconId;
        this.isHeader = isHeader;
    }
}

/*
 * Common callbacks: a task reports its entity type before requesting, and an entity load reports
 * failure through onCleared.
 */
package unnamed;

public interface BaseListener
{
    public void onCleared();

    public void onTypeSelected(EntityType type);
}

/*
 * Loads details for one local-search entity or a list of entities, chosen by the entity's type.
 * load builds the request and starts the task. EntityTask reads the response as text and calls
 * readText, which fills the given entity in place or parses a list. onResult then passes the
 * outcome to the listener on the UI thread.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public final class EntityListTask extends EntityTask
{
    private LocalSearchEntity entity;
    private EntityListener listener;

    private Vector<LocalSearchEntity> entities;

    @Override
    protected final void onPostExecute(Object result)
    {
        onResult((Boolean) result);
    }

    public EntityListTask(Context target)
    {
        super(target);
    }

    public final void load(LocalSearchEntity entity, EntityListener listener)
    {
        this.entity = entity;
        this.listener = listener;

        // The entity's type chooses both the parse in readText and the callback in onResult.
        // ENTITY_LIST asks for a list; any other type asks for one entity's details.
        entityType = entity.getType();

        try
        {
            url = new URL("http://client.transit-info.example/TransitInfo/v3/EntityInformation2?" +
                    "appVersion=" + getAppVersion() + "&" +
                    "guid=" + getAndroidId() + "&" +
                    "map=York&" +
                    "build=34&" +
                    "id=" + entity.getId() + "&" +
                    "type=" + entity.getType().getCode() + "&" +
                    "timestamp=" + System.currentTimeMillis());
        }

        catch (MalformedURLException e) { e.printStackTrace(); }

        if (this.listener != null) this.listener.onTypeSelected(entityType);

        execute();
    }

    protected final void readText(char[] text)
    {
        switch (entityType)
        {
            case ENTITY_LIST:
                entities = parseEntityList(text);
                break;
            default:
                // Example: a flag byte 1 followed by "[#head,Description] Open[#head,Address] Mill
                // Lane[#head,Telephone] none[#head,Last Update] 10:00" gives description "Open",
                // address "Mill Lane", telephone "none" and time "10:00".
                boolean trafficInfo = false;

                if (text != null)
                {
                    // The first character holds a flag byte, and 1 marks the entity visible.
                    trafficInfo = (byte) text[0] == 1;

                    // output drops the flag but keeps the trailing zero slot that EntityTask
                    // appends.
                    String output = String.copyValueOf(text, 1, text.length - 1);

                    // Each section runs from the end of its marker to the start of the next, and
                    // the offsets 20, 16, 18 and 20 are the marker lengths. The markers must
                    // appear in this order, because a missing one makes indexOf return -1 and
                    // substring throw. performRequest catches that and reports a failed request.
                    String description = output.substring(
                            output.indexOf("[#head,Description] ") + 20,
                            output.indexOf("[#head,Address] "));

                    String address = output.substring(
                            output.indexOf("[#head,Address] ") + 16,
                            output.indexOf("[#head,Telephone] "));

                    String telephone = output.substring(
                            output.indexOf("[#head,Telephone] ") + 18,
                            output.indexOf("[#head,Last Update] "));

                    // Ends at length - 1 to leave out the trailing zero slot.
                    String lastUpdate = output.substring(
                            output.indexOf("[#head,Last Update] ") + 20,
                            output.length() - 1);

                    entity.setVisible(trafficInfo);
                    entity.setDescription(description);
                    entity.setAddress(address);
                    entity.setTelephone(telephone);
                    entity.setTime(lastUpdate);
                }
                break;
        }
    }

    @Override
    protected final void onResult(Boolean success)
    {
        if (listener != null)
        {
            // A failed request hands on no entity, only the end of the load
            if (!success)
            {
                listener.onCleared();
                return;
            }

            // Reached only on success, with the entity filled in place or the list parsed.
            switch (entityType)
            {
                case ENTITY_LIST:
                    listener.onEntityListLoaded(entities);
                    break;
                default:
                    listener.onEntityLoaded(entity);
                    break;
            }
        }
    }

    // The text starts with the entry count, followed by the comma-separated fields of each entry
    private static Vector<LocalSearchEntity> parseEntityList(char[] text)
    {
        Vector<String> elements = new Vector<String>();
        Vector<LocalSearchEntity> entries = new Vector<LocalSearchEntity>();

        StringBuffer entryCount = new StringBuffer();

        int pos = 0;

        // Collects the characters up to the first comma as the count; entryCount is then reused as
        // the buffer for each field.
        while (text[pos] != ',' && pos < text.length - 1)
        {
            if (text[pos] != ',') entryCount.append(text[pos++]);
        }

        try
        {
            // A blank or non-numeric count, or any bad number later on, throws
            // NumberFormatException, and the method returns the entries built so far.
            int entityCount = Integer.parseInt(entryCount.toString());

            // Skips the comma that follows the count.
            pos++;

            for (int entry = 0; entry < entityCount; entry++)
            {
                entryCount.delete(0, entryCount.length());

                // A field ends at a comma or at the last position of text, which is the zero slot
                // EntityTask appends, so the final field needs no trailing comma. Example:
                // "2,10,20,a,Park,5,30,40,b,Shop,7" gives two entries, the second ending at "7".
                // If the count promises more entries than the text holds, reading runs past the
                // end, throws, and the request fails.
                for (int field = 0, numFields = EntityField.TOTAL_ELEMENTS.ordinal(); field < numFields; )
                {
                    if (text[pos] != ',' && pos != text.length - 1)
                    {
                        entryCount.append(text[pos++]);
                    }

                    else
                    {
                        field++;
                        pos++;

                        elements.add(entryCount.toString());

                        entryCount.delete(0, entryCount.length());
                    }
                }

                if (elements.size() >= EntityField.TOTAL_ELEMENTS.ordinal())
                {
                    // x, y and distance must be integers; id and name are kept as raw strings.
                    int xCoord = Integer.parseInt(elements.elementAt(EntityField.X_COORD.ordinal()));
                    int yCoord = Integer.parseInt(elements.elementAt(EntityField.Y_COORD.ordinal()));

                    String id = elements.elementAt(EntityField.ID.ordinal());
                    String name = elements.elementAt(EntityField.NAME.ordinal());

                    int distance = Integer.parseInt(elements.elementAt(EntityField.DISTANCE.ordinal()));

                    entries.add(new LocalSearchEntity(xCoord, yCoord, id, name, distance));
                }

                elements.clear();
            }
        }

        catch (NumberFormatException e) { }

        return entries;
    }
}

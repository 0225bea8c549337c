/*
 * Downloads the full list of map entities and turns each record into the matching entity class.
 * loadEntities sets the listener and the ENTITY_LIST type, builds the request URL, reports the
 * type to the listener and starts the task. readText walks a count-prefixed comma-separated
 * response, reading a type code and then a fixed number of attributes per record, and builds the
 * entity list. onPostExecute passes the Boolean outcome to onResult, which delivers the list or
 * reports failure.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public final class EntityListLoader
    extends EntityTask
{
    /**
     * Receives onTypeSelected and then onEntitiesLoaded or onLoadFailed; when null, all callbacks
     * are suppressed.
     */
    private EntityListListener listener;
    /**
     * Assigned only at the end of readText, so it holds either null or the complete parsed list.
     */
    private Vector<MapEntity>  entities;


    public EntityListLoader( Context context )
    {
        super( context );
    }


    public final void loadEntities(EntityListListener listener)
    {
        this.listener = listener;
        this.entityType = EntityType.ENTITY_LIST;

        try
        {
            // The list request carries the app version, device id and current time in
            // milliseconds, but no entity id or type.
            this.url = new URL( "http://data.example/MapService/v3/EntityLoader2?appVersion="+getAppVersion()+
                                "&guid="+getAndroidId()+
                                "&map=York"+
                                "&build=34"+
                                "&timestamp="+String.valueOf( System.currentTimeMillis() ) );
        }
        catch( MalformedURLException e ) {}
        
        if( this.listener != null )
        {
            this.listener.onTypeSelected( this.entityType );
        }
        
        this.execute();
    }


    /**
     * For an ordinary record, "1,T,120,450,abc,Main St\n" gives count 1, type T, x 120, y 450, id
     * abc and name "Main St". The final character only terminates the last field. Number parse
     * failures are not caught in this method.
     */
    @Override
    protected final void readText(char[] charArray)
    {
        int                   charIndex = 0;
        int                   count;
        MapEntity             entity;
        Vector<MapEntity>     entitiesBuffer = new Vector<MapEntity>();
        Vector<String>        attributesBuffer = new Vector<String>();
        StringBuffer          valueBuffer = new StringBuffer();

        // Compile list of map 'features'
        // - Collect the total number of entities
        while( ( charIndex < charArray.length ) && ( charArray[charIndex] != ',' ) )
        {
            if( charArray[charIndex] != ',' )
            {
                valueBuffer.append( charArray[charIndex] );
                charIndex++;
            }
        }

        count = Integer.parseInt( valueBuffer.toString() );
        // Skips the comma after the count.
        charIndex++;
        
        // - Loop on received entities
        for( int index = 0; ( index < count ) && ( charIndex < charArray.length ); index++ )
        {
            // Records are read until count is reached or the characters run out, so an overstated
            // count simply ends early.
            valueBuffer.delete( 0, valueBuffer.length() );

            // - Collect entity type
            while( ( charIndex < charArray.length ) && ( charArray[charIndex] != ',' ) )
            {
                if( charArray[charIndex] != ',' )
                {
                    valueBuffer.append( charArray[charIndex] );
                    charIndex++;
                }
            }

            // - Store the entity type as an attribute
            attributesBuffer.add( valueBuffer.toString() );
            
            // Extract the entity type code
            int entityCode = Integer.parseInt( valueBuffer.toString() );
            
            // - Get following attributes according to entity type
            valueBuffer.delete( 0, valueBuffer.length() );
            
            // Ordinary records have five columns, TYPE through NAME, because TOTAL_NORMAL's
            // ordinal is 5; transport links use the total from TransportLinkColumn instead.
            int attributesCount = EntityListColumn.TOTAL_NORMAL.ordinal();
            
            if( entityCode == EntityType.TRANSPORT_LINK.getCode() )
            {
                // Set max count for TransportLink attributes
                attributesCount = TransportLinkColumn.TOTAL_NORMAL.ordinal();
            }
        
            // Moves past the comma after the type code so that attribute reading starts on the
            // first attribute.
            charIndex++; // skip delimiting char
            int attrCursor = 0;

            // - Loop on entity attributes
            while( ( attrCursor < attributesCount-1 ) && ( charIndex < charArray.length ) )
            {
                // Only attributesCount-1 fields are read because the type code already fills slot
                // 0. A field ends at a comma or at the array's last index, whose character is not
                // appended.
                if( ( charArray[charIndex] == ',' ) || ( charIndex == charArray.length-1 ) )
                {
                    // Increase attributes count
                    attrCursor++;
                    charIndex++; // skip delimiting char
                    
                    // - Store the attribute
                    attributesBuffer.add( valueBuffer.toString() );
                    valueBuffer.delete( 0, valueBuffer.length() );
                }
                else
                {
                    valueBuffer.append( charArray[charIndex] );
                    charIndex++;
                }
            }
            
            // A short record, where the data ran out, yields no entity, and its consumed fields
            // are discarded.
            if( attributesBuffer.size() >= attributesCount )
            {
                // Extract attributes
                //   type
                int    type = Integer.parseInt( attributesBuffer.elementAt(EntityListColumn.TYPE.ordinal()) );
                //   coordinates
                String xCo = attributesBuffer.elementAt( EntityListColumn.X_COORD.ordinal() );
                String yCo = attributesBuffer.elementAt( EntityListColumn.Y_COORD.ordinal() );
                //   guid
                String id = attributesBuffer.elementAt( EntityListColumn.GUID.ordinal() );
                //   name
                String name = attributesBuffer.elementAt( EntityListColumn.NAME.ordinal() );
                // - Unescape commas
                name = name.replace( "\\U+002C", "," );

                // Convert Strings to integers
                int x = Integer.parseInt( xCo );
                int y = Integer.parseInt( yCo );

                // Create entity
                entity = null;
                // Codes not listed in the switch leave entity null, so that record is skipped.
                EntityType entityType = EntityType.fromCode( type );

                switch( entityType )
                {
                    case CAR_PARK:
                    {
                        entity = new CarPark( x, y, id, name );
                        break;
                    }
                    case RAILWAY_STATION:
                    {
                        entity = new RailwayStation( x, y, id, name );
                        break;
                    }
                    case BUS_STOP:
                    {
                        entity = new BusStop( x, y, id, name );
                        break;
                    }
                    case CCTV:
                    {
                        entity = new CctvCamera( x, y, id, name );
                        break;
                    }
                    case EVENT:
                    {
                        entity = new TrafficEvent( x, y, id, name );
                        break;
                    }
                    case INCIDENT:
                    case ACCIDENT:
                    {
                        // Incidents and accidents share one class that keeps the specific type.
                        entity = new Incident( entityType, x, y, id, name );
                        break;
                    }
                    case VMS:
                    {
                        entity = new VmsSign( x, y, id, name );
                        break;
                    }
                    case PETROL_STATION:
                    case MUSEUM:
                    case HOSPITAL:
                    case POST_OFFICE:
                    case SHOPPING_CENTRE:
                    case STADIUM:
                    case TOURIST_ATTRACTION:
                    case UNIVERSITY:
                    case ATM:
                    {
                        // All these place types become a PointOfInterest that carries its type.
                        entity = new PointOfInterest( entityType, x, y, id, name );
                        break;
                    }
                    case ROADWORKS:
                    {
                        entity = new RoadworksEvent( x, y, id, name );
                        break;
                    }
                    case TRANSPORT_LINK:
                    {
                        // Extract the remaining link attributes
                        String angle = attributesBuffer.elementAt( TransportLinkColumn.ANGLE.ordinal() );
                        String avTime = attributesBuffer.elementAt( TransportLinkColumn.AVERAGE_TIME.ordinal() );
                        String cuTime = attributesBuffer.elementAt( TransportLinkColumn.CURRENT_TIME.ordinal() );
                        String avSpeed = attributesBuffer.elementAt( TransportLinkColumn.AVERAGE_SPEED.ordinal() );
                        String cuSpeed = attributesBuffer.elementAt( TransportLinkColumn.CURRENT_SPEED.ordinal() );
                        
                        // Convert Strings to integers
                        int angleInt = Integer.parseInt( angle );
                        int avTimeInt = Integer.parseInt( avTime );
                        int cuTimeInt = Integer.parseInt( cuTime );
                        int avSpeedInt = Integer.parseInt( avSpeed );
                        int cuSpeedInt = Integer.parseInt( cuSpeed );
                        
                        entity = new Alert( x, y, id, name, angleInt, avTimeInt, cuTimeInt, avSpeedInt, cuSpeedInt );
                        break;
                    }
                }
            }
            else
            {
                entity = null;
            }
            
            // Add entity to list
            if( entity != null )
            {
                entitiesBuffer.add( entity );
            }
            
            // Clear the list
            attributesBuffer.clear();
        }
        
        // The whole list is published at once, after parsing finishes.
        this.entities = entitiesBuffer;
    }
    

    @Override
    protected final void onResult(Boolean ok)
    {
        // A true outcome delivers the list, which may be empty; a false one calls onLoadFailed.
        // Nothing happens without a listener.
        if( this.listener != null )
        {
            if( ok )
            {
                this.listener.onEntitiesLoaded( this.entities );
            }
            else
            {
                this.listener.onLoadFailed();
            }
        }
    }
    
    
    //--------------------------------------------------
    //   ASYNCTASK IMPLEMENTATION
    //--------------------------------------------------


    @Override
    protected final void onPostExecute(Object param)
    {
        // The task result is cast to Boolean for onResult.
        this.onResult( (Boolean)param );
    }
}

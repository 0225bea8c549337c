/*
 * Fetches and parses the detail record for one map entity. loadInfo or loadInfoForType stores the
 * listener, entity and type, builds the request URL, tells the listener which type was chosen and
 * starts the task with execute(). readText dispatches on the stored type. Most types are parsed as
 * bracketed key/value pairs; tariffs, opening times, train and bus departures use a count-prefixed
 * comma-separated layout. The values are written into the entity through type-specific setters.
 * onPostExecute hands the Boolean outcome to onResult, which either passes the filled entity to
 * the listener or tells it to clear.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public final class EntityInfoLoader
    extends EntityTask
{
    /**
     * Receiver of onTypeSelected, onDetailsLoaded and onCleared; when null, no callbacks are made.
     */
    private DetailsListener listener;
    /**
     * Entity whose details are requested. readText mutates it in place through casts chosen by the
     * parsed type, so it must be the concrete class that type implies, e.g. a CarPark for the
     * tariff and opening-time types.
     */
    private MapEntity       entity;


    public EntityInfoLoader( Context context )
    {
        super( context );
    }
    
    
    /**
     * Requests details using the entity's own type, both for the query's type code and for the
     * dispatch in readText.
     */
    public final void loadInfo(DetailsListener listener, MapEntity entity)
    {
        this.listener = listener;
        this.entity = entity;
        this.entityType = entity.getType();
        
        try
        {
            // Roadworks entities go to the extended roadworks endpoint and every other type to the
            // entity information endpoint. Both queries carry the app version, device id, entity
            // id, type code and the current time in milliseconds.
            if( entity.getType() == EntityType.ROADWORKS )
            {
                this.url = new URL( "http://data.example/MapService/v3/ExtendedRoadworks?appVersion="+getAppVersion()+
                                    "&guid="+getAndroidId()+
                                    "&map=York"+
                                    "&build=34"+
                                    "&id="+entity.getId()+
                                    "&type="+String.valueOf( entity.getType().getCode() )+
                                    "&timestamp="+String.valueOf( System.currentTimeMillis() ) );
            }
            else
            {
                this.url = new URL( "http://data.example/MapService/v3/EntityInformation2?appVersion="+getAppVersion()+
                                    "&guid="+getAndroidId()+
                                    "&map=York"+
                                    "&build=34"+
                                    "&id="+entity.getId()+
                                    "&type="+String.valueOf( entity.getType().getCode() )+
                                    "&timestamp="+String.valueOf( System.currentTimeMillis() ) );
            }
        }
        catch( MalformedURLException e ) {}
        
        // The listener learns the chosen type before the request is started.
        if( this.listener != null )
        {
            this.listener.onTypeSelected( this.entityType );
        }
        
        // The listener, entity, type and URL must all be set before this call, because the
        // response handling reads these fields.
        this.execute();
    }


    /**
     * Like loadInfo, but readText dispatches on the given type and the query sends that type's
     * code, while the endpoint is still chosen by the entity's own type. For example, a car park
     * loaded with CARPARK_TARIFF is fetched from the general endpoint and parsed by parseTariffs.
     */
    public final void loadInfoForType(DetailsListener listener, MapEntity entity, EntityType type)
    {
        this.listener = listener;
        this.entity = entity;
        this.entityType = type;
        
        try
        {
            if( entity.getType() == EntityType.ROADWORKS )
            {
                this.url = new URL( "http://data.example/MapService/v3/ExtendedRoadworks?appVersion="+getAppVersion()+
                                    "&guid="+getAndroidId()+
                                    "&map=York"+
                                    "&build=34"+
                                    "&id="+entity.getId()+
                                    "&type="+String.valueOf( type.getCode() )+
                                    "&timestamp="+String.valueOf( System.currentTimeMillis() ) );
            }
            else
            {
                this.url = new URL( "http://data.example/MapService/v3/EntityInformation2?appVersion="+getAppVersion()+
                                    "&guid="+getAndroidId()+
                                    "&map=York"+
                                    "&build=34"+
                                    "&id="+entity.getId()+
                                    "&type="+String.valueOf( type.getCode() )+
                                    "&timestamp="+String.valueOf( System.currentTimeMillis() ) );
            }
        }
        catch( MalformedURLException e ) { e.printStackTrace(); }
        
        if( this.listener != null )
        {
            this.listener.onTypeSelected( this.entityType );
        }
        
        this.execute();
    }


    /**
     * Parses the response according to entityType, which loadInfoForType may set to a type other
     * than the entity's own, and stores the values on this.entity. Nothing is returned, so the
     * results reach the listener only through the entity passed in onResult.
     */
    @Override
    protected final void readText(char[] charArray)
    {
        HashMap<String, String> keyValueList;
        
        switch( this.entityType )
        {
            case ROADWORKS:
            {
                // Roadworks details are key/value pairs; the icon value is decoded to a Bitmap,
                // which is null when decoding fails.
                keyValueList = EntityInfoLoader.parseKeyValues( charArray );

                if( keyValueList != null )
                {
                    String description = keyValueList.get( "Description" );
                    String heading = keyValueList.get( "Details of Work" );
                    String plannedStart = keyValueList.get( "Planned Start" );
                    String plannedEnd = keyValueList.get( "Planned End" );
                    String effectOnTraffic = keyValueList.get( "Effect On Traffic" );
                    String dateOfEntry = keyValueList.get( "Date Of Entry" );
                    String imageData = keyValueList.get( "Roadworks Icon" );

                    Bitmap image = EntityInfoLoader.decodeIcon( imageData );

                    // The cast is guarded by the entity's real type because entityType alone may
                    // not match it.
                    if( this.entity.getType() == EntityType.ROADWORKS )
                    {
                        ((RoadworksEvent)this.entity).setDescription( description );
                        ((RoadworksEvent)this.entity).setHeading( heading );
                        ((RoadworksEvent)this.entity).setPlannedStart( plannedStart );
                        ((RoadworksEvent)this.entity).setPlannedEnd( plannedEnd );
                        ((RoadworksEvent)this.entity).setEffectOnTraffic( effectOnTraffic );
                        ((RoadworksEvent)this.entity).setDateOfEntry( dateOfEntry );
                        ((RoadworksEvent)this.entity).setImage( image );
                    }
                }
                break;
            }
            // Layout: a record count, then three comma-separated fields per tariff. For example,
            // "2,a,b,c,d,e,f\n" gives tariffs (a,b,c) and (d,e,f); the array's last character only
            // ends the final field and is never appended.
            case CARPARK_OPENING_TIME:
            {
                Vector<CarParkTariff> tariffs = new Vector<CarParkTariff>();
                
                StringBuffer valueBuffer = new StringBuffer();
                int charIndex = 0;
                
                // Collects the characters of the count up to the first comma.
                while( ( charArray[charIndex] != ',' ) && ( charIndex < charArray.length-1 ) )
                {
                    if( charArray[charIndex] != ',' )
                    {
                        valueBuffer.append( charArray[charIndex] );
                        charIndex++;
                    }
                }
                
                // A non-numeric count throws NumberFormatException, which skips setTariffs and
                // leaves the entity unchanged.
                try
                {
                    int count = Integer.parseInt( valueBuffer.toString() );
                    // Steps past the comma after the count so that the first record starts at the
                    // next character.
                    charIndex++;
                    
                    for( int index = 0; index < count; index++ )
                    {
                        valueBuffer.delete( 0, valueBuffer.length() );
                        String[] tariffData = new String[3];
                        int tariffDataCount = 0;
                        
                        while( ( tariffDataCount < 3 ) && ( charIndex < charArray.length ) )
                        {
                            // A field ends at a comma or at the array's final index; in both cases
                            // the index moves past that character.
                            if( ( charArray[charIndex] == ',' ) || ( charIndex == charArray.length-1 ) )
                            {
                                // Increase data count
                                tariffData[tariffDataCount] = valueBuffer.toString();
                                charIndex++; // skip delimiting char
                                tariffDataCount++;
                                valueBuffer.delete( 0, valueBuffer.length() );
                            }
                            else
                            {
                                valueBuffer.append( charArray[charIndex] );
                                charIndex++;
                            }
                        }
                        
                        // A truncated record stops the parsing; tariffs gathered so far are still
                        // stored below.
                        if( tariffDataCount < 3 )
                        {
                            break;
                        }
                        
                        tariffs.add( new CarParkTariff( tariffData[0], tariffData[1], tariffData[2] ) );
                    }
                    
                    ((CarPark)this.entity).setTariffs( tariffs );
                }
                catch(NumberFormatException ex) { ex.printStackTrace(); }
                
                break;
            }
            case CAR_PARK:
            {
                // Car park status comes as key/value pairs; a missing key yields null, which is
                // passed to the setter as is.
                HashMap<String, String> propertyMap = EntityInfoLoader.parseKeyValues( charArray );

                String description = propertyMap.get( "Description" );
                String spacesFree = propertyMap.get( "Spaces Free" );
                String totalSpaces = propertyMap.get( "Total Spaces" );
                String lastUpdateDate = propertyMap.get( "Last Update" );

                ((CarPark)this.entity).setDescription( description );
                ((CarPark)this.entity).setFreeSpaces( spacesFree );
                ((CarPark)this.entity).setTotalSpaces( totalSpaces );
                ((CarPark)this.entity).setLastUpdate( lastUpdateDate );
                
                break;
            }
            // Tariff responses are grouped by day into opening times rather than into
            // CarParkTariff objects.
            case CARPARK_TARIFF:
            {
                this.parseTariffs( charArray );
                break;
            }
            case INCIDENT:
            case ACCIDENT:
            case EVENT:
            {
                // Incidents, accidents and events share the same keys; only the expected end needs
                // a cast, chosen by the entity's actual type.
                keyValueList = EntityInfoLoader.parseKeyValues( charArray );

                String description = keyValueList.get( "Description" );
                String expectedEnd = keyValueList.get( "Expected End" );
                String lastUpdate = keyValueList.get( "Last Update" );

                this.entity.setDescription( description );
                this.entity.setLastUpdate( lastUpdate );

                if( this.entity.getType() == EntityType.EVENT )
                {
                    ((TrafficEvent)this.entity).setExpectedEnd( expectedEnd );
                }
                else if( ( this.entity.getType() == EntityType.ACCIDENT ) || 
                         ( this.entity.getType() == EntityType.INCIDENT ) )
                {
                    ((Incident)this.entity).setExpectedEnd( expectedEnd );
                }
                break;
            }
            case TRAIN_TIME:
            {
                // Departures are parsed from the count-prefixed layout with five fields each.
                this.parseTrainTimes( charArray );
                break;
            }
            case BUS_TIME:
            {
                // Bus services are parsed from the count-prefixed layout with three fields each.
                this.parseBusTimes( charArray );
                break;
            }
            case VMS:
            {
                // Variable message signs add the displayed message text to the common description
                // and last-update fields.
                keyValueList = EntityInfoLoader.parseKeyValues( charArray );

                String description = keyValueList.get( "Description" );
                String message = keyValueList.get( "Message Text" );
                String lastUpdate = keyValueList.get( "Last Update" );

                this.entity.setDescription( description );
                this.entity.setLastUpdate( lastUpdate );
                ((VmsSign)this.entity).setMessage( message );
                break;
            }
            default:
            {
                // Any other type stores only the description and last update, and only when a map
                // was returned.
                keyValueList = EntityInfoLoader.parseKeyValues( charArray );

                if( keyValueList != null )
                {
                    String description = keyValueList.get( "Description" );
                    String lastUpdate = keyValueList.get( "Last Update" );

                    this.entity.setDescription( description );
                    this.entity.setLastUpdate( lastUpdate );
                }
                break;
            }
        }
    }
    
    
    /**
     * A true outcome hands the now-filled entity to the listener; a false one asks it to clear.
     * Without a listener the outcome is dropped.
     */
    @Override
    protected final void onResult(Boolean ok)
    {
        if( this.listener != null )
        {
            if( ok )
            {
                this.listener.onDetailsLoaded( this.entity );
            }
            else
            {
                this.entity.getType();
                this.listener.onCleared();
            }
        }
    }


    /**
     * Reads a count followed by records of three fields whose first field names a day. It groups
     * them into seven per-day lists, ordered Monday to Sunday, and stores that list of lists as
     * the car park's opening times. For example, "1,Mon,b,X1\n" adds one OpeningTime to the Monday
     * list.
     */
    private final void parseTariffs(char[] charArray)
    {
        Vector<Vector<OpeningTime>> allDaysTariff = new Vector<Vector<OpeningTime>>();
        
        Vector<OpeningTime> monTariff = new Vector<OpeningTime>();
        Vector<OpeningTime> tueTariff = new Vector<OpeningTime>();
        Vector<OpeningTime> wedTariff = new Vector<OpeningTime>();
        Vector<OpeningTime> thuTariff = new Vector<OpeningTime>();
        Vector<OpeningTime> friTariff = new Vector<OpeningTime>();
        Vector<OpeningTime> satTariff = new Vector<OpeningTime>();
        Vector<OpeningTime> sunTariff = new Vector<OpeningTime>();
        
        int charIndex = 0;
        StringBuffer valueBuffer = new StringBuffer();
        
        // Collects the count up to the first comma, as in readText's opening-time branch.
        while( ( charArray[charIndex] != ',' ) && ( charIndex < charArray.length-1 ) )
        {
            if( charArray[charIndex] != ',' )
            {
                valueBuffer.append( charArray[charIndex] );
                charIndex++;
            }
        }
        
        try
        {
            int count = Integer.parseInt( valueBuffer.toString() );
            charIndex++;
            
            for( int index = 0; index < count; index++ )
            {
                valueBuffer.delete( 0, valueBuffer.length() );
                int dataCount = 0;
                String[] data = new String[3];
                
                while( ( dataCount < 3 ) && ( charIndex < charArray.length ) )
                {
                    if( ( charArray[charIndex] == ',' ) || ( charIndex == charArray.length-1 ) )
                    {
                        // Increase data count
                        data[dataCount] = valueBuffer.toString();
                        charIndex++; // skip delimiting char
                        dataCount++;
                        valueBuffer.delete( 0, valueBuffer.length() );
                    }
                    else
                    {
                        valueBuffer.append( charArray[charIndex] );
                        charIndex++;
                    }
                }
                
                // Fewer than three fields means the data ran out; the days filled so far are still
                // stored.
                if( dataCount < 3 )
                {
                    break;
                }
                
                // A non-empty third field has its first character replaced by the first character
                // of the currency_icon string resource, e.g. "X1.50" becomes that character
                // followed by "1.50".
                if( data[2].length() > 0 )
                {
                    StringBuffer localisedNumber = new StringBuffer( data[2] );
                    localisedNumber.setCharAt( 0, this.context.getString( StringIds.currency_icon ).charAt(0) );
                    data[2] = localisedNumber.toString();
                }
                OpeningTime time = new OpeningTime( data[0], data[1], data[2] );
                
                // Day names match case-insensitively. A record whose first field names no day is
                // built but added to no list.
                if( data[0].compareToIgnoreCase( "mon" ) == 0 )
                {
                    monTariff.add( time );
                }
                else if( data[0].compareToIgnoreCase( "tue" ) == 0 )
                {
                    tueTariff.add( time );
                }
                if( data[0].compareToIgnoreCase( "wed" ) == 0 )
                {
                    wedTariff.add( time );
                }
                if( data[0].compareToIgnoreCase( "thu" ) == 0 )
                {
                    thuTariff.add( time );
                }
                if( data[0].compareToIgnoreCase( "fri" ) == 0 )
                {
                    friTariff.add( time );
                }
                if( data[0].compareToIgnoreCase( "sat" ) == 0 )
                {
                    satTariff.add( time );
                }
                if( data[0].compareToIgnoreCase( "sun" ) == 0 )
                {
                    sunTariff.add( time );
                }
            }
            
            // Lists are appended Monday first, so index 0 is Monday and index 6 is Sunday, even
            // when a day has no entries.
            allDaysTariff.add( monTariff );
            allDaysTariff.add( tueTariff );
            allDaysTariff.add( wedTariff );
            allDaysTariff.add( thuTariff );
            allDaysTariff.add( friTariff );
            allDaysTariff.add( satTariff );
            allDaysTariff.add( sunTariff );
            ((CarPark)this.entity).setOpeningTimes( allDaysTariff );
        }
        catch(NumberFormatException ex) { ex.printStackTrace(); }
    }


    /**
     * Uses the same count-prefixed layout with five fields per departure. For example,
     * "1,a,b,c,d,e\n" yields one Departure(a,b,c,d,e), and the collected list is set on the
     * RailwayStation.
     */
    private final void parseTrainTimes(char[] charArray)
    {
        Vector<Departure> departures = new Vector<Departure>();
        
        int charIndex = 0;
        StringBuffer valueBuffer = new StringBuffer();
        
        while( ( charArray[charIndex] != ',' ) && ( charIndex < charArray.length-1 ) )
        {
            if( charArray[charIndex] != ',' )
            {
                valueBuffer.append( charArray[charIndex] );
                charIndex++;
            }
        }
        
        try
        {
            int count = Integer.parseInt( valueBuffer.toString() );
            // Skips the comma after the count.
            charIndex++;
            
            for( int index = 0; index < count; index++ )
            {
                valueBuffer.delete( 0, valueBuffer.length() );    
                int dataCount = 0;
                String[] data = new String[5];
                
                while( ( dataCount < 5 ) && ( charIndex < charArray.length ) )
                {
                    if( ( charArray[charIndex] == ',' ) || ( charIndex == charArray.length-1 ) )
                    {
                        // Increase data count
                        data[dataCount] = valueBuffer.toString();
                        charIndex++; // skip delimiting char
                        dataCount++;
                        valueBuffer.delete( 0, valueBuffer.length() );
                    }
                    else
                    {
                        valueBuffer.append( charArray[charIndex] );
                        charIndex++;
                    }
                }
                
                // Fewer than five fields means the data ran out; the departures read before it are
                // kept.
                if( dataCount < 5 )
                {
                    break;
                }
                
                departures.add( new Departure( data[0], data[1], data[2], data[3], data[4] ) );
            }
            
            ((RailwayStation)this.entity).setDepartures( departures );
        }
        catch(NumberFormatException ex) { ex.printStackTrace(); }
    }
    
    
    /**
     * Uses the same count-prefixed layout with three fields per service. The list is set on the
     * BusStop even when parsing stopped early on a truncated record.
     */
    private final void parseBusTimes(char[] charArray)
    {
        Vector<BusService> services = new Vector<BusService>();
        
        int charIndex = 0;
        StringBuffer valueBuffer = new StringBuffer();
        
        while( ( charArray[charIndex] != ',' ) && ( charIndex < charArray.length-1 ) )
        {
            if( charArray[charIndex] != ',' )
            {
                valueBuffer.append( charArray[charIndex] );
                charIndex++;
            }
        }
        
        try
        {
            int count = Integer.parseInt( valueBuffer.toString() );
            charIndex++;
            
            for( int index = 0; index < count; index++ )
            {
                valueBuffer.delete( 0, valueBuffer.length() );    
                int dataCount = 0;
                String[] data = new String[5];
                
                // Only three fields are read per record, so data's last two slots stay null.
                while( ( dataCount < 3 ) && ( charIndex < charArray.length ) )
                {
                    if( ( charArray[charIndex] == ',' ) || ( charIndex == charArray.length-1 ) )
                    {
                        // Increase data count
                        data[dataCount] = valueBuffer.toString();
                        charIndex++; // skip delimiting char
                        dataCount++;
                        valueBuffer.delete( 0, valueBuffer.length() );
                    }
                    else
                    {
                        valueBuffer.append( charArray[charIndex] );
                        charIndex++;
                    }
                }
                
                if( dataCount < 3 )
                {
                    break;
                }
                
                services.add( new BusService( data[0], data[1], data[2] ) );
            }
            
            ((BusStop)this.entity).setServices( services );
        }
        catch(NumberFormatException ex) { ex.printStackTrace(); }
    }


    /**
     * Turns a bracketed stream into a map. The final character is dropped, the rest is split on
     * every '[' and ']' (runs of delimiters give no empty tokens), and tokens are taken as
     * key/value pairs. For example, "[abcdefDescription][ Closed ]\n" gives Description mapped to
     * "Closed". Returns null only for a null buffer.
     */
    private static final HashMap<String, String> parseKeyValues(char[] buffer)
    {
        HashMap<String, String> keyValueList = null;

        if( buffer != null )
        {
            keyValueList = new HashMap<String, String>();

            String temp = String.copyValueOf( buffer, 0, buffer.length-1 );
            StringTokenizer tokenizer = new StringTokenizer( temp, "][" );

            while( tokenizer.hasMoreTokens() )
            {
                String keyValue = tokenizer.nextToken();

                // A trailing key with no value token is ignored.
                if( tokenizer.hasMoreTokens() )
                {
                    String value = tokenizer.nextToken();

                    // Key token carries a 6-character prefix before the key name
                    if( keyValue.length() >= 6 )
                    {
                        // Keys shorter than six characters are skipped, but their value token has
                        // already been consumed, so the pairing of later tokens stays aligned.
                        keyValueList.put( keyValue.substring( 6 ), value.trim() );
                    }
                }
            }
        }
        
        return( keyValueList );
    }


    /**
     * Decodes the text with ByteDecoder and then as an image. BitmapFactory returns null for bytes
     * it cannot read as an image; any exception is logged at warning and error level, and null is
     * returned.
     */
    private static final Bitmap decodeIcon(String data)
    {
        byte[] decodedData;
        Bitmap icon = null;
        
        try
        {
            decodedData = ByteDecoder.decode( data );
            icon = BitmapFactory.decodeByteArray( decodedData, 0, decodedData.length );
        }
        catch( Exception ex )
        {
            Log.w( "Bitmap", ex.getMessage() );
            Log.e( "Bitmap", ex.getMessage() );
        }
        
        return( icon );
    }
    
    
    //--------------------------------------------------
    //   ASYNCTASK IMPLEMENTATION
    //--------------------------------------------------


    @Override
    protected final void onPostExecute(Object param)
    {
        // The task's result object is cast to Boolean and passed to onResult.
        this.onResult( (Boolean)param );
    }
}

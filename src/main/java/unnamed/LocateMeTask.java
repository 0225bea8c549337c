/*
 * Looks up a map position for a key. locate builds the request URL with the key, stores the
 * listener and starts the task. readText parses two comma-separated integers into mapX and mapY,
 * and onResult reports them to the listener.
 */
package unnamed;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

public final class LocateMeTask
    extends EntityTask
{
    private LocateListener listener;
    
    /**
     * The last parsed position; 0 until a response with at least two parts has been read.
     */
    private int mapX;
    private int mapY;


    public LocateMeTask( Context context )
    {
        super( context );
    }


    public final void locate(String key, LocateListener listener)
    {
        this.listener = listener;

        try
        {
            this.url = new URL( "http://data.example/MapService/v3/LocateMe?appVersion="+getAppVersion()+
                                "&guid="+getAndroidId()+
                                "&map=York"+
                                "&build=34"+
                                "&type=0"+
                                "&key="+key );
        }
        catch( MalformedURLException e ) {}

        this.execute();
    }


    @Override
    protected final void readText(char[] charArray)
    {
        StringBuffer buffer = new StringBuffer();
        
        for( int index = 0; index < charArray.length; index++ )
        {
            buffer.append( charArray[index] );
        }
        
        // For example, "512, 384\n" splits into "512" and " 384\n", which are trimmed to 512 and
        // 384. Extra parts are ignored, and fewer than two parts leave the position unchanged.
        String[] parts = buffer.toString().split( "," );
        
        if( ( parts != null ) && ( parts.length >= 2 ) )
        {
            this.mapX = Integer.parseInt( parts[0].trim() );
            this.mapY = Integer.parseInt( parts[1].trim() );
        }
    }


    @Override
    protected final void onResult(Boolean ok)
    {
        if( this.listener != null )
        {
            // Called whatever ok is, so a failed lookup reports the last stored position.
            this.listener.onLocated( this.mapX, this.mapY );
        }
    }


    //--------------------------------------------------
    //   ASYNCTASK IMPLEMENTATION
    //--------------------------------------------------


    @Override
    protected final void onPostExecute(Object param)
    {
        this.onResult( (Boolean)param );
    }
}

package unnamed;

import android.content.DialogInterface;

final class GpsErrorDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    GpsErrorDismissListener(EntityLocationListener entitylocationlistener)
    {
        owner = entitylocationlistener;
    }

    /**
     * Closes the GPS error dialog by cancelling it when its button is pressed.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final EntityLocationListener owner;
}

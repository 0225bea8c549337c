package unnamed;

import android.content.DialogInterface;

final class MetroGpsErrorDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    MetroGpsErrorDismissListener(MetroLocationListener metrolocationlistener)
    {
        owner = metrolocationlistener;
    }

    /**
     * Closes the GPS error dialog by cancelling it when its button is pressed.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final MetroLocationListener owner;
}

package unnamed;

import android.content.DialogInterface;

final class MetroGpsBoundsDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    MetroGpsBoundsDismissListener(MetroLocationListener metrolocationlistener)
    {
        owner = metrolocationlistener;
    }

    /**
     * Closes the out-of-bounds dialog by cancelling it when its button is pressed.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final MetroLocationListener owner;
}

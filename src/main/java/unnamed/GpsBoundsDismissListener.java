package unnamed;

import android.content.DialogInterface;

final class GpsBoundsDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    GpsBoundsDismissListener(EntityLocationListener entitylocationlistener)
    {
        owner = entitylocationlistener;
    }

    /**
     * Closes the out-of-bounds dialog by cancelling it when its button is pressed.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final EntityLocationListener owner;
}

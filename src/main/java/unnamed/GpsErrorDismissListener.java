/*
 * Button handler for the GPS error dialog that cancels the dialog; it keeps the
 * EntityLocationListener that created it.
 */
package unnamed;

import android.content.DialogInterface;

final class GpsErrorDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    GpsErrorDismissListener(EntityLocationListener owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    final EntityLocationListener owner;
}

/*
 * Button handler for the main screen's out-of-bounds dialog that cancels the dialog; it keeps the
 * MetroLocationListener that created it.
 */
package unnamed;

import android.content.DialogInterface;

final class MetroGpsBoundsDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    MetroGpsBoundsDismissListener(MetroLocationListener owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    final MetroLocationListener owner;
}

package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.flurry.android.CatalogActivity;

/**
 * The catalog panel's header, showing the catalog's title; its clicks go to the activity.
 */
public final class CatalogHeader extends TextView {

    public CatalogHeader(CatalogActivity activity, Context context) {
	super(context);
	setText(activity.getTitle());
	setPadding(0, ViewUtils.dpToPx(context, 8), 0, ViewUtils.dpToPx(context, 8));
    } // CatalogHeader().
} // CatalogHeader.

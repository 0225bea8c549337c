/*
 * Shows EntityTypeItem rows from a Vector and styles each one as a group header, a disabled choice
 * or a normal choice. Its icon depends on the item's enabled flag. isEnabled turns off headers and
 * disabled items, so only enabled, non-header rows respond to clicks. getView inflates a fresh row
 * on every call and ignores convertView, so a header's height and white text never carry over to
 * another item. applyIcon lets a caller switch a shown row's icon between its selected and normal
 * forms.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Vector;

public final class HeaderListAdapter extends ArrayAdapter<EntityTypeItem> {
    private Context context;
    private Vector<EntityTypeItem> items;
    private int layoutId;

    public HeaderListAdapter(Context context, int layoutId, Vector<EntityTypeItem> items) {
        // The items are not passed to the super constructor; getCount and getView read this Vector
        // directly.
        super(context, layoutId);
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public final int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // With a null Vector, every position is reported as enabled.
        if (this.items != null) {
            if (this.items.elementAt(position).isHeader) {
                return false;
            }
            else if (!this.items.elementAt(position).enabled) {
                return false;
            }

        }
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        int resourceId;

        // A new row is built on each call, with no view recycling.
        rowView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutId, parent,false);
        TextView text = (TextView) rowView.findViewById(ViewIds.label);
        text.setText(this.items.elementAt(position).label);

        // Group header
        if (this.items.elementAt(position).isHeader) {
            int px;

            rowView.setBackgroundColor(this.context.getResources().getColor(ColorResources.group_list_header_colour));
            // set height of header
            ViewGroup.LayoutParams lp = rowView.getLayoutParams();
            // Resolves the theme's preferred list item height, which is then converted to pixels
            // with the display's metrics.
            TypedValue tv = new TypedValue();
            ((Activity) this.context).getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, tv,true);
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The header is half the preferred height. For example, 64 px resolved gives a 32 px
            // header.
            px = (int) (tv.getDimension(metrics) / 2.0f);

            lp.height = (int) px;
            rowView.setLayoutParams(lp);
            ((TextView) rowView.findViewById(ViewIds.label)).setTextColor(Color.WHITE);
        }
        // Choice fades
        else if (!this.items.elementAt(position).enabled) {
            rowView.setBackgroundResource(DrawableIds.list_item_bg_disabled);
            // resourceId here holds a colour value from getColor. It is reset to 0 below before
            // being reused for an icon id.
            resourceId = (int) this.context.getResources().getColor(ColorResources.entity_list_disabled_text);
            ((TextView) rowView.findViewById(ViewIds.label)).setTextColor(resourceId);
        }

        // Set icon
        resourceId = 0;
        // Enabled items use iconId and disabled items use disabledIconId. Headers follow the same
        // rule by their enabled flag.
        if (this.items.elementAt(position).enabled) {
            resourceId = this.items.elementAt(position).iconId;
        }
        else {
            resourceId = this.items.elementAt(position).disabledIconId;
        }
        // An id of 0 means no icon, and the label keeps whatever drawable the layout gave it.
        if (resourceId != 0) {
            text.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
        }
        return rowView;
    }

    /**
     * Chooses selectedIconId when selected and iconId otherwise. A zero id, or a row with no label
     * view, leaves the row unchanged. Header and enabled state are not checked.
     */
    public final void applyIcon(View rowView, int position, boolean selected) {
        int iconId = 0;
        if (selected) {
            iconId = this.items.elementAt(position).selectedIconId;
        }
        else {
            iconId = this.items.elementAt(position).iconId;
        }
        if (iconId != 0) {
            TextView tv = (TextView) rowView.findViewById(ViewIds.label);
            if (tv != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            }
        }
    }
}

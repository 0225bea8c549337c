/*
 * Lists MapEntity names as single-label rows inflated from the given layout, each with a selector
 * background. The entities are kept in this class and are not passed to the super constructor. As
 * a result, only the overridden getCount and getView see them, while ArrayAdapter's own item list
 * stays empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

//##############################################################################
public final class EntityListAdapter extends ArrayAdapter<MapEntity> {
    private Context context;
    private List<MapEntity> entities;
    private int layoutId;

    public EntityListAdapter(Context context, int layoutId, List<MapEntity> entities) {
        // The entities are not passed on here, so ArrayAdapter methods that are not overridden
        // hold no items.
        super(context, layoutId);
        this.context = context;
        this.entities = entities;
        this.layoutId = layoutId;
    }

    @Override
    public final int getCount() {
        // A null list gives zero rows.
        if (this.entities != null) {
            return this.entities.size();
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EntityRowHolder holder;
        if (convertView == null) {
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutId, parent,false);
            holder = new EntityRowHolder();
            holder.label = (TextView) convertView.findViewById(ViewIds.label);
            convertView.setTag(holder);
        }
        else {
            holder = (EntityRowHolder) convertView.getTag();
        }
        holder.label.setText(this.entities.get(position).getName());

        // The background is set on every bind, so recycled rows get it as well.
        convertView.setBackgroundResource(DrawableIds.entity_list_selector);
        return convertView;
    }
}

/*
 * Lists LocalSearchEntity names as single-label rows with a selector background, reusing views
 * through EntityRowHolder tags. The constructor's resource argument only reaches the super
 * constructor. Rows always use the entity_list_row layout, and the entities are read from this
 * class's own list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class EntityRowAdapter extends ArrayAdapter<LocalSearchEntity> {
    private Context context;
    private List<LocalSearchEntity> entities;

    public EntityRowAdapter(Context context, int resource, List<LocalSearchEntity> entities) {
        super(context, resource);
        this.context = context;
        this.entities = entities;
    }

    @Override
    public final int getCount() {
        if (this.entities != null) {
            return this.entities.size();
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        EntityRowHolder holder;
        if (convertView == null) {
            // The fixed entity_list_row layout is inflated whatever resource the constructor
            // received.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(LayoutIds.entity_list_row,parent, false);
            holder = new EntityRowHolder();
            holder.label = (TextView) convertView.findViewById(ViewIds.label);
            convertView.setTag(holder);
        }
        else {
            holder = (EntityRowHolder) convertView.getTag();
        }
        holder.label.setText(this.entities.get(position).getName());

        // Applied on every bind, so recycled rows keep the selector.
        convertView.setBackgroundResource(DrawableIds.entity_list_selector);
        return convertView;
    }
}

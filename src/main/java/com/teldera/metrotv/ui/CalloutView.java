/*
 * Shows a map entity's icon and name in a bubble inflated from a layout, and opens the entity's
 * details screen when touched. Every constructor runs init, so the bubble starts empty. Later
 * calls to setEntity fill it in. A touch-down starts EntityDetailsActivity with the entity passed
 * as an extra.
 */
package com.teldera.metrotv.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldera.metrotv.EntityDetailsActivity;

import unnamed.LayoutIds;
import unnamed.MapEntity;
import unnamed.ViewIds;

public class CalloutView extends RelativeLayout {
	private int iconResId;
	private String text;
	private MapEntity entity; // This is the entity associated with this CalloutView

	public CalloutView(Context context) {
		super(context);
		init(context);
	}

	public CalloutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalloutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflating into this layout is what lets the findViewById calls below find the icon and
		// label.
		LayoutInflater.from(context).inflate(LayoutIds.map_bubble, this);

		ImageView icon = (ImageView) findViewById(ViewIds.calloutIcon);
		// At construction iconResId is still 0 and text is null, so both stay blank until
		// setEntity runs.
		icon.setImageResource(iconResId);
		TextView label = (TextView) findViewById(ViewIds.calloutText);
		label.setText(text);
	}

	/** Set the map entity associated with this callout view */
	public void setEntity(MapEntity entity) {
		// A null entity is ignored, so the bubble keeps whatever it last showed.
		if (entity != null) {
			this.entity = entity;
			this.iconResId = entity.getMapIcon();
			this.text = entity.getName();

			ImageView icon = (ImageView) findViewById(ViewIds.calloutIcon);
			icon.setImageResource(iconResId);
			TextView label = (TextView) findViewById(ViewIds.calloutText);
			label.setText(text);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Only the initial touch-down launches details; later move and up events fall through to
		// the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Launch a details intent
			Intent intent = new Intent();
			intent.setClass(getContext(), EntityDetailsActivity.class);
			intent.putExtra("entity", entity); // Pass the entity to the details intent
			getContext().startActivity(intent);

			handled = true; // Consume the event
		}
		return handled ? handled : super.onTouchEvent(event);
	}
}

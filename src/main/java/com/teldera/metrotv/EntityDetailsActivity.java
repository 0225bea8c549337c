/*
 * Shows the details screen for one map entity that arrives as the parcelable intent extra
 * "entity". onCreate builds a set of tabs chosen by the entity's type and sets the header. It then
 * starts either a camera image fetch or an info load; the results come back through the
 * DetailsListener and ImageListener callbacks, which fill the tab views. Tab switches start
 * further type-specific loads or set up the embedded map, and the map tab also enables the
 * location options menu. The progress dialog, the detailsAdded flag and the lazily found map view
 * are shared across these callbacks, and static accessors expose the dialog, location listener and
 * map view to code outside the instance.
 */
package com.teldera.metrotv;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.teldera.metrotv.ui.map.MapView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.BusService;
import unnamed.BusStop;
import unnamed.CarPark;
import unnamed.CarParkTariff;
import unnamed.CctvCamera;
import unnamed.ColorResources;
import unnamed.DayGroupAdapter;
import unnamed.DayHoursAdapter;
import unnamed.Departure;
import unnamed.DetailsListener;
import unnamed.DrawableIds;
import unnamed.EntityImageTask;
import unnamed.EntityInfoLoader;
import unnamed.EntityLocationListener;
import unnamed.EntityType;
import unnamed.ImageListener;
import unnamed.Incident;
import unnamed.LayoutIds;
import unnamed.LocationTracker;
import unnamed.MapEntity;
import unnamed.MenuIds;
import unnamed.OpeningTime;
import unnamed.RailwayStation;
import unnamed.RoadworksEvent;
import unnamed.StringIds;
import unnamed.TabContentInflater;
import unnamed.TextRowAdapter;
import unnamed.TimetableAdapter;
import unnamed.TrafficEvent;
import unnamed.VmsSign;
import unnamed.ViewIds;

/**
 * An activity that displays the details for a selected map item.
 */
public class EntityDetailsActivity extends BaseActivity implements OnCancelListener,
        OnClickListener, OnTabChangeListener, DetailsListener, ImageListener {

    /** The clicked entity on the map. */
    private MapEntity entity;
    /** A flag to identify if the additional details for the entity have been added. */
    private boolean detailsAdded;
    /** A reference to the progress dialog that is displayed while processing a query. */
    private ProgressDialog progressDialog;
    /** A listeners for device location updates. */
    private LocationListener locationListener;
    /** The inner map view. */
    private MapView mapView;
    /** Set if the map tab is currently selected. */
    private boolean mapTabSelected;
    /** The button that links to the National Rail Enquiries website, for train stations,
     *  where available. */
    private Button websiteButton;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must be initialised before the layout is set, so that findViewById below
        // can resolve the tab host and header.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.entity_details_screen);

        // Get the item from intent extras
        Intent intent = getIntent();
        // The extra may be absent. In that case entity stays null and the guard below skips the
        // tabs, the header and any loading, leaving only the bare layout.
        entity = intent.getParcelableExtra("entity");

        // Create the location listener
        locationListener = new EntityLocationListener(this);
        
        // Everything that reads entity sits inside this guard, because the tab, load and header
        // calls all dereference it.
        if (entity != null) {
            
            // Create the tab host
            EntityType type = entity.getType();
            
            TabHost tabHost = (TabHost) findViewById(ViewIds.TabHost01);
            // setup() must run before addTab when the TabHost comes from a plain layout rather
            // than from a TabActivity.
            tabHost.setup();
            // The listener is registered before any tab is added. Adding the first tab makes it
            // current, so onTabChanged also receives the first tab's tag.
            tabHost.setOnTabChangedListener(this);

            // The tag passed to newTabSpec is what onTabChanged dispatches on. Renaming a tag here
            // without changing it there stops that tab from loading its data.
            switch (type) {
            
            case RAILWAY_STATION:
                // Details tab
                TabSpec tab1 = tabHost.newTabSpec("details");
                // Each tab's content is a factory, so its layout is inflated when the TabHost asks
                // for it rather than here.
                tab1.setContent(createTabContent(LayoutIds.entity_details_tab));
                tab1.setIndicator(createTabIndicator(getString(StringIds.information),
                        DrawableIds.info_tab_selector));
                tabHost.addTab(tab1);

                // Departues tab
                TabSpec tab2 = tabHost.newTabSpec("departures");
                // The departures and arrivals tags both trigger the same TRAIN_TIME load in
                // onTabChanged.
                tab2.setContent(createTabContent(LayoutIds.train_departure_tab));
                tab2.setIndicator(createTabIndicator(getString(StringIds.departures),
                                DrawableIds.departures_tab_selector));
                tabHost.addTab(tab2);

                // Arrivals tab
                TabSpec tab3 = tabHost.newTabSpec("arrivals");
                tab3.setContent(createTabContent(LayoutIds.train_arrival_tab));
                tab3.setIndicator(createTabIndicator(getString(StringIds.arrivals),
                                DrawableIds.arrivals_tab_selector));
                tabHost.addTab(tab3);

                // Map tab
                TabSpec tab4 = tabHost.newTabSpec("map");
                // The map tab layout must contain the entity_map view, which onTabChanged looks up
                // the first time this tab is selected.
                tab4.setContent(createTabContent(LayoutIds.mapview_tab));
                tab4.setIndicator(createTabIndicator(getString(StringIds.map),
                        DrawableIds.map_tab_selector));
                tabHost.addTab(tab4);
                break;
                
            // Bus stops use the "timetable" tag, which onTabChanged maps to a BUS_TIME load.
            case BUS_STOP:
                // Details tab
                TabSpec tab5 = tabHost.newTabSpec("details");
                tab5.setContent(createTabContent(LayoutIds.entity_details_tab));
                tab5.setIndicator(createTabIndicator(getString(StringIds.information),
                        DrawableIds.info_tab_selector));
                tabHost.addTab(tab5);

                // Timetable tab
                TabSpec tab6 = tabHost.newTabSpec("timetable");
                tab6.setContent(createTabContent(LayoutIds.bus_times_tab));
                tab6.setIndicator(createTabIndicator(getString(StringIds.times),
                                DrawableIds.bus_tab_selector));
                tabHost.addTab(tab6);

                // Map tab
                TabSpec tab7 = tabHost.newTabSpec("map");
                tab7.setContent(createTabContent(LayoutIds.mapview_tab));
                tab7.setIndicator(createTabIndicator(getString(StringIds.map),
                        DrawableIds.map_tab_selector));
                tabHost.addTab(tab7);
                break;
                
            // Car parks use the "times" and "tariff" tags, which onTabChanged maps to opening-time
            // and tariff loads.
            case CAR_PARK:
                
                // Details tab
                TabSpec tab8 = tabHost.newTabSpec("details");
                tab8.setContent(createTabContent(LayoutIds.entity_details_tab));
                tab8.setIndicator(createTabIndicator(getString(StringIds.information),
                        DrawableIds.info_tab_selector));
                tabHost.addTab(tab8);

                // Opening times tab
                TabSpec tab9 = tabHost.newTabSpec("times");
                tab9.setContent(createTabContent(LayoutIds.opening_times_tab));
                tab9.setIndicator(createTabIndicator(getString(StringIds.times),
                                DrawableIds.car_park_tab_selector));
                tabHost.addTab(tab9);

                // Tariff tab
                TabSpec tab10 = tabHost.newTabSpec("tariff");
                tab10.setContent(createTabContent(LayoutIds.tariff_times_tab));
                tab10.setIndicator(createTabIndicator(getString(StringIds.tariff),
                                DrawableIds.tariffs_icon_selector));
                tabHost.addTab(tab10);

                // Map tab
                TabSpec tab11 = tabHost.newTabSpec("map");
                tab11.setContent(createTabContent(LayoutIds.mapview_tab));
                tab11.setIndicator(createTabIndicator(getString(StringIds.map),
                        DrawableIds.map_tab_selector));
                tabHost.addTab(tab11);
                break;
                
            // Roadworks get no "details" tab. The summary tab is filled by onDetailsLoaded, and
            // the "roadwork_details" tab fills its own views in onTabChanged.
            case ROADWORKS:
                TabSpec tab12 = tabHost.newTabSpec("roadwork_summary");
                tab12.setContent(createTabContent(LayoutIds.roadwork_summary_tab));
                tab12.setIndicator(createTabIndicator(getString(StringIds.summary_tab_title),
                        DrawableIds.roadwork_tab));
                tabHost.addTab(tab12);

                // Details tab
                TabSpec tab5_2 = tabHost.newTabSpec("roadwork_details");
                tab5_2.setContent(createTabContent(LayoutIds.roadwork_details_tab));
                tab5_2.setIndicator(createTabIndicator(getString(StringIds.details_tab_title),
                                DrawableIds.info_tab_selector));
                tabHost.addTab(tab5_2);

                // Map tab
                TabSpec tab7_2 = tabHost.newTabSpec("map");
                tab7_2.setContent(createTabContent(LayoutIds.mapview_tab));
                tab7_2.setIndicator(createTabIndicator(getString(StringIds.map),
                        DrawableIds.map_tab_selector));
                tabHost.addTab(tab7_2);
                break;
            
            // Every other type, CCTV included, gets only an information tab and a map tab.
            default:
                // Details tab
                TabSpec tab13 = tabHost.newTabSpec("details");
                tab13.setContent(createTabContent(LayoutIds.entity_details_tab));
                tab13.setIndicator(createTabIndicator(getString(StringIds.information),
                        DrawableIds.info_tab_selector));
                tabHost.addTab(tab13);
                
                // Map tab
                TabSpec tab14 = tabHost.newTabSpec("map");
                tab14.setContent(createTabContent(LayoutIds.mapview_tab));
                tab14.setIndicator(createTabIndicator(getString(StringIds.map),
                        DrawableIds.map_tab_selector));
                tabHost.addTab(tab14);                
            }
            
            // Set the entity header
            final TextView headerView = (TextView) findViewById(ViewIds.entity_header);
            // The header is set from the intent entity for every type, before any network result
            // arrives.
            headerView.setText(entity.getName());

            // Cameras fetch an image instead of loading info. onImageLoaded then stores the photo
            // and builds the detail rows.
            if (entity.getType() == EntityType.CCTV) {
    			// Download the image for the camera
    			int dimension = 0;
    			final int offset = 40;
				final Display display = getWindowManager().getDefaultDisplay();
				// Where Display has no getSize method, the fallback uses the full display width
				// without subtracting the offset.
				try {
					final Point point = new Point();
					// getSize is looked up by reflection so that the code still runs on platforms
					// whose Display class lacks it.
					final Method m = Display.class.getMethod("getSize", Point.class);
					m.invoke(display, point);
					// The image side is the screen width less the offset. For example, a 720 px
					// wide display gives 720 - 40 = 680.
					dimension = point.x - offset;
				} catch (final NoSuchMethodException e) {

					// Deprecated fallback where getSize is unavailable
					dimension = display.getWidth();
				} catch (final Exception e) {
				}
    			// The same value is passed as width and height, so a square image is requested.
    			// The result arrives in onImageLoaded.
    			new EntityImageTask(this).fetchImage(this, entity, dimension, dimension);

            } else {
                // Download the entity information
                new EntityInfoLoader(this).loadInfo(this, entity);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // The super call comes first, as the framework requires for onPause.
        super.onPause();
        
        // Cleanup runs only when the activity is finishing. A pause where another screen covers
        // this one keeps the listener, map and entity alive.
        if (isFinishing()) {
            
            // Kill location updates if no longer needed
            LocationTracker.getInstance().removeListener(locationListener);

            // Close any progress dialogs that may still be showing
            dismissProgressDialog();
            
            // Release map view resources
            if (mapView != null) {
                // Releasing the map's resources and nulling the field means a later onTabChanged
                // would have to look the view up again.
                mapView.releaseResources();
                mapView = null;
            }
            
            // Release item and web button references
            entity = null;
            // Dropping these references lets the entity and the button be collected once the
            // activity is gone.
            websiteButton = null;
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The menu is rebuilt on every prepare so that it follows the current tab. Off the map tab
        // it stays empty.
        menu.clear();
        if (mapTabSelected) {
            getMenuInflater().inflate(MenuIds.detailed_map_menu, menu);
        }
        // Returning true keeps the menu showable even when it has no items.
        return true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the find_me item is handled, and it only exists in the map tab's menu.
        if (item.getItemId() == ViewIds.find_me) {
            // The listener is registered with the shared tracker before listening starts. onPause
            // removes it when the activity finishes.
            LocationTracker.getInstance().addListener(locationListener);

            // If listening starts, a dialog waits for the fix. Otherwise the listener is invoked
            // at once with a null location instead.
            if (LocationTracker.getInstance().startListening()) {
                // The dialog is indeterminate and cancelable, with this activity as the cancel
                // listener. Backing out therefore reaches onCancel, which dismisses it and clears
                // the field.
                progressDialog = ProgressDialog.show(
                        this, getString(StringIds.please_wait),
                        getString(StringIds.getting_location), true, true, this);
            } else {
                locationListener.onLocationChanged((Location) null);
            }
        } else {
            // Returning false leaves other menu items to the default handling.
            return false;
        }

        return true;
    }

    /**
     * Adds details about the selected entity to the activity layout.
     * @param details the entity details to add
     */
    private void addEntityDetails(final MapEntity details) {
        // Rows are appended below whatever the details tab layout already holds in this container.
        final LinearLayout container = (LinearLayout) findViewById(ViewIds.scroll_container);
        // onDetailsLoaded and onImageLoaded both call this on every non-null result. Without the
        // flag, each later result would append the same rows again.
        if (!detailsAdded) {
            // The switch uses the type of the loaded details, and each case casts them to the
            // class matching that type.
            switch (details.getType()) {

            // Car parks show three header/value pairs: total spaces, free spaces and last update
            // time.
            case CAR_PARK:
                container.addView(createHeaderView(getString(StringIds.total_spaces_header)));
                container.addView(createValueView(((CarPark) details).getTotalSpaces()));
                container.addView(createHeaderView(getString(StringIds.free_spaces_header)));
                container.addView(createValueView(((CarPark) details).getFreeSpaces()));
                container.addView(createHeaderView(getString(StringIds.last_updated)));
                container.addView(createValueView(((CarPark) details).getLastUpdate()));
                break;

            // Incidents and accidents share the Incident cast and show the same three rows.
            case INCIDENT:
            case ACCIDENT:
                container.addView(createHeaderView(getString(StringIds.expected_end_header)));
                container.addView(createValueView(((Incident) details).getExpectedEnd()));
                container.addView(createHeaderView(getString(StringIds.description_header)));
                container.addView(createValueView(((Incident) details).getDescription()));
                container.addView(createHeaderView(getString(StringIds.last_updated)));
                container.addView(createValueView(details.getLastUpdate()));
                break;

            case EVENT:
                container.addView(createHeaderView(getString(StringIds.expected_end_header)));
                container.addView(createValueView(((TrafficEvent) details).getExpectedEnd()));
                container.addView(createHeaderView(getString(StringIds.description_header)));
                container.addView(createValueView(details.getDescription()));
                container.addView(createHeaderView(getString(StringIds.last_updated)));
                container.addView(createValueView(details.getLastUpdate()));
                break;

            // For cameras the photo is read from the field entity, not from details. onImageLoaded
            // passes the field itself, so the two are the same object there.
            case CCTV:
                final ImageView cameraImage = new ImageView(this);
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                params.gravity = Gravity.CENTER_HORIZONTAL;

                cameraImage.setLayoutParams(params);
                final Bitmap photo = ((CctvCamera) entity).getPhoto();
                // A missing photo only raises a toast. The empty ImageView and the last-updated
                // row are still added.
                if (photo == null) {
                	Toast.makeText(this, StringIds.image_unavailable, Toast.LENGTH_SHORT).show();
                }
                cameraImage.setImageBitmap(photo);
                container.addView(cameraImage);
                container.addView(createHeaderView(getString(StringIds.last_updated)));
                container.addView(createValueView(details.getLastUpdate()));
                break;
            
            // These point-of-interest types all show just a description and a last-updated row.
            case PETROL_STATION:
            case HOSPITAL:
            case POST_OFFICE:
            case ATM:
            case SHOPPING_CENTRE:
	    	case MUSEUM:
            case STADIUM:
            case TOURIST_ATTRACTION:
            case UNIVERSITY:
                container.addView(createHeaderView(getString(StringIds.description_header)));
                container.addView(createValueView(details.getDescription()));
                container.addView(createHeaderView(getString(StringIds.last_updated)));
                container.addView(createValueView(details.getLastUpdate()));
                break;

            case BUS_STOP:
                container.addView(createHeaderView(getString(StringIds.information)));
                // The "Bus Stop Code: " label is a literal here rather than a string resource.
                container.addView(createValueView("Bus Stop Code: " + ((BusStop)details).getStopCode()));
                break;
            case RAILWAY_STATION:
                container.addView(createHeaderView(getString(StringIds.information)));
                
                // Add an image for national rail enquiries
                final ImageView nre = new ImageView(this);
                nre.setImageResource(DrawableIds.nr_logo);
                nre.setPadding(5, 7, 5, 7);
                container.addView(nre);
            
                // Create and add a button for National Rail
                websiteButton = createWebsiteButton(container.getWidth() - 10);
                container.addView(websiteButton);
                container.addView(createValueView(details.getDescription()));
                break;
                
            case VMS:
                container.addView(createHeaderView(getString(StringIds.message_text)));
                container.addView(createValueView(((VmsSign) details).getMessage()));
                container.addView(createHeaderView(getString(StringIds.description_header)));
                container.addView(createValueView(details.getDescription()));
                container.addView(createHeaderView(getString(StringIds.last_updated)));
                container.addView(createValueView(details.getLastUpdate()));
                break;

            default:
            }

            // The flag is set even for types with no rows, so a type that reaches the default case
            // is never retried.
            detailsAdded = true;
        }
    }

    /**
     * Creates a header view for the details activity layout.
     * @param text   the header text to display
     * @return a new text view
     */
    private TextView createHeaderView(final String text) {
        // Header views are bold white and carry top padding, while value views have none, so each
        // value sits tight under its header.
        TextView header = new TextView(this);
        header.setText(text);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextColor(Color.WHITE);
        header.setPadding(5, 7, 5, 0);
        return header;
    }

    /**
     * Creates a value view for the details activity layout.
     * @param text   the value text to display
     * @return a new text view
     */
    private TextView createValueView(final String text) {
        // Value views share the header's side padding so that the two line up.
        TextView value = new TextView(this);
        value.setText(text);
        value.setTextColor(Color.WHITE);
        value.setPadding(5, 0, 5, 0);
        return value;
    }

    /**
     * Creates a button for launching the National Rail Web site.
     * @param width the width at which the button should be set
     * @return The created button.
     */
    private Button createWebsiteButton(final int width) {
        // Clicks on this button are routed to onClick, which recognises it by comparing against
        // the websiteButton field.
        final Button button = new Button(this);
        button.setText(getString(StringIds.rail_button_text));
        // The text size is given in scaled pixels, the default unit of setTextSize(float).
        button.setTextSize(20);

        // Set the height
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height;
        // The height is a fixed pixel count per density bucket. For example, a 240 dpi
        // (DENSITY_HIGH) screen gives 75 px, and any bucket not listed falls to 150.
        switch (dm.densityDpi) {

        case DisplayMetrics.DENSITY_LOW:
            height = 37;
            break;

        case DisplayMetrics.DENSITY_MEDIUM:
            height = 50;
            break;

        case DisplayMetrics.DENSITY_HIGH:
            height = 75;
            break;

        case DisplayMetrics.DENSITY_XHIGH:
            height = 100;
            break;

        default:
            height = 150;
            break;
        }

        // Set the button layout params
        final LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(width, height);
        // The button is centred and gets a 7 px gap below it, before the description row.
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = 7;
        button.setLayoutParams(params);

        // Set the button background
        button.setBackgroundResource(DrawableIds.button_bg_selector);

        // Set the button text color
        final XmlResourceParser parser = getResources().getXml(
                ColorResources.entity_list_text_colors);
        try {
            // A ColorStateList built from XML lets the text colour follow the button's pressed and
            // focused states. If parsing fails, the default text colour remains.
            button.setTextColor(ColorStateList.createFromXml(getResources(), parser));
        } catch (XmlPullParserException e) {
        } catch (IOException e) {}
        // The parser is closed after both the success and the failure path.
        parser.close();

        // This activity is the click listener, which is why onClick must check which view was
        // clicked.
        button.setOnClickListener(this);

        return button;
    }

    /**
     * Creates a tab indicator for the details activity.
     * @param name The tab name.
     * @param iconId The ID of the tab icon.
     * @return The tab view.
     */
    private View createTabIndicator(final String name, final int iconId) {
        // Inflating with a null root means no layout params from a parent are applied to the tab
        // view.
        final View tabView = LayoutInflater.from(this).inflate(LayoutIds.custom_tab, null);
        final TextView tv = (TextView) tabView.findViewById(ViewIds.tab_text);
        tv.setText(name);
        final Drawable drawable = getResources().getDrawable(iconId);
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // icon would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The icon sits above the text.
        tv.setCompoundDrawables(null, drawable, null, null);
        // The negative padding pulls the text 10 px up toward the icon.
        tv.setCompoundDrawablePadding(-10);
        return tabView;
    }

    /**
     * Creates a tab content factory to inflate the specified layout resource.
     * @param resourceId the ID of the layout to inflate for the tab content
     * @return a new tab content factory that inflates the specified layout
     */
    private TabContentFactory createTabContent(final int resourceId) {
        // Each factory inflates its layout for this activity when the TabHost first needs that
        // tab's content.
        return new TabContentInflater(this, resourceId);
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public void onTabChanged(final String tabId) {
        // The flag is reset on every switch and set again only in the map branch, so
        // onPrepareOptionsMenu shows the map menu only while that tab is current.
        mapTabSelected = false;
        // Tags are matched ignoring case against the names given to newTabSpec in onCreate.
        if (tabId.compareToIgnoreCase("times") == 0) {
            // A new loader runs on every switch to this tab, so returning to the tab loads again.
            new EntityInfoLoader(this).loadInfoForType(this, entity, EntityType.CARPARK_OPENING_TIME);
        } else if (tabId.compareToIgnoreCase("tariff") == 0) {
            new EntityInfoLoader(this).loadInfoForType(this, entity, EntityType.CARPARK_TARIFF);
        } else if ((tabId.compareToIgnoreCase("departures") == 0)
                || (tabId.compareToIgnoreCase("arrivals") == 0)) {
            // One TRAIN_TIME load serves both tabs, because onDetailsLoaded fills the departures
            // and arrivals lists from the same result.
            new EntityInfoLoader(this).loadInfoForType(this, entity, EntityType.TRAIN_TIME);
        } else if (tabId.compareToIgnoreCase("map") == 0) {
            // The map view is looked up only once and then cached. onPause releases it when the
            // activity finishes, and setMapView can replace it.
            if (mapView == null) {
                mapView = (MapView) findViewById(ViewIds.entity_map);
            }
            // The map is centred on this entity and shown with only this one entity, its
            // interaction and scrolling switched off, then zoomed in one step.
            mapView.centreOnEntity(entity);
            final Vector<MapEntity> entities = new Vector<MapEntity>();
            entities.add(entity);
            mapView.setEntities(entities);
            mapView.disableInteraction().setScrollEnabled(false);
            mapView.zoomIn();
            
            // Setting the flag here is what makes the find_me menu available.
            mapTabSelected = true;

        } else if (tabId.compareToIgnoreCase("timetable") == 0) {
            // The BUS_TIME result fills the bus services list in onDetailsLoaded.
            new EntityInfoLoader(this).loadInfoForType(this, entity, EntityType.BUS_TIME);

        } else if (tabId.compareToIgnoreCase("roadworks_summary") == 0) {

        } else if (tabId.compareToIgnoreCase("roadwork_details") == 0) {
        	// findViewById returns null while the roadwork details layout is not in the hierarchy,
        	// in which case nothing is filled in.
        	LinearLayout container = (LinearLayout) findViewById(ViewIds.scroll_container_roadworks_details);
        	if(container != null) {
			    final TextView headerView = (TextView) findViewById(ViewIds.entity_header_roadworks_details);
			    // These texts come from the intent entity, not from a loaded result, so they show
			    // whatever name and description it carried.
			    headerView.setText(entity.getName());
			    final TextView headerDescription = (TextView) findViewById(ViewIds.description_roadworks_details);
			    headerDescription.setText(entity.getDescription());
        	}
        } 
    }

    /* (non-Javadoc)
     * @see unnamed.DetailsListener#onTypeSelected(unnamed.EntityType)
     */
    @Override
    public final void onTypeSelected(final EntityType type) {
        // Create and show the progress dialog
        final Context context = this;
        // The title and message are read before the old dialog is dismissed and a new one shown.
        final String title = getString(StringIds.default_progress_header);
        final String message = getString(StringIds.retrieving_items);

        // Dismissing first means that overwriting the field below never leaves an earlier dialog
        // on screen with nothing referring to it.
        dismissProgressDialog();

        // Like the location dialog, this one is cancelable and reports cancellation to onCancel.
        progressDialog = ProgressDialog.show(
            context, title, message, true, true, this);
    }

    /* (non-Javadoc)
     * @see unnamed.DetailsListener#onCleared()
     */
    @Override
    public final void onCleared() {
        // The loader reports a cleared state through this callback, which only closes the dialog.
        dismissProgressDialog();        
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(
     *      android.content.DialogInterface)
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        // Cancelling only closes and forgets the dialog. Nothing here stops the load, so its
        // result can still arrive in onDetailsLoaded.
        dismissProgressDialog();        
    }

    /* (non-Javadoc)
     * @see unnamed.DetailsListener#onDetailsLoaded(unnamed.MapEntity)
     */
    @Override
    public final void onDetailsLoaded(final MapEntity item) {
        // The dialog is closed even when the result is null.
        dismissProgressDialog();

        if (item != null) {
            // The information-tab rows are added only on the first non-null result, because of the
            // detailsAdded guard.
            addEntityDetails(item);

            // Car park results fill two lists, each paired with its own "not available" view.
            if (item.getType() == EntityType.CAR_PARK) {

// Car park tariffs
                final CarPark carPark1 = (CarPark) item;
                if (carPark1 != null) {
                    final ListView timesContainer =
                        (ListView) findViewById(ViewIds.times_container);
                    final TextView emptyView = (TextView) findViewById(ViewIds.not_avail);

                    // Add the tariffs if present
                    final Vector<CarParkTariff> tariffs = carPark1.getTariffs();
                    // Tariffs are shown in the times_container list through a DayHoursAdapter. A
                    // null or empty vector shows the not-available view instead.
                    if (tariffs != null && tariffs.size() > 0) {
                        timesContainer.setVisibility(View.VISIBLE);

                        timesContainer.setAdapter(
                            new DayHoursAdapter(this, LayoutIds.times_list_row, tariffs));

                        // The not-available view is null-checked on its own before its visibility
                        // is changed.
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }                    
                }

// Car park opening times
                final CarPark carPark2 = (CarPark) item;
                if (carPark2 != null) {
                    final ListView timesContainer =
                        (ListView) findViewById(ViewIds.tariffs_container);
                    final TextView emptyView = (TextView) findViewById(ViewIds.tariff_not_avail);

                    // Add the opening times if present
                    final Vector<OpeningTime> openingTimes = carPark2.getOpeningTimes();
                    // Here only null shows the placeholder. An empty vector hides it and leaves an
                    // empty list.
                    if (openingTimes != null) {
                        timesContainer.setVisibility(View.VISIBLE);

                        timesContainer.setAdapter(
                            new DayGroupAdapter(this, LayoutIds.times_list_row, openingTimes));

                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }                    
                }
            }

            // Station results fill the departures list and the arrivals list from the same data.
            if (item.getType() == EntityType.RAILWAY_STATION) {

// Train station departures and arrivals
                final RailwayStation train = (RailwayStation) item;
                if (train != null) {

// Train station departures
                    final ListView timesContainer =
                        (ListView) findViewById(ViewIds.train_departures_container);
                    final TextView emptyView = (TextView) findViewById(ViewIds.train_depart_not_avail);

                    // Add the departures if present
                    final Vector<Departure> timetable = train.getDepartures();
                    // A null departures vector, or a list view that is not in the layout, shows
                    // the departure placeholder instead.
                    if (timetable != null && timesContainer != null) {
                        timesContainer.setVisibility(View.VISIBLE);

                        // The departures and arrivals adapters wrap the same vector and differ
                        // only in the final boolean argument: false here, true below.
                        timesContainer.setAdapter(new TimetableAdapter(
                                this, LayoutIds.train_list_row, timetable, false));

                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

// Train station arrivals
                    final ListView arrivalsContainer =
                        (ListView) findViewById(ViewIds.train_arrivals_container);
                    final TextView emptyArrivalView = (TextView) findViewById(ViewIds.train_arrival_not_avail);

                    // Add the arrivals if present
                    if (timetable != null && arrivalsContainer != null) {
                        arrivalsContainer.setVisibility(View.VISIBLE);

                        arrivalsContainer.setAdapter(new TimetableAdapter(
                                this, LayoutIds.train_list_row, timetable, true));

                        if (emptyArrivalView != null) {
                            emptyArrivalView.setVisibility(View.GONE);
                        }
                    } else {
                        if (emptyArrivalView != null) {
                            emptyArrivalView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

// Bus stop services
            if (item.getType() == EntityType.BUS_STOP) {
                // Bus services fill their list through a TextRowAdapter. There is no placeholder,
                // so a null vector or a missing list leaves the view unchanged.
                final BusStop stop = (BusStop) item;
                if (stop != null) {
                    final ListView timesContainer =
                        (ListView) findViewById(ViewIds.bus_times_container);

                    // Add the bus services if present
                    final Vector<BusService> timetable = stop.getServices();
                    if (timetable != null && timesContainer != null) {                        
                        timesContainer.setAdapter(new TextRowAdapter(
                                this, LayoutIds.times_list_row, timetable));
                    }
                }
            }
            
// Roadworks info
            if (item.getType() == EntityType.ROADWORKS) {
				// The roadworks summary is filled only while its container is in the layout.
				RoadworksEvent roadworks = (RoadworksEvent) item;
				if (roadworks != null) {
					LinearLayout container = (LinearLayout) findViewById(ViewIds.scroll_container_roadworks_summary);
					if (container != null) {
						// ImageView
						ImageView roadworkImage= (ImageView)findViewById(ViewIds.image_roadworks_summary);
						// The image is scaled up before display rather than shown at its own size.
						Bitmap image = roadworks.getImage();

						// The screen size bucket is masked out of screenLayout. Normal screens use
						// a factor of 2, and every other bucket uses 3.
						int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
						int multiplication = 3;
						if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
							multiplication = 2;
						}
						// Both sides are multiplied and filtered scaling is used. For example, a
						// 40x40 image becomes 80x80 on a normal screen and 120x120 otherwise.
						image = Bitmap.createScaledBitmap(image, image.getWidth() * multiplication,
								image.getHeight() * multiplication, true);

						roadworkImage.setImageBitmap(image);

						// Texts
						container.addView(createHeaderView(getString(StringIds.planned_start_header)));
						// These five header/value pairs are appended on every roadworks result,
						// because this block is not behind the detailsAdded guard.
						container.addView(createValueView(roadworks.getPlannedStart()));
						container.addView(createHeaderView(getString(StringIds.planned_end_header)));
						container.addView(createValueView(roadworks.getPlannedEnd()));
						container.addView(createHeaderView(getString(StringIds.road_name_header)));
						container.addView(createValueView(roadworks.getHeading()));
						container.addView(createHeaderView(getString(StringIds.effect_on_traffic_header)));
						container.addView(createValueView(roadworks.getEffectOnTraffic()));
						container.addView(createHeaderView(getString(StringIds.date_of_entry_header)));
						container.addView(createValueView(roadworks.getDateOfEntry()));
					}
				}
			}
        }
    }

    /* (non-Javadoc)
     * @see unnamed.ImageListener#onImageLoaded(android.graphics.Bitmap, java.lang.String)
     */
    @Override
    public final void onImageLoaded(final Bitmap photo, final String caption) {
    	// The dialog is closed whether or not an image arrived.
    	dismissProgressDialog();

    	// The cast relies on onCreate starting an image fetch only for CCTV entities. A null photo
    	// adds no rows and shows no toast.
    	if (entity != null && photo != null) {
    		((CctvCamera) entity).setPhoto(photo);
    		// The caption becomes the entity's description before addEntityDetails builds the rows
    		// from the entity.
    		entity.setDescription(caption);
    		addEntityDetails(entity);
    	}
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View view) {
        // The clicked view is matched by identity against the stored button. Any other view routed
        // here is ignored.
        if (view == websiteButton) {
            Intent intent = new Intent();
            intent.setClass(this, WebActivity.class);
            // The address is passed to WebActivity as the "url" extra.
            intent.putExtra("url", "http://m.nationalrail.co.uk");

            startActivity(intent);
        }
    }

    /**
     * Helper method to dismiss the progress dialog, if shown.
     */
    private void dismissProgressDialog() {
        // The field is cleared after dismissing, so repeated calls, from onPause, onCancel and the
        // load callbacks, do nothing once the dialog is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Closes the given activity's progress dialog, if shown. */
    public static void dismissProgressDialog(final EntityDetailsActivity activity) {
        // These static wrappers give code outside the instance access to the private dialog,
        // location listener and map view.
        activity.dismissProgressDialog();
    }

    /** @return the given activity's listener for device locations */
    public static LocationListener getLocationListener(final EntityDetailsActivity activity) {
        // This is the same listener that onOptionsItemSelected registers with the tracker and
        // onPause removes.
        return activity.locationListener;
    }

    /** @return the given activity's map view, or null before the map tab was shown */
    public static MapView getMapView(final EntityDetailsActivity activity) {
        // Stays null until the map tab is first shown, and becomes null again after onPause on
        // finishing.
        return activity.mapView;
    }

    /** Keeps the map view that the given activity's map tab holds. */
    public static void setMapView(final EntityDetailsActivity activity, final MapView view) {
        // A view set here is reused by onTabChanged, which looks the map up only when the field is
        // null.
        activity.mapView = view;
    }
}

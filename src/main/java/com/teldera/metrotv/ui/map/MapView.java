package com.teldera.metrotv.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.teldera.metrotv.ui.CalloutView;

import java.util.Vector;

import unnamed.AppSettings;
import unnamed.BitmapCache;
import unnamed.BusStop;
import unnamed.DrawableIds;
import unnamed.EntityType;
import unnamed.IntPoint;
import unnamed.IntPoint3;
import unnamed.MapEntity;
import unnamed.MapRedrawListener;
import unnamed.MapUpdateListener;
import unnamed.Rectangle;
import unnamed.Size;
import unnamed.Tile;
import unnamed.TileLayer;
import unnamed.TileMap;

public class MapView extends View implements MapRedrawListener, MapUpdateListener {
	private int tapX;
	private int tapY;

	private TileLayer tileCache;

	private boolean panning;
	private int touchSlop;
	private float previousZoom;
	private float zoom;
	private float baseZoom;
	private int zoomMultiplier;
	private Vector<PointF> pinchSpans;
	private boolean pinching;

	private TileMap mapModel;

	private IntPoint3 panOrigin;
	private IntPoint3 downPoint;
	private IntPoint3 mapOrigin;
	private IntPoint3 currentPoint;

	private IntPoint3 pinchStart;
	private IntPoint3 pinchCurrent;
	private int pointerCount;

	private Size tileSize;

	private int scaledWidth;
	private int scaledHeight;

	private int markerWidth;
	private int markerHeight;
	private int bubbleWidth;
	private int bubbleHeight;

	/**
	 * Area around a tap in which a map entity is selected
	 */
	private Rectangle hitArea;

	/**
	 * Active map entities to draw to the view
	 */
	private Vector<MapEntity> entities;

	/**
	 * The map entity which should be displayed in a callout
	 */
	private MapEntity selectedEntity;

	/**
	 * Decides whether the screen is kept on
	 */
	private AppSettings settings;

	/**
	 * Whether tapping selects map entities
	 */
	private boolean active;

	/**
	 * Used for transforming locations without object allocations
	 */
	private Rectangle scratchViewport;

	private RelativeLayout calloutLayer;

	private BitmapCache bitmapCache;

	private CalloutView callout;

	/** The location of my device */
	private IntPoint myLocation;

	private boolean showPostcode;
	private IntPoint postcodeLocation;

	private Vector<View> calloutViews;

	/**
	 * True when a touch event seems to be in progress
	 */
	private boolean touchInProgress;

	private static float density;

	private static float zoomStep;

	private boolean scrollLocked;

	public MapView(Context context) {
		super(context);

		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		Resources res = getResources();
		// Static, so each new MapView overwrites it for every instance.
		density = res.getDisplayMetrics().density;

		// Set some required defaults
		zoom = 1f;
		baseZoom = 1f;
		zoomMultiplier = 1;

		// Keep a short history of recent pinch spans
		pinchSpans = new Vector<PointF>(8);

		panOrigin = new IntPoint3();
		downPoint = new IntPoint3();
		mapOrigin = new IntPoint3();
		currentPoint = new IntPoint3();
		pinchStart = new IntPoint3();
		pinchCurrent = new IntPoint3();

		hitArea = new Rectangle();
		scratchViewport = new Rectangle();

		// Compensate for different screen densities by altering the touch buffer's size
		touchSlop = (int) (5 * density);

		// Create data structures to hold map & entity data
		entities = new Vector<MapEntity>();
		mapModel = new TileMap(context);
		int capacity = calculateCacheSize();
		tileCache = new TileLayer(getContext(), capacity, mapModel, this);
		bitmapCache = new BitmapCache(res);

		// For map redraw notifications
		mapModel.addListener(this);

		calloutViews = new Vector<View>();

		// Calculate the discrete zoom step from the tile size
		tileSize = mapModel.getTileSize();
		// One pixel's growth of a tile, times three. For a 256-pixel tile: (257 / 256 - 1) * 3 ≈
		// 0.0117.
		zoomStep = tileSize.width + 1;
		zoomStep /= tileSize.width;
		zoomStep -= 1f;
		zoomStep *= 3;

		// Necessary to calculate a correct bounding box
		Bitmap bm = BitmapFactory.decodeResource(res, DrawableIds.map_atm);
		markerWidth = bm.getWidth();
		markerHeight = bm.getHeight();
		bm.recycle();

		// Necessary to calculate pan distance for bubbles
		bm = BitmapFactory.decodeResource(res, DrawableIds.bubble);
		bubbleWidth = bm.getWidth();
		bubbleHeight = bm.getHeight();
		bm.recycle();

		// Default scaled marker size
		scaledWidth = mapModel.scaleToPixels(markerWidth);
		scaledHeight = mapModel.scaleToPixels(markerHeight);

		active = true;

		settings = new AppSettings(getContext());

		// Request focus for key events
		requestFocus();

		setFocusableInTouchMode(true);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// Re-checked each time the window becomes visible, so a power-save change takes effect on
		// the next return to the map.
		if (visibility == View.VISIBLE)
			setKeepScreenOn(!settings.isPowerSave());
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		// Update boundaries, since the control may have changed size
		mapModel.setScreenSize(width, height);

		int newSize = calculateCacheSize();
		TileLayer tileCache = this.tileCache;
		// The cache is trimmed only when it holds more tiles than the new capacity.
		tileCache.capacity = newSize;
		// Shrink the cache if it now holds too many tiles
		if (tileCache.listeners.size() > newSize) {
			tileCache.trimTiles(0);
		}
	}

	/**
	 * Move the map centre point to the specified entity
	 */
	public final void centreOnEntity(MapEntity entity) {
		if (entity instanceof BusStop) {
			mapModel.zoomToLevel15();
		} else {
			mapModel.zoomToLevel14();
		}
		// The zoom level changes even when the entity lies outside the clamped viewport and no
		// move follows.
		centrePixelIfVisible(entity.getX(), entity.getY());
	}

	/**
	 * Centre the map on the specified pixel coordinate
	 */
	public final boolean centrePixelIfVisible(int x, int y) {
		boolean moveOk = false;
		if (mapModel.getClampedViewport().contains(x, y)) {
			moveTo(x, y);
			moveOk = true;
		}
		return moveOk;
	}

	/**
	 * Centre the map on the specified coordinate
	 */
	public final boolean centreCoordinateIfVisible(double latitude, double longitude) {
		boolean moveOk = false;
		IntPoint3 location = mapModel.latLngToMercator(latitude, longitude);
		// Check that the location is on the map
		Rectangle viewport = mapModel.getClampedViewport();

		// All four bounds are inclusive, so a point on the edge still counts as visible.
		if (viewport.origin.mercatorX <= location.mercatorX && viewport.origin.mercatorY <= location.mercatorY
				&& viewport.getBottom() >= location.mercatorY && viewport.getRight() >= location.mercatorX) {
			moveTo(location.mercatorX, location.mercatorY);
			moveOk = true;
		}
		return moveOk;
	}

	private void panBy(int x, int y) {
		IntPoint centre = mapModel.getCenter();
		moveTo(centre.x + x, centre.y + y);
	}

	/**
	 * Clear tile cache and entities.
	 */
	public final void releaseResources() {
		// After this, entities and bitmapCache are null, so the view is not meant to draw or take
		// taps again.
		entities = null;
		selectedEntity = null;

		// Recycle bitmaps in the cache
		for (Bitmap b : bitmapCache.bitmaps.values()) {
			b.recycle();
		}

		// Destroy hashtable references
		bitmapCache.bitmaps.clear();
		bitmapCache = null;

		// Deallocate all bitmaps currently in the cache
		for (Tile tile : tileCache.listeners) {
			if (tile != null) {
				Bitmap bm = tile.image;
				if (bm != null) {
					bm.recycle();
					tile.image = null;
					tile.state = 0;
				}
			}
		}
		tileCache.listeners.removeAllElements();
	}

	public final void zoomIn() {
		mapModel.zoomIn();
	}

	/**
	 * Move the map view half a screen left
	 */
	public final void panLeft() {
		panBy(-mapModel.getViewport().size.width / 2, 0);
	}

	/**
	 * Move the map view half a screen right
	 */
	public final void panRight() {
		panBy(mapModel.getViewport().size.width / 2, 0);
	}

	/** Move the map view half a screen up */
	public final void panUp() {
		panBy(0, -mapModel.getViewport().size.height / 2);
	}

	/** Move the map view half a screen down */
	public final void panDown() {
		panBy(0, mapModel.getViewport().size.height / 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Screen pixels divided by the current scale give unscaled map pixels; at zoom 2, x = 300
		// becomes 150.
		this.tapX = (int) (event.getX() / zoom);
		this.tapY = (int) (event.getY() / zoom);

		pointerCount = event.getPointerCount();
		// Masking strips the pointer index, so POINTER_DOWN and POINTER_UP for any finger match
		// the cases below.
		int eventType = event.getAction() & MotionEvent.ACTION_MASK;

		IntPoint tile;

		switch (eventType) {
			case MotionEvent.ACTION_DOWN:
				this.panOrigin.set(this.tapX, this.tapY, mapModel.getZoomLevel());
				this.downPoint.set(this.tapX, this.tapY, mapModel.getZoomLevel());
				IntPoint viewportCenter = mapModel.getCenter();
				// Later moves are offsets from the centre recorded here, not from the previous
				// move event.
				this.mapOrigin.copyFrom(new IntPoint3(viewportCenter.x, viewportCenter.y, mapModel.getZoomLevel()));

				// Remove any callout that is currently showing
				if (callout != null) {
					calloutLayer.removeView(callout);
					callout = null;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Calculate zoom value based on the distance between the pointers
				if (pointerCount > 1) {
					// Record the span
					recordPinchSpan(event);

					// 2 fingers have touched the screen; zoom
					midpointInto(event, pinchCurrent);
					// Offset of the current two-finger midpoint from the midpoint recorded at
					// POINTER_DOWN.
					pinchCurrent.mercatorX = pinchCurrent.mercatorX - pinchStart.mercatorX;
					pinchCurrent.mercatorY = pinchCurrent.mercatorY - pinchStart.mercatorY;

					// Only pan if we crossed some distance threshold
					boolean panned = Math.abs(pinchCurrent.mercatorX) > touchSlop
							|| Math.abs(pinchCurrent.mercatorY) > touchSlop;
					if (panned) {
						pinchCurrent = toMapCoordinate(new IntPoint3(pinchCurrent.mercatorX, pinchCurrent.mercatorY));
						// Dividing by zoom turns the screen offset into an unscaled map offset.
						moveTo((int) (mapOrigin.mercatorX - pinchCurrent.mercatorX / zoom),
							(int) (mapOrigin.mercatorY - pinchCurrent.mercatorY / zoom));
					}

					// The scale follows the fingers' span on every move, whether or not they panned
					if (pinching) {
						previousZoom = zoom;
						final float base = baseZoom;
						Vector<PointF> spans = pinchSpans;
						int sum = 0;
						for (PointF span : spans) {
							sum += distance(span.x, span.y);
						}

						// zoomMultiplier starts as the finger distance at POINTER_DOWN, so this is
						// average span / starting span * baseZoom. For example, spans averaging
						// 300 against a start of 200 with baseZoom 1 give 1.5. sum / size() is
						// integer division.
						zoom = sum / spans.size() * base / (zoomMultiplier); // Adjust zoom scale

						// Calculate an exact discrete value for the zoom to prevent
						// the map from constantly refreshing as the user zooms.
						zoom = FloatMath.floor((zoom / zoomStep)) * zoomStep;
						if (zoom != previousZoom) {
							if (zoom > 1f) {
								if (mapModel.canZoomIn()) {
									// Past 2x the map moves up one tile level and the scale is
									// halved. Doubling zoomMultiplier halves later ratios to
									// match.
									if (zoom > 2f) {
										zoomMultiplier *= 2;
										mapModel.zoomIn();
										mapOrigin.zoom = mapModel.getZoomLevel();
										zoom = zoom / 2f;
									}
								} else {
									// Set the scale to 1f at the max level
									zoom = 1f;
								}
							} else if (zoom < 1f) {
								if (mapModel.canZoomOut()) {
									// Below 0.5x the map drops one tile level and the scale is
									// doubled; the integer divide of zoomMultiplier truncates.
									if (zoom < 0.5d) {
										zoomMultiplier /= 2;
										mapModel.zoomOut();
										mapOrigin.zoom = mapModel.getZoomLevel();
										zoom = zoom * 2f;
									}
								} else {
									// Set the scale to 1f at the minimum level
									zoom = 1f;
								}
							}

							this.mapModel.setScale(zoom);

							// Adjust scaled icon dimensions
							scaledWidth = (int) (mapModel.scaleToPixels(markerWidth) / zoom);
							scaledHeight = (int) (mapModel.scaleToPixels(markerHeight) / zoom);
						}
					}

					break;
				}

				// pinching stays true until ACTION_UP, so lifting one finger of a pinch does not
				// start a single-finger pan.
				if (!pinching) {
					// Pan the view
					int tx = this.tapX;
					int ty = this.tapY;
					// Origin location + offset
					int zoom = mapModel.getZoomLevel();
					currentPoint.set(tx, ty, zoom);
					currentPoint.mercatorX -= panOrigin.mercatorX;
					currentPoint.mercatorY -= panOrigin.mercatorY;
					// Movement within touchSlop of the down point is treated as a tap, not a pan.
					boolean panned = Math.abs(currentPoint.mercatorX) > touchSlop
							|| Math.abs(currentPoint.mercatorY) > touchSlop;
					if (panned) {
						// Pan the map
						panning = true;

						// Compensate for the zoom level
						IntPoint3 offset = toMapCoordinate(currentPoint);
						// The map measures distance in the opposite direction of motion
						moveTo(mapOrigin.mercatorX - offset.mercatorX, mapOrigin.mercatorY - offset.mercatorY);
						clampToBounds();

						// Pan any active callouts with the map
						if (calloutLayer != null) {
							// Only the first child is moved. It is re-added at its old position
							// and size, and stays tracked only if calloutViews held it.
							if (calloutLayer.getChildCount() > 0) {
								// Remove the current view
								View v = calloutLayer.getChildAt(0);
								final int w = v.getWidth();
								final int h = v.getHeight();
								final int l = v.getLeft();
								final int t = v.getTop();
								calloutLayer.removeView(v);
								addOverlay(v, l, t, w, h, calloutViews.remove(v));
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				final int x = this.tapX;
				final int y = this.tapY;

				// Ignore touches while panning, or when tapping is disabled
				if (active && !panning) {
					tile = mapModel.pixelToTile(getViewport().origin);
					float tilePixelY = tile.y;

					// Align touch location to screen
					int realY = (int) (getHeight() / zoom - y + tilePixelY);
					IntPoint3 touchLocation = new IntPoint3(
						x + tile.x, realY);

					// Compensate for the screen size
					touchLocation = mapModel.fromMercatorToPixel(touchLocation, true);

					// hitArea is calculated in map pixels
					hitArea.size.setSize(scaledWidth, scaledHeight);
					hitArea.centerOn(touchLocation);

					selectedEntity = null;
					// Iterate through entities backwards, to pick up elements
					// drawn on top (not strictly necessary)
					for (int i = entities.size() - 1; i >= 0 && selectedEntity == null; i--) {
						MapEntity e = entities.elementAt(i);

						boolean hit = false;
						if (mapModel.getViewport().contains(e.getX(), e.getY())) {

							EntityType type = e.getType();
							// These level rules must match the ones in onDraw, so that only drawn
							// entities can be tapped. From level 14 every type counts.
							int level = mapModel.getZoomLevel() - 1;

							if (level >= 10 && type == EntityType.TRANSPORT_LINK)
								hit = true;
							if (level >= 11 && (type == EntityType.ACCIDENT || type == EntityType.INCIDENT || type == EntityType.ROADWORKS))
								hit = true;
							if (level >= 13 && (type == EntityType.VMS || type == EntityType.CCTV))
								hit = true;
							if (level >= 13 && type == EntityType.RAILWAY_STATION)
								hit = true;
							if (level >= 15 && type == EntityType.BUS_STOP)
								hit = true;
							if (level >= 14)
								hit = true;
						}

						if (hit) {
							hit = hitArea.contains(e.getX(), e.getY());
							if (hit) {
								// The scale is reset before the tile origin is recomputed, because
								// getViewport depends on zoom.
								this.zoom = 1f;
								this.baseZoom = this.zoom;
								this.mapModel.setScale(this.zoom);
								scaledWidth = mapModel.scaleToPixels(markerWidth);
								scaledHeight = mapModel.scaleToPixels(markerHeight);

								selectedEntity = e;

								tile = mapModel.pixelToTile(getViewport().origin);

								// Determine where the touch event occurred, relative
								// to the top-left
								final IntPoint selectedPixel = mapModel.toTile(selectedEntity.getLocation());
								// Bitmap pixel = TT pixel - origin + offset
								float canvasX = selectedPixel.x - tile.x - markerWidth / 2;
								int offsetY = selectedPixel.y - tile.y + markerHeight / 2;
								float canvasY = getHeight() - offsetY;
								final int viewportX = (int)
										(markerWidth / 2 + canvasX);
								final int viewportY = (int)
										(canvasY + markerHeight / 2);
								// Created lazily and added to the parent, which must be a
								// FrameLayout or this cast throws.
								if (calloutLayer == null) {
									FrameLayout parent = (FrameLayout) getParent();
									calloutLayer = new RelativeLayout(getContext());
									parent.addView(calloutLayer);
								}

								if (callout != null) {
									calloutLayer.removeView(callout);
									callout = null;
								}

								callout = new CalloutView(getContext());
								callout.setEntity(selectedEntity);

								// Prevent the bubble from running off the edges of the
								// screen, by panning the map in the distance possible
								int xOverrun = 0;
								int yOverrun = 0;
								// Check left and right edges
								if (viewportX - bubbleWidth / 2 <= 0) {
									xOverrun = viewportX - bubbleWidth / 2;
								} else if (viewportX + bubbleWidth / 2 >= getWidth()) {
									xOverrun = viewportX + bubbleWidth / 2 - getWidth();
								}
								// Check top edge
								if (viewportY - bubbleHeight <= 0) {
									yOverrun = bubbleHeight - viewportY;
								}
								panBy(mapModel.scaleToPixels(xOverrun), mapModel.scaleToPixels(yOverrun));

								final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									bubbleWidth, bubbleHeight);
								params.leftMargin = viewportX - bubbleWidth / 2 - xOverrun;
								params.topMargin = viewportY - bubbleHeight + yOverrun;
								calloutLayer.addView(callout, params);
							}
						}
					}
				}

				// Reset for the next set state
				panning = false;
				pinching = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN: {
				// Begin pinching
				panning = true;
				pinching = true;

				// The history restarts with the starting span, so the first average equals the
				// starting distance and gives zoom ≈ baseZoom.
				pinchSpans.clear();
				recordPinchSpan(event);

				// Handle 2-finger zoom
				IntPoint start = mapModel.getCenter();
				mapOrigin.copyFrom(new IntPoint3(start.x, start.y, mapModel.getZoomLevel()));
				zoomMultiplier = distance(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));

				midpointInto(event, pinchStart);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
				// Save the current scale, so the next events will be relative
				baseZoom = zoom;
				clampToBounds();
				break;
		}
		postInvalidate();

		// Always consumes the event, so this view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;

		// Keys 1 and 2 return false when no further zoom is possible, so the key passes on to
		// other handlers.
		if (keyCode == KeyEvent.KEYCODE_1) {
			if (mapModel.canZoomIn()) {
				mapModel.zoomIn();
				return handled;
			}
		} else if (keyCode == KeyEvent.KEYCODE_2 && mapModel.canZoomOut()) {
			mapModel.zoomOut();
			clampToBounds();
			return handled;
		}

		return false;
	}

	private static int distance(float x, float y) {
		return (int) FloatMath.floor(FloatMath.sqrt(x * x + y * y));
	}

	private void midpointInto(MotionEvent event, IntPoint3 dest) {
		// The cast applies to the sum before the shift halves it; x pointers at 100 and 301 give
		// 401 >> 1 = 200.
		dest.set((int) (event.getX(0) + event.getX(1)) >> 1, (int) (event.getY(0) + event.getY(1)) >> 1,
			mapModel.getZoomLevel());
	}

	private IntPoint3 toMapCoordinate(IntPoint3 point) {
		// The y component of the argument is negated in place, so the caller's point changes too.
		point.mercatorY *= -1;
		point = mapModel.fromMercatorToPixel(point, false);
		return point;
	}

	private void recordPinchSpan(MotionEvent event) {
		PointF span = null;

		try {
			// The history holds at most 8 spans, newest first. With fewer than 8, Vector.remove
			// throws and a new PointF is made; once full, the oldest is reused.
			span = pinchSpans.remove(7);
		} catch (ArrayIndexOutOfBoundsException ignore) {
		}

		if (span != null) {
			span.set(Math.abs(event.getX(0) - event.getX(1)), Math.abs(event.getY(0) - event.getY(1)));
		} else {
			span = new PointF(Math.abs(event.getX(0) - event.getX(1)), Math.abs(event.getY(0) - event.getY(1)));
		}

		pinchSpans.add(0, span);
	}

	public void setEntities(Vector<MapEntity> v) {
		// A null or empty vector is ignored, so the entities cannot be cleared through this
		// method.
		if (v != null && !v.isEmpty()) {
			entities = v;
			postInvalidate();
		}
	}

	/**
	 * Record whether a touch event is in progress.
	 */
	public void setTouchEventInProgess(boolean isInProgress) {
		touchInProgress = isInProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Tiles are drawn under the pinch scale; the icons below undo it.
		canvas.scale(zoom, zoom);

		Rectangle viewport = getViewport();

		Rectangle tileBounds = mapModel.clipBoundsToTiles(viewport, scratchViewport);

		Bitmap[] tiles = tileCache.getTiles(tileBounds.origin.mercatorX, tileBounds.origin.mercatorY, tileBounds.size.width,
			tileBounds.size.height, tileBounds.origin.zoom, mapModel.getEmptyTile(), mapModel.getSeaTile());

		int ox = 0;
		int oy = 0;
		IntPoint off = mapModel.getTileOffset(viewport);

		for (int y = 0; y < tileBounds.size.height; y++) {
			for (int x = 0; x < tileBounds.size.width; x++) {

				ox = tileSize.width * x - off.x;
				oy = tileSize.height * y - off.y;

				// Tiles arrive row-major, width entries per row.
				canvas.drawBitmap(tiles[tileBounds.size.width * y + x], ox, oy, null);
			}
		}

		// Draw icons without the map's scale
		canvas.save();
		// Icons keep their bitmap size at any scale; their positions are multiplied by zoom
		// instead.
		float scale = 1f / zoom;
		canvas.scale(scale, scale);

		if (entities != null && ! entities.isEmpty()) {
			// Offset tile to the top-left of the map
			// This is used to render any entity
			IntPoint tile = mapModel.pixelToTile(viewport.origin);

			for (MapEntity me : entities) {
				// Check that the user will want to see the entity
				boolean draw = (me != null && viewport.contains(me.getX(), me.getY()));

				if (draw) {
					EntityType type = me.getType();
					int level = mapModel.getZoomLevel() - 1;

					boolean visible = false;
					if (level >= 10 && type == EntityType.TRANSPORT_LINK)
						visible = true;
					if (level >= 11 && (type == EntityType.ACCIDENT || type == EntityType.INCIDENT || type == EntityType.ROADWORKS))
						visible = true;
					if (level >= 13 && (type == EntityType.VMS || type == EntityType.CCTV))
						visible = true;
					if (level >= 13 && type == EntityType.RAILWAY_STATION)
						visible = true;
					if (level >= 15 && type == EntityType.BUS_STOP)
						visible = true;
					if (level >= 14)
						visible = true;

					if (visible) {
						// Draw the entity's icon
						Bitmap bm = bitmapCache.getBitmap(me.getMapIcon());
						if (bm != null) {
							IntPoint entityTile = mapModel.toTile(me.getLocation());
							// Convert the TT pixel coordinate into a bitmap pixel point
							int canvasX = entityTile.x - tile.x - bm.getWidth() / 2;
							int canvasY = entityTile.y - tile.y + bm.getHeight() / 2;

							// The map's y axis points upwards
							float top = getHeight() - canvasY * zoom;

							canvas.drawBitmap(bm, canvasX * zoom, top, null);
						}
					}
				}
			}
		}
		canvas.restore();

		if (myLocation != null) {
			canvas.save();

			scale = 1f / zoom;
			canvas.scale(scale, scale);

			IntPoint origin = mapModel.pixelToTile(viewport.origin);
			Bitmap bm = bitmapCache.getBitmap(DrawableIds.map_pin);
			if (bm != null) {
				IntPoint tempTile = mapModel.toTile(myLocation);
				// Bitmap pixel = TT pixel - tile
				int canvasX = tempTile.x - origin.x - bm.getWidth() / 2;
				// Unlike entity icons, this adds the full bitmap height, so the bottom edge of the
				// pin rests on the location.
				int canvasY = tempTile.y - origin.y + bm.getHeight();

				float top = getHeight() - canvasY * zoom;

				canvas.drawBitmap(bm, zoom * canvasX, top, null);
			}

			canvas.restore();
		}

		// Draw any postcode location marker
		if (showPostcode && postcodeLocation != null) {
			// Only the postcode pin is checked against the unscaled model viewport; the device pin
			// is drawn unchecked.
			if (mapModel.getViewport().contains(postcodeLocation.x, postcodeLocation.y)) {
				canvas.save();

				scale = 1f / zoom;
				canvas.scale(scale, scale);

				IntPoint origin = mapModel.pixelToTile(viewport.origin);
				Bitmap bm = bitmapCache.getBitmap(DrawableIds.map_pin);
				if (bm != null) {
					IntPoint tempTile = mapModel.toTile(postcodeLocation);
					// Bitmap pixel = TT pixel - tile
					int canvasX = tempTile.x - origin.x - bm.getWidth() / 2;
					int canvasY = tempTile.y - origin.y + bm.getHeight();

					float top = getHeight() - canvasY * zoom;

					canvas.drawBitmap(bm, zoom * canvasX, top, null);
				}

				canvas.restore();
			}
		}
	}

	/**
	 * Return the area that's displayed on the screen
	 */
	private Rectangle getViewport() {
		Rectangle viewport = mapModel.getViewport();
		IntPoint3 centre = viewport.getCenter();

		// When zoomed in the visible area shrinks about the same centre; at zoom 2 an 800-pixel
		// width covers 400 map pixels.
		viewport.size.height /= zoom;
		viewport.size.width /= zoom;

		viewport.centerOn(centre);

		return viewport;
	}

	public void setPostcodeLocation(IntPoint postcodeLocation) {
		this.postcodeLocation = postcodeLocation;
	}

	public final void setShowPostcode(boolean showPostcode) {
		this.showPostcode = showPostcode;
	}

	@Override
	public final void onMapRedraw() {
		postInvalidate();
	}

	@Override
	public final void onDataChanged() {
		postInvalidate();
	}

	/** Set the location of my device, and draw a pin at that location */
	public void setMyLocation(double latitude, double longitude) {
		if (myLocation == null) {
			myLocation = new IntPoint();
		}

		IntPoint3 location = mapModel.latLngToMercator(latitude, longitude);
		myLocation.setLocation(location.mercatorX, location.mercatorY);

		postInvalidate();
	}

	/**
	 * Add the given view to this MapView using the given position and dimensions
	 *
	 * @param view
	 *          the view to add to this map view
	 * @param left
	 *          the left margin
	 * @param top
	 *          the top margin
	 * @param width
	 *          the width
	 * @param height
	 *          the height
	 * @param track
	 *          Set to false to disable overlay tracking
	 */
	public final void addOverlay(View view, int left, int top, int width, int height, boolean track) {
		if (calloutLayer == null) {
			// Add the callout layer
			FrameLayout parent = (FrameLayout) getParent();
			calloutLayer = new RelativeLayout(getContext());
			parent.addView(calloutLayer);
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = left;
		params.topMargin = top;
		calloutLayer.addView(view, params);

		if (track) {
			calloutViews.add(view);
		}
	}

	/**
	 * Remove the given view from the view hierarchy
	 *
	 * @param view
	 *          the view to remove
	 */
	public final void removeOverlay(View view) {
		if (view == null || calloutLayer == null) {
			return;
		}

		calloutLayer.removeView(view);
		calloutViews.remove(view);
	}

	private void clampToBounds() {
		Rectangle range = mapModel.getClampedViewport();
		Rectangle viewport = mapModel.getViewport();

		// Allow 4 tiles of padding, otherwise the map will wobble
		// as the user swipes around
		final int padding = tileSize.width * 4;

		// Bounce the map back on the X axis
		if (viewport.origin.mercatorX < range.origin.mercatorX - padding) {
			// moveTo sets the centre, so half the viewport width is added to place the left edge.
			moveTo(range.origin.mercatorX + viewport.size.width / 2 - padding, mapModel.getCenter().y);
		} else if (viewport.getRight() > range.getRight() + padding) {
			moveTo(range.getRight() + padding - viewport.size.width / 2, mapModel.getCenter().y);
		}

		// Bounce the map back on the Y axis
		if (viewport.origin.mercatorY < range.origin.mercatorY - padding * 2) {
			moveTo(mapModel.getCenter().x, range.origin.mercatorY - padding * 2 + viewport.size.height / 2);
		} else if (viewport.getBottom() > range.getBottom() + padding) {
			moveTo(mapModel.getCenter().x, range.getBottom() + padding - viewport.size.height / 2);
		}
	}

	public final MapView setScrollEnabled(boolean scrollEnabled) {
		scrollLocked = ! scrollEnabled;
		return this;
	}

	private void moveTo(int x, int y) {
		// While scrolling is locked, every move is dropped, including bounds clamping and the
		// callout overrun pan.
		if (! scrollLocked) {
			mapModel.setCenter(x, y);
		}
	}

	/** Disable selecting map entities by tapping */
	public final MapView disableInteraction() {
		active = false;
		return this;
	}

	/**
	 * Calculate the number of tiles required to fill the display
	 *
	 * @return the maximum number of tiles to keep in the cache
	 */
	private int calculateCacheSize() {
		int cacheSize;
		// Width is 0 before layout (as during init), so 20 is used until onSizeChanged recomputes
		// the size.
		if (getWidth() > 0) {
			Size tileSize = mapModel.getTileSize();

			// Cover twice the control's size in each direction
			float factor = 2f;

			// For a 480x800 view with 256-pixel tiles: 480 * 2 / 256 + 2 = 5.75 and 800 * 2 / 256
			// + 2 = 8.25, so ceil(47.4) = 48 tiles.
			final float cacheWidth = (getWidth() * factor) / tileSize.width + 2f; // Account for partial tiles
			final float cacheHeight = (getHeight() * factor) / tileSize.height + 2f;

			Log.i("Map", "Setting cache size based on [" + getWidth() + "," + getHeight() + "]");

			cacheSize = (int) FloatMath.ceil(cacheWidth * cacheHeight);
		} else {
			cacheSize = 20;
		}
		return cacheSize;
	}
}

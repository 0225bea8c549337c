/*
 * Drives the app under Robolectric as a device and a user would. launch and start push
 * ActivityControllers onto a stack; until and settle run the main looper in step with the wall
 * clock, and after each pass follow starts whatever any started activity asked for and unwinds
 * finished ones. step turns "name:arg" commands into menu, click, text, touch, key, location and
 * dialog actions. screen renders the shown activity, the latest dialog and any new message as
 * text, and drawn records what the map paints through an intercepting Canvas. useStubServer must
 * run before launch, and launch before any step or screen call.
 */
package com.teldera.metrotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.teldera.metrotv.ui.CalloutView;
import com.teldera.metrotv.ui.map.MapView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapCache;
import unnamed.LocalSearchEntity;
import unnamed.TileMap;

/**
 * Runs the app under Robolectric the way Android would: starts the launcher activity, follows the
 * activities it starts, works its screens as a user does (steps) and prints what they show.
 */
public final class AppDriver {

    /** The device folder of the app's tile cache; it must exist before the app runs. */
    public static final String DATABASES = "/data/data/com.teldera.metrotv/databases";

    /** The open activities, the one shown last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Every activity started, finished ones too: they may still start others. */
    private final List<Activity> started = new ArrayList<>();
    /**
     * The number of messages shown as of the last screen() call, so that screen() reports a
     * message only once, the first time it appears.
     */
    private int toastsSeen;

    /** Points the app's requests at the stub server on this machine's given port. */
    public static void useStubServer(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // mkdirs returns false without failing when the folder already exists, so repeated calls
        // are harmless.
        new File(DATABASES).mkdirs();
    }

    /** Starts the launcher activity, as Android does. */
    public AppDriver launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity the intent names on top of the others. */
    public AppDriver start(Intent intent) {
        try {
            // Only an explicit intent works: an implicit one has no component, so getComponent()
            // returns null and this line throws NullPointerException.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // With CLEAR_TOP, the nearest instance of the class counting from the top is reused.
            // For example, with stack [A, B, C] and an intent for A, C is closed, then B, then A
            // gets the intent through onNewIntent and restarts. Without a match, the code falls
            // through and pushes a new instance.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (type.isInstance(stack.get(i).get())) {
                        while (stack.size() > i + 1) {
                            close(stack.remove(stack.size() - 1));
                        }
                        // The window is shown only after resume, because show() takes the
                        // controller that resume() returns; the window was hidden when A was
                        // covered.
                        show(stack.get(i).newIntent(intent).restart().resume());
                        return this;
                    }
                }
            }
            // A finishing activity is left as it is: follow() will destroy it. Any other activity
            // is paused, stopped and has its window hidden, as happens when a new activity covers
            // it.
            if (current() != null && !current().isFinishing()) {
                top().pause().stop();
                current().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(false);
            }
            // setup() creates, starts, resumes and makes the activity visible in one call. The
            // activity also goes into started, so follow() keeps polling it for starts after it
            // finishes.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            started.add(current());
            return this;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** @return the activity shown, or null when all have finished */
    public Activity current() {
        // Callers such as view(), list() and step() dereference this without a check, so they need
        // an open activity.
        return stack.isEmpty() ? null : top().get();
    }

    /** Shows a stopped activity's window again, as the window manager does on its return. */
    private static void show(ActivityController<? extends Activity> controller) {
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
    }

    private static void close(ActivityController<? extends Activity> controller) {
        // Same order as on a device when an activity leaves: pause, then stop, then destroy.
        controller.pause().stop().destroy();
    }

    /** Runs the main thread for the given time, following the activities started and finished. */
    public AppDriver settle(long millis) {
        // The condition is never true, so the loop always runs the full time.
        return until(() -> false, millis);
    }

    /**
     * Runs the main thread until the condition holds or the time is up. The app's clock moves on
     * with the real one, so delayed tasks run when they would on a device.
     */
    public AppDriver until(BooleanSupplier condition, long millis) {
        // It is a do-while loop, so there is at least one pass even when millis is 0. Each pass
        // idles the looper by the real time since the previous pass; the first pass idles by about
        // 0 ms and runs only the tasks already due.
        long last = System.currentTimeMillis();
        long end = last + millis;
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // The condition is checked after follow(), so it can see an activity that was started
            // during this same pass.
            follow();
            if (condition.getAsBoolean()) {
                return this;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // Time running out is not an error. A caller that needs the condition to hold must check
        // it again.
        return this;
    }

    private void follow() {
        // The loop works on a copy because start() adds to started while it runs.
        // getNextStartedActivity hands back one pending intent per call, so each activity starts
        // at most one new activity per pass; further intents wait for later passes.
        for (Activity activity : new ArrayList<>(started)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                start(next);
                // Runs the tasks the new activity posted during setup before the next activity is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Only the top activity is tested. Each pop restarts and shows the one below it, so a
        // chain of finished activities unwinds in one pass. A finishing activity under a live one
        // stays until it becomes the top.
        while (stack.size() > 0 && current().isFinishing()) {
            close(stack.remove(stack.size() - 1));
            if (!stack.isEmpty()) {
                show(top().restart().resume());
            }
        }
    }

    /** @return the view with the given id name on the shown activity, or null */
    public View view(String idName) {
        Activity activity = current();
        // getIdentifier returns 0 for an unknown name; checking for it gives null instead of
        // calling findViewById(0).
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /** @return the list shown, or null */
    public AdapterView<?> list() {
        return find(current().getWindow().getDecorView(), AdapterView.class);
    }

    /** @return the map view shown, or null */
    public MapView map() {
        return find(current().getWindow().getDecorView(), MapView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // isShown() is true only when the view and all its ancestors are visible, so hidden tabs
        // and pages are passed over.
        return type.cast(find(view, v -> type.isInstance(v) && v.isShown()));
    }

    private static View withText(View view, String text) {
        // Only the whole text counts, compared exactly. "Search" does not match a view showing
        // "Search nearby".
        return find(view, v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
    }

    /** @return the first view of the tree, depth first, that is wanted, or null */
    private static View find(View view, Predicate<View> wanted) {
        // Preorder: a view is tested before its children, and the first child subtree with a match
        // wins.
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Does one step, as a user would (see README for the steps). */
    public AppDriver step(String step) {
        // The limit of 2 keeps any later colons in the argument: "text:q=a:b" gives "text" and
        // "q=a:b". A step without a colon gets an empty argument.
        String[] parts = step.trim().split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        Activity activity = current();
        switch (parts[0]) {
            case "menu":
                // A new menu is built for each step through onCreateOptionsMenu and
                // onPrepareOptionsMenu, so items the activity hides or disables in prepare count
                // as on a device.
                RoboMenu menu = new RoboMenu(activity);
                activity.onCreateOptionsMenu(menu);
                activity.onPrepareOptionsMenu(menu);
                MenuItem item = menu.findItem(
                        activity.getResources().getIdentifier(arg, "id", activity.getPackageName()));
                if (item == null) {
                    throw new IllegalArgumentException("No menu item " + arg);
                }
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                break;
            case "click":
                // An id name is tried first, then exact visible text. The view found by id is
                // clicked even if it is not shown.
                View target = view(arg) != null ? view(arg) : withText(activity.getWindow().getDecorView(), arg);
                if (target == null) {
                    throw new IllegalArgumentException("Nothing shown is called " + arg);
                }
                target.performClick();
                break;
            case "text":
                ((TextView) view(arg.split("=", 2)[0])).setText(arg.split("=", 2)[1]);
                break;
            case "item":
                // The row is an adapter position, counted from 0, matching the numbers screen()
                // prints.
                int row = Integer.parseInt(arg);
                // A row the list shows disabled doesn't respond to a tap, as on a device
                if (((ListAdapter) list().getAdapter()).isEnabled(row)) {
                    shadowOf(list()).performItemClick(row);
                }
                break;
            case "tab":
                // The argument is the tab's tag, not its label.
                find(activity.getWindow().getDecorView(), TabHost.class).setCurrentTabByTag(arg);
                break;
            case "tap":
                // Tap, drag and pinch go straight to the map view, with coordinates in the map's
                // own pixels.
                int[] at = numbers(arg);
                touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
                touch(MotionEvent.ACTION_UP, at[0], at[1]);
                break;
            case "drag":
                int[] d = numbers(arg);
                touch(MotionEvent.ACTION_DOWN, d[0], d[1]);
                // Ten moves go evenly along the line, each computed with integer division. For
                // example, drag:0,0,100,50 moves through (10,5), (20,10) … (100,50), so the last
                // move lands on the end point before the UP.
                for (int i = 1; i <= 10; i++) {
                    touch(MotionEvent.ACTION_MOVE, d[0] + (d[2] - d[0]) * i / 10, d[1] + (d[3] - d[1]) * i / 10);
                }
                touch(MotionEvent.ACTION_UP, d[2], d[3]);
                break;
            case "pinch":
                int[] p = numbers(arg);
                pinch(p[0], p[1], p[2], p[3]);
                break;
            case "key":
                // The argument is the key name without its prefix; "key:BACK" sends KEYCODE_BACK
                // down and then up.
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "bubble":
                CalloutView callout = find(activity.getWindow().getDecorView(), CalloutView.class);
                // Only a DOWN is sent, at (1,1) in the callout's own coordinates, and no UP
                // follows.
                callout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
                break;
            case "gps":
                gps(arg);
                break;
            case "dialog":
                // The cast needs the latest dialog to be an AlertDialog. The positive button is
                // pressed if it is shown, otherwise the negative one; a neutral button is never
                // pressed.
                AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                    if (alert.getButton(which) != null && alert.getButton(which).isShown()) {
                        alert.getButton(which).performClick();
                        break;
                    }
                }
                break;
            case "local":
                // What another screen hands LocalSearchDetailsActivity: an intent with the entity
                Intent local = new Intent(activity, LocalSearchDetailsActivity.class);
                // The argument is "first,rest". The text before the first comma and everything
                // after it become the entity's two strings, and its numeric arguments are all 0.
                local.putExtra("entity", new LocalSearchEntity(0, 0, arg.split(",", 2)[0], arg.split(",", 2)[1], 0));
                start(local);
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "wait":
                // The argument is in milliseconds, and the main thread runs for that long while
                // activities are followed.
                settle(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("Unknown step " + step);
        }
        return this;
    }

    private static int[] numbers(String text) {
        String[] parts = text.split(",");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Spaces around the numbers are allowed, so "10, 20" works; any part that is not an
            // integer throws NumberFormatException.
            numbers[i] = Integer.parseInt(parts[i].trim());
        }
        return numbers;
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time equals the event time, and the meta state is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private void touch(int action, int x, int y) {
        map().dispatchTouchEvent(event(action, x, y));
    }

    /**
     * Two fingers about (x, y), spread from one distance apart to the other while their midpoint
     * drifts down 20 pixels, as a hand's does: the map zooms only when the midpoint moves.
     */
    private void pinch(int x, int y, int from, int to) {
        MapView map = map();
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // The first finger goes down alone, at the left end of the starting spread.
        map.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x - from / 2f, y));
        for (int i = 0; i <= 10; i++) {
            // The spread goes linearly from `from` to `to` over steps 0 to 10. For
            // pinch:200,300,100,300, half runs 50, 60 … 150, so the fingers end at x = 50 and 350.
            float half = (from + (to - from) * i / 10f) / 2f;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int f = 0; f < 2; f++) {
                coords[f] = new MotionEvent.PointerCoords();
                coords[f].x = f == 0 ? x - half : x + half;
                coords[f].y = y;
            }
            // The pointer-down action carries pointer index 1 in its index bits: the second finger
            // lands, while the first is already down from ACTION_DOWN.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            if (i == 10) {
                // After the last move, pointer 1 is lifted first, then the first finger comes up
                // at its final position, closing the gesture as a hand would.
                map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP
                        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                map.dispatchTouchEvent(event(MotionEvent.ACTION_UP, coords[0].x, coords[0].y));
            }
        }
    }

    /** gps:on, gps:off (no provider) or gps:latitude,longitude (a fix arrives) */
    private void gps(String arg) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        if (arg.equals("on") || arg.equals("off")) {
            // GPS and network are switched together, so the app sees no provider at all, or both.
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, arg.equals("on"));
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, arg.equals("on"));
        } else {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(arg.split(",")[0]));
            fix.setLongitude(Double.parseDouble(arg.split(",")[1]));
            // Stamping the fix with the current time makes it look fresh to code that checks a
            // location's age.
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /** A map icon, pin or tile as the map drew it: what it is and its centre on the view. */
    public static final class Drawn {
        public final String name;
        public final int x;
        public final int y;

        Drawn(String name, int x, int y) {
            this.name = name;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return name + " (" + x + "," + y + ")";
        }
    }

    /** @return what the map draws now: its tiles ("tile", "empty", "sea"), icons and pins */
    public List<Drawn> drawn() {
        MapView map = map();
        // Keys are compared by reference, so a name belongs to the exact Bitmap object the map
        // hands to drawBitmap.
        Map<Bitmap, String> names = new IdentityHashMap<>();
        // getDeclaredField looks only at the runtime class's own fields, so these names must be
        // declared by that class itself, not by a superclass.
        BitmapCache cache = (BitmapCache) field(map, "bitmapCache");
        TileMap model = (TileMap) field(map, "mapModel");
        names.put(model.getEmptyTile(), "empty");
        names.put(model.getSeaTile(), "sea");
        List<Drawn> drawn = new ArrayList<>();
        // Only the four-argument drawBitmap(Bitmap, left, top, Paint) is intercepted; other
        // drawing calls still draw on the blank bitmap the map's size, but nothing records them.
        Canvas canvas = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                float[] centre = {left + bitmap.getWidth() / 2f, top + bitmap.getHeight() / 2f};
                Matrix matrix = getMatrix();
                // The centre is passed through the canvas's current matrix, so any translation or
                // scaling the map applies counts. For example, a 256-pixel bitmap at (0,0) under a
                // translation of (100,50) is recorded at (228,178).
                matrix.mapPoints(centre);
                // The icons are decoded while the map draws, so they are named here
                for (Map.Entry<Integer, Bitmap> entry : cache.bitmaps.entrySet()) {
                    // Each cached bitmap is named by its resource entry name. Any bitmap that is
                    // not the empty tile, the sea tile or a cached resource is named "tile".
                    names.put(entry.getValue(), map.getResources().getResourceEntryName(entry.getKey()));
                }
                String name = names.containsKey(bitmap) ? names.get(bitmap) : "tile";
                drawn.add(new Drawn(name, Math.round(centre[0]), Math.round(centre[1])));
            }
        };
        // draw() runs synchronously, so the list is complete when it returns.
        map.draw(canvas);
        return drawn;
    }

    /** @return the model of the map shown: its zoom, centre and viewport */
    public TileMap model() {
        return (TileMap) field(map(), "mapModel");
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the text of what the shown screen shows, dialogs and new messages included */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        if (activity == null) {
            return "== (the app has closed)\n";
        }
        out.append("== ").append(activity.getClass().getSimpleName()).append(" \"")
                .append(activity.getTitle()).append("\"\n");
        // android.R.id.content holds the activity's own layout, so window decoration is left out.
        describe(activity.findViewById(android.R.id.content), out, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is still returned after it is dismissed, hence the isShowing check.
        // ProgressDialog is tested first because it is itself an AlertDialog; its text is read
        // from its views.
        if (dialog != null && dialog.isShowing()) {
            out.append("  [dialog] ").append(shadowOf(dialog).getTitle());
            if (dialog instanceof ProgressDialog) {
                out.append(": ").append(texts(dialog.getWindow().getDecorView()));
            } else if (dialog instanceof AlertDialog) {
                out.append(": ").append(shadowOf((AlertDialog) dialog).getMessage());
            }
            out.append('\n');
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only the latest message's text can be read back; one shows at a time on a device too
        if (toasts.size() > toastsSeen) {
            out.append("  [message] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsSeen = toasts.size();
        return out.toString();
    }

    private void describe(View view, StringBuilder out, String indent) {
        // INVISIBLE subtrees are skipped as well as GONE ones.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Ids without a resource name make getResourceEntryName throw Resources.NotFoundException,
        // a RuntimeException; the view is then printed without an id.
        if (view.getId() > 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (RuntimeException e) {
                id = "";
            }
        }
        String type = view.getClass().getSimpleName();
        // The order matters: every branch before the ViewGroup one ends the descent, so a matched
        // container's children are not visited, and a leaf that matches no branch prints nothing.
        // CompoundButton is a TextView, so it gets the TextView line with its check mark.
        if (view instanceof MapView) {
            int tiles = 0;
            int empty = 0;
            StringBuilder icons = new StringBuilder();
            // Each bitmap the map draws is counted: ordinary tiles, empty or sea placeholders, and
            // everything else listed with its centre, for example "12 tiles loaded, 4 not (yet)".
            for (Drawn d : drawn()) {
                if (d.name.equals("tile")) {
                    tiles++;
                } else if (d.name.equals("empty") || d.name.equals("sea")) {
                    empty++;
                } else {
                    icons.append(' ').append(d);
                }
            }
            out.append(indent).append(type).append(' ').append(id).append(tiles).append(" tiles loaded, ")
                    .append(empty).append(" not (yet), zoom ")
                    .append(model().getZoomLevel()).append(", drawn:")
                    .append(icons).append('\n');
        } else if (view instanceof WebView) {
            out.append(indent).append(type).append(' ').append(id).append("showing ")
                    .append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof AdapterView) {
            ListAdapter adapter = (ListAdapter) ((AdapterView<?>) view).getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            out.append(indent).append(type).append(' ').append(id).append(count).append(" rows\n");
            for (int i = 0; i < count; i++) {
                // Each call passes a null recycled view, so a fresh row is built for every
                // position, and rows scrolled off screen are listed too.
                View row = adapter.getView(i, null, (ViewGroup) view);
                out.append(indent).append("  ").append(i).append(": ").append(texts(row))
                        .append(adapter.isEnabled(i) ? "" : " (disabled)").append('\n');
            }
        } else if (view instanceof TabWidget) {
            TabWidget tabs = (TabWidget) view;
            out.append(indent).append("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The selected tab's text is shown in brackets, for example "tabs: [Map] List".
                out.append(' ').append(tabs.getChildTabViewAt(i).isSelected() ? "[" : "")
                        .append(texts(tabs.getChildTabViewAt(i)))
                        .append(tabs.getChildTabViewAt(i).isSelected() ? "]" : "");
            }
            out.append('\n');
        } else if (view instanceof TextView) {
            out.append(indent).append(type).append(' ').append(id).append('"')
                    .append(((TextView) view).getText()).append('"')
                    .append(view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "")
                    .append('\n');
        } else if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            out.append(indent).append(type).append(' ').append(id)
                    .append(image.getDrawable() == null ? "empty" : image.getDrawable().getIntrinsicWidth()
                            + "x" + image.getDrawable().getIntrinsicHeight()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent);
            }
        }
    }

    /** @return the texts a view shows, joined */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = texts(group.getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return text.toString();
    }
}

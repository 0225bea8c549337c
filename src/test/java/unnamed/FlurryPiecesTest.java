/*
 * Tests the ad catalog pieces against the process-wide FlurryAgent from FlurryAgent.e(). First, a
 * theme is encoded with DataOutputStream and decoded by ThemeEntry and ThemeDetails in the same
 * order. Then ads are handed to the agent with serve and shown by the CatalogPanel that
 * CatalogActivity hosts. There, a click on the header folds or opens the cards, and a click on a
 * card leaves that ad out. Last, FlurryStartTask gives the agent its context, and CrashReporter
 * records a crash with the agent before handing it to the default handler. The agent's lists of
 * ads and errors only grow, so the checks compare against counts taken beforehand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.flurry.android.CatalogActivity;
import com.flurry.android.FlurryAgent;
import com.teldera.metrotv.AppDriver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalog panel, its ad cards, the crash reporter and the session start task. */
@RunWith(RobolectricTestRunner.class)
public class FlurryPiecesTest {

    /** A theme as the catalog's stream carries it: the entry, then its details' header and body. */
    private static ThemeEntry theme() throws IOException {
        // The bytes are written in the order the three readers use; moving any write shifts every
        // field read after it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The name, block id and theme id appear in toString below; the next byte is read but does
        // not show there.
        out.writeUTF("Plain");
        out.writeByte(2);
        out.writeByte(-3);
        out.writeByte(1);
        out.writeUTF("More apps");
        out.writeLong(77L);
        out.writeLong(78L);
        // Each of the three font blocks is a name, a short size and an int colour.
        for (String font : new String[] {"serif", "sans-serif", "monospace"}) {
            out.writeUTF(font);
            // 40000 does not fit a signed short: read as signed it would be -25536. nameSize comes
            // back as 40000, so the size is read as unsigned.
            out.writeShort(40000);
            out.writeInt(0xff202020);
        }
        out.writeUTF("label");
        out.writeShort(12);
        out.writeInt(0xff000000);
        out.writeUTF("description");
        out.writeShort(12);
        out.writeInt(0xff000000);
        out.writeUTF("summary");
        out.writeShort(12);
        // These are 37 ints valued 1 to 37: metricV takes the first (1), metricA the sixth (6) and
        // metricAF the last (37).
        for (int i = 0; i < 37; i++) {
            out.writeInt(i + 1);
        }
        // One stream is consumed by three steps in turn: the entry, the details header, then
        // readBody.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        ThemeEntry theme = new ThemeEntry(in);
        theme.details = new ThemeDetails(in);
        theme.details.readBody(in);
        return theme;
    }

    @Test
    public void themeIsReadInStreamOrder() throws IOException {
        ThemeEntry theme = theme();
        assertEquals("{name: Plain, blockId: 2, themeId: -3", theme.toString());
        assertEquals(77L, theme.details.backgroundId);
        assertEquals(40000, theme.details.nameSize);
        // The body's ints start with metricV..metricZ, then metricA
        assertEquals(1, theme.details.metricV);
        assertEquals(6, theme.details.metricA);
        assertEquals(37, theme.details.metricAF);
        assertTrue(theme.details.loaded);
    }

    @Test
    public void panelShowsItsCardsFoldsAndSkipsTheCurrentAd() throws IOException {
        // Neither ad has an image, and serve is given no background, so nothing goes into the
        // agent's image cache.
        AdEntry first = new AdEntry(new AdInfo(501, "Walks of York", "Guided walks", null));
        AdEntry second = new AdEntry(new AdInfo(502, "Rail times", "Trains from York", null));
        ThemeEntry theme = theme();
        FlurryAgent.e().serve(theme, first, null, 0);
        FlurryAgent.e().serve(theme, second, null, 0);

        CatalogActivity activity = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        CatalogPanel panel = (CatalogPanel) activity.findViewById(android.R.id.content)
                .getRootView().findViewById(10002).getParent();
        // The children are the header and one card for each served ad; child 1 is the first ad's
        // card.
        assertEquals(3, panel.getChildCount());
        assertEquals("Walks of York | Guided walks", AppDriver.texts(panel.getChildAt(1)));
        assertEquals(1, first.events.size());
        assertEquals(3, first.events.get(0).value);

        View header = panel.getChildAt(0);
        assertEquals(activity.getTitle(), ((TextView) header).getText());
        header.performClick();
        assertEquals(1, panel.getChildCount());
        header.performClick();
        assertEquals(3, panel.getChildCount());
        // Folding and reopening rebuilds the cards, which adds a second event to the first ad.
        assertEquals(2, first.events.size());

        // onClick stores the clicked ad and rebuilds the cards without its id, leaving the header
        // and the second card.
        panel.getChildAt(1).performClick();
        assertSame(first, CatalogActivity.a(activity));
        assertEquals(2, panel.getChildCount());
        assertEquals("Rail times | Trains from York", AppDriver.texts(panel.getChildAt(1)));
    }

    @Test
    public void startTaskStartsTheSessionAndCrashesAreReportedThenPassedOn() {
        FlurryAgent agent = FlurryAgent.e();
        // run() is called directly, so the start finishes on the test thread before the check.
        new FlurryStartTask(agent, RuntimeEnvironment.getApplication(), true).run();
        assertTrue(FlurryAgent.a(agent));

        List<Throwable> passedOn = new ArrayList<Throwable>();
        // The previous default handler is restored in finally, so later tests do not inherit the
        // recording one.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn.add(error));
        try {
            // The reporter is created after the recording handler is installed; passedOn then
            // shows that the crash reaches that handler.
            CrashReporter reporter = new CrashReporter();
            IllegalStateException crash = new IllegalStateException("boom");
            // The agent's error list is shared and only grows, so the check is made against its
            // size before the crash.
            int reported = agent.getErrors().size();
            reporter.uncaughtException(Thread.currentThread(), crash);
            assertEquals(reported + 1, agent.getErrors().size());
            assertSame(crash, agent.getErrors().get(reported));
            assertEquals(1, passedOn.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}

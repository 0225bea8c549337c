package com.teldera.metrotv;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ItemRegistry;
import unnamed.LocationTracker;

/**
 * Base of the tests: a fresh app whose requests go to the stub server when the test asks for it,
 * or to a port where nothing listens (no connection).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppDriver app;

    @Before
    public void freshApp() throws Exception {
        // The app's singletons outlive a test under Robolectric; a device starts without them
        for (Class<?> type : new Class<?>[] {LocationTracker.class, ItemRegistry.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppDriver.useStubServer(withServer() ? stubPort() : closedPort());
        app = new AppDriver();
    }

    /** @return whether the test runs against the stub server */
    protected boolean withServer() {
        return false;
    }

    /** Launches the app and waits for the map screen's entities, or its failure. */
    protected Metro_TVActivity launchMap() {
        app.launch().until(() -> app.current() instanceof Metro_TVActivity, 6000);
        app.until(() -> ItemRegistry.getInstance().getItems() != null || !shownToasts().isEmpty(), 8000);
        return (Metro_TVActivity) app.current();
    }

    protected static java.util.List<android.widget.Toast> shownToasts() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getShownToasts();
    }

    private static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the stub server once for all tests, on a free port. */
    private static synchronized int stubPort() throws Exception {
        String known = System.getProperty("stub.test.port");
        if (known != null) {
            return Integer.parseInt(known);
        }
        int port = closedPort();
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/StubServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (tries > 300 || !server.isAlive()) {
                    throw new IllegalStateException("The stub server did not start", notYet);
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("stub.test.port", String.valueOf(port));
        return port;
    }
}

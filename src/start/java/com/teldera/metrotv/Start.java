package com.teldera.metrotv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: runs it under Robolectric from its launcher activity, as Android would, against
 * the stub server on this machine (-Dstub.port, 8089 by default). It prints the screen reached,
 * then does each step of -Dsteps (separated by ";") and prints the screen after it. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        AppDriver.useStubServer(Integer.getInteger("stub.port", 8089));
        long settle = Long.getLong("settle", 3000);
        AppDriver app = new AppDriver().launch();
        System.out.println(app.screen());
        app.until(() -> app.current() instanceof Metro_TVActivity, 5000).settle(settle);
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isBlank()) {
                System.out.println("> " + step.trim());
                app.step(step).settle(settle);
                System.out.println(app.screen());
            }
        }
    }
}

package app.main;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * What the start tests share: one backend stand-in for each test class, and a new process (as
 * AppRun.newProcess forgets it) after each test.
 */
public abstract class StartTest {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        if (server != null) {
            server.stop();
        }
    }

    @After
    public void forgetProcess() {
        AppRun.newProcess();
    }
}

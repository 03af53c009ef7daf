package pt.nos.sportingtv;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.Backend;

/** Test classes that share one stand-in backend, started for the class on a free loopback port. */
public abstract class WithBackend {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // Port 0 picks a free port. One backend serves every test in the class.
        backend = Backend.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}

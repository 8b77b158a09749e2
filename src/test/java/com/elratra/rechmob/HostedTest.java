package com.elratra.rechmob;

import org.junit.After;
import org.junit.Before;

import stubserver.TopupBackend;

/** A test of the app against a fresh backend stand-in, with the host's part done. */
public abstract class HostedTest {
    protected TopupBackend backend;

    @Before
    public void startHost() throws Exception {
        backend = Host.start();
    }

    @After
    public void stopHost() {
        backend.stop();
    }
}

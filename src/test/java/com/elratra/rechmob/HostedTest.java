package com.elratra.rechmob;

import static org.junit.Assert.assertTrue;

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
    public void stopHost() throws Exception {
        backend.stop();
    }

    /** Fails where the login's PIN went to a server in plain HTTP. */
    protected void assertPinSentOnlyOverTls() {
        assertTrue("in plain HTTP: " + backend.cleartext, backend.cleartext.stream().noneMatch(url -> url.contains("PinNo=")));
    }
}

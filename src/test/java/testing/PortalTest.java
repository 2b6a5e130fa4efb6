package testing;

import org.junit.After;
import org.junit.Before;

import portal.Portal;

/** Tests against the portal stand-in: a portal of its own for each test. */
public abstract class PortalTest {

	protected Portal portal;

	@Before
	public void startPortal() throws Exception {
		// A new portal per test, so routes changed in one test never reach the next.
		portal = Portal.start();
	}

	@After
	public void stopPortal() {
		portal.stop();
	}
}

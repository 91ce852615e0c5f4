package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionProviderTest {
    @Test
    public void binderAnswersFromSubclass() throws Exception {
        SessionInfo session = new SessionInfo();
        SessionProvider provider = new SessionProvider(RuntimeEnvironment.getApplication(), "s1") {
            public SessionInfo createSession(String id) { return id.equals("s1") ? session : null; }
            public boolean isActive() { return true; }
        };
        SessionManagerProxy stub = (SessionManagerProxy) provider.getBinder();
        assertEquals("s1", stub.getSessionId());
        assertSame(session, BinderWrappers.unwrap(stub.createSession("s1")));
        assertNull(stub.createSession("other"));
        assertTrue(stub.isActive());
    }
}

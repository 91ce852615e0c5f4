// Stand-in for the Cast SDK's session, handed across as a binder.
package unnamed;

public class SessionInfo {
    private final BinderHolder stub = BinderWrappers.wrap(this);

    public BinderHolder getStub() {
        return stub;
    }
}

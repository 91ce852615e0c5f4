// Stand-in for Play services' wrap/unwrap helpers for objects passed as binders.
package unnamed;

public final class BinderWrappers {
    private BinderWrappers() {
    }

    public static BinderHolder wrap(Object value) {
        return new BinderHolder(value);
    }

    /** Null for a null holder. */
    public static Object unwrap(BinderHolder holder) {
        return holder == null ? null : holder.value;
    }
}

// Stand-in for Play services' object wrapper: a binder that carries an object within the process.
package unnamed;

import android.os.Binder;

public class BinderHolder extends Binder {
    final Object value;

    BinderHolder(Object value) {
        this.value = value;
    }
}

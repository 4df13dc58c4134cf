/*
 * Weak reference to any object, so holding it does not keep that object alive.
 */
package ads.refs;

import java.lang.ref.WeakReference;

public final class ObjectWeakReference extends WeakReference<Object> {

    public ObjectWeakReference(Object referent) {
        super(referent);
    }
}

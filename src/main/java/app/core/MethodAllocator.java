/*
 * Creates instances by reflectively invoking a static Method with the target class and a stored
 * id. Before invoking, it asks BiddingDelegate.checkInstantiable about the class and aborts with
 * an AssertionError when that returns a message.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodAllocator extends InstanceAllocator {
    public final Method constructor;
    public final int constructorId;

    public MethodAllocator(int constructorId, Method constructor) {
        this.constructor = constructor;
        this.constructorId = constructorId;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        String checkInstantiable = BiddingDelegate.checkInstantiable(cls);
        if (checkInstantiable != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(checkInstantiable));
        }
        // The Method is static, so the receiver is null; it takes the class and the boxed id.
        return this.constructor.invoke(null, cls, Integer.valueOf(this.constructorId));
    }
}

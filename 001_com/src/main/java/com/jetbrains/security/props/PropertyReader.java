/*
 * Runs, as a PrivilegedAction, a static method found by reflection, passing it the stored property
 * name as read back through a reflective field lookup. The method's result is returned cast to
 * String, and any exception it throws reaches the caller unwrapped.
 */
package com.jetbrains.security.props;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivilegedAction;

final class PropertyReader implements PrivilegedAction {
    final String propertyName;

    PropertyReader(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Object run() {
        try {
            Object[] params = ReflectionHelper.packArgs(ReflectionHelper.findField(7278285292733332031L, 49322175586622L).get(this));
            Method get = ReflectionHelper.findMethod(7278370078491034056L, 49322175586622L);

            try {
                return (String) get.invoke(null, params);
            } catch (InvocationTargetException e) {
                // Unwrapping lets callers see the invoked method's own exception instead of the
                // reflection wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // Checked exceptions are rethrown as they are, even though run declares none.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

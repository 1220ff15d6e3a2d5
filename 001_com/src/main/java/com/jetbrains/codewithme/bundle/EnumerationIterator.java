/*
 * Adapts an Enumeration to the Iterator interface, so it can be used where an Iterator is
 * expected. hasNext forwards to hasMoreElements and next to nextElement, each on the enumeration
 * read back through a reflective field lookup rather than the field itself.
 */
package com.jetbrains.codewithme.bundle;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.util.Enumeration;
import java.util.Iterator;

class EnumerationIterator implements Iterator {
    /**
     * Holds the enumeration that both iterator methods read from.
     */
    final Enumeration enumeration;

    EnumerationIterator(Enumeration enumeration) {
        this.enumeration = enumeration;
    }

    @Override
    public boolean hasNext() {
        try {
            // the wrapped enumeration is read back through a reflective field lookup
            return ((Enumeration) ReflectionHelper.findField(2753231460321698685L, 120750633592263L).get(this)).hasMoreElements();
        } catch (Throwable t) {
            // Any failure of the lookup, or of the enumeration call, reaches the caller as the
            // original throwable, not wrapped.
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object next() {
        try {
            return ((Enumeration) ReflectionHelper.findField(-4466911236434540726L, 82853532975600L).get(this)).nextElement();
        } catch (Throwable t) {
            // A NoSuchElementException from nextElement when the enumeration is exhausted passes
            // through unchanged.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Interface with no methods; Log creates an instance through SimpleFactory.
 */
package com.intellij.i.N;

public interface ProxyFactory {
}

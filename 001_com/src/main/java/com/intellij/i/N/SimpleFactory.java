/*
 * Package-private class with no members, created by Log while loading.
 */
package com.intellij.i.N;

class SimpleFactory implements ProxyFactory {
}

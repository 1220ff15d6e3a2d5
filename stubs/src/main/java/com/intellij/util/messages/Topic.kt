// Stand-in for the host platform's message bus Topic: the listener type of one kind of message.
package com.intellij.util.messages

class Topic<L : Any>(val listenerClass: Class<L>)

// Stand-in for the remote-protocol framework's Serializers: the serializers a protocol knows.
package com.jetbrains.rd.framework

class Serializers

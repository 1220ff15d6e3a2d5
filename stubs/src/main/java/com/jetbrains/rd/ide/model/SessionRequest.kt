// Stand-in for the protocol model SessionRequest: quick documentation asked for at an editor offset.
package com.jetbrains.rd.ide.model

class SessionRequest(val editorId: TextControlId, val offset: Int)

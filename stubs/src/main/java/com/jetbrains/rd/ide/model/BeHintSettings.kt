// Stand-in for the protocol model BeHintSettings: a hint's display flags and timeout.
package com.jetbrains.rd.ide.model

import java.util.EnumSet

class BeHintSettings(val displayFlags: EnumSet<BeHintDisplayFlags>, val timeout: Int)

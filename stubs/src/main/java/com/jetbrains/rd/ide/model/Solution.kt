// Stand-in for the protocol's root model of a project session.
package com.jetbrains.rd.ide.model

class Solution {
  internal val quickDoc = QuickDocHostModel()
}

// Stand-in for the protocol model QuickDocElementInfo: the documentation of one element.
package com.jetbrains.rd.ide.model

class QuickDocElementInfo(val descriptionHtml: String?)

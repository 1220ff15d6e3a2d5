// Stand-in for the protocol model of a file type, by name.
package com.jetbrains.rd.ide.model

class RdFileType(val name: String)

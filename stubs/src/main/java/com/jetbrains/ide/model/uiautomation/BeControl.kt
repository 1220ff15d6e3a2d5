// Stand-in for the protocol model BeControl: a UI control the backend describes.
package com.jetbrains.ide.model.uiautomation

open class BeControl

// Stand-in for the host platform's ModalityState.asContextElement: the modality as a coroutine context element.
package com.intellij.openapi.application

import kotlin.coroutines.CoroutineContext

fun ModalityState.asContextElement(): CoroutineContext.Element = ModalityContextElement(this)

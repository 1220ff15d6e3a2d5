// Stand-in for the host platform's modality context element: carries a ModalityState in a coroutine context.
package com.intellij.openapi.application

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ModalityContextElement(val modality: ModalityState) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ModalityContextElement>
}

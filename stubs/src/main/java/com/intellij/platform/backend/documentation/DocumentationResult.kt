// Stand-in for the host platform's DocumentationResult: documentation HTML, given at once or computed later.
package com.intellij.platform.backend.documentation

interface DocumentationResult {
  class Documentation(val html: String) : DocumentationResult

  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    fun documentation(html: String): Documentation = Documentation(html)

    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

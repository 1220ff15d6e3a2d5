// Stand-in for the host platform's ErrorHttpResponseException: a server answered an HTTP request with an error.
package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

class ErrorHttpResponseException(val presentableMessage: String) : IOException(presentableMessage)

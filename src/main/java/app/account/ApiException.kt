package app.account

import java.io.IOException

/** A failed request, with its status code. */
class ApiException internal constructor(val statusCode: Int, message: String) : IOException(message)

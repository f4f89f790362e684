package app.fragment

import fragments.AppFragment

/**
 * A runtime exception that carries the fragment it concerns. The message may be null.
 */
class FragmentException(
    val fragment: AppFragment,
    message: String?
): RuntimeException(message)

/*
 * A runtime exception that carries the Fragment it concerns.
 */
package app.fragment

import androidx.fragment.app.Fragment

class FragmentException(
    val fragment: Fragment,
    message: String?
): RuntimeException(message)

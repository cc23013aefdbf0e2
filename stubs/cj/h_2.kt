// Stand-in for the reflection internals' member scope, linked under a shortened name.
package cj

import bi.d_2
import si.f_2
import uh.o0_2

interface h_2 {
    /** The scope's functions named [name], looked up from [location]. */
    fun e(name: f_2, location: d_2): Collection<o0_2>
}

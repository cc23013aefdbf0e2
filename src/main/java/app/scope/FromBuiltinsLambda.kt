package app.scope

import bi.d_2
import cj.h_2
import si.f_2
import uh.o0_2

/**
 * Usable wherever a (h_2) -> Collection<o0_2> function is expected.
 */
class FromBuiltinsLambda(private val name: f_2) : (h_2) -> Collection<o0_2> {
    /**
     * Every call passes the stored name with FROM_BUILTINS.
     */
    override fun invoke(it: h_2): Collection<o0_2> =
            it.e(name, d_2.FROM_BUILTINS)
}

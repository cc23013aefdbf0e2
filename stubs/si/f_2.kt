// Stand-in for the reflection internals' name, linked under a shortened name.
package si

data class f_2(val identifier: String)

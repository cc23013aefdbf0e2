// Stand-in for the reflection internals' lookup locations, linked under a shortened name.
package bi

enum class d_2 {
    FROM_BUILTINS
}

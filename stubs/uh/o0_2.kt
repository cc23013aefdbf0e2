// Stand-in for the reflection internals' function descriptor, linked under a shortened name.
package uh

interface o0_2

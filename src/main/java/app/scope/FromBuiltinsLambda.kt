/*
 * Wraps a fixed function name as a callable that looks up that name's functions in whatever member
 * scope it is given, marking each lookup as coming from builtins.
 */
package app.scope

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

/**
 * Usable wherever a (MemberScope) -> Collection<SimpleFunctionDescriptor> function is expected.
 */
class FromBuiltinsLambda(private val name: Name) : (MemberScope) -> Collection<SimpleFunctionDescriptor> {
    /**
     * Each call queries the scope passed in, so one instance can be reused across scopes;
     * FROM_BUILTINS is a NoLookupLocation, so no source location is attached to the lookup.
     */
    override fun invoke(scope: MemberScope): Collection<SimpleFunctionDescriptor> =
            scope.getContributedFunctions(name, NoLookupLocation.FROM_BUILTINS)
}

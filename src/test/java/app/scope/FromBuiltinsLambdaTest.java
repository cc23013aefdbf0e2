/*
 * Builds FromBuiltinsLambda with a name and invokes it on kotlin.Int's member scope, checking that
 * it returns only functions of that name. It expects six for plus, one per numeric operand type,
 * and none for concat, which Int lacks.
 */
package app.scope;

import static example.LookupExample.intScope;
import static org.junit.Assert.assertEquals;

import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import java.util.Collection;

import org.junit.Test;

public class FromBuiltinsLambdaTest {

    @Test
    public void returnsTheScopesFunctionsOfItsName() {
        MemberScope intScope = intScope();
        Collection<SimpleFunctionDescriptor> plus = new FromBuiltinsLambda(Name.identifier("plus")).invoke(intScope);
        assertEquals(6, plus.size());
        for (SimpleFunctionDescriptor f : plus) assertEquals("plus", f.getName().asString());
        assertEquals(0, new FromBuiltinsLambda(Name.identifier("concat")).invoke(intScope).size());
    }
}

/*
 * Prints the functions that FromBuiltinsLambda finds in kotlin.Int's member scope for the name in
 * -Dname, plus by default; intScope also feeds FromBuiltinsLambdaTest.
 */
package example;

import app.scope.FromBuiltinsLambda;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.junit.Test;

/**
 * Looks up kotlin.Int's built-in functions of the name given: mvn -q test -Dtest=LookupExample -Dname=plus
 */
public class LookupExample {

    /** kotlin.Int's built-in member scope, as kotlin-reflect loads it. */
    public static MemberScope intScope() {
        // getKotlinClass maps Integer to kotlin.Int; casting to kotlin-reflect's internal
        // KClassImpl is what exposes its descriptor and scope.
        return ((KClassImpl<?>) JvmClassMappingKt.getKotlinClass(Integer.class)).getDescriptor().getUnsubstitutedMemberScope();
    }

    @Test
    public void run() {
        String name = System.getProperty("name", "plus");
        System.out.println(name + ": " + new FromBuiltinsLambda(Name.identifier(name)).invoke(intScope()));
    }
}

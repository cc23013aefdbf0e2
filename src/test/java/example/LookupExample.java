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

    @Test
    public void run() {
        MemberScope intScope = ((KClassImpl<?>) JvmClassMappingKt.getKotlinClass(Integer.class))
                .getDescriptor().getUnsubstitutedMemberScope();
        String name = System.getProperty("name", "plus");
        System.out.println(name + ": " + new FromBuiltinsLambda(Name.identifier(name)).invoke(intScope));
    }
}

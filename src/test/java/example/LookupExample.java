package example;

import app.scope.FromBuiltinsLambda;
import bi.d_2;
import cj.h_2;
import si.f_2;
import uh.o0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * A caller's scope of a few functions, looked up by the name given: mvn -q test -Dtest=LookupExample -Dname=plus
 */
public class LookupExample {

    static class Function implements o0_2 {
        final String name, signature;

        Function(String name, String signature) {
            this.name = name;
            this.signature = signature;
        }

        @Override
        public String toString() {
            return name + signature;
        }
    }

    @Test
    public void run() {
        List<Function> functions = List.of(new Function("plus", "(Int): Int"), new Function("plus", "(Long): Long"),
                new Function("minus", "(Int): Int"), new Function("toString", "(): String"));
        h_2 scope = (f_2 name, d_2 location) -> {
            Collection<o0_2> found = new ArrayList<>();
            for (Function f : functions) {
                if (f.name.equals(name.getIdentifier())) found.add(f);
            }
            return found;
        };
        String name = System.getProperty("name", "plus");
        System.out.println(name + ": " + new FromBuiltinsLambda(new f_2(name)).invoke(scope));
    }
}

package app.scope;

import static org.junit.Assert.assertEquals;

import bi.d_2;
import cj.h_2;
import si.f_2;
import uh.o0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

public class FromBuiltinsLambdaTest {

    @Test
    public void returnsTheScopesFunctionsOfItsNameLookedUpFromBuiltins() {
        o0_2 plus = new o0_2() { };
        List<d_2> locations = new ArrayList<>();
        h_2 scope = (f_2 name, d_2 location) -> {
            locations.add(location);
            Collection<o0_2> found = new ArrayList<>();
            if (name.equals(new f_2("plus"))) found.add(plus);
            return found;
        };
        assertEquals(List.of(plus), new ArrayList<>(new FromBuiltinsLambda(new f_2("plus")).invoke(scope)));
        assertEquals(0, new FromBuiltinsLambda(new f_2("minus")).invoke(scope).size());
        assertEquals(List.of(d_2.FROM_BUILTINS, d_2.FROM_BUILTINS), locations);
    }
}

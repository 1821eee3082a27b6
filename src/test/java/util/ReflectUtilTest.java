/*
 * Pins how ReflectUtil.invokeMethod finds and calls methods. Lookup covers only methods declared
 * on the given class, private ones included. Null parameter types select the no-argument overload.
 * Lookup and call failures reach the caller as the reflection exceptions themselves, not caught or
 * replaced.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;

import org.junit.Test;

public class ReflectUtilTest {

    static class Base {
        private String name() {
            return "base";
        }

        private int twice(int value) {
            return value * 2;
        }

        private static void fail() {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Child declares no methods of its own, so a lookup through Child.class must not find Base's
     * private name().
     */
    static class Child extends Base {
    }

    @Test
    public void onlyDeclaredMethodsAreFoundPrivateOnesIncluded() throws Exception {
        assertEquals("base", ReflectUtil.invokeMethod(Base.class, new Base(), "name"));
        assertEquals(6, ReflectUtil.invokeMethod(Base.class, new Base(), "twice", new Class[]{int.class}, new Object[]{3}));
        assertThrows(NoSuchMethodException.class, () -> ReflectUtil.invokeMethod(Child.class, new Child(), "name"));
    }

    @Test
    public void nullParameterTypesSelectTheNoArgumentForm() throws Exception {
        // With null types the extra argument "ignored" is dropped and name() runs with none;
        // twice(int) is not found that way.
        assertEquals("base", ReflectUtil.invokeMethod(Base.class, new Base(), "name", null, new Object[]{"ignored"}));
        assertThrows(NoSuchMethodException.class, () -> ReflectUtil.invokeMethod(Base.class, new Base(), "twice", null, new Object[]{3}));
    }

    @Test
    public void unknownClassNameAndThrowingTargetSurfaceAsExceptions() {
        // The string form resolves the class first, so an unknown name fails before any method
        // lookup. fail() is static, so a null target works, and its exception arrives wrapped in
        // InvocationTargetException.
        assertThrows(ClassNotFoundException.class, () -> ReflectUtil.invokeMethod("util.NoSuchClass", null, "name", null, null));
        InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
                () -> ReflectUtil.invokeMethod(Base.class.getName(), null, "fail", new Class[0], new Object[0]));
        assertTrue(thrown.getCause() instanceof IllegalArgumentException);
    }
}

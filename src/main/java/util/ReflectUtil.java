/*
 * Calls methods by reflection: each overload finds a method declared directly on the class, makes
 * it accessible and invokes it on obj, or statically when obj is null.
 */
package util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectUtil {

    public static Object invokeMethod(Class cls, Object obj, String method) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // getDeclaredMethod does not search superclasses, so an inherited method raises
        // NoSuchMethodException.
        Method declaredMethod = cls.getDeclaredMethod(method, new Class[0]);
        // Making the method accessible allows private and package-private methods to be invoked.
        declaredMethod.setAccessible(true);
        return declaredMethod.invoke(obj, new Object[0]);
    }

    public static Object invokeMethod(Class cls, Object obj, String methodName, Class<?>[] parameterTypes, Object[] args) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // A null parameterTypes selects the no-argument overload, and args is then ignored.
        if (parameterTypes == null) {
            Method method = cls.getDeclaredMethod(methodName, new Class[0]);
            method.setAccessible(true);
            return method.invoke(obj, new Object[0]);
        }
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        // An exception thrown by the target method comes back wrapped in
        // InvocationTargetException.
        return method.invoke(obj, args);
    }

    public static Object invokeMethod(String clsName, Object target, String methodName, Class<?>[] parameterTypes, Object[] args) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Class.forName initialises the class and uses the caller's class loader; an unknown name
        // throws ClassNotFoundException.
        Class cls = Class.forName(clsName);
        return invokeMethod(cls, target, methodName, parameterTypes, args);
    }
}

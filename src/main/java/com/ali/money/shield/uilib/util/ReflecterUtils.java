/*
 * Finds a constructor, method or field by name and, for the first two, by the runtime types of the
 * arguments, makes it accessible and uses it, giving null for every failure. An argument list fits
 * when the lengths agree and each non-null value is an instance of the parameter type, with a
 * primitive counted as its wrapper.
 */
package com.ali.money.shield.uilib.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on hidden classes: each call returns null when the class, member or matching
 * signature is not there.
 */
public class ReflecterUtils {

    /**
     * Uses the first fitting constructor in getDeclaredConstructors order, which the platform does
     * not fix, so with two fitting overloads either may run; null args means no arguments.
     */
    public static Object newInstance(String className, Object[] args) {
        try {
            Class<?> cls = Class.forName(className);
            Object[] values = args == null ? new Object[0] : args;
            for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
                if (matches(constructor.getParameterTypes(), values)) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(values);
                }
            }
        } catch (Throwable e) {
            // not available on this system
        }
        return null;
    }

    /**
     * Searches the target's own class before its superclasses, so the lowest declaration wins; a
     * throw from the first fitting method gives null without trying others.
     */
    public static Object invokeMethod(Object target, String name, Object[] args) {
        if (target == null) {
            return null;
        }
        Object[] values = args == null ? new Object[0] : args;
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), values)) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, values);
                    } catch (Throwable e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public static Object getProperty(Object target, String name) {
        if (target == null) {
            return null;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    private static boolean matches(Class<?>[] types, Object[] values) {
        if (types.length != values.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null value fits any parameter, even a primitive one, where invoking then throws
            // and the caller gets null; e.g. an Integer 5 fits an int parameter because box maps
            // int to Integer.
            if (values[i] != null && !box(types[i]).isInstance(values[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == double.class) {
            return Double.class;
        }
        if (type == short.class) {
            return Short.class;
        }
        if (type == byte.class) {
            return Byte.class;
        }
        if (type == char.class) {
            return Character.class;
        }
        // Float is the last primitive checked; anything else reaching here maps to Object.
        return type == float.class ? Float.class : Object.class;
    }
}

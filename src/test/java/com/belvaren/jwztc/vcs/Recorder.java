package com.belvaren.jwztc.vcs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Records the calls made on a listener interface, and waits for them while the main looper runs. */
final class Recorder implements InvocationHandler {
    final List<Object[]> calls = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    <T> T as(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        if (m.getDeclaringClass() == Object.class) {
            return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "recorder";
        }
        Object[] call = new Object[(args == null ? 0 : args.length) + 1];
        call[0] = m.getName();
        if (args != null) {
            System.arraycopy(args, 0, call, 1, args.length);
        }
        calls.add(call);
        return null;
    }

    /** The first argument of each call of the method. */
    List<Object> args(String method) {
        List<Object> out = new ArrayList<>();
        for (Object[] c : calls) {
            if (c[0].equals(method)) {
                out.add(c.length > 1 ? c[1] : null);
            }
        }
        return out;
    }

    <T> T await(String method, Class<T> type, Predicate<T> match) {
        Object[] found = new Object[1];
        Recorder.await(() -> {
            for (Object a : args(method)) {
                if (type.isInstance(a) && match.test(type.cast(a))) {
                    found[0] = a;
                    return true;
                }
            }
            return false;
        }, method);
        return type.cast(found[0]);
    }

    /** Lets the main looper (and layout) run until the condition holds; fails after 15 s. */
    static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

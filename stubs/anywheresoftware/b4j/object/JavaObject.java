// Stand-in for the app's Java-object bridge, written from its calls: it hands each call on to java.lang.reflect.
package anywheresoftware.b4j.object;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps an object, or a class after InitializeStatic, and calls its methods and reads its fields by
 * name. Methods are matched on name and argument count and types, boxed arguments fitting primitive
 * parameters; public members are tried first, then any declared in the class or its superclasses.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	/** The module's activity, or the newest live one, when there is one; else the application context. */
	public void InitializeContext(BA ba) {
		Activity a = BA.activityOf(ba);
		setObject(a != null ? a : BA.applicationContext);
	}

	public Object RunMethod(String methodName, Object[] params) throws Exception {
		Object o = getObject();
		Object target = o instanceof Class ? null : o;
		Method m = findMethod(o instanceof Class ? (Class<?>) o : o.getClass(), methodName, params == null ? new Object[0] : params);
		try {
			return m.invoke(target, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
		}
	}

	public JavaObject RunMethodJO(String methodName, Object[] params) throws Exception {
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(methodName, params));
	}

	public Object GetField(String field) throws Exception {
		Object o = getObject();
		Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
		Field f;
		try {
			f = c.getField(field);
		} catch (NoSuchFieldException e) {
			f = null;
			for (Class<?> k = c; f == null && k != null; k = k.getSuperclass())
				for (Field d : k.getDeclaredFields())
					if (d.getName().equals(field))
						f = d;
			if (f == null)
				throw e;
		}
		f.trySetAccessible();
		return f.get(o instanceof Class ? null : o);
	}

	private static Method findMethod(Class<?> c, String name, Object[] args) throws NoSuchMethodException {
		for (Method m : c.getMethods())
			if (fits(m, name, args)) {
				m.trySetAccessible();
				return m;
			}
		for (Class<?> k = c; k != null; k = k.getSuperclass())
			for (Method m : k.getDeclaredMethods())
				if (fits(m, name, args)) {
					m.trySetAccessible();
					return m;
				}
		throw new NoSuchMethodException(c.getName() + "." + name + " with " + args.length + " argument(s)");
	}

	private static boolean fits(Method m, String name, Object[] args) {
		Class<?>[] types = m.getParameterTypes();
		if (!m.getName().equals(name) || types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++)
			if (args[i] == null ? types[i].isPrimitive() : !boxed(types[i]).isInstance(args[i]))
				return false;
		return true;
	}

	private static Class<?> boxed(Class<?> c) {
		if (!c.isPrimitive())
			return c;
		if (c == int.class)
			return Integer.class;
		if (c == boolean.class)
			return Boolean.class;
		if (c == long.class)
			return Long.class;
		if (c == double.class)
			return Double.class;
		if (c == float.class)
			return Float.class;
		if (c == byte.class)
			return Byte.class;
		if (c == short.class)
			return Short.class;
		return Character.class;
	}
}

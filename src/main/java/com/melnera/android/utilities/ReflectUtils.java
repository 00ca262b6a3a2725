/*
 * Reads, writes and invokes members by name through reflection. The search starts at the object's
 * runtime class, or at the object itself when it is a Class, and climbs each superclass up to but
 * excluding Object. Fields and methods are made accessible before use, so non-public members work.
 * Failures are mostly caught: the catch blocks only build a message string, the call then reports
 * null or false, and an assert fires only when assertions are enabled; ClassCastException is
 * rethrown. The static variants load the class by name and pass the Class object down the same
 * instance paths.
 */
package com.melnera.android.utilities;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
	/*
	 * Fields
	 */

	private static Object getFieldValue(Object obj, String name) {
		// A null field value and a missing field both end in null, so callers cannot tell them
		// apart; the getField overload with a default relies on this.
		if (obj != null) {
			Field field = findField(obj, name);

			if (field != null) {
				// Without this, reading a private or protected field would throw
				// IllegalAccessException.
				field.setAccessible(true);

				try {
					// When obj is a Class and the field is static, Field.get ignores the instance
					// argument, which is how getStaticField works through this path.
					return field.get(obj);
				} catch (IllegalAccessException e) {
					String msg = "IllegalAccessException: getFieldValue " + name;
				} catch (IllegalArgumentException e) {
					String msg = "IllegalArgumentException: getFieldValue "
							+ name;
				} catch (ExceptionInInitializerError e) {
					String msg = "ExceptionInInitializerError: getFieldValue "
							+ name;
				} catch (ClassCastException e) {
					String msg = "ClassCastException: getFieldValue " + name;
					assert (false);
					throw e;
				}
			}

			assert (false);
		}

		return null;
	}

	private static Field findField(Object obj, String name) {
		// A Class argument is searched as that class itself; any other object is searched from its
		// runtime class upward.
		Class clazz = (obj instanceof Class) ? ((Class) obj) : obj.getClass();

		// getDeclaredField sees only fields declared on that exact class, hence the climb. The
		// first class declaring the name wins, so a subclass field hides a same-named superclass
		// field.
		for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				return clazz.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				String msg = "NoSuchFieldException: "
						+ clazz.getName() + "." + name;
			} catch (SecurityException e) {
				String msg = "SecurityException: " + clazz.getName() + "."
						+ name;
			} catch (Exception e) {
				String msg = "Exception: " + clazz.getName() + "." + name;
			}
		}

		// Reaching here means nothing is found until the super class Object is
		// reached
		String msg = "getFieldInternal: " + (obj.getClass().getName()) + "."
				+ name + " not found";

		assert (false);
		return null;
	}

	public static Object getField(Object obj, String name) {
		return getFieldValue(obj, name);
	}

	public static Object getField(Object obj, String name, Object defaultValue) {
		Object value = getFieldValue(obj, name);
		// A field that exists but holds null also yields the default.
		return value != null ? value : defaultValue;
	}

	public static Object getStaticField(String classNamestr, String name) {
		// Returns null if either argument is null or the class cannot be loaded. Otherwise the
		// field is read through the Class object.
		if (classNamestr != null) {
			Class<?> obj = null;
			if (name != null) {
				try {
					obj = Class.forName(classNamestr);
				} catch (ClassNotFoundException e) {
					String msg = "ClassNotFoundException: className: "
							+ classNamestr;
				}
				if (obj != null) {
					return getField(obj, name);
				}
			}
		}
		return null;
	}

	public static boolean setField(Object obj, String name, Object value) {
		if (obj != null) {
			Field field = findField(obj, name);

			if (field != null) {
				field.setAccessible(true);

				try {
					// An IllegalArgumentException here, for example from a value of the wrong
					// type, is not caught and reaches the caller.
					field.set(obj, value);

					return true;
				} catch (IllegalAccessException e) {
					String msg = "IllegalAccessException: setFieldValue " + name;
				} catch (ExceptionInInitializerError e) {
					String msg = "ExceptionInInitializerError: setFieldValue "
							+ name;
				}
			}

			assert (false);
		}

		return false;
	}

	/*
	 * Methods
	 */

	private static Method findMethod(Object obj, String name,
			Class<?>[] parameterTypes) {
		Class clazz = (obj instanceof Class) ? ((Class) obj) : obj.getClass();

		for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				return clazz.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				String msg = "NoSuchMethodException: " + clazz.getName() + "."
						+ name;
			} catch (SecurityException e) {
				String msg = "SecurityException: " + clazz.getName() + "."
						+ name;
			}
		}

		// Reaching here means nothing is found until the super class Object is
		// reached
		String msg = "getMethodInternal: " + (obj.getClass().getName()) + "."
				+ name + " not found";

		assert (false);
		return null;
	}

	public static Object callMethod(Object obj, String name,
			Class<?>[] parameterTypes, Object... args) {
		if (obj != null) {
			// Check if we need to infer the parameter types from the parameter
			// instances
			if (parameterTypes == null) {
				// Without explicit types, each argument's runtime class is used. An Integer
				// argument therefore looks up an Integer parameter, not int, and an instance of a
				// subclass does not match a method declared with its supertype. A null argument
				// leaves a null type entry.
				if (args != null) {
					parameterTypes = new Class[args.length];
					for (int i = 0; i < args.length; i++) {
						parameterTypes[i] = args[i] == null ? null : args[i]
								.getClass();
					}
				} else {
					parameterTypes = null;
				}
			}

			// getDeclaredMethod matches exact declared parameter types, and the search walks the
			// receiver's class hierarchy just as findField does.
			Method method = findMethod(obj, name, parameterTypes);

			if (method != null) {
				method.setAccessible(true);

				try {
					// A Class receiver is treated as a static call, so invoke receives no
					// instance.
					return (obj instanceof Class) ? method.invoke(null, args)
							: method.invoke(obj, args);
				} catch (IllegalAccessException e) {
					String msg = "IllegalAccessException: invokeMethod " + name;
				} catch (IllegalArgumentException e) {
					String msg = "IllegalArgumentException: invokeMethod "
							+ name;
				} catch (InvocationTargetException e) {
					// An exception thrown by the invoked method itself is swallowed here, so the
					// caller sees null, as for a void method.
					String msg = "InvocationTargetException: invokeMethod "
							+ name;
				} catch (ExceptionInInitializerError e) {
					String msg = "ExceptionInInitializerError: invokeMethod "
							+ name;
				} catch (ClassCastException e) {
					String msg = "ClassCastException: invokeMethod " + name;
					assert (false);
					throw e;
				}
			}

			assert (false);
		}

		return null;
	}

	public static Object callStaticMethod(String classNamestr,
			String methodName, Class<?>[] parameterTypes, Object... args) {
		// Returns null for a null class or method name or for an unloadable class. Otherwise it
		// delegates with the Class object, so callMethod invokes the method statically.
		if (classNamestr != null) {
			Class<?> clazz = null;
			if (methodName != null) {
				try {
					clazz = Class.forName(classNamestr);
				} catch (ClassNotFoundException e) {
					String msg = "ClassNotFoundException: className: "
							+ classNamestr;
				}

				if (clazz != null) {
					return callMethod(clazz, methodName, parameterTypes, args);
				}
			}
		}
		return null;
	}

	/*
	 * Constructors
	 */

	public static Object newObj(String classNamestr,
			Class<?>[] constructorParameterTypes, Object... args) {
		Object newobj = null;
		Class<?> clazz;
		Constructor<?> constructor = null;
		// Check if we need to infer the types from instances
		if (constructorParameterTypes == null) {
			// Types are inferred from the argument classes exactly as in callMethod, with the same
			// exact-match consequences.
			if (args != null) {
				constructorParameterTypes = new Class<?>[args.length];
				for (int i = 0; i < args.length; i++) {
					constructorParameterTypes[i] = args[i] == null ? null
							: args[i].getClass();
				}
			} else {
				constructorParameterTypes = null;
			}
		}

		try {
			clazz = Class.forName(classNamestr);
			// getConstructor matches only public constructors, with exact parameter types.
			constructor = clazz != null ? clazz.getConstructor(constructorParameterTypes)
					: null;
			if (constructor != null) {
				constructor.setAccessible(true);
				newobj = constructor.newInstance(args);
			}
		} catch (ClassNotFoundException e) {
			String msg = "ClassNotFoundException: className: " + classNamestr;
		} catch (NoSuchMethodException e) {
			String msg = "NoSuchMethodException: className: " + classNamestr;
		} catch (IllegalArgumentException e) {
			String msg = "IllegalArgumentException: className: " + classNamestr;
		} catch (InstantiationException e) {
			String msg = "InstantiationException: className: " + classNamestr;
		} catch (IllegalAccessException e) {
			String msg = "IllegalAccessException: className: " + classNamestr;
		} catch (InvocationTargetException e) {
			String msg = "InvocationTargetException: className: " + classNamestr;
		}
		// Null means the class, constructor or constructor call failed in one of the caught ways.
		return newobj != null ? newobj : null;
	}

}

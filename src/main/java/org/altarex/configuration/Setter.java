/*
 * Fills a configurable from the String values of a source. set first lets the subclass prepare
 * that source through createSource. It then walks the class and its superclasses, converting each
 * field's value either with a parser or with a valueOf method, and recurses into nested
 * configurables with a RecursiveSetter. Only after that are the collected AfterSetting methods
 * invoked. Instance mode and static mode never touch each other's members.
 */
package org.altarex.configuration;

import java.lang.invoke.MethodType;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.altarex.configuration.annotations.AfterSetting;
import org.altarex.configuration.annotations.ClassParser;
import org.altarex.configuration.annotations.NoSet;
import org.altarex.configuration.annotations.SetParser;
import org.altarex.configuration.parser.Parser;
import org.altarex.configuration.setters.RecursiveSetter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The base class of all setters: it sets the fields of a configurable
 * (or the static fields of a configurable class) from the String values
 * of a source, then calls its AfterSetting methods.
 */
public abstract class Setter {

	/** Logger */
	protected static final Logger LOGGER = LoggerFactory.getLogger(Setter.class);

	/** The setter that reads the source, null for a root setter */
	protected final Setter parent;

	/**
	 * Default constructor
	 * @param parent the parent Setter, null for a root setter
	 */
	protected Setter(Setter parent) {
		this.parent = parent;
	}

	/**
	 * Prepares the source for the given configurable
	 * @param v the configurable to be set
	 * @return whether the configurable may be set
	 */
	protected abstract boolean createSource(Configurable v);

	/**
	 * Prepares the source for the given configurable class
	 * @param v the configurable class to be set
	 * @return whether the class may be set
	 */
	protected abstract boolean createSource(Class<? extends Configurable> v);

	/**
	 * @param key the key of a value
	 * @return the String value of the key, null if absent
	 */
	public abstract String getValue(String key);

	/**
	 * @return the path above the values read by this setter
	 */
	protected String[] getPath() {
		// Empty at the root, so top-level fields are looked up by their bare names and parsers
		// receive an empty path.
		return new String[0];
	}

	/**
	 * Sets the instance fields of the configurable and runs its AfterSetting methods
	 * @param v the configurable
	 * @return false if the source refused the configurable
	 * @throws Exception
	 */
	public boolean set(Configurable v) throws Exception {
		// When the source refuses, no field changes and no AfterSetting method runs.
		if (!createSource(v)) {
			return false;
		}
		setMembers(v.getClass(), v);
		return true;
	}

	/**
	 * Sets the static fields of the class and runs its static AfterSetting methods
	 * @param v the configurable class
	 * @return false if the source refused the class
	 * @throws Exception
	 */
	public boolean set(Class<? extends Configurable> v) throws Exception {
		if (!createSource(v)) {
			return false;
		}
		setMembers(v, null);
		return true;
	}

	/**
	 * A null target selects static mode, where only static fields and methods match; a non-null
	 * target matches only instance members. The walk goes from the concrete class up to Object.
	 */
	private void setMembers(Class<?> type, Object target) throws Exception {
		List<Method> after = new ArrayList<>();
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (isStatic(f) == (target == null) && !f.isAnnotationPresent(NoSet.class)) {
					setField(open(f), target);
				}
			}
			for (Method m : c.getDeclaredMethods()) {
				if (isStatic(m) == (target == null) && m.isAnnotationPresent(AfterSetting.class)) {
					after.add(open(m));
				}
			}
		}
		// These run only after every field in the hierarchy, including nested configurables, has
		// been set. Subclass methods come before superclass ones.
		for (Method m : after) {
			m.invoke(target);
		}
	}

	private void setField(Field f, Object target) throws Exception {
		// The key is the field name. An absent key, or a parser that returns null, leaves the
		// field's current value in place.
		String definition = getValue(f.getName());
		Object value = definition == null ? null : parse(f, definition);
		if (value != null) {
			f.set(target, value);
		}
		// The value is read back after the possible set, so a configurable that was just parsed
		// into the field is the one recursed into.
		Object current = f.get(target);
		if (current instanceof Configurable) {
			// For example, a getPath() of {"db"} and a field "pool" give the nested setter
			// {"db","pool"}.
			String[] above = getPath();
			String[] path = Arrays.copyOf(above, above.length + 1);
			path[path.length - 1] = f.getName();
			// Handing over the root (this at the top, otherwise parent) means every nested setter
			// refers to the root setter, whatever the depth.
			new RecursiveSetter(path, parent == null ? this : parent).set((Configurable) current);
		}
	}

	private Object parse(Field f, String definition) throws Exception {
		Class<? extends Parser> parser = parserOf(f);
		if (parser != null) {
			// For every value, a fresh parser is built through its no-argument constructor, even a
			// private one, and is given this setter's path.
			return open(parser.getDeclaredConstructor()).newInstance().parse(definition, getPath());
		}
		// wrap turns a primitive type into its wrapper, for example int into Integer, so that its
		// static valueOf(String) can be found; enums have the same method. A missing valueOf or a
		// failed conversion throws out of set.
		Class<?> type = MethodType.methodType(f.getType()).wrap().returnType();
		return type == String.class ? definition : open(type.getMethod("valueOf", String.class)).invoke(null, definition);
	}

	private static Class<? extends Parser> parserOf(Field f) {
		// A SetParser on the field takes priority over any ClassParser on its type.
		if (f.isAnnotationPresent(SetParser.class)) {
			return f.getAnnotation(SetParser.class).value();
		}
		// The nearest class comes first, so a subclass with no ClassParser of its own uses its
		// superclass's parser.
		for (Class<?> c = f.getType(); c != null; c = c.getSuperclass()) {
			if (c.isAnnotationPresent(ClassParser.class)) {
				return c.getAnnotation(ClassParser.class).value();
			}
		}
		return null;
	}

	private static boolean isStatic(Member m) {
		return Modifier.isStatic(m.getModifiers());
	}

	private static <T extends AccessibleObject> T open(T member) {
		// This lets the setter reach private fields, methods and constructors, such as a private
		// AfterSetting method.
		member.setAccessible(true);
		return member;
	}
}

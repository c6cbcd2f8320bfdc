/*
 * Exercises ResourceBundleSetter against the "test" bundle. The tests cover instance and static
 * fields, nested configurables, field and class parsers, NoSet, when AfterSetting runs, a custom
 * class loader and refusal cases. JUnit creates a fresh test instance per method, so each test
 * gets a new Config. Statics.count, being static, keeps its value.
 */
package org.altarex.configuration.setters;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;

import org.altarex.configuration.Configurable;
import org.altarex.configuration.annotations.AfterSetting;
import org.altarex.configuration.annotations.ClassParser;
import org.altarex.configuration.annotations.NoSet;
import org.altarex.configuration.annotations.SetParser;
import org.altarex.configuration.annotations.SetterInfo;
import org.altarex.configuration.parser.Parser;
import org.junit.jupiter.api.Test;

class ResourceBundleSetterTest {

	enum Mode { SLOW, FAST }

	static class Pool implements Configurable {
		int size;
		/**
		 * The nested path reaches this parser, so under db.pool the value "ab" becomes
		 * "db.pool:ab".
		 */
		@SetParser(PathParser.class) String tag;
	}

	static class Db implements Configurable {
		String url;
		Pool pool = new Pool();
	}

	static class PathParser implements Parser {
		public Object parseIt(String definition, String[] path) {
			return String.join(".", path) + ":" + definition;
		}
	}

	/**
	 * Found through the superclass walk, because the field is typed Circle, which has no
	 * ClassParser itself.
	 */
	@ClassParser(Shape.Parse.class)
	abstract static class Shape {
		static class Parse implements Parser {
			public Object parseIt(String definition, String[] path) {
				return new Circle(Integer.parseInt(definition));
			}
		}
	}

	static class Circle extends Shape {
		final int radius;
		Circle(int radius) {
			this.radius = radius;
		}
	}

	@SetterInfo(res = "test")
	static class Config implements Configurable {
		String name;
		int count;
		boolean on;
		Mode mode = Mode.SLOW;
		/**
		 * The test expects this initial value to survive, which holds when the bundle has no key
		 * named absent.
		 */
		String absent = "kept";
		@NoSet String hidden = "safe";
		Circle shape;
		Db db = new Db();
		/**
		 * Copied from the nested pool by the AfterSetting method, so it shows whether nested
		 * setting finished first.
		 */
		int seenSize;

		@AfterSetting
		private void done() {
			seenSize = db.pool.size;
		}
	}

	@SetterInfo(res = "test")
	static class Statics implements Configurable {
		/**
		 * Only set(Statics.class) touches this, since instance mode skips static fields.
		 */
		static int count;
	}

	/**
	 * The test expects set = false to make the setter refuse this class, returning false and
	 * leaving name null.
	 */
	@SetterInfo(res = "test", set = false)
	static class Disabled implements Configurable {
		String name;
	}

	static class NoInfo implements Configurable {
		String name;
	}

	@SetterInfo(res = "test")
	static class Bad implements Configurable {
		/**
		 * An int field receiving the same "name" value that the test expects to be "demo", so
		 * Integer.valueOf fails and set throws.
		 */
		int name;
	}

	@SetterInfo(res = "only")
	static class Loaded implements Configurable {
		String name;
	}

	private final Config config = new Config();

	@Test
	void setsFieldsOfAnObject() throws Exception {
		assertTrue(new ResourceBundleSetter().set(config));
		assertEquals("demo", config.name);
		assertEquals(7, config.count);
		assertTrue(config.on);
		assertEquals(Mode.FAST, config.mode);
		assertEquals("kept", config.absent);
	}

	@Test
	void setsStaticFieldsOfAClass() throws Exception {
		assertTrue(new ResourceBundleSetter().set(Statics.class));
		assertEquals(7, Statics.count);
	}

	@Test
	void setsNestedConfigurablesUnderDottedKeys() throws Exception {
		new ResourceBundleSetter().set(config);
		assertEquals("jdbc:test", config.db.url);
		assertEquals(4, config.db.pool.size);
	}

	@Test
	void usesFieldAndClassParsers() throws Exception {
		new ResourceBundleSetter().set(config);
		assertEquals("db.pool:ab", config.db.pool.tag);
		assertEquals(3, config.shape.radius);
	}

	@Test
	void neverSetsNoSetFields() throws Exception {
		new ResourceBundleSetter().set(config);
		assertEquals("safe", config.hidden);
	}

	@Test
	void runsAfterSettingOnceNestedFieldsAreSet() throws Exception {
		new ResourceBundleSetter().set(config);
		assertEquals(4, config.seenSize);
	}

	@Test
	void readsTheBundleThroughTheGivenClassLoader() throws Exception {
		Loaded loaded = new Loaded();
		URL dir = getClass().getResource("/loader/");
		// A null parent leaves only the bootstrap loader above, so the bundle "only" can come
		// solely from the loader directory.
		assertTrue(new ResourceBundleSetter(new URLClassLoader(new URL[] { dir }, null)).set(loaded));
		assertEquals("loaded", loaded.name);
	}

	@Test
	void refusesClassesWithoutOrWithDisabledInfo() throws Exception {
		Disabled disabled = new Disabled();
		assertFalse(new ResourceBundleSetter().set(disabled));
		assertNull(disabled.name);
		assertFalse(new ResourceBundleSetter().set(new NoInfo()));
	}

	@Test
	void propagatesConversionErrors() {
		assertThrows(Exception.class, () -> new ResourceBundleSetter().set(new Bad()));
	}

	@Test
	void recursiveSetterNeedsAParent() {
		// The constructor must reject a null parent, because nested setters always need the root
		// to read from.
		assertThrows(IllegalArgumentException.class, () -> new RecursiveSetter(new String[0], null));
	}

	@Test
	void parserGuardsNullAndDepth() throws Exception {
		Parser parser = new PathParser();
		// parse returns null for a null definition or a null path without calling parseIt.
		assertNull(parser.parse(null, new String[0]));
		assertNull(parser.parse("a", null));
		// A path one longer than MAX_DEPTH yields null, while exactly MAX_DEPTH still parses.
		assertNull(parser.parse("a", new String[Parser.MAX_DEPTH + 1]));
		assertNotNull(parser.parse("a", new String[Parser.MAX_DEPTH]));
	}
}

package org.altarex.configuration.setters;

import org.altarex.configuration.Configurable;
import org.altarex.configuration.Setter;

/**
 * The Recursive Setter defines a path prefix of String used by
 * all getValue calls, which are delegated to the parent setter.
 * 
 */
public final class RecursiveSetter extends Setter {

	private final String[] path;
	
	private final String preKey;

	/**
	 * Default constructor
	 * @param path the String[] array to be used during the parse process
	 * @param parent the parent Setter 
	 */
	public RecursiveSetter(String[] path, Setter parent) {
		super(parent);
		// getValue always delegates to parent, so a null parent is rejected here.
		if (parent == null) {
			throw new IllegalArgumentException("A parent setter is needed by RecursiveSetter");
		}
		this.path = path;
		// Each element gets a trailing dot: path {"a","b"} gives "a.b.", so key "x" is read as
		// "a.b.x"; an empty path leaves keys unchanged.
		String preKey = "";
		for (String p : this.path) {
			preKey += p + ".";
		}
		this.preKey = preKey;
	}

	@Override
	protected boolean createSource(Configurable v) {
		return true;
	}

	@Override
	protected boolean createSource(Class<? extends Configurable> v) {
		return true;
	}

	@Override
	public String getValue(String key) {
		return parent.getValue(preKey + key);
	}

	@Override
	protected String[] getPath() {
		return path;
	}

}

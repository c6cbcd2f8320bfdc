package org.altarex.configuration;

/**
 * A marker interface for configurable classes.
 * All configurable classes should implement Configurable!
 * Interface ist defined for further development. 
 * No implementation must be served!
 *
 */
public interface Configurable {
	// marker only
}

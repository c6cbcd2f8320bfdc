package org.altarex.configuration.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A configurable class labeled by SetterInfo annotation
 * allows to define a ResourceBundle 
 * used by the ResourceBundleSetter during setting process.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SetterInfo {
	
	/**
	 * Defines whether the class should be setted.
	 * Default is true
	 */
	boolean set() default true;
	
	/**
	 * Defines the name of the relevant ResourceBundle
	 */
	String res();
}

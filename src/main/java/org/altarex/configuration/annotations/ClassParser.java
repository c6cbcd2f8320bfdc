package org.altarex.configuration.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.altarex.configuration.parser.Parser;

/**
 * A class labeled by ClassParser annotation 
 * allows to define a parser 
 * used by the setting process of sub-classes 
 * of the labeled class.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ClassParser {
	
	/**
	 * Defines the parser to be used
	 */
	Class<? extends Parser> value();

}

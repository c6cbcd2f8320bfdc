package org.altarex.configuration.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.altarex.configuration.parser.Parser;

/**
 * A field of a class labeled by SetParser annotation 
 * allows to define a parser which 
 * is used by the setting process for this field.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Documented
public @interface SetParser {
	
	/**
	 * Defines the parser to be used
	 */
	Class<? extends Parser> value();

}

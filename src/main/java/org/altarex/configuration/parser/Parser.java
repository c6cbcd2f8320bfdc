package org.altarex.configuration.parser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interface for all parsers
 * 
 * 
 */
public interface Parser {
	
	/** Logger */
	Logger LOGGER = LoggerFactory.getLogger(Parser.class);
	
	/** Defines the maximal depth to be traversed on the definitions before parse aborted */
	int MAX_DEPTH = 5;
	
	/**
	 * Parse the (String) definition and return the evaluated Object
	 * Traversion on the given path is prevented by MAX_DEPTH
	 * @param definition the String definition
	 * @param path the path in a tree above the definiton 
	 * @return the evaluated Object
	 * @throws Exception
	 */
	default Object parse(String definition, String[] path) throws Exception {
		// A null definition or path returns null instead of throwing, so parseIt can assume both
		// are non-null.
		if (definition == null || path == null) {
			return null;
		}
		// A path of up to five elements is still parsed; a sixth level logs an error and returns
		// null.
		if (path.length > MAX_DEPTH) {
			LOGGER.error("MAX_DEPTH reached. Parsing aborted.");
			return null;
		}
		return parseIt(definition, path);
	}
	
	/**
	 * Implementation of the parse process. The definition is not null.
	 * @param definition the String definition
	 * @param path the path in a tree above the definiton 
	 * @return the evaluated Object
	 * @throws Exception
	 */
	Object parseIt(String definition, String[] path) throws Exception;

}

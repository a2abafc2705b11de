/*
 * Integer codes that choose how Parser.typedValue converts a value; STRING is each Parameter's
 * default.
 */
package com.obsadex.console.parser;

public final class ParserType {
	public static final int INTEGER = 0;
	public static final int BOOLEAN = 1;
	public static final int STRING = 2;

}

/*
 * Checked exception carrying a message and, when built with the two-argument constructor, the
 * parameters the parser found missing; otherwise getMissedParams returns null.
 */
package com.obsadex.console.parser;

public final class ConsoleParserException extends Exception {

    private static final long serialVersionUID = -1332823106871470272L;
    private Parameter[] params;

    public ConsoleParserException(String message) {
        super(message);
        params = null;
    }

    public ConsoleParserException(String message, Parameter[] params) {
        super(message);
        this.params = params;
    }

    public Parameter[] getMissedParams(){
        return params;
    }
}

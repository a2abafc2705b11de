/*
 * Factory for the parser's error exceptions, each with a fixed message format built from the
 * offending argument or Parameter. Two exceptions are shared constants and the rest are created
 * fresh on each call.
 */
package com.obsadex.console.parser;

public final class ConsoleParserExceptions {

    /**
     * These two are single shared instances, so every throw reuses one object whose stack trace
     * was captured when this class was initialised.
     */
    public static final ConsoleParserException NO_PARAMS = new ConsoleParserException("No params.");
    public static final ConsoleParserException HELP = new ConsoleParserException("Help.");

    public static ConsoleParserException tooLessParams(int got, int req){
        return new ConsoleParserException("Too less params: " + got + " > " + "Required: " + req);
    }

    public static ConsoleParserException badParam(String param){
        return new ConsoleParserException("Bad param: " + param);
    }

    public static ConsoleParserException noSuchParam(String param){
        return new ConsoleParserException("No such param: " + param);
    }

    /**
     * Appends the description in parentheses only when it is non-null, so with no description the
     * message ends at the long name.
     */
    public static ConsoleParserException noRequiredParam(Parameter param){
        return new ConsoleParserException("No required param: " + param.getLongName() +
                (param.getDescription()==null ? "" : " (" + param.getDescription() + ")"));
    }

    
    /**
     * The message names only the first entry, so params must hold at least one element; callers
     * reach the full list through getMissedParams.
     */
    public static ConsoleParserException noRequiredParams(Parameter[] params){
        return new ConsoleParserException("No required param: " + params[0].getLongName() +
                (params[0].getDescription()==null ? "" : " (" + params[0].getDescription() + ")"), params);
    }
    

    public static ConsoleParserException switchParamRequired(Parameter param){
        return new ConsoleParserException("Switch param required: " + param.getLongName() +
                (param.getDescription()==null ? "" : " (" + param.getDescription() + ")"));
    }

    /**
     * The angle brackets are printed even without a value description, giving "<>" in that case.
     */
    public static ConsoleParserException valueParamRequired(Parameter param){
        return new ConsoleParserException("Value param required: " + param.getLongName() +
                " <" + (param.getValueDescription()==null ? "" : param.getValueDescription()) + ">" +
                (param.getDescription()==null ? "" : " (" + param.getDescription() + ")"));
    }

    public static ConsoleParserException paramAlreadySet(Parameter param){
        return new ConsoleParserException("param already set: " + param.getLongName());
    }

}

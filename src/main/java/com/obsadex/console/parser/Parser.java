/*
 * Holds a list of Parameters and turns an args array into a Result keyed by each parameter's name.
 * Each parse call first resets the working list of required indexes from its pristine copy. It
 * then marks each required parameter it sees with -1 and finally reports any index still unmarked
 * as missing. The Result is stored in the parser before that check, so getResult still returns it
 * when parse throws for missing parameters.
 */
package com.obsadex.console.parser;

import java.util.ArrayList;
import java.util.List;

public final class Parser {

	private ArrayList<Parameter> params;
	private int requiredCount;
	/**
	 * Working list of params indexes for required parameters. parse replaces entries with -1 as
	 * they are seen.
	 */
	private ArrayList<Integer> requiredIndexes;
	/**
	 * Unchanged record of the required indexes in insertion order, used to rebuild requiredIndexes
	 * before each parse.
	 */
	private ArrayList<Integer> requiredIndexesCopy;
	private Result result;

	public void clear() {
		if (params != null) {
			params.clear();
			params = null;
		}
		requiredCount = 0;
		if (requiredIndexes != null) {
			requiredIndexes.clear();
			requiredIndexes = null;
		}
		if (requiredIndexesCopy != null) {
			requiredIndexesCopy.clear();
			requiredIndexesCopy = null;
		}
		if (result != null) {
			result.clear();
			result = null;
		}
	}

	public void restoreRequiredIndexes() {
		if (requiredIndexesCopy == null)
			return;
		int size = requiredIndexesCopy.size();
		if (requiredIndexes != null) {
			requiredIndexes.clear();
			requiredIndexes = null;
		}
		requiredIndexes = new ArrayList<Integer>(size);
		for (int i = 0; i < size; i++)
			requiredIndexes.add(i, requiredIndexesCopy.get(i));
	}

	public Result getResult() {
		return result;
	}

	public ArrayList<Parameter> getParams() {
		return params;
	}

	/**
	 * Required status is read when the parameter is added, so flags changed on the Parameter
	 * afterwards do not update the required lists.
	 */
	public Parser addParam(Parameter param) {
		if (param == null)
			throw new NullPointerException();
		if (params == null)
			params = new ArrayList<Parameter>();
		params.add(param);
		if (param.getRequired()) {
			requiredCount++;
			if (requiredIndexes == null)
				requiredIndexes = new ArrayList<Integer>();
			if (requiredIndexesCopy == null)
				requiredIndexesCopy = new ArrayList<Integer>();
			requiredIndexes.add(params.size() - 1);
			requiredIndexesCopy.add(params.size() - 1);
		}
		return this;
	}

	public int indexOf(String name) {
		return indexOf(name, false);
	}

	private int indexOf(String name, boolean byShortName) {
		int size = params.size();
		for (int i = 0; i < size; i++) {
			Parameter p = params.get(i);
			// A long-name lookup calls equals on each parameter's long name, so a parameter with a
			// null long name throws NullPointerException there.
			if (byShortName ? name.equals(p.getShortName()) : p.getLongName().equals(name))
				return i;
		}
		return -1;
	}

	public Parameter getParam(String name) {
		int idx = indexOf(name);
		if (idx == -1)
			return null;
		return params.get(idx);
	}

	public void printUsage() {
		if (params == null)
			return;
		// Column width is the longest long name plus value description, plus 4; with "port" and
		// "num" as the longest, width is 11 and that line gets 11 - 7 = 4 spaces of padding.
		int maxWidth = 0;
		for (Parameter p : params) {
			int len = p.getLongName().length();
			if (p.getValueDescription() != null)
				len += p.getValueDescription().length();
			if (maxWidth < len)
				maxWidth = len;
		}
		maxWidth += 4;
		System.out.println("Usage:");
		for (Parameter p : params) {
			if (p.getRequired())
				System.out.print("    ");
			else
				System.out.print("  [ ");
			System.out.print("--" + p.getLongName());
			if (p.getSwitchable())
				System.out.print("   ");
			else {
				System.out.print(" <");
				if (p.getValueDescription() != null)
					System.out.print(p.getValueDescription());
				System.out.print(">");
			}
			if (p.getDescription() != null) {
				int padding = maxWidth - p.getLongName().length() -
						(p.getValueDescription() == null ? 0 : p.getValueDescription().length());
				for (int i = 0; i < padding; i++)
					System.out.print(" ");
				System.out.print(p.getDescription());
			}
			if (p.getRequired())
				System.out.println();
			else
				System.out.println(" ]");
		}
	}

	/**
	 * Takes the text after the first '='. Boolean.valueOf yields false for anything other than
	 * "true" in any letter case, while a non-numeric integer value reports the whole argument.
	 */
	private static Object typedValue(Parameter param, String arg, int eqIndex) throws ConsoleParserException {
		String value = arg.substring(eqIndex + 1);
		if (param.getParserType() == ParserType.BOOLEAN)
			return Boolean.valueOf(value);
		if (param.getParserType() != ParserType.INTEGER)
			return value;
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			throw ConsoleParserExceptions.badParam(arg);
		}
	}

	public Result parse(String[] args) throws ConsoleParserException {
		if (args == null)
			throw new NullPointerException();
		if (params == null) {
			printUsage();
			throw ConsoleParserExceptions.NO_PARAMS;
		}

		restoreRequiredIndexes();

		Result parsed = null;

		for (String arg : args) {
			boolean notSetYet;
			int eqIndex = arg.indexOf("=");
			if (!arg.startsWith("-"))
				throw ConsoleParserExceptions.badParam(arg);
			// A single dash means lookup by short name, and two dashes by long name. "--help" is
			// recognised only in the long form, before any parameter lookup.
			boolean byShortName = !arg.startsWith("--");
			int start = byShortName ? 1 : 2;
			String paramName =
					eqIndex == -1 ? arg.substring(start) : arg.substring(start, eqIndex);
			if (!byShortName && paramName.equals("help")) {
				printUsage();
				throw ConsoleParserExceptions.HELP;
			}
			int paramIndex = indexOf(paramName, byShortName);
			if (paramIndex == -1)
				throw ConsoleParserExceptions.badParam(paramName);
			Parameter param = params.get(paramIndex);
			// Checked before the value is stored, because a repeat of a required parameter would
			// look up an index already replaced by -1 and fail in set.
			if (parsed == null || !parsed.isNameSet(param.getName()))
				notSetYet = true;
			else
				notSetYet = false;

			// Switches must appear without '=', and every non-switch needs '=value', even an empty
			// one.
			if (param.getSwitchable() && eqIndex > -1)
				throw ConsoleParserExceptions.switchParamRequired(param);

			if (!param.getSwitchable() && eqIndex == -1)
				throw ConsoleParserExceptions.valueParamRequired(param);

			if (parsed == null)
				parsed = new Result();

			// Greedy parameters accumulate one value per occurrence, while others keep the last
			// value. A switch stores null, which only creates an empty list marking its name as
			// set.
			if (param.getGreedy())
				parsed.addValue(
						param.getName(),
						typedValue(param, arg, eqIndex));
			else
				parsed.setValue(
						param.getName(),
						param.getSwitchable() ? null : typedValue(param, arg, eqIndex));

			if (notSetYet && param.getRequired())
				requiredIndexes.set(requiredIndexes.indexOf(paramIndex), -1);

		}

		List<Parameter> missing = new ArrayList<Parameter>();
		// With no arguments parsed stays null. That is returned when nothing is required, but a
		// NO_PARAMS-free parser with required parameters throws here.
		for (int i = 0; i < requiredCount; i++) {
			int index;
			if ((index = requiredIndexes.get(i)) > -1)
				missing.add(params.get(index));
		}
		result = parsed;
		if (missing.size() > 0)
			throw ConsoleParserExceptions.noRequiredParams(
					missing.toArray(new Parameter[missing.size()]));

		return result;
	}
}

/*
 * JUnit tests that drive Parser end to end. parser() builds a fresh parser over three shared
 * parameter definitions, failure() runs a read and returns the ConsoleParserException it must
 * throw, and printed() captures standard output. The tests cover lookup by long and short name,
 * greedy values, required-parameter reporting, error messages, usage output, typed values, and
 * reuse of a parser after a failed parse or after clear().
 */
package com.obsadex.console.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class ParserTest {

	/**
	 * A required value parameter whose key in the Result is "in" while its long name is "input",
	 * so reads must use the key.
	 */
	private final Parameter input = new Parameter("in").setLongName("input").setShortName("i")
			.setValueDescription("file").setDescription("to read");
	private final Parameter verbose = new Parameter("verbose").setLongName("verbose").setShortName("v")
			.setSwitchable(true).setDescription("more");
	/**
	 * Greedy parameter without setRequired(false), so it counts as required, and with no value
	 * description it prints as "<>" in usage.
	 */
	private final Parameter files = new Parameter("files").setLongName("file").setGreedy(true);

	private Parser parser() {
		return new Parser().addParam(input).addParam(verbose).addParam(files);
	}

	private interface Read {
		Object run() throws ConsoleParserException;
	}

	/**
	 * Returns the exception that read throws; if nothing is thrown, fail throws an AssertionError,
	 * so the trailing return is never reached.
	 */
	private static ConsoleParserException failure(Read read) {
		try {
			read.run();
		} catch (ConsoleParserException e) {
			return e;
		}
		fail("no ConsoleParserException");
		return null;
	}

	private static ConsoleParserException failure(Parser parser, String... args) {
		return failure(() -> parser.parse(args));
	}

	/**
	 * Restores System.out in finally, so an assertion failing inside run still leaves output going
	 * to the console.
	 */
	private static String printed(Runnable run) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			run.run();
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void parsesValuesSwitchesAndGreedyValuesByName() throws Exception {
		Result result = parser().parse(new String[] {"--input=a.txt", "--file=x", "--verbose", "--file=y"});
		assertEquals("a.txt", result.getValue("in"));
		// A switch that is present maps to an empty value list.
		assertEquals(Arrays.asList(), result.getValues("verbose"));
		assertEquals(Arrays.asList("x", "y"), result.getValues("files"));
		// Values are stored under the key "in", so a lookup by the long name "input" finds nothing
		// and returns null.
		assertNull(result.getValuesWithNull("input"));
	}

	@Test
	public void reportsEveryMissingRequiredParameter() {
		// Only --verbose is given, so both required parameters are reported, in the order they
		// were added.
		assertArrayEquals(new Parameter[] {input, files}, failure(parser(), "--verbose").getMissedParams());
		Parameter optional = new Parameter("o").setLongName("o").setSwitchable(true);
		Parameter greedy = new Parameter("g").setLongName("g").setRequired(false).setGreedy(true);
		assertArrayEquals(new Parameter[] {greedy},
				failure(new Parser().addParam(optional).addParam(greedy)).getMissedParams());
	}

	@Test
	public void refusesBadArguments() {
		// An unknown long name is reported by its name alone, without dashes or value.
		assertEquals("Bad param: nope", failure(parser(), "--nope=1").getMessage());
		assertEquals("Bad param: x", failure(parser(), "x").getMessage());
		// An argument with no leading dash is reported whole, and this error is raised even though
		// the required input is also missing.
		assertEquals("Bad param: xxinput=a", failure(parser(), "xxinput=a", "--file=y").getMessage());
		// Giving a switch a value, or giving a value parameter none, fails with that parameter's
		// usage text in the message.
		assertEquals("Switch param required: verbose (more)", failure(parser(), "--verbose=1").getMessage());
		assertEquals("Value param required: input <file> (to read)", failure(parser(), "--input").getMessage());
		// An empty parser throws the shared NO_PARAMS instance itself, so identity is compared.
		assertSame(ConsoleParserExceptions.NO_PARAMS, failure(new Parser()));
	}

	@Test
	public void printsAlignedUsageAndOnHelp() {
		String usage = "Usage:\n"
				+ "    --input <file>    to read\n"
				+ "  [ --verbose         more ]\n"
				+ "    --file <>\n";
		assertEquals(usage, printed(() -> parser().printUsage()));
		// --help prints the same usage and then throws the shared HELP instance.
		assertEquals(usage, printed(() -> assertSame(ConsoleParserExceptions.HELP, failure(parser(), "--help"))));
	}

	@Test
	public void readsUnsetNamesFromResult() throws Exception {
		Result result = parser().parse(new String[] {"--input=a", "--file=x"});
		// Reading an unset parameter through getValue or getValues throws, while getValueWithNull
		// returns null.
		assertEquals("No such param: verbose", failure(() -> result.getValue("verbose")).getMessage());
		assertEquals("No such param: verbose", failure(() -> result.getValues("verbose")).getMessage());
		assertNull(result.getValueWithNull("verbose"));
	}

	@Test
	public void reusesParserWithFreshRequiredTracking() throws Exception {
		Parser parser = parser();
		parser.parse(new String[] {"--input=a", "--file=x"});
		// Only input is reported, so required tracking from the earlier successful parse does not
		// carry over.
		assertArrayEquals(new Parameter[] {input}, failure(parser, "--file=y").getMissedParams());
		parser.clear();
		assertNull(parser.getParams());
		assertSame(ConsoleParserExceptions.NO_PARAMS, failure(parser, "--file=y"));
	}

	@Test
	public void appliesParserType() throws Exception {
		Parser parser = new Parser()
				.addParam(new Parameter("count").setLongName("count").setParsertype(ParserType.INTEGER))
				.addParam(new Parameter("dry").setLongName("dry").setParsertype(ParserType.BOOLEAN));
		Result result = parser.parse(new String[] {"--count=5", "--dry=true"});
		// INTEGER and BOOLEAN turn the text into Integer and Boolean values.
		assertEquals(5, result.getValue("count"));
		assertEquals(Boolean.TRUE, result.getValue("dry"));
		// A value the type cannot convert is reported with the whole argument, dashes included.
		assertEquals("Bad param: --count=five", failure(parser, "--count=five", "--dry=false").getMessage());
	}

	@Test
	public void findsParametersByShortName() throws Exception {
		// Short names take a single dash and the same "=value" form.
		Result result = parser().parse(new String[] {"-i=a.txt", "-v", "--file=x"});
		assertEquals("a.txt", result.getValue("in"));
		assertEquals(Arrays.asList(), result.getValues("verbose"));
		assertEquals("Bad param: x", failure(parser(), "-x").getMessage());
	}
}

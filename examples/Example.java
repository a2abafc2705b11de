/*
 * Builds a parser for four parameters (a named value, a switch, an optional integer and a greedy
 * value that may repeat), then parses the command-line arguments and prints each result entry by
 * name. On failure it prints the exception message and the long name of each parameter the
 * exception reports as missing.
 */
import com.obsadex.console.parser.ConsoleParserException;
import com.obsadex.console.parser.Parameter;
import com.obsadex.console.parser.Parser;
import com.obsadex.console.parser.ParserType;
import com.obsadex.console.parser.Result;

public final class Example {

	public static void main(String[] args) {
		Parser parser = new Parser()
				.addParam(new Parameter("input").setLongName("input").setShortName("i")
						.setValueDescription("file").setDescription("file to read"))
				.addParam(new Parameter("verbose").setLongName("verbose").setSwitchable(true)
						.setDescription("print more"))
				.addParam(new Parameter("count").setLongName("count").setRequired(false)
						.setParsertype(ParserType.INTEGER).setValueDescription("n").setDescription("how many"))
				.addParam(new Parameter("files").setLongName("file").setGreedy(true)
						.setValueDescription("path").setDescription("given once or more"));
		try {
			Result result = parser.parse(args);
			for (String name : result.keySet())
				System.out.println(name + " = " + result.get(name));
		} catch (ConsoleParserException e) {
			System.out.println(e.getMessage());
			// Failures that carry no missed-parameter list print only their message.
			if (e.getMissedParams() != null)
				for (Parameter p : e.getMissedParams())
					System.out.println("missing: --" + p.getLongName());
		}
	}
}

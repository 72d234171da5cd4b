/*
 * Reads the sqlnet.ora file named by the first argument with NLParamParser and prints one
 * "name=value=type" line for each requested parameter name that it finds. An optional "verbose"
 * second argument, detected by parseArgs, sets the static opt_verbose flag, and main uses that
 * flag to pick parseVerbose or parseQuiet. Both methods print only atom values and comma-separated
 * lists; names that are absent or have other value types print nothing.
 */
package oracle.sysman.db.esa;

import java.io.IOException;

import oracle.net.nl.NLException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

/**
 * This program reads the value of the Nv properties in the input sqlnet
 * file to check if the Nv has a value declared for those keys.
 */
public class SqlNetParams
{
	/**
	 * Set only by parseArgs, so main must call parseArgs before it reads this flag.
	 */
	static boolean opt_verbose = false;


	public static void main(String[] args) {

		if (args.length <= 0) {
			System.out.println("em_error=sqlnet.ora file not specified");
			System.exit(0);
		}

		// A single argument gives only the file, leaving no names to look up.
		if (args.length == 1) {
			System.out.println("em_error=No parameters to read");
			System.exit(0);
		}

		NLParamParser nlpp = null;
		try {
			nlpp = new NLParamParser(args[0]);
		}
		catch (NLException nle) {
			System.out.println("em_error=The specified sqlnet.ora file cannot be parsed");
			System.exit(0);
		}
		catch (IOException ioe) {
			System.out.println("em_error=Cannot read the specified sqlnet.ora file");
			System.exit(0);
		}
		String[] params = parseArgs(args);
		if (opt_verbose) {
			parseVerbose(nlpp, params);
		}
		else {
			parseQuiet(nlpp, params);
		}
	}


	public static boolean isVerbose() {
		return opt_verbose;
	}


	/**
	 * Skips args[0], and also args[1] when it equals "verbose" in any case. For example,
	 * {"s.ora","VERBOSE","A"} gives argStart 2, len 1 and params {"A"}.
	 */
	public static String[] parseArgs(String[] args) {
		int argStart = 1;
		if (args.length > 1) {
			if (args[1].equalsIgnoreCase("verbose")) {
				opt_verbose = true;
				argStart++;
			}
		}
		int len = args.length - argStart;
		String[] params = new String[len];
		System.arraycopy(args, argStart, params, 0, len);
		return params;
	}


	public static void parseVerbose(NLParamParser nlpp, String[] params) {
		String type = "";
		int tp = 0;
		for (int i = 0; i < params.length; i++) {
			NVPair nvp = null;
			if ((nvp = nlpp.getNLPListElement(params[i])) != null) {
				tp = nvp.getRHSType();
				if (tp == NVPair.RHS_ATOM) {
					type = "Atom";
					System.out.println("" + params[i] + "=" + nvp.getAtom() + "=" + type);
				}

				else if (tp == NVPair.RHS_LIST && nvp.getListType() == NVPair.LIST_COMMASEP) {
					nvp.getListSize();
					type = "CommaSeparatedList";
					// Only list element 0 is printed, so the later elements of a list are not
					// shown.
					System.out.println("" + params[i] + "=" + nvp.getListElement(0).getAtom() + "=" + type);

				}
			}
		}
	}


	public static void parseQuiet(NLParamParser nlpp, String[] params) {
		int tp = 0;
		for (int i = 0; i < params.length; i++) {
			NVPair nvp = null;
			if ((nvp = nlpp.getNLPListElement(params[i])) != null) {
				tp = nvp.getRHSType();
				if (tp == NVPair.RHS_ATOM) {
					// Same output as the verbose form, except that "NA" replaces the type word.
					System.out.println("" + params[i] + "=" + nvp.getAtom() + "=NA");
				}

				else if (tp == NVPair.RHS_LIST && nvp.getListType() == NVPair.LIST_COMMASEP) {
					nvp.getListSize();
					System.out.println("" + params[i] + "=" + nvp.getListElement(0).getAtom() + "=NA");

				}
			}
		}
	}

}

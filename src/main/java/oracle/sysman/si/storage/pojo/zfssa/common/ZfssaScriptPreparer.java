package oracle.sysman.si.storage.pojo.zfssa.common;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Column;

/**
 * creates the string which can be used to invoke the ZFSSA script.
 */
public class ZfssaScriptPreparer
{

	private static final String CATCH_ERROR = "}catch (err){ printf('####' + '####\\n');"
			+ " printf(\" error_code: \"+err.code); printf(\" error_message: \"+err.message);}";

	/**
	 * The prefix is loaded once when the class initialises; if that fails the class cannot be
	 * initialised at all.
	 */
	private static final String PREPARE_SCRIPT = getScript();

	private static String getScript()
	{
		String scriptStr = null;
		try
		{
			scriptStr = new ZfssaScriptLoader("script_prefix.js",Collections.emptyMap()).loadScript();
			return scriptStr;
		}
		catch (FetchletException e)
		{
			throw new IllegalArgumentException("Unable to find script_prefix.js");
		}
	}

	/**
	 * Wraps the given script into the command sent to the ZFSSA server. The
	 * command defines the arguments, the columns and their regular expression,
	 * adds the script prefix and the markers delimiting the output and errors.
	 *
	 * 
	 * @param command
	 *            command to be executed
	 * @param args
	 *            input arguments
	 * @param columns
	 *            columns available in the result
	 * @return the prepared command in string format
	 * @throws FetchletException
	 *             if the script prefix is not available
	 */
	public String prepareCommandForExecution(String command, Map<String, Object> args, Column[] columns) throws FetchletException
	{
		StringBuilder sb = new StringBuilder();
		String argVal = prepareArgsCmdForExecution(args);
		String columnVal = prepareColumnForExecution(columns);
		String regexVal = prepareRegExString(columns);

		if (null == PREPARE_SCRIPT)
		{
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, String.format("Error in locating ZFSSA script %s", "prepare_script.js" + ". Failed while preparing command for executing script"));
		}

		// Order matters: start marker, args, then inside try the columns, regex, prefix and
		// script, then the catch printing the error marker, and finally the end marker. The
		// markers are printed as split strings so the command text itself never contains a full
		// marker. The trailing "." line terminates the command.
		sb.append("printf('||||' + '||||\\n');").append(argVal).append("try{").append("\n").append("run('cd /');").append("\n").append(columnVal).append(regexVal)
				.append(PREPARE_SCRIPT).append(command).append("run('cd /');").append("\n").append(CATCH_ERROR).append("printf('^^^^' + '^^^^\\n');").append("\n")
				.append(".");

		return sb.toString();
	}

	/**
	 * Forms the string command from the input arguments to execute the script
	 * 
	 * @param args
	 *            inputparameters of the script
	 * 
	 * @return command to invoke the script
	 */
	private String prepareArgsCmdForExecution(Map<String, Object> args)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("var args={");

		@SuppressWarnings("rawtypes")
		Iterator iter = args.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry pairs = (Map.Entry) iter.next();
			// Keys and values are always emitted as JavaScript strings, so numbers reach the
			// script as text.
			sb.append('"').append(escapeJsString(pairs.getKey())).append('"').append(':').append('"').append(escapeJsString(pairs.getValue())).append('"');

			if (iter.hasNext())
			{
				sb.append(',').append(' ');
			}
		}
		sb.append("};");
		return sb.toString();
	}

	/**
	 * Escapes a value so that it stays inside a double quoted JavaScript string.
	 * 
	 * @param value
	 *            the value to escape
	 * @return the escaped text
	 */
	private static String escapeJsString(Object value)
	{
		String text = String.valueOf(value);
		// The backslash is escaped first; doing it later would double the backslashes added for
		// quotes and newlines.
		return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Forms the string command from the information of columns required for the
	 * script execution
	 * 
	 * @param columns
	 *            all the column list required for the script execution
	 * 
	 * @return command for the columns to invoke the script
	 */
	private String prepareColumnForExecution(Column[] columns)
	{
		StringBuilder sb = new StringBuilder();
		String prefix = "";

		sb.append("var columns = [");
		for (Column col : columns)
		{
			sb.append(prefix);
			prefix = ",";
			// Column names are inserted without escaping, so a name containing a double quote
			// breaks the generated script.
			sb.append('"').append(col.getName()).append('"');
		}
		sb.append("];");
		return sb.toString();
	}

	/**
	 * To get the Regular Expression of BREAKDOWN which can be attached with the
	 * JavaScript to form the string array to list the BREAKDOWN COLUMN
	 * 
	 * @param columns
	 *            all the column list required for the script execution
	 * @return the RexExp
	 */
	private String prepareRegExString(Column[] columns)
	{
		StringBuilder sb = new StringBuilder();
		String prefix = "";

		sb.append("var regexPattern=new RegExp( ").append('"');
		for (Column col : columns)
		{
			sb.append(prefix);
			prefix = "|";
			// Names are joined with "|" unescaped, so regex metacharacters in a name change the
			// pattern; columns a and b give new RegExp( "a|b");.
			sb.append(col.getName());
		}
		sb.append('"').append(")").append(";");
		return sb.toString();
	}
}

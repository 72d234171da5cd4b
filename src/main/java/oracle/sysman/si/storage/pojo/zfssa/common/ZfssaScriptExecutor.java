package oracle.sysman.si.storage.pojo.zfssa.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.KeyColumn;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Executes all the ZFSSA script.
 */
public class ZfssaScriptExecutor
{
	static Logger logger = LoggerFactory.getLogger(ZfssaScriptExecutor.class);

	/**
	 * These markers must match the text the prepared command prints; the preparer splits each into
	 * two printf halves of four characters.
	 */
	private static final String START_MARKER = "||||||||";
	private static final String END_MARKER = "^^^^^^^^";
	private static final String ERROR_MARKER = "########";

	/**
	 * Executes the specified script on the ZFSSA server. The result is returned
	 * right away.
	 * <p>
	 * The passed in column names are used to preprocess columnar data. The output
	 * of the script is preprocessed to extract information into columns defined in
	 * {@link Result}. Columns are the key which are used to access the column value
	 * from the result set(@link Result#getColumnValue).
	 *
	 * 
	 * @param requestEnv
	 *            the request properties
	 * @param scriptName
	 *            script to be executed
	 * @param column
	 *            first column
	 * @param columns
	 *            remaining columns
	 * @return {@code Result} the result of ZFSSA script executor
	 * @throws FetchletException
	 *             if any errors occur
	 */
	public Result executeScript(Properties requestEnv, String scriptName, Column column, Column... columns) throws FetchletException
	{
		Column[] cols = composeColumns(column, columns);
		return executeScript(requestEnv, scriptName, Collections.emptyMap(), null, cols);
	}

	/**
	 * This is a variation of the
	 * <code>executeScript(Properties requestEnv, String scriptName, Column column, Column ... columns)
	 * </code> call with one additional parameter.
	 * <p>
	 *
	 * @param requestEnv
	 *            the request properties
	 * @param scriptName
	 *            script to be executed
	 * @param argKey
	 *            key of the argument which is to be executed
	 * @param argValue
	 *            value of argument key
	 * @param column
	 *            the first column
	 * @param columns
	 *            remaining columns
	 * @return a {@code Result} the result of ZFSSA script executor
	 * @throws FetchletException
	 *             if any errors occur
	 */
	public Result executeScript(Properties requestEnv, String scriptName, String argKey, Object argValue, Column column, Column... columns)
			throws FetchletException
	{
		Column[] cols = composeColumns(column, columns);
		Map<String, Object> params = Collections.singletonMap(argKey, argValue);
		return executeScript(requestEnv, scriptName, params, null, cols);
	}

	/**
	 * This is a variation of the
	 * <code>executeScript(Properties requestEnv, String scriptName, Column column, Column ... columns)
	 * </code> call with one additional parameter.
	 * <p>
	 *
	 * @param requestEnv
	 *            the request properties
	 * @param scriptName
	 *            script to be executed
	 * @param args
	 *            parameters which are to be executed
	 * @param column
	 *            the first column
	 * @param columns
	 *            remaining columns
	 * @return a {@code Result} the result of ZFSSA script executor
	 * @throws FetchletException
	 *             if any errors occur
	 */
	public Result executeScript(Properties requestEnv, String scriptName, Map<String, Object> args, Column column, Column... columns) throws FetchletException
	{
		Column[] cols = composeColumns(column, columns);
		return executeScript(requestEnv, scriptName, args, null, cols);
	}

	/**
	 * This is a variation of the
	 * <code>executeScript(Properties requestEnv, String scriptName, Column column, Column ... columns)
	 * </code> call with one additional parameter.
	 * 
	 * <p>
	 *
	 * @param requestEnv
	 *            the request properties
	 * @param scriptName
	 *            script to be executed
	 * @param args
	 *            parameters which are to be executed
	 * @param keyColumn
	 *            column which is identified as key
	 * @param columns
	 *            remaining columns
	 * @return a {@code Result} the result of ZFSSA script executor
	 * @throws FetchletException
	 *             if any errors occur
	 */
	public Result executeScript(Properties requestEnv, String scriptName, Map<String, Object> args, KeyColumn keyColumn, Column... columns) throws FetchletException
	{
		// A null args map is treated as no arguments, so the preparer can always iterate it.
		if (args == null)
		{
			args = Collections.emptyMap();
		}

		Column[] cols = composeColumns(keyColumn, columns);
		// 1. load script
		String scriptOut = loadScript(scriptName, args);
	
		// 2. prepare script
		String preparedCommand = prepareScript(scriptOut, args, cols);

		if (logger.isTraceEnabled())
		{
			logger.trace("Command executed on appliance " + preparedCommand);
		}
        
		// 3. execute script
		long startTime = System.currentTimeMillis();
		String output = null;
		try
		{
			output = exec(requestEnv, preparedCommand);
		}
		catch (Exception ex)
		{
			// output is always null here because exec threw before assignment, so this debug
			// branch never runs.
			if (logger.isDebugEnabled() && output != null && output.contains(ERROR_MARKER))
			{
				String errorMessage = extractOutput(output, ERROR_MARKER, END_MARKER);
				logger.debug("Exception : " + errorMessage);
			}

			// A null exception message would throw NullPointerException here instead of a
			// FetchletException.
			if (ex.getMessage().contains("Error: Timed out waiting"))
			{
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Target is unreachable. Please check if the target is up");
			}
			else if (ex.getMessage().contains("Error: Authentication failure occurred"))
			{
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Invalid credentials provided." + "Please check username/password and try again");
			}
			else
			{
				StringBuilder msgBuilder = new StringBuilder();
				// drop the executed command from the message
				int commandIdx = ex.getMessage().indexOf("Command:");
				// Text from "Command:" onward is cut off so the full prepared script is not
				// repeated in the alert message.
				msgBuilder.append(commandIdx >= 0 ? ex.getMessage().substring(0, commandIdx) : ex.getMessage());
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, msgBuilder.toString() + " while executing script " + scriptName + " with params"
						+ args);
			}
		}
		if (logger.isDebugEnabled())
		{
			logger.debug("Script: [" + scriptName + "] is executed in " + "duration(ms): " + (System.currentTimeMillis() - startTime));
		}

		// 4. extract output
		if (output.contains(ERROR_MARKER))
		{
			// Script-side errors caught by the prepared try/catch print the error marker and still
			// return normally, so they are detected here and turned into an alertable exception.
			String errorMessage = extractOutput(output, ERROR_MARKER, END_MARKER);
			StringBuilder sb = new StringBuilder();
			sb.append("Failed with ").append(errorMessage).append(" while executing script ").append(scriptName).append(" with params ").append(args);
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, sb.toString());
		}

		// Only the text between the start and end markers is kept and trimmed; output lacking
		// either marker makes substring throw.
		output = extractOutput(output, START_MARKER, END_MARKER);

		if (logger.isTraceEnabled())
		{
			logger.trace("Output of script executed on appliance " + output);
		}

		// 5. results generate
		AkcliResultGenerator resultGenerator = new AkcliResultGenerator(output, cols);
		return resultGenerator.generateResult();
	}

	private String extractOutput(String output, String startMarker, String endMarker)
	{
		// Uses the first occurrence of each marker; if the end marker appears before the start,
		// substring throws StringIndexOutOfBoundsException.
		return output.substring(output.indexOf(startMarker) + startMarker.length(), output.indexOf(endMarker)).trim();
	}

	private Column[] composeColumns(Column column, Column... columns)
	{
		Column[] cols;
		if (column == null)
		{
			// With a null first column the varargs array is returned itself, not a copy.
			cols = columns;
		}
		else
		{
			// Copies into an array one longer, shifts every element right by one, then puts the
			// first column at index 0; for columns [b, c] and column a the result is [a, b, c].
			cols = Arrays.copyOfRange(columns, 0, columns.length + 1);
			System.arraycopy(cols, 0, cols, 1, cols.length - 1);
			cols[0] = column;
		}
		return cols;
	}

	protected String exec(Properties requestEnv, String cmd) throws FetchletException
	{
		return Exec.exec(requestEnv, cmd);
	}

	protected String loadScript(String scriptName, Map<String, Object> args) throws FetchletException
	{
		return new ZfssaScriptLoader(scriptName, args).loadScript();
	}

	protected String prepareScript(String scriptOut, Map<String, Object> args, Column[] cols) throws FetchletException
	{
		return new ZfssaScriptPreparer().prepareCommandForExecution(scriptOut, args, cols);
	}

}

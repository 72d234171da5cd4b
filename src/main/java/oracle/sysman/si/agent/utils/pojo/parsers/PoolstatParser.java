package oracle.sysman.si.agent.utils.pojo.parsers;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

/**
 * This class encapsulates the parsing of the results of a poolstat command.
 * 
 */
public class PoolstatParser
{
	private static final String POOLSTAT_CMD = "/usr/bin/poolstat -p pool_default -r pset -o rset,size";
	private static final String DEFAULT_PSET_NAME = "pset_default";
	/**
	 * Field indexes are passed to MultiLineTokenizer.getField as they stand, so the name is read
	 * at index 1 and the size at index 2.
	 */
	private static final int PSET_NAME_INDEX = 1;
	private static final int PSET_SIZE_INDEX = 2;

	private final Properties requestEnv;

	public PoolstatParser(final Properties requestEnv)
	{
		this.requestEnv = requestEnv;
	}

	/**
	 * This method executes poolstat and parses the results to find the size of the default pset.
	 * 
	 * @return The number of CPUs in the default pset, or null if it could not be determined.
	 */
	public Integer parseNumberOfCPUsInDefaultPset()
	{
		// Stays null when the command fails or no line names the default pset.
		Integer result = null;
		String output = null;
		try
		{
			output = Exec.exec(requestEnv, POOLSTAT_CMD);
		}
		catch (FetchletException e)
		{
			return result;
		}
		//Parse the output
		MultiLineTokenizer tokenizer = new MultiLineTokenizer(output);
		while (tokenizer.hasNext())
		{
			MultiLineTokenizer.TokenizedLine dataLine = tokenizer.next();
			//Make sure we have at least two fields
			if (dataLine != null && dataLine.getNumberOfFields() > 1)
			{
				//Does it contain the default pset?
				String pset_name = dataLine.getField(PSET_NAME_INDEX);
				if (DEFAULT_PSET_NAME.equals( pset_name ))
				{
					// A non-numeric size field throws NumberFormatException out of this method
					// instead of returning null. Only the first matching line counts.
					result = Integer.parseInt(dataLine.getField(PSET_SIZE_INDEX));
					break;
				}
			}
		}
		return result;
	}
}

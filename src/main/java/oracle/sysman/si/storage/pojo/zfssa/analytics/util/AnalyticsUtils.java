package oracle.sysman.si.storage.pojo.zfssa.analytics.util;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helper methods for ZFSSA analytics.
 */
public final class AnalyticsUtils
{
	/**
	 * Default constructor
	 */
	private AnalyticsUtils()
	{
	}

	/**
	 * Get ready for all the integer parsing for the breakdown Records
	 * 
	 * @param bkdownElement
	 *            The integer to be converted to number
	 * @return the clean integer for bkdownElement which is accepted.
	 */
	public static int getReadingPerBreakDown(final String bkdownElement)
	{

		/*
		 * empty values and values containing "-" are read as 0
		 */

		if (null == bkdownElement || bkdownElement.trim().isEmpty() || bkdownElement.indexOf("-") != -1)
		{
			// Null, blank and any value containing "-" are read as 0, so a negative reading also
			// counts as 0.
			return 0;
		}
		else
		{
			// Surrounding whitespace is not trimmed here, so " 12" throws NumberFormatException.
			return Integer.parseInt(bkdownElement);
		}
	}

	/**
	 * Returns true when any dataset row's name equals the "name" entry of the map; map must hold
	 * "name", and the map is also passed to the script as its arguments.
	 */
	public static boolean isDataSetFound(Properties requestEnv, Map<String, Object> map) throws FetchletException
	{
		boolean isDataSetFound = false ;		
		Result scriptout = new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_analytics_dataset.js", map, (Column) Columns.createColumn("dateset"),
				Columns.from("ondisk", "name"));

		for (Result.Row row : scriptout)
		{			
			String dataset1 = row.getColumnValue("name");
			
			//checking the dataset name with the name coming from the user
			if (dataset1.equals(map.get("name").toString()))
			{
				isDataSetFound = true;
				break; 			
			}			
		}
		
		return isDataSetFound ;
	}
	
	/**
	 * Like isDataSetFound, but matches either the ".ops" or the ".bytes" dataset derived from the
	 * requested name, e.g. name "nic" matches "nic.ops" or "nic.bytes".
	 */
	public static boolean isDataSetFoundForNAS(Properties requestEnv, Map<String, Object> map) throws FetchletException
	{
		boolean isDataSetFound = false ;
		
		Result scriptout = new ZfssaScriptExecutor().executeScript(requestEnv, "fetch_analytics_dataset.js", map, (Column) Columns.createColumn("dateset"),
				Columns.from("ondisk", "name"));

		for (Result.Row row : scriptout)
		{			
			String dataset1 = row.getColumnValue("name");
			String ops = map.get("name")+".ops" ;
			String bytes = map.get("name")+".bytes" ;
			
			if (dataset1.equals(ops.toString()))
			{				
				isDataSetFound = true;
				break;
				
			}else if (dataset1.equals(bytes.toString()))
			{				
				isDataSetFound = true;
				break; 				
			}			
		}
		
		
		
		return isDataSetFound ;
	}
}

package oracle.sysman.emo.perf.bean.cnsmr;

/**
 * This class contains helper methods related to SQL tracing.
 * 
 */
public class SQLTraceEnableUtil
{
	/**
	 * Constructor.
	 */
	public SQLTraceEnableUtil()
	{
	}

	/**
	 * Determines whether or not a service row has been modified by the user.
	 * 
	 * @param	origEnableInfo	Previous information about a service.
	 * @param	newEnableInfo	Current information about a service.
	 * @return	<code>true</code> if the row has been modified;
	 * 			<code>false</code> otherwise.
	 */
	static public boolean isRowModified
						(
                        ServiceEnableInfo origEnableInfo,
                        ServiceEnableInfo newEnableInfo
						)
	{
		String origWaits =
			origEnableInfo.getWaits();
						
		String origBinds =
			origEnableInfo.getBinds();
						
		String origInstName =
			origEnableInfo.getInstanceName();
						
		String newWaits =
			newEnableInfo.getWaits();
						
		String newBinds =
			newEnableInfo.getBinds();
						
		String newInstName =
			newEnableInfo.getInstanceName();
						
		return
			equals
			(
			origWaits,
			origBinds,
			origInstName,
			newWaits,
			newBinds,
			newInstName
			);
	}
    
	/**
	 * Determines whether or not a module row has been modified by the user.
	 * 
	 * @param	origEnableInfo	Previous information about a module.
	 * @param	newEnableInfo	Current information about a module.
	 * @return	<code>true</code> if the row has been modified;
	 * 			<code>false</code> otherwise.
	 */
	static public boolean isRowModified
						(
                        SMEnableInfo origEnableInfo,
                        SMEnableInfo newEnableInfo
						)
	{
		String origWaits =
			origEnableInfo.getWaits();
						
		String origBinds =
			origEnableInfo.getBinds();
						
		String origInstName =
			origEnableInfo.getInstanceName();
						
		String newWaits =
			newEnableInfo.getWaits();
						
		String newBinds =
			newEnableInfo.getBinds();
						
		String newInstName =
			newEnableInfo.getInstanceName();
						
		return
			equals
			(
			origWaits,
			origBinds,
			origInstName,
			newWaits,
			newBinds,
			newInstName
			);
	}
	
	/**
	 * Same comparison as the service and module overloads. The instance name is trimmed and a null
	 * instance name counts as blank, while waits and binds are compared exactly.
	 */
	static public boolean isRowModified
						(
                        SMAEnableInfo origEnableInfo,
                        SMAEnableInfo newEnableInfo
						)
	{
		String origWaits =
			origEnableInfo.getWaits();
						
		String origBinds =
			origEnableInfo.getBinds();
						
		String origInstName =
			origEnableInfo.getInstanceName();
						
		String newWaits =
			newEnableInfo.getWaits();
						
		String newBinds =
			newEnableInfo.getBinds();
						
		String newInstName =
			newEnableInfo.getInstanceName();
						
		return
			equals
			(
			origWaits,
			origBinds,
			origInstName,
			newWaits,
			newBinds,
			newInstName
			);
	}

	/**
	 * Determines whether or not a client row has been modified by the user.
	 * 
	 * @param	origEnableInfo	Previous information about a client.
	 * @param	newEnableInfo	Current information about a client.
	 * @return	<code>true</code> if the row has been modified;
	 * 			<code>false</code> otherwise.
	 */
	static public boolean isRowModified
						(
                        ClientEnableInfo origEnableInfo,
                        ClientEnableInfo newEnableInfo
						)
	{
		String origWaits =
			origEnableInfo.getWaits();
						
		String origBinds =
			origEnableInfo.getBinds();
						
		String newWaits =
			newEnableInfo.getWaits();
						
		String newBinds =
			newEnableInfo.getBinds();
						
		// Clients carry no instance name, so both sides pass null. These normalize to "" and
		// always match, which leaves only waits and binds to decide the result.
		return
			equals
			(
			origWaits,
			origBinds,
			(String) null,
			newWaits,
			newBinds,
			(String) null
			);
	}

	/**
	 * Despite its name, this returns true when any field differs. It returns false only when all
	 * three pairs match, so a caller reads the result as "modified".
	 */
	protected static boolean equals
						(
						String origWaits,
						String origBinds,
						String origInstName,
						String newWaits,
						String newBinds,
						String newInstName
						)
	{
		// Null and blank instance names are treated alike, so null versus "  " is not a change.
		// Waits and binds get no such handling and throw NullPointerException if the original
		// value is null.
		if (origInstName == null)
			origInstName = "";
		else
			origInstName = origInstName.trim();
			
		if (newInstName == null)
			newInstName = "";
		else
			newInstName = newInstName.trim();
			
		// Waits and binds are compared exactly, with no trimming, so "TRUE" versus "TRUE " counts
		// as modified.
		return
			!(origWaits.equals(newWaits) &&
		 	origBinds.equals(newBinds) &&
		 	origInstName.equals(newInstName));
	}
}

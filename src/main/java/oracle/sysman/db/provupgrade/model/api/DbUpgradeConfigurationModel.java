package oracle.sysman.db.provupgrade.model.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provupgrade.model.beans.DatabaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerTargetBean;
import oracle.sysman.db.provupgrade.model.beans.LogModeDetailsBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;

/**
 * Contract for the configuration step of a database upgrade; every query method takes a
 * caller-owned repository connection and leaves closing it to the caller.
 */
public interface DbUpgradeConfigurationModel
{
	/**
	 * Gets the associated listeners for selected db
	 * @throws SQLException 
	 * @throws TargetException 
	 */
	public void getAssociatedListeners(Connection connection, List<DatabaseTargetBean> dbTargetList) throws SQLException, TargetException;

	/**
	 * @return int listener port.
	 * @throws TargetException 
	 */
	public int getUnusedPortForHost(String uniqueHostName) throws TargetException;

	/**
	 * Method to get the beans containing log mode details for the target names passed
	 */
	public List<LogModeDetailsBean> fetchLogModeList(Connection connection, String[] selectedDBTargetNames);

	/**
	 * Method to get the archive log mode flags of the selected database from runtime data
	 * @param selectedDbTargetName
	 * @param selectedDbHostName
	 */
	public Map<String, Boolean> getDBArcLogModeMapFromRuntimeData(String selectedDbTargetName, String selectedDbHostName);

	/**
	 * Method to fetch and return a list of ASM target names running on the passed list of HOST names
	 */
	public List<String> fetchAsmTargetList(Connection connection, String[] selectedDBNodeNames);

	/**
	 * Method to fetch and return a list of listeners for each of the passed DB HOST names
	 */
	public Map<String, List<ListenerTargetBean>> fetchListenerTargets(Connection connection, String[] selectedDBNodeNames);
}

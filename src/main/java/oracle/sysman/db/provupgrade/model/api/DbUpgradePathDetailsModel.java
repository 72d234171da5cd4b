/*
 * Declares repository lookups that resolve install locations for an upgrade: a clusterware base
 * for a node, base locations, Oracle homes per host, homes from getRACHomes, and mount points
 * shared by several hosts. Every method reads through a JDBC Connection the caller supplies and
 * throws SQLException outward, so opening and closing that connection stays with the caller.
 */
package oracle.sysman.db.provupgrade.model.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.model.beans.SharedMountPoint;

public interface DbUpgradePathDetailsModel
{
	public OracleHomeTargetBean getClusterwareBase(Connection connection, String symbolicNodeName) throws SQLException;

	public List<OracleHomeTargetBean> getBaseLocations(Connection connection, String symbolicHostName, List<String> matchingClusterHome)
			throws SQLException;

	/**
	 * Method to get the SI database Oracle Homes for the symbolic hostname
	 * @throws SQLException 
	 */
	public Map<String, List<OracleHomeTargetBean>> getSIOracleHomes(String symbolicHostName, List<String> sameHostTargetlist, Connection connection)
			throws SQLException;

	/**
	 * Like getSIOracleHomes, this takes the connection last, while the two methods above take it
	 * first, so argument order must be checked at each call.
	 */
	List<OracleHomeTargetBean> getRACHomes(String symbolicHostName, List<String> sameHostTargetlist, Connection connection) throws SQLException;

	/**
	 * The result is a Set, so the same mount point found on several host names appears once, by
	 * SharedMountPoint's equals and hashCode.
	 */
	Set<SharedMountPoint> getSharedMountPoints(String[] hostNamesArr, Connection emRepConn) throws SQLException;

}

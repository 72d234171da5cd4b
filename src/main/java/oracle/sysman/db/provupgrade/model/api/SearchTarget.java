package oracle.sysman.db.provupgrade.model.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.ClusterTargetBean;
import oracle.sysman.db.provupgrade.model.beans.SearchTargetCriteria;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Base interface responsible to get the list of targets.
 */
public interface SearchTarget
{
	/**
	 * Gets the cluster query filter.
	 * 
	 * @return cluster query filter.
	 */
	public SQLTargetFilter getClusterQueryFilter(OiiiVersion version, boolean upgrade);
	
	/**
	 * Gets GI database type query filter.
	 * 
	 * @return GI database type query filter.
	 */
	public SQLTargetFilter getGIDBQueryFilter(OiiiVersion version);
	
	/**
	 * Gets listener query filter.
	 * 
	 * @param hostName
	 * @param listeners
	 * @return listener query filter.
	 */
	public SQLTargetFilter getListenerQueryFilter(String hostName, String listeners);
	
	/** 
	 * Returns matched list of cluster targets. 
	 * 
	 * @param param search target criteria.
	 * @param connection Connection object.
	 *
	 * @return list of targets.
	 * @throws SQLException thrown for any database related exception.
	 */	
	public List<ClusterTargetBean> getClusterTargets(SearchTargetCriteria param, Connection connection)
		throws SQLException;

	/** 
	 * Returns matched list of BaseTargetBean. 
	 * 
	 * @param param search target criteria.
	 * @param connection Connection object.
	 *
	 * @return list of targets.
	 * @throws SQLException thrown for any database related exception.
	 */	
	public List<BaseTargetBean> getTargets(SearchTargetCriteria param, Connection connection)
		throws SQLException;
	
}

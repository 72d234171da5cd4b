/*
 * Looks up upgrade-path data from the repository by calling functions in the dbprov_upgrade
 * package, each of which returns a ref cursor in out parameter 1 that is read row by row into
 * beans or mount-point sets. Every method that reaches the database first calls checkConnection,
 * which throws on a null or closed connection, and closes the statement and cursor in a finally
 * block. getSIOracleHomes and getRACHomes share getDatabaseOracleHome and differ only in the flag
 * sent as its fourth parameter, while getClusterwareBase reuses getBaseLocations with target type
 * "cluster". Null or empty inputs skip the database call.
 */
package oracle.sysman.db.provupgrade.model.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.api.DbUpgradePathDetailsModel;
import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.model.beans.SharedMountPoint;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DbUpgradePathDetailsModelImpl implements DbUpgradePathDetailsModel {
	/**
	 * Parameter 1 is the cursor out parameter, 2 takes the comma-joined target names and 3 the
	 * target type.
	 */
	private static final String GET_BASE_LOCS="{ ? = call dbprov_upgrade.fetch_base_locs(?, ?)}";

	/**
	 * Parameters are the cursor out parameter, the version, the host name array and a
	 * "true"/"false" single-instance flag, in that order.
	 */
	private static final String GET_ORACLE_HOMES="{ ? = call dbprov_upgrade.fetch_oracle_home_list(?, ?, ?)}";

	/**
	 * Parameters are the cursor out parameter, the host array and the number of hosts.
	 */
	private static final String GET_SHARED_MOUNT_POINT="{ ? = call dbprov_upgrade.getSharedLocations(?, ?)}";

	/**
	 * Returns the mount points that are shared by all of the given hosts.
	 */
	@Override
	public Set<SharedMountPoint> getSharedMountPoints(String[] hosts, Connection conn) throws SQLException {
		// Maps each host name to the mount points reported for it, as input to the intersection
		// below.
		Map<String, Set<SharedMountPoint>> sharedLocMap=new HashMap<String,Set<SharedMountPoint>>();
		Set<SharedMountPoint> sharedMountPoints=new HashSet<SharedMountPoint>();
		if (hosts != null && hosts.length>0){

			OracleCallableStatement cStmt=null;
			ResultSet rs=null;
			// The connection is checked only when there are hosts, so null or empty hosts returns
			// an empty set without checking it.
			checkConnection(conn);
			try {


				cStmt = (OracleCallableStatement) conn.prepareCall(GET_SHARED_MOUNT_POINT);
				cStmt.registerOutParameter(1, OracleTypes.CURSOR);
				JDBCUtil.setArray(conn, cStmt, 2, "MGMT_MEDIUM_STRING_ARRAY", hosts);
				cStmt.setInt(3, hosts.length);
				cStmt.execute();
				rs = (ResultSet) cStmt.getObject(1);
				while (rs.next()) {
					String host=rs.getString("TARGET_NAME");
					String mountPoint=rs.getString("MOUNT_POINT");
					String resourceType=rs.getString("RESOURCE_TYPE");
					int sharedCount=rs.getInt("SHARED_COUNT");

					// Rows are grouped by TARGET_NAME, and the first row seen for a host creates
					// that host's set.
					if (!sharedLocMap.containsKey(host)){
						sharedLocMap.put(host, new HashSet<SharedMountPoint>());
					}
					SharedMountPoint smp=new SharedMountPoint();
					smp.setMountPoint(mountPoint);
					smp.setResourceType(resourceType);
					smp.setSharedCount(sharedCount);
					sharedLocMap.get(host).add(smp);
				}
			} finally {
				JDBCUtil.close(cStmt, rs);

			}
			// Intersects the per-host sets: the first host's set becomes the result and each later
			// set is applied with retainAll, so hosts A {m1, m2} and B {m2} give {m2}, matched by
			// SharedMountPoint equality. The first host's set in the map is the object modified,
			// and a host with no rows never enters the map, so it does not narrow the result.
			Iterator<String> hostIt=sharedLocMap.keySet().iterator();
			boolean first=true;
			while(hostIt.hasNext()){
				Set<SharedMountPoint> currSet=sharedLocMap.get(hostIt.next());
				if (first){
					sharedMountPoints=currSet;
					first=false;
				}else{
					sharedMountPoints.retainAll(currSet);
				}
			}
		}
		return sharedMountPoints;
	}

	/**
	 * Groups the single-instance homes by host name, so only hosts with at least one home become
	 * keys and no rows gives an empty map.
	 */
	@Override
	public Map<String, List<OracleHomeTargetBean>> getSIOracleHomes(String version, List<String> hostNames,Connection conn)
			throws SQLException {
		Map<String, List<OracleHomeTargetBean>> ohMap=new HashMap<String,List<OracleHomeTargetBean>>();
		List<OracleHomeTargetBean> ohList=getDatabaseOracleHome(version, hostNames, true, conn);
		Iterator<OracleHomeTargetBean> ohIt=ohList.iterator();
		while(ohIt.hasNext()){

			OracleHomeTargetBean oh=ohIt.next();
			String host=oh.getHostName();
			if(!ohMap.containsKey(host)){
				ohMap.put(host, new ArrayList<OracleHomeTargetBean>());
			}
			ohMap.get(host).add(oh);
		}

		return ohMap;
	}

	@Override
	public List<OracleHomeTargetBean> getRACHomes(String version, List<String> nodeList,Connection conn)
			throws SQLException {
		// A null or empty node list returns an empty list without touching the connection.
		List<OracleHomeTargetBean> ohList=new ArrayList<OracleHomeTargetBean>();
		if (nodeList != null && !nodeList.isEmpty()){
			ohList=getDatabaseOracleHome(version, nodeList, false,conn);
		}
		return ohList;
	}

	private List<OracleHomeTargetBean> getDatabaseOracleHome(String version, List<String> hosts, boolean isSidb,Connection conn)
			throws SQLException {
		OracleCallableStatement cStmt = null;
		List<OracleHomeTargetBean> homeTargetBeanList=new ArrayList<OracleHomeTargetBean>();
		ResultSet rs = null;
		// Runs before the input check, so a bad connection throws even when hosts or version are
		// empty; otherwise empty input returns an empty list.
		checkConnection(conn);
		if (hosts != null && !hosts.isEmpty() && !DbProvCommonUtil.isNullOrEmpty(version)) {
			try {


				cStmt = (OracleCallableStatement) conn.prepareCall(GET_ORACLE_HOMES);
				cStmt.registerOutParameter(1, OracleTypes.CURSOR);
				cStmt.setString(2, version);
				JDBCUtil.setArray(conn, cStmt, 3, "MGMT_MEDIUM_STRING_ARRAY", (String[])hosts.toArray(new String[hosts.size()]));
				// The boolean is sent as the text "true" or "false".
				cStmt.setString(4, isSidb+"");
				cStmt.execute();
				homeTargetBeanList=new ArrayList<OracleHomeTargetBean>();
				rs = (ResultSet) cStmt.getObject(1);
				while (rs.next()) {
					String homeloc=rs.getString("home_location");
					// The home location serves as both the target name and the Oracle home, with
					// the target type fixed to "oracle_home".
					OracleHomeTargetBean oracleHomeTargetBean=new OracleHomeTargetBean(homeloc, "oracle_home", rs.getString("host_name"));
					oracleHomeTargetBean.setOracleBase(rs.getString("oracle_base"));
					oracleHomeTargetBean.setOracleHome(homeloc);
					homeTargetBeanList.add(oracleHomeTargetBean);
				}
			} finally {
				JDBCUtil.close(cStmt, rs);

			}
		}
		return homeTargetBeanList;
	}

	@Override
	public OracleHomeTargetBean getClusterwareBase(Connection conn, String clusterName)
			throws SQLException {

		OracleHomeTargetBean oracleHomeTargetBean=null;
		checkConnection(conn);
		if (!DbProvCommonUtil.isNullOrEmpty(clusterName)) {
			// The comma-separated names become separate targets, e.g. "c1,c2" gives [c1, c2]; only
			// the first row is returned, and null when the name is empty or no rows come back.
			List<OracleHomeTargetBean> orHomeList = getBaseLocations(conn, "cluster",
					DbProvCommonUtil.explodeString(clusterName, ","));
			if (orHomeList != null && orHomeList.size() > 0) {
				oracleHomeTargetBean = orHomeList.get(0);
			}
		}
		return oracleHomeTargetBean;
	}

	/**
	 * Shared precondition that turns a null or closed connection into a SQLException before any
	 * statement is prepared.
	 */
	private void checkConnection(Connection conn) throws SQLException {
		if (conn ==null || conn.isClosed()){
			throw new SQLException("Connection object is either null or closed");
		}
	}

	@Override
	public List<OracleHomeTargetBean> getBaseLocations(Connection conn,
			String targetType, List<String> hasTargets) throws SQLException {
		final int HAS_LIST=2;
		final int TARGET_TYPE=3;
		final String SEP=",";
		CallableStatement cStmt = null;
		List<OracleHomeTargetBean> homeTargetBeanList=null;
		ResultSet rs = null;
		checkConnection(conn);
		// Returns null, not an empty list, when hasTargets is null or empty; otherwise returns a
		// list, which may be empty.
		if (hasTargets != null && !hasTargets.isEmpty()) {
			try {
				// The targets are joined with commas into one string, e.g. [a, b] becomes "a,b".
				String hasList= DbProvCommonUtil.implodeList(hasTargets,
						SEP);

				cStmt = conn.prepareCall(GET_BASE_LOCS);
				cStmt.registerOutParameter(1, OracleTypes.CURSOR);
				cStmt.setString(HAS_LIST, hasList);
				cStmt.setString(TARGET_TYPE, targetType);
				cStmt.execute();
				if (cStmt!=null)
				{
					rs = (ResultSet) cStmt.getObject(1);
					homeTargetBeanList=new ArrayList<OracleHomeTargetBean>();
					if (rs != null) {
						while (rs.next()) {
							OracleHomeTargetBean oracleHomeTargetBean = new OracleHomeTargetBean(
									rs.getString("target_name"),
									rs.getString("target_type"),
									rs.getString("host_name"));
							oracleHomeTargetBean.setOracleBase(rs
									.getString("oracle_base"));
							homeTargetBeanList.add(oracleHomeTargetBean);
						}
					}
				}
			} finally {
				JDBCUtil.close(cStmt, rs);
			}
		}
		return homeTargetBeanList;
	}

}

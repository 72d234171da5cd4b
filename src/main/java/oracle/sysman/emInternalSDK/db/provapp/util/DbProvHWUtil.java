package oracle.sysman.emInternalSDK.db.provapp.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.db.provapp.util.bean.HostNIC;
import oracle.sysman.emInternalSDK.db.provapp.util.bean.HostNetIntf;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DbProvHWUtil {

	private static String		GET_NIC_FOR_HOSTS		= "BEGIN ? := dbprov_hw_util.getNicForHosts( ? ); END;";
	private static String		GET_NIC_FOR_ALL_HOSTS	= "BEGIN ? := dbprov_hw_util.getNicForAllHosts(); END;";

	/**
	 * Reads the NICs of the given hosts (of all hosts when null), grouped by host name.
	 * 
	 * @param hosts
	 * @return map of host name to its NICs
	 * @throws SQLException
	 */
	public static Map<String, List<HostNIC>> getNicForHosts(String[] hosts) throws SQLException {

		Map<String, List<HostNIC>> hostNicMap = new HashMap<>();
		final Connection conn = getReposConnection();
		ResultSet rs = null;
		OracleCallableStatement cStmt = null;
		try {

			if ((hosts != null) && (hosts.length > 0)) {
				cStmt = (OracleCallableStatement) conn.prepareCall(GET_NIC_FOR_HOSTS);
				// Type code -10 is the Oracle cursor type, so the function result comes back as a
				// ResultSet.
				cStmt.registerOutParameter(1, -10);
				// Hosts go in as one SQL collection of the named type, not as separate binds.
				JDBCUtil.setArray(conn, cStmt, 2, "MGMT_MEDIUM_STRING_ARRAY", hosts);
			} else if (hosts == null) { // get information from all the
										// hosts...
				cStmt = (OracleCallableStatement) conn.prepareCall(GET_NIC_FOR_ALL_HOSTS);
				cStmt.registerOutParameter(1, -10);
			} else {
				// empty host list: nothing to look up
				return hostNicMap;
			}

			cStmt.execute();
			rs = (ResultSet) cStmt.getObject(1);

			while (rs.next()) {
				String hostName = rs.getString("host_name");
				String nicName = rs.getString("nic_name");
				String ip = rs.getString("inet_address");
				String mask = rs.getString("mask");
				String macAddress = rs.getString("mac_address");
				String hostAliaseString = rs.getString("host_aliases");

				final HostNetIntf hostNetInterface = new HostNetIntf(hostName, nicName, ip, mask, macAddress,
						hostAliaseString);
				// The first row for a host starts its list. Later rows add a NIC only when the
				// list has no equal HostNIC, so several rows for one MAC address share one NIC.
				if (!hostNicMap.containsKey(hostName)) {
					hostNicMap.put(hostName, new ArrayList<HostNIC>() {
						{
							add(new HostNIC(hostName, macAddress));
						}
					});
				} else {
					HostNIC newHostNIC = new HostNIC(hostName, macAddress);
					if (!hostNicMap.get(hostName).contains(newHostNIC)) {
						hostNicMap.get(hostName).add(newHostNIC);
					}
				}

				// attach the interface to the NIC with the same MAC address
				for (HostNIC hostNIC : hostNicMap.get(hostName)) {
					if (hostNIC.getMacAddr().equalsIgnoreCase(macAddress)) {
						hostNIC.addHostNetIntf(hostNetInterface);
						break;
					}
				}
			}
		} finally {
			// Frees the statement and cursor even on early return or exception. The connection
			// belongs to the execution context and is not closed here.
			JDBCUtil.close(cStmt, rs);
		}
		return hostNicMap;
	}

	/**
	 * Finds the interface of the NIC whose aliases contain the alias or its node name.
	 * 
	 * @param hostNIC
	 * @param hostAliase
	 * @return the matching interface, or null
	 */
	public static HostNetIntf getNetIntfByHostAliaseInNIC(HostNIC hostNIC, String hostAliase) {

		if ((hostNIC != null) && (hostNIC.getNetIntfs() != null)) {

			Set<String> aliases;
			for (HostNetIntf netIntf : hostNIC.getNetIntfs()) {
				aliases = netIntf.getHostAliases();
				// A short name also matches when the full name is given. For example,
				// "db1.example.com" matches aliases holding either it or "db1".
				if (aliases.contains(hostAliase) || aliases.contains(getNodeName(hostAliase))) {
					return netIntf;
				}
			}
		}

		return null;
	}

	/**
	 * Finds the first interface matching the alias in any of the NICs.
	 * 
	 * @param hostNICList
	 * @param hostAliase
	 * @return the matching interface, or null
	 */
	public static HostNetIntf getNetIntfByHostAliaseInNIC(List<HostNIC> hostNICList, String hostAliase) {

		if (hostNICList != null) {

			HostNetIntf netIntf;
			for (HostNIC hostNIC : hostNICList) {

				// List order decides the result: the first NIC with a match wins.
				netIntf = getNetIntfByHostAliaseInNIC(hostNIC, hostAliase);
				if (netIntf != null) {
					return netIntf;
				}
			}
		}

		return null;
	}

	/**
	 * Finds the first NIC that has an interface matching the alias.
	 * 
	 * @param hostNICList
	 * @param hostAliase
	 * @return the matching NIC, or null
	 */
	public static HostNIC getHostNICByHostAliase(List<HostNIC> hostNICList, String hostAliase) {

		if (hostNICList != null) {

			HostNetIntf netIntf;
			for (HostNIC hostNIC : hostNICList) {

				netIntf = getNetIntfByHostAliaseInNIC(hostNIC, hostAliase);
				if (netIntf != null) {
					return hostNIC;
				}
			}
		}

		return null;
	}

	private static Connection getReposConnection() throws SQLException {

		// The connection is borrowed from the current execution context, so callers must not close
		// it.
		return EMExecutionContext.getExecutionContext().getConnection();
	}

	/**
	 * Returns the part of the alias before the first dot.
	 * 
	 * @param hostAliase
	 * @return the node name
	 */
	public static String getNodeName(String hostAliase) {
		String node = hostAliase;
		if (node != null) {
			if (node.contains(".")) {
				// The argument to split is a regex, so the dot is escaped. For example,
				// "node1.dom.com" becomes "node1". A leading dot, as in ".x", gives an empty
				// string.
				node = node.split("\\.")[0];
			}
		}

		return node;
	}

}

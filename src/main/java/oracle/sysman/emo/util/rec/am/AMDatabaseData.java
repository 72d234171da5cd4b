package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

/**
 * Holds the database target found behind a Recovery Appliance target. Fields stay null when no row
 * matches or a query fails, so callers must check them.
 */
public class AMDatabaseData {

	/**
	 * Logger instance
	 */
	private static final EMLogger m_logger = new EMLogger("em.util.rec");
	
	/**
	 * SQL for fetching the database target data
	 */
	private static final String GET_DB_TARGET_DATA = "SELECT target_guid, " +
			"property_name, " +
			"property_value " +
			"FROM " +
			"mgmt$target_properties " +
			"WHERE " +
			"target_name = ? " +
			"and target_type = ? " +
			"and property_name='DBName'";  

	/**
	 * SQL to fetch the database target from the Recovery Appliance associative relationship
	 */
	private static final String GET_DB_FROM_ZDLRA_ASSOCIATION = "select\n" +
			"  b.target_name,\n" + // db name
			"  b.target_type\n" + // db target type
			"from\n" +
			"  gc$assoc_instances m,\n" +
			"  mgmt_targets a,\n" +
			"  mgmt$target_properties b\n" +
			"where\n" +
			"  a.target_name = (\n" +
			"      select\n" +
			"        b.target_name\n" + // database system target name
			"      from\n" +
			"        gc$assoc_instances m,\n" +
			"        mgmt_targets a,\n" +
			"        mgmt_targets b\n" +
			"      where\n" +
			"        a.target_name = ? and\n" + // <<ZDLRA target name>>
			"        a.target_type IN ('oracle_dblra', 'oracle_vra') and\n" +
			"        b.target_type = 'oracle_dbsys' and\n" +
			"        m.source_me_guid = a.target_guid and\n" +
			"        m.dest_me_guid = b.target_guid and\n" +
			"        m.assoc_type = 'relies_on_key_component') and\n" +
			"  a.target_type = 'oracle_dbsys' and\n" +
			"  m.source_me_guid = a.target_guid and\n" +
			"  m.dest_me_guid = b.target_guid and\n" +
			"  b.target_type IN ('oracle_database','rac_database') and\n" +
			"  m.assoc_type='internal_contains' and\n" +
			"  b.property_name='MetricScope' and\n" +
			"  b.property_value='DB'";
	
	/**
	 * Lists Recovery Appliance databases tied to an RMAN catalog; parameter 1 is the EM user and
	 * parameter 2 the catalog target GUID. Only rows with use_rcvcat='YES' are returned.
	 */
	public static final String GET_ZDLRA_TARGET_FROM_RCS = "select c.target_guid, z.target_name, z.target_type from mgmt_rcvcat_repos_e r, mgmt_rcvcat_config c," +
			" (select "	+
			"  b.target_name, "	+
			"  b.target_type, "	+
			"  b.target_guid "	+
			" from "	+
			"  gc$assoc_instances m, "	+
			"  mgmt_targets a, "	+
			"  mgmt$target_properties b "	+
			" where "	+
			"  a.target_name in ( " +
			"        select "	+
			"        b.target_name "	+
			"      from "	+
			"        gc$assoc_instances m, "	+
			"        mgmt_targets a, "	+
			"        mgmt_targets b "	+
			"      where "	+
			"        a.target_type IN ('oracle_dblra', 'oracle_vra') and "	+
			"        b.target_type = 'oracle_dbsys' and "	+
			"        m.source_me_guid = a.target_guid and "	+
			"        m.dest_me_guid = b.target_guid and "	+
			"        m.assoc_type = 'relies_on_key_component') and "	+
			"  a.target_type = 'oracle_dbsys' and "	+
			"  m.source_me_guid = a.target_guid and "	+
			"  m.dest_me_guid = b.target_guid and "	+
			"  b.target_type IN ('oracle_database','rac_database') and "	+
			"  m.assoc_type='internal_contains' and "	+
			"  b.property_name='MetricScope' and "	+
			"  b.property_value='DB')  z" +
			"    where r.em_user=? and r.use_rcvcat='YES' and" +
			"   c.target_guid=z.target_guid and" +
			"   r.rcvcat_guid=c.rcvcat_guid" +
			"   and r.target_guid= ?";  
	/**
	 * Target name
	 */
	private String m_targetName;
	
	/**
	 * Target type
	 */
	private String m_targetType;
	
	/**
	 * Target GUID
	 */
	private String m_targetGUID;

	/**
	 * Database name
	 */
	private String m_dbName;
	
	/**
	 * Given the Recovery Appliance target, fetch the database target
	 * @param repConn Repository connection
	 * @param amTargetName name of the ZDLRA target
	 */
	public void getAMDatabaseData(Connection repConn, String amTargetName) {
		//get the database target
		if ((repConn != null) && (amTargetName != null)) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			// SQL errors from both lookups are logged here and not rethrown, leaving whatever
			// fields had been set before the failure.
			try {
				//prepare statement and execute the SQL
				ps = repConn.prepareStatement(GET_DB_FROM_ZDLRA_ASSOCIATION);
				// The appliance name binds into the inner query, which resolves the appliance to
				// its database system through the 'relies_on_key_component' association.
				ps.setString(1, amTargetName);
				rs = ps.executeQuery();
				// Only the first database row is kept; any further databases in the system are
				// ignored.
				if (rs.next()) {
					setTargetName(rs.getString(1));
					setTargetType(rs.getString(2));
				}
				//get the database GUID and database name
				getDBTargetData(repConn, getTargetName(), getTargetType());
			}
			catch (SQLException sqle) {
				//lookup failures are logged
				m_logger.debug("AMDatabaseData:getAMDatabaseData() query failed: " + sqle);
			}
			finally {
				//close resources
				JDBCUtil.close(ps, rs);
			}
		}
		else {
			m_logger.debug("AMDatabaseData:getAMDatabaseData() null argument");
			return;
		}
	}

	/**
	 * Fetch the GUID and database name of the given target
	 * @param repConn repository connection
	 * @param targetname target name
	 * @param targetType target type
	 */
	private void getDBTargetData(Connection repConn, String targetname, String targetType) throws SQLException {
		//given the target name fetch its GUID
		if ((repConn != null) && (targetname != null) && (targetType != null)) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			// Exceptions propagate to the caller, which logs them; the finally block still
			// closes the statement and result set.
			try {
				//prepare statement and execute the SQL
				stmt = repConn.prepareStatement(GET_DB_TARGET_DATA);
				stmt.setString(1, targetname);
				stmt.setString(2, targetType);
				rs = stmt.executeQuery();
				// The query filters on property_name='DBName', so at most one row per target name
				// and type is expected.
				if (rs.next()) {
					setTargetGUID(rs.getString(1));
					m_logger.debug("AMDatabaseData:getDBTargetData() database GUID=" + getTargetGUID());
					String propName = rs.getString(2);
					// A row always carries 'DBName' here because of the WHERE clause; the check
					// also guards against a changed query.
					if (propName.equals("DBName")) {
						setDBName(rs.getString(3));
					}
				}
			}
			finally {
				//close resources
				EmoJDBCUtil.close(stmt, rs);
			}
		}
		else {
			// Reached when the first lookup found no row, since the target name and type are then
			// still null.
			m_logger.debug("AMDatabaseData:getDBTargetData() null argument");
			return;
		}
	}

	/**
	 * Default constructor
	 */
	public AMDatabaseData() {
	}

	/**
	 * Set the target name
	 * @param targetName target name
	 */
	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}
	
	/**
	 * Get the target name
	 * @return target name
	 */
	public String getTargetName() {
		return m_targetName;
	}

	/**
	 * Set the target type
	 * @param targetType target type
	 */
	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}
	
	/**
	 * Get the target type
	 * @return target type
	 */
	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * Set the GUID of the target
	 * @param targetGUID target GUID
	 */
	public void setTargetGUID(String targetGUID) {
		m_targetGUID = targetGUID;
	}

	/**
	 * Get the GUID of the target
	 * @return target GUID
	 */
	public String getTargetGUID() {
		return m_targetGUID;
	}

	/**
	 * Set the database name
	 * @param dbName database name
	 */
	public void setDBName(String dbName) {
		m_dbName = dbName;
	}

	/**
	 * Get the database name
	 * @return database name
	 */
	public String getDBName() {
		return m_dbName;
	}
}

/*
 * Creates GDS configuration targets in the repository for job procedures and runs their metric
 * collections. The job framework calls execute, which stores the execution context, repository
 * connection, procedure manager and execution data in fields that subclasses then use.
 * readParameters builds m_gdsInfo from the job variables, and callers fill in its catalog details
 * before addGdsTarget grants the monitoring role and registers the target. runOnDemandCollection
 * and runReposMetricCollection read m_collInfo, which this class never assigns. Messages go to the
 * job step's output or error writer through writeDebugMsg and writeErrMsg.
 */
package oracle.sysman.emo.gds;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.gds.rsc.GdsDPMsg;
import oracle.sysman.emo.gds.util.GdsUtil;

/**
 * convenient class for getting repository connection, writing messages, getting credentials, etc
 */

public  abstract class AbstractGdsDP implements Function
{

	/**
	 * Property names used both to filter properties of the catalog database target and to name
	 * properties on the new GDS target.
	 */
	public static final String TARGET_PROP_OH                       = "ORACLE_HOME";
	public static final String TARGET_PROP_MN                       = "MachineName";
	public static final String TARGET_PROP_SID                      = "SID";
	public static final String TARGET_PROP_PORT                     = "Port";
	public static final String TARGET_PROP_DBNAME                   = "DBName";
	public static final String TARGET_PROP_DBDOMAIN                 = "DBDomain";
	public static final String TARGET_PROP_SERVICE_NAME             = "ServiceName";
	public static final String TARGET_PROP_SCAN_NAME                = "scanName";
	public static final String TARGET_PROP_SCAN_PORT                = "scanPort";
	/**
	 * Key under which the monitoring credential is registered in the new target's monitoring
	 * credential map.
	 */
	public static final String GDS_CLOUD_MON_CREDS_SET_NAME         = "GdsMonCreds";

	/**
	 * Set by execute; logMsg does nothing while this or m_repConn is null.
	 */
	protected ExecutionContext m_execContext = null;
	/**
	 * Repository connection from the execution context; addGdsTarget commits on it.
	 */
	protected Connection m_repConn = null;
	protected static Logger s_log = Logger.getLogger("oracle.sysman.gds.AbstractGdsDP");
	protected ProcedureManager m_procManager;
	protected ExecutionData m_execData;
	/**
	 * Argument list as passed to execute, kept for subclasses.
	 */
	protected Object[] m_args = null;
	/**
	 * Created by readParameters and returned by getGdsInfo; methods that call getGdsInfo need
	 * readParameters to have run first.
	 */
	protected GdsInfo m_gdsInfo;
	/**
	 * Stays null until initCatalogDBConn succeeds.
	 */
	protected Connection m_catConn = null;
	
	protected ResourceBundle m_gdsRB = NLSUtil.getBundle(GdsDPMsg.class.getName(), null);
	/**
	 * Must be filled in by a subclass before either collection method runs, since both read its
	 * fields without a null check.
	 */
	public CollectionInfo m_collInfo;

	/**
	 * The monitoring user name is appended to this text because a grant cannot bind an identifier,
	 * which is why it first goes through toSimpleSqlName.
	 */
	private static String GRANT_GDS_MON_ROLE = "grant GDS_CATALOG_SELECT to ";

    /**
     * Metric and collection name pairs for the repository metrics; for performance, the collection
     * name is the shorter one.
     */
    public static final String GDS_SERVICE_STATUS_METRIC_COLL = "global_service_status_collection";
    public static final String GDS_SERVICE_STATUS_METRIC = "global_service_status";
    
    public static final String GDS_SERVICE_DIST_METRIC = "global_service_dist";
    public static final String GDS_SERVICE_DIST_METRIC_COLL = "global_service_dist_collection";
    public static final String GDS_SERVICE_PERF_METRIC = "global_service_performance_12c";
    public static final String GDS_SERVICE_PERF_METRIC_COLL = "global_service_performance";

	/**
	 * Each path returns null; the call exists to fill m_execContext, m_repConn, m_procManager and
	 * m_execData. It stops early when there is no connection or no manager, which leaves the later
	 * fields unset. A SQLException is logged and rethrown as a ProcedureException carrying the
	 * localized internal error text.
	 */
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException {
		
		m_execContext = execContext;
		m_args = arglist;
		
		try {
			m_repConn = m_execContext.getConnection();
			if (m_repConn == null)
				return null;
			
			s_log.fine("CreateGsmDP:execute()");
			
			m_procManager = ProcedureManagerFactory.instance(m_repConn).getManager();
			if (m_procManager == null)
				return null;
			
			m_execData = execContext.getExecutionData();
			if (m_execData != null)
				return null;
			
			return null;
		} catch (SQLException se) {
			s_log.severe("AbstractGDSDP: execute:  " + se.getMessage());
			throw new ProcedureException(m_gdsRB.getString("GDS_INTERNAL_ERROR"));
		}
	}

	/**
	 * Inner class, so each instance is tied to its enclosing procedure object. readParameters
	 * fills configName and the target fields, and the catalog details are filled elsewhere.
	 */
	protected class GdsInfo {
		
		/**
		 * connStr is parsed by getProtocol, and dbaCredRef opens the catalog connection; a null
		 * dbaCredRef makes addGdsTarget skip the role grant.
		 */
		public class CatalogInfo {
			public String targetName;
			public String targetType;
			public String systemTargetName;
			public String connStr;
			public EMCredentialReference dbaCredRef;
		};

		public GdsInfo() {
			catalogInfo = new CatalogInfo();
			gdsMonCredRef = null;
			gdsAdminCredRef = null;
		}
		
		public String configName;
		public String targetName;
		public String targetType;
		public EMCredentialReference gdsMonCredRef;
		public EMCredentialReference gdsAdminCredRef;		
		public GdsInfo.CatalogInfo catalogInfo;
	};
	
	/**
	 * Target and collection that runOnDemandCollection submits; runReposMetricCollection uses the
	 * target as the GDS side of the repository metrics.
	 */
	protected class CollectionInfo {
		public String targetName;
		public String targetType;
		public String collName;
		public String emdUrl;
		public boolean runReposMetrics = false;
	};
	
	/**
	 * Whitespace-only text also counts as empty, so "  " returns true.
	 */
	public static boolean isNullOrEmpty(String str) {
		return (str == null || "".equals(str.trim()));
	}

	/**
	 * Runs the collection given in m_collInfo on demand for its target.
	 */
	protected void runOnDemandCollection() throws Exception
	{
	    // The single collection name is wrapped in a one-element list because the utility takes a
	    // list of collection names.
	    GdsUtil.runOnDemandCollection(
	    		m_collInfo.targetName, 
	    		m_collInfo.targetType,
	            new ArrayList<String>(Arrays.asList(new String[] {m_collInfo.collName}))
	            );
	    s_log.info("GDS On-Demand Configuration loader complete");
	}

	/**
	 * Default is non-sharded; an override switches both the master-director lookup and the
	 * director target type to the sharded variants.
	 */
	protected boolean isShardedConfig () {
		return false;
	}
	
	/**
	 * Runs the global service performance collection on the master GSM and the
	 * repository metric collections for service distribution and status.
	 */
	protected void runReposMetricCollection() throws Exception {
		
		// If no master GSM is found, the performance collection is skipped and only the two
		// repository metrics run.
		String gsmTargetName = GdsUtil.getMasterGSM(m_repConn, m_collInfo.targetName, isShardedConfig());
		if (gsmTargetName != null && !gsmTargetName.trim().equals("")) {
			// The target type has to match what getMasterGSM looked up, so both follow
			// isShardedConfig.
			String gsmTargetType = isShardedConfig() ? "gds_shard_director" : "gds_gsm";
			if (s_log.isFineEnabled())
				s_log.fine("AbstractGdsDP.runReposMetricCollection: run global service performance metric for: " + 
								gsmTargetName +"/" +gsmTargetType+ "/" +GDS_SERVICE_PERF_METRIC_COLL);
			GdsUtil.runOnDemandCollection(gsmTargetName, gsmTargetType,
					new ArrayList<String>(Arrays.asList(new String[] {GDS_SERVICE_PERF_METRIC_COLL})));
		}
		
		if (s_log.isFineEnabled())
			s_log.fine("AbstractGdsDP.runReposMetricCollection: run service distribution metric for: " + 
							m_collInfo.targetName + "/" + m_collInfo.targetType + "/" + 
							GDS_SERVICE_STATUS_METRIC + "/" + GDS_SERVICE_STATUS_METRIC_COLL);
		// Service distribution runs first, then service status, both on the GDS target through the
		// repository connection.
		GdsUtil.runRepositoryMetricCollection(
    			m_collInfo.targetName, 
    			m_collInfo.targetType, 
    			GDS_SERVICE_DIST_METRIC, 
    			GDS_SERVICE_DIST_METRIC_COLL, 
    			m_repConn);

		if (s_log.isFineEnabled())
			s_log.fine("AbstractGdsDP.runReposMetricCollection: run service service  metric for: " + 
							m_collInfo.targetName + "/" + m_collInfo.targetType + "/" + 
							GDS_SERVICE_STATUS_METRIC+ "/" +GDS_SERVICE_STATUS_METRIC_COLL);

		GdsUtil.runRepositoryMetricCollection(
    			m_collInfo.targetName, 
    			m_collInfo.targetType, 
    			GDS_SERVICE_STATUS_METRIC, 
    			GDS_SERVICE_STATUS_METRIC_COLL, 
    			m_repConn);
		
	}
	
	
	
	/**
	 * Grant privileges to the monitoring user so
	 * that they can query catalog schema information
	 * Specifically this should be granting GDS_CATALOG_SELECT role
	 */
	private boolean grantPrivToMonUser(Connection repConn, GdsInfo gdsInfo) {

		//Grant privileges to monUser on the catalog database
		String monUser = null;
		
		// Each failure, including a null catalog connection or any exception, ends in a logged
		// message and false; the finally block closes the connection and statement on every path.
		Connection dbConn = null;
		PreparedStatement pstmt = null;
		try {
			// The user to grant to comes from the monitoring credential, while the connection
			// itself uses the catalog DBA credential.
			monUser = gdsInfo.gdsMonCredRef.getCredential().getTargetUsername();
			
			String tnsaddr = CredsUtil.getTNSAddr(repConn, gdsInfo.catalogInfo.targetName, gdsInfo.catalogInfo.targetType);
			ConnectionService connSrv = (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
			
			dbConn = connSrv.createConnection(CredsUtil.formDescriptor(tnsaddr),
					gdsInfo.catalogInfo.dbaCredRef.getCredential(), false, false);
			if (dbConn == null) {
				s_log.info("Cannot get catalog database connection to grant privileges to monitoring user: "+gdsInfo.targetName);
				return false;
			}
			
			// The name is checked on the catalog connection itself before it is joined into the
			// grant text.
			pstmt = dbConn.prepareStatement(GRANT_GDS_MON_ROLE + toSimpleSqlName(dbConn, monUser));
			pstmt.execute();
			return true;

		} catch (Exception e) {
			s_log.info("Exception while granting privileges to monitoring user: " + e.getMessage());
		} finally {
			JDBCUtil.close(dbConn, pstmt);
		}
		
		return false;
	}

	/**
	 * Verifies through DBMS_ASSERT that the given name is a simple SQL name
	 * and returns it for use as an identifier.
	 */
	private static String toSimpleSqlName(Connection conn, String name) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// DBMS_ASSERT.SIMPLE_SQL_NAME raises an error for input that is not a simple SQL name,
			// so a bad name ends here as a SQLException.
			stmt = conn.prepareStatement("SELECT sys.dbms_assert.simple_sql_name(?) FROM DUAL");
			stmt.setString(1, name);
			rs = stmt.executeQuery();
			// A query on DUAL returns one row; the missing-row case only guards against an empty
			// result.
			if (!rs.next())
				throw new SQLException("Invalid user name");
			// The value returned by the database is what gets joined into the SQL, not the
			// caller's string.
			return rs.getString(1);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
	
	/**
	 * Needs m_repConn and the catalog fields of m_gdsInfo. On failure the error is only logged, so
	 * callers must check m_catConn for null.
	 */
	protected void initCatalogDBConn() {
		
		GdsInfo gdsInfo = getGdsInfo();
		try {
			ConnectionService connSrv = (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
			String tnsaddr = CredsUtil.getTNSAddr(m_repConn, gdsInfo.catalogInfo.targetName, 
					gdsInfo.catalogInfo.targetType);
			m_catConn = connSrv.createConnection(CredsUtil.formDescriptor(tnsaddr),
					gdsInfo.catalogInfo.dbaCredRef.getCredential(), false, false);
		} catch (Exception e) {
			s_log.severe("Exception while getting catalog database connection: " + e.getMessage());
		}
		
	}
	
	protected GdsInfo getGdsInfo()
	{
		return m_gdsInfo;
	}
	
	/**
	 * Add the created catalog as a GDS target in the repository.
	 */
	protected void addGdsTarget() throws Exception{

		// Requires readParameters to have built m_gdsInfo and the catalog target fields to be
		// filled.
		GdsInfo gdsInfo = getGdsInfo();
		
		// A failed grant is logged but does not stop the target from being created.
		if (gdsInfo.catalogInfo.dbaCredRef != null) {
			if (!grantPrivToMonUser(m_repConn, gdsInfo)) {
				s_log.severe("Exception granting privileges to monitoring user for GDS target: " + gdsInfo.targetName);
			}
		}
		
		ManageableEntity dbTargetInst = 
				new ManageableEntity(gdsInfo.catalogInfo.targetType, gdsInfo.catalogInfo.targetName);
		
		//Retrieve properties for database target instance.
		EntityManager mgr = EntityManager.instance();
		// The catalog database properties are copied selectively; ORACLE_HOME is kept for every
		// type.
		TargetProperty[] props = mgr.getProperties(m_repConn, dbTargetInst);
		ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
		String dbName = "";
		String dbDomain = "";
		String clusterName = "";
		for (int i=0; i < props.length; i++) {
			TargetProperty property = props[i];
			String propertyName = property.getName();
			if (propertyName.equals(TARGET_PROP_OH)) {
				tgtProps.add(property);
			}
			
			// For a RAC catalog, ServiceName becomes the SID property and ClusterName is kept for
			// the SCAN lookup below, because host and port come from the cluster.
			if (gdsInfo.catalogInfo.targetType.equals("rac_database")) {
				if (propertyName.equals(TARGET_PROP_SERVICE_NAME))
					tgtProps.add(new TargetProperty(TARGET_PROP_SID, property.getValue()));
				else if (propertyName.equals("ClusterName"))
					clusterName = property.getValue();
			}
			
			//Add additional information for the database target.
			else if (gdsInfo.catalogInfo.targetType.equals("oracle_database")) {
								
				// A single-instance database keeps MachineName and Port as they are; its SID is
				// built from DBName and DBDomain after the loop.
				if (propertyName.equals(TARGET_PROP_MN) || propertyName.equals(TARGET_PROP_PORT)) {
					tgtProps.add(property);
				}
				else if (propertyName.equals(TARGET_PROP_DBNAME))
					dbName = property.getValue();
				else if (propertyName.equals(TARGET_PROP_DBDOMAIN))
					dbDomain = property.getValue();
										
			}
			
			//Add additional information for the pluggable database target.
			else if (gdsInfo.catalogInfo.targetType.equals("oracle_pdb")) {
								
				// A pluggable database is handled like a RAC one for SID, using its ServiceName,
				// but keeps its own MachineName and Port.
				if (propertyName.equals(TARGET_PROP_MN) || propertyName.equals(TARGET_PROP_PORT)) {
					tgtProps.add(property);
				}
				else if (propertyName.equals(TARGET_PROP_SERVICE_NAME))
					tgtProps.add(new TargetProperty(TARGET_PROP_SID,property.getValue()));
										
			}
		}
		
		// If the cluster target cannot be found, the method throws before any entity is created,
		// so nothing is committed.
		if (gdsInfo.catalogInfo.targetType.equals("rac_database")) {
			
			//Retrieve the cluster target name.
			String clusterTargetName = ClusterUtil.getClusterTargetName(m_repConn, clusterName);
			if (isNullOrEmpty(clusterTargetName))
			{
				s_log.warning("Cannot determine cluster target for cluster: " + clusterName);
				throw new ProcedureException(m_gdsRB.getString("GDS_INTERNAL_ERROR"));				
			}
	     
			//Retrieve cluster target properties.
			ManageableEntity clusterInst = new ManageableEntity("cluster", clusterTargetName);
			TargetProperty[] clusterProps = mgr.getProperties(m_repConn, clusterInst);
			
			for (int i=0; i < clusterProps.length; i++) {
				TargetProperty property = clusterProps[i];
				String propertyName = property.getName();
				
				//Fill properties with SCAN information to be added to the rac_database target.
				if (propertyName.equals(TARGET_PROP_SCAN_NAME))
					tgtProps.add(new TargetProperty(TARGET_PROP_MN, property.getValue()));
				else if (propertyName.equals(TARGET_PROP_SCAN_PORT))
					tgtProps.add(new TargetProperty(TARGET_PROP_PORT, property.getValue()));
			}
		}
		else if (gdsInfo.catalogInfo.targetType.equals("oracle_database")) {
			// With DBName "sales" and DBDomain "corp" the SID becomes "sales.corp"; with an empty
			// domain it stays "sales".
			StringBuilder serviceName = new StringBuilder(dbName);
			
			if (!isNullOrEmpty(dbDomain))
				serviceName.append(".").append(dbDomain);
			
			tgtProps.add(new TargetProperty(TARGET_PROP_SID, serviceName.toString()));
		}
		
		// monCred may be null; the monitoring credentials and the user properties below are
		// set only when it is present.
		EMCredential monCred = gdsInfo.gdsMonCredRef.getCredential();
		ManageableEntity[] gdsInst = new ManageableEntity[1];
		gdsInst[0] = new ManageableEntity(gdsInfo.targetType, gdsInfo.targetName);
		
		if (monCred != null) {
			HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
			credMap.put(GDS_CLOUD_MON_CREDS_SET_NAME, monCred);
			gdsInst[0].setMonitoringCredentials(credMap);
		}
		
		
		//Set properties of the GDS catalog target instance.
		tgtProps.add(new TargetProperty("catalogSystemName", gdsInfo.catalogInfo.systemTargetName));
		tgtProps.add(new TargetProperty("catalogDBTargetName", gdsInfo.catalogInfo.targetName));
		tgtProps.add(new TargetProperty("catalogDBTargetType", gdsInfo.catalogInfo.targetType));
		if (monCred != null) {
			// String.valueOf turns an absent attribute into the text "null" rather than leaving
			// the property out.
			tgtProps.add(new TargetProperty("UserName", String.valueOf(monCred.getAttributeValue("DBUserName"))));
			tgtProps.add(new TargetProperty("password", String.valueOf(monCred.getAttributeValue("DBPassword"))));
			tgtProps.add(new TargetProperty("Role", String.valueOf(monCred.getAttributeValue("DBRole"))));
		}
		// Protocol is taken from the catalog connect descriptor, with TCP as the fallback.
		tgtProps.add(new TargetProperty("Protocol", getProtocol(gdsInfo.catalogInfo.connStr)));
		
		//Create the GDS catalog instance.
        TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
        tgtProps.toArray(newTgtProps);
		gdsInst[0].setProperties(newTgtProps);
		// The GDS target is placed on the agent that monitors the catalog database; getEmdURL
		// returns null when that target is not in MGMT_TARGETS.
		gdsInst[0].setAgent(getEmdURL(gdsInfo.catalogInfo.targetName, gdsInfo.catalogInfo.targetType, m_repConn));
		mgr.createEntities(m_repConn, gdsInst);
		
		// The grant ran on its own catalog connection, so this commit covers only the repository
		// changes.
		m_repConn.commit();
	}
	
	/**
	 * Splits on the characters "(", ")" and "=", so "(ADDRESS=(PROTOCOL=tcp)(HOST=h)(PORT=1521))"
	 * yields ADDRESS, PROTOCOL, tcp and so on, and the token after PROTOCOL, "tcp", is returned
	 * with its case kept. Matching on the keyword ignores case.
	 */
	private String getProtocol(String descriptor) {
		
		StringTokenizer st = new StringTokenizer(descriptor, "()=");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.trim().equalsIgnoreCase("PROTOCOL"))
				return st.nextToken().trim();
		}
		
		return "TCP";
	}

	
	/**
	 * m_execData must already be set by execute, since updateCloudParameters reads the job
	 * variables from it.
	 */
	protected void readParameters() throws ProcedureException {
		
		m_gdsInfo = new GdsInfo();
		
		updateCloudParameters(m_gdsInfo);
	}
	
	/**
	 * Reads the CLOUD_NAME job variable and the first entry of the gdsCloud target list. When that
	 * list is null or empty, targetName and targetType stay null.
	 */
	protected void updateCloudParameters(GdsInfo gdsInfo) {
		// get GDS cloud name
		Variable<ScalarValue> nameVar = m_execData.getVariable("CLOUD_NAME");
		ScalarValue nameValue = nameVar.getValue();
		m_gdsInfo.configName = (String)nameValue.getActualValue();
		
		// get GDS cloud target
		List targetList = m_execData.getTargetList("gdsCloud").getValues();
		if (targetList != null && targetList.size() > 0) {
		    Target targetItem = (Target)targetList.get(0);
		    m_gdsInfo.targetName = targetItem.getName();
		    m_gdsInfo.targetType = targetItem.getType();
		}
	}
	
	/**
	 * Looks up the agent URL on this procedure's repository connection.
	 */
	public String getEmdURL(String targetName, String targetType) throws SQLException {
		return getEmdURL(targetName, targetType, m_repConn);
	}
	
	/**
	 * Returns the EMD url of the agent on which the target is running. Returns
	 * null if no such target is found. Throws SQL exception for any other
	 * errors.
	 * 
	 * @param repConn
	 * 
	 * @return String
	 * @throws SQLException
	 */
	public static String getEmdURL(String targetName, String targetType, Connection repConn)
			throws SQLException {
		
		// Only the first matching row is read; a missing target gives null, while SQL errors
		// propagate after the statement and result set are closed.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		final String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ?";

		String emd_url = null;
		try {
			stmt = repConn.prepareStatement(sql);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			if (rs.next())
				emd_url = rs.getString(1);

		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return emd_url;

	}

	/**
	 * Goes to the job step's error writer; an I/O or SQL failure is logged and never thrown to the
	 * caller.
	 */
	public void writeErrMsg (String errorMessage) {
		logMsg(errorMessage, true);
	}
	
	public void writeDebugMsg (String debugMessage) {
		logMsg(debugMessage, false);
	}
	
	/**
	 * A fresh writer is fetched for each message and flushed and closed in finally, so each call
	 * stands on its own. Writing is silently skipped before execute has set the context and
	 * connection, or when the message is null.
	 */
	private void logMsg(String message, boolean isErr) {
		Writer writer = null;
		
		if (m_execContext == null || m_repConn == null || message == null)
			return;
		
		try {
            if (isErr)
                writer = m_execContext.getErrorWriter(m_repConn);
            else
                writer = m_execContext.getOutputWriter(m_repConn);
            if (writer != null)
            	writer.write(message);
        } catch (IOException e) {
            s_log.severe("Error occured while logging data", e);
        } catch (SQLException e) {
            s_log.severe("Error occured while logging data", e);
        } finally {
            if (writer != null)
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    s_log.severe("Unable to close writer", e);
                }
        }
	}
}

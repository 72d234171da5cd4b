/*
 * Static helpers behind the GDS and sharded-database UI pages. They read configuration tables of a
 * catalog database in the gsmadmin_internal schema and look up discovered targets, properties and
 * associations in the repository, then merge both into data beans for regions, GSMs, shardspaces,
 * shardgroups and shards. Other helpers test database and host credentials, run Perl snippets on
 * remote hosts, trigger on-demand and repository metric collections, and work with the current JSF
 * context, the inter-page message bean and the localized message bundle. All static fields are
 * final constants or the logger, so nothing mutable is shared; each call takes a repository
 * connection from the security context or uses a catalog connection passed in. A typical fetch
 * reads rows over the catalog connection, then asks the repository for each row's target name and
 * marks the bean discovered when one is found.
 */
package oracle.sysman.ha.gds.ui.util;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.gds.util.GdsUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.ha.gds.ui.CatalogDataBean;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.MetricCollectionStatus;
import oracle.sysman.ha.gds.ui.RegionDataBean;
import oracle.sysman.ha.gds.ui.SDBDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.lcm.PrimaryShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.ShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardDataBean;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public class HaGdsUtil {
	
	private static final int DEFAULT_COLLECTION_TIMEOUT = 300;
	/**
	 * Name of the Perl helper script read from the OMS Perl directory; its text is embedded in the
	 * scripts built by checkFreePort and isOwnerOfOracleHome.
	 */
	private static final String CLONE_UTIL_10_2_PL="clone_util_10_2.pl";
	/**
	 * Perl require line placed ahead of the helper text in isOwnerOfOracleHome, so that script
	 * also loads clone_util.pl before it calls isOwnerOfOracleExecutable.
	 */
	private static final String REQ_CLONE_UTIL_PL="require \"db/dbclone/clone_util.pl\";\n";
	/**
	 * Shared logger; many lookups below log SQL failures through it and return an empty or default
	 * value instead of rethrowing.
	 */
	private static final Logger s_log		= Logger.getLogger(HaGdsUtil.class);
	/**
	 * The bundle is loaded on each call, with the current client locale.
	 */
	private static ResourceBundle getGdsRB() {
		return ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
	}
	/**
	 * EL expression read first by getOperation; updateIpmBeanParams writes the same 'operation'
	 * key into the bean's params.
	 */
	public static final String IPM_BEAN_OPERATION_PARAM = "#{sdk_ipmbean.params.operation}";

    /**
     * Whitespace-only strings count as empty, so "  " returns true, as do null and "".
     */
    public static boolean isNullOrEmpty(String val) {
        if ((val == null) || val.trim().equals(""))
        {
            return true;
        }
        return false;
    }

    /**
     * List overload: null or size zero is empty; a list holding only null elements is not.
     */
    public static boolean isNullOrEmpty(List<?> valList) {
        return valList == null || valList.isEmpty();
    }
    
    /**
     * Retrieves the saved credentials based on existing cred set or credentials
     * @param credGuid    -  Credential guid from existing credential set
     * @param targetName  -  Target name the credential reference is updated with
     * @param targetType  -  Target type used to look up the credential set
     * @param credSetName -  Name of the credential set
     * @return            -  EMCredentialReference for the existing credential set or 
     *                       User name password credentials
     * @throws EMCredentialException
     */
	public static EMCredentialReference getCredsReference(String credGuid,
			String targetName, String targetType, String credSetName)
			throws EMCredentialException {
		// Stays null unless a GUID is available, either passed in or resolved from the set name,
		// and targetName is non-null.
		EMCredentialReference credRef = null;
		EMCredsExtraInfo extrainfo;
		EMCredentialReferenceForCredSet ref;
		EMActivity activity;
		EMCredentialService cs = EMSecurityContext.getCredentialService();

		// When no GUID is given, one is obtained from a reference built from the credential set
		// name with an empty extra-info map and the default activity. A passed GUID always takes
		// precedence over the set name.
		if (credGuid == null && (targetType != null) && (credSetName != null)) {
			HashMap<String, String> map = new HashMap<String, String>();
			extrainfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
			activity = EMCredentialObjectFactory.createDefaultActivity();
			ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
					targetType, credSetName, extrainfo, activity);
			credGuid = ref.getReferenceGuid();
		}
		// The reference is fetched from the credential service by GUID and then bound to
		// targetName through HAUtil.updateCredRef.
		if (credGuid != null && targetName != null) {
			credRef = cs.getCredentialReference(credGuid);
			HAUtil.updateCredRef(credRef, targetName);
		}
		return credRef;
	}
	
	/**
	 * Validate user for having GSM's GDS permissions by checking GSMADMIN role in the database.
	 * 
     * @param  catDBName     Database Name
     * @param  catDBType     Database Type
     * @param  dbCred        EMCredential
	 * @return boolean       True for User in GSMADMIN role,false for Users' not
	 *                       having GSMADMIN role
	 * @throws Exception
	 */
	public static boolean checkValidRole(String catDBName, String catDBType, EMCredential dbCred, String targetName, String targetType) throws Exception {
		Connection dbConn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		try {
			// The first check runs with the caller's own credential, so user_role_privs reflects
			// that user's roles.
			dbConn = createTargetConnection(catDBName, catDBType, dbCred);
			if (dbConn == null || dbConn.isClosed()) {
				return false;
			}

			stmt = (OraclePreparedStatement)dbConn
					.prepareStatement("select count(1) from user_role_privs where granted_role='GSMADMIN_ROLE'");
			rs = (OracleResultSet)stmt.executeQuery();
			// count(1) always yields one row, so rs.next() is true whenever the query runs and the
			// count decides.
			if (rs.next() && rs.getInt(1) > 0) { //User has gsmadmin_role
				return true;
			}
			
			//Check if user has been granted admin permissions explicitly on the pool
			if (targetType.equals("gds_pool")) {
				Connection repConn = getRepConnection();
				EMCredential creds = EMSecurityContext.getCredentialService().
						getMonitoringCredential(repConn, catDBName, catDBType, "DBCredsMonitoring");
				dbConn = createTargetConnection(catDBName, catDBType, creds);
				if (dbConn == null || dbConn.isClosed()) {
					return false;
				}
				stmt = (OraclePreparedStatement)dbConn
					.prepareStatement("select count(1) from gsmadmin_internal.database_pool_admin where pool_name = ? and upper(user_name) = ?");
				// The pool is matched by its internal name looked up in the repository for
				// targetName, not by the target name itself.
				stmt.setString(1, GdsTargetService.getPoolInternalName(repConn, targetName));
				// The user is matched case-insensitively: the catalog's user names are compared upper-cased.
				stmt.setString(2, dbCred.getTargetUsername().toUpperCase(Locale.ROOT));
				rs = (OracleResultSet)stmt.executeQuery();
				return (rs.next() && rs.getInt(1) > 0);
			}

		} finally {
			JDBCUtil.close(dbConn, stmt, rs);
		}

		return false;
	}

    /**
     * Validate DB credentials for database.
     * 
     * @param target    Database target for which credentials are to be verified
     * @param targetType Target Type for the database
     * @param dbCred    Set of credentials for the database
     * @return boolean  return true for successful DB credentials, return false for
     *                  error in DB credentials
     * @throws EMCredentialException
     */
    public static boolean validateGDSDBCredentials(String target, String targetType,
            EMCredential dbCred) throws EMCredentialException {
        EMTestResult result    = null;
        TestDBCredentialHandler dbTestCred = new TestDBCredentialHandler();
		if (dbCred == null) {
			return false;
		}

        // Only these three database target types are tested, with a 'basic' test context; any
        // other type returns false without contacting the target. Exit code 0 is the only success.
        if (targetType.equals("oracle_database")
                || targetType.equals("rac_database") || targetType.equals("oracle_pdb")) {
            TestDBCredsContext testContext = new TestDBCredsContext("basic");
            result = dbTestCred.testCredential(target, targetType, dbCred,
                    testContext);
            if (result.getExitCode() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if DG replication is found in the repository of the catalog.
     */
    public static boolean isDGReplication(String targetName, String targetType, EMCredential dbCred) throws Exception {
        Connection dbConn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		
		try {
			// GdsTargetService opens the connection from the GDS credential and the repository
			// connection; a null or closed result is treated as "not DG" rather than as an error.
			dbConn = GdsTargetService.getConnectionFromGdsCred(dbCred,
					getRepConnection(), targetName, targetType);			
			if (dbConn == null || dbConn.isClosed()) {
                return false;
			}

			// replication_type 0 is the code treated as DG replication here;
			// updateGdsCatalogDetails maps the same code to DATA_GUARD. Any matching row makes the
			// result true.
			stmt = (OraclePreparedStatement) dbConn
					.prepareStatement("select count(1) from gsmadmin_internal.cloud where replication_type=0");
			rs = (OracleResultSet) stmt.executeQuery();
			if (rs.next()) {
				int count = rs.getInt(1);
				if (count > 0) {
                    return true;
                }
			}	
		} finally {
			JDBCUtil.close(dbConn, stmt, rs);
		}

        return false;
    }

    /**
     * Returns true if the given database is Catalog Database for an existing gds configuration.
     */
    public static boolean isCatalogDB(String targetName, String targetType, EMCredential dbCred) throws Exception {
        Connection dbConn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            dbConn = GdsTargetService.getConnectionFromGdsCred(dbCred,
                    getRepConnection(), targetName, targetType);
            if (dbConn == null || dbConn.isClosed()) {
                return false;
            }

            // Any row in the cloud table marks a catalog; an empty table or a missing connection
            // gives false, while SQL errors propagate.
            stmt = (OraclePreparedStatement) dbConn
                    .prepareStatement("select count(1) from gsmadmin_internal.cloud");
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs.next()) {
                int count = rs.getInt(1);
                if (count > 0) {
                    return true;
                }
            }
        } finally {
            JDBCUtil.close(dbConn, stmt, rs);
        }

        return false;
    }

    /**
     * Returns true if the given database is Catalog Database for a 12.2 GDS configuration.
     */
    public static boolean isSharded122Config(String targetName, String targetType, EMCredential dbCred) throws Exception {
        Connection dbConn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            dbConn = GdsTargetService.getConnectionFromGdsCred(dbCred, getRepConnection(), targetName, targetType);
            if (dbConn == null || dbConn.isClosed()) {
                return false;
            }

            //a sharding_type of 0 (NONE) is not a sharded configuration
            stmt = (OraclePreparedStatement) dbConn.prepareStatement("select sharding_type from gsmadmin_internal.cloud");
            rs = (OracleResultSet) stmt.executeQuery();
            // Only the first row is read; a null value counts as not sharded, and every value
            // other than "0" counts as sharded.
            if (rs.next()) {
                String shardingType = rs.getString(1);
                if (shardingType == null) {
                    return false;
                }
                return !shardingType.equals("0");
            }
        } finally {
            JDBCUtil.close(dbConn, stmt, rs);
        }

        return false;
    }
    
    /**
     * Validate host credentials for database.
     * 
     * @param targetName    Database target name
     * @param hostName Database Host name
     * @param hostCredRef    Set of credentials for the database
     * @return boolean  return true for successful host credentials, return false for
     *                  error in host credentials
     * @throws Exception
     */
    public static boolean validateHostCredential(String targetName, String targetType, 
            String hostName,  EMCredentialReference hostCredRef)
            throws Exception {
        EMTestResult result    = null;
        TestHostCredential hostTestCreds = new TestHostCredential();
		// A null reference, target name or type returns false; every other outcome is either true
		// or a GdsAdminException.
		if ((hostCredRef != null) && (targetName != null) && (targetType != null)) {
			try {
					EMCredential hostCred = null;
					// For a credential set, the target is bound first so that the set resolves to
					// that target's credential; a plain reference yields its credential directly.
					if (hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
						EMCredentialReferenceForCredSet hostCredSet = 
							(EMCredentialReferenceForCredSet) hostCredRef;
						hostCredSet.setTargetName(targetName, targetType);
						hostCred = hostCredSet.getCredential(targetName);
					}
					else {
						hostCred = hostCredRef.getCredential();
					}
					// The credential is tested against hostName as a 'host' target; a non-zero
					// exit code becomes an exception carrying the test's error text.
					result = hostTestCreds.testCredential(hostName, "host", hostCred);
					if(result.getExitCode() != 0)
					{
						throw new GdsAdminException(result.getError());
					}
					return true;
			} catch (Exception e) {
				// The catch also rewraps the GdsAdminException thrown just above, so callers get
				// only the message, never the original exception object.
				throw new GdsAdminException(e.getMessage());
			}
		}
		return false;
    }


	private static String getOMSPerlPath() {

		// Needs a current FacesContext, so it can only be called while a JSF request is being
		// handled; the servlet context is used to locate the Perl directory.
		FacesContext fc = FacesContext.getCurrentInstance();
		ServletContext servletContext = (ServletContext) fc.getExternalContext().getContext();
		return DBVerifyRemoteOp.getOMSPerlPath(servletContext, null);
	}
	public static String getGdsCloneUtilPerlScript() throws IOException {
		// Reads the helper script's text into memory; the path is joined with the platform file
		// separator, and read failures propagate as IOException.
		return DBVerifyRemoteOp.getFileContent(getOMSPerlPath()+System.getProperty("file.separator")+CLONE_UTIL_10_2_PL);
	}
    /**
     * Checks on the given host whether the port is free; the remote script
     * prints "true" if it is.
     * @param port
     * @param host
     * @param hostCredRef
     * @return true if port is free or no port is given
     * @throws GdsAdminException
     */
    public static boolean checkFreePort(String port, String host, EMCredentialReference hostCredRef) throws GdsAdminException {
        ArrayList msgs = null;
        StringBuilder sb = null;
        String output = null;
        String error = null;
        String []  args = null;
        try {
            Connection repConn = getRepConnection();
            sb = new StringBuilder(getGdsCloneUtilPerlScript());

            // An empty or whitespace-only port counts as free without the host being contacted.
            if (isNullOrEmpty(port)) {
                return true;
              }
            
            // pass the port as a quoted perl string so it cannot alter the script
            String quotedPort = port.replace("\\", "\\\\").replace("'", "\\'");
            // Appends a call to isPortFree with the quoted port, prints its result and exits 0.
            // For example, port 1521 becomes isPortFree('1521'), and a quote inside the value is
            // emitted as \' so that it stays inside the Perl string.
            sb.append("my $retVal = isPortFree('").append(quotedPort).append("');\n").append(
            "print \"$retVal\";\n").append(" exit 0;\n");

        	// args stays null, so nothing is passed on the script's command line; everything the
        	// script needs is inside its text.
        	msgs = GdsRemoteCtrl.runRemoteOperation(repConn, 
        			host, 
        			hostCredRef, 
        			sb.toString(), 
        			"host", 
        			args);

            // Index 3 holds the script's printed output and index 2 its error text; a non-empty
            // error wins over any output.
            output = (String) msgs.get(3);
            error = (String) msgs.get(2);
            if (!isNullOrEmpty(error)) {
                throw new GdsAdminException (error);
            }
            // Only the exact output "true" counts as free; "false", extra whitespace or an empty
            // output all return false.
            if (!output.equals("true"))
            	return false;
                            
        } catch (Exception e) {
            // Every failure, including the error thrown above, reaches the caller as a
            // GdsAdminException carrying only the message.
            throw new GdsAdminException (e.getMessage());
        } 
        return true;
    }

    /**
     * Gets connect string of the specified target and creates connection handle.
     * @param   targetName		Target for which to get the connection.
     * @param   targetType		Target Type.
     * @param   credential		Credential used to connect.
     * @return  Connection		Returns the connection to the target database.
     * @throws Exception
     */
	public static Connection createTargetConnection(String targetName, String targetType,
			EMCredential credential) throws Exception {
		String tnsaddr = null;
		// Any null argument yields null rather than an exception; callers check for null before
		// using the connection.
		if (targetName == null || targetType == null || credential == null) {
			return null;
		}
		// The connect descriptor for the target is read from the repository and normalised by
		// CredsUtil.formDescriptor before the connection is opened with the credential.
		tnsaddr = DBJobObject.getConnectDescriptor(targetName, targetType,
				getRepConnection());

		return DBJobObject.createConnection(CredsUtil.formDescriptor(tnsaddr),
				credential);
	}

    /**
     * Gets repository connection from the security context
     * @return
     */
    public static Connection getRepConnection() throws SQLException {
        // The security context is fetched first and its result discarded; the connection itself
        // comes from the static getConnection.
        EMSecurityContext.getSecurityContext();
        return EMSecurityContext.getConnection();
    }

    /**
     * Runs a single collection
     * @param collName
     * @throws Exception
     */
    public static void runCollection(String targetName, String targetType,
            String collName) throws Exception {
        // Wraps the single name in a mutable ArrayList, which is the type the list overload
        // requires.
        runCollection(targetName, targetType, new ArrayList<String>(Arrays.asList(new String[] { collName })));
    }

    /**
     * Fires a collection
     * @param collList
     * @throws Exception
     */
    public static void runCollection(String targetName, String targetType,
            ArrayList<String> collList) throws Exception {
        // Delegates to GdsUtil's on-demand collection; exceptions propagate to the caller.
        GdsUtil.runOnDemandCollection(targetName, targetType, collList);
    }

    /**
     * Adds a message to the facesContext
     * @param componentId
     * @param severity
     * @param errSummaryMsg
     * @param errMsgDesc
     */
    public static void addMessage(String componentId, FacesMessage.Severity severity,
            String errSummaryMsg, String errMsgDesc) {
        // The message is attached to componentId; under JSF rules, a null id makes it a global
        // message.
        FacesMessage fm = new FacesMessage();
        fm.setSeverity(severity);
        fm.setDetail(errMsgDesc);
        fm.setSummary(errSummaryMsg);
        FacesContext.getCurrentInstance().addMessage(componentId, fm);
    }

    /**
     * Gets the iterator binding for given name
     * @return
     */
    public static JUIteratorBinding getIteratorBinding(String bindingName) {
        // The name is resolved as a variable; the cast fails with ClassCastException if it
        // resolves to something other than an iterator binding.
        return (JUIteratorBinding) AdfUtil.resolveVariable(bindingName);
    }

	public static void refreshPage() {
		// Rebuilds the current view from its own view id and installs it, so the components are
		// recreated on render instead of keeping their previous state.
		FacesContext fc = FacesContext.getCurrentInstance();
		String refreshpage = fc.getViewRoot().getViewId();
		ViewHandler ViewH = fc.getApplication().getViewHandler();
		UIViewRoot UIV = ViewH.createView(fc, refreshpage);
		UIV.setViewId(refreshpage);
		fc.setViewRoot(UIV);
	}

    /**
     * Returns the target name of the current EM page context
     * @return
     */
    public static String getTargetNameFromEmPageContext() {
        // Reads only the name from the page context of the current request's EM context; no target
        // type is returned.
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        return pageContext.getName();
    }

    /**
     * Updates the IPM Bean
     * @param targetName
     * @param targetType
     * @param operation
     */
    public static void updateIpmBeanParams(String targetName, String targetType, String operation) {
        // Existing params are kept and only the keys 'target', 'type' and 'operation' are
        // overwritten; a missing map is replaced by a new one before being set back.
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        if (null == params) {
            params = new HashMap();
        }
        params.put("target", targetName);
        params.put("type", targetType);
        params.put("operation", operation);
        ipmBean.setParams(params);
    }

    /**
     * Gets name of cloud
     * @param targetName
     * @param targetType
     * @return
     */
    public static String getCloudTargetName(String targetName, String targetType)
            throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Starts as an empty string, so callers get "" both when no row matches and when the query
        // fails.
        String cloudTargetName = "";
        try {
            Connection repConn = getRepConnection();

            // Finds the target that contains the given target through an 'application_contains'
            // association; if several rows exist, only the first is used.
            stmt = repConn
                    .prepareStatement("SELECT s.target_name FROM GC_ASSOC_INSTANCES i, "
                            + "mgmt_targets s, mgmt_targets d WHERE i.source_me_guid = s.target_guid "
                            + "AND i.dest_me_guid = d.target_guid AND i.assoc_type= 'application_contains' "
                            + "AND d.target_name=? AND d.target_type=?");
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs.next()) {
                cloudTargetName = rs.getString(1);
            }
        } catch (SQLException e) {
            s_log.severe("Exception during getting Cloud TargetName: " + e);
            return cloudTargetName;
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return cloudTargetName;
    }

    /**
     * Run repository metric collection
     * @param targetName
     * @param targetType
     * @param metricName
     * @param collectionName
     * @throws SQLException
     */
    public static void repositoryMetricCollection(String targetName,
            String targetType, String metricName, String collectionName)
            throws SQLException {

        // Runs the collection on a repository connection taken from the security context; SQL
        // errors propagate.
        GdsUtil.runRepositoryMetricCollection(targetName, targetType, metricName, collectionName, getRepConnection());
    }

    /**
     * Function to get Gds Username from the credential
     * @param credRef
     * @return
     */
    
    public static String getGdsUserName(EMCredentialReference credRef) {
        // A null reference, a null credential and a failed credential lookup all yield null; the
        // failure is only logged, so callers cannot tell these cases apart.
        if (credRef == null) {
            return null;
        }
        try {
            EMCredential emc = credRef.getCredential();
            if (emc == null) {      
                return null;
            }
            return emc.getTargetUsername();
        } catch (EMCredentialException e) {
            s_log.severe("Cannot get Gds Username:", e.getMessage());
            return null;
        }
    }

    /**
     * Update the target name for the cred set
     * @param credRef
     * @param targetName
     */
    public static void updateCredRef(EMCredentialReference credRef,
            String targetName) throws EMCredentialException {
        // Only credential-set references carry a target name; other reference types are left
        // unchanged without error.
        if (credRef != null && credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) { 
        	EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
        	credRefSet.setTargetName(targetName);
        }
    }
    
    /**
     * Function to get Gds Password from the credential
     * @param credRef
     * @return
     */
    public static String getGdsPassword(EMCredentialReference credRef) {
    	// Reads the 'DBPassword' attribute; null when it is absent or empty.
    	return getAttributeValue(credRef, "DBPassword");
    }

    
   /**
    * Function to get Gds Role from the credential
    * @param credRef
    * @return
    */
    public static String getGdsRole(EMCredentialReference credRef) {
    	// Reads the 'DBRole' attribute; null when it is absent or empty.
    	return getAttributeValue(credRef, "DBRole");
    }

    /**
     * Function to get Gds Attribute value from the credential
     * @param credRef
     * @param name
     * @return
     */
    private static String getAttributeValue(EMCredentialReference credRef, String name) {
        if (credRef == null) {
            return null;
        }

        try {
            // Resolves the credential from the reference, then delegates to the credential
            // overload; lookup failures are logged and give null.
            EMCredential emc = credRef.getCredential();
            if (emc == null) {
                return null;
            }
            return getAttributeValue(emc, name);
        } catch (EMCredentialException e) {
            s_log.severe("Cannot get Gds Attribute ", e.getMessage());
            return null;
        }
    }

    /**
     * Function to get value of the attribute from the credential
     * @param emCred
     * @param name
     * @return
     */
    private static String getAttributeValue(EMCredential emCred, String name) {
        if (emCred == null) {
            return null;
        }

        try {
	        // A null or zero-length attribute value returns null, so empty attributes read the
	        // same as missing ones; otherwise the value is converted into a new String.
	        if(emCred.getAttributeValue(name) == null || 
	           emCred.getAttributeValue(name).length <= 0)
	        	return null;
            return new String(emCred.getAttributeValue(name));
        } catch (EMCredentialException e) {
            s_log.severe("Cannot get Gds Attribute Valuie: ", e.getMessage());
            return null;
        }
    }
    
    /**
     * utility to find a component on a tree by it's path
     * @param comPath - tree path
     * @return - UIComponent
     */
    public static UIComponent findComponent(String comPath) {
        // The search starts at the current view root and follows JSF's findComponent
        // search-expression rules; null when nothing matches.
        FacesContext facesCtx = FacesContext.getCurrentInstance();

        UIViewRoot root = facesCtx.getViewRoot();
        return root.findComponent(comPath);
    }
    
    /**
     * Thread subclass carrying one collection run; run() fires the collection and logs any failure
     * as a warning instead of propagating it.
     */
    public static class RefreshGdsMembership extends Thread {
        private String targetName;
        private String targetType;
        private String collName;
        
        /**
         * The no-argument constructor leaves all three fields null.
         */
        public RefreshGdsMembership () {
            
        }
        
        public RefreshGdsMembership (String targetName, String targetType, String collName) {
            this.targetName = targetName;
            this.targetType = targetType;
            this.collName = collName;
        }
        
        public void run() {
            try {
                runCollection(targetName, targetType, collName);
            } catch (Exception e) {
                s_log.warning("Exception refreshing Gds Membership: ", e);
            }
        }
    }
    
    /**
     * Refresh meta data in repository
     */
    
    public static void refreshGdsMembers(String targetName, String targetType) {
        // Sharded database targets use ha_shard_gds_summary; every other type, including null,
        // uses ha_gds_summary.
        String collName = (targetType != null && targetType.equals("gds_sharded_database")) ? "ha_shard_gds_summary" : "ha_gds_summary";
        Thread refreshGdsMembership = new RefreshGdsMembership(targetName, targetType, collName);
        // run() is invoked directly, so the collection executes on the calling thread and this
        // method returns only after it finishes.
        refreshGdsMembership.run();
    }

    public static void refreshConfiguration(String targetName, String targetType, String collName) {
        // Same pattern with a collection name chosen by the caller; it also runs on the calling
        // thread.
        Thread refreshGdsMembership = new RefreshGdsMembership(targetName, targetType, collName);
        refreshGdsMembership.run();
    }
    
	/**
	 * Given a host name, returns its IP address in text form, or null if the
	 * host cannot be resolved.
	 */
    public static String getIPAddr(String hostname) {
        
        if (hostname == null) {
            return null;
        }
        // Trims the name and lower-cases it with Locale.US so that locale-specific case rules
        // cannot alter it; " DBHOST1 " becomes "dbhost1" before resolution.
        hostname = hostname.trim().toLowerCase(Locale.US);
        
        try {
            // Returns the resolved address in textual form; an unknown host is logged and gives
            // null.
            return InetAddress.getByName(hostname).getHostAddress();
        } catch (java.net.UnknownHostException e) {
            s_log.warning("HaGdsUtil.getIPAddr: unknown host exception for " + hostname);
        }
        
        return null;
    }
    /**
     * Checks if a database is eligible to be added to the pool.
     * Return null for success, for example: if DB exists in another pool, the string returned will contain the Pool Name,
     * for a success case the string will be null.
     * @param repConn	Repository connection object.
     * @param params	Database name, optionally followed by catalog database target name and type.
     * @return
     */
	public static String isDBQualifiedForAdd(Connection repConn, String... params) {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
        // The bundle is loaded with the client locale, so both error messages below are localized.
        ResourceBundle gdsRB = ResourceBundle.getBundle(
				"oracle.sysman.ha.gds.ui.HaGdsUiMsg",
				NLSUtil.getClientLocale());
		try{
			// A missing or closed repository connection is logged and reported as qualified
			// (null).
			if(repConn == null || repConn.isClosed()){
			    s_log.warning("HaGdsUtil.isDBQualifiedForAdd: Repository connection is null or closed.");
				return null;
			}
			//Check if database exists in a GDS Pool
			pstmt = repConn.prepareStatement("select d.cm_target_name from db_ha_gds_db_ecm_v d, db_ha_gds_ecm_v g where d.CM_TARGET_NAME=g.CM_TARGET_NAME and database_name=?");
			if(params.length > 0) {
				pstmt.setString(1, params[0]);
			}
			rset = pstmt.executeQuery();
			if(rset.next()){
				String cmTargetName = rset.getString(1);
				// Message argument {0} is the name of the configuration target that already holds
				// the database.
				return MessageFormat
						.format(gdsRB
								.getString("DB_EXISTS_IN_ANOTHER_POOL_ERROR"),
								cmTargetName);
			}
		}catch(SQLException se){
		    // SQL failures are logged and the database is then reported as qualified.
		    s_log.warning("Cannot get DB Info from repository: " + se.getMessage());
			return null;
		}finally{
			JDBCUtil.close(pstmt, rset);
		}
		
        try {
            // The second check runs only when params[1] (catalog target name) and params[2]
            // (catalog target type) are both supplied; with one or two params the method returns
            // null here.
            if (params.length <= 2) {
                return null;
            }
            /*
             * Check if a pool of the given catalog database has a name that is also
             * used by another configuration target.
             */
            pstmt = repConn.prepareStatement("SELECT g1.cm_target_name FROM DB_HA_GDS_ECM_V g1 WHERE catalog_db_target_name = ? AND catalog_db_target_type = ? " +
            		"AND g1.cm_target_name in (SELECT g2.cm_target_name FROM DB_HA_GDS_ECM_V g2 WHERE g2.cm_target_guid != g1.cm_target_guid)");
            // A returned row names a pool of this catalog whose name is also used by another
            // configuration target; it is reported with the same message key.
            pstmt.setString(1, params[1]);
            pstmt.setString(2, params[2]);
    
            rset = pstmt.executeQuery();
            if (rset.next()) {
                String cmTargetName = rset.getString(1);
                return MessageFormat.format(gdsRB.getString("DB_EXISTS_IN_ANOTHER_POOL_ERROR"),cmTargetName);
            } 
        } catch (SQLException e) {
            s_log.warning("Cannot check if db exists in another pool: " + e.getMessage());
            return null;
        }finally {
            JDBCUtil.close(pstmt, rset);
        }
		return null;
	}
	
	public static String targetExists(Connection repConn, String query, String param1, String param2) {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try{
			// The query must take exactly two string binds; the first column of the first row is
			// returned, and null is returned when there is no row or the query fails.
			pstmt = repConn.prepareStatement(query);
			pstmt.setString(1, param1);
			pstmt.setString(2, param2);
			rset = pstmt.executeQuery();
			if(!rset.next())
				return null;
			String targetName = rset.getString(1);
			return targetName;
		}catch(SQLException se){
		    s_log.warning("Cannot get GDS Info from repository: " + se.getMessage());
			return null;
		}finally{
			JDBCUtil.close(pstmt, rset);
		}
	}
    public static boolean objectExistsInSDB(Connection repConn, String targetName, String targetType) {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try{
            // By default the sharded database view is searched by configuration target name; three
            // other types switch to their own views, and the type comparison ignores case.
            String sql = "select count(1) from DB_HA_SHARD_GDS_ECM_V where cm_target_name = ?";
            if (targetType.equalsIgnoreCase("gds_shard_director")) {
                sql = "select count(1) from DB_HA_GDS_SD_ECM_V where sd_target_name = ?";
            } else if (targetType.equalsIgnoreCase("gds_shardspace")) {
                sql = "select count(1) from DB_HA_GDS_SHARDSPACE_ECM_V where shardspace_target_name = ?";
            } else if(targetType.equalsIgnoreCase("gds_shardgroup")) {
                sql = "select count(1) from DB_HA_GDS_SHARDGROUP_ECM_V where shardgroup_target_name = ?";
            }
            
            pstmt = repConn.prepareStatement(sql);
            pstmt.setString(1, targetName);
            rset = pstmt.executeQuery();
            if(!rset.next())
                return false;
            // count(1) returns one row, so the count decides; any count above zero means the
            // object is known.
            int result  = rset.getInt(1);
            if(result <= 0)
                return false;
            return true;
        }catch(SQLException se){
            s_log.warning("Cannot get SDB Info from repository: " + se.getMessage());
            return false;
        }finally{
            JDBCUtil.close(pstmt, rset);
        }
    }
	/**
	 * True when the query returns any row at all, whatever its values, so a count query would
	 * always give true; the query must return no rows when the component is absent.
	 */
	public static boolean gdsCompExists(Connection dbConn, String query, String param1) {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try{
			pstmt = dbConn.prepareStatement(query);
			pstmt.setString(1, param1);
			rset = pstmt.executeQuery();
			if(!rset.next())
				return false;
			return true;
		}catch(SQLException se){
		    s_log.warning("Cannot get GDS Info from GDS repository: " + se.getMessage());
			return false;
		}finally{
			JDBCUtil.close(pstmt, rset);
		}
	}
    
    public static String getOperation() {
        // The inter-page message bean wins; the HTTP request parameter 'operation' is read only
        // when the bean has no value.
        String operation = (String)AdfUtil.evaluateExpression(IPM_BEAN_OPERATION_PARAM, String.class);
        if (isNullOrEmpty(operation)) {
           HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
           operation = request.getParameter("operation");
        }
        return operation;
    }

    public static boolean isOwnerOfOracleHome(String oracleHome, EMCredentialReference credRef,  String hostName) throws Exception{
    	// Loads the helper script text from the OMS Perl directory, joined with the platform file
    	// separator.
    	String clone_util_10_2_pl = DBVerifyRemoteOp.getFileContent(new StringBuffer(getOMSPerlPath()).append(System.getProperty("file.separator")).append(CLONE_UTIL_10_2_PL).toString());
    	// Get the PDP run-as user, falling back to the credential user name
    	String runAsUser = DBVerifyRemoteOp.getPDPRunAsUser(credRef);
    	// A null or blank run-as user falls back to the credential's user name.
    	runAsUser = (runAsUser == null || runAsUser.trim().equals("")) 
    		? DBVerifyRemoteOp.getUserName(credRef)
    			: runAsUser;
    	
        // The script requires clone_util.pl, includes the helper text, and then reads three values
        // from its command line.
        StringBuffer script = new StringBuffer(REQ_CLONE_UTIL_PL).append(clone_util_10_2_pl)
                                       .append("my $oracleHome = $ARGV[0];\n")
                                       .append("my $user = $ARGV[1];\n")
                                       .append("my $runAsUser = $ARGV[2];\n");
        // The run-as user is checked when it is non-empty, otherwise the host user; either way,
        // the result is printed for the caller to read.
        if (runAsUser != null && runAsUser.length() > 0)
              script = script.append("my $retVal .= isOwnerOfOracleExecutable($runAsUser, $oracleHome);\n");
        else
              script = script.append("my $retVal .= isOwnerOfOracleExecutable($user, $oracleHome);\n");
        script.append("print \"$retVal\";\n").append("exit 0;\n");
        String username = DBCloneUtil.getHostUserName(credRef);
        // The argument order matches $ARGV[0..2] read by the script: oracleHome, host user name,
        // run-as user.
        String[] arguments = new String[]{oracleHome,username,runAsUser};
        // ':::' is passed as the separator for the result parts; the returned list is then read by
        // index.
        ArrayList params = DBVerifyRemoteOp.runPerlScript(getRepConnection(),hostName, 
        		"host", 
        		credRef, 
        		script.toString(), arguments,":::", 
        		NLSUtil.getClientLocale());
        String exitVal = (String)params.get(0);
        String severity = (String)params.get(1);
        String errMsg   = (String)params.get(2); 
        // Any error text at index 2 returns false before the output is examined.
        if (errMsg.length() != 0) {
        	return false;
        }
        String isOwner = (String)params.get(3);
        // Output "NOK" or null means not owner; any other output, including an empty string, is
        // taken as ownership.
        if (isOwner == null || isOwner.equals("NOK")) {
        	return false;
        }
    	return true;
    }
    
    public static String getDefaultProcedureName(String prefix, String targetName) {
    	// The pattern yields a 12-digit timestamp: month, day, two-digit year, 24-hour hour,
    	// minute and second.
    	SimpleDateFormat formatter = new SimpleDateFormat("MMddyyHHmmss");
    	String dateString = formatter.format((new Date()));
    	// The prefix gets a trailing underscore unless it already ends with one, and a null or
    	// empty prefix adds nothing. For example, prefix "DEL" and target "sdb1" give "DEL_sdb1_"
    	// followed by the timestamp; with no target name the result is "DEL_" plus the timestamp.
    	if (prefix == null || prefix.length() == 0) {
    		prefix ="";
    	} else if (!prefix.endsWith("_")) {
    		prefix += "_";
    	}
    	StringBuffer buf = new StringBuffer(prefix);
    	if (!HaGdsUtil.isNullOrEmpty(targetName)) {
    		buf.append(targetName).append("_");
    	}
    	buf.append(dateString);
    	return buf.toString();
    }
    
    public static String getSPFile(Connection conn) throws SQLException {
    	if  (conn == null) {
    		return null;
    	}
    	// The parameter name is compared upper-cased, so its case in v$parameter does not matter;
    	// null when no row comes back, while SQL errors propagate.
    	String sqlString = "SELECT value FROM v$parameter WHERE UPPER(name) = 'SPFILE'";
    	PreparedStatement stmt = null;
    	ResultSet result = null;
    	String spFile = null;
    	try {
    		stmt = conn.prepareStatement (sqlString);
    		if  (stmt != null)
    		{
    			result = stmt.executeQuery();
    		
    			if  (result != null && result.next())
    			{
    				spFile = result.getString(1);
    			}  
    		}
    	} finally {
    		JDBCUtil.close(stmt, result);
    	}
    	return spFile;
	}
    
    public static EMCredentialReference saveCredentials(OracleConnection repConn,
    		EMCredsSegmentBean credBean) throws CredentialException, EMCredentialException, SQLException {
		// Returns null for a null bean or a missing or closed connection; otherwise the bean's
		// reference is returned whether or not it was saved.
		if (credBean == null || repConn == null || repConn.isClosed()) {
			return null;
		}
		
		EMCredentialService credSvc = EMSecurityContext.getCredentialService();
		EMCredentialReference credRef = null;
		credRef = credBean.getCredentialReference();
		// Only a reference without a GUID is saved, so a reference that already has one is not
		// saved again.
		if (credRef.getReferenceGuid() == null) {
			credSvc.saveCredentialReference(repConn, credRef);
		}
		return credRef;
	}
    
    public static void saveCredentials(OracleConnection repConn,
    		EMCredentialReference credRef) throws CredentialException, EMCredentialException, SQLException {
		// Same rule as the bean overload, without a return value; null inputs or a closed
		// connection do nothing.
		if (credRef == null|| (repConn == null) || repConn.isClosed()) {
			return ;
		}
		EMCredentialService credSvc = EMSecurityContext.getCredentialService();
		if (credRef.getReferenceGuid() == null) {
			credSvc.saveCredentialReference(repConn, credRef);
		}
	}
    
	public static ArrayList<RegionDataBean> fetchRegionList(Connection dbConn)
			throws Exception {
		ArrayList<RegionDataBean> regionList = new ArrayList<RegionDataBean>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// A missing connection gives an empty list rather than null; SQL errors propagate.
		if(dbConn == null || dbConn.isClosed()){
			return regionList;
		}
		try{
		  // The left join keeps regions that have no buddy, whose buddy comes back null; rows are
		  // ordered by name.
		  stmt = dbConn
					.prepareStatement("select r1.name, r2.name as buddy from gsmadmin_internal.region r1 left join gsmadmin_internal.region r2 on r1.buddy_region = r2.num order by name");
			rs = stmt.executeQuery();
			while (rs != null && rs.next()) {
				RegionDataBean regInfo = new RegionDataBean();
				regInfo.setName(rs.getString("NAME"));
				regInfo.setBuddyRegion(rs.getString("BUDDY"));
				regionList.add(regInfo);
			}
	
			return regionList;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
	public static ArrayList<GsmDataBean> fetchGsmList(Connection dbConn, Connection repConn) throws Exception {
	   // Defaults to the sharded case, so every row gets type gds_shard_director.
	   return fetchGsmList(dbConn, repConn, true);
	}
	public static ArrayList<GsmDataBean> fetchGsmList(Connection dbConn, Connection repConn, boolean shardedConfig) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<GsmDataBean> gsmList = new ArrayList<GsmDataBean>();
		try{
			if(dbConn == null || dbConn.isClosed()){
				return gsmList;
			}
	
			stmt = dbConn
					.prepareStatement("select g.name, g.oracle_home, g.hostname, r.name as region from gsmadmin_internal.gsm g left join gsmadmin_internal.region r on g.region_num=r.num order by name");
			rs = stmt.executeQuery();
			
			GsmDataBean gsmInfo;
			// A single type applies to every row: gds_shard_director when sharded, gds_gsm
			// otherwise.
			String targetType = shardedConfig ? "gds_shard_director" : "gds_gsm";
		    gsmList = new ArrayList<GsmDataBean>();
			while(rs != null && rs.next()){
				gsmInfo = new GsmDataBean();
				gsmInfo.setName(rs.getString("NAME"));
				gsmInfo.setHost(rs.getString("HOSTNAME"));
				gsmInfo.setOracleHome(rs.getString("ORACLE_HOME"));
				gsmInfo.setRegion(rs.getString("REGION"));
				gsmInfo.setTargetType(targetType);
				
				// Check if discovered, set target name, target type, host etc.
				String targetName = "";
				// Each row costs one repository lookup; a lookup failure is logged and the row is
				// kept as undiscovered.
				try{
					targetName = GdsTargetService.getGsmTargetName(getRepConnection(), gsmInfo);
				} catch (SQLException se){
					s_log.warning("Cannot get GSM Target Name: ", se.getMessage());
				}
				// When the row is discovered, the host read from the catalog is replaced by the
				// host target name from the repository, if one is found.
				if(!HaGdsUtil.isNullOrEmpty(targetName)){
					gsmInfo.setDiscovered(true);
					gsmInfo.setTargetName(targetName);
					//update GSM host from the host target in the repository
					updateGSMHost(gsmInfo, repConn);
				}
				// This runs after the host update, so for discovered rows it sees the repository
				// host.
				gsmInfo.setDiscoveredHost(GdsTargetService.isGSMOnDiscoveredHost(gsmInfo));
				gsmList.add(gsmInfo);
			}
	
			return gsmList;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
	
	public static void updateGSMHost(GsmDataBean dataBean, Connection repConn) {
		// repConn is cast to OracleConnection for the lookup; a null or empty host target name
		// leaves the existing host unchanged.
		String hostTargetName = GdsTargetService.getGSMHostTarget((OracleConnection)repConn,
									dataBean.getTargetName(), dataBean.getTargetType());
		if(!isNullOrEmpty(hostTargetName)){
			dataBean.setHost(hostTargetName);
		}
	}
	
	public static SDBDataBean fetchSDBDetails(Connection dbConn) throws Exception{
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// A missing connection returns this empty bean, while a connection with no sharded pool
		// returns null at the end; callers must handle both.
		SDBDataBean sdbInfo = new SDBDataBean();
		
		try{
			if(dbConn == null || dbConn.isClosed()){
				return sdbInfo;
			}
	
			stmt = dbConn
					.prepareStatement("select name, pool_type from GSMADMIN_INTERNAL.DATABASE_POOL");
			
			rs = stmt.executeQuery();
			
			// Pools are scanned in query order and each one overwrites the bean; the first pool
			// with pool_type "1" is returned at once, marked SHARDED. For example, rows ('p1','0')
			// and ('p2','1') return name p2 with SHARDED.
			while(rs != null && rs.next()){
				sdbInfo.setName(rs.getString("NAME"));
				String poolType = rs.getString("POOL_TYPE");
				sdbInfo.setPoolType(poolType.equals("1")?"SHARDED":"GDS");
				if(poolType.equals("1")){
				  return sdbInfo;
				}
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return null;
	}
	
	public static ArrayList<ShardspaceDataBean> fetchShardspaceList(Connection dbConn, String gdsTargetName)
			throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<ShardspaceDataBean> ssList = new ArrayList<ShardspaceDataBean>();

		try{
			if(dbConn == null || dbConn.isClosed()){
				return ssList;
			}
	
			stmt = dbConn
					.prepareStatement("select name, chunks, chunks_created, protection_mode, database_pool, status, shardspace_id from gsmadmin_internal.shard_space order by name");
			rs = stmt.executeQuery();
			
			while(rs != null && rs.next()){
				ShardspaceDataBean ssInfo = new ShardspaceDataBean();
				
				ssInfo.setName(rs.getString("NAME"));
				ssInfo.setChunks(rs.getString("CHUNKS"));
				ssInfo.setChunksCreated(rs.getString("CHUNKS_CREATED"));
				ssInfo.setStatus(rs.getString("STATUS"));
				ssInfo.setShardspaceId(rs.getString("SHARDSPACE_ID"));

				// Codes 0, 1 and 2 map to the three mode names; any other value leaves the mode
				// unset.
				String protectionMode = rs.getString("PROTECTION_MODE");
				if(protectionMode.equals("0")){
					ssInfo.setProtectionMode("MAXPROTECTION");
				}else if(protectionMode.equals("1")){
					ssInfo.setProtectionMode("MAXAVAILABILITY");
				}else if(protectionMode.equals("2")){
					ssInfo.setProtectionMode("MAXPERFORMANCE");
				}
				
				// The database_pool column is stored as the sharded database name.
				ssInfo.setShardedDBName(rs.getString("DATABASE_POOL"));

		        String targetName = "";
		        // The target name is looked up per row; an SQL failure is logged and the row is
		        // left undiscovered.
		        try{
		        	targetName = GdsTargetService.getShardSpaceTargetName(getRepConnection(), 
		        														  ssInfo, gdsTargetName);
		        } catch (SQLException se){
		        	s_log.warning("Cannot get Shardspace Target Name: ", se.getMessage());
		        }
		        if(!HaGdsUtil.isNullOrEmpty(targetName)){
		        	ssInfo.setDiscovered(true);
		        	ssInfo.setTargetName(targetName);
		        }

		       ssList.add(ssInfo);
			}
	
			return ssList;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
	
	public static ArrayList<ShardgroupDataBean> fetchShardgroupList(Connection dbConn, String gdsTargetName)
			throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<ShardgroupDataBean> sgList = new ArrayList<ShardgroupDataBean>();

		try{
			if(dbConn == null || dbConn.isClosed()){
				return sgList;
			}
	
			// Inner joins drop shardgroups whose shardspace or region row is missing; rows are
			// ordered by shardspace name.
			stmt = dbConn
					.prepareStatement("select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.deploy_as, g.status from gsmadmin_internal.shard_group g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num order by s.name");
			rs = stmt.executeQuery();
			
			while(rs != null && rs.next()){
				ShardgroupDataBean sgInfo = new ShardgroupDataBean();
				
				sgInfo.setName(rs.getString("NAME"));
				sgInfo.setShardspace(rs.getString("SHARDSPACE_NAME"));
				sgInfo.setRegion(rs.getString("REGION_NAME"));
				
				// deploy_as is read as text; "0", "1" and "2" map to PRIMARY, STANDBY and
				// ACTIVE_STANDBY, and other values leave it unset.
				String deployAs = rs.getString("DEPLOY_AS");
				if(deployAs.equals("0")){
					sgInfo.setDeployAs("PRIMARY");
				}else if(deployAs.equals("1")){
					sgInfo.setDeployAs("STANDBY");
				}else if(deployAs.equals("2")){
					sgInfo.setDeployAs("ACTIVE_STANDBY");
				}

		        String targetName = "";
		        try{
		        	targetName = GdsTargetService.getShardgroupTargetName(getRepConnection(), 
		        														  sgInfo, gdsTargetName);
		        } catch (SQLException se){
		        	s_log.warning("Cannot get Shardgroup Target Name: ", se.getMessage());
		        }
		        if(!HaGdsUtil.isNullOrEmpty(targetName)){
		        	sgInfo.setDiscovered(true);
		        	sgInfo.setTargetName(targetName);
		        }
		        
		       sgList.add(sgInfo);
			}
	
			return sgList;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}    
	
	public static Object[] appendValuesToArray(Object[] objArray, Object obj) {
		
		// Copies into a new list so the input array is left unchanged; the result is a new
		// Object[] one element longer, so [a, b] plus c gives [a, b, c].
		ArrayList<Object> temp = new ArrayList<Object>(Arrays.asList(objArray));
		temp.add(obj);

		return temp.toArray();
	}
	
	public static void updateGdsCatalogDetails(Connection dbConn, ShardGdsDataBean dataBean) throws Exception{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try{
			if(dbConn == null || dbConn.isClosed()){
				return;
			}
	
			stmt = dbConn
					.prepareStatement("select c.name, c.sharding_type, c.replication_type, c.protection_mode, c.autovncr from gsmadmin_internal.cloud c");
			rs = stmt.executeQuery();
			
			// Only the first cloud row is used; when there is no row, the bean is left untouched.
			if(rs != null && rs.next()){
				CatalogDataBean catBean = dataBean.getCatalogDataBean();
				
				// Any readable cloud row marks the catalog bean as DB122.
				catBean.setDB122(true);
				
				// set Cloud Name in Catalog DBBean
				String name = rs.getString("NAME");
				dataBean.getCatalogDataBean().setCloudName(name);
				
				// Sharding codes 0 to 3 map to NONE, SYSTEM, USER and COMPOSITE;
				// isSharded122Config treats every code except 0 as sharded.
				String shardingType = rs.getString("SHARDING_TYPE");
				if(shardingType.equals("0")){
					dataBean.setShardingType("NONE");
				}else if(shardingType.equals("1")){
					dataBean.setShardingType("SYSTEM");
				}else if(shardingType.equals("2")){
					dataBean.setShardingType("USER");
				}else if(shardingType.equals("3")){
					dataBean.setShardingType("COMPOSITE");
				}

				// Replication code 0 is DATA_GUARD and 1 is OGG; other codes leave the field
				// unset.
				String replicationType = rs.getString("REPLICATION_TYPE");
				if(replicationType.equals("0")){
					dataBean.setReplicationType("DATA_GUARD");
				}else if(replicationType.equals("1")){
					dataBean.setReplicationType("OGG");
				}

				String protectionMode = rs.getString("PROTECTION_MODE");
				if(protectionMode.equals("0")){
					dataBean.setProtectionMode("MAXPROTECTION");
				}else if(protectionMode.equals("1")){
					dataBean.setProtectionMode("MAXAVAILABILITY");
				}else if(protectionMode.equals("2")){
					dataBean.setProtectionMode("MAXPERFORMANCE");
				}
				
				// Only "1" enables VNCR; any other value disables it.
				String autovncr = rs.getString("AUTOVNCR");
				dataBean.setEnableVNCR(autovncr.equals("1"));
				
				//Set the DB Unique Name for the catalog data bean
				TargetInstance targetInstance = TargetManager.getInstance()
                        .getTargetInstance(catBean.getCatalogDBName(), catBean.getCatalogDBType());
				// The unique name is the catalog target's DBName property, read through
				// TargetManager with the catalog name and type already on the bean.
				catBean.setDbUniqueName(targetInstance.getProperty("DBName"));
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
	
	public static String prependGdsName(String dbUniqueName, String name){
		
		// Either argument null gives null; otherwise "db1" and "ss1" give "db1_ss1".
		if(dbUniqueName != null && name != null){
			return new StringBuilder(dbUniqueName).append("_").append(name).toString();
		}
		return null;
	}

	public static String getNLSedPrefCredName(String credName) {
		ResourceBundle gdsRB = ResourceBundle.getBundle(
				"oracle.sysman.ha.gds.ui.HaGdsUiMsg",
				NLSUtil.getClientLocale());
		// Null or blank names are returned unchanged, as is any name outside the six known
		// credential set names.
		if (credName == null || credName.trim().equals("")) {
			return credName;
		}
		if (credName.equals("HostCredsNormal"))
			return gdsRB.getString("CRED_SET_HOST_CREDS_NORMAL");
		else if (credName.equals("HostCredsPriv"))
			return gdsRB.getString("CRED_SET_HOST_CREDS_PRIV");
		else if (credName.equals("DBCredsNormal"))
			return gdsRB.getString("CREDS_SET_DB_CREDS_NORMAL");
		
		else if (credName.equals("DBCredsSYSDBA"))
			return gdsRB.getString("CRED_SET_DB_CREDS_SYSDBA");
		else if (credName.equals("GdsMonCreds"))
			return gdsRB.getString("GDS_CLOUD_MON_CRED_SET");
		else if (credName.equals("GdsAdminCreds"))
			return gdsRB.getString("GDS_ADMIN_CRED_SET");
		
		return credName;
		
	}
	
	public static void setCredentialMode(EMCredentialReference credRef,
			EMCredsSegmentBean credBean, boolean viewMode)
			throws EMCredentialException {
		if (credRef == null || credBean == null) {
			return;
		}
		// Defaults to edit mode; view mode first clears the bean's current selection so that no
		// earlier choice remains shown.
		EMCredsSegmentBean.CredSegmentMode mode = EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE;
		if (viewMode) {
			credBean.clearCurrentSelection();
			mode = EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_VIEW_MODE;
		}
		credBean.setCredentialReference(credRef, mode);
	}

	public static Map<String, String> getDBTargetProperties(String targetName,
			String targetType) {
		HashMap<String, String> props = new HashMap<String, String>();
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Connection repConn = null;
		
		try {
			repConn = getRepConnection();
			
			// Reads a fixed set of seven property names; properties not set for the target are
			// simply missing from the map, and later rows overwrite earlier ones with the same
			// name.
			pstmt = repConn
					.prepareStatement("select property_name, property_value from mgmt_target_properties where property_name in ('MachineName', 'OracleHome', 'Port', 'PreferredConnectString', 'SID', 'DBName', 'Version') and target_guid in (select target_guid from mgmt_targets where target_type=? and target_name=?)");
			pstmt.setString(1, targetType);
			pstmt.setString(2, targetName);

			rset = pstmt.executeQuery();
			while (rset.next()) {
				props.put(rset.getString(1), rset.getString(2));
			}
		} catch (SQLException e) {
			s_log.warning("Cannot get Target Info from repository: "
					+ e.getMessage());
			// On an SQL failure, the rows read so far are returned; the repository connection is
			// closed in every case.
			return props;
		} finally {
			JDBCUtil.close(pstmt, rset);
			JDBCUtil.close(repConn);
		}
		return props;
	}
	
	public static Map<String, String> getPDBTargetProperties(String targetName,
			String targetType) {
		HashMap<String, String> props = new HashMap<String, String>();
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		Connection repConn = null;
		
		try {
			repConn = getRepConnection();
			
			// PDB variant: adds ServiceName, Name and container_name, and leaves out DBName.
			pstmt = repConn
					.prepareStatement("select property_name, property_value from mgmt_target_properties where property_name in ('MachineName', 'OracleHome', 'Port', 'PreferredConnectString', 'ServiceName', 'SID', 'Name','container_name', 'Version') and target_guid in (select target_guid from mgmt_targets where target_type=? and target_name=?)");
			pstmt.setString(1, targetType);
			pstmt.setString(2, targetName);

			rset = pstmt.executeQuery();
			while (rset.next()) {
				props.put(rset.getString(1), rset.getString(2));
			}
		} catch (SQLException e) {
			s_log.warning("Cannot get Target Info from repository: "
					+ e.getMessage());
			return props;
		} finally {
			JDBCUtil.close(pstmt, rset);
			JDBCUtil.close(repConn);
		}
		return props;
	}
	
	public static DatabaseDataBean getCBDForPDB(String pdbTargetName) {
	    PreparedStatement stmt = null;
	    ResultSet rset = null;
	    DatabaseDataBean databaseInfo  = null;
	    try {
	        Connection repConn = getRepConnection();
	        // Finds the container database of a PDB through an 'app_composite_contains'
	        // association; the bean's name is the container's DBName property, and its target name
	        // and type are the container target's.
	        stmt = repConn
	                .prepareStatement("select p.PROPERTY_VALUE cdb_name, t1.target_name, t1.target_type  "
	                        + "from GC_ASSOC_INSTANCES gc, mgmt_target_properties p, mgmt_targets t,mgmt_targets t1\n"
	                        + " where gc.DEST_ME_GUID=t.target_guid  \n"
	                        + " and t.target_name = ? \n"
	                        + " and t.target_type='oracle_pdb'\n"
	                        + " and gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName'\n"
	                        + " and p.target_guid=t1.target_guid");
	        stmt.setString(1, pdbTargetName);
	        rset = stmt.executeQuery();
	        // Only the first row is used; null is returned when nothing matches or any error
	        // occurs.
	        if (rset.next()) {
	            databaseInfo = new DatabaseDataBean();
	            databaseInfo.setName(rset.getString(1));
	            databaseInfo.setTargetName(rset.getString(2));
	            databaseInfo.setTargetType(rset.getString(3));
            }
	    } catch (Exception e) {
	        s_log.severe("Exception while retrieving CBD for pdb " + pdbTargetName + "  from re: "  + e);
	    } finally {
	        JDBCUtil.close(stmt, rset);
	    }
	    return databaseInfo;
	}
	public static Map<String, String> getGsmTargetProperties(String gsmName) {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		HashMap<String, String> props = new HashMap<String, String>();
		try {
			Connection repConn = getRepConnection();
			stmt = repConn.prepareStatement("select p.property_name, p.property_value "
					+ "from mgmt_target_properties p, mgmt_targets t "
					+ "where p.target_guid=t.target_guid and t.target_name=? "
					+ "and t.target_type=? " 
					+ "and p.property_name in"
					+ "('OracleHome','GsmName','HostName')");
			stmt.setString(1, gsmName);
			// The target type is fixed to gds_shard_director, whatever target gsmName belongs to.
			stmt.setString(2, "gds_shard_director");

			rset = stmt.executeQuery();
			while (rset.next()) {
				props.put(rset.getString(1), rset.getString(2));
			}
		} catch (Exception e) {
			// Failures are logged, and the returned map may be empty or partial.
			s_log.severe("Exception while retrieving GSM Host/Home from re: "
					+ e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return props;
	}
	
	/**
	 * Get List of Gsm Targets using associations
	 * @param targetName
	 * @return gsmTargets - list of associated gsm targets to database or cloud
	 */
    public static List<String> getGsmTargets(String targetName) {
        // Defaults to the sharded database type.
        return getGsmTargets(targetName, "gds_sharded_database");
    }
	/**
	 * Get List of Gsm Targets using associations
	 * @param targetName
	 * @param targetType
	 * @return gsmTargets - list of associated gsm targets to database or cloud
	 */
	public static List<String> getGsmTargets(String targetName, String targetType) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<String> gsmTargets = new ArrayList<String>();
		try {
	        String sql = "SELECT d.target_name FROM GC_ASSOC_INSTANCES i, mgmt_targets s, mgmt_targets d WHERE i.source_me_guid = s.target_guid AND i.dest_me_guid = d.target_guid AND i.assoc_type= 'application_contains' AND s.target_name=? AND s.target_type='gds_sharded_database' AND d.target_type = 'gds_shard_director'";
	        // The two queries differ only in ORDER BY 1; both require the source to be a
	        // gds_sharded_database, whatever targetType is passed.
	        if (targetType.equals("gds_cloud")) {
	            sql = "SELECT d.target_name FROM GC_ASSOC_INSTANCES i, mgmt_targets s, mgmt_targets d WHERE i.source_me_guid = s.target_guid AND i.dest_me_guid = d.target_guid AND i.assoc_type= 'application_contains' AND s.target_name=? AND s.target_type='gds_sharded_database' AND d.target_type = 'gds_shard_director' ORDER BY 1";
	        }
			Connection repConn = getRepConnection();
			stmt = repConn
					.prepareStatement(sql);
			stmt.setString(1, targetName);

			rs = stmt.executeQuery();
			while (rs.next()) {
				gsmTargets.add(rs.getString(1));
			}
		} catch (SQLException e) {
			s_log.severe("Exception during getting Gsm Targets: " + e);
			return gsmTargets;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return gsmTargets;
	}
	
	/**
	 * Returns GSM Host
	 */
	public static String getGsmHostTarget(String gsmName) {
		// Each of these three accessors runs its own property query; a caller needing several
		// values can call getGsmTargetProperties once instead.
		Map<String, String> props = getGsmTargetProperties(gsmName);
		return props.get("HostName");
	}
	
	/**
	 * Returns GSM Oracle Home
	 */
	public static String getGsmOracleHome(String gsmName) {
		Map<String, String> props = getGsmTargetProperties(gsmName);
		return props.get("OracleHome");
	}
	
	/**
	 * Returns GSM name
	 */
	public static String getGsmName(String gsmName) {
		Map<String, String> props = getGsmTargetProperties(gsmName);
		return props.get("GsmName");
	}
	
	/**
	 * Query to get Agent Plugin Home
	 * @param targetName
	 * @param targetType
	 * @return agentPluginHome
	 * @throws SQLException
	 */
	public static String getAgentPluginHome(String targetName, String targetType)
			throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String agentPluginHome = "";
		try {
			Connection repConn = getRepConnection();
			// Follows the target's 'monitored_by' association to its agent and returns that
			// agent's deployed db plugin home; "" when none exists or the query fails.
			stmt = repConn
					.prepareStatement("SELECT p.plugin_home\n"
							+ "  FROM GC_ASSOC_INSTANCES a, MGMT_TARGETS gsm, GC_CURRENT_DEPLOYED_PLUGIN_AGT p\n "
							+ "WHERE a.source_me_guid=gsm.target_guid\n "
							+ "  AND gsm.target_name=?\n "
							+ "  AND gsm.target_type=?\n"
							+ "   AND a.assoc_type='monitored_by'\n"
							+ "   AND a.dest_me_guid = p.agent_guid\n"
							+ "   AND p.PLUGIN_ID='oracle.sysman.db'\n"
							+ "   AND p.CONTENT_TYPE='Plugin'");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();
			if (rs.next()) {
				agentPluginHome = rs.getString(1);
			}
		} catch (SQLException e) {
			s_log.severe("Exception during getting Agent Plugin Home: " + e);
			return agentPluginHome;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return agentPluginHome;
	}
	
	/**
	 * Returns Host Name for the given target
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	public static String getHostname(String targetName, String targetType)
			throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Returns "" when the target is not found or the query fails.
		String hostName = "";
		try {
			Connection repConn = getRepConnection();
			stmt = repConn
					.prepareStatement("SELECT host_name FROM MGMT_TARGETS "
							+ "WHERE target_name=? and target_type=?");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();
			if (rs.next()) {
				hostName = rs.getString(1);
			}
		} catch (SQLException e) {
			s_log.severe("Exception during getting Host name: " + e);
			return hostName;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return hostName;
	}
	
	
	public static ShardGdsDataBean getShardGdsData(String gdsTargetName) {
	    return getShardGdsData(gdsTargetName, null);
	}
	
	public static ShardGdsDataBean getShardGdsData(String gdsTargetName, Connection dbConn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<ShardspaceDataBean> shardspaceList = new ArrayList<ShardspaceDataBean>();
		ShardGdsDataBean shardGdsBean = new ShardGdsDataBean();
		Connection repConn = null;
		Connection catdbConn = null;
		// A connection supplied by the caller is used and left open; otherwise a monitoring
		// connection is opened here and closed at the end.
		if (dbConn != null) {
		    catdbConn = dbConn;
		} else {
		    catdbConn = getGdsMonitoringConnection(gdsTargetName);
		}

		try {
			repConn = getRepConnection();
			// Each stage has its own try block, so a failed stage is logged while the following
			// stages still fill the same bean. If several rows match, the last row's values
			// remain.
			stmt = repConn.prepareStatement(
					" SELECT gds_cloud_name configName, \n" + 
							"        DECODE(sharding_type, 0, 'NONE', 1, 'SYSTEM', 2, 'USER', 3, 'COMPOSITE'),\n" + 
							"        chunk_count CHUNKS,\n" + 
							"        DECODE (replication_type, 0, 'DATA_GUARD', 1, 'OGG'),\n" + 
							"        DECODE(protection_mode, 0, 'MAXPERFORMANCE', 1, 'MAXPROTECTION', 2, 'MAXAVAILABILITY')\n" + 
							"   FROM DB_HA_SHARD_GDS_ECM_V \n" + 
							"  WHERE cm_target_name = ?");
			stmt.setString(1, gdsTargetName);
			rs = stmt.executeQuery();
			while (rs.next()) {
				shardGdsBean.setName(rs.getString(1));
				shardGdsBean.setShardingType(rs.getString(2));
				shardGdsBean.setChunks(rs.getString(3));
				shardGdsBean.setReplicationType(rs.getString(4));
				shardGdsBean.setProtectionMode(rs.getString(5));
			}
		} catch (SQLException e) {
			s_log.severe("Exception getting Catalog Database Information: " + e);
		} finally {
			JDBCUtil.close(repConn, stmt, rs);
		}
		
		try {
			// Builds shardspace beans that carry only names; the shardgroup stage below attaches
			// to this list.
			stmt = catdbConn.prepareStatement(
					" SELECT name FROM gsmadmin_internal.shard_space");
			rs = stmt.executeQuery();
			ShardspaceDataBean shardspace = null;
			List<ShardspaceDataBean> shardspaceList1 = new ArrayList<ShardspaceDataBean>();
            while (rs.next()) {
                shardspace = new ShardspaceDataBean();
                shardspace.setName(rs.getString(1));
                shardspaceList1.add(shardspace);
            }
            shardGdsBean.setShardspaceList(shardspaceList1);
		} catch (SQLException e) {
			s_log.severe("Exception gettting Shardspace List information: " + e);
		} finally {
			JDBCUtil.close( stmt, rs);
		}
		
        try {
            stmt = catdbConn.prepareStatement(
                    " SELECT sg.name, sg.deploy_as, r.name region, ss.name shardspace FROM gsmadmin_internal.shard_group sg, gsmadmin_internal.shard_space ss, gsmadmin_internal.region r WHERE sg.shardspace_id = ss.shardspace_id AND sg.region_num = r.num");
            rs = stmt.executeQuery();
            ShardgroupDataBean shardgroup = null;
            List<ShardgroupDataBean> shardgroupList = new ArrayList<ShardgroupDataBean>();
            while (rs.next()) {
                shardgroup = new ShardgroupDataBean();
                shardgroup.setName(rs.getString(1));
                int deployAs = rs.getInt(2);
                if (deployAs == 0) {
                    shardgroup.setDeployAs("PRIMARY");
                } else if (deployAs == 1) {
                    shardgroup.setDeployAs("STANDBY");
                } else if (deployAs == 2) {
                    shardgroup.setDeployAs("ACTIVE_STANDBY");
                }
                shardgroup.setRegion(rs.getString(3));
                String shardspace = rs.getString(4);
                shardgroup.setShardspace(shardspace);
                
                shardgroupList.add(shardgroup);
                
                // Each shardgroup is also added to the shardspace bean with the same name;
                // shardgroup sg1 in ss1 ends up both in the flat list and in ss1's own list.
                for (ShardspaceDataBean shardspaceDataBean : shardGdsBean.getShardspaceList()) {
                   if (shardspace.equals(shardspaceDataBean.getName())) {
                       shardspaceDataBean.getShardgroupList().add(shardgroup);
                   }
                }
            }
            shardGdsBean.setShardgroupList(shardgroupList);
        } catch (SQLException e) {
            s_log.severe("Exception getting Shardgroups information: " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
		
        try {
            // Reads both character sets in one row from dual, using scalar subqueries.
            stmt = catdbConn
                    .prepareStatement("SELECT (select value from nls_database_parameters where parameter='NLS_CHARACTERSET') char_set,(select value from nls_database_parameters where parameter='NLS_NCHAR_CHARACTERSET') national_charset FROM dual");
            rs = stmt.executeQuery();
            while (rs.next()) {
                shardGdsBean.setDbCharacterSet(rs.getString(1));
                shardGdsBean.setNationalCharacterSet(rs.getString(2));
            }
        } catch (SQLException e) {
            s_log.severe("Exception getting Catalog database character sets information: "
                            + e);
            // Returns early on failure; the finally block still closes a connection that was
            // opened internally.
            return shardGdsBean;
        } finally {
            JDBCUtil.close(stmt, rs);
            if (dbConn == null) {
                JDBCUtil.close(catdbConn);
            }
        }		
		
		return shardGdsBean;
	}	
	
	public static ArrayList<PrimaryShardDataBean> getPrimaryShardList(
            String gdsTargetName) throws Exception {
        // The monitoring connection opened here is handed to the two-argument overload.
        Connection dbConn = getGdsMonitoringConnection(gdsTargetName);
        return getPrimaryShardList(gdsTargetName, dbConn);
	}
	/*
	 * Returns the primary shard list for a given GDS configuration.
	 */
    public static ArrayList<PrimaryShardDataBean> getPrimaryShardList(
            String gdsTargetName, Connection dbConn) throws Exception {
        // deploy_as 0 selects primaries, for which getShardList builds PrimaryShardDataBean
        // objects, so the casts hold.
        ArrayList<ShardDataBean> shardList = getShardList(gdsTargetName,
                0, dbConn);
        ArrayList<PrimaryShardDataBean> primaryShardList = new ArrayList<PrimaryShardDataBean>();
        for (ShardDataBean shardDataBean : shardList) {
            primaryShardList.add((PrimaryShardDataBean) shardDataBean);
        }
        return primaryShardList;
    }
	
	public static ArrayList<StandbyShardDataBean> getStandbyShardList(
            String gdsTargetName) throws Exception {
        Connection dbConn = getGdsMonitoringConnection(gdsTargetName);
        return getStandbyShardList(gdsTargetName, dbConn);
	}
	/*
	 * Returns the standby shard list for a given GDS configuration.
	 */
    public static ArrayList<StandbyShardDataBean> getStandbyShardList(
            String gdsTargetName, Connection dbConn) throws Exception {
        // Standbys combine deploy_as 1 (active DG off) followed by deploy_as 2 (active DG on).
        ArrayList<ShardDataBean> shardList = getShardList(gdsTargetName,
                1, dbConn);
        ArrayList<StandbyShardDataBean> standbyShardList = new ArrayList<StandbyShardDataBean>();
        for (ShardDataBean shardDataBean : shardList) {
            standbyShardList.add((StandbyShardDataBean) shardDataBean);
        }
        shardList = getShardList(gdsTargetName, 2, dbConn);
        for (ShardDataBean shardDataBean : shardList) {
            standbyShardList.add((StandbyShardDataBean) shardDataBean);
        }
        
        return standbyShardList;
    }
    
	public static ArrayList<ShardDataBean> getShardList(
	            String gdsTargetName, int deployAs, Connection dbConn) throws Exception {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<ShardDataBean> shardList = null;
		try {
			// The outer join on shardgroup keeps shards that have no shardgroup, with a null
			// shardgroup name; rows are ordered by shard name.
			stmt = dbConn
					.prepareStatement("SELECT s.name shard, r.name region, ss.name shardspace, DECODE(ss.protection_mode, 0, 'MAXPERFORMANCE', 1, 'MAXPROTECTION', 2, 'MAXAVAILABILITY') protection_mode, sg.name shardgroup FROM gsmadmin_internal.region r, gsmadmin_internal.shard_group sg, gsmadmin_internal.shard_space ss, gsmadmin_internal.database s where s.deploy_as = ? AND s.region_num = r.num AND s.shardspace_id = ss.shardspace_id AND s.shardgroup_id = sg.shardgroup_id(+) ORDER BY s.name");
			stmt.setInt(1, deployAs);
			rs = stmt.executeQuery();
			shardList = new ArrayList<ShardDataBean>();
			// Any deployAs other than 0, 1 or 2 leaves the list empty.
			switch (deployAs) {
			case 0:
		          PrimaryShardDataBean primaryShard = null;
		            while (rs.next()) {
		                String name = rs.getString(1);
		                primaryShard = new PrimaryShardDataBean();
		                primaryShard.setName(name);
		                // The sid starts as the shard name and is replaced later from the
		                // repository.
		                primaryShard.setSid(name);
		                primaryShard.setRegion(rs.getString(2));
		                primaryShard.setShardSpace(rs.getString(3));
		                primaryShard.setProtectionMode(rs.getString(4));
		                primaryShard.setShardGroup(rs.getString(5));
		                shardList.add(primaryShard);
		            }
		            break;
		    case 1:			
		        StandbyShardDataBean standbyShard = null;
                while (rs.next()) {
                    String name = rs.getString(1);
                    standbyShard = new StandbyShardDataBean();
                    standbyShard.setName(name);
                    standbyShard.setSid(name);
                    standbyShard.setRegion(rs.getString(2));
                    standbyShard.setShardSpace(rs.getString(3));
                    standbyShard.setProtectionMode(rs.getString(4));
                    standbyShard.setShardGroup(rs.getString(5));
                    // deploy_as 1 builds standbys with active DG off; case 2 below builds the same
                    // bean with it on.
                    standbyShard.setEnableActiveDG(false);
                    shardList.add(standbyShard);
                }
                break;
			case 2:
                while (rs.next()) {
                    String name = rs.getString(1);
                    StandbyShardDataBean sbShard = new StandbyShardDataBean();
                    sbShard.setName(name);
                    sbShard.setSid(name);
                    sbShard.setRegion(rs.getString(2));
                    sbShard.setShardSpace(rs.getString(3));
                    sbShard.setProtectionMode(rs.getString(4));
                    sbShard.setShardGroup(rs.getString(5));
                    sbShard.setEnableActiveDG(true);
                    shardList.add(sbShard);
                }
                break;
			}
		} catch (Exception e) {
			s_log.severe("Exception getting Primary Shards Information: " + e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		
		// Only a non-empty list goes through the repository update, which may throw when some
		// shard has no matching target.
		if (shardList.size() != 0) {
		    shardList = updatePrimaryShardListFromRepos(shardList);
		}
		
        return shardList;

	}
	
    public static ArrayList<ShardDataBean> updatePrimaryShardListFromRepos(
            ArrayList<ShardDataBean> shardList) throws Exception {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList<ShardDataBean> updatedPrimaryShardList = new ArrayList<ShardDataBean>();

        try {
            repConn = getRepConnection();
            
            List<String> dbUniqueNames = new ArrayList<String>();
            for (ShardDataBean shard : shardList) {
                // Names are lower-cased before being bound as the SQL array.
                dbUniqueNames.add(shard.getName().toLowerCase());
            }
            
            ARRAY dbUniqueNamesArray = JDBCUtil.getArray(repConn,
                    "MGMT_SHORT_STRING_ARRAY", dbUniqueNames.toArray());

            // Unites database targets whose DBName property is in the array with PDB targets whose
            // lower-cased "<container DBName>_<PDB Name>" is in it. For example, shard SH1_PDB1 is
            // bound as sh1_pdb1 and matches a PDB named pdb1 in a container with DBName sh1. PDB
            // rows carry a null SID, and database rows a null service name.
            stmt = repConn
                    .prepareStatement("SELECT t.target_name, t.target_type, tp1.property_value dbuniquename, tp2.property_value SID, tp3.property_value version, t.host_name, null as service_name \n       FROM MGMT_TARGET_PROPERTIES tp1,\n            MGMT_TARGET_PROPERTIES tp2, MGMT_TARGET_PROPERTIES tp3,  MGMT_TARGETS t \n      WHERE\n        tp1.property_name = 'DBName' AND tp1.property_value  IN (SELECT column_value from TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY))) \n        AND t.target_guid = tp1.target_guid AND t.target_type IN ('oracle_database', 'rac_database')\n        AND t.target_guid = tp2.target_guid AND tp2.property_name = 'SID' \n        AND t.target_guid = tp3.target_guid AND tp3.property_name = 'Version' \nunion\nselect target_name, target_type, dbuniquename, null as SID, version, host_name, service_name from(        \nselect  t.target_name, t.target_type, p.PROPERTY_VALUE||'_'||tp1.PROPERTY_VALUE dbuniquename, tp3.property_value service_name, tp2.property_value version, t.host_name\nfrom GC_ASSOC_INSTANCES gc, mgmt_target_properties p, mgmt_targets t,  mgmt_target_properties tp1, MGMT_TARGET_PROPERTIES tp2, MGMT_TARGET_PROPERTIES tp3 \nwhere \ngc.DEST_ME_GUID=t.target_guid  and t.target_type='oracle_pdb'\nand gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName'\nand t.target_guid = tp1.TARGET_GUID and tp1.PROPERTY_NAME='Name'\nAND t.target_guid = tp2.target_guid AND tp2.property_name = 'Version' \nAND t.target_guid = tp3.target_guid AND tp3.property_name = 'ServiceName'  ) where lower(dbuniquename)  IN (SELECT column_value from TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)))");
            
            // The same array fills both placeholders.
            stmt.setArray(1, dbUniqueNamesArray);
            stmt.setArray(2, dbUniqueNamesArray);

            rs = stmt.executeQuery();
            while (rs.next()) {
            	String targetName = rs.getString(1);
            	String targetType = rs.getString(2);
            	String dbUniqueName = rs.getString(3);
            	String sid = rs.getString(4);
            	String version = rs.getString(5);
            	String hostName = rs.getString(6);
            	String serviceName = rs.getString(7);
            	
	            // Each row updates the first shard whose name matches ignoring case; updated
	            // shards are collected in row order, so the result follows the query's order, not
	            // the input's.
	            for (ShardDataBean shard : shardList) {
	                if ((dbUniqueName != null) && dbUniqueName.equalsIgnoreCase(shard.getName())) {
	                    shard.setHostName(hostName);
	                    shard.setTargetName(targetName);
	                    shard.setTargetType(targetType);
	                    shard.setSid(sid);
	                    shard.setServiceName(serviceName);
	                    shard.setVersion(version);
	                    
	                    updatedPrimaryShardList.add(shard);
	                    break;
	                }
	            }
            }
            
            // Every input shard left without a target name is listed. A lone sh3 gives "sh3, ",
            // trimmed to "sh3", and uses UNDISCOVERED_SHARD; sh3 and sh4 give "sh3, sh4" and use
            // UNDISCOVERED_SHARDS.
            StringBuffer undiscoveredShards = new StringBuffer();
            //Check if some shards were not discovered.
            for (ShardDataBean shard : shardList) {
                if (shard.getTargetName() == null) {
                    undiscoveredShards.append(shard.getName()).append(", ");
                }
            }
            
            if (undiscoveredShards.length() > 2) {
                String undiscoveredShardsStr = new String(undiscoveredShards);
                undiscoveredShardsStr = undiscoveredShardsStr.substring(0, undiscoveredShardsStr.length() - 2);
                String msg = "";
                if (undiscoveredShardsStr.indexOf(",") > 0) {
                    msg = MessageFormat.format(getGdsRB().getString("UNDISCOVERED_SHARDS"), undiscoveredShardsStr);
                } else {
                    msg = MessageFormat.format(getGdsRB().getString("UNDISCOVERED_SHARD"), undiscoveredShardsStr);
                }
                // This plain Exception is not caught by the SQLException handler below, so it
                // reaches the caller.
                throw new Exception(msg);
            }
        } catch (SQLException e) {
            // On an SQL failure, the shards updated so far are returned.
            s_log.severe("Exception getting Primary Shards Information from EM Repository: " + e);
            return updatedPrimaryShardList;
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return updatedPrimaryShardList;
    }

	
	public static ArrayList<StandbyShardDataBean> getStandbyShardInPrimary(
			PrimaryShardDataBean primaryShard, 
			List<StandbyShardDataBean> standbyShardList, 
			List<StandbyShardDataBean> existingStandbyShardList) {
	    
		// New and existing standbys are searched together.
		List<StandbyShardDataBean> allStandbyShardList = new ArrayList<StandbyShardDataBean>();
		allStandbyShardList.addAll(standbyShardList);
		allStandbyShardList.addAll(existingStandbyShardList);
	    return getStandbyShardInPrimary(primaryShard, allStandbyShardList);
	}
	public static ArrayList<StandbyShardDataBean> getStandbyShardInPrimary(
			PrimaryShardDataBean primaryShard, 
			List<StandbyShardDataBean> standbyShardList) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<StandbyShardDataBean> shardList = new ArrayList<StandbyShardDataBean>();
		Connection repConn = null;
		String primaryTargetName = primaryShard.getName();
		String primaryTargetType = primaryShard.getTargetType();
		try {
			repConn = getRepConnection();
			// Splits the primary's comma-separated standby list into distinct lower-case names;
			// the shard's name is bound as the target name, together with the shard's target type.
			stmt = repConn
					.prepareStatement("SELECT DISTINCT lower(regexp_substr(stby_list,'[^,]+', 1, level)) FROM mgmt$ha_dg_target_summary WHERE target_guid = (SELECT target_guid from mgmt_targets where target_name = ? and target_type = ?) CONNECT BY lower(regexp_substr(stby_list, '[^,]+', 1, level)) IS NOT NULL");
			stmt.setString(1, primaryTargetName);
			stmt.setString(2, primaryTargetType);
			
			rs = stmt.executeQuery();
			while (rs.next()) {
				String shardName = rs.getString(1);
				for (StandbyShardDataBean standbyShard : standbyShardList) {
					// Matching is exact, so a standby is picked only when its name equals the
					// lower-cased list entry.
					if (shardName.equals(standbyShard.getName())) {
						shardList.add(standbyShard);
					}
				}
			}
			// Standbys already recorded on the primary bean are appended after the matched ones.
			shardList.addAll(primaryShard.getStandbyShardList());
		} catch (Exception e) {
			s_log.severe("Exception while getting standby shards for "
					+ "primary shard: " + primaryTargetName + "::"
					+ primaryTargetType + e.getMessage());
			return shardList;
		} finally {
			JDBCUtil.close(repConn, stmt, rs);
		}
		return shardList;
	}
	
	public static PrimaryShardDataBean getPrimaryForStandby(
			StandbyShardDataBean standbyShard, ArrayList<PrimaryShardDataBean> allPrimaryShards) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection repConn = null;
		String standbyTargetName = standbyShard.getTargetName();
		String standbyTargetType = standbyShard.getTargetType();
		String primaryTargetName = "";
		String primaryTargetType = "";
		PrimaryShardDataBean primaryForStandby = null;
		try {
			repConn = getRepConnection();
			// A PDB standby is resolved through its container: the query finds the container's
			// primary and returns that primary's PDBs, minus root PDBs.
			if (standbyShard.isPdbShard()) {
			    stmt = repConn
                        .prepareStatement("select  pdb.target_name target_name, PDB.TARGET_TYPE TARGET_TYPE from \nmgmt$ha_dg_target_summary p, mgmt$ha_dg_target_summary s, \n      mgmt_targets pt, mgmt_targets st, GC_ASSOC_INSTANCES gc, mgmt_targets pdb, \n ( select p.PROPERTY_VALUE cdb_name, t1.target_name target_name, t1.target_type target_type  \n from GC_ASSOC_INSTANCES gc, mgmt_target_properties p, mgmt_targets t,mgmt_targets t1  \n   where gc.DEST_ME_GUID=t.target_guid  \n   and t.target_name = ?   and t.target_type= ? \n   and gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName' \n   and p.target_guid=t1.target_guid ) cdb \n   where s.PRMY_DB_UNIQUE_NAME = p.DB_UNIQUE_NAME \n AND  pt.target_guid = p.target_guid \n AND  st.target_guid = s.target_guid \n AND  st.target_name = CDB.TARGET_NAME \n AND  st.target_type = CDB.TARGET_TYPE \n and  gc.source_me_guid=PT.TARGET_GUID and gc.assoc_type = 'app_composite_contains' and gc.dest_me_guid=pdb.target_guid \n minus \n SELECT t.target_name, t.target_type \n  FROM mgmt_targets t, mgmt_target_properties p \n  WHERE t.target_type  ='oracle_pdb' \n     AND t.target_guid    = p.target_guid AND (p.property_name = 'IS_ROOT' AND p.property_value = 'YES')");
			} else {
	            stmt = repConn
	                    .prepareStatement(
	                            "       SELECT pt.target_name, pt.target_type\n"
	                            + "        FROM mgmt$ha_dg_target_summary p, mgmt$ha_dg_target_summary s,\n"
	                            + "             mgmt_targets pt, mgmt_targets st \n"
	                            + "       WHERE s.PRMY_DB_UNIQUE_NAME = p.DB_UNIQUE_NAME \n"
	                            + "       AND  pt.target_guid = p.target_guid \n"
	                            + "       AND  st.target_guid = s.target_guid \n"
	                            + "       AND  st.target_name = ? \n"
	                            + "       AND  st.target_type = ? ");
			}
			stmt.setString(1, standbyTargetName);
			stmt.setString(2, standbyTargetType);

			rs = stmt.executeQuery();
			// If several rows come back, the last one is kept.
			while (rs.next()) {
				primaryTargetName = rs.getString(1);
				primaryTargetType = rs.getString(2);
			}
			// The repository result is mapped back to a bean by target name and type; no row or no
			// match gives null.
			for (PrimaryShardDataBean primaryShard : allPrimaryShards) {
                if (primaryTargetName.equals(primaryShard.getTargetName())
                        && primaryTargetType.equals(primaryShard
                                .getTargetType())) {
                    primaryForStandby = primaryShard;
                    break;
                }
            }
		} catch (Exception e) {
			s_log.severe("Exception while finding primary shard for standby: "
					+ standbyTargetName + "::" + standbyTargetType
					+ e.getMessage());
			return primaryForStandby;
		} finally {
			JDBCUtil.close(repConn, stmt, rs);
		}
		return primaryForStandby;
	}
    private static Connection getGdsMonitoringConnection(String gdsTargetName) {
        Connection dbConn = null;
        Connection repConn = null;
        try {
            repConn = getRepConnection();
            
            // The catalog name and type come from the sharded database target's properties, and
            // the connection uses the catalog's DBCredsMonitoring credential.
            CatalogDataBean catDbBean = getCatalogDBBean(repConn,gdsTargetName);
            EMCredential creds = EMSecurityContext.getCredentialService().
                    getMonitoringCredential(repConn, catDbBean.getCatalogDBName(), catDbBean.getCatalogDBType(),"DBCredsMonitoring");
            ConnectionService connSrv = (ConnectionService) EMServiceUtil.getEMService(ConnectionService.class.getName());
            String connDesc = CredsUtil.getTNSAddr(getRepConnection(), catDbBean.getCatalogDBName(), catDbBean.getCatalogDBType());
            dbConn = connSrv.createConnection(connDesc, creds, false, false);
        } catch (Exception e) {
            // Any failure, including a missing catalog bean, is logged and yields null.
            s_log.severe("Exception while getting catalog database connection: " + e.getMessage());
            return dbConn;
        } finally {
            JDBCUtil.close(repConn);
        }
        return dbConn;
    }
	
	/**
	 * Return hashmap with host and ASM Target Name
	 * @return HashMap<String(Host), String(ASM Target)>
	 * @throws Exception 
	 */
	public static HashMap<String,String> getHostASMMap (List<String> hostList) throws Exception {
		Connection repConn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		HashMap<String, String> asmTargetsMap = new HashMap<String, String>();
		
		try {
			repConn = getRepConnection();

			// Host names are passed to the query as one SQL array.
			ARRAY hostNamesArray = JDBCUtil.getArray(repConn,
					"MGMT_SHORT_STRING_ARRAY", hostList.toArray());

			stmt = repConn
					.prepareStatement("SELECT s.target_name asm_target_name, d.target_name host_name FROM GC_ASSOC_INSTANCES i, mgmt_targets s, mgmt_targets d \n WHERE i.source_me_guid = s.target_guid AND i.dest_me_guid = d.target_guid AND i.assoc_type= 'hosted_by' AND s.target_type='osm_instance' \n   AND d.target_name IN (SELECT column_value FROM TABLE(CAST(? AS MGMT_SHORT_STRING_ARRAY)))");
			stmt.setArray(1, hostNamesArray);

			rs = stmt.executeQuery();
			while (rs.next()) {
				String asmTargetName = rs.getString(1);
				String hostName = rs.getString(2);
				
				// Keyed by host name; if one host has several 'osm_instance' targets, the last row
				// wins.
				asmTargetsMap.put(hostName, asmTargetName);
			}

		} catch (SQLException e) {
			s_log.severe("Exception getting ASM Targets Information from EM Repository: " + e);
			// Unlike the lookups that return defaults, SQL failures here are rethrown after
			// logging.
			throw e;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return asmTargetsMap;
	}
    /**
     * Queries repository to get CatalogDataBean for Catalog Target Name
     * @param catalogTargetName	- Catalog Target Name
     * @return CatalogDataBean - catalog db name and type
     */
	private static CatalogDataBean getCatalogDBBean(Connection repConn, String catalogTargetName) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		CatalogDataBean catdb = null;
		try {
			stmt = repConn
					.prepareStatement("select p1.property_value as catDBName, p2.property_value as catDBType "
							+ "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2 "
							+ "where p1.target_guid = t.target_guid and p1.property_name='catalogDBTargetName' "
							+ "and t.target_type = ? "
							+ "and p2.property_name='catalogDBTargetType' "
							+ "and p2.target_guid=t.target_guid "
							+ "and t.target_name=?");

			// Only gds_sharded_database targets are searched; the last matching row wins, and null
			// means none was found.
			stmt.setString(1, "gds_sharded_database");
			stmt.setString(2, catalogTargetName);

			rs = stmt.executeQuery();
			while (rs.next()) {
				catdb = new CatalogDataBean();
				catdb.setCatalogDBName(rs.getString(1));
				catdb.setCatalogDBType(rs.getString(2));
			}
		} catch (Exception e) {
			s_log.severe("Exception getting Catalog Databean details: " + e);
			return catdb;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return catdb;
	}
	
	public static String fetchCatDbVersion(String targetName, String targetType) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String version = "";

		try {
			Connection repConn = getRepConnection();
			if (repConn == null || repConn.isClosed()) {
				return "";
			}
			// Reads the 'DBVersion' property; "" when it is absent, the connection is missing or
			// the query fails.
			stmt = repConn
					.prepareStatement("select p.property_value from mgmt_targets t, mgmt_target_properties p where t.target_guid=p.target_guid and t.target_name=? and t.target_type=? and p.property_name='DBVersion'");
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			if (rs != null && rs.next()) {
				version = rs.getString("PROPERTY_VALUE");
			}

		} catch (SQLException e) {
			s_log.severe("GdsCloudHomePageViewBean:getCatDbVersion: SQLException",
					e);
			return version;
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return version;
	}
	
	public static ArrayList<DatabaseDataBean> fetchShardList(Connection dbConn, String targetName, String targetType)
		throws SQLException{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ArrayList<DatabaseDataBean> shardList = new ArrayList<DatabaseDataBean>();
		
		try{
			if(dbConn == null || dbConn.isClosed()){
				return shardList;
			}
	
			// Three modes: all shards when targetName is null, the shards of a named shardspace,
			// or those of a named shardgroup.
			if(targetName == null){
				stmt = dbConn
						.prepareStatement("select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.database_num, g.deploy_as, g.gsm_password, g.connect_string, g.scan_address, g.ons_port, g.dpl_status, g.cpu_thresh, g.srlat_thresh, g.error_info, g.rack from gsmadmin_internal.database g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num order by s.name");
			}else if (targetType.equals("gds_shardspace")){
				stmt = dbConn
						.prepareStatement("select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.database_num, g.deploy_as, g.gsm_password, g.connect_string, g.scan_address, g.ons_port, g.dpl_status, g.cpu_thresh, g.srlat_thresh, g.error_info, g.rack from gsmadmin_internal.database g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num and s.name=? order by g.name");
					stmt.setString(1, targetName);
			}else if(targetType.equals("gds_shardgroup")){
				stmt = dbConn
						.prepareStatement("select g.name as NAME, s.name SHARDGROUP_NAME, r.name as REGION_NAME, g.database_num, g.deploy_as, g.gsm_password, g.connect_string, g.scan_address, g.ons_port, g.dpl_status, g.cpu_thresh, g.srlat_thresh, g.error_info, g.rack from gsmadmin_internal.database g, gsmadmin_internal.shard_group s, gsmadmin_internal.region r where g.shardgroup_id=s.shardgroup_id and r.num=g.region_num and s.name=? order by g.name");
					stmt.setString(1, targetName);
			}
			
	        rs = stmt.executeQuery();
			
			while(rs != null && rs.next()){
				DatabaseDataBean shardInfo = new DatabaseDataBean();
				
				shardInfo.setName(rs.getString("NAME"));
				shardInfo.setRegion(rs.getString("REGION_NAME"));
				shardInfo.setGsmUsrPwd(rs.getString("GSM_PASSWORD"));
				shardInfo.setConnDesc(rs.getString("CONNECT_STRING"));
				shardInfo.setScanAdd(rs.getString("SCAN_ADDRESS"));
				shardInfo.setDatabaseNum(rs.getInt("DATABASE_NUM"));
				shardInfo.setDplStatus(rs.getInt("DPL_STATUS"));
				shardInfo.setCpuThreshold(rs.getInt("CPU_THRESH"));
				shardInfo.setDiskThreshold(rs.getInt("SRLAT_THRESH"));
				shardInfo.setErrorInfo(rs.getString("ERROR_INFO"));
				shardInfo.setRack(rs.getString("RACK"));
				String onsPort = rs.getString("ONS_PORT");
				// An ONS port that is null or "0" becomes "".
				if(onsPort != null && !onsPort.equals("0")){
				shardInfo.setOnsPort(onsPort);
				}else{
					shardInfo.setOnsPort("");
				}
				
				// deploy_as 0, 1 and 2 map to the three DG role strings; other values leave the
				// role unset.
				int deployAs = rs.getInt("DEPLOY_AS");
				if(deployAs == 0){
					shardInfo.setDGRole("primary");
				} else if(deployAs == 1){
					shardInfo.setDGRole("active physical standby");
				} else if(deployAs == 2){
					shardInfo.setDGRole("physical standby");
				}

		        // Each shard costs one repository lookup; failures are logged and the shard is
		        // kept without target name and type.
		        try{
		        	String[] returnArray = getShardTargetNameAndType(getRepConnection(), 
		        								shardInfo);
		        	if (returnArray != null) {
		        		// get target name and target type
		        		shardInfo.setTargetName(returnArray[0]);
		        		shardInfo.setTargetType(returnArray[1]);
		        	}
		        } catch (SQLException se){
		        	s_log.warning("Exception getting shard target name and type for: " 
		        							+ shardInfo.getName(), se);
		        }

				shardList.add(shardInfo);
			}
	
			return shardList;
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}	
	public static String[] getShardTargetNameAndType(Connection repConn, DatabaseDataBean dataBean) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String[] returnArray = null;

		try {
			if(repConn == null || repConn.isClosed()){
				return returnArray;
			}
			// Unites database targets whose DBName or SID equals the shard name with PDB targets
			// whose "<container DBName>_<PDB Name>" equals it ignoring case; each row also carries
			// the current availability status and sub-status.
			stmt = repConn.prepareStatement("select t.target_name, t.target_type, a.current_status, a.current_sub_status from mgmt_targets t, mgmt_target_properties p, mgmt_current_availability a where p.property_name in ('DBName','SID') and p.property_value=? and p.target_guid=t.target_guid and t.target_type in ('oracle_database', 'rac_database') and p.target_guid=a.target_guid  union select t.target_name, t.target_type,  a.current_status, a.current_sub_status   \nfrom GC_ASSOC_INSTANCES gc, mgmt_target_properties p,mgmt_target_properties p1, mgmt_targets t,mgmt_targets t1, mgmt_current_availability a\nwhere gc.DEST_ME_GUID=t.target_guid  \nand t.target_type='oracle_pdb'\nand gc.ASSOC_TYPE='app_composite_contains' and p.TARGET_GUID=gc.SOURCE_ME_GUID and p.PROPERTY_NAME='DBName'\nand p.target_guid=t1.target_guid\nand gc.DEST_ME_GUID = p1.TARGET_GUID\nand t.target_guid = a.TARGET_GUID\nand p1.PROPERTY_NAME='Name' and lower(p.PROPERTY_VALUE||'_'||  p1.PROPERTY_VALUE) =lower(?)");
			// The shard name fills both placeholders.
			stmt.setString(1, dataBean.getName());
			stmt.setString(2, dataBean.getName());
			rset = stmt.executeQuery();

			if (rset.next()) {
				// Take the first matching target
				returnArray = new String[4];
				returnArray[0] = rset.getString(1); //Target Name
				returnArray[1] = rset.getString(2); // Target Type
				returnArray[2] = rset.getString(3); // avail status
				returnArray[3] = rset.getString(4); // avail sub status
			} 
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		// Null when the connection is missing or no target matches; otherwise a four-element
		// array.
		return returnArray;
	}
	
	public static ArrayList<ShardgroupDataBean> fetchShardgroupsForShardspace(Connection dbConn, 
			String gdsTargetName, String shardspace)
				throws Exception {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			ArrayList<ShardgroupDataBean> sgList = new ArrayList<ShardgroupDataBean>();

			try{
				if(dbConn == null || dbConn.isClosed()){
					return sgList;
				}
		
				// A null shardspace lists all shardgroups, ordered by shardspace; otherwise only
				// that shardspace's shardgroups are listed, without ordering.
				if(shardspace == null){
					stmt = dbConn
							.prepareStatement("select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.deploy_as, g.status from gsmadmin_internal.shard_group g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num order by s.name");
				}else{
					stmt = dbConn
							.prepareStatement("select g.name as NAME, s.name SHARDSPACE_NAME, r.name as REGION_NAME, g.deploy_as, g.status from gsmadmin_internal.shard_group g, gsmadmin_internal.shard_space s, gsmadmin_internal.region r where g.shardspace_id=s.shardspace_id and r.num=g.region_num and s.name=?");
					stmt.setString(1, shardspace);
				}
				
				rs = stmt.executeQuery();
				
				while(rs != null && rs.next()){
					ShardgroupDataBean sgInfo = new ShardgroupDataBean();
					
					sgInfo.setName(rs.getString("NAME"));
					sgInfo.setShardspace(rs.getString("SHARDSPACE_NAME"));
					sgInfo.setRegion(rs.getString("REGION_NAME"));
					sgInfo.setStatus(rs.getString("STATUS"));
					
					String deployAs = rs.getString("DEPLOY_AS");
					if(deployAs.equals("0")){
						sgInfo.setDeployAs("PRIMARY");
					}else if(deployAs.equals("1")){
						sgInfo.setDeployAs("STANDBY");
					}else if(deployAs.equals("2")){
						sgInfo.setDeployAs("ACTIVE_STANDBY");
					}

			        String targetName = "";
			        try{
			        	targetName = GdsTargetService.getShardgroupTargetName(getRepConnection(), 
			        																  sgInfo, gdsTargetName);
			        } catch (SQLException se){
			        	s_log.warning("Cannot get Shardgroup Target Name: ", se);
			        }
			        if(!HaGdsUtil.isNullOrEmpty(targetName)){
			        	sgInfo.setDiscovered(true);
			        	sgInfo.setTargetName(targetName);
			        }
			        
			       sgList.add(sgInfo);
				}
		
				return sgList;
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}
	public static SDBDataBean getShardGdsSdbData(String gdsTargetName) {
		SDBDataBean bean = new SDBDataBean();
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	try {
    	    Connection repConn = getRepConnection();
    	    // Only target name, name and pool type are copied; an empty bean is returned when
    	    // nothing matches or the query fails.
    	    stmt = repConn
    	            .prepareStatement("select sdb_target_name, sdb_name, replication_type, pool_type from db_ha_gds_sdb_ecm_v where cm_target_name=?");
    	    stmt.setString(1, gdsTargetName);
    	    rs = stmt.executeQuery();
    	    if (rs.next()) {
    	        bean.setTargetName(rs.getString("SDB_TARGET_NAME"));
    	        bean.setName(rs.getString("SDB_NAME"));
                bean.setPoolType(rs.getString("POOL_TYPE"));
    	    }
    	} catch (SQLException e) {
    	    s_log.severe("Exception getting SDB Data information: " + e);
            return bean;
    	} finally {
    	    JDBCUtil.close(stmt,rs);
    	}
		
		return bean;		
	}

	public static String getSdbConfigNameForShardedDb(String shardedDb) {
		String name = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	try {
    	    Connection repConn = getRepConnection();
    	    // Reverse lookup from a sharded database target name to its configuration target name;
    	    // null when absent or on error.
    	    stmt = repConn
    	            .prepareStatement("select cm_target_name from db_ha_gds_sdb_ecm_v where sdb_target_name=?");
    	    stmt.setString(1, shardedDb);
    	    rs = stmt.executeQuery();
    	    if (rs.next()) {
    	        name = rs.getString(1); 
    	    }
    	} catch (SQLException e) {
    		s_log.severe("Exception getting sdb config name",e);
            return name;
    	} finally {
    	    JDBCUtil.close(stmt,rs);
    	}
		
		return name;
	}
	
	public static void initShardGdsBean(String gdsTargetName, Connection dbConn, ShardGdsDataBean shardGdsBean) {
    	// The target name is set before any query, so it is present even when every stage fails.
    	shardGdsBean.setTargetName(gdsTargetName);
    	Connection repConn = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
		try {
			repConn = getRepConnection();
			stmt = repConn.prepareStatement(
					" SELECT gds_cloud_name configName, \n" + 
							"        DECODE(sharding_type, 0, 'NONE', 1, 'SYSTEM', 2, 'USER', 3, 'COMPOSITE'),\n" + 
							"        chunk_count CHUNKS,\n" + 
							"        DECODE (replication_type, 0, 'DATA_GUARD', 1, 'OGG'),\n" + 
							"        DECODE(protection_mode, 0, 'MAXPERFORMANCE', 1, 'MAXPROTECTION', 2, 'MAXAVAILABILITY')\n" + 
							"   FROM DB_HA_SHARD_GDS_ECM_V \n" + 
							"  WHERE cm_target_name = ?");
			stmt.setString(1, gdsTargetName);
			rs = stmt.executeQuery();
			// Only the first row is used here.
			if (rs.next()) {
				shardGdsBean.setName(rs.getString(1));
				shardGdsBean.setShardingType(rs.getString(2));
				shardGdsBean.setChunks(rs.getString(3));
				shardGdsBean.setReplicationType(rs.getString(4));
				shardGdsBean.setProtectionMode(rs.getString(5));
			}
		} catch (SQLException e) {
			s_log.severe("Exception getting basic shard gds info",e);
		} finally {
			JDBCUtil.close(repConn, stmt, rs);
		}
		
		try {
			// The remaining stages run on the caller's connection, which is not closed here.
			stmt = dbConn.prepareStatement(
					" SELECT name FROM gsmadmin_internal.shard_space");
			rs = stmt.executeQuery();
			ShardspaceDataBean shardspace = null;
			List<ShardspaceDataBean> shardspaceList1 = new ArrayList<ShardspaceDataBean>();
            while (rs.next()) {
                shardspace = new ShardspaceDataBean();
                shardspace.setName(rs.getString(1));
                shardspaceList1.add(shardspace);
            }
            shardGdsBean.setShardspaceList(shardspaceList1);
		} catch (SQLException e) {
			s_log.severe("Exception getting shardspace info",e);
		} finally {
			JDBCUtil.close( stmt, rs);
		}
		
        try {
            stmt = dbConn.prepareStatement(
                    " SELECT sg.name, sg.deploy_as, r.name region, ss.name shardspace FROM gsmadmin_internal.shard_group sg, gsmadmin_internal.shard_space ss, gsmadmin_internal.region r WHERE sg.shardspace_id = ss.shardspace_id AND sg.region_num = r.num");
            rs = stmt.executeQuery();
            ShardgroupDataBean shardgroup = null;
            List<ShardgroupDataBean> shardgroupList = new ArrayList<ShardgroupDataBean>();
            while (rs.next()) {
                shardgroup = new ShardgroupDataBean();
                shardgroup.setName(rs.getString(1));
                int deployAs = rs.getInt(2);
                if (deployAs == 0) {
                    shardgroup.setDeployAs("PRIMARY");
                } else if (deployAs == 1) {
                    shardgroup.setDeployAs("STANDBY");
                } else if (deployAs == 2) {
                    shardgroup.setDeployAs("ACTIVE_STANDBY");
                }
                shardgroup.setRegion(rs.getString(3));
                String shardspace = rs.getString(4);
                shardgroup.setShardspace(shardspace);
                
                shardgroupList.add(shardgroup);
                
                // Attaches the shardgroup to the shardspace bean with the same name, filling that
                // shardspace's own list.
                for (ShardspaceDataBean shardspaceDataBean : shardGdsBean.getShardspaceList()) {
                   if (shardspace.equals(shardspaceDataBean.getName())) {
                       shardspaceDataBean.getShardgroupList().add(shardgroup);
                   }
                }
            }
            shardGdsBean.setShardgroupList(shardgroupList);
        } catch (SQLException e) {
            s_log.severe("Exception getting shardgroup info",e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }	
	}
	
	//Return Composite, user, system, none for an existing SDB config name. 
	public static String getShardingTypeForSDBConfig(String gdsTargetName) {
    	Connection repConn = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
		try {
			repConn = getRepConnection();
			// Codes outside 0 to 3, a missing row and an SQL error all yield "NONE".
			stmt = repConn.prepareStatement(
					"select decode(sharding_type, 0, 'NONE', 1, 'SYSTEM', 2, 'USER', 3, 'COMPOSITE', 'NONE') sharding_type from db_ha_shard_gds_ecm_v where cm_target_name=?");
			stmt.setString(1, gdsTargetName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				return rs.getString("SHARDING_TYPE");
			}
		} catch (SQLException e) {
			s_log.warning("Exception getting sharding type",e);
			return "NONE";
		} finally {
			JDBCUtil.close(repConn, stmt, rs);
		}
		return "NONE";
	}
	
	public static void deleteShardgroupFromSDBConfig(ShardgroupDataBean bean) {
    	Connection repConn = null;
    	PreparedStatement stmt = null;
		try {
			repConn = getRepConnection();
			// Removes the shardgroup's repository row by its target name; failures are logged, not
			// thrown.
			stmt = repConn.prepareStatement(
					"delete from db_ha_gds_shardgroup_ecm_e where shardgroup_target_name=?");
			stmt.setString(1, bean.getTargetName());		
			stmt.executeUpdate();
		} catch (SQLException e) {
			s_log.warning("Exception deleting shardgroup: " + bean.getName(),e);
		} finally {
			JDBCUtil.close(repConn, stmt);
		}
	}
	
	public static String getShardedDatabaseName(String targetName) {
    	Connection repConn = null;
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
		try {
			repConn = getRepConnection();
			// Returns "" when no row matches or the query fails.
			stmt = repConn.prepareStatement(
					"select sdb_name from db_ha_gds_sdb_ecm_v where cm_target_name=?");
			stmt.setString(1, targetName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				return rs.getString("SDB_NAME");
			}
		} catch (SQLException e) {
			s_log.warning("Exception getting sharded database name",e);
		} finally {
			JDBCUtil.close(repConn, stmt, rs);
		}
		return "";
	}
	
    public static boolean isSoftwareLibraryConfigured() throws Exception {
        EMConnection conn = null;
        StorageManager smgr = null;
        SwlibProvisionContext ctx = null;
        boolean configured = false;

        // Sets a provisioning context built on the execution context's connection before the
        // storage manager is requested.
        conn = (EMConnection) EMExecutionContext.getExecutionContext()
                .getConnection();
        ctx = new SwlibProvisionContext(conn);
        ProvisioningRequest.setContext(ctx);
        smgr = StorageManagerFactory.getInstance().getStorageManager();
        // True only when a storage manager exists and reports writeable storage as configured.
        if (smgr != null && smgr.isWriteableStorageConfigured()) {
            configured = true;
        }
        return configured;
    }
    
    public static String getBundleMessage(String key) {
    	return getBundleMessage(key, (Object[])null);
    }
    
    public static String getBundleMessage(String key, Object... params) {
    	String message = getGdsRB().getString(key);
    	// Null params skip MessageFormat, so the text comes back raw; with params, MessageFormat
    	// rules apply, so a single quote must be doubled in the bundle. For example, text "Pool
    	// {0} exists" with p1 gives "Pool p1 exists".
    	if (null != params) {
    		return MessageFormat.format(message, params);
    	}
    	return message;
	}
    
    
    public static Set<ManageableEntity> getSDBAssociatedTargets(String targetName, String targetType, Connection repConn) {
        Set<ManageableEntity> assocTargets = new HashSet<ManageableEntity>();
        
        // Association types are set only for sharded databases; other types pass null to the
        // traversal.
        String[] assocTypes = null ;
        if (targetType.equalsIgnoreCase("gds_sharded_database")) {
            assocTypes = new String[] {"application_contains"};
        } 

        String[] excludedTypes = {"internal_contains","host","oracle_database", 
                "rac_database","oracle_dbsys","oracle_home"};
        // Targets not found in the configuration views return an empty set without any traversal.
        if (!objectExistsInSDB(repConn, targetName, targetType)) {
            return assocTargets;
        }
        AssociationManager amgr = AssociationManager.instance();

        ArrayList<AssocInstance> retAssoc = new ArrayList<AssocInstance>();
        try {
            // Traverses two levels from the target while skipping the excluded types, and keeps
            // only destinations of the four sharding target types, collected into a set.
            amgr.traverseFromRoot(repConn, targetName, targetType, null,null, assocTypes,
                    2, true, excludedTypes, false, false, retAssoc);
            for (AssocInstance assoc : retAssoc) {
                String destTargetType = assoc.getDestination().getType();
                if (destTargetType != null &&
                        (destTargetType.equalsIgnoreCase("gds_sharded_database") ||
                        destTargetType.equalsIgnoreCase("gds_shardspace") ||
                        destTargetType.equalsIgnoreCase("gds_shardgroup") ||
                        destTargetType.equalsIgnoreCase("gds_shard_director"))
                      ) {
                    assocTargets.add(assoc.getDestination());
                }
            }
        } catch (Exception e) {
            // Traversal failures are logged, and the targets collected so far are returned.
            s_log.warning("Cannot get associated targets: ", e.getMessage());
        }
        return assocTargets;
    }
    
    public static String getTargetTypeNls(String targetType) {
        // Unknown types are returned as given; the comparisons ignore case.
        String targetTypeNls = targetType;

        if (targetType.equalsIgnoreCase("gds_shard_director")) {
            targetTypeNls = getBundleMessage("SHARD_DIRECTOR_TARGET_TYPE");
        } else if (targetType.equalsIgnoreCase("gds_shardspace")) {
            targetTypeNls = getBundleMessage("SHARDSPACE_TARGET_TYPE");
        } else if (targetType.equalsIgnoreCase("gds_shardgroup")) {
            targetTypeNls = getBundleMessage("SHARDGROUP_TARGET_TYPE");
        } else if (targetType.equalsIgnoreCase("gds_sharded_database")) {
            targetTypeNls = getBundleMessage("SHARDED_DATABASE_TARGET_TYPE");
        }
        
        return targetTypeNls;
    }


    
    /**
     * method returns the db system target name for the given pdb target name
     */
    public static String getDBSystemTargetNameForPDB(Connection dbConn, String pdbTargetName) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // The queried tables are repository tables, so the connection passed must reach the
            // repository.
            stmt = dbConn
                    .prepareStatement(
                              "select st.target_name system "
                            + "    from       mgmt_targets st,                   "
                            + "      mgmt_targets dt,       gc_assoc_instances a  "
                            + "    where        a.dest_me_guid=dt.target_guid    "
                            + "      and dt.target_name = ?          "
                            + "      and dt.target_type = 'oracle_pdb'       "
                            + "      and a.assoc_type='internal_contains'       "
                            + "      and a.source_me_guid=st.target_guid       "
                            + "      and st.target_type='oracle_dbsys'");
            stmt.setString(1, pdbTargetName);

            rs = stmt.executeQuery();
            // A null or closed result set returns null; otherwise the first row's 'system' column
            // is read.
            if (rs == null || rs.isClosed()) {
                return null;
            }

            rs.next();

            return rs.getString("system");
        } catch (SQLException e) {
            // SQL failures are logged and rethrown.
            s_log.warning("Unable to retrieve the DB System target name for pdb.", e.getStackTrace());
            throw e;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }
    
	/*
	 * Refresh Shard GDS Config
	 * @param targetName, targetType 
	 */
	public static List<MetricCollectionStatus> refreshShardGdsConfig(String targetName, String targetType) {
	    List<MetricCollectionStatus> metricCollStatus = null;
	    // A null or blank target name or type returns null, not an empty list.
	    if (isNullOrEmpty(targetName) || isNullOrEmpty(targetType)) {
	        return metricCollStatus;
	    }

        // Each collection runs in its own try block and adds one status entry, so one failure does
        // not stop the rest; entries follow the order in which the collections run.
        metricCollStatus = new ArrayList<MetricCollectionStatus>();
        if (s_log.isFineEnabled()) {
            s_log.fine("Launch config metric for target/type/metric: " +
                        targetName + "/" + targetType + "/" + "ha_shard_gds_summary");
        }
	    try {
	        runCollection(targetName, targetType, "ha_shard_gds_summary");
            metricCollStatus.add(new MetricCollectionStatus(targetName, targetType, 
                    "ha_shard_gds_summary", true, null));			
		} catch (Exception e) {
		    metricCollStatus.add(new MetricCollectionStatus(targetName, targetType, 
		                        "ha_shard_gds_summary", false, e));
		}

        if (s_log.isFineEnabled()) {
            s_log.fine("Launch config metric for target/type/metric: " +
                        targetName + "/" + targetType + "/" + "shard_details");
        }
        try {
            runCollection(targetName, targetType, "shard_details");
            metricCollStatus.add(new MetricCollectionStatus(targetName, targetType,
                                    "shard_details", true, null));
        } catch (Exception e) {
        
            metricCollStatus.add(new MetricCollectionStatus(targetName, targetType, 
                                    "shard_details", false, e));
        }
        String gsmTargetName = null;
        try {
        
            OracleConnection repConn = (OracleConnection)getRepConnection();
            if (repConn != null && !repConn.isClosed()) {
            
                // Looks up the configuration's master shard director; when none is found, only a
                // log line is written and no status entry is added.
                gsmTargetName = GdsTargetService.getMasterGSM(repConn, targetName, true);
                if (!isNullOrEmpty(gsmTargetName)) {
                
                    if (s_log.isFineEnabled()) {
                        s_log.fine("runMetricCollections: run global service performance metric for: " + gsmTargetName + "/"
                                    + "gds_shard_director" + "/"
                                    + "global_service_performance");
                    }
                    runCollection(gsmTargetName, "gds_shard_director",
                            "global_service_performance");
                    metricCollStatus.add(new MetricCollectionStatus(gsmTargetName, "gds_shard_director",
                            "global_service_performance", true, null));
                } else {
                
                    s_log.severe("Unable to get Master GSM for : " + targetName);
                }
            }
        } catch (Exception e) {
        
            // A failure here records a status whose target name is still null if the lookup itself
            // failed.
            metricCollStatus.add(new MetricCollectionStatus(gsmTargetName, "gds_shard_director",
                    "global_service_performance", false, e));
        }
        try {
        
            if (s_log.isFineEnabled()) {
            
                s_log.fine("runMetricCollections: run service distribution metric for: " + targetName
                            + "global_service_dist" + "/" + "global_service_dist_collection");
            }
            // Both repository collections always run under type gds_sharded_database, while their
            // status entries carry the targetType that was passed in.
            repositoryMetricCollection(targetName, "gds_sharded_database", "global_service_dist",
                    "global_service_dist_collection");
            metricCollStatus.add(new MetricCollectionStatus(targetName, targetType, "global_service_dist"  +
                    "/" + "global_service_dist_collection", true, null));
        } catch (Exception e) {
        
            metricCollStatus.add(new MetricCollectionStatus(targetName, targetType, "global_service_dist"  +
                    "/" + "global_service_dist_collection", false, e));
        }
        try {
        
            if (s_log.isFineEnabled()) {
            
                s_log.fine("runMetricCollections: run service status metric for: " + targetName
                            + "global_service_status" + "/"
                            + "global_service_status_collection");
            }
            repositoryMetricCollection(targetName, "gds_sharded_database",
                    "global_service_status", "global_service_status_collection");
            metricCollStatus.add(new MetricCollectionStatus(targetName, targetType,
                    "global_service_status" + "/" + "global_service_status_collection", true,
                    null));
        } catch (Exception e) {
        
            metricCollStatus.add(new MetricCollectionStatus(targetName, targetType,
                    "global_service_status" + "/" + "global_service_status_collection", false, e));
        }
        return  metricCollStatus;
		
	}

    /**
     * Returns the db plugin home of the agent on the host of the given GSM
     * @param gsm
     * @param conn
     * @return agentDBPluginHome
     * @throws SQLException
     */
    public static String getAgentDBPluginHome(GsmDataBean gsm, Connection conn) throws SQLException {
        String agentDBPluginHome = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // Finds an agent target whose host equals the GSM host and returns its deployed db
            // plugin home; "" when none exists, while SQL errors propagate.
            ps = conn.prepareStatement("SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t WHERE cdp.plugin_id='oracle.sysman.db' AND cdp.destination_type='Agent' AND cdp.content_type='Plugin' AND t.target_name=cdp.destination_name AND t.target_type='oracle_emd' AND t.host_name=?");
            ps.setString(1, gsm.getHost());
            rs = ps.executeQuery();
            if (rs.next()) {
                agentDBPluginHome = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return agentDBPluginHome;
    }

    /**
     * Returns the value following the given key in a connect string, or null if the key is not found
     * @param connStr
     * @param key
     * @return
     * @throws GdsAdminException
     */
    public static String getConnectStringKeyValue(String connStr, String key) throws GdsAdminException {
        if (isNullOrEmpty(connStr)) {
            return null;
        }
        try {
            // Tokens are split on parentheses and '=' and compared ignoring case; the next token
            // is the value. "(ADDRESS=(HOST=h1)(PORT=1521))" yields tokens ADDRESS, HOST, h1,
            // PORT, 1521, so key "port" returns "1521".
            StringTokenizer st = new StringTokenizer(connStr, "()=");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if (token.trim().equalsIgnoreCase(key)) {
                    return st.nextToken().trim();
                }
            }
            // Null when the key never appears.
            return null;
        } catch (Exception e) {
            s_log.severe("HaGdsUtil.getConnectStringKeyValue:: Unable to parse the connect string " + connStr);
            // A key found as the last token has no value; the resulting tokenizer error is
            // rethrown here as a GdsAdminException.
            throw new GdsAdminException("HaGdsUtil.getConnectStringKeyValue :: Unable to parse the connect string "
                    + connStr + ". Please check the emoms logs for details.");
        }
    }

    /**
     * Runs ha_gds.check_and_update_gds_shard_mem for the given target
     * @param conn
     * @param targetName
     * @param targetType
     * @throws GdsAdminException
     */
    public static void refreshConfigJob(Connection conn, String targetName, String targetType) throws GdsAdminException {
        CallableStatement callSt = null;
        try {
            // A missing connection or an empty name or type returns after a warning, without
            // calling the procedure.
            if (conn == null) {
                s_log.warning("Unable to get the connection in refreshConfigJob.");
                return;
            }
            if (isNullOrEmpty(targetName) || isNullOrEmpty(targetType)) {
                s_log.warning("Returned from refreshConfigJob without executing ha_gds.check_and_update_gds_shard_mem for targetName:"
                        + targetName + ", targetType:" + targetType);
                return;
            }
            // Calls the procedure with the target name and type as its two inputs.
            callSt = conn.prepareCall("{call ha_gds.check_and_update_gds_shard_mem(?,?)}");
            callSt.setString(1, targetName);
            callSt.setString(2, targetType);
            callSt.execute();
        } catch (Exception e) {
            s_log.severe("HaGdsUtil.refreshConfigJob execution failed with an exception.", e.getMessage());
            e.printStackTrace();
            // Any failure is rethrown as a GdsAdminException without the original cause; details
            // go only to the log and the stack trace.
            throw new GdsAdminException("HaGdsUtil.refreshConfigJob execution failed with an exception. Please check the emoms logs for details.");
        } finally {
            JDBCUtil.close(callSt);
        }
    }
}

/*
 * Static helpers for a management repository and the database targets it tracks. They register
 * listener targets, read target properties, availability status, blackouts, associations,
 * datafiles and connect descriptors, and open connections to database targets. Most methods bind
 * their arguments into one SQL query or PL/SQL call and close the statement and result set in a
 * finally block. A Connection passed in is left open, whereas getTargetProperties and
 * getTargetList also close the connection they take from the execution context. Property lookups
 * go through getTargetProperties and getTargetProperty, which the short accessors for cluster
 * name, Oracle home, SID, domain, version and connect descriptors build on.
 */
package oracle.sysman.emo.config.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class TargetUtil {
	
	/**
	 * Class-wide logger; the only other static fields are the two SQL constants at the end, so the
	 * methods share no mutable state and nothing is cached between calls.
	 */
	private static final Log4jLogger s_log =
			Log4jLogger.getInstance(TargetUtil.class);
	
	/**
	 * Registers an oracle_listener target whose display name is targetName, on the same agent and
	 * time zone as the host target named host; this overload records host itself as the Machine
	 * property. Returns 0 once createEntities returns and -1 when any argument is null; errors
	 * from the target lookup or the entity creation propagate as exceptions instead of a status.
	 */
	public static int addListenerTarget(Connection conn, String targetName, String host, String name, String port, String oracleHome, String listenerOraDir) throws 
	    TargetException, SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, DuplicateEntityException, EntityException {		
		s_log.debug("Entering method: addListenerTarget with host:" + host + " ,name:" + name + " ,port:" + port + " ,oracle home:" + oracleHome + " ,listener ora dir:" + listenerOraDir);
		int success = 0;
		// Every argument is required; a single null skips registration entirely, so no partial
		// entity is created.
		if (conn!=null && host!=null && name!=null && port!=null && oracleHome!=null && listenerOraDir!=null && targetName!=null) {
			ManageableEntity me = null;
			me = new ManageableEntity("oracle_listener", targetName);
			// The listener inherits the host target's agent URL and time zone region, so host must
			// already be a target of type host that conn can see.
			TargetInstance tgtInstance = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance().getTargetInstance(host, "host", conn);
			me.setAgent(tgtInstance.getEmdUrl());
			me.setTimeZone(tgtInstance.getTZRegion());			
			me.setDisplayName(targetName);
			me.setHostName(host);
			s_log.debug("Prepared the ManageableEntity");
			// Five properties: Machine, Port, LsnrName and OracleHome are tagged INSTANCE, while
			// ListenerOraDir uses the two-argument constructor without that tag.
			TargetProperty[] propsArray = new TargetProperty[5];
			propsArray[0] = new TargetProperty("Machine", host, "INSTANCE");
			propsArray[1] = new TargetProperty("Port", port, "INSTANCE");
			propsArray[2] = new TargetProperty("ListenerOraDir", listenerOraDir);
			propsArray[3] = new TargetProperty("LsnrName", name, "INSTANCE");
			propsArray[4] = new TargetProperty("OracleHome", oracleHome, "INSTANCE");
			me.setProperties(propsArray);
			s_log.debug("Set the target properties to the entity");
			ManageableEntity[] entities = {me};
				//Create the listener instance now
			oracle.sysman.emSDK.core.target.EntityManager.instance().createEntities(conn, entities);			
		} else {
			s_log.error("Insufficient parameters, aborting.");			
			success = -1;
		}
		s_log.debug("Leaving method: addListenerTarget with " + success);
		return success;
	}
	
	
	/**
	 * Same registration as the overload above, except that the Machine property comes from
	 * machineName, for example a value returned by getMachineName, while host still selects the
	 * agent and time zone. machineName is not among the arguments checked for null.
	 */
	public static int addListenerTarget(Connection conn, String targetName, String host, String machineName, String name, String port, String oracleHome, String listenerOraDir) throws 
    TargetException, SQLException, InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, DuplicateEntityException, EntityException {		
	s_log.debug("Entering method: addListenerTarget with host:" + host + " ,name:" + name + " ,port:" + port + " ,oracle home:" + oracleHome + " ,listener ora dir:" + listenerOraDir);
	int success = 0;
	if (conn!=null && host!=null && name!=null && port!=null && oracleHome!=null && listenerOraDir!=null && targetName!=null) {
		ManageableEntity me = null;
		me = new ManageableEntity("oracle_listener", targetName);
		TargetInstance tgtInstance = oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance().getTargetInstance(host, "host", conn);
		me.setAgent(tgtInstance.getEmdUrl());
		me.setTimeZone(tgtInstance.getTZRegion());			
		me.setDisplayName(targetName);
		me.setHostName(host);
		s_log.debug("Prepared the ManageableEntity");
		TargetProperty[] propsArray = new TargetProperty[5];
		// The only difference from the first overload: the advertised machine may differ from the
		// host whose agent monitors the listener.
		propsArray[0] = new TargetProperty("Machine", machineName, "INSTANCE");
		propsArray[1] = new TargetProperty("Port", port, "INSTANCE");
		propsArray[2] = new TargetProperty("ListenerOraDir", listenerOraDir);
		propsArray[3] = new TargetProperty("LsnrName", name, "INSTANCE");
		propsArray[4] = new TargetProperty("OracleHome", oracleHome, "INSTANCE");
		me.setProperties(propsArray);
		s_log.debug("Set the target properties to the entity");
		ManageableEntity[] entities = {me};
			//Create the listener instance now
		oracle.sysman.emSDK.core.target.EntityManager.instance().createEntities(conn, entities);			
	} else {
		s_log.error("Insufficient parameters, aborting.");			
		success = -1;
	}
	s_log.debug("Leaving method: addListenerTarget with " + success);
	return success;
}

	
	/**
	 * Reads listener.ora from listenerOraDir on host through the host's agent, using credRef for
	 * the remote read, and extracts the HOST value from the address text of the listener named
	 * lsnrName. Returns an empty string when no line matches; the checked exceptions of the remote
	 * read are rewrapped as plain Exception with the cause kept.
	 */
	public static String getMachineName(Connection conn, String host, String listenerOraDir, String lsnrName, EMCredentialReference credRef) throws Exception {
		//Read the contents of the listener.ora file
		RemoteOperationInputStream ris = null;
		String machineName = "";				
		try {
			// A forward slash is used as the separator whatever the remote platform.
			String listenerOra = listenerOraDir + "/" + "listener.ora";
			RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(conn, host, "host");
			ris = ctrl.remoteGet(credRef, listenerOra, false);
			BufferedReader br = new BufferedReader(new InputStreamReader (ris));
			String line = null;
			int flag = 0;
			// flag turns to 1 once the PORT line of the matching block has been collected, which
			// ends this loop and the inner one, so only the first matching listener block is read.
			while (flag == 0 && (line = br.readLine()) != null) {
			   String[] lines = line.split("=");
			   // The listener name is matched as a substring of the text before the first '=', and
			   // the first matching line in the file starts the block.
			   if (lines[0] != null && !lines[0].isEmpty() && lines[0].contains(lsnrName)) {
				   // Starting with the matching line itself, lines are appended with no separator
				   // until one containing PORT or port; that line is kept too, so the buffer holds
				   // the address text up to the port.
				   while (flag == 0 && line != null) {
					   System.out.println(line);
					   machineName += line;
					   if (line.contains("PORT") || line.contains("port")) {
						  flag = 1; 
					   }
					   line = br.readLine();
				   }
			   }			   
			}
		} catch (EMCredentialException emce) {
			throw new Exception("Error while getting remote file content:" + emce.getLocalizedMessage(), emce);
		} catch (CommException ce) {
			throw new Exception("Error while getting remote file content:" + ce.getLocalizedMessage(), ce);
		} catch (SQLException sqle) {
			throw new Exception("Error while getting remote file content:" + sqle.getLocalizedMessage(), sqle);
		} catch (IOException ioe) {
			throw new Exception("Error while getting remote file content:" + ioe.getLocalizedMessage(), ioe);
		} catch (RemoteOperationException roe) {
			throw new Exception("Error while getting remote file content:" + roe.getLocalizedMessage(), roe);
		}finally {
			//close the RIS
			if(ris != null)
			{
				// Closing in finally releases the remote stream whether parsing succeeded or a
				// catch rethrew; a close failure is only logged, so it cannot replace the result
				// or the thrown exception.
				try {
					ris.close();
					ris = null;
				} catch (IOException ioe) {
					s_log.warn("Error while closing remote stream:" + ioe.getLocalizedMessage(), ioe);
				}
			}
		}
		
		if (!machineName.isEmpty()) {
			// Takes the text after the first HOST (matched in upper case only, unlike PORT), cuts
			// it at the next ')', then keeps what follows the '='. Example: "LISTENER =(ADDRESS =
			// (PROTOCOL = TCP)(HOST = dbhost1)(PORT = 1521))" gives " = dbhost1)(PORT = 1521))",
			// then " = dbhost1", then " dbhost1".
			machineName = (machineName.split("HOST")[1].split("\\)")[0]).split("=")[1];
		}
		//Strip leading spaces
		int start = 0;
		
		// Only space characters are stripped, not tabs, so " dbhost1 " becomes "dbhost1"; an empty
		// string stays empty because both loops stop at length zero.
		while (start < machineName.length() && machineName.charAt(start) == ' ') {			
			start++;
		}
		machineName = machineName.substring(start);
		int len = machineName.length();
		//Strip trailing spaces
		while (len > 0 && machineName.charAt(len-1) == ' ') {			
			len--;
		}
		machineName = machineName.substring(0, len);
		return machineName;
	}
	
	
	  //////////////////////////////////////////////////////////////////////////////////////////
	 // isRegisteredWithHA
	//////////////////////////////////////////////////////////////////////////////////////////   
    /**
     * returns true if the given target is registered with HA
     */
	
    public static boolean isRegisteredWithHA (Connection conn, String name, String type) throws SQLException {
		// A target counts as HA-registered when emd_rac.get_resource_name_for_target returns a
		// non-blank name other than n/a or UNKNOWN, compared case-insensitively. A null conn skips
		// the query and yields false; SQL errors propagate after the statement is closed.
		s_log.debug("Enter method isTargetRegisteredWithHA");
		boolean regWithHA = false;
		String resourceName = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			if (conn != null) {
				String query = "select emd_rac.get_resource_name_for_target(?,?) value from dual";
				statement = conn.prepareStatement(query);
				statement.setString(1, name);
				statement.setString(2, type );
				rs = statement.executeQuery();
				// The function is selected from dual, so at most one row is read; a NULL result
				// leaves resourceName null and the answer false.
				if(rs.next()) {
					resourceName = rs.getString("value");
				}
		    	s_log.debug("In method: isTargetRegisteredWithHA : resourceName = " + resourceName );			
			}
		} 
		finally {
			JDBCUtil.close(statement, rs);
		}
		if (resourceName != null && resourceName.trim().length() > 0 && !resourceName.equalsIgnoreCase("n/a") && !resourceName.equalsIgnoreCase("UNKNOWN") ) {
			regWithHA = true;
    	}
    	s_log.debug("Leaving method: isTargetRegisteredWithHA : regWithHA = " + regWithHA );    			
    	return regWithHA;
    }
	
    /**
     * returns the current status of the given target
     */
	
     public static int getStatus(Connection conn, String targetName, String targetType)  throws SQLException {
		// Returns current_status from mgmt_current_availability for the target matching name and
		// type, or -1 when no row joins; the loop keeps the last row read.
		s_log.debug("Entering method: getTargetStatus with " + targetName + "/" + targetType);
		int status= -1;
		
			String queryStr = "SELECT mca.current_status status FROM mgmt_current_availability mca, mgmt_targets tgt " + " WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = mca.target_guid";
			PreparedStatement statement = null;
			ResultSet rs = null;
			try {
				statement = conn.prepareStatement(queryStr);
				statement.setString(1,targetName);
				statement.setString(2,targetType);
				rs = statement.executeQuery();
				while (rs.next()) {
					status = rs.getInt("status");
				}
			}
			finally {
				JDBCUtil.close(statement, rs);
			}
	
		s_log.debug("Leaving method: getTargetStatus with " + status);
		return status;		
	}
	
     /**
      * returns the current status of all the targets in the given targetNameList
      */
     public static HashMap<String,Integer> getStatus(Connection conn, ArrayList<String> targetNameList, String targetType)  throws SQLException {
 		// Returns a map from each trimmed name to its current status, or null when the list is
 		// null or empty. Every requested name is first seeded with -1, so a name without an
 		// availability row keeps -1 instead of being absent; a returned row overwrites the seed.
 		s_log.debug("Entering method: getTargetStatus with targetNameList");
 		HashMap<String,Integer> resultMap = null;
 		
 		PreparedStatement statement = null;
 		ResultSet rs = null;	
 		try {
	 		if (targetNameList!=null && targetNameList.size()>0) {
	 			resultMap = new HashMap<String,Integer>();
	 			//Create comma separated list of bind placeholders
	 			StringBuffer targetList = new StringBuffer();
	 			// One placeholder per name: three names yield "(?,?,?)", which String.format
	 			// inserts after IN, so the names are bound rather than pasted into the SQL.
	 			targetList.append("(?");
	 			resultMap.put(targetNameList.get(0).trim(), -1 );
	 			for (int i=1; i<targetNameList.size(); i++) { 			
	 				targetList.append(",?");
	 				resultMap.put(targetNameList.get(i).trim(), -1 );
	 			}
	 			targetList.append(")");
	 			String queryStr = String.format("SELECT tgt.target_name, mca.current_status status FROM mgmt_current_availability mca, mgmt_targets tgt " +
	 					 " WHERE tgt.target_type = ? AND tgt.target_name IN %s " + 
	 					 " AND tgt.target_guid = mca.target_guid", targetList.toString());
	 	
	 			statement = conn.prepareStatement(queryStr);	 			
	 			// Placeholder 1 is the target type, so name i (zero-based) goes to placeholder
	 			// i+2; for three names the indexes are 2, 3 and 4.
	 			statement.setString(1,targetType);
	 			for (int i=1; i<=targetNameList.size(); i++) {
	 				statement.setString(i+1,targetNameList.get(i-1).trim());
	 			}
	 			rs = statement.executeQuery();	 			 			
	 			while (rs.next()) {
	 				// Trimming the returned name matches the trimmed keys seeded above; duplicate
	 				// names in the input collapse into one key.
	 				resultMap.put(rs.getString("target_name").trim(), rs.getInt("status"));	 				
	 			}
	 		}
 		}
 		finally {
			JDBCUtil.close(statement, rs);
		}
 		s_log.debug("Leaving method: getTargetStatus with targetNameList");
 		return resultMap;
 	}
    	
	/**
	 * Returns the GUIDs of blackouts on the monitoring agent that cover this exact target, with
	 * name and type compared case-insensitively, and, when blackoutName is non-null, whose name
	 * starts with it. Returns null, not an empty list, when the agent URL is unknown or nothing
	 * matches.
	 */
	public static List<String> getBlackoutGUID(Connection conn, String targetType, String targetName, String blackoutName) throws TargetException, SQLException{
				
		s_log.debug("Entering method: getBlackoutGUID with " + targetName + "/" + targetType + " and blackoutName=" + blackoutName);		
		List<String> guid=null;				
		TargetManager targetMgr = TargetManager.getInstance();
		// The PL/SQL call is keyed by agent URL, so it returns blackouts for every target on that
		// agent; the loop below narrows them to one target.
		String emdUrl =  targetMgr.getAgentEmdUrl(targetName, targetType);
		if (emdUrl != null) {
			OracleCallableStatement stmt = null;
			ResultSet rset = null;
			
			try {
			    s_log.info("Generating Blackout information for all targets known to the agent ");
			    stmt = (OracleCallableStatement)conn.prepareCall
			      (" BEGIN mgmt_blackout.get_all_blackouts( ? , ? ); END; ");
			    // Parameter 1 is the agent URL; parameter 2 is an OUT REF CURSOR that is read back
			    // with getCursor after execute.
			    stmt.setString(1, emdUrl);
			    // bind param 2 is the blackout cursor
			    stmt.registerOutParameter(2, OracleTypes.CURSOR);
			    // execute the api
			    stmt.execute();
			    // get the REF CURSOR object from the OUT parameter
			    rset = stmt.getCursor(2);			    
		        while (rset.next()) {	        	
		        	// The prefix test is case-sensitive: a blackoutName of "patch" keeps
		        	// "patch_01" but skips "Patch_01".
		        	if ((blackoutName != null) && !(rset.getString("blackout_name").startsWith(blackoutName))) {
		        		continue;
		        	}
		        	if (  (targetName.compareToIgnoreCase(rset.getString("target_name")) == 0)&& (targetType.compareToIgnoreCase(rset.getString("target_type")) == 0 )) {
		        		// The list is created lazily, which is why callers get null when no row
		        		// matched.
		        		if (guid == null) {
		        			guid = new LinkedList<String>();
		        		}
		        		guid.add(rset.getString("blackout_guid"));
		        	}
		        }
			} finally {
				JDBCUtil.close(stmt, rset);
			}
		}
		// Empty debug text when no GUID was found, so toArray is never called on null.
		String debugOutput = "";
		if (guid != null) {
			debugOutput = Arrays.toString(guid.toArray());
			}
		s_log.debug("Leaving method: getBlackoutGUID with " + debugOutput);
		return guid;
		
	} 
	
	/**
	 * Reads every property of the target through EntityManager using the execution context's
	 * connection, which is closed before returning. Returns null when the manager reports no
	 * properties; null entries are skipped and a repeated property name keeps its last value.
	 */
	public static Map<String, String> getTargetProperties(String targetName, String targetType) throws SQLException, EntityException {	

		EMConnection conn = null;
		Map<String, String> targetProperties = null;

		try {
			// get connection
			conn = (EMConnection) EMExecutionContext
					.getExecutionContext().getConnection();

			// define entity manager
			EntityManager manager = EntityManager.instance();

			// define manageable entity
			ManageableEntity target = new ManageableEntity(targetType,
					targetName);

			// get properties
			TargetProperty[] props = manager.getProperties(
					(Connection) conn, target);

			// set the properties
			if (props != null) {
				targetProperties = new HashMap<String, String>();
				for (TargetProperty prop : props) {
					if (prop != null)
						targetProperties.put(prop.getName(), prop.getValue());
				}
			}

		} finally {
			// The connection is owned here, so it is closed even when getProperties throws.
			JDBCUtil.close(conn);
		}

		// return properties
		return targetProperties;
	}
	
	/**
	 * Lists names of targets of type destTargetType that are the source of an assocType
	 * association whose destination is the target named targetName of type targetType. Returns an
	 * empty list when none match; the execution context connection is closed together with the
	 * statement.
	 */
	public static List<String> getTargetList(String targetName, String targetType, String destTargetType, String assocType) throws Exception {
		List<String> targetList = null;
		
		EMConnection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rSet = null;
		
		try {
			conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			// Same text as GET_TARGET_LIST_OF_DEST_TYPE_SQL. The innermost subquery is compared
			// with '=', so the named target must resolve to a single GUID; several rows would
			// raise an SQL error.
			pStmt = conn.prepareStatement("SELECT target_name FROM mgmt_targets WHERE target_guid IN (" + 
		   "   SELECT source_me_guid " + 
		   "   FROM gc_assoc_instances " + 
		   "   WHERE dest_me_guid = ( " + 
		   "           SELECT target_guid " + 
		   "           FROM mgmt_targets " + 
		   "           WHERE target_name = ? " + 
		   "           AND target_type= ? " + 
		   "   ) " + 
		   "   AND assoc_type = ?" + 
           ") AND target_type = ?");
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			pStmt.setString(3, assocType);
			// destTargetType filters the associated source targets in the outer query, not the
			// destination.
			pStmt.setString(4, destTargetType);
			rSet = pStmt.executeQuery();
			
			targetList = new ArrayList<String>();
			while (rSet.next()) {
				targetList.add(rSet.getString(1));
			}
		} finally {
			JDBCUtil.close(conn, pStmt, rSet);
		}
		return targetList;
	}
	
	public static String getTargetProperty(String targetName, String targetType, String propertyName) throws Exception {
		Map<String, String> properties = getTargetProperties(targetName, targetType);
		
		// Null comes back when the target has no properties or lacks propertyName; a property that
		// is present with a null value also yields null.
		if (properties != null && properties.size() > 0 && properties.containsKey(propertyName)) {
			return properties.get(propertyName);
		}
		
		return null;
	}
	
	public static String getClusterName(String clusterTargetName) throws Exception {
		// Reads ClusterName from the cluster-type target of that name.
		return getTargetProperty(clusterTargetName, "cluster", "ClusterName");
	}
	
	public static String getOracleHomeFromDatabaseTarget(String targetDbName, String targetDbType) throws Exception {
		return getTargetProperty(targetDbName, targetDbType, "OracleHome");
	}
	
	public static String getTargetDatabaseDBName(String targetDatabaseName, String targetDatabaseType) throws Exception {
		return getTargetProperty(targetDatabaseName, targetDatabaseType, "DBName");
	}
	
	public static boolean isTargetRemoteMonitored(String targetName, String targetType) throws Exception {
		// Database and pluggable database targets are judged by the host they run on; every other
		// type reads its own IS_REMOTELY_MONITORED property.
		if ("oracle_database".equals(targetType) || "oracle_pdb".equals(targetType)) {
			return isTargetDBRemoteMonitored(targetName, targetType);
		} else {
			return targetRemoteMonitored(targetName, targetType); 
		}
	}
	private static boolean targetRemoteMonitored(String targetName, String targetType) throws Exception {
		// Boolean.valueOf is true only for "true" in any case, so values such as "yes" or "1" give
		// false.
		return Boolean.valueOf(getTargetProperty(targetName, targetType, "IS_REMOTELY_MONITORED").toLowerCase(Locale.ENGLISH));
	}

	public static boolean isTargetDBRemoteMonitored(String targetName, String targetType) throws Exception {
		// Resolves the database's host and reads IS_REMOTELY_MONITORED from that host target
		// instead of the database.
		Database database = TargetUtils.getDatabase(targetName, targetType);
		return targetRemoteMonitored(database.getDbHost().getName(), "host");
	}
	
	public static String getTargetDatabaseSid(String targetDatabaseName, String targetDatabaseType) throws Exception {
		return getTargetProperty(targetDatabaseName, targetDatabaseType, "SID");
	}
	
	public static String getTargetDatabaseDBDomain(String targetDatabaseName, String targetDatabaseType) throws Exception {
		return getTargetProperty(targetDatabaseName, targetDatabaseType, "DBDomain");
	}
	
	/**
	* Returns true if the given database target is a container database.
	* 
	* @param targetDatabaseName
	* @param targetDatabaseType
	* @throws Exception
	*/
	public static boolean isTargetDatabaseCDB(String targetDatabaseName, String targetDatabaseType) throws Exception {
		// Delegates to TargetUtils.isConsolidatedDB with the same name and type.
		return TargetUtils.isConsolidatedDB(targetDatabaseName, targetDatabaseType);
	}
	
	
	/**
	 * Opens a connection to a database target through the security context: target info is looked
	 * up with the repository connection, doTargetLogin registers the supplied credentials, and
	 * only then is getTargetConnection asked for the connection. Any failure is logged as severe
	 * and rethrown unchanged.
	 */
	public static EMConnection getDatabaseTargetConnection(String targetDbName, String targetDbType, EMCredentialReference dbLoginCreds) throws Exception {
		EMConnection dbConn = null;		
		try {			
			//Get the target info from the repository connection
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetDbName, targetDbType, reposConn);				
			EMSecurityContext secContext = EMSecurityContext.getSecurityContext();				
			EMTargetLoginService tls = secContext.getTargetLoginService(); 				
			//Grant target login permissions						
			tls.doTargetLogin(dbLoginCreds, targetInfo);
			//Use the target login service to get the connection
			return (EMConnection) secContext.getTargetConnection(targetDbName, targetDbType).getConnection();
		} catch(Exception e) {			
			s_log.severe("Exception while getting connection connecting to db target", e);
			throw e;
		}		
	}

	/**
	 * Creates a connection through the shared DBConnectionFactory using the credential held by
	 * dbCredRef; returns null when dbCredRef is null, so callers receive no connection in that
	 * case.
	 */
	public static EMConnection getTargetDBConnection(String targetName, String targetType, EMCredentialReference dbCredRef) throws Exception {
		DBConnectionFactory connFact = (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
		if (dbCredRef != null) {
			return (EMConnection) connFact.createConnection(targetName, targetType, dbCredRef.getCredential());
		} else {
			return null;
		}
	}
	
	
	/**
	 * Resolves the target connection through DBConnectionUtil, passing the repository connection
	 * from the execution context for the lookup. credRef must be non-null because its credential
	 * is read directly; any exception is logged and rethrown.
	 */
	public static Connection getDBConnection(String targetName, String targetType, EMCredentialReference credRef) throws Exception {
		try {			
			//Get the repository connection
			Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
			return DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), reposConn);
		} catch(Exception e) {			
			s_log.severe("Exception while getting connection connecting to db target", e);
			throw e;
		}	

	}	
	
	/**
	 * True when the agent monitoring the host target has the plugin with id oracle.sysman.db
	 * deployed. The query walks from the host name to its entity GUID, through the monitored_by
	 * association to the agent entity, then to that agent's deployed plugins.
	 */
	public static boolean doesHostHaveDbMgmtPlugin(String hostTargetName) throws Exception {
		boolean pluginExists = true;
		PreparedStatement stmt = null;
		ResultSet result = null;
		
		try {
			
			//Get the repository connection
			EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
			// Each nested subquery is compared with '=': a host with no monitoring agent matches
			// nothing and gives false, while a subquery returning more than one row raises an SQL
			// error.
			String dbPluginInstalledQuery = "SELECT * from GC_CURRENT_DEPLOYED_PLUGIN where plugin_id='oracle.sysman.db' " +
					" and destination_name = (select entity_name from GC_MANAGEABLE_ENTITIES where entity_guid = " +
					"(select  DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID=" +					
					"(select ENTITY_GUID  from GC_MANAGEABLE_ENTITIES where entity_name=? and entity_type='host') and assoc_type='monitored_by' ))" +
					" and destination_type='Agent' and content_type='Plugin'";
			
			stmt = reposConn.prepareStatement(dbPluginInstalledQuery);
			stmt.setString(1, hostTargetName);
			result = stmt.executeQuery();
			// Any row is enough; the selected columns are never read.
			if (result.next()) {
				pluginExists = true;	
			} else {
				pluginExists = false;
			}
		
		} catch(Exception e) {			
			// Only the exception text is logged; the exception itself is rethrown so the caller
			// sees the original error.
			s_log.severe("Error while checking if the host: " +hostTargetName + " has db plugin installed." , e.toString());
			throw e;
		} finally {			
			JDBCUtil.close(stmt, result);
		}		
		return pluginExists;
	}
	
	/**
	 * Maps each named pluggable database to its datafile paths, read from v$datafile and v$pdbs on
	 * the container database. pdbNames is a comma-separated list; a null or empty value returns an
	 * empty map without connecting.
	 */
	public static Map<String, List<String>> getDatafilesForTargetPDB(String targetName, String targetType, String pdbNames, EMCredentialReference creds) throws Exception {
		Map<String, List<String>> datafiles = new HashMap<String, List<String>>();

	  	if(pdbNames == null || pdbNames.equals("")) return datafiles;
		StringBuffer sql = new StringBuffer("SELECT p.name, c.name FROM v$datafile c, v$pdbs p ");
		sql.append("WHERE c.CON_ID = p.CON_ID ");
		// Names are not trimmed, so "PDB1, PDB2" binds " PDB2" with its leading space. For
		// "PDB1,PDB2" the loop builds "?,?", one placeholder per name, bound in the same order
		// below.
		String[] pdbArr = pdbNames.split(",");
		StringBuffer pdbBuffer = new StringBuffer("");		
		for(int i = 0; i < pdbArr.length; i++)
        {
        	pdbBuffer.append("?");
        	if(i < pdbArr.length-1) {
        		pdbBuffer.append(",");
        	}
        }
		sql.append("AND p.NAME IN (" + pdbBuffer + ") ");
		// Ordering by PDB name keeps each database's files together in the result.
		sql.append("ORDER BY p.NAME");
		
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {  
			// The connection comes from getTargetDBConnection, so creds decides which database
			// user runs the query.
			conn = getTargetDBConnection(targetName, targetType, creds);		    				
			stmt = conn.prepareStatement(sql.toString());
			for(int i = 0; i < pdbArr.length; i++) {
				stmt.setString(i + 1, pdbArr[i]);
			}
    		result = stmt.executeQuery();
    		
    		while(result.next()) {
    			String pdb = result.getString(1);
    			String df = result.getString(2);
    			// The first file of a PDB creates its list; later files append to it.
    			if(!datafiles.containsKey(pdb)) {
    				ArrayList<String> dfList = new ArrayList<String>();
    				dfList.add(df);
    				datafiles.put(pdb, dfList);
    			} else {
    				datafiles.get(pdb).add(df); 
    			}
    			
    		}
		} catch (Exception e) {
			// Logged as a warning and rethrown; the finally block still closes the connection,
			// statement and result set.
			s_log.warn("Error while getting datafiles for target: " + targetName + " type: " + targetType, e);
			throw e;
		} finally {
			//Close the connection, statement and result set
			JDBCUtil.close(conn, stmt, result);
		}
		return datafiles;
	} 	
	/**
	 * This function takes the repository connection and target name and type as input and returns
	 * true if DV is enabled on the database, false otherwise
	 * 
	 * @param repConn Connection to the repository
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	public static boolean isDataVaultEnabledOnTargetDb(EMConnection repConn, String targetName, String targetType) throws SQLException {
		// Reads DV_STATUS_CODE from the target's current configuration snapshot, using only the
		// first row. Any positive code counts as enabled; a missing row leaves the code at 0 and
		// gives false.
		int dvStatusCode = 0;
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			String sql = "select ECM.DV_STATUS_CODE " +
						 "from MGMT_DB_DBNINSTANCEINFO_ECM ECM, MGMT$ECM_CURRENT_SNAPSHOTS ECMS " +
						 "where ECM.ECM_SNAPSHOT_ID = ECMS.ECM_SNAPSHOT_ID and ECMS.TARGET_NAME = ? AND ecms.target_type = ? ";
			statement = repConn.prepareStatement(sql);
			statement.setString(1, targetName);
			statement.setString(2, targetType);
			rs = statement.executeQuery();
				
			if (rs.next()) {
				dvStatusCode = rs.getInt("dv_status_code");
			}
		} finally {
			JDBCUtil.close(statement, rs);
		}

		if (dvStatusCode > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the db_create_file_dest parameter of the target database, or "" when no row comes
	 * back or the query fails. A row whose value is SQL NULL yields null, as getString returns
	 * null for SQL NULL.
	 */
	public static String getDefaultOMFLocation(Connection targetConn) {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String defaultLoc ="";
		try
		{
			pStmt = targetConn.prepareStatement("select value from v$parameter where name='db_create_file_dest'");
			rs = pStmt.executeQuery();
			if(rs!=null && rs.next())
			{
				defaultLoc = rs.getString(1);
			}	
		}catch(SQLException sqle)
		{
			// SQL errors are logged and swallowed here, so the "" returned cannot be told apart
			// from an empty parameter value.
			s_log.warn("Unable to retrieve Default DB OMF Location from sql query", sqle);
			return defaultLoc;
		}finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		
		return defaultLoc;
	}
	
	/**
	 * This function gets the datafiles of a database. It does this use a query using the connection to the repository
	 * 
	 * @param repConn Connection to the repository
	 * @param targetName
	 * @param targetType
	 * @return list of all the datafiles for this target.
	 * @throws SQLException 
	 */	 
	public static List<String> getDatafiles(Connection repConn, String targetName, String targetType) throws SQLException {
		// The shared helper binds target name at placeholder 1 and type at placeholder 2, which is
		// the order this query declares them.
		String sql="SELECT FILE_NAME FROM MGMT$DB_DATAFILES WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
		return getStringColumnAsList(repConn, targetName, targetType, sql);
	}
	
	/**
	 * This function gets the redologs of a database. It does this use a query using the connection to the repository
	 * 
	 * @param repConn Connection to the repository
	 * @param targetName
	 * @param targetType
	 * @return list of all the redologs for this target.
	 * @throws SQLException 
	 */
	public static List<String> getRedologs(Connection repConn, String targetName, String targetType) throws SQLException {
		String sql = "SELECT FILE_NAME FROM MGMT$DB_REDOLOGS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";
		return getStringColumnAsList(repConn, targetName, targetType, sql);
	}	

	/**
	 * Runs a query with exactly two placeholders, binding targetName then targetType, and collects
	 * column 1 of every row in result order. An empty list comes back when no row matches; SQL
	 * errors propagate after the statement is closed.
	 */
	private static List<String> getStringColumnAsList(Connection repConn, String targetName, String targetType, String sql) throws SQLException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> files = new ArrayList<String>();
		try
		{
			pStmt = repConn.prepareStatement(sql);			
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			
			rs = pStmt.executeQuery();			
			while(rs.next())
			{
				files.add(rs.getString(1));
			}			
		}finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return files;
	}
	
	/**
	 * This function will fetch the target_guid from the mgmt_targets table.
	 * @param targetName
	 * @param targetType
	 * @return the guid in the form of string
	 * @throws SQLException
	 */
	public static String fetchTargetGuid(String targetName,String targetType) throws SQLException{
		// Looks up the GUID with the connection from EMSecurityContext; returns null when no
		// target matches, and the last row read if several do. Only the statement and result set
		// are closed here, not that connection.
		String targetGuid=null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sqlQuery = "select target_guid from mgmt_targets where target_name=? and target_type=?";
		try {
			EMSecurityContext.getSecurityContext();
			Connection conn = (Connection)EMSecurityContext.getConnection();

			pStmt = conn.prepareStatement(sqlQuery);
			pStmt.setString(1, targetName);
			pStmt.setString(2, targetType);
			rs = pStmt.executeQuery();
			if(rs!=null)
			{
				while(rs.next())
				{
					targetGuid=rs.getString(1);
				}
			}
		} finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return targetGuid;
	}
	
	/**
	 * Returns a Target filled with the name and type for the GUID; when nothing matches, a Target
	 * with neither set comes back instead of null.
	 */
	public static Target fetchDatabaseTarget(String targetGuid) throws Exception {
		Target t = new Target();
		String sql="SELECT target_name, target_type FROM mgmt_targets WHERE target_guid = ?";
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			EMSecurityContext.getSecurityContext();
			Connection conn = (Connection)EMSecurityContext.getConnection();
			pStmt = conn.prepareStatement(sql);			
			pStmt.setString(1, targetGuid);
			
			rs = pStmt.executeQuery();			
			while(rs.next())
			{
				t.setName(rs.getString(1));
				t.setType(rs.getString(2));
			}                        
		} finally{
			JDBCUtil.close(pStmt, rs);
		}

		return t;
	} 

	public static String getTargetDbVersion(String targetName, String targetType) throws Exception {
		String version = null;
		Map<String, String> props = getTargetProperties(targetName, targetType);		
		
		// Null when the Version property is absent or the target reports no properties.
		if (props != null && props.containsKey("Version")) {
			version = props.get("Version");
		} 		
		return version;
	}
	
	/**
	 * This method takes the db target name and type as input and returns true if the database version
	 * is 12c or greater. It uses the ProvCommonUtil compareVersion API to compare versions.
	 * 
	 * **/	
	public static boolean isDBVersion12cOrGreater(String targetName, String targetType) {
		// Lookup errors and unknown or blank versions default to true. Otherwise the result is
		// false when compareVersion(version, "12.0.0.0.0") returns 0 or less and true when it
		// returns 1 or more.
		String dbVersion12c = "12.0.0.0.0";
		boolean isGreater=true;
		String version = null;
		try {
			version = getTargetDbVersion(targetName, targetType);
		} catch (Exception e) {
			s_log.severe("Error while getting target version (" + targetName + ", " + targetType + "): " + e.getLocalizedMessage(),e);
			//assuming its a 12c database
			return isGreater;
		}
		
		//if the version is unknown, assume its a 12c database.
		if (version == null || version.trim().isEmpty()) {
			return isGreater;
		}
			
		if (ProvCommonUtil.compareVersion(version, dbVersion12c) < 1) {			
			isGreater = false;
		} 
		return isGreater;
	}
	
	/**
	 * This function returns the ConnectDescriptorListTCPS property
	 * of an ATP or ADW target.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	public static String getTCPSConnectDescriptors(String targetName, String targetType) throws Exception {
		String connectDesc = null;
		// Only oracle_cloud_atp and oracle_cloud_adw types, compared case-insensitively, are
		// looked up; any other type, or a missing property, returns null.
		if ("oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(targetType)) {		 
			Map<String, String> props = getTargetProperties(targetName, targetType);
			if (props != null && props.containsKey("ConnectDescriptorListTCPS")) {
				connectDesc = props.get("ConnectDescriptorListTCPS");
			}
		}
		return connectDesc;
	}
	
	/**
	 * This function returns the ConnectDescriptorListTCPS and ConnectDescriptorListTCP properties
	 * of an ATP or ADW target.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws Exception
	 */
	public static Map<String,String> getDBConnectDescriptors(String targetName, String targetType) throws Exception {
		// Holds whichever of the two descriptor list properties exist, keyed by property name;
		// other target types give an empty map, never null.
		Map<String,String> connDescMap = new HashMap<String,String>();
		if ("oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(targetType)) {		 
			Map<String, String> props = getTargetProperties(targetName, targetType);
			if (props != null && props.containsKey("ConnectDescriptorListTCPS")) {
				String connectDesc = props.get("ConnectDescriptorListTCPS");
				connDescMap.put("ConnectDescriptorListTCPS", connectDesc);
			}
			if (props != null && props.containsKey("ConnectDescriptorListTCP")) {
				String connectDesc = props.get("ConnectDescriptorListTCP");
				connDescMap.put("ConnectDescriptorListTCP", connectDesc);
			}
		}
		return connDescMap;
	}
	
	/**
	 * This function reads the connect descriptor list properties and parses out the different
	 * tns aliases and corresponding connect descriptors and returns them as a list 
	 * of DatabaseConnectDescriptor.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 */
	public static List<DatabaseConnectDescriptor> getADBTnsNames(String targetName, String targetType) {
		// Each descriptor list property is a '||'-separated sequence of alias|descriptor pairs,
		// and every pair becomes one DatabaseConnectDescriptor. Any exception is logged and
		// swallowed, returning the entries gathered so far.
		List<DatabaseConnectDescriptor> tnsNames = new ArrayList<DatabaseConnectDescriptor>();
		try {
			Map<String,String> connDescMap = TargetUtil.getDBConnectDescriptors(targetName, targetType);
			if(connDescMap != null && !connDescMap.isEmpty()) {
				Set<String> keySet = connDescMap.keySet();
				for(String key: keySet) {
					String connDesc = connDescMap.get(key);
					// Both separators are regex-escaped because a bare '|' means alternation.
					// Example: "A1|(DESCRIPTION=x)||A2|(DESCRIPTION=y)" splits into two pairs,
					// each then split at its single '|' into alias and descriptor.
					String listSep = "\\|\\|";
					String nameDescSep = "\\|";
					String[] listTokens = connDesc.split(listSep);
					for(String nameDesc: listTokens) {
						String[] nameDescTokens = nameDesc.split(nameDescSep);
						DatabaseConnectDescriptor dcd = new DatabaseConnectDescriptor();
						dcd.setTnsAlias(nameDescTokens[0]);
						// A pair without '|' has no index 1; the resulting exception ends the
						// whole scan through the outer catch.
						dcd.setConnDesc(nameDescTokens[1]);
						//The connection type is TCPS if the connect descriptor mentions tcps
						String connType = "TCP";
						// The type is decided from the descriptor text, not from which property it
						// came from; only the exact forms TCPS and tcps are recognised.
						if (dcd.getConnDesc().contains("TCPS") || dcd.getConnDesc().contains("tcps")) {
							connType = "TCPS";
						}
						dcd.setConnType(connType);						
						tnsNames.add(dcd);
					}
				}
			}
		} catch (Exception e) {
			s_log.severe("Error while getting ADB TNS names: " + e.getLocalizedMessage(), e);
		}
		return tnsNames;
	}
	
	/***
	   * Gets the host platform ids of the given targets.
	   * @param conn
	   * @param targetNameList
	   * @param targetType
	   * @return HashMap<String, String>
	   * @throws SQLException
	   */
	  public static HashMap<String,String> getTargetListPlatformIds(Connection conn, List<String> targetNameList, String targetType) throws SQLException
	  {
	    // Maps each named target to the platform id of the host it runs on, read from
	    // MGMT$OS_SUMMARY. Returns null for a null or empty list; a target whose host has no OS
	    // summary row is absent from the map.
	    String platformID = null;
	    String targetName = null;
	    HashMap<String, String> targetPlatformIdMap = null;
	    OraclePreparedStatement stmt = null;
	    ResultSet rset = null;
	    ManageableEntity[] meArray = null;
	    ArrayList<Map<String, String>> resultList = new ArrayList<Map<String,String>>(); 
	    if(targetNameList!=null && targetNameList.size()>0) {
	    	// Each name becomes a ManageableEntity of the single targetType; these are turned into
	    	// MGMT_TARGET_OBJ structs and bound as one MGMT_TARGET_ARRAY, so the SQL text stays
	    	// the same whatever the list size.
	    	meArray = new ManageableEntity[targetNameList.size()];
	    	for (int i=0; i<targetNameList.size(); i++) {
	    		ManageableEntity meObj = new ManageableEntity(targetType, targetNameList.get(i));
	    		meArray[i] = meObj;
	    	}
	    	targetPlatformIdMap = new HashMap<String,String>();
	    	try {
	    		stmt = (OraclePreparedStatement)conn.prepareStatement(GET_TARGET_PLATFORM_ID);
	    		JDBCUtil.setArray(conn, stmt, 1, "MGMT_TARGET_ARRAY", getTargetsARRAY(conn, meArray));
	    		rset = stmt.executeQuery();

	    		// map each target name to its host platform id
	    		while (rset.next())
	    		{
	    			targetName = rset.getString(1);
	    			// Concatenating with "" turns the numeric id into its decimal text; a SQL NULL
	    			// reads as 0 through getLong and becomes "0".
	    			platformID = ""+rset.getLong(2);
	    			targetPlatformIdMap.put(targetName, platformID);
	    		}
	    	}
	    	finally {
	    		// The result set is closed before its statement; the caller's connection stays
	    		// open.
	    		JDBCUtil.close(rset);
	    		JDBCUtil.close(stmt);
	    	}
	    }
	    return targetPlatformIdMap;
	  }
	  
	  private static STRUCT[] getTargetsARRAY(Connection conn,
	      ManageableEntity[] entities) throws SQLException
	  {

	    // Returns null for a null or empty array; otherwise one MGMT_TARGET_OBJ struct per entity,
	    // built from its name then its type.
	    if (entities == null || entities.length == 0) {
	      return null;
	    }
	    STRUCT[] objs = null;
	    objs = new STRUCT[entities.length];
	    for (int i = 0; i < entities.length; i++) {
	      objs[i] =
	          JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", new Object[] {
	              entities[i].getName(), entities[i].getType() });
	    }
	    return objs;
	  }
	  
	  /**
	   * Joins each requested (type, name) pair from the bound array to the OS summary row of its
	   * host through host_name.
	   */
	  private static final String GET_TARGET_PLATFORM_ID = "SELECT t.target_name, s.platform_id   from mgmt_targets t, MGMT$OS_SUMMARY s  WHERE t.host_name = s.host and s.target_type = 'host' and (t.target_type, t.target_name) IN       (SELECT /* cardinality (ee 10) */ target_type, target_name          FROM TABLE(CAST(? AS mgmt_target_array)) ee)";
	  
	   /**
	    * Same text as the query inlined in getTargetList; its placeholders are target name, target
	    * type, association type and source target type, in that order.
	    */
	   private static final String GET_TARGET_LIST_OF_DEST_TYPE_SQL = 
	      "SELECT target_name FROM mgmt_targets WHERE target_guid IN ("+
	      "   SELECT source_me_guid "+
	      "   FROM gc_assoc_instances "+
	      "   WHERE dest_me_guid = ( "+
	      "           SELECT target_guid "+
	      "           FROM mgmt_targets "+
	      "           WHERE target_name = ? "+
	      "           AND target_type= ? "+ 
	      "   ) "+
	      "   AND assoc_type = ?"+
	      ") AND target_type = ?"; 
}

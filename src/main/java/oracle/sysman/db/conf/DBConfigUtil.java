/*
 * Static helpers for database target setup in Enterprise Manager. They open a target database
 * connection under a time limit, find a target's parent database and its pluggable database (PDB)
 * targets in the repository, create PDB entities linked to their container database (CDB), and
 * build unique target names. For connections, getConnection starts a ConnectionThread worker that
 * runs threadedGetConnection. The worker hands back its result or failure through two volatile
 * fields on the same DBConfigUtil instance, and getConnection polls those fields. For PDBs,
 * addPluggableDatabaseTarget and syncPluggableDbTargets build oracle_pdb entities and pass them to
 * addPluggableDBTarget, which creates them with EntityManager and then re-saves the CDB's
 * monitoring credential.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

public class DBConfigUtil
{
	/**
	 * Shared by every static and instance method here; most repository failures are logged through
	 * it before being rethrown or swallowed.
	 */
	static protected final Log4jLogger	m_log							= Log4jLogger.getLogger(DBConfigUtil.class);

	/**
	 * Keys of the four PDB target properties; syncPluggableDbTargets writes all four, and
	 * addPluggableDatabaseTarget reads the Name key to derive the target name.
	 */
	public static final String			PDB_PROP_NAME					= "Name";

	public static final String			PDB_PROP_SERVICENAME			= "ServiceName";

	public static final String			PDB_PROP_PDBGUID				= "PDBGuid";

	public static final String			PDB_PROP_CDBTARGETGUID			= "CDBTargetGuid";

	// 15 mins in millisecs
	public static final long			CACHE_TIME						= 900 * 1000;

	/**
	 * Written by the worker in threadedGetConnection, then read and cleared by getConnection;
	 * volatile so the polling thread sees the worker's write without holding a lock.
	 */
	private volatile EMConnection		m_threadedGetConnectionResult	= null;

	/**
	 * Failure slot for the same handoff; getConnection checks it before the result on each poll,
	 * so a failure is thrown rather than waited out.
	 */
	private volatile SQLException		m_threadedGetConnectionException	= null;

	/** Worker threads whose connection attempt timed out; their results are discarded. */
	private final List<Thread>			m_abandonedConnectionThreads	= new ArrayList<Thread>();

	private static ConnectionFactory	m_connFactory					= new ConnectionFactory();

	/**
	 * Outcomes of validateIfClusterDBExistForSameCRS, from a failed cluster lookup through to a
	 * cluster database that already exists on the same cluster.
	 */
	public static enum ValidateResponse
	{
		INVALID, RAC_TGT_NOT_EXIST, RAC_TGT_EXIST_DIFF_CRS, RAC_TGT_EXIST_SAME_CRS
	};

	/**
	 * Returns the worker's connection, or throws the worker's SQLException, a timeout exception,
	 * or an interrupt exception. With maxChecksForCompletion of 0 the loop never runs, so the call
	 * goes straight to the timeout branch unless the worker already finished.
	 */
	public EMConnection getConnection(String userName, String password, String role, String prefConnectString, String connectString,
			int maxChecksForCompletion) throws SQLException
	{

		EMConnection connection = null;

		// Cleared before the worker starts, so values left by an earlier call on this instance are
		// not taken as this call's outcome.
		m_threadedGetConnectionException = null;
		m_threadedGetConnectionResult = null;

		// A connect that hangs blocks only this worker thread; the caller stops waiting when the
		// check budget runs out.
		Thread connectionThread = new Thread(new ConnectionThread(this, userName, password, role, prefConnectString,
				connectString));
		connectionThread.start();

		int MAX_CHECKS_FOR_COMPLETION = maxChecksForCompletion;
		int i;
		boolean interrupted = false;
		// Polls every 100 ms until the worker thread publishes a connection, so the wait is about
		// maxChecksForCompletion times 100 ms (300 checks is about 30 seconds). A failure reported
		// by the worker is rethrown on the next check. An interrupt ends the wait as a timeout does.
		for (i = 0; i < MAX_CHECKS_FOR_COMPLETION && null == m_threadedGetConnectionResult && !interrupted; i++)
		{
			// Checked before sleeping, so a quick failure is reported without a further 100 ms
			// delay.
			if (null != m_threadedGetConnectionException)
			{
				SQLException e = m_threadedGetConnectionException;
				m_threadedGetConnectionException = null;
				throw e;
			}

			try
			{
				Thread.sleep(100, 0);
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag that sleep cleared, so code further up the stack can
				// still see the interrupt.
				Thread.currentThread().interrupt();
				interrupted = true;
			}
		}

		// i equals the limit only when the loop ran out of checks without a result; a late result
		// may still have arrived, which the locked re-check below handles.
		if (MAX_CHECKS_FOR_COMPLETION == i || interrupted)
		{
			// Uses the same lock the worker takes when it publishes. A worker finishing at the
			// deadline therefore either has already published, so its connection is returned, or
			// finds itself in the abandoned list and closes its connection. It never does both.
			synchronized (m_abandonedConnectionThreads)
			{
				if (null == m_threadedGetConnectionResult && null == m_threadedGetConnectionException)
				{
					// The worker closes a connection it gets after this.
					m_abandonedConnectionThreads.add(connectionThread);
					// The timeout and interrupt cases get different messages, so callers can tell
					// a connect that never finished from a wait that was interrupted.
					String connectFailMsg = /*NonNLS-1*/"CONNECT_FAIL_FIREWALL";
					m_threadedGetConnectionException = interrupted ? new SQLException("Interrupted while waiting for the connection")
							: new SQLException(connectFailMsg);
				}
			}
			// Also covers a worker failure that landed after the final poll but before the lock
			// was taken.
			if (null != m_threadedGetConnectionException)
			{
				SQLException e = m_threadedGetConnectionException;
				m_threadedGetConnectionException = null;
				throw e;
			}
		}

		// The slot is cleared after it is read, so this instance keeps no reference to a
		// connection now owned by the caller.
		connection = m_threadedGetConnectionResult;
		m_threadedGetConnectionResult = null;

		return connection;
	}

	/**
	 * Carries the caller's arguments and security context onto the worker thread and runs
	 * threadedGetConnection there.
	 */
	private class ConnectionThread implements Runnable
	{
		private DBConfigUtil		m_bean;

		private String				m_username;

		private String				m_password;

		private String				m_role;

		private String				m_prefConnectString;

		private String				m_connectString;

		/**
		 * Initialized when the runnable is built, on the caller's thread, so the caller's security
		 * context is the one captured.
		 */
		private EMSecurityContext	secCntxt	= EMSecurityContext.getSecurityContext();

		ConnectionThread(DBConfigUtil bean, String username, String password, String role, String prefConnectString, String connectString)
		{
			m_bean = bean;
			m_username = username;
			m_password = password;
			m_role = role;
			m_prefConnectString = prefConnectString;
			m_connectString = connectString;
		}

		public void run()
		{
			// Installs the captured context for the connect call; the finally block clears it so
			// the thread ends with no context left set.
			EMSecurityContext.setSecurityContext(secCntxt);

			try
			{
				m_bean.threadedGetConnection(m_username, m_password, m_role, m_prefConnectString, m_connectString);
			}
			finally
			{
				EMSecurityContext.clearSecurityContext();
			}
		}
	}

	/**
	 * Uses the preferred connect string when it is non-blank and otherwise the fallback; a
	 * preferred string of "  " falls back to connString. Only SYSDBA or SYSOPER, in any case, is
	 * passed as a role; "normal" or "null" becomes null. The outcome is published under the lock
	 * shared with getConnection.
	 */
	public EMConnection threadedGetConnection(String userName, String password, String role, String prefConnectString, String connString)
	{
		EMConnection connection = null;
		String connectString = prefConnectString;
		if (connectString == null || connectString.trim().length() == 0)
			connectString = connString;

		SQLException exception = null;
		m_threadedGetConnectionException = null;
		m_threadedGetConnectionResult = null;

		if (null == role || (!role.equalsIgnoreCase("SYSDBA") && !role.equalsIgnoreCase("SYSOPER")))
		{
			role = null;
		}

		try
		{
			// A target type with no connect string of its own and no preferred one gets an error.
			if (null == connectString)
				throw new SQLException("No connect string for the target");
			// The connect string is trimmed, so leading or trailing blanks from target properties
			// do not reach the driver.
			connection = (EMConnection) DBConnectionUtil.getConnection(connectString.trim(), userName, password, role, false);
		}
		catch (SQLException e)
		{
			exception = e;
		}
		catch (InvalidArgumentException e)
		{
			// Wrapped so getConnection only ever has to rethrow one exception type.
			exception = new SQLException(e.getMessage());
		}

		synchronized (m_abandonedConnectionThreads)
		{
			// remove is true only when getConnection has already given up on this thread; removing
			// the entry also keeps the list from growing.
			if (m_abandonedConnectionThreads.remove(Thread.currentThread()))
			{
				// No caller waits for this attempt any more.
				JDBCUtil.close(connection);
				connection = null;
			}
			else
			{
				// Normally exactly one of these is non-null: a connection on success, an exception
				// on failure.
				m_threadedGetConnectionException = exception;
				m_threadedGetConnectionResult = connection;
			}
		}

		// ConnectionThread.run ignores this return value; getConnection reads the published fields
		// instead.
		return connection;
	}

	/**
	 * Compares only the text before the first dot, ignoring case; "orcl.example.com" and "ORCL"
	 * both reduce to "orcl", so they match. A null on either side gives false, even when both are
	 * null.
	 */
	public static boolean equalsIgnoreDomain(String str1, String str2)
	{
		if (str1 == null)
			return false;
		if (str2 == null)
			return false;

		String s1 = str1.split("\\.", 2)[0];
		String s2 = str2.split("\\.", 2)[0];

		return s1.equalsIgnoreCase(s2);
	}

	/**
	 * Prefers the bundle's text for the label's NLS id, falling back to the plain label when the
	 * key is missing or its value is null. Without a bundle or an NLS id the plain label is
	 * returned as is.
	 */
	public static String getDisplay(InstanceProperty prop, ResourceBundle rb)
	{
		if (prop == null)
			return null;
		String display = prop.getDisplayLabel();
		String nlsid = prop.getDisplayLabelNLSID();

		if (rb != null && nlsid != null)
		{
			try
			{
				display = rb.getString(nlsid);
			}
			catch (MissingResourceException e)
			{
			}

			if (display == null)
			{
				display = prop.getDisplayLabel();
			}
			return display;
		}
		else
		{
			return display;
		}
	}
	
	public static String[] getParent(PageInfo pageInfo, String targetName, String targetType) throws Exception
	{
		String parent[];
		// Results are cached for CACHE_TIME (15 minutes) under a key of name, type and "Parent"; a
		// null result is not cached, so the next call queries the repository again.
		CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
		String key = targetName + targetType + "Parent";
		parent = (String[]) cacheManager.getCachedObject(key);
		if (parent == null)
		{
			Connection conn = RacTargetUtil.getRepConnection(pageInfo);
			if (null == conn)
			{
				// Without a repository connection nothing is cached and the caller gets null.
				return null;
			}
			parent = getParent(conn, targetName, targetType);
			if (parent != null)
			{
				cacheManager.setCachedObject(key, parent, CACHE_TIME);
			}
		}
		return parent;
	}
 
	/**
	 * Returns name, type and agent URL of the first database-type source target linked to this
	 * target by an app_composite_contains association. When no row matches, the result is still a
	 * three-element array of nulls, which the caching overload then stores.
	 */
	public static String[] getParent(Connection conn, String targetName, String targetType) throws Exception
	{
		String parent[] = null;
		PreparedStatement stmt = null;
		Exception ex = null;
		ResultSet resultSet = null;
		try
		{
			// Any null argument yields null without touching the database.
			if(conn == null || targetName == null || targetType == null)
				return parent;
			
			// The LIKE pattern matches any source type ending in "database", such as
			// oracle_database or rac_database.
			stmt = conn.prepareCall("SELECT  srctgt.target_name, srctgt.target_type, srctgt.emd_url  \n" 
					+ "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt \n"
					+ "WHERE desttgt.target_name = ? \n" 
					+ "AND desttgt.target_type = ? \n"
					+ "AND desttgt.target_guid = assoc.dest_me_guid  \n"
					+ "AND assoc.assoc_type = 'app_composite_contains'\n"
					+ "AND assoc.source_me_guid = srctgt.target_guid \n"
					+ "AND srctgt.target_type like '%database'");
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			resultSet = stmt.executeQuery();
			if (resultSet == null)
				return null;
			parent = new String[3];
			// Only the first row is read; any further matching parents are ignored.
			if (resultSet.next())
			{
				parent[0] = resultSet.getString(1);
				parent[1] = resultSet.getString(2);
				parent[2] = resultSet.getString(3);
			}
		}
		finally
		{
			JDBCUtil.close(stmt, resultSet);
		}
		return parent;
	}	

	/**
	 * Moves the first element whose IS_ROOT property is "Yes", in any case, to index 0 by
	 * swapping. [A, B, Root, C] becomes [Root, B, A, C]. Elements of other types have a null
	 * IS_ROOT and are never chosen. When there is no root, or it is already first, the list is
	 * unchanged.
	 */
	public static void reArrangePDBTargets(List<?> pdbTargetsList) {
		if(pdbTargetsList == null) {
			return;
		} 
		
		if(pdbTargetsList.size() <= 0) {
			return;
		}
		
		int rootPDBIndex = 0;
		for(int i=0; i<pdbTargetsList.size(); i++) {
			Object pdbTgt = pdbTargetsList.get(i);
			String isRoot = null;
			if (pdbTgt instanceof TargetInstance) {
				isRoot = ((TargetInstance)pdbTgt).getProperty("IS_ROOT");
			} 
			
			if (pdbTgt instanceof Target) {
				isRoot = ((Target)pdbTgt).getPropertyValue("IS_ROOT");
			}
			
			if (pdbTgt instanceof PDBConfigObject) {
				isRoot = ((PDBConfigObject)pdbTgt).getProperty("IS_ROOT");
			}
			
			if("Yes".equalsIgnoreCase(isRoot)) {
				rootPDBIndex = i;
				break;
			}
			
		}
		if(rootPDBIndex > 0) {
			Collections.swap(pdbTargetsList, 0, rootPDBIndex);
		}
	}
	
	/**
	 * Returns the type's non-computed instance properties in metadata order, or null when the
	 * metadata defines none.
	 */
	public static Vector<InstanceProperty> getFilteredInstanceProperties(String emdUrl, String targetType) throws Exception 
 	{
 		Vector<InstanceProperty> filteredTypeInstprops = new Vector<InstanceProperty>(); 
 		
 		TargetMetadata md = Utils.getTargetMetadata(targetType, emdUrl);
 		Vector<InstanceProperty> typeInstprops = md.getInstanceProperties();
 		if(typeInstprops == null)
 		{
 			return null;
 		}
 		for(InstanceProperty instProp : typeInstprops)
 		{
 			if(!instProp.isComputed())
 			{ 
 				filteredTypeInstprops.addElement(instProp); 
 			}
 		}
 		return filteredTypeInstprops;
 	}
	
	/**
	 * Adds "_sys" and makes the result unique among oracle_dbsys targets: "orcl" gives "orcl_sys",
	 * or "orcl_sys1" when that name is taken.
	 */
	public static String getDbSystemName(String targetName) 
	{
		String dbSysName = targetName + "_sys";
		dbSysName = getUniqueTargetName(dbSysName, "oracle_dbsys", null);
		return dbSysName;
	}
	
	/**
	 * Looks up the named target in the repository, then resolves a cluster target name for both
	 * the given host and the existing target's host. Equal cluster names mean the same CRS. A
	 * failed cluster lookup on either host gives INVALID.
	 */
	public static ValidateResponse validateIfClusterDBExistForSameCRS(Connection conn, String targetName, String targetType, String host)
	{
		TargetInstance existingTgtInstance = null;
 		try
 		{ 
 			// A lookup failure is logged and treated the same as a target that does not exist.
 			existingTgtInstance = MemberRefreshREPUtil.getTargetFromRep(conn, targetType, targetName, false, false);
		}
 		catch(Exception ex) 
 		{ 
 			m_log.error(ex);
 		}
 		if(existingTgtInstance == null)
 		{ 
 			return ValidateResponse.RAC_TGT_NOT_EXIST;
 		}
 		
 		String clsTargetName = ClusterUtil.isRacInstanceOrHost(conn, host, "host");
		if(!Utils.isValidStringValue(clsTargetName))
		{
			return ValidateResponse.INVALID;
		}
 		
 		String exitingTgtHost = existingTgtInstance.getHost();
 		String clsTgtNameForExistingRac = ClusterUtil.isRacInstanceOrHost(conn, exitingTgtHost, "host");
 		if(!Utils.isValidStringValue(clsTgtNameForExistingRac))
		{
			return ValidateResponse.INVALID;
		}
 		
 		// Compared with case-sensitive equals, so cluster names differing only in case count as
 		// different clusters.
 		if(!clsTgtNameForExistingRac.equals(clsTargetName))
 		{
 			return ValidateResponse.RAC_TGT_EXIST_DIFF_CRS;
 		}
 		
 		return ValidateResponse.RAC_TGT_EXIST_SAME_CRS;
	}
	
	/**
	 * Returns the name itself if it is free, then name+suffix if a suffix was given and that is
	 * free, then the first free name+i counting from 1. For example, with "db", "db_dup" and "db1"
	 * all taken, the result is "db2". A blank name gives "". Each candidate costs one existence
	 * check.
	 */
	public static String getUniqueTargetName(String targetName, String targetType, String dupTgtSuffix)
	{
		if(!Utils.isValidStringValue(targetName))
		{
			return "";
		}
        
        TargetUtilFactory factory = TargetUtilFactory.instance();
		if(!factory.isTargetExist(targetName, targetType))
		{
			return targetName;
		}

		if(Utils.isValidStringValue(dupTgtSuffix))
		{
			if(!factory.isTargetExist(targetName+dupTgtSuffix, targetType))
			{
				return targetName+dupTgtSuffix;
			}
		}

		int i = 1;
		while(factory.isTargetExist(targetName+i, targetType))
		{
			i++;
		}
		return targetName+i;
	}
	
	public static void addPluggableDBTarget(Connection repConn, ManageableEntity cdbMe, ManageableEntity pdbMe) throws Exception
	{
		if(repConn == null || cdbMe == null || pdbMe == null)
		{
			throw new Exception("Invalid input params - either conn or cdbMe passed is null or pdbMe is null");
		}
		// Wraps the single PDB in a list so both overloads share one creation path.
		addPluggableDBTarget(repConn, cdbMe, Arrays.asList(pdbMe));
	}

	/**
	 * Each PDB's associations are replaced by one app_composite_contains association with the CDB
	 * as source. All PDBs are then created in one createEntities call, after which the CDB's
	 * monitoring credential is re-saved. Creation errors are logged and rethrown, while credential
	 * errors are only logged inside resaveTargetMonitoringCredential.
	 */
	public static void addPluggableDBTarget(Connection repConn, ManageableEntity cdbMe, List<ManageableEntity> pdbMeList) throws Exception
	{
		
		if(repConn == null || cdbMe == null || !Utils.isValidCollectionObject(pdbMeList))
		{
			throw new Exception("Invalid input params - either conn or cdbMe passed is null or pdbMeList is null or empty");
		}
		List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
		for (ManageableEntity pdbMe : pdbMeList)
		{
			AssocInstance pdbassoc = new AssocInstance();
			pdbassoc.setSource(cdbMe);
			pdbassoc.setAssocType("app_composite_contains");
			pdbassoc.setDestination(pdbMe);
			pdbMe.setAssociations(new AssocInstance[]
			{ pdbassoc });
			entities.add(pdbMe);
			m_log.info("addPluggableDBTarget api : PDB target added - "+pdbMe.getName());
		}
		try
		{
			EntityManager em = EntityManager.instance();
			em.createEntities(repConn, entities.toArray(new ManageableEntity[0]), true);
			resaveTargetMonitoringCredential(repConn, cdbMe.getName(), cdbMe.getType());
		}
		catch (Exception ex)
		{
			m_log.error("Exception caught while adding pdbs to cdb ", ex);
			throw ex;
		}
	}
	
	public static void addPluggableDatabaseTarget(Connection conn, String cdbTargetName, String cdbTargetType, List<NVPair> pdbProperties)
			throws Exception
	{
		addPluggableDatabaseTarget(conn, cdbTargetName, cdbTargetType, pdbProperties, null);
	}
	
	/**
	 * Every name/value pair is copied unchanged as a target property. The pair named Name also
	 * sets the PDB name; if no pair has that key, pdbName stays null and the derived target name
	 * ends in "_null".
	 */
	public static void addPluggableDatabaseTarget(Connection conn, String cdbTargetName, String cdbTargetType, List<NVPair> pdbProperties, String pdbDisplayName)
			throws Exception
	{
		m_log.info("cdbTargetName - " + cdbTargetName + " cdbTargetType - " + cdbTargetType);
		
		if(!Utils.isValidStringValue(cdbTargetName, cdbTargetType))
		{
			throw new Exception("invalid cdb target name/type passed");
		}
		
		if(!Utils.isValidCollectionObject(pdbProperties))
		{
			throw new Exception("pdb properties list passed is either null or empty");
		}
				
		// The CDB must already be managed by an agent; its agent URL is reused for both the PDB
		// and the CDB entity.
		String emdUrl = ClusterUtil.getEMDFromRep(conn, cdbTargetName, cdbTargetType);
		if(!Utils.isValidStringValue(emdUrl))
		{
			throw new Exception("cdb target not is either not managed or does not exist");
		}
		
		String pdbName = null;
		
		List<TargetProperty> props = new ArrayList<TargetProperty>(pdbProperties.size());
		for (NVPair nvPair : pdbProperties)
		{
			String name = nvPair.getName();
			String value = nvPair.getValue();
			m_log.info("Name : "+name+" Value : "+value);
			
			if(PDB_PROP_NAME.equals(name))
			{
				pdbName = value;
			}
			
			props.add(new TargetProperty(name, value));
		}
		
		List<String> pdbNames = new ArrayList<String>();
		pdbNames.add(pdbName);
		// Produces cdbTargetName + "_" + pdbName; "cdb1" with "PDB1" gives "cdb1_PDB1".
		HashMap<String, String> pdbTargetNamesMap = getPluggableDbTargetNames(cdbTargetName, pdbNames);
		String pdbTargetName = pdbTargetNamesMap.get(pdbName);
		
		ManageableEntity pdbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
		pdbEntity.setAgent(emdUrl);
		pdbEntity.setProperties(props.toArray(new TargetProperty[0]));
		if(Utils.isValidStringValue(pdbDisplayName))
		{
			pdbEntity.setDisplayName(pdbDisplayName);
		}
		
		// Carries only type, name and agent, since it serves only as the association source for
		// the new PDB.
		ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType, cdbTargetName);
		cdbEntity.setAgent(emdUrl);
		
		m_log.info("About to invoke pdb create call");
		addPluggableDBTarget(conn, cdbEntity, pdbEntity);
	}
	
	/**
	 * Reads the target's stored monitoring credential and writes it back under the
	 * "DBCredsMonitoring" set. Bad input and any failure are logged, never thrown, so callers
	 * continue regardless.
	 */
	public static void resaveTargetMonitoringCredential(Connection repConn, String name, String type)
	{
		if((null == repConn)||(!Utils.isValidStringValue(name, type)))
		{
			m_log.error("invalid input passed, either conn is null or name/type null/blank");
			return;
		}
		
		try
		{
			EMCredential moncreds = TargetUtilFactory.instance().getMonitoringCredentialFromStore(name, type);
			EMCredentialService credService = EMSecurityContext.getCredentialService();
			String credSetName = "DBCredsMonitoring";
			credService.setMonitoringCredential(repConn, name, type, credSetName, moncreds);
		}
		catch(Exception e)
		{
			m_log.error("Error occured during re-save of cdb mon crede",e);
		}
	}
	
	/**
	 * Maps each PDB name to cdbTargetName + "_" + name; duplicate PDB names collapse into one map
	 * entry.
	 */
	public static HashMap<String, String> getPluggableDbTargetNames(String cdbTargetName, List<String> pdbNames) throws Exception
	{
		if(!Utils.isValidStringValue(cdbTargetName) || !Utils.isValidCollectionObject(pdbNames))
		{
			throw new Exception("Invalid input params - either cdbTargetName passed is null or pdbNames is null or empty");
		}
		
		HashMap<String, String> pdbTargetNamesMap = new HashMap<String, String>();
		for(String pdbName : pdbNames )
		{
			String pdbTargetName = cdbTargetName + "_" + pdbName;
			pdbTargetNamesMap.put(pdbName, pdbTargetName);
		}
		
		return pdbTargetNamesMap;
	}
	
	/**
	 * Opens its own repository connection and closes it in finally, even when the sync throws.
	 */
	@Deprecated
	public static List<ManageableEntity> syncPluggableDbTargets(String cdbTargetName, String cdbTargetType) throws Exception
	{
		m_log.info("cdbTargetName - " + cdbTargetName + " cdbTargetType - " + cdbTargetType);
		
		if(!Utils.isValidStringValue(cdbTargetName, cdbTargetType))
		{
			throw new Exception("invalid cdb target name/type passed");
		}
		
		List<ManageableEntity> pdbMeList = new ArrayList<ManageableEntity>();
		Connection repConn = Utils.getReposConnection();
	    if (repConn == null)
	    {
	      m_log.error("Invalid repos connection object found");
	      throw new Exception("Invalid repos connection object found");
	    }
	    try {
	    	m_log.info("About to get list of pdb manageable entities");
	    	pdbMeList = syncPluggableDbTargets(repConn, cdbTargetName, cdbTargetType);
	    } finally {
	    	 JDBCUtil.close(repConn);
	    }

		return pdbMeList;
	}
	
	/**
	 * This method discovers any new pdbs which are not present in 
	 * the EM repository It saves them into repository and also 
	 * returns the list of pdbs that were discovered so that
	 * they can be imported into management plugin layer
	 * 
	 * @param repConn
	 * @param cdbTargetName
	 * @param cdbTargetType
	 * @return list of pluggable db manageable entities discovered
	 * @throws Exception
	 * @deprecated
	 */
	@Deprecated
	public static List<ManageableEntity> syncPluggableDbTargets(Connection repConn, String cdbTargetName, String cdbTargetType) throws Exception
	{
		
		m_log.info("cdbTargetName - " + cdbTargetName + " cdbTargetType - " + cdbTargetType);
		
		if(!Utils.isValidStringValue(cdbTargetName, cdbTargetType))
		{
			throw new Exception("invalid cdb target name/type passed");
		}
		
		if(repConn == null)
		{
			throw new Exception("invalid repos connection object passed");
		}
		
		// Queries the CDB's containers over its monitoring connection and compares them with the
		// PDB targets already in the repository. Unmatched containers are created through
		// addPluggableDBTarget. The returned entities carry only type and name.
		List<ManageableEntity> pdbMeListToBeReturned = new ArrayList<ManageableEntity>();
		// Held until the finally block below, which closes it along with the statement and result
		// set.
		Connection targetConn = DBConnectionUtil.getMonitoringConnection(cdbTargetName, cdbTargetType, repConn);
		if (targetConn == null)
		{
			m_log.error("Invalid target connection object found");
			throw new Exception("Invalid target connection object found");
		}
		
		List<TargetInstance> existingPdbs = null;
		try
		{
			existingPdbs = getPluggableDbTargets(repConn, cdbTargetName, cdbTargetType);
		}
		catch (Exception ex)
		{
			m_log.error("Exception occurred while gettting existing pdbs to cdb from repos: ", ex);
			throw ex;
		}
		
		// Null when the GUID lookup fails, in which case new PDBs get a null CDBTargetGuid
		// property.
		String cdbTargetGuid = getCDBTargetGuid(repConn, cdbTargetName, cdbTargetType);
		
		List<ManageableEntity> pdbMeList = new ArrayList<ManageableEntity>();
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			// The first branch returns the current container with service name DB_UNIQUE_NAME,
			// plus ".DB_DOMAIN" when a domain is set. The second returns every other container
			// except PDB$SEED and CDB$ROOT, paired with a service named exactly after it or
			// starting with its name and a dot, ignoring case. A container with no such service
			// gets its own name, plus the domain when one is set.
			stmt = targetConn
					.prepareStatement("SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, 'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME from "
							+ "( select sys_context('USERENV','CON_NAME') as NAME, "
							+ "NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, "
							+ "v$containers cont where rootpdb.name = cont.name \n"
							+ "union \n"
							+ " select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID,'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))");
			result = stmt.executeQuery();
			while (result != null && result.next())
			{
				String name = result.getString(1);
				String serviceName = result.getString(2);
				String pdbGuid = result.getString(3);
				
				boolean unmatched = true;
				
				// A container counts as existing only when its name matches exactly, case
				// included, and its service name matches ignoring domain and case.
				for(TargetInstance pdb : existingPdbs)
				{	
					String pdbName = pdb.getProperty(PDB_PROP_NAME);
					String pdbServiceName = pdb.getProperty(PDB_PROP_SERVICENAME);
					if(equalsIgnoreDomain(pdbServiceName, serviceName) && pdbName.equals(name))
					{
						unmatched = false;
						break;
					}
				}
				
				m_log.info("pdb name : "+name+" serviceName : "+serviceName+" pdbGuid : "+pdbGuid+" unmatched : "+unmatched);
				if(unmatched)
				{
					List<TargetProperty> props = new ArrayList<TargetProperty>();
					props.add(new TargetProperty(PDB_PROP_NAME, name));
					props.add(new TargetProperty(PDB_PROP_SERVICENAME, serviceName));
					props.add(new TargetProperty(PDB_PROP_PDBGUID, pdbGuid));
					props.add(new TargetProperty(PDB_PROP_CDBTARGETGUID, cdbTargetGuid));
					
					// Same naming rule as getPluggableDbTargetNames, so targets created here and
					// via addPluggableDatabaseTarget get matching names.
					String pdbTargetName =  cdbTargetName + "_" + name;
					ManageableEntity pdbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
					pdbEntity.setProperties(props.toArray(new TargetProperty[0]));
					pdbMeList.add(pdbEntity);
					
					// A separate, property-free entity is returned, so callers see only type and
					// name, not the properties saved to the repository.
					ManageableEntity pdbMe = new ManageableEntity("oracle_pdb", pdbTargetName);
					 
					pdbMeListToBeReturned.add(pdbMe);
				}
			}
		}
		catch (Exception ex)
		{
			m_log.error("Exception occurred while gettting pdbs to cdb: ", ex);
			throw ex;
		}
		finally
		{
			JDBCUtil.close(targetConn, stmt, result);
		}
		
		if(pdbMeList.size() == 0)
		{
			m_log.info("No pdbs need to be added");
		}
		
		// Creation is skipped when every container already has a target; an empty list is returned
		// then.
		if (pdbMeList.size() > 0)
		{
			ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType, cdbTargetName);
			m_log.info("About to make call to addPluggableDBTarget api");
			try
			{
				addPluggableDBTarget(repConn, cdbEntity, pdbMeList);
			}
			catch (Exception ex)
			{
				m_log.error("Exception occurred while saving pdbs to repos: ", ex);
				throw ex;
			}
		}
		
		return pdbMeListToBeReturned;
	}
	
	/**
	 * Returns the target's GUID, or null when no row exists or the query fails; the failure is
	 * logged at info level only.
	 */
	private static String getCDBTargetGuid(Connection p_repoConn, String targetName, String targetType)
	{
	    String  sql  = "select target_guid from gc$target where target_name = ? and target_type = ? ";
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	    String l_cdbTargetGuid = null;
	    try
	    {
	      stmt = p_repoConn.prepareStatement(sql);
	      stmt.setString(1, targetName);
	      stmt.setString(2, targetType);
	      rs = stmt.executeQuery();
	      if (rs != null && rs.next())
	      {
	    	  l_cdbTargetGuid = rs.getString(1);
	      }
	    } catch(SQLException e) {
	      m_log.info("Unable to get Target guid from repos", e);
	      return l_cdbTargetGuid;
	    } finally {
	       JDBCUtil.close(stmt, rs);
	    }
	    return l_cdbTargetGuid;
	}
	
	/**
	 * Returns one row per PDB property, ordered by target name, so all rows of one PDB are
	 * adjacent. A new TargetInstance starts whenever the name changes from the previous row. Rows
	 * (cdb_A, Name), (cdb_A, ServiceName), (cdb_B, Name) give two instances, A holding two
	 * properties. PDBs with no properties are absent because of the join. On SQLException the list
	 * built so far is returned.
	 */
	public static List<TargetInstance> getPluggableDbTargets(Connection conn, String cdbTargetName, String cdbTargetType)
	{
		String sql = "SELECT  desttgt.target_name, desttgt.target_type, tgt_props.property_name, tgt_props.property_value FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props WHERE srctgt.target_name = ? "
				+ "AND srctgt.target_type = ? "
				+ "AND srctgt.target_guid = assoc.source_me_guid "
				+ "AND assoc.dest_me_guid = desttgt.target_guid "
				+ "AND assoc.assoc_type = 'app_composite_contains' "
				+ "AND desttgt.target_type = 'oracle_pdb' "
				+ "AND desttgt.target_guid = tgt_props.target_guid "
				+ "ORDER BY desttgt.target_name";
		PreparedStatement stmt = null;
		ResultSet rst = null;
		List<TargetInstance> pluggableDbTargets = new ArrayList<TargetInstance>();
		TargetInstance lastPDBTarget = null;
		try
		{
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, cdbTargetName);
			stmt.setString(2, cdbTargetType);
			rst = stmt.executeQuery();
			while (rst != null && rst.next())
			{
				String tgt_name = rst.getString(1);
				String tgt_type = rst.getString(2);
				String prop_name = rst.getString(3);
				String prop_value = rst.getString(4);
				String lastPDBTargeName = lastPDBTarget!=null?lastPDBTarget.getName():null;
				if (tgt_name.equals(lastPDBTargeName))
				{
					lastPDBTarget.addProperty(new TargetProperty(prop_name, prop_value));
				}
				else
				{
					TargetInstance pdbTarget = new TargetInstance(tgt_type, tgt_name);
					pdbTarget.addProperty(new TargetProperty(prop_name, prop_value));
					pluggableDbTargets.add(pdbTarget);
					lastPDBTarget = pdbTarget;
				}
			}
		}
		catch (SQLException e)
		{
			m_log.error(e.getMessage(), e);
		}
		finally
		{
			JDBCUtil.close(stmt, rst);
		}
		return pluggableDbTargets;
	}
	
	public static Connection getDbTargetConnection(Connection repConn, String targetName, String targetType) throws Exception
	{
		
		// Uses the target's stored monitoring credential; without one the connection cannot be
		// attempted.
		EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(repConn, targetName, targetType);
		if (monCred == null)
		{
			m_log.error("Invalid monitoring credentials object for cdb found");
			throw new Exception("Invalid monitoring credentials object for cdb found");
		}
		
		// String.valueOf turns a missing attribute into the text "null"; as a role, that value is
		// then dropped by threadedGetConnection.
		String userName = String.valueOf(monCred.getAttributeValue("DBUserName"));
		String password = String.valueOf(monCred.getAttributeValue("DBPassword"));
		String role = String.valueOf(monCred.getAttributeValue("DBRole"));
		
		Hashtable<String, String> targetProps = ClusterUtil.getPropValues(repConn, targetName, targetType);
		String prefConnectString = targetProps.get("PreferredConnectString");
		
		// Only rac_database and oracle_database get a fallback connect string; other types rely on
		// PreferredConnectString alone.
		String connectString = null;
		if("rac_database".equals(targetType))
		{
			connectString = RACDBConnection.getInstance(targetName, targetType, repConn).getDefaultConnectString();
		}
		else if("oracle_database".equals(targetType))
		{
			// Builds host:port:SID from target properties, for example "dbhost:1521:orcl".
			connectString = new StringBuilder(targetProps.get("MachineName")).append(":").append(targetProps.get("Port")).append(":").append(targetProps.get("SID")).toString();
		}
		
		// 300 checks of 100 ms give this connect about 30 seconds before getConnection reports a
		// timeout.
		int maxChecksForCompletion = 300;
		DBConfigUtil dbUtil = new DBConfigUtil();
		Connection targetConn = null;
		try
		{
			targetConn = dbUtil.getConnection(userName, password, role, prefConnectString, connectString, maxChecksForCompletion);
		}
		catch (Exception ex)
		{
			m_log.error("Exception occurred while gettting connection from target: ", ex);
			throw ex;
		}
		return targetConn;
	}
	
	/**
	 * Method used by plugins to set the matched entities for the MEs sent by agent that may be existing in the repository
	 * @param entities
	 */
	public static List<ManageableEntity> determineExistingEntitesBasedOnIdAttrs(List<ManageableEntity> entities) {
		if (m_log.isDebugEnabled())
		  m_log.debug("Entering determineExistingEntitesBasedOnIdAttrs");
		  
	// Create a datastruture to track the entities for lookup in bulk and return back as needed    
		List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
	// get a repository connection from the execution context
		Connection repCon = null;
		try 
		{
			// The repository connection comes from the current execution context and is closed in
			// the finally block below.
			repCon = EMExecutionContext.getExecutionContext().getConnection();
	// invoke em API for determining existing entities	   
	
			EntityManager.instance().resolveEntities(repCon, entities);
	// align managed entities resolved by the EM API to their discovered name
	
			for(int i = 0; i < entities.size(); i++) 
			{ 
				ManageableEntity me = entities.get(i);
				// Picks entities that resolved to a repository GUID with manage status 2 and a
				// name that differs from their discovered name. They are renamed in place to the
				// discovered name, so the caller's input list changes too.
				if(me.getEntityGuid() != null && me.getManageStatus() == 2 && !me.getName().equals(me.getDiscoveredName())) 
				{
					me.setName(me.getDiscoveredName());
					matchedEntities.add(me); 
				} 
	  		}
		} 
		catch (Exception ex) 
		{ 
			// On failure the error is logged and the matches found before it are still returned.
			m_log.error("Exception occured at determineExistingEntitesBasedOnIdAttrs", ex);
		} 
		finally
		{ 
			JDBCUtil.close(repCon);
		} 
		m_log.info("determineExistingEntitesBasedOnIdAttrs-matchedEntities size : "+ matchedEntities.size());
		if (m_log.isDebugEnabled())
		  m_log.debug("Exiting determineExistingEntitesBasedOnIdAttrs");
	
		return matchedEntities;
	}
}

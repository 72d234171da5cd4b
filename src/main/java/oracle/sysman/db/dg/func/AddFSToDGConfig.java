/*
 * Adds a new far sync instance to a Data Guard broker configuration and then points redo at it.
 * executeFSStep registers the far sync as an oracle_farsync target, clears its standby redo logs,
 * sets the broker file locations and starts the broker. It then runs DBMS_DRS scripts on the
 * source database to add the far sync, and enable it, and last rewrites the RedoRoutes properties.
 * When m_isNewConfig is set, the primary's broker is set up too, and the scripts first create the
 * configuration and add the primary. The helpers read fields inherited from
 * FSDGAbstractComputeStep, plus m_fsDBCredRef, which executeFSStep must set before any of them
 * run.
 */
package oracle.sysman.db.dg.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBParamsObject;

public class AddFSToDGConfig extends FSDGAbstractComputeStep 
{
	/**
	 * Written as the role attribute of the far sync's ADD DATABASE request in getAddScript.
	 */
	private static final String FS_ROLE = "FAR_SYNC_INSTANCE";
	private EMConnection    primConn;
	private EMConnection    fsConn;
	private ConfigBean      bean;
	/**
	 * Credential used for SQL run on the far sync, either the source reference itself or the named
	 * credential resolved from it in executeFSStep.
	 */
	private EMCredentialReference m_fsDBCredRef;
	/**
	 * @throws Exception 
	 */
	public Object executeFSStep() throws Exception 
	{
		// Both scripts are built before any work starts, from fields that do not change later, so
		// the m_isNewConfig branches are fixed here.
		String addToConfig = getAddScript();
		String enableConfig = getEnableScript();
		m_fsDBCredRef = m_srcDBCred;
		// A credential set is not used as it stands: the named credential it associates with the
		// source target is taken instead.
		if(m_srcDBCred.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
		{
			EMCredentialReferenceForCredSet fsCredRefSet = (EMCredentialReferenceForCredSet)m_srcDBCred;
			m_fsDBCredRef = fsCredRefSet.getAssociatedNamedCredentialReference(m_srcDBTargetName, m_srcDBTargetType);
		}
		printToDebugJob("FS_ADD_TO_EM", new String[]{m_fsDBUniqueName}); 
		// The far sync must be a registered oracle_farsync target before any later connection or
		// query is made by m_fsEMTargetName.
		StandbyTargetService.addDiscoveredDB(getNormalRepConn(), m_fsEMTargetName, "oracle_farsync", m_srcDBTargetName, m_srcDBTargetType, m_fsHostName, m_fsLsnrPort, m_fsSid, m_fsLsnrProtocol, m_fsOH, m_srcDBCred, m_dgBundle);
		printToDebugJob("FS_ADDED_TO_EM", new String[]{m_fsDBUniqueName}); 
		// Order matters: standby logs are cleared and the brokers are started before the add
		// script runs, enable follows add, and redo routes come last because they read the
		// configuration that now includes the far sync.
		updateSRLs();
		configureBroker();
		printToDebugJob("FS_ADD_TO_CONFIG", new String[]{m_fsDBUniqueName}); 
		// Both DBMS_DRS scripts run on the source database, not on the far sync.
		executeSQLQuery(m_srcDBTargetName, m_srcDBTargetType,m_srcDBCred, addToConfig, null);
		printToDebugJob("FS_ADDED_TO_CONFIG", new String[]{m_fsDBUniqueName}); 
		printToDebugJob("FS_ENABLE", new String[]{m_fsDBUniqueName}); 
		executeSQLQuery(m_srcDBTargetName, m_srcDBTargetType,m_srcDBCred, enableConfig, null);
		printToDebugJob("FS_ENABLED", new String[]{m_fsDBUniqueName}); 
		setRedoRoutes();
		return null;
	}

	/**
	 * Configure the broker for the new Far Sync
	 * @throws Exception 
	 */
	private void configureBroker() throws Exception
	{
		// For an existing configuration the primary's broker files and start flag are left as they
		// are, and only the far sync is set up.
		if(m_isNewConfig)
		{
			//Set the DG_BROKER_CONFIG_FILE* parameters
			EMCredential srcDbCredential = null;
			// With no source credential reference, a null credential is passed to
			// createConnection.
			if(m_srcDBCred != null)
				srcDbCredential = m_srcDBCred.getCredential();
			// This connection only looks up the file location and is closed in the finally block
			// even if the lookup throws; the parameters themselves are set through
			// executeSQLQuery.
			primConn  = DBJobObject.createConnection(m_srcDBTargetName, m_srcDBTargetType, srcDbCredential);
			String brokerFileLocPrim;
			try {
				brokerFileLocPrim = StandbyUtil.getNewFilesLocation(primConn, false); 
			} finally {
				primConn.close();
			}
			printToDebugJob("PRIMARY_MOVE_BROKER_FILES", new String[]{brokerFileLocPrim, m_srcHostName}); 
			setBrokerLoc(m_srcSid, brokerFileLocPrim, m_srcDBTargetName, m_srcDBTargetType, m_srcDirLim, m_srcDBCred);
			printToDebugJob("PRIMARY_MOVED_BROKER_FILES", new String[]{brokerFileLocPrim, m_srcHostName}); 

			printToDebugJob("PRIMARY_CONFIGURE_BROKER", new String[]{m_srcDBTargetName}); 
			startDGBroker(m_srcDBTargetName, m_srcDBTargetType, m_srcDBCred);
			printToDebugJob("PRIMARY_BROKER_CONFIGURED", new String[]{m_srcDBTargetName}); 
		}
		// The far sync connection is opened with the source credential, while the later steps on
		// the far sync use m_fsDBCredRef.
		fsConn  = DBJobObject.createConnection(m_fsEMTargetName, "oracle_farsync", m_srcDBCred.getCredential());
		String brokerFileLocFS;
		try {
			brokerFileLocFS = StandbyUtil.getNewFilesLocation(fsConn, false);
		} finally {
			fsConn.close();
		}
		printToDebugJob("FS_MOVE_BROKER_FILES", new String[]{brokerFileLocFS, m_fsHostName}); 
		// The far sync paths are joined with the destination separator m_destDirLim, and the
		// primary's with m_srcDirLim.
		setBrokerLoc(m_fsSid, brokerFileLocFS, m_fsEMTargetName, "oracle_farsync", m_destDirLim, m_fsDBCredRef);
		printToDebugJob("FS_MOVED_BROKER_FILES", new String[]{brokerFileLocFS, m_fsHostName}); 
		printToDebugJob("FS_CONFIGURE_BROKER", new String[]{m_fsEMTargetName}); 
		startDGBroker(m_fsEMTargetName, "oracle_farsync", m_fsDBCredRef);
		printToDebugJob("FS_BROKER_CONFIGURED", new String[]{m_fsEMTargetName}); 
	}

	/**
	 * Set the local value of dg_broker_config_file*
	 * @param sid
	 * @param loc
	 * @throws Exception
	 */
	private void setBrokerLoc(String sid,String loc,String tgtName, String tgtType, String dirLim, EMCredentialReference credRef) throws Exception
	{
		// Example: loc "/u01/dg", dirLim "/" and sid "fs1" give "/u01/dg/dr1fs1.dat" and
		// "/u01/dg/dr2fs1.dat"; the two names differ only in the dr1/dr2 prefix.
		String brokerFile1 = new StringBuilder(loc).append(dirLim).append("dr1").append(sid).append(".dat").toString();
		String brokerFile2 = new StringBuilder(loc).append(dirLim).append("dr2").append(sid).append(".dat").toString();

		// The doubled single quotes put the path as a quoted literal inside the EXECUTE IMMEDIATE
		// string.
		String input = new StringBuilder("BEGIN\n")
		.append("    execute immediate 'ALTER SYSTEM SET DG_BROKER_CONFIG_FILE1=''").append(brokerFile1).append("''';\n")
		.append("    execute immediate 'ALTER SYSTEM SET DG_BROKER_CONFIG_FILE2=''").append(brokerFile2).append("''';\n")
		.append("END;\n").toString();

		executeSQLQuery(tgtName, tgtType, credRef, input.toString(), null);
	}

	/**
	 * Start the dataguard broker and wait until it reports as started
	 * @throws Exception
	 */
	private void startDGBroker(String tgtName, String tgtType, EMCredentialReference credRef) throws Exception {
		// Sets DG_BROKER_START in memory and in the spfile, then reads a masked flags value from
		// x$rfmp until it equals 1. It checks at most 18 times with 10-second sleeps, about three
		// minutes. If the value never reaches 1 the loop just ends, with no error, and the step
		// goes on.
		executeSQLQuery(tgtName, tgtType, credRef,
			"DECLARE \n" +
			"sqlstr varchar2(100); \n" +
			"flags integer; \n" +
			"BEGIN \n" +
			"EXECUTE IMMEDIATE 'ALTER SYSTEM SET DG_BROKER_START=TRUE SCOPE=BOTH'; \n" +
			
			"sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp'; \n" +
			
			"execute immediate sqlstr into flags; \n" +
			"for i in 1..18 loop \n" +
			"if (flags != 1) then \n" +
			"dbms_output.put_line('Waiting for broker'); \n" +
			"dbms_drs.sleep(10); \n" +
			"execute immediate sqlstr into flags; \n" +
			"else \n" +
			"dbms_output.put_line('broker started'); \n" +
			"exit; \n" +
			"end if; \n" +
			"end loop; \n" +
			"END; \n",
		null);
	}

	/**
	 * Get the DBMS_DRS script to add a new FS
	 * @return
	 */
	private String getAddScript()
	{
		// Each do_control call gets p set to 1 and prints its outdoc through dbms_output, so
		// results show only as output, not as exceptions raised here.
		StringBuilder createScript = new StringBuilder("DECLARE \n")
		.append("rid integer; \n")
		.append("indoc varchar2(4000); \n")
		.append("outdoc varchar2(4000); \n")
		.append("p integer; \n")
		.append("BEGIN \n")
		.append("p := 1; \n");
		// A new configuration is created first, named after the primary's unique name, and the
		// primary is then added with role PRIMARY before the far sync is added.
		if(m_isNewConfig)
		{
			String primTNS = null;
			// Prefers the connect descriptor held in the repository for the source target.
			try {
				primTNS = DBJobObject.getConnectDescriptor(m_srcDBTargetName, m_srcDBTargetType, getNormalRepConn());
			} catch (SQLException e) {
				// On SQLException the descriptor is built from the source host, port and SID,
				// using the far sync's listener protocol.
				primTNS = DBParamsObject.getTNSDescriptor(m_srcHostName, m_srcLsnrPort, m_srcSid, m_fsLsnrProtocol);
			}
			createScript.append("indoc:='<DO_CONFIGURE_DRC><ADD><DRC name=\"").append(m_srcDBUniqueName).append("\" default_state=\"ONLINE\"/></ADD></DO_CONFIGURE_DRC>'; \n")
			.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
			.append("dbms_output.put_line('Create Configuration Result: ' || outdoc); \n") 
			.append("indoc:='<DO_CONFIGURE_DRC><ADD><DATABASE name=\"").append(m_srcDBUniqueName).append("\" connect=\"").append(primTNS).append("\" role=\"PRIMARY\" /></ADD></DO_CONFIGURE_DRC>'; \n")
			.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
			.append("dbms_output.put_line('Add Database Result: ' || outdoc); \n");
		}
		// The far sync descriptor is always built from its host details, never read from the
		// repository.
		String fsTNS = DBParamsObject.getTNSDescriptor(m_fsHostName, m_fsLsnrPort, m_fsSid, m_fsLsnrProtocol);
		createScript.append("   indoc:='<DO_CONFIGURE_DRC><ADD><DATABASE name=\"").append(m_fsDBUniqueName).append("\" connect=\"").append(fsTNS).append("\" role=\"").append(FS_ROLE).append("\" /></ADD></DO_CONFIGURE_DRC>'; \n")
		.append("   dbms_drs.do_control(indoc,outdoc,rid,p); \n")
		.append("   dbms_output.put_line('Add Database Result: ' || outdoc); \n");
		createScript.append(" END; \n");

		return createScript.toString();
	}

	/**
	 * Get the DBMS_DRS script to enable a new FS
	 * @return
	 */
	private String getEnableScript()
	{
		// In a new configuration the whole configuration (object_id 0) is enabled first, then the
		// far sync member by its own object id.
		StringBuilder enableConfigScript = new StringBuilder("DECLARE \n")
		.append("rid integer; \n")
		.append("indoc varchar2(1000); \n")
		.append("outdoc varchar2(4000); \n")
		.append("dbhandle varchar2(15) := NULL; \n")
		.append("p integer; \n")
		.append("BEGIN \n");
		if(m_isNewConfig)
		{
			enableConfigScript.append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"0\"/></DO_CONTROL>'; \n")
			.append("p := 1; \n")
			.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
			.append("dbms_output.put_line('Enable DRC Result: ' || outdoc); \n"); 
		}
		// The far sync's object id is looked up by a case-insensitive match on its unique name
		// with attribute SITE. SELECT INTO raises an error when no row or more than one row
		// matches, so the null check only catches a null object_id.
		enableConfigScript.append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(m_fsDBUniqueName).append("') and attribute = 'SITE'; \n")
		.append("if (dbhandle IS NOT NULL) then \n")
		.append("dbms_output.put_line('Enabling the Far Sync Instance. ").append(m_fsDBUniqueName).append("'); \n")
		.append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n")
		.append("dbms_output.put_line(indoc); \n")
		.append("p := 1; \n")
		.append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
		.append("dbms_output.put_line('Enabling the Far Sync Instance Output: ' || outdoc); \n")
		.append("end if; \n");
		enableConfigScript.append("END;\n");

		return enableConfigScript.toString();
	}

	/**
	 * Clear the standby redo log groups on a Far Sync Instance
	 * @throws Exception
	 */
	private void updateSRLs() throws Exception 
	{
		// Runs on the far sync: clearOnlineLogNames is called, then each distinct standby log
		// group is cleared. With no standby groups the loop does nothing.
		printToDebugJob("FS_UPDATE_SRLS", new String[]{m_fsDBUniqueName}); 
		StringBuilder input = new StringBuilder("BEGIN\n")
		.append("  sys.dbms_backup_restore.clearOnlineLogNames();\n")
		.append("  FOR cur_var IN (SELECT distinct(group#) FROM v$logfile where upper(type)='").append("STANDBY").append("')\n")
		.append("  LOOP\n")
		.append("  execute immediate 'ALTER DATABASE CLEAR logfile group ' ||cur_var.group#|| '';\n")
		.append("  END LOOP;\n")
		.append("END;\n");

		executeSQLQuery(m_fsEMTargetName, "oracle_farsync", m_fsDBCredRef, input.toString(), null);
		printToDebugJob("FS_UPDATED_SRLS", new String[]{m_fsDBUniqueName}); 
	}
	/**
	 * Does nothing unless m_redoDest is set. Otherwise it rebuilds the primary's rule, and the
	 * redo source's rule when the source is not the primary, so destinations served by the far
	 * sync move behind it. It then writes those rules and the far sync's own rule.
	 */
	private void setRedoRoutes() throws Exception
	{
		// Reloaded here, after enable, so the configuration members include the new far sync.
		bean = getConfigBean(m_srcDBTarget, getExecutionContext().getServletContext(), m_srcDBCred, m_srcHostCred, m_dgBundle);

		if (m_redoDest != null && !m_redoDest.isEmpty())
		{
			printToDebugJob("FS_MODIFY_REDO_ROUTES"); 
			Vector dbList = bean.getConfig().getDBList();

			//The primary is the redo source when no other source is given
			Boolean isPrimRedoSrc = (m_redoSrc == null) || (m_redoSrc.isEmpty()) || (m_redoSrc.equals(m_srcDBUniqueName));
			// From here on m_redoSrc always holds a unique name, and defaults to the primary's.
			if(isPrimRedoSrc)
				m_redoSrc = m_srcDBUniqueName;
			// Example: source "prim" and m_redoDest "stby1" give "(prim:stby1)", the far sync's
			// rule for when prim is primary.
			String fsRedoDest = new StringBuilder("(").append(m_srcDBUniqueName).append(":").append(m_redoDest).append(")").toString();

			// A redo source other than the current primary forces m_redoMode to async, overwriting
			// the given mode.
			if(!m_redoSrc.equals(bean.getConfig().getPrimary().getDbUniqueName()))
				m_redoMode = "async";		
			String oldPrimRedoRoute = "",oldSrcRedoRoute = "",fsRedoRule = "";
			HashMap <String,String>primMap = null;
			String newPrimRedoRoute="", newSrcRedoRoute="";

			// If the configuration or the source member is missing, both old routes stay empty
			// strings.
			if(bean.getConfigImpl() != null && bean.getConfig().getDB(m_srcDBTargetName) != null)
			{
				//Get the redo route property of the old primary
				oldPrimRedoRoute = bean.getConfigImpl().getMemberProperty("redoroutes",bean.getConfig().getDB(m_srcDBTargetName),bean.getConfigImpl().getConnection());
				if(!m_redoSrc.equals(m_srcDBUniqueName))
					oldSrcRedoRoute = bean.getConfigImpl().getMemberProperty("redoroutes",bean.getConfig().getDB(m_redoSrc),bean.getConfigImpl().getConnection());
			}
			String oldPrimRule = "", oldSrcRule="";

			// getPrimRule extracts the part of each route keyed by the source unique name, and
			// that part is rewritten later.
			if(oldPrimRedoRoute != null)
				oldPrimRule = StandbyUtil.getPrimRule(m_srcDBUniqueName,oldPrimRedoRoute);

			if(oldSrcRedoRoute != null)
				oldSrcRule = StandbyUtil.getPrimRule(m_srcDBUniqueName,oldSrcRedoRoute);

			//Convert the primary rule to a map to remove the FS (in case it is already present)
			if(oldPrimRedoRoute != null && !oldPrimRedoRoute.isEmpty())
				primMap = StandbyUtil.getServiceMap(oldPrimRule);
			else //If the old primary rule is empty, create a new one which lists each database
			{
				// With no old primary route, the map lists every member except the far sync and
				// the source, each with a null mode.
				primMap = new HashMap<String,String>();
				for (int i = 0; i < dbList.size(); i++)
				{
					DBInfo db = (DBInfo)dbList.elementAt(i);
					if(db.getDbUniqueName()!= null && !db.getDbUniqueName().equals(m_fsDBUniqueName) && !db.getDbUniqueName().equals(m_srcDBUniqueName))
						primMap.put(db.getDbUniqueName(),null);
				}
			}

			HashMap <String,String>srcMap = (oldSrcRedoRoute != null && !oldSrcRedoRoute.isEmpty()) ? 
			StandbyUtil.getServiceMap(oldSrcRule) : new HashMap<String,String>();
			//Convert the new FS redo dest to a map
			HashMap <String,String>fsMap = StandbyUtil.getServiceMap(fsRedoDest);
			// Example: primMap {stby1, stby2} and fsMap {stby1} leave primMap {stby2}; the far
			// sync is then added with m_redoMode, so stby1 is reached only through the far sync.
			for(String db:fsMap.keySet())
			{
				if(primMap != null && primMap.keySet().contains(db))
					primMap.remove(db);
				if(srcMap != null && srcMap.keySet().contains(db))
					srcMap.remove(db);
			}
			//Update either the primary or redo source rule
			if(isPrimRedoSrc)
				primMap.put(m_fsDBUniqueName,m_redoMode);
			else
				srcMap.put(m_fsDBUniqueName,m_redoMode);

			//Convert back to redoroute string	
			newPrimRedoRoute = StandbyUtil.getConfig(primMap,m_srcDBUniqueName);
			newSrcRedoRoute  = StandbyUtil.getConfig(srcMap,m_srcDBUniqueName);
			fsRedoRule = StandbyUtil.getConfig(fsMap,m_srcDBUniqueName );
			// An empty old route is replaced whole; otherwise only the old rule text is replaced
			// inside it, keeping any other rules in the route.
			String newPrimRule = (oldPrimRedoRoute.isEmpty())?newPrimRedoRoute:oldPrimRedoRoute.replace(oldPrimRule, newPrimRedoRoute);
			String newSrcRule  = (oldSrcRedoRoute.replace(oldSrcRule, newSrcRedoRoute));

			List<String> redoRoutes = new ArrayList<String>();
			List<DBInfo> redoList = new ArrayList<DBInfo>();	

			printToDebugJob("REDOROUTES_PROPS");
			// redoList and redoRoutes are parallel lists: entry i of each belongs to the same
			// member. The primary is included only if its rule changed, a separate redo source
			// always, and the far sync always, last.
			if(!newPrimRule.equals(oldPrimRedoRoute))
			{
				redoList.add(bean.getConfig().getPrimary());
				redoRoutes.add(newPrimRule);
				printToDebugJob("REDOROUTES_DISPLAY", new String[]{m_srcDBUniqueName,oldPrimRedoRoute, newPrimRule}); 
			}
			if(!isPrimRedoSrc)
			{
				redoList.add(bean.getConfig().getDB(m_redoSrc));
				redoRoutes.add(newSrcRule);
				printToDebugJob("REDOROUTES_DISPLAY", new String[]{m_redoSrc, oldSrcRedoRoute, newSrcRule}); 
			}
			// The far sync is looked up by unique name here, while the source is looked up by
			// target name in the check above.
			redoList.add(bean.getConfig().getDB(m_fsDBUniqueName));
			redoRoutes.add(fsRedoRule);
			printToDebugJob("REDOROUTES_DISPLAY", new String[]{m_fsDBUniqueName, "", fsRedoRule}); 
			
			// On 21c routes are set through a callable statement, and a nonzero code is logged and
			// thrown; otherwise an SQLException is printed and rethrown. Either failure stops the
			// step.
			if(bean.getConfigImpl().is21c())
			{
				// The 21c path runs the script on the configuration's own connection, and the
				// other path runs it through executeSQLQuery on the source database.
				String modifyRedoRoutes = DGUtil.getModifyRedoRouteScript(redoList, redoRoutes);
				int returnCode = DGUtil.executeCallableStatement(bean.getConfigImpl().getConnection(), modifyRedoRoutes);
				if(returnCode != 0)
				{
					String errorMessage = DGUtil.getSQLErrorMsg(bean.getConfigImpl().getConnection(), returnCode);
					m_logger.error("Error setting up redo routes ORA-"+returnCode+" "+errorMessage);
					throw new SQLException("ORA-"+returnCode+" "+errorMessage);
				}
			}
			else
			{
				String modifyRedoRoutes = StandbyUtil.getModifyRedoRouteScript(redoList, redoRoutes);

				try {
					executeSQLQuery(m_srcDBTargetName, m_srcDBTargetType, m_srcDBCred, modifyRedoRoutes,null);
				}
				catch (SQLException ex) {
					ex.printStackTrace();
					throw ex;
				}
			}
			printToDebugJob("FS_MODIFIED_REDO_ROUTES"); 
		}
	}
}

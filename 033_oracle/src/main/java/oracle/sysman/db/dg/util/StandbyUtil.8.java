package oracle.sysman.db.dg.util;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.ConvertBean;
import oracle.sysman.db.dg.RemoveBean;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;

public class StandbyUtil
{
  public static final Category logger = Category.getInstance("em.dataguard");

  public static String getDBLRA(String dbUniqueName)
  {
    return getDBLRA(null, dbUniqueName);
  }

  public static String getDBLRA(Connection conn, String dbUniqueName)
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    String dblraTargetName = null;

    try
    {
      // Fetch the Connection for the thread.
      if (conn == null)
        conn = EMExecutionContext.getExecutionContext().getConnection();

      // Finds the database target whose DBName property matches ignoring case and whose
      // MetricScope is 'DB'. It then follows two 'relies_on_key_component' associations up to the
      // owning target and returns that target's name.
      stmt = (OraclePreparedStatement)conn.prepareStatement(
  "WITH DB AS (\n" +
  "        SELECT T.TARGET_GUID\n" +
  "          FROM MGMT$TARGET_PROPERTIES T\n" +
  "             , MGMT$TARGET_PROPERTIES TD\n" +
  "         WHERE T.TARGET_GUID = TD.TARGET_GUID\n" +
  "           AND T.TARGET_TYPE IN ('oracle_database', 'rac_database')\n" +
  "           AND T.PROPERTY_NAME='DBName'\n" +
  "           AND lower(T.PROPERTY_VALUE)=lower(?)\n" +
  "           AND TD.property_name='MetricScope'\n" +
  "           AND TD.property_value='DB'\n" +
  "   )\n" +
  "       SELECT TARGET.TARGET_NAME\n" +
  "         FROM GC$ASSOC_INSTANCES DB_SYS\n" +
  "            , GC$ASSOC_INSTANCES DBLRA\n" +
  "            , DB\n" +
  "            , MGMT_TARGETS TARGET\n" +
  "        WHERE DB_SYS.DEST_ME_GUID=DB.TARGET_GUID\n" +
  "          AND DB_SYS.SOURCE_ME_GUID=DBLRA.DEST_ME_GUID\n" +
  "          AND DB_SYS.ASSOC_TYPE='relies_on_key_component'\n" +
  "          AND DBLRA.ASSOC_TYPE='relies_on_key_component'\n" +
  "          AND TARGET.TARGET_GUID=DBLRA.SOURCE_ME_GUID");
      stmt.setString(1, dbUniqueName);

      rs = stmt.executeQuery();
      // Only the first row is used. With no match the result stays null, and any failure is logged
      // and also yields null.
      if (rs.next())
        dblraTargetName = rs.getString(1).trim();
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getDBLRA(): Exception while retrieving EM DBLRA Target Name", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    logger.debug("StandbyUtil.getDBLRA(): DBLRA Target Name = "+dblraTargetName);
    return dblraTargetName;
  }

  public static boolean isDBLRADiscovered()
  {
    Connection  conn = null;
    Statement   stmt = null;
    ResultSet   rs = null;

    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.createStatement();

      rs = stmt.executeQuery("SELECT COUNT(1) FROM MGMT_TARGETS WHERE LOWER(TARGET_TYPE)='oracle_dblra'");

      // COUNT always returns a row, so this branch is defensive. Any exception likewise results in
      // false.
      if (!rs.next())
        return false;

      return (rs.getInt(1) > 0);
    }
    catch (Exception e)
    {
      logger.error("StandbyUtil.getIsDBLRADiscovered(): Exception while retrieving discover DBLRA count ", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return false;
  }

  /**
   * returns The database role of the database/cluster standby config target.
   *
   * @param repConn
   * @param targetName
   * @param targetType - database or cluster
   * @return DatabaseRole(FSFO role) for the specified standby config target
   * @exception SQLException
   */
  public static String getDatabaseRole(Connection repConn, String targetName,
                         String targetType) throws SQLException, VxxStandbyException
  {
    ResourceBundle bundle = ResourceBundle.getBundle(DGMsg.class.getName(),NLSUtil.getClientLocale());
    TargetProperties props = StandbyTargetService.getTargetProperties((OracleConnection)repConn,targetName,targetType,bundle);
    String role = props.getValue("DataGuardStatus");
    // A missing status or a single space is reported as "Unknown" rather than passed through.
    return (null == role || " ".equals(role)) ? "Unknown" : role;
  }
  
  
  /**
   * verifies if the file is OMF
   * @return If file is OMF or not.
   */
  public static boolean isOMFFile(String fileName) 
  {
		
	if (checkEmpty(fileName)) 
	{	  
		return false;		
	}
	
	// Matches names containing "o1_mf_" with at least two following underscore-separated parts and
	// ending in any single character followed by "dbf". Whitespace is not allowed anywhere; for
	// example "/u01/o1_mf_users_ab12_.dbf" matches.
	String regex = "^\\S*o1_mf_\\S*_\\S*_.dbf$";
	Pattern pattern = Pattern.compile(regex);
	Matcher matcher = pattern.matcher(fileName);
	return matcher.matches();
  }
  
  /**
   * Method createTargetConnFromMonCreds
   * @param targetName
   * @param targetType
   * @param repConn
   * @return The prepared oracle connection
   * @throws Exception
   */
  public static Connection createTargetConnFromMonCreds(String targetName, String targetType, 
														EMConnection repConn) throws Exception 
   {
		// The connection uses the target's monitoring credentials, not the caller's, and is
		// addressed by the target's TNS address.
		EMCredential creds = DBLinkUtil.getEMMonitoringCredential(repConn, targetName, targetType);
 
		String tnsAddress = getTNSAddress(repConn, targetName, targetType); 

		EMConnection conn = DBJobObject.createConnection(tnsAddress, creds); 

		return conn;
   }
	
	/**
	 * Method isSoftwareLibraryConfigured
	 * @return boolean
	 * @throws Exception
	 */
   public static boolean isSoftwareLibraryConfigured() throws Exception
	{
	  int       retVal    = 0;
	  EMConnection    conn      = null;
	  StorageManager            smgr      = null;
	
	  SwlibProvisionContext ctx = null;
	  boolean configured = false;
	
	  conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
	  ctx  = new SwlibProvisionContext(conn);
	  // Registers the provisioning context before the storage manager is looked up, since the
	  // factory is consulted right after this call.
	  ProvisioningRequest.setContext(ctx);
	
	  smgr =      StorageManagerFactory.getInstance().getStorageManager();
		
      // True only when a storage manager exists and reports writable storage.
      if(smgr != null && smgr.isWriteableStorageConfigured())
      	configured = true;

	  return configured;
	}
	
	public static void removeDatabasePrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle,
								   String dbName) throws VxxStandbyException 
	{

	  Hashtable info=null;
	
	  // Passes a null Hashtable in. A non-null result means some precheck failed, and its
	  // "mainText" becomes the exception message.
	  info = removeDatabasePrechecks(configBean,repConn,bundle,dbName,info);

	  if (info != null) {
		throw new VxxStandbyException((String)info.get("mainText"));
	  }

	  return;
	}

	/**
	 * Method removeDatabasePrechecks
	 * @param configBean
	 * @param repConn
	 * @param bundle
	 * @param dbName
	 * @param info
	 * @return Hashtable
	 * @throws VxxStandbyException
	 */
	public static Hashtable removeDatabasePrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle,
													String dbName, Hashtable info) throws VxxStandbyException 
	{
		if (logger.isDebugEnabled()) {
			logger.debug("StandbyUtil.removeDatabasePrechecks : Start");
		}
	
		ConfigInfo configInfo = configBean.getConfig();
		//Perform sysdba credential check if it is 12c or higher version database
		boolean is12cOrHigher = (configInfo != null) ? configInfo.is120() : false;
		checkSysdbaRole(configBean.getEMConnection(), bundle, is12cOrHigher);
		
		configBean.setDBName(dbName);

		String  afoTarget = configInfo.getAfoTarget();
		String  afoTargetEMName = null;
		boolean isEnterpriseMode = EMServletUtil.isEnterpriseMode();
		// In enterprise mode the failover target is stored as a unique DB name and must be mapped
		// to its EM target name, element 1 of the lookup result, before comparing with dbName. If
		// the lookup returns null, the failover check below is skipped.
		if (isEnterpriseMode) 
		{
		  String[] emname = StandbyTargetService.getTargetFromDBUniqueName(repConn, afoTarget);
		  if (emname != null)
		  	afoTargetEMName = emname[1];			
		} else 
		{
		  afoTargetEMName = afoTarget;
		}

		if (logger.isDebugEnabled()) {
		  logger.debug("StandbyUtil.removeDatabasePrechecks : Check FSFO: afoTargetName :" + afoTargetEMName +
						   " dbname:"+ dbName );
		}

		// Blocks removal only when the database being removed is itself the fast-start failover
		// target. Other databases can still be removed while failover is enabled.
		if (afoTargetEMName != null && afoTargetEMName.equals(dbName)) {
		  info = new Hashtable();
		  Object args[] = {afoTarget};
		  info.put("mainText",  getMessage("REMOVE_AFO_DISABLE_ERROR",args,bundle));
		  return info;
		}

		if (logger.isDebugEnabled()) {
		  logger.debug("StandbyUtil.removeDatabasePrechecks : Check Prot Mode");
		}

		// Check for protection mode
		info = checksForProtMode(configBean, configInfo, configInfo.getDB(dbName), true, bundle);

		if (logger.isDebugEnabled()) {
		  logger.debug("StandbyUtil.removeDatabasePrechecks :End");
		}
		return info;
  }

  public static void removeDGConfigurationPrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle,
						   boolean ship_redo) throws VxxStandbyException
  {

	Hashtable info=null;

	// Any precheck failure is turned into an exception before the redo-shipping check runs.
	info = removeDGConfigurationPrechecks(configBean,repConn,bundle);

	if (info != null) {
	  throw new VxxStandbyException((String)info.get("mainText"));
	}

	// Stopping redo shipping is allowed only when the current protection mode code is "3". A null
	// mode skips this check entirely.
	if (!ship_redo) {
		  
	  ConfigInfo configInfo = configBean.getConfig();
	  String mode = configInfo.getCurProtectionMode();

	  if (mode != null) {
		if (!mode.equals("3")) {
		  // only protection mode "3" is accepted when redo shipping stops
		  throw new VxxStandbyException(bundle.getString("REMOVE_PROT_MODE_SUPPORT_ERROR"+"REMOVE_DG_PROT_MODE_SUPPORT_ERROR"));
		}
	  }
	}

	return;
  }

  public static Hashtable removeDGConfigurationPrechecks(ConfigBean configBean, OracleConnection repConn, ResourceBundle bundle) throws VxxStandbyException
  {
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfigurationPrechecks : Start");
	}

	Hashtable info=null;
	ConfigInfo configInfo = configBean.getConfig();
	boolean is12cOrHigher = (configInfo != null) ? configInfo.is120() : false;
	checkSysdbaRole(configBean.getEMConnection(), bundle, is12cOrHigher);

	String  afoTarget = configInfo.getAfoTarget();
	String  afoTargetEMName = null;

	boolean isEnterpriseMode = EMServletUtil.isEnterpriseMode();
	if (isEnterpriseMode) {
	  String[] emname = StandbyTargetService.getTargetFromDBUniqueName(repConn, afoTarget);
	  if (emname != null) 
		 afoTargetEMName = emname[1];
	} else {
	  afoTargetEMName = afoTarget;
	}

	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfigurationPrechecks : Check FSFO : afoTargetEMName:"+afoTargetEMName);
	}

	// Check FSFO
	if (afoTargetEMName != null && !afoTargetEMName.equals("")) {
	  info = new Hashtable();
	  Object args[] = {afoTarget};
	  info.put("mainText", getMessage("REMOVE_AFO_DISABLE_ERROR",args,bundle));
	  return info;
	}

	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfigurationPrechecks : End");
	}
	return info;
  }

  

  /**
   * Removes a database from the DG configuration.
   * Make sure removeDatabasePrechecks was called and returned with no error.
   *
   * @param configBean - ConfigBean constructed with the config target details
   * @param dbName - Standby Database to be removed - DBUNIQUE NAME in case of enterprise mode
   * @exception VxxStandbyException in case operation fails at any step
   */
  public static void removeDatabase( ConfigBean configBean, OracleConnection repConn,
				  ServletContext context, ResourceBundle bundle, String dbName, boolean isContinueToShipRedo  ) throws VxxStandbyException
  {
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDatabase : Start ");
	}
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDatabase : Target: " + dbName + " isContinueToShipRedo: "+isContinueToShipRedo);
	}

	RemoveBean removeBean = new RemoveBean( bundle, context, configBean, 
						configBean.getEMConnection(), repConn);
 
	ConfigInfo configInfo = configBean.getConfig();
	DBInfo    stbyDBInfo   = configInfo.getDB(dbName);
	DBInfo    primaryDBInfo = configInfo.getPrimary();

	// Destinations are removed only when redo shipping to the database is not being continued.
	removeBean.removeDest = !isContinueToShipRedo;

	removeBean.setOtherParameters(stbyDBInfo,stbyDBInfo.getDBTargetInfo(),primaryDBInfo.getDBTargetInfo());

	configBean.setStateBean(removeBean);

	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDatabase :Removing database");}

	removeBean.setEvent("removeDatabase");

	// Starts the background work only if none is already running on this bean. Otherwise the loop
	// below just waits on the existing run.
	if ( !removeBean.processingInProg ( ) )
	   {
		removeBean.getPrivRepConn();
		removeBean.startProcessing( );
	   }
	while( true )
	   {
	   if ( removeBean.processingDone() )
		  {
		  // Process is done. Check for error.
		  //
		  break;
		  }
	   // Polls every 2 seconds once progress passes 50 percent and every 5 seconds before that.
	   // The loop has no timeout, so it returns only when processingDone() reports true.
	   int sleepTime = ( removeBean.getPercentCompleteData() > 50 ) ? 2 : 5;

	   if (logger.isDebugEnabled()) {
		 logger.debug("StandbyUtil.removeDatabase : Progress :" +
				  removeBean.getPercentCompleteData() + "%");
	   }

	   // Wait before polling the processing state again.
	   //
	   removeBean.sleep( sleepTime );
	   }
	// Processing is done.  Check for an error.
	//
	if ( removeBean.processingError() )
	   {
	   logger.error("StandbyUtil.removeDatabase :processing error : " + removeBean.getError( ) );
	   throw new VxxStandbyException(removeBean.getError( ) );
	   }
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDatabase :End");}
  }

  /**
   * Removes entire data guard configuration
   *
   * @param configBean - ConfigBean constructed with the config target details
   * @exception VxxStandbyException in case operation fails at any step
   */
  public static void removeDGConfiguration( ConfigBean configBean, OracleConnection repConn,
				  ServletContext context, ResourceBundle bundle, boolean isContinueToShipRedo  )
		   throws VxxStandbyException
  {
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfiguration : Start");
	}
	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfiguration :isContinueToShipRedo :" + isContinueToShipRedo);
	}

	RemoveBean removeBean = new RemoveBean( bundle, context, configBean, 
					configBean.getEMConnection(), repConn);

	ConfigInfo configInfo = configBean.getConfig();
	DBInfo    primaryDBInfo = configInfo.getPrimary();

	removeBean.removeDest = !isContinueToShipRedo;

	Vector allDBList = configBean.getStandbyDBList();
	// A null standby list leaves the bean without standby target info. If a lookup fails partway,
	// the list keeps only the entries gathered before the failure, and removal still goes ahead.
	if (allDBList != null) {
		  
	  List stbyTargetInfoList = new ArrayList(allDBList.size());
	  try {
		for (int i=0; i< allDBList.size(); i++) {
		  DBInfo stbyDBInfo   = (DBInfo) allDBList.elementAt(i);
		  stbyTargetInfoList.add(stbyDBInfo.getDBTargetInfo(repConn));
		}
	  } catch (SQLException sqlEx) {
		  logger.error("StandbyUtil.removeDGConfiguration: DG status reset failed: "+sqlEx.getMessage());
	  } catch (VxxStandbyException vxxEx){
		logger.error("StandbyUtil.removeDGConfiguration: DG status reset failed: "+vxxEx.getMessage());
	  }

	  removeBean.setOtherParameters(stbyTargetInfoList,primaryDBInfo.getDBTargetInfo());
	}

	configBean.setStateBean(removeBean);

	removeBean.setEvent("removeConfig");

	if (logger.isDebugEnabled()) {
	  logger.debug("StandbyUtil.removeDGConfiguration : Removing DG configuration");
	}
	// Skips starting a second run when one is already in progress, so a repeated call attaches to
	// the running work.
	if ( !removeBean.processingInProg ( ) )
	   {
		removeBean.getPrivRepConn();


		removeBean.startProcessing( );
	   }
	while( true )
	   {
	   if ( removeBean.processingDone() )
		  {
		  // Process is done. Check for error.
		  //
		  break;
		  }
	   // Same polling rule as removeDatabase: 5 seconds up to 50 percent, then 2 seconds, with no
	   // upper bound on total wait.
	   int sleepTime = ( removeBean.getPercentCompleteData() > 50 ) ? 2 : 5;

	   if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDGConfiguration : Progress: " + removeBean.getPercentCompleteData() + "%");}


	   // Wait before polling the processing state again.
	   //
	   removeBean.sleep( sleepTime );
	   }
	// Processing is done.  Check for an error.
	//
	if ( removeBean.processingError() )
	   {
	   logger.error("StandbyUtil.removeDGConfiguration :processing error:" + removeBean.getError( ) );
	   throw new VxxStandbyException(removeBean.getError( ) );
	   }
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.removeDGConfiguration :End");}
  }

  /**
   * Converts a database to the new standby type
   *
   * @param configBean - ConfigBean constructed with the config target details
   * @param standbyTargetName - Standby Database to be converted - DBUNIQUE NAME in case of enterprise mode
   * @exception SQLException/VxxStandbyException in case operation fails at any step
   */
  public static void convertStandby( ConfigBean configBean, OracleConnection repConn,
			 ServletContext context, ResourceBundle bundle,
			 String standbyTargetName )
		throws SQLException, VxxStandbyException,Exception
  {
    convertStandby(configBean, repConn, context, bundle, standbyTargetName,null);
  }

  public static void convertStandby( ConfigBean configBean, OracleConnection repConn,
			 ServletContext context, ResourceBundle bundle,
			 String standbyTargetName, String convertToDBRole )
		throws SQLException, VxxStandbyException,Exception
  {
	ConvertBean convertBean = new ConvertBean( bundle, context, configBean,
								   configBean.getEMConnection(), repConn );

	ConfigInfo configInfo = configBean.getConfig();
	DBInfo    dbInfo      = configInfo.getDB(standbyTargetName);
	// check if requested action is to 'Convert to Physical or Snapshot'
	//
	if(!checkEmpty(convertToDBRole)) {
		EMConnection sconn = configBean.getConnMgr().getConnection(standbyTargetName);
		String[] result = null;
		String dbRole = null;
		result = DBCloneUtil.isSrcStandbyAndIsReadOnly(sconn);
		// Prefers the role read live from the standby connection and falls back to the repository
		// value when the live query returns nothing.
		if (result != null && !checkEmpty(result[0])){
			dbRole = result[0];
			if (logger.isDebugEnabled()){logger.debug("StandbyUtil.convertStandby : Dbrole from dbconn"+dbRole);}
		}else{
			dbRole = dbInfo.getStandbyType();
			if (logger.isDebugEnabled()){logger.debug("StandbyUtil.convertStandby : Dbrole from repo"+dbRole);}
		}
		
		String fullDBRole = "";
		// An unrecognised current role leaves fullDBRole empty, so only the short-form comparisons
		// can match it.
		if(dbRole.equalsIgnoreCase("physical"))
			fullDBRole ="PHYSICAL STANDBY";
		else if(dbRole.equalsIgnoreCase("snapshot"))
			fullDBRole="SNAPSHOT STANDBY";
		
		String fullConvertRole = "";
		if(convertToDBRole.equalsIgnoreCase("physical"))
			fullConvertRole ="PHYSICAL STANDBY";
		else if(convertToDBRole.equalsIgnoreCase("snapshot"))
			fullConvertRole= "SNAPSHOT STANDBY";
		
		if (logger.isDebugEnabled()){logger.debug("StandbyUtil.convertStandby : DbRole "+dbRole + " fullDBRole "+fullDBRole);}
      // Matches in either spelling: the requested role and the current role are each compared in
      // both short ("physical", "snapshot") and full ("PHYSICAL STANDBY") form. For example, a
      // request of "snapshot" against a current role of "SNAPSHOT STANDBY" is caught through
      // fullConvertRole.
      if (convertToDBRole.equalsIgnoreCase(dbRole)||convertToDBRole.equalsIgnoreCase(fullDBRole)
          ||fullConvertRole.equalsIgnoreCase(dbRole)||fullConvertRole.equalsIgnoreCase(fullDBRole))
		{
			String msg = "The standby database is already a " + dbRole + " standby. Conversion is not required.";
			logger.error("StandbyUtil.convertStandby : processing error " + msg );
			throw new VxxStandbyException(msg);
		}
    else if (convertToDBRole.equalsIgnoreCase("physical")||convertToDBRole.equalsIgnoreCase("snapshot")||
      convertToDBRole.equalsIgnoreCase("PHYSICAL STANDBY")||convertToDBRole.equalsIgnoreCase("SNAPSHOT STANDBY"))
		{
			// Proceed to convert
		} else{
			String msg = "Conversion of standby database to " + convertToDBRole + " is not permitted.";
			logger.error("StandbyUtil.convertStandby : processing error " +msg);
			throw new VxxStandbyException(msg);
		}
	}
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Performing prerequisite checks for "+standbyTargetName);}
	// These steps must run in this order: prechecks, then the fast recovery area check, then
	// validation, then the conversion start. Each handleConvert event moves the bean to its next
	// stage.
	convertBean.convertPreChecks(dbInfo,configBean);
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Check Fast Recovery Area");}
	convertBean.handleConvert("checkFlashRecArea");
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Validate fra details");}
	convertBean.handleConvert("proceedToConvert");
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : Converting "+standbyTargetName);}
	convertBean.handleConvert("agreeConvert");
	while( true )
	   {
	   if ( convertBean.processingDone() )
		  {
		  // Process is done. Check for error.
		  //
		  break;
		  }
	   // Same unbounded polling as the remove methods: 5-second waits until more than 50 percent
	   // is complete, then 2-second waits.
	   int sleepTime = ( convertBean.getPercentCompleteData() > 50 ) ? 2 : 5;
	   if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby : progress " + convertBean.getPercentCompleteData() + "%");}
	   // Wait before polling the processing state again.
	   //
	   convertBean.sleep( sleepTime );
	   }
	// Processing is done.  Check for an error.
	//
	if ( convertBean.processingError() )
	   {
	   logger.error("StandbyUtil.convertStandby : processing error " +convertBean.getError( ) );
	   throw new VxxStandbyException(convertBean.getError( ) );
	   }
	if (logger.isDebugEnabled()) {logger.debug("StandbyUtil.convertStandby :End ");}
  }
  
}

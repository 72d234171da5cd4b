package oracle.sysman.emo.config.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.InformationRequest;
import oracle.sysman.emo.config.info.InformationResponse;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.util.validation.RemotePathValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Class ConfigUtil contains common utility methods.
 */
public class ConfigUtil
{
	private static final Log4jLogger		s_log = Log4jLogger
		.getInstance(ConfigUtil.class);

	public static final String				CREDS_ATTRIBUTE_HOST_USERNAME = "HostUserName";
	public static final String				CREDS_ATTRIBUTE_HOST_PASSWORD = "HostPassword";

	// Attribute names in the DBCreds credential type
	public static final String				CREDS_ATTRIBUTE_DB_USERNAME		= "DBUserName";
	public static final String				CREDS_ATTRIBUTE_DB_PASSWORD		= "DBPassword";
	public static final String				CREDS_ATTRIBUTE_DB_ROLE				= "DBRole";
	
	public static final String				HOST_PROP_INFINIBAND				= "InfinibandHost";

	// source details types
	public static final int					TYPE_TEXT								= 0;
	public static final int					TYPE_NUMBER							= 1;
	public static final int					TYPE_DATE								= 2;
	public static final int					RESULT_ARRAYLIST_OFFSET		= 3;

	public static final String				GENERIC_FILE_SEPARATOR		= "/";

	private static final String				XML_TAG									= "<?xml";

	// Pattern to check if rconfig validation XML is of
	// ""<RConfig"
	private static final String				RCONFIG_XML_START_TAG			= "<RConfig";
	private static final String				RCONFIG_XML_END_TAG				= "</RConfig";
	private static final String				NEW_LINE									= "\n";

	// SQL for host target name of a database target.
	public static final String GET_DB_HOST_TARGET_NAME = "select target_name from mgmt_targets where target_guid = "
			+ "(select DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and ASSOC_TYPE = 'hosted_by')";
	
	private static final String	GET_LISTENER_MACHINE_NAME =
         "select gpmls.machine_name  from  mgmt$target m , mgmt$target_properties mp , gp_mgmt_listener_ports_ecm gpmls, mgmt$ecm_current_snapshots mcs\n" +
         "         where\n" +
         "         mp.target_guid=m.target_guid\n" +
         "         and mp.target_guid=mcs.target_guid         \n" +         
         "         and m.target_type='oracle_listener'         \n" +
         "         and mp.property_name='LsnrName'\n" + 
         "         and mcs.ecm_snapshot_id = gpmls.ecm_snapshot_id \n" +
         "         and m.host_name=?\n" + 
         "         and gpmls.listener_port=?\n" +
         "         and mp.property_value=?";

	private static final String	GET_EXPORT_DP_EXEC_FROM_MIGDP_SQL = "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN " +
																	  "(SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'EXPORT_DB_DP') AND " +
																		  "parent_execution_guid IN " +
																	      "(SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE parent_execution_guid = hextoraw(?))";

	private static final String GET_EXPORT_DP_EXEC_FROM_BKUPDP_SQL = "SELECT execution_guid from GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN " +
																	  "(SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'EXPORT_DB_DP') AND " +
																		  "parent_execution_guid = hextoraw(?)";
	
	private static final String GET_DPNAME_SQL = "SELECT NAME FROM GC$PAF_PROCEDURES WHERE PROCEDURE_GUID IN " +
												  "(SELECT PROCEDURE_GUID FROM GC$PAF_ALL_EXECUTIONS WHERE EXECUTION_GUID = hextoraw(?))";

	private static final String GET_UPLOAD_OBJECT_DP_EXEC_SQL =	"SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN " +
									  "(SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'OCI_STORAGE_UPLOAD') AND " +
									  	  "parent_execution_guid = hextoraw(?)";
	
	private static final String GET_IMPORT_DP_EXEC_SQL = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE PROCEDURE_GUID IN " +
			  "(SELECT PROCEDURE_GUID FROM GC$PAF_PROCEDURES WHERE NAME = 'IMPORT_DB_DP') AND " +
			  	  "parent_execution_guid = hextoraw(?)";

	private static final int          SCHEDULED                  = 0;
    private static final int          RUNNING                    = 1;
    private static final int          ACTION_REQUIRED            = 2;
    private static final int          PAUSED                     = 3;
    private static final int          FAILED                     = 4;
    private static final int          COMPLETED                  = 5;
    private static final int          ABORTED                    = 6;
    private static final int          SKIPPED                    = 7;
    private static final int          SAVED                      = 8;
    private static final int          COMPLETED_WITH_ERROR       = 9;
    private static final int          BEING_RESCHEDULED          = 10;
    private static final int          DELETED                    = 11;
    private static final int 		   NOT_FOUND  				   = -1;
	
	private static final String	GET_OS_HOST_NAME =
         "select property_value  from mgmt$target_properties where target_name= ? and target_type='host'  and property_name='os.hostname'";

	// GI Home types
	public static final  String		GI_HOME_TYPE_CRS				= "CRS";
	public static final  String		GI_HOME_TYPE_SIHA				= "SIHA";
	
	// oms perl files
	private static final String OMS_DB_COMMON_PL = "db_common.pl";
	private static final String OMS_CONFIG_COMMON_PL = "config_common.pl";
	private static final String OMS_CLONE_UTIL_PL     = "clone_util_10_2.pl";
	private static final String OMS_ASM_CONFIG_PL = "asmConfig.pl";
	private static final String OMS_DIR_CONFIG = "config";
  static final String procedureTrackingURL = "/em/faces/core-jobs-procedureExecutionTracking?executionGUID=";

	/**
	 * Tests the database connection by trying to connect using the supplied
	 * parameters.
	 * 
	 * @param dbConnectString
	 * @param username
	 * @param password
	 * @param role
	 * @return
	 * @throws Exception
	 */
	public static boolean testDbConnection(String dbConnectString,
			String username, String password, String role) throws Exception
	{

		Connection conn = null;

		try
		{
			conn = DBConnectionUtil.getConnection(dbConnectString, username,
				password, role, true);
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			// Make sure the connection is closed
			JDBCUtil.close(conn);
		}

		return true;
	}

	/**
	 * Get the content of the remote file from the specified credentials
	 * reference.
	 * 
	 * @param remoteCtrl
	 * @param credsRef
	 * @param remoteFile
	 * @return
	 * @throws Exception 
	 */
	public static RemoteOperationInputStream getRemoteFile(
			RemoteCtrl remoteCtrl, EMCredentialReference credsRef,
			String remoteFile) throws Exception
	{
		try
		{
			return remoteCtrl.remoteGet(credsRef, remoteFile,
				false);
		} catch (Exception e)
		{
            // Log the error details at error level
			s_log.error("Failed to get remote file [" + remoteFile + "] : "
			    + e.toString());
            throw e;
		}
	}
	
	/**
	 * Put the specified content into the specified path using the credentials reference.
	 * 
	 * @param conn 
	 * @param host 
	 * @param content 
	 * @param remotePath 
	 * @param credRef 
	 * @throws Exception 
	 */
	public static void putRemoteFile(Connection conn, String host, String content, String remotePath, EMCredentialReference credRef)
	  throws Exception
	{
	  InputStream is = null;
    
    try
    {
      RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(conn, host, 
          "host");
      byte[] contentBytes = content.getBytes(Charset.forName("UTF-8"));
      is = new ByteArrayInputStream(contentBytes);
      
      ctrl.remotePut(credRef, is, contentBytes.length, remotePath, false);
    }
    catch(EMCredentialException emce)
    {
      throw new Exception("Error while putting remote file content:" + 
          emce.getLocalizedMessage(), emce);
    }
    catch(CommException ce)
    {
      throw new Exception("Error while putting remote file content:" + 
          ce.getLocalizedMessage(), ce);
    }
    catch(SQLException sqle)
    {
      throw new Exception("Error while putting remote file content:" + 
          sqle.getLocalizedMessage(), sqle);
    }
    catch(IOException ioe)
    {
      throw new Exception("Error while putting remote file content:" + 
          ioe.getLocalizedMessage(), ioe);
    }
    catch(RemoteOperationException roe)
    {
      throw new Exception("Error while putting remote file content:" + 
          roe.getLocalizedMessage(), roe);
    }
    finally
    {
      if(is != null)
      {
        try
        {
          is.close();
        }
        catch(IOException ioe)
        {
          s_log.warn("Error while closing remote stream:" + ioe.getLocalizedMessage(), ioe);
        }
      }
    }
	}
	
  /**
   * Get the private key from the credentials reference
   * 
   * @param credRef 
   * @return
   * @throws Exception 
   */
  public static String getPrivateKey(EMCredentialReference credRef)
    throws Exception
  {
    EMCredential cred = credRef.getCredential();
    
    if(true == (cred instanceof HostSSHCreds))
    {
      HostSSHCreds sshCreds = (HostSSHCreds)cred;
      
      // Append a trailing new line to the key
      return sshCreds.getPrivateKey() + "\n";
    }
    else
    {
      throw new Exception(getCredName(credRef) + " is not HostSSHCreds.");
    }      
  }
	
  /**
   * Get the string from the inputstream
   * 
   * @param is 
   * @return
   * @throws Exception 
   */
  public static String getStringFromInputStream(InputStream is)
    throws Exception
  {
    BufferedReader br = null;
    StringBuilder sb = new StringBuilder();

    String line;
    try
    {
      br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      
      while ((line = br.readLine()) != null)
      {
        sb.append(line);
      }
    }
    catch(IOException e)
    {
      throw new Exception("Error while reading from Input Stream.", e);
    }

    return sb.toString();
  }
   
  /**
   * Returns true if the target is Unix machine, false otherwise
   * 
   * @param conn
   * @param targetName
   * @param targetType
   * @return 
   * @throws SQLException 
   */
  public static boolean isTargetOSUnix(Connection conn, String targetName, String targetType) 
      throws SQLException
  {
    boolean isUnix=true;
    String commandShell = HostUtils.getCommandShell(conn, targetName, targetType);
    if (commandShell != null  &&  !commandShell.trim().equals("") && commandShell.trim().equalsIgnoreCase("cmd")) {
      isUnix=false;
    }
    return isUnix;
  }

 	/**
 	 * Splits a filename Windows/Unix path to file name and file path
 	 * 
 	 * @param targetFile
 	 * @return A string array, element1 = file name and element2 = file path
   * @throws Exception 
 	 */
 	public static String[] getFileNameDir(String targetFile, Connection repConn, String targetName, String targetType) 
      throws Exception
 	{
 	  Path filePath = null;
 		String[] fileNameDir = {"",""};
    String omsOS = System.getProperty("os.name").toUpperCase();

		try 
    {
		  if(omsOS != null){
        boolean isUnix = isTargetOSUnix(repConn, targetName, targetType);
        if(omsOS.contains("WIN") && isUnix) {
          // If OMS is windows and agent is Unix ensure that Windows path is converted
          // to Unix path
          filePath = Paths.get(targetFile.replace('/', '\\'));
          fileNameDir[0] = filePath.getFileName().toString();
          fileNameDir[1] = filePath.getParent().toString().replace('\\', '/');
        } else if (omsOS.contains("WIN") || isUnix) {
          // If OMS and agents are on the same platform, use given file path
          filePath = Paths.get(targetFile);
          fileNameDir[0] = filePath.getFileName().toString();
          fileNameDir[1] = filePath.getParent().toString();
        } else {
          // OMS is Unix and targets is on Windows
          filePath = Paths.get(targetFile.replace('\\', '/'));
          fileNameDir[0] = filePath.getFileName().toString();
          fileNameDir[1] = filePath.getParent().toString().replace('/', '\\');
        }
		  } else {
        filePath = Paths.get(targetFile);
        fileNameDir[0] = filePath.getFileName().toString();
		    fileNameDir[1] = filePath.getParent().toString();
		  }
    
			return fileNameDir;
		} catch (Exception e) {
      throw new Exception("Error while getting file name and path.", e);
		}
 	}
	
	/**
	 * Put the specified file into the remote path
	 * 
	 * @param remoteCtrl 
	 * @param credsRef 
	 * @param localPath 
	 * @param remotePath 
	 * @return
	 * @throws Exception 
	 */
	public static RemoteOperationInputStream putRemoteFile(RemoteCtrl remoteCtrl, EMCredentialReference credsRef,
	  String localPath, String remotePath) throws Exception
	{
	  File localFile = new File(localPath);
	  long localFileLength = localFile.length();
	  
	  if(localFileLength == 0 && localFile.exists() == false)
	  {
      s_log.error("File [" + localPath + "] does not exist.");
      throw new IOException("File [" + localPath + "] does not exist.");	    
	  }
	  
	  FileInputStream fis = new FileInputStream(localPath);
    
		try
		{
			return remoteCtrl.remotePut(credsRef, fis,
				localFileLength, remotePath, false);
		}
    catch (Exception e)
    {
      s_log.error("Failed to put local file [" + localPath + "] as remote file [" + remotePath + "]", e);
      throw e;
    }
		finally
		{
      fis.close();
		}
	}

	public static boolean isDBPartOfCluster(EMContext emContext) {
		String targetType = emContext.getPageContext().getType();
		String targetName = emContext.getPageContext().getName();
		
		boolean isCluster = false;
		String cluster = null;
		String hostTargetName = null;
		// get the host name
		try {
			hostTargetName = TargetManager.getInstance()
					.getHostForTarget(targetName, targetType).getName();
		} catch (TargetException te) {
			s_log.severe("host target name exception",te.getMessage());
		}
		s_log.debug("host target name "+hostTargetName);
		
		// read cluster info from cache
		CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
		Map<String, String> menu_items_data_map = null;
		String menu_items_data_map_key = targetName+targetType+"MENU_ITEMS_DATA_MAP";
		String host_composite_target_name_key = targetName+targetType+"M_HOST_COMPOSITE_TARGET_NAME";

		if(cacheManager!=null){
			menu_items_data_map = (Map<String,String>)cacheManager.getCachedObject(menu_items_data_map_key);
		}

		if(menu_items_data_map!=null){
			cluster = menu_items_data_map.get(host_composite_target_name_key);
		}
		
		// determine whether DB is part of cluster
		if (Utils.isValidStringValue(cluster)) {
			isCluster = true;
			return isCluster;
		}
		try {
			cluster = ClusterUtil.isRacInstanceOrHost(EMSecurityContext.getConnection(),hostTargetName, "host");
			s_log.debug("targetType, determining if DB is part of a cluster setup"+targetType+" "+targetName+" "+cluster);
			if (!(cluster == null || cluster.trim().equals(""))) {
				isCluster = true;
			}
		} catch (Exception e) {
			isCluster = false;
		}

		return isCluster;
	}

  public static ArrayList<String[]> executeQuery(Connection conn, String sql,
      String[] bindingVariables) throws SQLException, InterruptedException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    ResultSetMetaData metadata = null;
    ArrayList rows = new ArrayList();
    try
    {
      s_log.debug("Executing sql:"+sql);
      stmt = conn.prepareStatement(sql);
      if (bindingVariables != null)
      {
        for (int i = 0; i < bindingVariables.length; i++)
        {
          stmt.setString(i + 1, bindingVariables[i]);
        }
      }
      result = stmt.executeQuery();
      metadata = result.getMetaData();
      int columnCount = metadata.getColumnCount();
      String[] columnNames = new String[columnCount];
      int[] columnTypes = new int[columnCount];
      for (int i = 0; i < columnCount; i++)
      {
        columnNames[i] = metadata.getColumnName(i + 1);
        int columnType = metadata.getColumnType(i + 1);
        if (columnType == Types.NUMERIC)
        {
          columnTypes[i] = TYPE_NUMBER;
        }
        else
        {
          if (columnType == Types.DATE || columnType == Types.TIMESTAMP)
          {
            columnTypes[i] = TYPE_DATE;
          }
          else
          {
            columnTypes[i] = TYPE_TEXT;
          }
        }
      }
      // the first entries hold the list name, the column names
      // and the column types
      String listName = "";
      rows.add(listName);
      rows.add(columnNames);
      rows.add(columnTypes);

      String[] row = null;
      int i = 0;
      while (result.next())
      {
        row = new String[columnCount];
        for (i = 0; i < columnCount; i++)
        {
          row[i] = result.getString(i + 1);
        }
        rows.add(row);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // do final clean up.
      JDBCUtil.close(stmt, result);
    }
    return rows;
  }

	/**
	 * Perform the specified remote operation using the credentials reference.
	 * 
	 * @param remoteCtrl 
	 * @param credsRef 
	 * @param cmd 
	 * @param args 
	 * @param stdin 
	 * @return
	 * @throws Exception 
	 */
	public static RemoteOperationResult executeRemoteOp(RemoteCtrl remoteCtrl, EMCredentialReference credsRef, String cmd,
	  String[] args, String stdin) throws Exception
	{
		try
		{
			return remoteCtrl.remoteOperation(credsRef, 
			    "oracle.sysman.db", cmd, args, stdin,
				false);
		}
    catch (Exception e)
    {
      s_log.error("Failed to perform remote operation.", e);
      throw e;
    }
	}

	/**
	 * Get the Perl config_common file path 
	 * @param omsPerlPath 
	 * @return
	 */
	public static String getOmsPerlConfigCommonPath(String omsPerlPath)
	{
	  return omsPerlPath + System.getProperty("file.separator") +
	  		OMS_DIR_CONFIG + System.getProperty("file.separator") + OMS_CONFIG_COMMON_PL;
	}
		
	/**
	 * Get the Perl db_common file path 
	 * @param omsPerlPath 
	 * @return
	 */
	public static String getOmsPerlDbCommonPath(String omsPerlPath)
  {
    return omsPerlPath + System.getProperty("file.separator") +
            OMS_DIR_CONFIG + System.getProperty("file.separator") + OMS_DB_COMMON_PL;
  }
	
  /**
   * Get the Perl library for working with ASM
   * @param omsPerlPath 
   * @return
   */
	public static String getOmsPerlAsmConfigPath(String omsPerlPath)
  {
    return omsPerlPath + System.getProperty("file.separator") +
            OMS_DIR_CONFIG + System.getProperty("file.separator") + OMS_ASM_CONFIG_PL;
  }
	 
  /**
   * Get the Perl clone_util_10_2.pl file path 
   * @param omsPerlPath 
   * @return
   */
  public static String getOmsPerlCloneUtilPath(String omsPerlPath)
  {
    return omsPerlPath + System.getProperty("file.separator") + OMS_CLONE_UTIL_PL;
  }
  
	/**
	 * Gets the Grid Infrastructure home associated for a given Oracle home.
	 * 
	 * @param repConn
	 * @param hostName
	 * @param credsRef
	 * @param omsPerlPath
	 * @param oracleHome
	 * @return
	 * @throws Exception
	 */
	public static String getGridInfrastructureHome(EMConnection repConn,
			String hostName, EMCredentialReference credsRef, String omsPerlPath,
			String oracleHome) throws Exception
	{
		// initialize the return value
		String giHome = null;

    // construct perl script
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $oracleHome = $ARGV[0];\n");
    stdin.append("my $retVal = getGridInfrastructureHome($oracleHome);\n");
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal .= \" \";\n");
    stdin.append("}\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");
    
    String[] args = {"-", oracleHome};

    // execute perl script and get the raw output
    RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());

		// if remote operation exit value is Ok, then get the grid infrastructure home
		if (result.getExitVal() == 0)
		{
			// log remote operation output, if debug enabled
			if (s_log.isDebugEnabled())
				s_log.debug("Get Grid Infrastructure Home, remote operation output: " +
                    result.getOutput());

			// extract all the return values from the output
			ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),
					"###");
      giHome = (String) retVals.get(0);
		}
		else
		{
			s_log.error("Failed to get Grid Infrastructure home: " +
                  result.getOutput());
		}
    
    if(giHome != null)
    {
      giHome = giHome.trim();
    }

    if(s_log.isDebugEnabled())
    {
      s_log.debug("Grid Infrastructure home for Oracle home [" + oracleHome +
                  "] on host [" + hostName + "]: " + giHome);
    }

		return giHome;
	}
	
	/**
	 * Checks if the High availability services are running
	 * @param repConn
	 * @param hostName
	 * @param credsRef
	 * @param omsPerlPath
	 * @param giHome grid infrastructure home
	 * @return
	 * @throws Exception
	 */
	public static boolean isHASRunning(EMConnection repConn,
      String hostName, EMCredentialReference credsRef, String omsPerlPath,
      String giHome) throws Exception
  {
    // initialize the return value
    boolean isHASRunning = false;
    
    // construct perl script
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $giHome = $ARGV[0];\n");
    stdin.append("my $retVal = isHASRunning($giHome);\n");
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal = \" \";\n");
    stdin.append("}\n");
    stdin.append("$retVal .= \"###\";\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");

    String[] args = {"-", giHome};

    // execute perl script and get the raw output
    RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());

    // if remote operation exit value is Ok, then get the HAS status
    if (result.getExitVal() == 0)
    {
      // log remote operation output, if debug enabled
      if (s_log.isDebugEnabled())
        s_log.debug("Is Oracle High Availability Service online, remote operation output: " +
                    result.getOutput());

      // extract all the return values from the output
      ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),
          "###");
      String hasRunning = (String) retVals.get(0);
      if (hasRunning != null && hasRunning.trim().equalsIgnoreCase("OK")) {
    	  isHASRunning = true;
      }
      else {
    	  isHASRunning = false;
      }
    }
    else
    {
      s_log.error("Failed to get online status of Oracle High Availability Service: " +
                  result.getOutput());
    }
    
    if(s_log.isDebugEnabled())
    {
      s_log.debug("Is Oracle High Availability Service online from " +
      		"GI home [" + giHome + "] on host [" + hostName +  "]: " +
          isHASRunning);
    }

    return isHASRunning;
  }
	
	/**
	 * Gets the Grid Infrastructure home type
	 * @param repConn
	 * @param hostName
	 * @param credsRef
	 * @param omsPerlPath
	 * @param giHome grid infrastructure home
	 * @return
	 * @throws Exception
	 */
	public static String getGIHomeType(EMConnection repConn,
      String hostName, EMCredentialReference credsRef, String omsPerlPath,
      String giHome) throws Exception
  {
    // initialize the return value
    String giHomeType = null;

    // construct perl script
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $giHome = $ARGV[0];\n");
    stdin.append("my $retVal = getGIHomeType($giHome);\n");
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal = \" \";\n");
    stdin.append("}\n");
    stdin.append("$retVal .= \"###\";\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");

    String[] args = {"-", giHome};

    // execute perl script and get the raw output
    RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());

    // if remote operation exit value is Ok, then get the grid infrastructure home type
    if (result.getExitVal() == 0)
    {
      // log remote operation output, if debug enabled
      if (s_log.isDebugEnabled())
        s_log.debug("Get Grid Infrastructure Home Type, remote operation output: " +
                    result.getOutput());

      // extract all the return values from the output
      ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),
          "###");
      giHomeType = (String) retVals.get(0);
      if (giHomeType != null && giHomeType.trim().length() > 0)
      {
        giHomeType = giHomeType.trim().toUpperCase();
        if(ConfigUtil.GI_HOME_TYPE_CRS.equalsIgnoreCase(giHomeType) == false && 
           ConfigUtil.GI_HOME_TYPE_SIHA.equalsIgnoreCase(giHomeType) == false)
        {
          giHomeType = null;
        }
      }
    }
    else
    {
      s_log.error("Failed to get Grid Infrastructure Home Type: " +
                  result.getOutput());
    }

    if(s_log.isDebugEnabled())
    {
      s_log.debug("Grid Infrastructure Home Type for GI home [" + giHome + "]" +
          " on host [" + hostName + "]: " + giHomeType);
    }

    return giHomeType;
  }
  
	/**
	 * Gets the Oracle base associated for a given Oracle home.
	 * 
	 * @param repConn
	 * @param hostName
	 * @param credsRef
	 * @param omsPerlPath
	 * @param oracleHome
	 * @return
	 * @throws Exception
	 */
	public static String getOracleBase(EMConnection repConn,
			String hostName, EMCredentialReference credsRef, String omsPerlPath,
			String oracleHome) throws Exception
	{
		// initialize the return value
		String oracleBase = null;

    // construct perl script
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $oracleHome = $ARGV[0];\n");
    stdin.append("my $retVal = getOracleBase($oracleHome);\n");
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal = \" \";\n");
    stdin.append("}\n");
    stdin.append("$retVal .= \"###\";\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");
    
    String[] args = {"-", oracleHome};

    // execute perl script and get the raw output
    RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());

		// if remote operation exit value is Ok, then get the Oracle base
		if (result.getExitVal() == 0)
		{
			// log remote operation output, if debug enabled
			if (s_log.isDebugEnabled())
				s_log.debug("Get Oracle Base, remote operation output: " +
                    result.getOutput());

			// extract all the return values from the output
			ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),
					"###");
      oracleBase = (String) retVals.get(0);
		}
		else
		{
			s_log.error("Failed to get Oracle base: " +
                  result.getOutput());
		}
    
    if(s_log.isDebugEnabled())
    {
      s_log.debug("Oracle Base for the Oracle home [" + oracleHome +
                  "] on host [" + hostName + "]: " + oracleBase);
    }

		return oracleBase;
	}
  /**
   * Gets the Oracle base configuration associated for a given Oracle home.
   * 
   * @param repConn
   * @param hostName
   * @param credsRef
   * @param omsPerlPath
   * @param oracleHome
   * @return
   * @throws Exception
   */
  public static ROOHConfig getROOHConfig(EMConnection repConn,
      String hostName, EMCredentialReference credsRef, String omsPerlPath,
      String oracleHome) throws Exception
  {
	  try
	  {
	    // Read-only Oracle home details are first looked up in the EM Repository
	    ROOHConfig config = getROOHConfigFromReposForOH(repConn, oracleHome, hostName);
	    if( config != null && 
	    		!isEmptyOrNull(config.getOracleBase()) && 
	    		!isEmptyOrNull(config.getOracleBaseHome()) && 
	    		!isEmptyOrNull(config.getOracleBaseConfig()) )
	    {
	      return config;
	    }
	  }
	  catch(Exception e)
	  {
	    // Fall back to the agent in case of any error
	    s_log.error("ConfigUtil.getROOHConfig() : Error occurred while fetching read-only Oracle home details for " +
	    		"Oracle Home " + oracleHome + ", from EM Repository : " + e.getMessage());
	  }
	  
	  // ROOHConfig object initializations
    ArrayList<String> retVals = new ArrayList<String>();
    
	 // construct perl script
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $oracleHome = $ARGV[0];\n");
    stdin.append("my ($oracleBase, $oracleBaseConfig, $oracleBaseHome) = getROOHDirs($oracleHome);\n");
    stdin.append("$retVal .= \"$oracleBase###$oracleBaseConfig###$oracleBaseHome###\";\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");
    
    String[] args = {"-", oracleHome};
    // execute perl script and get the raw output
    RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());

    // if remote operation exit value is Ok, then get oracle base configuration
    if (result.getExitVal() == 0)
    {
      // log remote operation output, if debug enabled
      if (s_log.isDebugEnabled())
        s_log.debug("Get ROOHConfig, remote operation output: " + result.getOutput());

      // extract all the return values from the output
      retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
    }
    else
    {
      s_log.error("Failed to get ROOHConfig: " +  result.getOutput());
      throw new Exception("Failed to get ROOHConfig: " + result.getOutput());
    }
	  
	  if( s_log.isDebugEnabled() && retVals.size() > 0 )
	  {
	    s_log.debug("ROOH Config from agent [" + retVals.get(0) + "|" + retVals.get(1) + "|" + retVals.get(2) + "] on host [" + hostName + "]: " + oracleHome);
	  }
    
    // If ORACLE_BASE_CONFIG & ORACLE_BASE_HOME are empty, the Oracle Home is used for both
    if( retVals.get(1).equals("") && retVals.get(2).equals("") )
    {
      retVals.set(1, oracleHome);
      retVals.set(2, oracleHome);
    }
    
    ROOHConfig config = new ROOHConfig(oracleHome);
    config.setOracleBase(retVals.get(0));
    config.setOracleBaseConfig(retVals.get(1));
    config.setOracleBaseHome(retVals.get(2));
    
    // The home is read-only when the Oracle Base Home differs from the Oracle Home
    String oracleBaseHome = retVals.get(2);
    if( !oracleBaseHome.equals(oracleHome) )
    {
      config.setROOH(Boolean.TRUE);
    }
    
    return config;
	}
	

/**
 * Gets the ROOH configuration of the input database target from the repository.
 *
 * @param reposConn
 * @param dbTargetName
 * @param dbTargetType
 * @return
 * @throws Exception
 */
public static ROOHConfig getROOHConfigFromReposForDB(Connection reposConn,
    String dbTargetName, String dbTargetType)
    throws Exception
{
  return TargetUtils.getROOHConfigFromReposForDB(reposConn, dbTargetName, dbTargetType);
}


/**
 * Gets the ROOH configuration of the input Oracle home on the given host
 * from the repository.
 *
 * @param reposConn
 * @param oracleHome
 * @param hostName
 * @return
 * @throws Exception
 */
public static ROOHConfig getROOHConfigFromReposForOH(Connection reposConn,
    String oracleHome, String hostName)
    throws Exception
{
  return TargetUtils.getROOHConfigFromReposForOH(reposConn, oracleHome, hostName);
}


  
	/**
	 * Gets the Oracle base home associated for a given Oracle home.
	 * 
	 * @param repConn
	 * @param hostName
	 * @param credsRef
	 * @param omsPerlPath
	 * @param oracleHome
	 * @return
	 * @throws Exception
	 */
	public static String getOracleBaseHome(EMConnection repConn,
			String hostName, EMCredentialReference credsRef, String omsPerlPath,
			String oracleHome) throws Exception
	{
		// initialize the return value
		String oracleBaseHome = null;

    // construct perl script
    StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
    stdin.append("my $oracleHome = $ARGV[0];\n");
    stdin.append("my $retVal = getOracleBaseHome($oracleHome);\n");
    stdin.append("if($retVal eq \"\"){\n");
    stdin.append("  $retVal = \" \";\n");
    stdin.append("}\n");
    stdin.append("$retVal .= \"###\";\n");
    stdin.append("print \"$retVal\";\n");
    stdin.append("exit 0;\n");
    
    String[] args = {"-", oracleHome};

    // execute perl script and get the raw output
    RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());

    // if remote operation exit value is Ok, then get the Oracle base home
    if (result.getExitVal() == 0)
    {
      // log remote operation output, if debug enabled
      if (s_log.isDebugEnabled())
        s_log.debug("Get Oracle Base Home, remote operation output: " +
                    result.getOutput());

      // extract all the return values from the output
      ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),
          "###");
      oracleBaseHome = (String) retVals.get(0);
    }
    else
    {
      s_log.error("Failed to get Oracle base home: " +
                  result.getOutput());
    }
    
    if(s_log.isDebugEnabled())
    {
      s_log.debug("Oracle Base Home for the Oracle home [" + oracleHome +
                  "] on host [" + hostName + "]: " + oracleBaseHome);
    }

    return oracleBaseHome;
	}

	/**
	 * @return boolean flag value true if the input name is found within the dir, else false
	 * @param name
	 * @param dir
	 */
	public static boolean isFileInDir(String dir, String name)
	{
		boolean error = false;
		
		if (name == null || name.isEmpty())
		{
			if (s_log.isDebugEnabled()) s_log.debug("ConfigUtil.isFileInDir(): name is null or empty");
			return error;
		}
		
		if (dir == null || dir.isEmpty())
		{
			if (s_log.isDebugEnabled()) s_log.debug("ConfigUtil.isFileInDir(): dir is null or empty");
			return error;
		}
		
		if (name.startsWith("+"))
		{
			if (s_log.isDebugEnabled()) s_log.debug("ConfigUtil.isFileInDir(): name starts with \"+\"");
			return error;
		}
		
		String sep = (name.contains("/")) ? "/" : "\\";
		
		if ((rmEndingSlash(name) + sep).startsWith(rmEndingSlash(dir) + sep))
		{
			error = true;
			
			if (s_log.isDebugEnabled()) s_log.debug("ConfigUtil.isFileInDir(): error = " + error);
		}
		
		return error;
	}
	
	/**
	 * @return the path without a trailing slash or backslash
	 * @param path
	 */
	public static String rmEndingSlash(String path) 
	{
	   if (path == null)
	   {
		  return null;
	   }
	   else if(path.equals(""))
	   {
		   return "";
	   }
	   
	   int slash = -1, backslash = -1;
	   slash = path.lastIndexOf('/');
	   backslash = path.lastIndexOf('\\');
	   
	   if (slash == path.length() - 1)
	   {
		  //the String ends in slash -- get rid of that
		  path = path.substring(0, slash);
	   }
       else if (backslash == path.length() - 1)
	   {
	       //the String ends in backslash -- get rid of that
	       path = path.substring(0, backslash);
	   }
	   return path;
	   
	}
	
	/**
	 * @return boolean value which is true if the condition is valid for the name is compared with 
	 * the given dir of the Oracle home
	 * @param name
	 */
	public static boolean validateROOHCompliance(ROOHConfig roohConfig, String name) 
	{
		Boolean roohCompliance = Boolean.TRUE;
		
		if( roohConfig != null && roohConfig.isROOH() )
		{
			String oracleHome = roohConfig.getOracleHome();
			if (s_log.isDebugEnabled()) s_log.debug("ConfigUtil.validateROOHCompliance(): oracleHome = " + oracleHome);
			
			roohCompliance = !(isFileInDir(oracleHome, name));
			if (s_log.isDebugEnabled()) s_log.debug("ConfigUtil.validateROOHCompliance(): status = " + roohCompliance);
		}
		
		return roohCompliance;
	}
	
	/**
	 *  Execute a RemoteOperation using perl script
	 * @param repConn
	 * @param hostName
	 * @param credsRef
	 * @param args
	 * @param stdin
	 * @return
	 * @throws Exception
	 */
  public static RemoteOperationResult executePerlScript(Connection repConn,
      String hostName, EMCredentialReference credsRef, String[] args, String stdin)
      throws Exception
  {
    RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(repConn,
        hostName, "host");

    // initialize the perl command
    String cmd = "%perlbin%/perl";

    // execute remote perl command and get the raw output
    return executeRemoteOp(remoteCtrl, credsRef, cmd,
        args, stdin);
  }
  
  
  /**
   * Execute a RemoteOperation like a perl command
   * 
   * @param targetName
   * @param targetType
   * @param ec
   * @param command
   * @param args
   * @param stdin
   * @param keepAlive
   * @return
   * @throws Exception
   */
  public static RemoteOperationResult executeRemoteOp(String targetName,
      String targetType, EMCredentialReference ec, String command,
      String[] args, String stdin, boolean keepAlive) throws Exception
  {
    RemoteOperationResult result = null;
    if (s_log.isDebugEnabled())
      s_log.debug("Executing remote operation ");

    try
    {
      String pluginId = "oracle.sysman.db";
      if ("host".equals(targetType)
          && isTargetRemoteMonitored(targetName, targetType)) {
        pluginId = null;
      }
      RemoteCtrl remoteCtrl = new RemoteCtrl(targetName, targetType);
      result = remoteCtrl.remoteOperation(ec,
          pluginId, command, args, stdin, keepAlive);
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception while doing remote operation : "
            + ex.getMessage());
      throw ex;
    }
    return result;
  }
  
  /**
    * Check the target is remotely monitored
    * 
    * @param targetName
    * @param targetType
    * @return true if the target is remotely monitored
    */
  public static boolean isTargetRemoteMonitored(String targetName,
      String targetType)
  {
    boolean isRemoteMon = false;
    try
    {
      isRemoteMon = TargetUtil.isTargetRemoteMonitored(targetName, targetType);
    }
    catch (Exception e)
    {
      s_log
          .warn("Error while checking if target (" + targetName + ") is remotely monitored: " + e.getMessage(), e);
    }

    return isRemoteMon;
  }
	
	/**
	 * Get the plugin Directory for the remote Agent of the target
	 * 
	 * @param remoteHostTarget
	 * @return
	 * @throws Exception
	 */
	private static String 
	getRemoteAgentDBPluginDirName(String remoteHostTarget)
			throws Exception
	{

		String getRemoteAgentLogcalPluginHomeSql = "SELECT cdp.PLUGIN_HOME "
				+ "FROM GC$CURRENT_DEPLOYED_PLUGIN cdp, GC$ASSOC_INSTANCES ai, "
				+ "MGMT_TARGETS mtd, MGMT_TARGETS mts "
				+ "WHERE cdp.PLUGIN_ID = ? "
				+ "AND cdp.CONTENT_TYPE = 'Plugin' "
				+ "AND cdp.DESTINATION_TYPE = 'Agent' "
				+ "AND cdp.DESTINATION_NAME = mtd.TARGET_NAME "
		    + "AND mtd.TARGET_GUID = ai.DEST_ME_GUID "
				+ "AND mts.TARGET_GUID = ai.SOURCE_ME_GUID "
				+ "AND mts.TARGET_NAME = ? "
				+ "AND mts.TARGET_TYPE = ? "
				+ "AND ai.ASSOC_TYPE = 'monitored_by'";

		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try
		{
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			pStmt = conn.prepareStatement(getRemoteAgentLogcalPluginHomeSql);
			pStmt.setString(1, "oracle.sysman.db");
			pStmt.setString(2, remoteHostTarget);
			pStmt.setString(3, "host");

			rs = pStmt.executeQuery();
			String localAgentPluginHome = null;
			while (rs.next())
			{
				localAgentPluginHome = rs.getString(1);
			}
			// we couldn't find the remote agent plugin home
			if (isNullOrEmpty(localAgentPluginHome))
			{
				throw new Exception(
						"Unable to get plugin home for remote host target: "
								+ remoteHostTarget + ". Reason: "
								+ "Local agent plugin home is null.");
			}

			// the last segment of the plugin home path
			String pluginDirName = localAgentPluginHome
					.substring(RecUtils.findLastSeparator(localAgentPluginHome) + 1, localAgentPluginHome
							.length());
			return pluginDirName.trim();
		} finally
		{
			JDBCUtil.close(conn, pStmt, rs);
		}
	}
	
	/**
	 * Executes the perl script on the targetName
	 * @param targetName
	 * @param targetType
	 * @param ec
	 * @param script
	 * @param arguments
	 * @return
	 * @throws Exception
	 */
	public static RemoteOperationResult executePerlScript(String targetName, String targetType,
			EMCredentialReference ec, String script, String[] arguments) throws Exception
	{
		RemoteOperationResult result = null;

		String command = "%perlbin%/perl";

		if ("host".equals(targetType)
			&& isTargetRemoteMonitored(targetName, targetType))
		{
			result = executeRemoteOp(targetName, targetType, ec,
				command, arguments, pushDbScriptLocForRemoteMonTarget(targetName,
					targetType, script.toString()), false);
		}
		else
		{
			result = executeRemoteOp(targetName, targetType, ec,
				command, arguments, script.toString(), false);
		}
		return result;
	}

  /**
	 * Executes the perl script on the targetName
	 * 
	 * @param targetName
	 * @param targetType
	 * @param ec
	 * @param oracleHome 
	 * @param rconfigXML 
	 * @param configType 
	 * @param version 
	 * @param omsPerlPath 
	 * @return
	 * @throws Exception
	 */
  public static RemoteOperationResult 
    executeRConfigCommand(String targetName, String targetType,
        EMCredentialReference ec, String oracleHome, 
        String rconfigXML, String configType, String version, String omsPerlPath)
          throws Exception
  {
    String script = getRConfigPerlCommand(oracleHome, configType, rconfigXML, false, version, omsPerlPath);
    return executePerlScript(targetName, targetType, ec, script, new String[0]);
  }
  

  /**
   * Runs the validation request on the target
   * 
   * @param targetName 
   * @param targetType 
   * @param ec 
   * @param oracleHome 
   * @param request 
   * @param configType 
   * @param version 
   * @param omsPerlPath 
   * @return
   * @throws Exception
   */
  public static ValidationResponse performValidation(
      String targetName, String targetType, EMCredentialReference ec,
      String oracleHome, ValidationRequest request, String configType,
      String version, String omsPerlPath) 
        throws Exception
  {
    String inXML = request.toXML();
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
    String script = getRConfigPerlCommand(oracleHome, configType, 
        inXML, false, version, omsPerlPath);
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[0]);
    return new ValidationResponse(request.getValidationSteps(), result.getOutput());
  }

  /**
   * Runs the validation request on the target, reporting errors as
   * localized ValidationExceptions
   * 
   * @param targetName 
   * @param targetType 
   * @param ec 
   * @param oracleHome 
   * @param request 
   * @param configType 
   * @param version 
   * @param omsPerlPath 
   * @param locale 
   * @return
   * @throws ValidationException 
   */
  public static ValidationResponse performValidation(
      String targetName, String targetType, EMCredentialReference ec,
      String oracleHome, ValidationRequest request, String configType,
      String version, String omsPerlPath, Locale locale) 
        throws ValidationException
  {
    try
    {
      String inXML = request.toXML();
      RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
      String script = getRConfigPerlCommand(oracleHome, configType, 
          inXML, false, version, omsPerlPath);
      RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[0]);
      return new ValidationResponse(request.getValidationSteps(), result.getOutput());
    }
    catch(EMCredentialException e)
    {
      throw new ValidationException(e.getMessage(locale), locale); 
    }
    catch(RemoteOperationException e)
    {
      String errorMessage = e.getTranslatedMessage(locale);
      if(errorMessage == null)
      {
        errorMessage = e.getMessage();
      }
      throw new ValidationException(errorMessage, locale); 
    }
    catch(Exception e)
    {
      throw new ValidationException(e.getLocalizedMessage(), locale); 
    }
  }
  
  /**
   * Runs the information request on the host
   * @param hostName 
   * @param ec 
   * @param oracleHome 
   * @param request 
   * @param configType 
   * @param version 
   * @param omsPerlPath 
   * @return
   * @throws Exception
   */
  public static InformationResponse requestInformation(
      String hostName, EMCredentialReference ec,
      String oracleHome, InformationRequest request, String configType,
      String version, String omsPerlPath) 
        throws Exception
  {
    return requestInformation(hostName, "host", ec, 
        oracleHome, request, configType, version, omsPerlPath);
  }
  
  /**
   * Runs the information request on the target
   * @param targetName 
   * @param targetType 
   * @param ec 
   * @param oracleHome 
   * @param request 
   * @param configType 
   * @param version 
   * @param omsPerlPath 
   * @return
   * @throws Exception
   */
  public static InformationResponse requestInformation(
      String targetName, String targetType, EMCredentialReference ec,
      String oracleHome, InformationRequest request, String configType,
      String version, String omsPerlPath) 
        throws Exception
  {
    String inXML = request.toXML();
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
    String script = getRConfigPerlCommand(oracleHome, configType, 
        inXML, false, version, omsPerlPath);
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[0]);
    return new InformationResponse(request.getInformationSteps(), result.getOutput());
  }
  
  /**
	 * Executes the perl script on the targetName
	 * 
	 * @param commandManager
	 * @param targetName
	 * @param targetType
	 * @param credref
	 * @param oracleHome 
	 * @param requestXML 
	 * @param configType 
	 * @param version 
	 * @param omsPerlPath 
	 * @throws Exception
	 */
  public static void 
    performAsyncRConfigOperation(CommandManager commandManager, String targetName, String targetType,
        EMCredentialReference credref, 
        String oracleHome, String requestXML, String configType,
        String version, String omsPerlPath)
          throws Exception
  {
    Target target = new JobTarget(targetName, targetType);
    performAsyncRConfigOperation(commandManager, target, credref, oracleHome, 
        requestXML, configType, version, omsPerlPath);
  }
  
  /**
	 * Executes the perl script on the target
	 * 
	 * @param commandManager
	 * @param target
	 * @param credref
	 * @param oracleHome 
   * @param requestXML 
	 * @param configType 
	 * @param version 
	 * @param omsPerlPath 
	 * @throws Exception
	 */
  public static void 
    performAsyncRConfigOperation(CommandManager commandManager, Target target,
        EMCredentialReference credref, 
        String oracleHome, String requestXML, String configType,
        String version, String omsPerlPath)
          throws Exception
  {
    String command = "%perlbin%/perl";
    String inXML = requestXML;
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
    String script = getRConfigPerlCommand(oracleHome, configType, 
        inXML, true, version, omsPerlPath);
    ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));
    
    commandManager.requestRemoteCommand(command, 
        new String[0], is, target, credref, "command");
  }
  
  /**
	 * Executes the perl script on the database target
	 * 
	 * @param commandManager
	 * @param target
	 * @param dbTarget
	 * @param credref
	 * @param oracleHome 
	 * @param requestXML 
	 * @param configType 
	 * @param version 
	 * @param omsPerlPath 
	 * @throws Exception
	 */
  public static void 
    performAsyncRConfigOperation(CommandManager commandManager, Target target, Target dbTarget,
        EMCredentialReference credref, 
        String oracleHome, String requestXML, String configType,
        String version, String omsPerlPath)
          throws Exception
  {
    String command = "%perlbin%/perl";
    String inXML = requestXML;
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
    String script = getRConfigPerlCommand(oracleHome, configType, 
        inXML, true, version, omsPerlPath);
    ByteArrayInputStream is = new ByteArrayInputStream(
        pushDbScriptLocForRemoteMonTarget(target.getName(),target.getType(),script).getBytes("UTF8"));
    
    commandManager.requestRemoteCommand(command, 
        new String[0], is, dbTarget, credref, "command");
  }
  
  /**
	 * Executes the perl script on the target
	 * 
	 * @param commandManager
	 * @param target
	 * @param credref
	 * @param oracleHome 
	 * @param requestXML 
	 * @param configType 
	 * @param version 
	 * @param omsPerlPath 
	 * @param baseWorkDirectory 
	 * @param correlationKey 
	 * @throws Exception
	 */
  public static void 
    performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target,
        EMCredentialReference credref, 
        String oracleHome, String requestXML, String configType,
        String version, String omsPerlPath, String baseWorkDirectory,
        String correlationKey)
          throws Exception
  {
    String command = "%perlbin%/perl";
    String inXML = requestXML;
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
    String script = getRConfigPerlCommand(oracleHome, configType, 
        inXML, true, version, omsPerlPath, baseWorkDirectory, correlationKey);
    ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));
    
    commandManager.requestRemoteCommand(command, 
        new String[0], is, target, credref, "command");
  }
  
  /**
	 * Executes the perl script on the database target
	 * 
	 * @param commandManager
	 * @param target
	 * @param dbTarget
	 * @param credref
	 * @param oracleHome 
	 * @param requestXML 
	 * @param configType 
	 * @param version 
	 * @param omsPerlPath 
	 * @param baseWorkDirectory 
	 * @param correlationKey 
	 * @throws Exception
	 */
  public static void 
    performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target, Target dbTarget,
        EMCredentialReference credref, 
        String oracleHome, String requestXML, String configType,
        String version, String omsPerlPath, String baseWorkDirectory, 
        String correlationKey)
          throws Exception
  {
    String command = "%perlbin%/perl";
    String inXML = requestXML;
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
    String script = getRConfigPerlCommand(oracleHome, configType, 
        inXML, true, version, omsPerlPath, baseWorkDirectory, correlationKey);
    ByteArrayInputStream is = new ByteArrayInputStream(
        pushDbScriptLocForRemoteMonTarget(target.getName(),target.getType(),script).getBytes("UTF8"));
    
    commandManager.requestRemoteCommand(command, 
        new String[0], is, dbTarget, credref, "command");
  }
  

  
  
  private static String getRConfigPerlCommand(String oracleHome, 
          String configType, String configXML, boolean async,
          String version, String omsPerlPath, String baseWorkDirectory, 
          String correlationKey)
    throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(omsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);

    // extract the major and minor version number
    StringTokenizer tokenizer = new StringTokenizer(version, ".");
    String majorVersion = null;
    
    if(tokenizer.hasMoreTokens() == true)
    {
      majorVersion = tokenizer.nextToken();
    }
    
    if(tokenizer.hasMoreTokens() == true)
    {
      majorVersion = majorVersion + "." + tokenizer.nextToken();
    }
    
    StringBuffer script = 
      new StringBuffer(config_common_pl)
        .append("$ENV{ORACLE_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
        .append("$ENV{CV_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
        .append("$ENV{EMSTATE} = \"\" ; \n")
        .append("$ENV{EMDROOT} = \"\" ; \n")
        .append("$ENV{EMHOME} = \"\" ; \n")
        .append("$ENV{REMOTE_EMDROOT} = \"\" ; \n")
        .append("$ENV{CONSOLE_CFG} = \"\" ; \n");
    if(baseWorkDirectory != null)
    {
      // SetBase Working Directory for log files created during this operation only
      script.append("$ENV{DBCONFIG_WORK_DIRECTORY} = \"").append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).append("\" ; \n");
    }
    
    if(correlationKey != null)
    {
      // Set correlationKey for log files created during this operation only
      script.append("$ENV{CORRELATION_KEY} = \"").append(correlationKey).append("\" ; \n");
    }
      
    script.append("my $oh = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\"; \n")
      .append("my $version = \"").append(RecUtils.getEscapedOutputForPerl(majorVersion)).append("\"; \n")
      .append("my $cfgType = \"").append(RecUtils.getEscapedOutputForPerl(configType)).append("\"; \n")
      .append("my $xml_string = \"").append(RecUtils.getEscapedOutputForPerl(configXML)).append("\"; \n");
    if(async == true)
    {
      script.append("my $jobType = \"ASYNCJOB\"; \n");
    }
    else
    {
      script.append("my $jobType = \"SYNCJOB\"; \n");
    }
      
    script.append("executeRConfigCommand($oh,$version,$jobType,$cfgType,$xml_string); \n");
    
    return script.toString();
  }
  
  private static String getRConfigPerlCommand(String oracleHome,
      String configType, String configXML, boolean async, String version,
      String omsPerlPath) throws Exception
  {
    return getRConfigPerlCommand(oracleHome, configType, configXML, async, version,
        omsPerlPath, null, null);
  }
 
  
  
  public static void startBlackout(Connection targetConn, 
                              String blackoutName, 
                              String blackoutDesc, 
                              String blackoutReason, 
                              String targetName, 
                              String targetType,
                              String jobId,
                              String executionId) throws SQLException
  {
    RConfigLogger.debug("startBlackout: start >>");
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    try
    {
      // the blackout is added to the job parameters only when jobId and executionId are given
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      input.append("l_schedule MGMT_BLACKOUT_SCHEDULE_RECORD;");
      input.append("l_targets MGMT_BLACKOUT_TARGET_LIST := MGMT_BLACKOUT_TARGET_LIST();");
      input.append("l_guid RAW(16);");
      
      if (jobId != null && executionId != null)
        input.append("l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST();");
      
      input.append("l_blackout_status NUMBER(2);");
      input.append("l_blackout_name VARCHAR(256) := ?;");
      input.append("l_blackout_desc VARCHAR(256) := ?;");
      input.append("l_blackout_reason VARCHAR(256) := ?;");
      input.append("l_targetName VARCHAR(256) := ?;");
      input.append("l_targetType VARCHAR(256) := ?;");
      
      if (jobId != null && executionId != null){
        input.append("l_jobId VARCHAR(256) := ?;");
        input.append("l_execId VARCHAR(256) := ?;");
      }
      
      input.append("BEGIN \n");
      input.append("dbms_output.enable(null);\n");
      input.append("l_targets.extend(1);\n");
      input.append("l_targets(1) := MGMT_BLACKOUT_TARGET_RECORD(l_targetName,l_targetType,1);\n");
      input.append("l_schedule := MGMT_BLACKOUT_SCHEDULE_RECORD(1, null, null, 0, 0, -1, null, null, -1, 4, 0, 'UTC');\n");
      input.append("l_guid := MGMT_BLACKOUT.create_blackout(l_blackout_name,l_blackout_desc, l_schedule,l_blackout_reason, 1, l_targets);\n");
      
      if (jobId != null && executionId != null) {
        input.append("l_param_list.extend(1); \n");
        input.append("l_param_list(1) := MGMT_JOB_PARAM_RECORD('blackout_guid', 1, l_guid, null); \n");
        input.append("MGMT_JOBS.add_job_parameters(l_jobId, l_execId, l_param_list); \n");
      }
      input.append("DBMS_OUTPUT.put_line('Created blackout ' || l_guid);\n");
      input.append("COMMIT;\n");
      input.append("FOR i IN 1..5 LOOP\n");
      input.append("DBMS_OUTPUT.put_line('Loop ' || i);\n");
      input.append("SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid =l_guid;\n");
      input.append("IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN;\n");
      input.append("ELSE\n");
      input.append("DBMS_OUTPUT.put_line('Start sleep ' || i);\n");
      input.append("DBMS_LOCK.sleep(60);\n");
      input.append("DBMS_OUTPUT.put_line('Finish sleep ' || i);\n");
      input.append("END IF;\n");
      input.append("END LOOP;\n");
      input.append("END;\n");

      cstmt = (OracleCallableStatement)targetConn.prepareCall(input.toString());
      cstmt.setString(1, blackoutName);
      cstmt.setString(2, blackoutDesc);
      cstmt.setString(3, blackoutReason);
      cstmt.setString(4, targetName);
      cstmt.setString(5, targetType);
      
      if (jobId != null && executionId != null ){
        cstmt.setString(6, jobId);
        cstmt.setString(7, executionId);
      }
      
      cstmt.execute();

    }
    catch (SQLException e)
    {
      RConfigLogger.debug("startBlackout: Failed :ERROR", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }
    RConfigLogger.debug("startBlackout: << End ");
    
  }
  
  public static void stopBlackout(Connection targetConn, 
                             String blackoutGuid) throws SQLException
  {
    RConfigLogger.debug("stopBlackout: start >>");
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    try
    {      
      StringBuffer input = new StringBuffer();
      input.append("BEGIN \n");
      input.append("MGMT_BLACKOUT.stop_blackout(?,null);\n");
      input.append("COMMIT;\n");
      input.append("END;\n");
      
      cstmt = (OracleCallableStatement)targetConn.prepareCall(input.toString());
      cstmt.setString(1, blackoutGuid);
     
      cstmt.execute();

    }
    catch (SQLException e)
    {
      RConfigLogger.debug("stopBlackout: Failed :ERROR", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }
    RConfigLogger.debug("stopBlackout: << End ");
    
  }
  
  /**
   * Get the credential reference for the given credential guid
   * 
   * @param credguid
   * @return
   */
  public static EMCredentialReference getCredentialReference(String credguid) throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    return cs.getCredentialReference(credguid);
  }
  
  /**
   * 
   * @param value
   * @return
   */
  public static boolean isNullOrEmpty(String value)
  {
    if (value ==null || value.trim().equals(""))
      return true;
    else
      return false;
  }
  
/**
 * Get the host credential reference, using the preferred credential set
 * when no credential name is given
 * 
 * @param targetName 
 * @param credName 
 * 
 * @return
 * @throws EMCredentialException
 */
  public static EMCredentialReference getHostCredentialReference(
      String targetName, String credName) throws EMCredentialException,
      SQLException
  {
    // get the host target type
    String targetType = "host";

    // initialize the host credential reference
    String credSetName = "HostCredsNormal";
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    if(isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }
    //
    // get the host credential reference using a host credential set name
    // if it available
    if (isNullOrEmpty(prefCredSetName) == false)
    {
      // make sure target type is available
      if (isNullOrEmpty(targetType))
      {
        return emCredRef;
      }

      // create the credential set reference to get associated the named
      // credential
      // using the preferred the credential set name
      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
          .createCredentialReferenceUsingSetName(targetType, prefCredSetName,
              null, EMCredentialObjectFactory.createDefaultActivity());

      // Use target name of credential set if it's available
      if (false == isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }

      emCredRef = credRefForCredSet;
    }
    else if (isNullOrEmpty(credName) == false)
    {
      String sCredName = null;
      String sCredOwner = null;
      if (credName.indexOf(":") != -1)
      {
        String[] credStringArray = credName.split(":", -1);
        sCredName = credStringArray[0];
        sCredOwner = credStringArray[1];
      }
      else
      {
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
        sCredName = credName;
      }
      // get the named credential reference using the host name and named
      // credential
      emCredRef = EMCredentialObjectFactory
          .createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
              EMCredentialObjectFactory.createDefaultActivity());
    }

    
    if(null != emCredRef)
    {
      // Save the credential reference with the credential service
      EMSecurityContext.getCredentialService().saveCredentialReference( EMSecurityContext.getConnection() ,emCredRef);
    }
    
    return emCredRef;
  }
  
  
  /**
   * Get database user name from the specified credential reference.
   * 
   * @param dbCredRef
   * @return
   * @throws EMCredentialException
   */
  public static String getDBUsername(EMCredentialReference dbCredRef) 
    throws EMCredentialException
  {
    String dbUserName = null;
    
    if(dbCredRef != null)
    {
      EMCredential emc = dbCredRef.getCredential();
      
      if(emc != null)
      {
        dbUserName = emc.getTargetUsername();
      }
    }
    
    return dbUserName;
  }
  
  /**
   * Get database password from the specified credential reference.
   * 
   * @param dbCredRef
   * @return
   * @throws EMCredentialException
   */
  public static String getDBPassword(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    return getAttributeValue(dbCredRef, CREDS_ATTRIBUTE_DB_PASSWORD);
  }

  /**
   * Get database role from the specified credential reference.
   * 
   * @param dbCredRef
   * @return
   * @throws EMCredentialException
   */
  public static String getDBRole(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    return getAttributeValue(dbCredRef, CREDS_ATTRIBUTE_DB_ROLE);
  }

  /**
   * Get the value of the attribute from the credentials reference.
   * 
   * @param credRef
   * @param attr
   * @return
   * @throws EMCredentialException
   */
  public static String getAttributeValue(EMCredentialReference credRef,
      String attr) throws EMCredentialException
  {
    return new String(credRef.getCredential().getAttributeValue(attr));
  }
  
  /**
   * query target table to get the target name of the host target for this
   * installation
   * 
   * @param reposConn
   * @param dbTargetName
   * @param dbTargetType
   * @return
   */
  public static String getDbHostTarget(Connection reposConn, String dbTargetName,
      String dbTargetType) throws Exception
  {
    String hostTargetName  = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
  
    try
    {
      pstmt = reposConn.prepareStatement(GET_DB_HOST_TARGET_NAME);
      pstmt.setString(1, dbTargetName);
      pstmt.setString(2, dbTargetType);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        hostTargetName = rset.getString(1);
      }
    } catch (SQLException es)
    {
      throw new Exception(es.getLocalizedMessage(), es);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return hostTargetName;
  }
  
  /**
   * Get host user name from the specified credential reference.
   * 
   * @param hostCredsRef
   * @return
   * @throws EMCredentialException
   */
  public static String getHostUsername(EMCredentialReference hostCredsRef)
      throws EMCredentialException
  {
    String hostUserName = null;
    
    if(hostCredsRef != null)
    {
      EMCredential emc = hostCredsRef.getCredential();
      
      if(emc != null)
      {
        hostUserName = emc.getTargetUsername();
      }
    }
    
    return hostUserName;
  }
  
  /**
   * Get host password from the specified credential reference.
   * 
   * @param hostCredsRef
   * @return
   * @throws EMCredentialException
   */
  public static String getHostPassword(EMCredentialReference hostCredsRef)
      throws EMCredentialException
  {
    return getAttributeValue(hostCredsRef, CREDS_ATTRIBUTE_HOST_PASSWORD);
  }
  
  
/**
 * @param dbCredRef
 * @return
 */
public static boolean isDBCredentialTypeSupported(EMCredentialReference dbCredRef)
{
  boolean retVal = false;
  
  try
  {
    retVal = dbCredRef.getCredential().getCredTypeName().equalsIgnoreCase("DBCreds");
  }
  catch(Exception e)
  {
    if(s_log.isDebugEnabled())
    {
      s_log.debug("Failed to get credentials from EM credentials reference.", e);
    }
  }
  
  return retVal;
}

  /**
   * Get Oracle home version
   * 
   * @param hostName 
   * @param credRef 
   * @param oracleHome 
   * @param omsPerlPath 
   * @return
   * @throws Exception 
   */
  public static String getOracleHomeVersion(String hostName, EMCredentialReference credRef, 
      String oracleHome, String omsPerlPath) throws Exception
  {
    return getOracleHomeVersion(hostName, "host",
        credRef, oracleHome, omsPerlPath);
  }

  /**
   * Get Oracle home version
   * 
   * @param targetName 
   * @param targetType 
   * @param credRef 
   * @param oracleHome 
   * @param omsPerlPath 
   * @return
   * @throws Exception 
   */
  public static String getOracleHomeVersion(String targetName, String targetType, EMCredentialReference credRef, 
      String oracleHome, String omsPerlPath) throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(omsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);
    
    // write input stream content to stdin
    StringBuffer script = 
      new StringBuffer(
        config_common_pl +
        "my $oracleHome = $ARGV[0];\n" +
        "my $retVal = getSQLPLUSVersion($oracleHome);\n");
    
    // extract all the return values
    script = script.append("print \"$retVal\";\nexit 0;\n");
    
    // get the return values from remote operation
    String[] arguments = {"-", oracleHome};
    RemoteOperationResult opResult = executePerlScript(targetName, targetType,
        credRef, pushDbScriptLocForRemoteMonTarget(targetName, targetType,
            script.toString()), arguments);
    int exitVal = opResult.getExitVal();

    if (exitVal != 0)
    {
      String errMsg = opResult.getOutput();
      s_log.error("Error while computing database home version using remote op: "+errMsg);
      throw new Exception(errMsg);
    }

    String sqlPlusVersion = opResult.getOutput();
    s_log.debug("Version from SQLPLUS: " + sqlPlusVersion);
    
    return sqlPlusVersion;
  }
  
  private static String pushDbScriptLocForRemoteMonTarget(String targetName,
      String targetType, String script) throws Exception
  {
    boolean isTargetRemoteMonitored = isTargetRemoteMonitored(
        targetName, targetType);
    if (isTargetRemoteMonitored)
    {
      String pluginDirName = getRemoteAgentDBPluginDirName(targetName);
      // add the DB plugin scripts directory to the perl library path
      String dbScriptsPath = "$ENV{'PLUGIN_ROOT'}/../" + pluginDirName
          + "/scripts/";
      String pushDbScriptToPath = "push (@INC,\"" + dbScriptsPath + "\");";
      script = pushDbScriptToPath + "\n" + script;
    }
    return script;
  }

/**
 * @param targetName
 * @param targetType
 * @param credRef
 * @param paths
 * @return
 */
public static RemoteOperationResult createRemoteHostDirectory(String targetName,
		String targetType, EMCredentialReference credRef, String[] paths) {
	if(paths != null && paths.length >0 && targetName != null && targetType != null  && credRef !=null) {
		/* use File::Path;
		 *		mkpath(@dirs);
		 */
		StringBuffer script = new StringBuffer("use File::Path;\n");
		script = script.append("mkpath([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
		for(int i = 1; i < paths.length; i++) {
			script = script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) + "\"");
		}
		script = script.append("]);");
		RemoteOperationResult result = null;
		try {
			result = executePerlScript(targetName, targetType, credRef ,script.toString(), null);
		} catch (Exception ex) {
			s_log.error("Error while creating the directories " + paths.toString() + "on the host for " + targetName, ex);
		}
	    return result;
	}
	return null;
}

/**
 * @param targetName
 * @param targetType
 * @param credRef
 * @param paths
 * @param permission
 * @return
 */
public static RemoteOperationResult createRemoteHostDirectory(String targetName,
		String targetType, EMCredentialReference credRef, String[] paths, String permission) {
	if(paths != null && paths.length >0 && targetName != null && targetType != null  && credRef !=null) {
		/* use File::Path;
		 *		umask 0022; mkpath(@dirs, 0, permission);
		 */
		StringBuffer script = new StringBuffer("use File::Path;\n");
		script = script.append("umask 0022; " +
			"mkpath([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
		for(int i = 1; i < paths.length; i++) {
			script = script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) + "\"");
		}
		script = script.append("], 0," + permission + ");");
		RemoteOperationResult result = null;
		try {
			result = executePerlScript(targetName, targetType, credRef ,script.toString(), null);
		} catch (Exception ex) {
			s_log.error("Error while creating the directories " + paths.toString() + "on the host for " 
					+ targetName + " wih permission " + permission);
		}
	    return result;
	}
	return null;
}

/**
 * @param targetName
 * @param targetType
 * @param credRef
 * @param paths
 * @return
 */
public static RemoteOperationResult deleteRemoteHostDirectory(String targetName,
		String targetType, EMCredentialReference credRef, String[] paths) {
	if(paths != null && paths.length >0 && targetName != null && targetType != null  && credRef !=null) {
		/* use File::Path;
		 *		rmtree(@dirs);
		 */
		StringBuffer script = new StringBuffer("use File::Path;\n");
		script = script.append("rmtree([\"" + RecUtils.getEscapedOutputForPerl(paths[0]) + "\"");
		for(int i = 1; i < paths.length; i++) {
			script = script.append(",\"" + RecUtils.getEscapedOutputForPerl(paths[i]) + "\"");
		}
		script = script.append("]);");
		RemoteOperationResult result = null;
		try {
			result = executePerlScript(targetName, targetType, credRef ,script.toString(), null);
		} catch (Exception ex) {
			s_log.error("Error while deleting the directories " + paths.toString() + "on the host for " + targetName);
		}
	    return result;
	}
	return null;
}

/**
 * Find the disk path of a main file component 
 * searches the hub with the urn passed in.
 * 
 * @param context
 * @param urn
 * @return String
 * @throws UrnException, ComponentException
 */
public static String getMainFilePath(ProvisionContext context, String urn)
		throws UrnException, ComponentException 
{
	s_log.debug("Entering method: getMainFilePath with urn--> " + urn);
	
	if (urn == null || urn.length() <= 0 || context == null)
	{
		s_log.debug("Leaving method: getMainFilePath with null, no entity " +
				"found with the given urn--> " + urn);
		
		return null;
	}
	
  ProvisioningRequest.setContext(context); 	
	
	URN u = URN.fromString(urn);
	
	if(u != null)
	{
	  ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
	
	  Component comp = mgr.getComponent(u);
	  
	  FileEntry fileEntry = null;
	  if(comp != null)
	  {
	    FileSet fset = comp.getFileSet();
	    
	    if (fset != null) 
	    {
	      fileEntry = fset.getMainFileEntry();
	    }
	  }
	  
	  if(fileEntry != null)
	  {
	    s_log.debug("Leaving method: getMainFilePath with " + fileEntry.getPath());
	  	return fileEntry.getPath();
	  }
	}
	
	s_log.debug("Leaving method: getMainFilePath with null, no entity " +
			"found with the given urn--> " + urn);
	
  return null;
}

/**
 * 
 * @param urn
 * @return
 * @throws Exception
 */
public static String getDisplayNameFromUrn(String urn)
	throws Exception
{
  EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
  ProvisionContext context = new SwlibProvisionContext(conn);
  ProvisioningRequest.setContext(context);  
  ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
	URN u = URN.fromString(urn);
  return mgr.getComponent(u).getDisplayName(NLSUtil.getClientLocale());
}

/**
 * method getUrnFromInternalPath
 * 
 * @return string
 */
public static String getUrnFromInternalPath(String internalPath)
throws Exception
{
  EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
	ProvisionContext context = new SwlibProvisionContext(conn);
	ProvisioningRequest.setContext(context);
  ComponentManager mgr = ComponentManagerFactory.getInstance().getComponentManager();
  return mgr.getURNForInternalPath(internalPath).toString();	
}

/**
 * Filter out sensitive info from the request XML.
 * Replace password text within the request with * .
 * E.g., 
 *   <Password encrypted="false">ABCDE</Password> becomes
 *   <Password encrypted="false">*******</Password> 
 * 
 * @param requestXml
 * @return
 */
public static String maskRConfigRequestPassword(String requestXml) 
{
  try
  {
    requestXml = requestXml.replaceAll("<Password\\s+encrypted=([^>]*)>(.*?)</Password>", "<Password encrypted=$1>*******</Password>");
    return requestXml;
  }    
  catch(Exception e)
  {
    s_log.debug("Error while masking rconfig password "+e.getMessage());
    return "";
  }
}

/**
 * Get the node name corresponding to the hostName
 * 
 * @return
 */
public static String getNodeNameForHost(String hostName)
{
  final String sql = "{ ? = call emd_rac.GET_NODENAME_FOR_HOST_TARGET(?)}";
  EMConnection reposConn = null;
  OracleCallableStatement ocs = null;
  try
  {
    reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    ocs = (OracleCallableStatement)reposConn.prepareCall(sql);
    ocs.registerOutParameter(1, Types.VARCHAR);
    ocs.setString(2, hostName);
    ocs.execute();
    String nodeName = ocs.getString(1);
    if(nodeName != null && !nodeName.equals(""))
        return nodeName;
    
  }
  catch(SQLException sqle)
  {
    s_log.severe("Error while trying to get node name from repos.", sqle);
  }
  finally
  {
    JDBCUtil.close(reposConn, ocs);
  }
  
  if (hostName.indexOf(".") > 0)
  {
    s_log.debug("Getting node name from host: " + hostName);
    return hostName.substring(0, hostName.indexOf("."));
  }
  else
  {
    s_log.debug("Returning hostName as nodeName");
    return hostName;
  }
}


/**
 * Get the machine name of the listener with the given name and port on the host
 * 
 * @return
 */
public static String getListenerMachineName(String hostName, String lsnrName, String lsnrPort)
{ 
  String machName = null;
  EMConnection reposConn = null;
  PreparedStatement stmnt = null;
  ResultSet rs = null;
  
  try
  {
    reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    stmnt = reposConn.prepareStatement(GET_LISTENER_MACHINE_NAME);
    stmnt.setString(1, hostName);
    stmnt.setString(2, lsnrPort);
    stmnt.setString(3, lsnrName);
    rs = stmnt.executeQuery();
    if (rs.next())
    {
        machName = rs.getString(1);
    }
  }
  catch (SQLException sqle)
  {
    s_log.severe("Error while trying to get node name from repos.", sqle);
    return null;
  }
  finally
  {
    JDBCUtil.close(reposConn, stmnt, rs);
  }
   
  return machName;
}

public static String getDPName(String execId)
{ 
  String name = null;
  EMConnection reposConn = null;
  PreparedStatement stmnt = null;
  ResultSet rs = null;
  
  try
  {
    reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    stmnt = reposConn.prepareStatement(GET_DPNAME_SQL);
    stmnt.setString(1, execId);
    rs = stmnt.executeQuery();
    if (rs.next())
    {
        name = rs.getString(1);
    }
  }
  catch (SQLException sqle)
  {
    s_log.severe("Error while trying to get rprocedure name for execution id: " + execId, sqle);
    return null;
  }
  finally
  {
    JDBCUtil.close(reposConn, stmnt, rs);
  }
   
  return name;
}

public static String getExportDpExecutionId(String migrationExecutionId, String fromDP)
{
  String exportExecId = null;
  EMConnection reposConn = null;
  PreparedStatement stmnt = null;
  ResultSet rs = null;
  
  try
  {
    reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    String sql = 
        "CLOUD_DB_MIGRATION_DP".equalsIgnoreCase(fromDP) ? 
                                   GET_EXPORT_DP_EXEC_FROM_MIGDP_SQL : 
                                   GET_EXPORT_DP_EXEC_FROM_BKUPDP_SQL;
    
    stmnt = reposConn.prepareStatement(sql);
    stmnt.setString(1, migrationExecutionId);
    rs = stmnt.executeQuery();
    if (rs.next())
    {
        exportExecId = rs.getString(1);
    }
  }
  catch (SQLException sqle)
  {
    s_log.severe("Error while trying to get export execution id from repos for migration execution id: "
        + migrationExecutionId, sqle);
    return null;
  }
  finally
  {
    JDBCUtil.close(reposConn, stmnt, rs);
  }
   
  return exportExecId;
}


public static String getObjectStoreDpExecutionId(String migrationExecutionId)
{
  String exportExecId = null;
  EMConnection reposConn = null;
  PreparedStatement stmnt = null;
  ResultSet rs = null;
  
  try
  {
    reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    String sql = GET_UPLOAD_OBJECT_DP_EXEC_SQL;
    
    stmnt = reposConn.prepareStatement(sql);
    stmnt.setString(1, migrationExecutionId);
    rs = stmnt.executeQuery();
    if (rs.next())
    {
        exportExecId = rs.getString(1);
    }
  }
  catch (SQLException sqle)
  {
    s_log.severe("Error while trying to get export execution id from repos for migration execution id: "
        + migrationExecutionId, sqle);
    return null;
  }
  finally
  {
    JDBCUtil.close(reposConn, stmnt, rs);
  }
   
  return exportExecId;
}

public static String getImportDpExecutionId(String migrationExecutionId)
{
  String importExecId = null;
  EMConnection reposConn = null;
  PreparedStatement stmnt = null;
  ResultSet rs = null;
  
  try
  {
    reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    String sql = GET_IMPORT_DP_EXEC_SQL;
    
    stmnt = reposConn.prepareStatement(sql);
    stmnt.setString(1, migrationExecutionId);
    rs = stmnt.executeQuery();
    if (rs.next())
    {
        importExecId = rs.getString(1);
    }
  }
  catch (SQLException sqle)
  {
    s_log.severe("Error while trying to get import execution id from repos for migration execution id: "
        + migrationExecutionId, sqle);
    return null;
  }
  finally
  {
    JDBCUtil.close(reposConn, stmnt, rs);
  }
   
  return importExecId;
}


/**
 * Get the OS host name of the host target
 * 
 * @return
 */
public static String getListenerMachineName(String hostName) throws SQLException
{ 
  String machName = null;
  EMConnection reposConn = null;
  PreparedStatement stmnt = null;
  ResultSet rs = null;
  
  try
  {
    reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    stmnt = reposConn.prepareStatement(GET_OS_HOST_NAME);
    stmnt.setString(1, hostName);
    rs = stmnt.executeQuery();
    if (rs.next())
    {
        machName = rs.getString(1);
    }
  }
  finally
  {
    JDBCUtil.close(reposConn, stmnt, rs);
  }
   
  return machName;
}

/**
 * Retreives the RConfig XML from the agent
 * response string. Strips as needed.
 * 
 * @param responseString
 * @return
 */
public static String getRConfigXMLString(String responseString) 
{
  if(responseString == null || responseString.equals(""))
    return null;

  int startIndex = 0, endIndex = 0;
  if(responseString.indexOf(XML_TAG) > -1)
    startIndex = responseString.indexOf(XML_TAG);
  else if(responseString.indexOf(RCONFIG_XML_START_TAG) > -1)
    startIndex = responseString.indexOf(RCONFIG_XML_START_TAG);
 
  if(responseString.lastIndexOf(RCONFIG_XML_END_TAG) > -1)
    endIndex = responseString.lastIndexOf(RCONFIG_XML_END_TAG);
  else
    return responseString.substring(startIndex);

  // include the closing '>' of the end tag
  return responseString.substring(startIndex, endIndex + RCONFIG_XML_END_TAG.length() + 1);
}

/**
 * Get file separator from base path
 * 
 * @param basePath
 * @return
 */
public static String getFileSeparator(String basePath) 
{
  int index = RecUtils.findLastSeparator(basePath);
  char delimiter = '/';
  if (index >= 0)
  {
    delimiter = basePath.charAt(index);
  }

  return new String(new char[] {delimiter});
}

/**
 * Get the user of the Windows service of the Oracle home.
 * 
 * @param host
 * @param credRef
 * @param oracleHome
 * @param omsPerlPath
 * @return
 * @throws Exception 
 */
public static String getWindowsSvcUser(String host,
    EMCredentialReference credRef, String oracleHome, String omsPerlPath)
  throws Exception
{
  String config_common = getOmsPerlConfigCommonPath(omsPerlPath);
  String config_common_pl = DBVerify.getFileContent(config_common);
  StringBuffer script = new StringBuffer(
      config_common_pl
          + "my $oracleHome = $ARGV[0];\nmy $retVal = getWindowsSvcUser($oracleHome);\n");

  // extract all the return values
  script = script.append("print \"$retVal\";\nexit 0;\n");

  // get the return values from remote operation
  String[] arguments = { "-", oracleHome };
  RemoteOperationResult opResult = executePerlScript(host, "host",
      credRef, script.toString(), arguments);
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String errMsg = opResult.getOutput();
    s_log.error("Error while getting windows svc user name using remote op: "+errMsg);
    throw new Exception(errMsg);
  }
  String winSvcUser = opResult.getOutput();
  s_log.debug("Windows Service User: " + winSvcUser);
  
  return winSvcUser;
  
}

public static void validateOracleHomeAndShowMessage(String target, String host, String oracleHome,
                                                    EMCredentialReference hostCredRef, String dbVersion, String omsPerlPath) 
    throws Exception
{
  validateOracleHomeAndShowMessage(target, "oracle_database",
      host, oracleHome, hostCredRef, dbVersion, omsPerlPath);
}

public static void validateOracleHome(String target, String host, String oracleHome,
    EMCredentialReference hostCredRef, String dbVersion, String omsPerlPath) 
        throws Exception
{
  validateOracleHome(target, "oracle_database",
      host, oracleHome, hostCredRef, dbVersion, omsPerlPath);
}

public static void validateOracleHome(String target, String type, String host, String oracleHome,
        EMCredentialReference hostCredRef, String dbVersion, String omsPerlPath) 
            throws Exception
{
  ValidationContext vctx = new ValidationContext();
  vctx.setTargetName(target);
  vctx.setTargetType(type);
  vctx.setEMCredentialReference(hostCredRef);
  vctx.put("ORACLE_HOME", oracleHome);
  vctx.put("OMS_PERL_PATH", omsPerlPath);
  vctx.put("VERSION_TO_COMPARE_WITH", dbVersion);

  OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
  try
  {
    oracleHomeValidator.validate(vctx);
  }
  catch (ValidationException ve)
  {
    RConfigLogger.debug(" oh validation failed "+ve.getMessage());
    throw new Exception(ve.getLocalizedMessage());
  }
}

public static void validateOracleHomeAndShowMessage(String target, String type, String host, String oracleHome,
    EMCredentialReference hostCredRef, String dbVersion, String omsPerlPath) 
        throws Exception
{
  ValidationContext vctx = new ValidationContext();
  vctx.setTargetName(target);
  vctx.setTargetType(type);
  vctx.setEMCredentialReference(hostCredRef);
  vctx.put("ORACLE_HOME", oracleHome);
  vctx.put("OMS_PERL_PATH", omsPerlPath);
  vctx.put("VERSION_TO_COMPARE_WITH", dbVersion);
  
  OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
  
  try
  {
    oracleHomeValidator.validate(vctx);
  }
  catch (ValidationException ve)
  {
    RConfigLogger.debug(" oh validation failed "+ve.getMessage());
  }
  catch (Exception ee)
  {
    RConfigLogger.debug(" oh validation failed "+ee.getMessage());
  }
  if ( !oracleHomeValidator.isValidOracleHome() )
  {
      Object[] objs = new Object[2];
      objs[0] = oracleHome ;
      objs[1] = host ; 
      ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", NLSUtil.getClientLocale());
      String msg = MessageFormat.format(bundle.getString("INVALID_ORACLE_HOME_DIRECTORY"), objs);
      Exception ee = new Exception (msg);
      throw ee;
  }
}

public static void validateRemotePath(String target, String type, EMCredentialReference credRef, 
    String targetPath, boolean isFile) 
        throws RemotePathValidationException, ValidationException
{
  ValidationContext vctx = new ValidationContext();
  vctx.setTargetName(target);
  vctx.setTargetType(type);
  vctx.setEMCredentialReference(credRef);
  vctx.put("TARGET_PATH", targetPath);
  vctx.put("CHECK_TARGET_AS_FILE", isFile);
  
  RemotePathValidator remotePathValidator = new RemotePathValidator(NLSUtil.getClientLocale());
  remotePathValidator.validate(vctx);
}

public static void validateRemotePath(String target, String type, EMCredentialReference credRef, 
    String targetPath, boolean isFile, boolean checkRead, boolean checkWrite, boolean checkExecute) 
        throws RemotePathValidationException, ValidationException
{
  ValidationContext vctx = new ValidationContext();
  vctx.setTargetName(target);
  vctx.setTargetType(type);
  vctx.setEMCredentialReference(credRef);
  vctx.put("TARGET_PATH", targetPath);
  vctx.put("CHECK_TARGET_AS_FILE", isFile);
  vctx.put("PERMISSION_CHECK_READ", checkRead);
  vctx.put("PERMISSION_CHECK_WRITE", checkWrite);
  vctx.put("PERMISSION_CHECK_EXECUTE", checkExecute);
  
  RemotePathValidator remotePathValidator = new RemotePathValidator(NLSUtil.getClientLocale());
  remotePathValidator.validate(vctx);
}

/**
 * Is SWLIB Setup in EM ?
 * 
 * @return
 */
public static boolean isSwlibSetup()
{
  boolean retVal = false;
  try
  {
    EMConnection conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    ProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);

    StorageManagerFactory smf = StorageManagerFactory.getInstance();
    StorageManager sm = smf.getStorageManager();
    if(sm != null && sm.isWriteableStorageConfigured() == true)
    {
      retVal = true;
    }
  }
  catch(SQLException sqle)
  {
    s_log.error("SQL Error:" + sqle.getMessage(), sqle);
  }
  catch(StorageException se)
  {
    s_log.error("Storage Error:" + se.getMessage(), se);
  }
  catch(Exception e)
  {
    s_log.error("Error:" + e.getMessage(), e);
  }
  return retVal;
}

public static void validateWindowsSvcUser(String host, String oracleHome, EMCredentialReference hostCredRef,
                                          EMCredentialReference winSvcCredRef, String dbVersion, String omsPerlPath) 
        throws Exception
{
  try
  {
    ValidationRequest request = new ValidationRequest();
    ArrayList steps = new ArrayList();
    ValidationStep step = new ValidationStep("ValidationRequest");
    step.setValidationName("WindowsServiceUserCheck");
    step.setFixup(false);
    DatabaseInfo sourceDbInfo = new DatabaseInfo(oracleHome);
    step.setSourceDbInfo(sourceDbInfo);
    HashMap params = new HashMap();
    params.put("userName", ConfigUtil.getHostUsername(winSvcCredRef));
    params.put("password", ConfigUtil.getHostPassword(winSvcCredRef)); 
    step.setParameters(params);
    ArrayList validationIds = new ArrayList();
    validationIds.add("oracle.sysman.assistants.common.validation.WindowsSecurityUserCheck");
    step.setValidationTaskIds(validationIds);
    steps.add(step);
    request.setValidationSteps(steps);
    
    ValidationResponse response = 
      ConfigUtil.performValidation(host, "host", hostCredRef, oracleHome, request,
                                           "CONFIG_TYPE_DBCREATE", dbVersion, omsPerlPath);
    response.parseXML();
    
    if(!response.isAllSuccess()) 
    {
      ArrayList<ValidationStep> validationSteps = response.getValidationSteps();
      ValidationGroupResult group = validationSteps.get(0).getGroupResult();
      if(group.getStatus()!=null && group.getStatus().length()>0 
          && group.getStatus().toLowerCase().indexOf("success")==-1)
      {
        ArrayList results = group.getValidationTaskResults();
        for(int ri=0; ri<results.size(); ri++)
        {
          ValidationResultSet result = (ValidationResultSet)results.get(ri);
          if(result.getStatus()!=null && result.getStatus().length()!=0 
              && result.getStatus().toLowerCase().indexOf("success")!=-1)
          {
            // skip - validation passed
            continue;            
          }
          
          // error out
          ArrayList msgs = result.getValidationMsgs();
          StringBuffer errorMsg = new StringBuffer();
          for( int i=0; i< msgs.size(); i++ )
          {
            Message msg = (Message)msgs.get(i);
            errorMsg.append( msg.getMessage() );
            errorMsg.append("\n");
          }
          
          throw new Exception(errorMsg.toString());          
        }
      }
    }
  }
  catch (Exception e)
  {
    throw e;
  }
}

public static void populatePrefCredRef(EMCredentialReference ref, String tname, String ttype)
{
  if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
  {
    EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)ref;
    if(credSet.getTargetName() == null || "".equals(credSet.getTargetName()))
    {
      try
      {
        credSet.setTargetName(tname, ttype);
      }
      catch(EMCredentialException ece)
      {
        s_log.debug("Exception while setting target name for" +
        		"credential reference of target \""+tname+"\": ", ece);
      }
    }
  }  
}

public static String getCredName(EMCredentialReference ref)
{
  String name = null;
  if(ref == null)
  {
    return name;
  }
  if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
  {
    try
    {
      EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet)ref;
      String targetName = credSet.getTargetName();
      
      EMCredentialReferenceForCredName credNameRef = 
        credSet.getAssociatedNamedCredentialReference(targetName);
      name = credNameRef.getCredName();
    }
    catch (EMCredentialException emce)
    {
      s_log.severe("Error while getting cred name..", emce);
    }      
  }
  else if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
  {
    EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName)ref;
    name = credName.getCredName();
  }
  else if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
  {
    EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)ref;
    try
    {
      name = newCred.getCredentialInfo().getCredName();
    }
    catch (EMCredentialException emce)
    {
      s_log.error("Error while retieving name for new cred", emce);
    }
  }
  
  return name;
}

public static String getCredOwner(String credName, String targetName, 
    String targetType, String authTargetType)
{
  EMCredentialService ecs = EMSecurityContext.getCredentialService();
  List<String> credTypeList = null;
  List<EMCredentialInfo> credList = null;
  String credOwner = EMExecutionContext.getExecutionContext().getEMUser();
  try {
  	if(targetType!=null && !targetType.equals("")){
    	if("host".equals(targetType)){
    		String hostName = TargetUtil.getTargetProperty(targetName, targetType, "os.hostname"); 
    		targetName = hostName;
    	}
    	credList = ecs.searchNamedCredentials("TARGETS",targetName, targetType, authTargetType, credTypeList, credName);
  	}

  } catch (Exception e)
  {
    s_log.severe("Error occured while fetching the named credentials. ", e);
  }
  
  if (credList != null && credList.size()>0){
    for(EMCredentialInfo emci:credList){
      String emciCredName = emci.getCredName();
      if(emciCredName.equals(credName))
    	  credOwner = emci.getCredOwner();
    }
  }
  return credOwner;
}

/**
 * Write a string into a file on remote machine
 * 
 * @param targetName
 * @param targetType
 * @param credRef
 * @param inputString
 * @param fileName
 * @return
 */
public static RemoteOperationResult writeStringIntoRemoteFile(String targetName,
		String targetType, EMCredentialReference credRef, String inputString, String fileName) {
	
	StringBuffer stdin = new StringBuffer();
	
	stdin.append("open(FILE, '>" + RecUtils.getEscapedOutputForPerl(fileName) + "');\n");
	String[] tokens = inputString.split("\n", -1);
	for(int i = 0; i < tokens.length; i++) {
	  stdin.append("print FILE \"" + (i > 0 ? "\\n" : "") + RecUtils.getEscapedOutputForPerl(tokens[i]) + "\";\n");
	}
	stdin.append("close(FILE);");
	RemoteOperationResult result = null;
	try {
		result = executePerlScript(targetName, targetType, credRef,stdin.toString(), null);
	} catch (Exception ex) {
		s_log.error("Error while writing string to remote file " + fileName 
		    + "on the host for " + targetName);
	}
    
    return result;
}

/**
 * Get user id and group id on the remote 
 * 
 * @param targetName
 * @param targetType
 * @param credRef
 * @return
 */
public static String[] getUserAndGroupIds(String targetName,
    String targetType, EMCredentialReference credRef)
{
  // print the effective user id and effective group ids
  StringBuffer stdin = new StringBuffer();  
  stdin.append("print \"$> $)\"");
  try
  {
    RemoteOperationResult result = executePerlScript(targetName, targetType,
        credRef, stdin.toString(), null);

    if (result == null)
    {
      return null;
    }
    String output = result.getOutput();

    return output.split(" ");
  } catch (Exception ex)
  {
    s_log.error("Error while getting user id and group ids on host "
        + targetName);
    return null;
  }
}

/**
 * Get the remote file in String format - go by the memory constraint.
 * 
 * @param conn
 * @param host
 * @param remotePath
 * @param credRef
 * @return
 * @throws Exception
 */
public static final String getRemoteFile(Connection conn, String host,
	String remotePath, EMCredentialReference credRef) throws Exception
{
	RemoteOperationInputStream ris = null;
	
	try
	{
		RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(conn, host, 
            "host");
		ris = ctrl.remoteGet(credRef, remotePath, false);
		
		//Use Scanner to read whole input stream into one string
		Scanner s = new Scanner(ris).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}
	catch(EMCredentialException emce)
	{
		throw new Exception("Error while getting remote file content:" + 
		    emce.getLocalizedMessage(), emce);
	}
	catch(CommException ce)
	{
		throw new Exception("Error while getting remote file content:" + 
		    ce.getLocalizedMessage(), ce);
	}
	catch(SQLException sqle)
	{
		throw new Exception("Error while getting remote file content:" + 
		    sqle.getLocalizedMessage(), sqle);
	}
	catch(IOException ioe)
	{
		throw new Exception("Error while getting remote file content:" + 
		    ioe.getLocalizedMessage(), ioe);
	}
	catch(RemoteOperationException roe)
	{
		throw new Exception("Error while getting remote file content:" + 
		    roe.getLocalizedMessage(), roe);
	}
	finally
	{
		if(ris != null)
		{
			try
			{
				ris.close();
			}
			catch(IOException ioe)
			{
				s_log.warn("Error while closing remote stream:" + 
				    ioe.getLocalizedMessage(), ioe);
			}
		}
	}	
}

/**
 * Gets the Grid Infrastructure home and asm sid.
 * 
 * @param repConn
 * @param hostName
 * @param credsRef
 * @param omsPerlPath
 * @param oracleHome
 * @return
 * @throws Exception
 */
public static String[] getGridInrastructureHomeAndAsmSid(EMConnection repConn,
    String hostName, EMCredentialReference credsRef, String omsPerlPath,
    String oracleHome) throws Exception
{
  // initialize the return value
  String giHome = null;
  String asmSid = null;
  
  // construct perl script
  StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
  stdin.append(DBVerifyRemoteOp.getFileContent(getOmsPerlAsmConfigPath(omsPerlPath)));
  stdin.append("my $oracleHome = $ARGV[0];\n");
  stdin.append("my $hostName = $ARGV[1];\n");
  stdin.append("my $giHome = getGridInfrastructureHome($oracleHome);\n");
  stdin.append("my $asmSid = getAsmSid($oracleHome, $hostName);\n");
  stdin.append("if($giHome eq \"\"){\n");
  stdin.append("  $giHome .= \" \";\n");
  stdin.append("}\n");
  stdin.append("if($asmSid eq \"\"){\n");
  stdin.append("  $asmSid .= \" \";\n");
  stdin.append("}\n");
  stdin.append("print \"$giHome###$asmSid\";\n");
  stdin.append("exit 0;\n");
  
  String[] args = {"-", oracleHome, hostName};

  // execute perl script and get the raw output
  RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());

  // if remote operation exit value is Ok, then get the grid infrastructure home
  if (result.getExitVal() == 0)
  {
    // log remote operation output, if debug enabled
    if (s_log.isDebugEnabled())
      s_log.debug("getGridInrastructureHomeAndAsmSid, remote operation output: " +
                  result.getOutput());

    // extract all the return values from the output
    ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(),
        "###");
    giHome = (String) retVals.get(0);
    asmSid = (String) retVals.get(1);
  }
  else
  {
    s_log.error("Failed to get Grid Infrastructure home and Asm sid: " +
                result.getOutput());
  }
  
  if(giHome != null)
  {
    giHome = giHome.trim();
  }
  
  if(asmSid != null)
  {
    asmSid = asmSid.trim();
  }

  if(s_log.isDebugEnabled())
  {
    s_log.debug("Grid Infrastructure home for Oracle home [" + oracleHome +
                "] on host [" + hostName + "]: " + giHome);
    s_log.debug("ASM Sid for Oracle home [" + oracleHome +
                "] on host [" + hostName + "]: " + asmSid);
  }

  return new String[] {giHome, asmSid};
}

// return primary group id of the Oracle Home, NULL if error occurred
public static String getPrimaryGroupForOraHome(Connection conn, String hostName, String oracleHomeLoc) 
      throws SQLException 
{
  final String GET_PRIMARY_GROUP = "{ ? = call dbprov_upgrade.getPrimaryGroup(?, ?)}";
  String primaryGroup = null;
    
  CallableStatement cs = null;
  ResultSet rs = null;
    
  try 
  {
    cs = conn.prepareCall(GET_PRIMARY_GROUP);
    cs.registerOutParameter(1, Types.VARCHAR);
    cs.setString(2, hostName);
    cs.setString(3, oracleHomeLoc);
    cs.execute();
      
    if (cs != null) 
    {
      primaryGroup = cs.getString(1);
    }
  } 
  finally 
  {
    JDBCUtil.close(cs, rs);
  }
    
  return primaryGroup;
}

/**
 * method getDefaultTempPath
 * 
 * @param conn 
 * @param hostName 
 * 
 * @return
 */
public static String getDefaultTempPath(Connection conn, String hostName)
{
  String path = "/tmp";
  try
  {
    boolean isUnix = ConfigUtil.isTargetOSUnix(conn, hostName, "host");
    if ( !isUnix ){        
    	path = "C:\\Temp";
    }
  }
  catch (SQLException sqle){
	s_log.warn("Error while determining OS type for host:"+hostName, sqle);
  }

  return path;
}


/**
 * method getStageDirectory
 * 
 * @param conn
 * @param targetHostName
 * @return String
 */
public static String getStageDirectory(Connection conn, String targetHostName) 
{
  String tempStagingLoc = null;

  try{
    String emdURL = TargetManager.getInstance().getAgentEmdUrl(targetHostName, "host", EMSecurityContext.getConnection());
  
    TMClient tmClient = TMClientFactory.getTMClient(emdURL);
    
    TMEnvironment env = tmClient.getPluginEnvironment(null);
    if(env != null)
    {
      tempStagingLoc = env.get("emStageDir");
    }
  }catch( TargetException e ){
	  s_log.severe("Unable to fetch target instance: " + e.getMessage(), e);
  }catch(Exception e){
	  s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(), e);
  }  

  if (isNullOrEmpty(tempStagingLoc) )
  {
    tempStagingLoc = getDefaultTempPath(conn, targetHostName);
  }
  
  return tempStagingLoc;
}

/**
 * @param repConn 
 * @param hostName 
 * @param hostCredsRef 
 * @param omsPerlPath 
 * @param port 
 * @return boolean
 * @throws Exception 
 */
public static boolean isPortFree(Connection repConn, String hostName, EMCredentialReference hostCredsRef,
    String omsPerlPath, String port) throws Exception
{
  boolean isPortFree = false;
  String clone_util = getOmsPerlCloneUtilPath(omsPerlPath);
  String clone_util_pl = DBVerify.getFileContent(clone_util);
  StringBuffer script = new StringBuffer(
      clone_util_pl
      +"my $port = $ARGV[0];\n"
      +"my $retVal = isPortFree($port);\n");
    
  // extract all the return values
  script = script.append("print \"$retVal\";\nexit 0;\n");
    
  // get the return values from remote operation
  String[] args = {"-", port};
  RemoteOperationResult opResult = 
    executePerlScript(repConn, hostName, hostCredsRef, args, script.toString()); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String errMsg = opResult.getOutput();
    s_log.error("ConfigUtil:isPortFree Exception: " + errMsg);
    throw new Exception(errMsg);
  }

  String res = opResult.getOutput();
  if (res != null && "true".equals(res.trim()))
  {
    isPortFree = true;
  }    
  return isPortFree;
}

/**
 * Executes the perl script on the target
 * 
 * @param commandManager
 * @param target
 * @param credref
 * @param oracleHome
 * @param requestXML
 * @param configType
 * @param version
 * @param omsPerlPath
 * @param baseWorkDirectory
 * @param correlationKey
 * @param envVars
 * @throws Exception
 */
public static void 
performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target,
    EMCredentialReference credref, 
    String oracleHome, String requestXML, String configType,
    String version, String omsPerlPath, String baseWorkDirectory, 
    String correlationKey, Map<String, String> envVars)
      throws Exception
{
String command = "%perlbin%/perl";
String inXML = requestXML;
RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
String script = getRConfigPerlCommand(oracleHome, configType, 
    inXML, true, version, omsPerlPath, baseWorkDirectory, correlationKey, envVars);
ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));

commandManager.requestRemoteCommand(command, 
  new String[0], is, target, credref, "command");
}

private static String getRConfigPerlCommand(String oracleHome, 
    String configType, String configXML, boolean async,
    String version, String omsPerlPath, String baseWorkDirectory, 
    String correlationKey, Map<String, String> envVars)
  throws Exception
{
  String config_common = getOmsPerlConfigCommonPath(omsPerlPath);
  String config_common_pl = DBVerify.getFileContent(config_common);

  // extract the major and minor version number
  StringTokenizer tokenizer = new StringTokenizer(version, ".");
  String majorVersion = null;
  
  if(tokenizer.hasMoreTokens() == true)
  {
    majorVersion = tokenizer.nextToken();
  }
  
  if(tokenizer.hasMoreTokens() == true)
  {
    majorVersion = majorVersion + "." + tokenizer.nextToken();
  }
  
  StringBuffer script = 
    new StringBuffer(config_common_pl)
      .append("$ENV{ORACLE_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
      .append("$ENV{CV_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
      .append("$ENV{EMSTATE} = \"\" ; \n")
      .append("$ENV{EMDROOT} = \"\" ; \n")
      .append("$ENV{EMHOME} = \"\" ; \n")
      .append("$ENV{REMOTE_EMDROOT} = \"\" ; \n")
      .append("$ENV{CONSOLE_CFG} = \"\" ; \n");
  if(baseWorkDirectory != null)
  {
    // SetBase Working Directory for log files created during this operation only
    script.append("$ENV{DBCONFIG_WORK_DIRECTORY} = \"").append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).append("\" ; \n");
  }
  
  if(correlationKey != null)
  {
    // Set correlationKey for log files created during this operation only
    script.append("$ENV{CORRELATION_KEY} = \"").append(correlationKey).append("\" ; \n");
  }
  if(envVars != null && envVars.size()>0)
    {
	  Set<String> envVarKeySet = envVars.keySet();
	  for(String key : envVarKeySet) {
		  script.append("$ENV{" + key + "}");
		  script.append(" = ");
		  script.append("\"" + RecUtils.getEscapedOutputForPerl(envVars.get(key))).append("\";");
		  script.append("\n");
	  }
    }
    
  script.append("my $oh = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\"; \n")
    .append("my $version = \"").append(RecUtils.getEscapedOutputForPerl(majorVersion)).append("\"; \n")
    .append("my $cfgType = \"").append(RecUtils.getEscapedOutputForPerl(configType)).append("\"; \n")
    .append("my $xml_string = \"").append(RecUtils.getEscapedOutputForPerl(configXML)).append("\"; \n");
  if(async == true)
  {
    script.append("my $jobType = \"ASYNCJOB\"; \n");
  }
  else
  {
    script.append("my $jobType = \"SYNCJOB\"; \n");
  }
    
  script.append("executeRConfigCommand($oh,$version,$jobType,$cfgType,$xml_string); \n");
  
  return script.toString();
}
/**
 * 
 * method getFileSize
 * 
 * @param targetHost
 * @param fileName
 * @param credRef
 * @return
 * @throws Exception 
 */
public static long getFileSize(String targetHost, String fileName, EMCredentialReference credRef) throws Exception 
{
  long size = 0;
  
  /* #!/usr/bin/perl
   * use strict;
   * use warnings;
   * use File::Find;
   * my $fileName = "$fileName";
   * my $fileSize = 0;
   * find(sub { $fileSize += -s if -f $_ }, $fileName);
   * print $fileSize;
   * exit 0;
   */
  StringBuffer script=new StringBuffer();
  script.append("#!/usr/bin/perl");
  script.append("\n");
  script.append("use strict;");
  script.append("\n");
  script.append("use warnings;");
  script.append("\n");
  script.append("use File::Find;");
  script.append("\n");
  script.append("\n");
  script.append("my $fileName = \"").append(RecUtils.getEscapedOutputForPerl(fileName)).append("\";");
  script.append("\n");
  script.append("my $fileSize = 0;");
  script.append("\n");
  script.append("find(sub { $fileSize += -s if -f $_ }, $fileName);");
  script.append("\n");
  script.append("print $fileSize;");
  script.append("\n");
  script.append("exit 0;");
  s_log.debug("Script to get file size:");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while computing file size (" + fileName + ") at " + targetHost;
    s_log.warn(err);
    throw new Exception(err);
  }

  String remoteOpOutput = opResult.getOutput();
  size = Long.parseLong(remoteOpOutput);

  return size;
}

/**
 * 
 * method getFreeDiskSpace
 * 
 * @param targetHost
 * @param location
 * @param credRef
 * @return
 * @throws Exception 
 */
public static long getFreeDiskSpace(String targetHost, String location, EMCredentialReference credRef) throws Exception 
{
  long size = 0;
  
  /* #!/usr/bin/perl
   * use strict;
   * use warnings;
   * my $location = \"$location\";
   * my @filesystems = `df -B1 \Q$location\E`;
   * shift @filesystems; # drop the column headers
   * my $availableSpace = undef;
   * foreach (@filesystems) 
   * {
   *   my ($fs, undef, undef, $avail) = split /\\s+/;
   *   # $avail corresponds to the number of free bytes on this filesystem
   *   $availableSpace = $avail;
   * }
   * print $availableSpace;
   * exit 0;
   */

  StringBuffer script=new StringBuffer();
  script.append("#!/usr/bin/perl");
  script.append("\n");
  script.append("use strict;");
  script.append("\n");
  script.append("use warnings;");
  script.append("\n");
  script.append("\n");
  script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
  script.append("\n");
  script.append("my @filesystems = `df -B1 \\Q$location\\E`;");
  script.append("\n");
  script.append("shift @filesystems; ");
  script.append("\n");
  script.append("my $availableSpace = undef;");
  script.append("\n");
  script.append("foreach (@filesystems) ");
  script.append("\n");
  script.append("{");
  script.append("\n");
  script.append("my ($fs, undef, undef, $avail) = split /\\s+/;");
  script.append("\n");
  script.append("$availableSpace = $avail;");
  script.append("\n");
  script.append("}");
  script.append("\n");
  script.append("print $availableSpace;");
  script.append("\n");
  script.append("exit 0;");
  s_log.debug("Script to get free space:");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while computing free size (" + location + ") at " + targetHost;
    s_log.warn(err);
    throw new Exception(err);
  }

  String remoteOpOutput = opResult.getOutput();
  size = Long.parseLong(remoteOpOutput);

  return size;
}

/**
 * 
 * method createDir
 * 
 * @param targetHost
 * @param location
 * @param credRef
 * @throws Exception 
 */
public static void createDir(String targetHost, String location, EMCredentialReference credRef) throws Exception 
{
  /* #!/usr/bin/perl
   * use strict;
   * use warnings;
   * my $location = \"$location\";
   *    `mkdir -p \Q$location\E`;
   *     exit 1 if $? != 0;
   *     exit 0;
   */
  StringBuffer script=new StringBuffer();
  script.append("#!/usr/bin/perl");
  script.append("\n");
  script.append("use strict;");
  script.append("\n");
  script.append("use warnings;");
  script.append("\n");
  script.append("\n");
  script.append("my $location = \"").append(RecUtils.getEscapedOutputForPerl(location)).append("\";");
  script.append("\n");
  script.append("my $dirc = `mkdir -p \\Q$location\\E`;");
  script.append("\n");
  script.append("exit 1 if $? != 0;");
  script.append("\n");
  script.append("exit 0;");
  s_log.debug("Script to create dir:");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while creating (" + location + ") at " + targetHost;
    s_log.warn(err);
    throw new Exception(err);
  }
}

/**
 * 
 * method createRemoteDirectory
 * 
 * @param targetHost
 * @param location
 * @param credRef
 * @throws Exception 
 */
public static void createRemoteDirectory(String targetHost, String location, EMCredentialReference credRef) throws Exception 
{
  new JobTarget(targetHost, "host");

  StringBuffer input = new StringBuffer();
  input.append("#!/usr/bin/perl\n");
  input.append("use File::Path;\n");
  input.append("mkpath(\"" + RecUtils.getEscapedOutputForPerl(location) + "\")  or die (\"Error: Unable to create the working directory $!\" );\n");
  //The return code
  input.append("exit 0; \n");
  
  String script = input.toString();

  s_log.debug("Script to create dir:");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while creating (" + location + ") at " + targetHost;
    s_log.warn(err);
    throw new Exception(err);
  }
}

/**
 * 
 * method removeFile
 * this is a recursive remove function
 * @param targetHost
 * @param fileLocations
 * @param credRef
 * @throws Exception 
 */
public static void removeFile(String targetHost, List<String> fileLocations, EMCredentialReference credRef) throws Exception 
{
  /* #!/usr/bin/perl
   * use strict;
   * use warnings;
   * my $location0 = \"$location\";
   * my $dirc = `rm -rf \Q$location0\E`;
   *     exit 0;
   */
  StringBuffer script=new StringBuffer();
  script.append("#!/usr/bin/perl");
  script.append("\n");
  script.append("use strict;");
  script.append("\n");
  script.append("use warnings;");
  script.append("\n");
  for(int i=0;i<fileLocations.size();i++){
	  String myLoc = "$location" + i;
	  script.append("\n");
	  script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(
        (String) fileLocations.get(i))).append("\";");
	  script.append("\n");
	  script.append("my $dirc = `rm -rf \\Q" + myLoc + "\\E`;");
  }
  script.append("\n");
  script.append("exit 0;");
  s_log.debug("Script to remove file(s): ");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while deleting file locations at " + targetHost;
    s_log.warn(err);
    throw new Exception(err);
  }
}

/**
 * 
 * method moveFile
 * 
 * @param targetHost
 * @param fileLocations
 * @param toLoc
 * @param credRef
 * @throws Exception 
 */
public static void moveFile(String targetHost, List<String> fileLocations, String toLoc, 
  EMCredentialReference credRef) throws Exception 
{
  /* #!/usr/bin/perl
   * use strict;
   * use warnings;
   * my $location0 = \"$location\";
   * my $toLoc = \"$toLoc\";
   * my $dirc = `mv \Q$location0\E \Q$toLoc\E`;
   *     exit 0;
   */
  StringBuffer script=new StringBuffer();
  script.append("#!/usr/bin/perl");
  script.append("\n");
  script.append("use strict;");
  script.append("\n");
  script.append("use warnings;");
  script.append("\n");
  script.append("my $toLoc = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
  script.append("\n");
  for(int i=0;i<fileLocations.size();i++){
	  String myLoc = "$location" + i;
	  script.append("\n");
	  script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(
        (String) fileLocations.get(i))).append("\";");
	  script.append("\n");
	  script.append("my $dirc = `mv \\Q" + myLoc + "\\E \\Q$toLoc\\E`;");
  }
  script.append("\n");
  script.append("exit 0;");
  s_log.debug("Script to move file(s):");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while moving file locations at " + targetHost;
    s_log.warn(err);
    throw new Exception(err);
  }
}

/**
 * 
 * method copyFile
 * 
 * @param targetHost
 * @param fileLocations
 * @param toLoc
 * @param credRef
 * @throws Exception 
 */
public static void copyFile(String targetHost, List<String> fileLocations, String toLoc, 
  EMCredentialReference credRef) throws Exception
{
  /* #!/usr/bin/perl
   * use strict;
   * use warnings;
   * my $location0 = \"$location\";
   * my $toLoc = \"$toLoc\";
   * my $dirc = `cp \Q$location0\E \Q$toLoc\E`;
   *     exit 0;
   */
  StringBuffer script=new StringBuffer();
  script.append("#!/usr/bin/perl");
  script.append("\n");
  script.append("use strict;");
  script.append("\n");
  script.append("use warnings;");
  script.append("\n");
  script.append("my $toLoc = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
  script.append("\n");
  for(int i=0;i<fileLocations.size();i++){
	  String myLoc = "$location" + i;
	  script.append("\n");
	  script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(
        (String) fileLocations.get(i))).append("\";");
	  script.append("\n");
	  script.append("my $dirc = `cp \\Q" + myLoc + "\\E \\Q$toLoc\\E`;");
  }
  script.append("\n");
  script.append("exit 0;");
  s_log.debug("Script to copy file(s):");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while moving file locations at " + targetHost;
    s_log.warn(err);
    throw new Exception(err);
  }
}
/**
 * 
 * method perlFileCopy
 * 
 * @param targetHost
 * @param fileLocations
 * @param toLoc
 * @param credRef
 * @throws Exception 
 */
public static void perlFileCopy(String targetHost, List<String> fileLocations, String toLoc, 
  EMCredentialReference credRef) throws Exception
{
  /* #!/usr/bin/perl
   * use strict;
   * use warnings;
   * use File::Copy;
   * my $toLoc = \"$toLoc\";
   * my $location0 = \"$location\";
   * copy($location0,$toLoc) or die "Copy failed: $!";
   *     exit 0;
   */
  StringBuffer script=new StringBuffer();
  script.append("#!/usr/bin/perl");
  script.append("\n");
  script.append("use strict;");
  script.append("\n");
  script.append("use warnings;");
  
  script.append("\n");
  script.append("use File::Copy;");
  script.append("\n");
  
  String myToLoc = "$toLoc";
  script.append("my " + myToLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(toLoc)).append("\";");
  script.append("\n");
  
  for(int i=0;i<fileLocations.size();i++){
	  String myLoc = "$location" + i;
	  script.append("\n");
	  script.append("my " + myLoc + " = \"").append(RecUtils.getEscapedOutputForPerl(
        (String) fileLocations.get(i))).append("\";");
	  script.append("\n");
	  script.append("copy(" + myLoc + "," + myToLoc + ") or die \"Copy failed: $!\";");
  }
  script.append("\n");
  script.append("exit 0;");
  s_log.debug("Script to copy file(s):");
  s_log.debug(script.toString());
  String[] arguments = {"-"};
  RemoteOperationResult opResult = 
    executePerlScript(targetHost, "host", credRef, script.toString(), arguments); 
  int exitVal = opResult.getExitVal();

  if (exitVal != 0)
  {
    String err = "Error while moving file locations at " + targetHost;
    s_log.warn(err);
	s_log.warn("script to copy files:");
	s_log.warn(script.toString());
	s_log.warn(opResult.getOutput());

    throw new Exception(err + "\n" + opResult.getOutput());
  }
}

/**
 * Read specified db/national characterset from NLS_DATABASE_PARAMETERS table, in the database.
 * 
 * @param conn
 * @return
 * @throws Exception
 */
public static Map<String, String> readCharsetDetailsFromDb(Connection conn) throws Exception {
	if (conn == null) {
		throw new Exception("Database connection null.");
	}

	String sqlQuery = "select a.VALUE, b.VALUE from NLS_DATABASE_PARAMETERS a, NLS_DATABASE_PARAMETERS b "
			+ "where a.PARAMETER='NLS_CHARACTERSET' and b.PARAMETER='NLS_NCHAR_CHARACTERSET'";
	
	Map<String, String> charSetMap = new HashMap<String, String>();
	PreparedStatement pStmt = null;
	ResultSet rs = null;
	
	try {
		pStmt = conn.prepareStatement(sqlQuery);
		rs = pStmt.executeQuery();
		while (rs.next()) {
			charSetMap.put("DB_CHAR_SET", rs.getString(1));
			charSetMap.put("NAT_CHAR_SET", rs.getString(2));
		}
	} finally {
		JDBCUtil.close(pStmt, rs);
	}
	return charSetMap;
}

/**
 * Fetch the characterset details from the Profiles. 
 * 
 * @param conn
 * @param strProfileUrn
 * @return
 * @throws Exception
 */
public static Map<String, String> fetchCharSetDetails(Connection conn, String strProfileUrn) throws Exception {
	Map<String, String> charSetMap = new HashMap<String, String>();
	
	// Get Profile Component from Profile URN.
	SwlibProvisionContext context = new SwlibProvisionContext(conn);
	ProvisioningRequest.setContext(context);
	
	ComponentManager cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();
	URN profileUrn = URN.fromString(strProfileUrn);
	Component comp = cmptMgr.getComponent(profileUrn);
	
	// Retrieve Database and National Characterset.
	PropertyGetter propGetter = comp.getConfigurationProperties();
	String dbCharSet =  (String)propGetter.get("DB_CHAR_SET");
	String natCharSet = (String)propGetter.get("NAT_CHAR_SET");
	
	// If either characterset is missing in the profile, fetch the details from the repository.
	if ((dbCharSet == null) || "".equals(dbCharSet.trim()) || (natCharSet == null) || "".equals(natCharSet.trim())) {
		String targetGuid = (String)propGetter.get("TARGET_GUID");
		charSetMap = fetchCharSetDetailsFromRepos(conn, targetGuid);
	} else {
		charSetMap.put("DB_CHAR_SET", dbCharSet);
		charSetMap.put("NAT_CHAR_SET", natCharSet);
	}
	return charSetMap;
}

/**
 * Fetch the characterset details from the repository.
 * 
 * @param conn
 * @param targetGuid
 * @return
 * @throws Exception
 */
public static Map<String, String> fetchCharSetDetailsFromRepos(Connection conn, String targetGuid) throws Exception {

	if ((targetGuid == null) || "".equals(targetGuid.trim())) {
		throw new Exception("Target GUID null or empty.");
	}
	
	Map<String, String> charSetMap = new HashMap<String, String>();
	PreparedStatement stmt = null;
	ResultSet rs = null;

	String sqlQuery = "select dbinfo.CHARACTERSET, dbinfo.NATIONAL_CHARACTERSET from MGMT$DB_DBNINSTANCEINFO dbinfo, mgmt_targets mtgt "
			+ "where upper(dbinfo.GLOBAL_NAME) = upper(mtgt.target_name) and mtgt.target_guid=?";

	try {
		stmt = conn.prepareStatement(sqlQuery);
		stmt.clearParameters();
		stmt.setString(1, targetGuid);
		rs = stmt.executeQuery();

		while (rs.next()) {
			charSetMap.put("DB_CHAR_SET", rs.getString(1));
			charSetMap.put("NAT_CHAR_SET", rs.getString(2));
		}
	} finally {
		JDBCUtil.close(stmt, rs);
	}

	return charSetMap;
}

/**
 * Check the target with the given display name already exists or not.
 * 
 * @param conn
 * @param displayName
 * @return
 * @throws Exception
 */
public static boolean isTargetDisplayNameExisting(Connection conn, String displayName) throws Exception {
  boolean displayNameExists = false;
  if ((displayName == null) || displayName.trim().isEmpty()) {
    return displayNameExists;
  }

  String sqlQuery = "select DISPLAY_NAME from mgmt_targets where DISPLAY_NAME = ?";
  PreparedStatement stmt = null;
  ResultSet rs = null;

  try {
    stmt = conn.prepareStatement(sqlQuery);
    stmt.clearParameters();
    stmt.setString(1, displayName);
    rs = stmt.executeQuery();

    if (rs.next()) {
      displayNameExists = true;
    }
  } finally {
    JDBCUtil.close(stmt, rs);
  }

  return displayNameExists;
}

/**
 * Check whether the path is on an Oracle ACFS mount point of the host.
 * 
 * @param hostName
 * @param path
 * @return
 * @throws Exception
 */
public static boolean isAcfsMountPoint(String hostName, String path) throws Exception {
  boolean isACFSMountPoint = false;
  if ((hostName == null || hostName.trim().isEmpty()) || (path == null || path.trim().isEmpty())) {
    return false;
  }
  
  String asmInstance = getASMOnHost(hostName);
  String sqlQuery = "select value mount_point from gc_metric_latest where entity_name = ? and "
          + "metric_group_name = 'ACFS_State' and metric_column_name = 'ofs_mountpoint'";
  Connection conn = null;
  PreparedStatement stmt = null;
  ResultSet rs = null;

  try {
    conn = EMExecutionContext.getExecutionContext().getConnection();
    stmt = conn.prepareStatement(sqlQuery);
    stmt.setString(1, asmInstance);    
    rs = stmt.executeQuery();

    while (rs.next()) {
      String mountPoint = rs.getString("mount_point");
      if (mountPoint != null && path.startsWith(mountPoint)) {
        isACFSMountPoint = true;
        break;
      }
    }
  } finally {
    JDBCUtil.close(stmt, rs);
  }
  
  return isACFSMountPoint;
}

/**
 * Fetch ASM target name on the given hostname 
 * @param hostName
 * @return
 * @throws TargetException 
 */
public static String getASMOnHost(String hostName) throws TargetException {
  Collection<TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType("osm_instance");
  if (tgtInstances == null || tgtInstances.size() == 0) {
    return null;
  }
  
  for (TargetInstance inst : tgtInstances) {
    if (inst.getHost().equalsIgnoreCase(hostName)) {
      return inst.getName();
    }
  }
  
  return null;
}

/**
 * Check whether the host target is an Exadata machine 
 * @param reposConn
 * @param hostName
 * @return
 * @throws Exception 
 */
public static boolean isHostTargetExadata(Connection reposConn, String hostName) throws Exception 
{
  if (reposConn == null) {
    throw new Exception("Connection to the EM Repository is null.");
  }
  
  if (hostName == null || "".equals(hostName)) {
    throw new Exception("Host target name passed to the API is either null or empty.");
  }
  
  boolean exadataMachine = false;
  PreparedStatement pStmt = null;
  PreparedStatement pStmt2 = null;
  ResultSet rSet = null;
  ResultSet rSet2 = null;
  
  String exadataPropSql = "SELECT category_prop_3 FROM mgmt_targets WHERE target_name=? AND target_type='host'";
  String exadataPropSql2 = "select PROPERTY_VALUE from mgmt$target_properties where target_name=? and property_name='HARDWARE_TYPE'";
    
  try {
     // Try with the HARDWARE_TYPE property in mgmt$target_properties
     pStmt2 = reposConn.prepareCall(exadataPropSql2);
     pStmt2.setString(1, hostName);
     rSet2 = pStmt2.executeQuery();

     while (rSet2.next()) {
         String hardwareType = rSet2.getString("PROPERTY_VALUE");
         if (HOST_PROP_INFINIBAND.equals(hardwareType)) {
           exadataMachine = true;
         }
     }
    
    // if the machine is not an exadata machine the above query, then try with this query
    if (!exadataMachine) {
      // Try with category_prop_3 in mgmt_targets
      pStmt = reposConn.prepareCall(exadataPropSql);
      pStmt.setString(1, hostName);
      rSet = pStmt.executeQuery();
      
      while (rSet.next()) {
        if (HOST_PROP_INFINIBAND.equals(rSet.getString(1))) {
          exadataMachine = true;
        }
      }
    }
  } catch (Exception e) {
    s_log.severe("Exception while determining whether the host target is an Exadata machine: " + e.getMessage(), e);
    throw e;
  } finally{
    JDBCUtil.close(pStmt2, rSet2);
    JDBCUtil.close(pStmt, rSet);
  }
  
  return exadataMachine;
}

public static String getTruncatedDbVersion(String origDbVersion) 
{
  String truncDbVersion = null;
  
  if(!isNullOrEmpty(origDbVersion)) 
  {
      // Keep at most the first four version components
      StringTokenizer tokenizer = new StringTokenizer(origDbVersion.trim(), ".");
      String tmp = "";
      int count = 0;
      while(tokenizer.hasMoreTokens() && count++ < 4)
      {
        tmp = tmp + tokenizer.nextToken() + ".";
      }
      truncDbVersion = tmp.substring(0, tmp.length() - 1);
  }
  
  
  return truncDbVersion;
}


/**
 * get user name and password of the RMAN vpc user for backup/restore operations
 * @param repConn
 * @param targetName
 * @param targetType
 * @return
 * @throws EMCredentialException
 */
public static String[] getVPCUsernamePassword(Connection repConn, String targetName, String targetType) throws EMCredentialException 
{    
  final String sql = "SELECT rc.rcvcat_username, rc.rcvcat_password FROM mgmt_rcvcat_config rc " +
                                  "WHERE rc.rcvcat_guid=" +
                                  "(SELECT rep.rcvcat_guid " +
                                  "FROM mgmt_rcvcat_repos rep , mgmt_targets c " +
                                  "WHERE rep.target_guid=c.target_guid " +
                                  " AND c.target_name =? " +
                                  " AND c.target_type =? " +
                                  " ) " +
                                  "AND rc.vpcbase_guid IS NOT NULL";
  String userName = null; 
  String password = null;
  PreparedStatement stmt = null;
  ResultSet result = null;
  
  try {
    stmt = repConn.prepareStatement(sql);
    stmt.setString(1, targetName);
    stmt.setString(2, targetType);
    result = stmt.executeQuery();
    if (result.next())
    {
      userName = result.getString(1);
      password = result.getString(2); // The password obtained is a credential guid to retrieve the real password later
    }
  } catch (SQLException ex) {
     s_log.error("ConfigUtil.getVPCUsernamePassword(): ", ex);
  } 
  finally {
    JDBCUtil.close(stmt, result);
  }
  
  if (password != null)
  {
    password = ConfigUtil.getDBPassword(password, targetName, targetType);
  }
  return new String[]{userName,password};
}

public static String getDBPassword(String credentialGuid,String targetName,String targetType) throws EMCredentialException
{
  EMSecurityContext.getSecurityContext();
  EMCredentialService cs = EMSecurityContext.getCredentialService();
  EMCredentialReference credRef = cs.getCredentialReference(credentialGuid);
  if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
  {
    EMCredentialReferenceForCredSet dbCredSet = (EMCredentialReferenceForCredSet)credRef;
    dbCredSet.setTargetName(targetName, targetType);
  }
  return ConfigUtil.getDBPassword(credRef);
}

/**
 * check if Migration job has completed successfully
 * @param repConn
 * @param executionGUID
 * @return
 */
public static boolean isDPSuccessful(Connection repConn, String executionGUID){
  int execStatus = getExecutionStatus(repConn, executionGUID);
  if(execStatus != COMPLETED && execStatus != COMPLETED_WITH_ERROR) {
    return false;
  }
  return true;
}

/**
 * check if Migration job has completed: failed/success/aborted etc
 * @param repConn
 * @param execGUID
 * @return
 */
public static boolean isDPCompleted(Connection repConn, String execGUID)
{
  int execStatus = getExecutionStatus(repConn, execGUID);
  if(execStatus != FAILED && 
      execStatus != COMPLETED &&
      execStatus != ABORTED &&
      execStatus != COMPLETED_WITH_ERROR &&
      execStatus != DELETED &&
      execStatus != NOT_FOUND) 
  {
      return false;
  }
  return true;
}

public static boolean isDPCompleted(String executionGUID) throws Exception
{
  Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
  return(isDPCompleted(repConn, executionGUID));
}


/**
 * check if the procedure execution has failed
 * @param execId
 * @return
 */
public static boolean isDPCompletedAndFailed(String execId) throws Exception
{
  Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
  int execStatus = getExecutionStatus(repConn, execId);
  if(execStatus == FAILED) 
  {
      return true;
  }
  return false;
}


/**
 * gets a given credset from a given target
 * @param targetName
 * @param targetType
 * @param prefCredSetName
 * @return
 * @throws EMCredentialException
 */
public static EMCredentialReferenceForCredSet getCredentialCredSet(String targetName, String targetType, String prefCredSetName) throws EMCredentialException
{ 
  EMCredentialReferenceForCredSet credRefForCredSet = null;

  try{                  
      credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
      credRefForCredSet.setTargetName(targetName); 
      
      return credRefForCredSet;
  } catch (EMCredentialException emCredentialException ) {
       throw emCredentialException;
  }
}

public static String getDatabaseOpenMode(Connection targetConn) throws SQLException
{
  PreparedStatement pStmt = null;
  ResultSet rs = null;
  String openMode = null;
  
  final String openModeQuery = "select open_mode from v$database";
  
  try
  {
    if(targetConn != null)
    {
      pStmt = targetConn.prepareStatement(openModeQuery);
      rs = pStmt.executeQuery();
      if(rs.next())
      {
        openMode = rs.getString(1);
      }
    }
  }
  finally
  {
    JDBCUtil.close(pStmt, rs);
  }
  
  return openMode;
}

/**
 * Fetch execution status of a DP
 * @param repConn
 * @param execGUID
 * @return int
 */
public static int getExecutionStatus(Connection repConn, String execGUID)
{
  final String sql = "select execution_status from GC$PAF_EXECUTIONS where execution_guid=hextoraw(?)";

  PreparedStatement stmt = null;
  ResultSet result = null;

  try
  {
    stmt = repConn.prepareStatement(sql);
    stmt.setString(1, execGUID);
    result = stmt.executeQuery();

    if (result.next())
    {
      return result.getInt(1);
    }

  } catch (SQLException ex)
  {
    s_log.error("ConfigUtil.getExecutionStatus(): ", ex);
  } finally
  {
    JDBCUtil.close(stmt, result);
  }

  return NOT_FOUND;
}


  public static String getDirectoryPath(String dirName, Connection conn)
  {
    String sql = "select directory_path from all_directories where directory_name = ?";

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, dirName);
      result = stmt.executeQuery();

      if (result.next())
      {
        return result.getString(1);
      }

    } catch (SQLException ex)
    {
      s_log.error("Unable to get directory path for directory name: " + dirName, ex);
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return null;
  }
  
  public static List<String> getUserSchemas(Connection conn, boolean dbVerGrtr12c)
    {
    List<String> schemas = new ArrayList<String>();

    String sql = "select username from dba_users where oracle_maintained = 'N'";
    
    // For 11g and older, we use hardcoded list of oracle maintained schemas.
    if(!dbVerGrtr12c)
      sql = "select username from dba_users where username not in\n"+
       "('ANONYMOUS','CTXSYS','DBSNMP','EXFSYS','LBACSYS','MDSYS','MGMT_VIEW','OLAPSYS','ORDDATA',\n"+
       "'OWBSYS','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYS','SYSMAN','SYSTEM','WK_TEST','WKSYS',\n"+
       "'WKPROXY','WMSYS','XDB','APEX_PUBLIC_USER','DIP','FLOWS_040100','FLOWS_FILES','MDDATA','ORACLE_OCM',\n"+
       "'SPATIAL_CSW_ADMIN_USR','SPATIAL_WFS_ADMIN_USR','XS$NULL')";       
     
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      result = stmt.executeQuery();

      while (result != null && result.next())
      {
        schemas.add(result.getString(1));
      }

    } catch (SQLException ex)
    {
      s_log.error("Unable to get user schemas", ex);
      return schemas;
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return schemas;
  }
  
  public static String getProcedureLink(String execGUID)
  {
    StringBuffer url = new StringBuffer(procedureTrackingURL).append(execGUID);
    return url.toString();
  }


 /**
   * Returns TRUE if the given String is NULL or empty. FALSE is returned otherwise.
   * @param testStr
   * @return
   */
  public static boolean isEmptyOrNull(String testStr)
  {
    if(testStr == null)
    {
      return Boolean.TRUE;
    }

    if("".equals(testStr.trim()))
    {
      return Boolean.TRUE;
    }

    return Boolean.FALSE;
  }

  
  public static Map<String, Boolean> isSharedLocationAcrossInstances(String dbTargetName, 
          String dbTargetType, 
          String directoryPath, 
          EMCredentialReference hostCredRef) throws Exception
  {
      if (isEmptyOrNull(dbTargetName) ||
              isEmptyOrNull(dbTargetType))
      {
          throw new IllegalArgumentException("Invalid Target name - Target type: " + dbTargetName + " - " + dbTargetType);
      }
      
      if (isEmptyOrNull(directoryPath))
      {
          throw new IllegalArgumentException("Invalid directory location: " + directoryPath);
      }
      
      if (hostCredRef == null)
      {
          throw new IllegalArgumentException("Invalid credential reference: " + hostCredRef);
      }
      
      if ("oracle_database".equalsIgnoreCase(dbTargetType))
      {
          throw new IllegalArgumentException("Given target is not a RAC database: " + dbTargetName + '[' + dbTargetType + "].");
      }
      String targetName = dbTargetName;
      String targetType = dbTargetType;
      
      if ("oracle_pdb".equalsIgnoreCase(dbTargetType))
      {
          //Retrieve the container database details
          try
          {
              ConsolidatedDB cdb = oracle.sysman.emo.db.pdb.util.TargetUtils.getParentConsolidatedDB(targetName);
              targetName = cdb.getTargetName();
              targetType = cdb.getTargetType();
          }
          catch (PDBException e)
          {
              throw new IllegalArgumentException("Error getting the parent cdb for " + 
                      targetName + ", " + targetType + ": " + e.getLocalizedMessage());
          }
          
          if ("oracle_database".equalsIgnoreCase(targetType))
          {
              throw new IllegalArgumentException("Given pluggable database has a non-rac parent container database: " + 
                      targetName + '[' + targetType + "].");
          }
      }
      
      TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
      String masterHost = targetInstance.getHost();
      String pathSep  = "/";
      if (!isTargetOSUnix(EMExecutionContext.getExecutionContext().getConnection(), masterHost, "host")) pathSep  = "\\";
      
      if (!(directoryPath.trim().endsWith("\\") || directoryPath.trim().endsWith("/")))
      {
          directoryPath = directoryPath + pathSep;
      }
      
      //Create an empty file on the source host location
      String emptyFile = "Check_Sharedness_" + System.nanoTime() + ".log";
      String remotePath = directoryPath + emptyFile;
      putRemoteFile(EMExecutionContext.getExecutionContext().getConnection(), masterHost, 
              "<empty>", remotePath, hostCredRef);

      Vector instanceList = RacTargetUtil.getHost4Comps(EMExecutionContext.getExecutionContext().getConnection(), targetName, 
              targetType);
      
      if (instanceList == null)
      {
          throw new Exception("No instances found for target: " + targetName);
      }

      Map<String, Boolean> result = new HashMap<String, Boolean>();
      for(int i=0;i<instanceList.size();i++)
      {
          String hostInstance = (String)instanceList.elementAt(i);
          if (hostInstance.equalsIgnoreCase(masterHost))
          {
              result.put(hostInstance, true);
              continue;
          }
          try
          {
              // check the file is readable and writable from the other host
              ConfigUtil.validateRemotePath(hostInstance,
                "host", hostCredRef, remotePath, true, true, true, false);
              result.put(hostInstance, true);
          }
          catch(RemotePathValidationException rpve)
          {
              result.put(hostInstance, false);
              s_log.warn("Error validating sharedness at [" + targetName + "," + targetType + "," +
                    directoryPath + "] - Host Instance: " + hostInstance, rpve);
          }
          catch(ValidationException ve)
          {
              result.put(hostInstance, false);
              s_log.warn("Error validating sharedness at [" + targetName + "," + targetType + "," +
                    directoryPath + "] - Host Instance: " + hostInstance, ve);
          }
      }
      
      List<String> fileLocations = new ArrayList<String>();
      fileLocations.add(remotePath);
      //Remove the empty file from the source host
      try
      {
          ConfigUtil.removeFile(masterHost, fileLocations, hostCredRef);
      } catch(Exception e){
          //Can continue to run the code..
          s_log.warn("Error removing file: " + remotePath + " from target: " + masterHost);
      }
      
      return result;
  }
  
  public static Set<String> getActiveInstances(Connection targetConn) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    Set<String> activeInstances = null; 
    
    final String activeInstancesQuery = "SELECT SUBSTR(inst_name, INSTR(inst_name, ':')+1) AS INSTANCE_ACTIVE from v$active_instances";
    
    try
    {
      if(targetConn != null)
      {
        pStmt = targetConn.prepareStatement(activeInstancesQuery);
        rs = pStmt.executeQuery();

        activeInstances = new HashSet<String>();
        
        while(rs != null && rs.next())
        {
          activeInstances.add(rs.getString(1).trim());
        }
      }
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    
    return activeInstances;
  }
}

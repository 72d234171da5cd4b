/*
 * Static helpers for RMAN provisioning: they resolve credential references, split file paths, and
 * query repository views and a remote database. The credential method builds either a
 * credential-set reference or a named-credential reference and saves it through the credential
 * service before returning it. The repository lookups either take a caller's connection or get one
 * from EMSecurityContext, run one query or function each, and close their statement and result set
 * in finally. The remote lookup opens its own database connection and closes it in finally.
 */
package oracle.sysman.db.provisioning.model.rman.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleTypes;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class RMANModelUtil {
	
  
  /**
   * The first placeholder receives the REF CURSOR returned by the function, and the second is
   * bound to the target name.
   */
  private final static String GET_RAC_NODE_LIST = "{ ? = call dbprov_profile.fetch_rac_node_list(?)}";

  private static final Logger s_logger
                = Logger.getLogger(RMANModelUtil.class);

  /**
   * 
   * @param credName The named credential provided by the end user, either as
   *                 <<credName>> (owned by the current EM user) or as
   *                 <<credName>>:<<credOwner>>
   * @param targetName target corresponding to which credential is to be resolved
   * @param targetType type of target corresponding to which credential is to be resolved
   * @param credSetName Name of the Credential Set corresponding to which credential is to be resolved.
   *                    For example HostCredsNormal
   * @return the credential reference
   */
  public static EMCredentialReference getCredentialReference(
    String credName,
    String targetName,
    String targetType,
    String credSetName) throws
    EMCredentialException, SQLException
  {
    // Stays null when neither a credential name nor a credential set name is given, or when a set
    // name is given without a target type; nothing is saved in those cases.
    EMCredentialReference emCredRef = null;

    String prefCredSetName = null;
    // A set name is used only when no credential name is given, so a supplied credName always
    // takes precedence over credSetName.
    if (DbProvCommonUtil.isNullOrEmpty(credName)) 
      prefCredSetName = credSetName; //user has not given Cred Name
    
    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
        return emCredRef;
      

      EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
        targetType, prefCredSetName, null, 
        EMCredentialObjectFactory.createDefaultActivity());

      if(!DbProvCommonUtil.isNullOrEmpty(targetName))
        credRefForCredSet.setTargetName(targetName);                  
      
      emCredRef = credRefForCredSet;
    }
    else if (!DbProvCommonUtil.isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;

      // For "backupCred:ADMIN" the name is "backupCred" and the owner "ADMIN"; only the first two
      // pieces of the split are used.
      if(credName.indexOf(":") != -1)
      {
        List<String> credList = DbProvCommonUtil.explodeString(credName, ":");

        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        sCredName = credName;
        // Without an owner part, the credential is looked up as owned by the EM user of the
        // current execution context.
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }

      emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
        sCredOwner, sCredName, null, 
        EMCredentialObjectFactory.
          createDefaultActivity());                    
    }
    
    // Both kinds of reference are saved on the EMSecurityContext connection before being handed
    // back.
    if(null != emCredRef)
      EMSecurityContext.getCredentialService().saveCredentialReference(EMSecurityContext.getConnection(),
                                                               emCredRef);

    return emCredRef;
  }
  
  /**
   * Returns the filepath portion from the file name.
   * E.g. /folder1/folder2/file1 will return /folder1/folder2
   * @param fileName
   * @return the filepath portion
   */
  public static String getFilePath(String fileName) {
    // For "/u01/app/file1" the result is "/u01/app", and a file directly under root such as
    // "/file1" yields the empty string.
    if (fileName.startsWith("/")) {
      return fileName.substring(0, fileName.lastIndexOf("/"));
    } else if (fileName.matches("^[a-zA-Z]:\\\\.*$")) {
      return fileName.substring(0, fileName.lastIndexOf("\\"));
    }
    return null;
  }

  
  /**
   * Returns the filepath portion from the file name.
   * @param fileName
   * @return the filepath portion
   */
  public static String getAsmDiskGroupPath(String fileName) {
    // The name must contain a slash, otherwise lastIndexOf gives -1 and substring throws;
    // "+DATA/db/file1" yields "+DATA/db".
    return fileName.substring(0, fileName.lastIndexOf("/"));
  }
    
  /**
   * Returns the filename portion from the full path given
   * @param fileName
   * @return the filename portion
   */
  public static String getFileNameFromPath(String fileName) {
    if (fileName.startsWith("/")) {
      // Everything after the last slash is returned, so "/u01/data/users01.dbf" gives
      // "users01.dbf".
      return fileName.substring(fileName.lastIndexOf("/")+1, fileName.length());      
    } else if (fileName.matches("^[a-zA-Z]:\\\\.*$")) {
      return fileName.substring(fileName.lastIndexOf("\\")+1, fileName.length());
    } else {
      // Names that are neither absolute Unix nor drive-letter paths are returned unchanged.
      return fileName;
    }
  }
  
  /**
   * Selects the target on the given host whose GUID is a destination of a cluster_contains
   * association from the named rac_database target.
   */
  private static String GET_TARGET_NAME_FOR_HOST_IN_RAC = "select target_name from mgmt$target where host_name=? " +
              "and  target_guid in (select b.dest_me_guid from mgmt$target a,gc$assoc_instances b " +
                                      "where b.ASSOC_TYPE = 'cluster_contains' and b.source_me_guid=a.target_guid " +
                                          "and a.target_name=? and a.target_type='rac_database')";
  
  public static String getTargetNameForHostInRAC(String hostName, String racDBName)
  {
    
    s_logger.fine("Host Name:" + hostName);
    s_logger.fine("RAC Target Name:" + racDBName);

    Connection conn = null;
    String targetName = null;
    PreparedStatement prepStmt = null;
    ResultSet rs = null;

    try
    {
      conn = EMSecurityContext.getConnection();
      prepStmt = conn.prepareStatement(GET_TARGET_NAME_FOR_HOST_IN_RAC);
      prepStmt.clearParameters();
      prepStmt.setString(1, hostName);
      prepStmt.setString(2, racDBName);
      rs = prepStmt.executeQuery();
      
      // If several rows match, the last one read wins.
      while (rs.next())
      {
        targetName = rs.getString("target_name");
      }
    }
    catch (SQLException e)
    {

      s_logger.severe("Unable to get FRA location, due to SQL Exception",e);
      // On a query error the value read so far is returned, which is null if no row was read.
      return targetName;

    }
    finally
    {
      // Only the statement and result set are closed; the connection from EMSecurityContext is
      // left open.
      JDBCUtil.close(prepStmt, rs);
    }

    return targetName;
    
  }

//----------------------------------------------------------------------------------------------
// This method returns the ASMHome for the given Host.
//  Input parameter(s): Host Name. 
//  Output parameter: ASM Home on the host.
//----------------------------------------------------------------------------------------------
   private static final String GET_ASM_HOME_ON_TARGET =
  "select property_value from mgmt$target_properties a,mgmt$target b where a.target_guid = b.target_guid \n" +
  "and b.host_name=? \n" +
  "and b.target_type='osm_instance'\n" +
  "and a.property_name='OracleHome'";

  /**
   * The argument is bound to host_name, and the OracleHome property of an osm_instance target on
   * that host is returned. The caller owns and closes the connection. Only the first row is used,
   * and null means no match. SQL errors are logged and rethrown.
   */
  public static String getASMHomeOnTarget(Connection conn, String targetName) 
                                                                throws SQLException
  {
                      
    String asmHome = null;
      
    s_logger.info("RMANModelUtil.getASMHomeOnTarget : Method Entry");
     
    PreparedStatement pSmt = null;
    ResultSet rs = null;

    String sql = GET_ASM_HOME_ON_TARGET;
               
    s_logger.info("RMANModelUtil.getASMHomeOnTarget : Query = \n" + sql + "\n");
    s_logger.info("RMANModelUtil.getASMHomeOnTarget : targetName = " +
                                      targetName + "\n");

    try
    {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);

      rs = pSmt.executeQuery();

      if (rs.next())
      {
        asmHome = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_logger.severe("RMANModelUtil.getASMHomeOnTarget: SQL Exception while ASM Home on target" + targetName, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
      pSmt = null;
    }
            
    s_logger.info("RMANModelUtil.getASMHomeOnTarget : Method Exit");
    return asmHome;
  }
   
  private static final String GET_ASM_INSTANCE_NAME_ON_TARGET =
  "select property_value from mgmt$target_properties a,mgmt$target b where a.target_guid = b.target_guid \n" +
  "and b.host_name=? \n" +
  "and b.target_type='osm_instance'\n" +
  "and a.property_name='InstanceName'";

  /**
   * Same lookup as getASMHomeOnTarget, but for the InstanceName property: the argument is bound to
   * host_name, only the first row is read, null means no match, and SQL errors are logged and
   * rethrown to the caller.
   */
  public static String getASMInstanceNameOnTarget(Connection conn, String targetName) 
                                                                throws SQLException
  {
      
    String asmSID = null;
      
    s_logger.info("RMANModelUtil.getASMInstanceNameOnTarget : Method Entry");
     
    PreparedStatement pSmt = null;
    ResultSet rs = null;

    String sql = GET_ASM_INSTANCE_NAME_ON_TARGET;
               
    s_logger.info("RMANModelUtil.getASMInstanceNameOnTarget : Query = \n" + sql + "\n");
    s_logger.info("RMANModelUtil.getASMInstanceNameOnTarget : targetName = " +
                                      targetName + "\n");

    try
    {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);

      rs = pSmt.executeQuery();

      if (rs.next())
      {
        asmSID = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_logger.severe("RMANModelUtil.getASMInstanceNameOnTarget: SQL Exception while fetching ASM Instance name on target" + targetName, e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
      pSmt = null;
    }
            
    s_logger.info("RMANModelUtil.getASMInstanceNameOnTarget : Method Exit");
    return asmSID;
  }

  public static String expandFileLocation(String origLocation, String candiateString, String targetString)
  {
     String expandedLocation = null;
     // Group 1 is the text between the opening brace and the last closing brace, because the first
     // .* is greedy; group 2 is everything after that brace.
     Pattern pattern = Pattern.compile("^\\{(.*)\\}(.*)$");
      
     Matcher matcher = pattern.matcher(origLocation);
     
     if (matcher.matches()) {
       s_logger.fine("Pattern matched");
       // The token comparison ignores case. For "{base}/fra" with candidate "BASE" and target
       // "/u01/app", the result is "/u01/app/fra"; a location without a leading brace token, or
       // with a different token, yields null.
       if (matcher.group(1).equalsIgnoreCase(candiateString))
       {
         String restOfDirs = matcher.group(2);
         expandedLocation = targetString + restOfDirs;
         s_logger.fine("Final =" + expandedLocation);
       }
     } 
    
    return expandedLocation;
    
  }

  /**
   * This method returns cluster node list for the specified target.
   * @param targetName
   * @return the node target names, or null if no result was obtained
   * @throws SQLException 
   */
  public static List<String> getRACNodeList(String targetName) throws SQLException
  {
    Connection conn = EMSecurityContext.getConnection();
    CallableStatement cstmt = null;
    List<String> nodeList = null;
    ResultSet rs = null;
    try{
        // With a null or closed connection no call is made and null is returned.
        if (conn != null && !conn.isClosed())
        {
          cstmt = conn.prepareCall(GET_RAC_NODE_LIST);

          cstmt.registerOutParameter(1, OracleTypes.CURSOR);
          cstmt.setString(2, targetName);

          cstmt.execute();
          // The function's return value is a REF CURSOR, read back as a ResultSet.
          rs = (ResultSet) cstmt.getObject(1);

          if (rs != null)
          {
            // A non-null cursor always yields a list, so an empty list means the function returned
            // no rows, unlike null.
            nodeList = new ArrayList<String>();
            while (rs.next())
            {
              String tgtName = rs.getString("target_name");
              // Null or empty target names are skipped rather than added.
              if (tgtName != null && !tgtName.isEmpty())
                nodeList.add(tgtName);
            }
          }
        }
      } finally {
        // SQL errors are not caught and reach the caller after the statement and cursor are
        // closed.
        JDBCUtil.close(cstmt, rs);
        
      }
    return nodeList;
  }
  
  /**
   * Returns a map with keys "open_mode" and "database_role" read from V$DATABASE on the remote
   * database, using the given credential reference to connect. The map is empty if no row comes
   * back or a SQL error occurs. Credential and target errors are rethrown as ProcedureException
   * carrying only the original message.
   */
  public static Map<String,String>  getOpenModeFromRemote(
		  String targetName, 
		  String targetType, 
		  EMCredentialReference emDbCredRef) throws ProcedureException
  {
  
		  RemoteDatabaseConnection remoteConn = 
	        DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName,
                                                                  targetType,emDbCredRef);

	    Map<String,String> dbDetails = new HashMap<String,String>();

	    Connection conn = null;
	    PreparedStatement prepStmt = null;
	    ResultSet rs = null;

	    try
	    {
	      // The connection is created here, inside the try, so credential and target failures from
	      // connecting reach the catch blocks below.
	      conn = remoteConn.createConnection();
	      prepStmt = conn.prepareStatement(
	        "SELECT  open_mode, database_role FROM V$DATABASE");
	      
	      prepStmt.clearParameters();
	      rs = prepStmt.executeQuery();

	      String fname = null;
	      if (rs.next())
	      {
	        String openMode = rs.getString("open_mode");
	        dbDetails.put("open_mode",openMode);
	        
	        String dataGuardStatus = rs.getString("database_role");
	        dbDetails.put("database_role", dataGuardStatus);

	      }
	    }catch(EMCredentialException e){
	    	throw new ProcedureException(e.getMessage());
	    	
	    }catch(TargetException te){
	    	throw new ProcedureException(te.getMessage());
	    }
	    catch (SQLException e)
	    {

	      s_logger.severe("Unable to get open mode, due to SQL Exception",e);
	      // SQL failures are logged and not rethrown; callers see an empty map rather than an
	      // exception.
	      return dbDetails;
	    }
	    finally
	    {
	      // The remote connection made by createConnection is closed here, after the statement
	      // and result set.
	      JDBCUtil.close(prepStmt, rs);
	      if (conn != null)
	      {
	        try
	        {
	          // A failure while closing is only logged, so it never replaces the result or an
	          // exception already being thrown.
	          conn.close();
	        }
	        catch (SQLException e)
	        {
	          s_logger.severe("Unable to close remote database connection", e);
	        }
	      }
	    }

	    return dbDetails;
  }


}

/*
 * Job compute step that, after a listener is switched to a new Oracle Home inside a GI maintenance
 * window, rewrites the listener target's OracleHome and ListenerOraDir properties in the
 * repository, can record a lifecycle history entry, and marks the listener's maintenance-window
 * entry COMPLETED or FAILED. execute reads seven positional arguments and calls updateListener,
 * which wraps addListenerTarget. addListenerTarget reads the current ora directory through
 * getListenerOraDir, resolves read-only home base paths, moves the directory onto the new base and
 * saves both properties. When the purpose is MIGRATE_LISTENER, updateLCMHistory looks up home
 * target GUIDs and upserts one record. A ProcedureException from these steps leaves execute before
 * the status is written.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.listener;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This compute step will update the target information for a listener
 * that has been switched over to a new Oracle Home in a GI maintenance window.
 * For the target, following properties are updated in Cloud Control repositories
 * 1. Oracle Home path
 * 2. Listener ora directory
 */
public class GISMigrateListenerTarget extends DbProvCommonComputeStep
{
  /**
   * Read from the MAINTENANCE_WINDOW_ID job variable on every call to updateMaintTargetStatus, not
   * kept between calls.
   */
  private String maintWindowId;
  /**
   * Re-created from getConn() in both updateMaintTargetStatus and updateLCMHistory, so no manager
   * instance is carried from one call to the other.
   */
  private GIMaintenanceWindowManager winManager;
  private static final Logger m_logger = Logger.getLogger(GISMigrateListenerTarget.class);
  public static final String SPLIT_LIST_ELEM = ",";

  public static final String MGMT_TARGET_PROP_ORACLE_HOME = "OracleHome";
  public static final String MGMT_TARGET_PROP_VERSION = "Version";
  public static final String MGMT_TARGET_PROP_LSNR_HOST = "Machine";
  public static final String MGMT_TARGET_PROP_LSNR_PORT = "Port";
  public static final String MGMT_TARGET_PROP_LSNR_NAME = "LsnrName"; 
  /**
   * Used both as the property name in the repository query and as the key of the saved property,
   * so the read and the write address the same property.
   */
  public static final String MGMT_TARGET_PROP_LSNR_TNS_ADMN = "ListenerOraDir"; 
  public static final String MGMT_TARGET_PROP_LSNR_VERSION = "lsnr_version";
  public static final String MGMT_TARGET_PROPERTY_TYPE = "INSTANCE";
  private String oldTargetGuid = null;
  @Override
  public Object execute() throws ProcedureException
  {
    // Expected order: 0 target name, 1 listener name, 2 port, 3 destination home, 4 source home, 5
    // host name, 6 success flag. Any other count goes to the else branch and fails the step.
    Object args[] = getArguments();
    if((null != args) && (args.length==7))
    {
      String _targetNames = (String) args[0];
      String _lsnrNames = (String) args[1];
      String _lsnrPorts = (String) args[2];
      String lsnrDesOh = (String) args[3];
      String lsnrSrcOh = (String) args[4];
      String hostName = (String) args[5];
      // The cast unboxes a Boolean, so a null or non-Boolean seventh argument throws at runtime
      // instead of reaching the checks below.
      boolean success=(boolean) args[6];
      // Check if there's any problem with the input parameter
      if(DbProvCommonUtil.isNullOrEmpty(_targetNames) ||
         DbProvCommonUtil.isNullOrEmpty(_lsnrNames)   ||
         DbProvCommonUtil.isNullOrEmpty(_lsnrPorts)   ||
         DbProvCommonUtil.isNullOrEmpty(lsnrDesOh))
      {  
        String errMsgArg = "Parametsers are wrong, there are empty or NULL value - "
          + "targetNames:{0}, lsnrNames:{1}, lsnrPorts:{2}, lsnrDesOh:{3}.";
        errMsgArg = MessageFormat.format(errMsgArg, 
                                         _targetNames, _lsnrNames, _lsnrPorts, lsnrDesOh);
        // The message is only written to the job log, and execution continues with the same
        // values.
        writeDebugMsgToJobLog(errMsgArg);
      }       
      String purpose = this.getVariableValueAsString("MAINTENANCE_PURPOSE");
      // A false flag from the caller skips the property and history updates, so only a FAILED
      // status is written.
      if(success)
      {
        try
        {
          
          // The first argument is passed whole as a single listener target name.
          TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(_targetNames, "oracle_listener", getConn());
           updateListener(tgtInstance, _targetNames, _lsnrNames, _lsnrPorts, lsnrSrcOh, lsnrDesOh);
           
           // equalsIgnoreCase returns false for a null purpose, so with no MAINTENANCE_PURPOSE
           // variable no history row is written.
           if("MIGRATE_LISTENER".equalsIgnoreCase(purpose))
             updateLCMHistory(DbProvCommonUtil.getTargetGuid(_targetNames, "oracle_listener"), lsnrSrcOh, lsnrDesOh, hostName);
        }
        catch(TargetException e)
        {
          // A lookup failure is logged, and the status update below marks the target FAILED.
          m_logger.severe("Failed to get target instance for Listener.", e);
          writeDebugMsgToJobLog(e.getMessage());
          success = false;
        }
       
      }
      // update the maintenance target status to completed or failed
      updateMaintTargetStatus(DbProvCommonUtil.getTargetGuid(_targetNames, "oracle_listener"), success);
      try
      {
        // Pause for a little more than one minute before finishing the step.
        Thread.sleep(65000);
      } catch (InterruptedException e)
      {
        // The interrupt is logged and swallowed, so the step still completes and returns normally.
        m_logger.severe("Failed to sleep 1 minute.", e);
      }
      
      return null;
    }
    else
    { 
      String errMsg = "Parameter length is wrong. Please input these five parameters correctly:\n" 
          + " targetName := Listener target name ,"
          + " lsnrName := Listener name,"
          + " lsnrPort := Listener port,"
          + " lsnrDesOh := Destination Oracle Home";
      writeDebugMsgToJobLog(errMsg);
      // Thrown only when the argument array is null or does not hold exactly seven entries.
      throw new ProcedureException(errMsg);
    }
  }

  
  /**
   * Turns each checked exception from addListenerTarget into a ProcedureException through
   * logFailedMsg. A ProcedureException raised inside addListenerTarget passes through unchanged.
   */
  private void updateListener(TargetInstance tgtInstance, String targetName, String lsnrName,
                              String lsnrPort, String srcHome, String lsnrOh)
  throws ProcedureException
  {
    // Show error message if something failed...
    String errMsgAdd = "Failed to update Listener target ''{0}''.";
    
    try
    {      
      addListenerTarget(tgtInstance, targetName, lsnrName, lsnrPort, srcHome, lsnrOh);
    }
    catch(InvalidEntityException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch(InvalidPropertyException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch(InsufficientPrivilegesException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch(DuplicateEntityException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (TargetException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (SQLException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }
    catch (EntityException e)
    {
      logFailedMsg(targetName, errMsgAdd, e);
    }

    // Reached only when addListenerTarget returns without an exception, including when it skipped
    // the update because of a null input.
    writeDebugMsgToJobLog("Finish updating listener target '" +targetName + "'\n\n");
  }

  /**
   * Fills {0} with the target name, logs with the stack trace, writes the job log and always
   * throws, so callers never continue past it.
   */
  public void logFailedMsg(String lsnrTgt, String errMsg, Exception e) throws ProcedureException
  {
    errMsg = MessageFormat.format(errMsg, lsnrTgt);
    m_logger.severe(errMsg,e);                    
    writeDebugMsgToJobLog(errMsg);
    throw new ProcedureException(errMsg);
  }
  

  /**
   * Does nothing when the connection, instance, name, port, destination home or target name is
   * null. srcHome is checked later, inside the ROOH block.
   */
  private void addListenerTarget(TargetInstance tgtInstance, String targetName, String name, String port, String srcHome, String oracleHome)
  throws TargetException, SQLException, InvalidEntityException, InvalidPropertyException,
  InsufficientPrivilegesException, DuplicateEntityException, EntityException, ProcedureException
  {
    Connection conn = getConn();
    if((null != conn)&&(null != tgtInstance)&&(null != name) && (null != port)&& 
        (null != oracleHome) && (null != targetName))
    {     
      ManageableEntity me = new ManageableEntity("oracle_listener", targetName);
      // Slot 0 holds the new home. Slot 1 is filled only after the ora directory has been moved
      // onto the new base.
      TargetProperty[] properties = new TargetProperty[2];
      properties[0] = new TargetProperty(MGMT_TARGET_PROP_ORACLE_HOME, oracleHome);
      writeDebugMsgToJobLog("Oracle Home property for target " + targetName 
                            + "will be updated to " + oracleHome + "\n");
      String listenerOraDir = null;
      try
      {  
         // An SQLException here is rethrown. A null value skips the path rewrite
         // below and is saved as the property value.
         listenerOraDir = getListenerOraDir(conn, targetName);
         writeDebugMsgToJobLog("Current Listener Ora dir: " + listenerOraDir + "\n");
      }
      catch(SQLException e)
      {
        writeDebugMsgToJobLog("Unable to find current listener ora dir... \n");
        throw e;
      }
      

      String isNotWindowsString = getVariableValueAsString("NOT_WINDOWS");
      // Boolean.parseBoolean is true only for "true" in any case, so a missing or other
      // NOT_WINDOWS value is treated as Windows and selects a backslash.
      boolean isWindows = !Boolean.parseBoolean(isNotWindowsString);
      String separator = isWindows ? "\\" : "/";
      // Adds a trailing separator, for example /u01/oh2 becomes /u01/oh2/, so prefix tests cannot
      // match a sibling directory such as /u01/oh20.
      String toOracleHomeWithSlash = oracleHome.endsWith(separator) ? oracleHome : oracleHome+separator;
       // Yields null when srcHome is null, so the explicit null check further down reports it.
       String fromOracleHomeWithSlash = srcHome == null ? null : (srcHome.endsWith(separator) ? srcHome : srcHome+separator);
      writeDebugMsgToJobLog("Source home: " + fromOracleHomeWithSlash + "\n");
      writeDebugMsgToJobLog("Destination home: " + toOracleHomeWithSlash + "\n");
      // Both base homes default to the homes themselves and are replaced only when the repository
      // reports the home as read-only (ROOH).
      String srcOracleBaseHome = srcHome;
      String destOracleBaseHome = oracleHome;
      // Every exception in this block, including the ProcedureExceptions thrown inside it, is
      // caught below and rethrown as a new ProcedureException carrying the original message.
      try
      {
      // The listener's host is needed because ROOH configuration is looked up per home and host.
      String hostNameForListener = DbProvCommonTargetUtil.getRefTargetHostName(this.getConn(), targetName, "oracle_listener");
      if(srcHome == null || hostNameForListener == null)
      {
        
        this.writeErrMsgToJobLog("Could not find whether the source oracle home "+ srcHome + " on the host " 
                                    + hostNameForListener + " is ROOH or not.");
        throw new ProcedureException("Could not find whether the oracle home "+ oracleHome +" on the host " 
                                     + hostNameForListener +" is ROOH or not.");
      }
     
      ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), srcHome, hostNameForListener);
      if(roohConfig != null && roohConfig.isROOH())
        srcOracleBaseHome = roohConfig.getOracleBaseHome();
      
      
      if(oracleHome == null || hostNameForListener == null)
      {
        this.writeErrMsgToJobLog("Could not find whether the destination oracle home "+ oracleHome + " on the host " + hostNameForListener + " is ROOH or not.");
        throw new ProcedureException("Could not find whether the oracle home "+ oracleHome +" on the host " 
                                     + hostNameForListener +" is ROOH or not.");
     
      }
      ROOHConfig roohConfig1 = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), oracleHome, hostNameForListener);
      if(roohConfig1 != null && roohConfig1.isROOH())
        destOracleBaseHome = roohConfig1.getOracleBaseHome();

      // Separator-terminated forms of the base homes, used only for the prefix tests and the
      // prefix length below.
      String toOracleBaseHomeWithSlash = destOracleBaseHome.endsWith(separator) ? destOracleBaseHome : destOracleBaseHome+separator;
      String fromOracleBaseHomeWithSlash = srcOracleBaseHome.endsWith(separator) ? srcOracleBaseHome : srcOracleBaseHome+separator;
      writeDebugMsgToJobLog("Source Base home: " + fromOracleBaseHomeWithSlash + "\n");
      writeDebugMsgToJobLog("Destination Base home: " + toOracleBaseHomeWithSlash + "\n");

      // The directory is left as is when it already sits under the destination base, or when it
      // sits under neither base. An empty or null value is never rewritten.
      if(listenerOraDir != null && !listenerOraDir.startsWith(toOracleBaseHomeWithSlash) )
      {
        if(listenerOraDir.startsWith(fromOracleBaseHomeWithSlash))
        {
            // Swaps the source prefix for the destination base without doubling the separator.
            // Example: source base /u01/oh1 gives prefix /u01/oh1/ (9 chars), so
            // /u01/oh1/network/admin keeps network/admin and becomes /u01/oh2/network/admin.
            listenerOraDir = destOracleBaseHome.endsWith(separator)?destOracleBaseHome+listenerOraDir.substring(fromOracleBaseHomeWithSlash.length()):destOracleBaseHome+separator+listenerOraDir.substring(fromOracleBaseHomeWithSlash.length());
        }
      }
      writeDebugMsgToJobLog("Destination Listener Ora dir: " + listenerOraDir + "\n");
      }
      catch(Exception e)
      {
        this.writeErrMsgToJobLog("Error occured while checking the source/destination home is ROOH." + e.getMessage());
        throw new ProcedureException("Error occured while checking the source/destination home is ROOH.." + e.getMessage());
      }
      properties[1] = new TargetProperty(MGMT_TARGET_PROP_LSNR_TNS_ADMN, listenerOraDir);
      me.setProperties(properties);
      ManageableEntity entities[] = {me};
      // Both properties are saved for the one listener entity in a single call, using the step's
      // connection.
      EntityManager.instance().saveProperties(this.getConn(), entities);
    }
  }

  /**
   * Loads the window's targets and sets the status only on the first entry whose GUID matches
   * case-insensitively. When no entry matches, nothing is written and no error is raised.
   */
  private void updateMaintTargetStatus(String targetGuid, boolean success) throws ProcedureException
  {
    writeDebugMsgToJobLog("\nUpdate Maintainence Target Status...");
    maintWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
    winManager = new GIMaintenanceWindowManager(getConn());
    String status = "COMPLETED";
    if(!success)
      status = "FAILED";

    try
    {
      List<GIMaintenanceWindowTarget> maintTargetList =
      winManager.getMaintenanceWindowTargets(maintWindowId, 1);
      for(GIMaintenanceWindowTarget maintTarget: maintTargetList)
      {
        if(maintTarget.getmTargetGuid().equalsIgnoreCase(targetGuid))
        {
          maintTarget.setmStatus(status);
          List<GIMaintenanceWindowTarget> updateList = new ArrayList<GIMaintenanceWindowTarget>();
          updateList.add(maintTarget);
          winManager.updateMaintenanceWindowTargets(updateList);
          break;
        }
      }
    }
    catch (SQLException e)
    {
      writeErrMsgToJobLog("\nError in verification step of listener migration..");
      throw new ProcedureException("Error in verification step of listener migration", e);
    }
  }

  
  /**
   * Returns the first row's value, an empty string when no row exists, or null when the stored
   * value is null.
   */
  private String getListenerOraDir(Connection conn, String targetName) throws SQLException
  {
    String retVal = "";
    String tnsAdmin=MGMT_TARGET_PROP_LSNR_TNS_ADMN;
    String sql =
        " SELECT property_value " +" FROM mgmt$target_properties p " + " WHERE property_name='" + tnsAdmin
        +"'  AND target_name = ? AND target_type='oracle_listener'";


    PreparedStatement ps=null;
    ResultSet rs=null;
    try {
      ps = conn.prepareStatement(sql);
      ps.clearParameters();
      ps.setString(1, targetName);
      rs = ps.executeQuery();
      if(rs.next()){
        retVal=rs.getString(1);
      }
    } finally
    {
      // Only the statement and result set are closed. The connection comes from getConn() and the
      // other steps in this class use it afterwards.
      JDBCUtil.close(ps, rs);
      //here we should not close connection.
    }
    return retVal;
  }

  private String getFormattedDateCurrentDate()
  {
    // 24-hour pattern formatted in the JVM's default time zone. A new formatter is built per call.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date now = new Date();
    return dateFormat.format(now);
  }
  
  /**
   * Matches targets on the host whose INSTALL_LOCATION equals the home string exactly, so a
   * trailing separator changes the result. With several rows the last one read wins, and with none
   * it returns null.
   */
  private String getOracleHomeTargetGuid(String hostName, String oracleHome) throws ProcedureException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String targetGuid = null;
    try
    {
      String sql= "select DISTINCT MT.TARGET_GUID from MGMT$TARGET_PROPERTIES MTP, MGMT$TARGET MT where MTP.TARGET_GUID=MT.TARGET_GUID and MT.HOST_NAME=? and MTP.PROPERTY_NAME='INSTALL_LOCATION' and MTP.PROPERTY_VALUE=?";
      stmt = this.getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, hostName);
      stmt.setString(2, oracleHome);
      rset  = stmt.executeQuery();
      while( rset.next())
      {
        targetGuid =rset.getString(1);
      }
    }
    catch (SQLException e)
    {
      writeErrMsgToJobLog("\nError in retrieving target guid of oracle home  : "+ oracleHome);
      throw new ProcedureException("Error in retrieving target guid of oracle home  : "+ oracleHome, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return targetGuid;

  }

  /**
   * Builds one record linking the listener GUID to the old and new home target GUIDs with the
   * current time, then upserts it. The homes are the raw arguments, not ROOH base homes.
   */
  private void updateLCMHistory(String targetGuid, String srcOracleHome, String destOracleHOme, String hostName) throws ProcedureException
  {
    List<GITargetLCMObject> lcmRecords =  new ArrayList<GITargetLCMObject>();
    // Either GUID may be null when no home target matches, and the record is still written with
    // it.
    String oldHomeGuid = getOracleHomeTargetGuid(hostName, srcOracleHome);
    String newHomeGuid = getOracleHomeTargetGuid(hostName, destOracleHOme);
    String actionDate = getFormattedDateCurrentDate();
    String actionJobType = "DP";
    String actionJobGuid = "TO BE IMPLEMENTED";
    String actionType = "UPDATE_DB";
    this.writeDebugMsgToJobLog("Target Guid:"+ targetGuid + ", Source Home Guid:" 
                                 + oldHomeGuid+ ", Dest Home Guid:" + newHomeGuid +"\n");

    lcmRecords.add(new GITargetLCMObject(targetGuid, oldHomeGuid, newHomeGuid,actionDate,
                                       actionJobType,actionJobGuid,actionType));
    writeDebugMsgToJobLog("\n Updating Life Cycle Mamangement history for the listener in maintenenace window...");
    try
    {
      // A fresh manager replaces any one left in the field by an earlier call.
      winManager = new GIMaintenanceWindowManager(getConn());
      winManager.upsertLCMHistory(lcmRecords);
    }
    catch (SQLException e)
    {
      String errMSg = "\nError in updating Life Cycle Management history.. " ;
      writeErrMsgToJobLog(errMSg);
      // SQL failures become ProcedureExceptions, which leave execute before the maintenance status
      // is written.
      throw new ProcedureException(errMSg, e);
    } 
 
  }
}

/*
 * Static helpers that build job procedure configurations for profile creation and fill in their
 * input variables. getProfileProcedureConfiguration and getDynamicProcedureConfiguration create a
 * configuration from a named procedure. setDefaultParameters and setStringValueToDPVariable write
 * string values into its ConfigData variables, logging each write to the job writer when one is
 * given and always to the logger. getStringProperty reads per-mode values from provisioning
 * metadata, and getControlFileHandle queries the target database for a backup piece handle by tag.
 */
package oracle.sysman.db.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EMLogger;

public class ProfileUtil
{
  /**
   * SYSMAN Logger.
   */
  private static final HALogger m_logger = new EMLogger( "em.util.rec" );
  
  /**
   * Generic Method to populate Inputs of a Profile Configuration
   * @param configData
   * @param variableName
   * @param value
   * @param lock
   * @param writer
   * @throws LockedVariableException
   */
  public static void setStringValueToDPVariable(ConfigData configData, String variableName, String value,boolean lock,JobOutputWriter writer) throws LockedVariableException
  {
    // A null configData or variable name does nothing and logs nothing. A variable that is
    // missing, or has no value, is not changed, but the write is still logged.
    if (null != configData && null != variableName)
    {
      Variable dpVar = (Variable) configData.getVar(variableName);
      if (null != dpVar && (null != dpVar.getValue()))
      {
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          // unlock so that the value can be set
          dpVar.unlock();
          scalarVal.setActualValue(value);
          // The final lock state follows the lock argument, whatever the state was before the
          // call.
          if(lock)
           dpVar.lock();
          else
            dpVar.unlock();
        }
      }
      if(writer!=null)
        writer.writeDebugMsgToJobLog("Setting the Profile Inputs: "+variableName+":"+value);
      m_logger.debug("Setting the Profile Inputs: "+variableName+":"+value);
    }
  }

  /**
   * Get Dynamic Procedure Configuration based on the input Mode Name
   * @param modeName
   * @param procedureManager
   * @param configManager
   * @param con
   * @return
   * @throws Exception
   */
  public static ProcedureConfiguration getDynamicProcedureConfiguration(String modeName,ProcedureManager procedureManager,ProcedureConfigurationManager configManager,Connection con) throws Exception
  {
    ProcedureConfiguration dynamicConfiguration = null;
    // A null or empty mode returns null without any lookup. Otherwise the procedure name is read
    // from the property "<mode>_PROFILE_DATA_PROCEDURE"; for example, mode "RMAN" reads
    // "RMAN_PROFILE_DATA_PROCEDURE".
    if (modeName != null && !modeName.isEmpty())
    {
      String procProp = getStringProperty(modeName,"PROFILE_DATA_PROCEDURE");
      
      Procedure proc = procedureManager.getLatestOOBProcByName(procProp);
      
      dynamicConfiguration = configManager.createProcedureConfiguration(proc);
      
      return dynamicConfiguration;
    }
    return null;
  }
  
  /**
   * Method to fetch property-values from provisoning enabler
   * @param mode
   * @param property
   * @return
   */
  public static String getStringProperty(final String mode, final String property)
  {
    // Stays null when the metadata is not found (silently) or when a SQL or data-format error
    // occurs (logged as an error), so callers must handle a null result.
    String value = null;
    try
    {
      ProvAppMetadataHandlerManager mgr =
          ProvAppAdapterFactory.instance(EMSecurityContext.getConnection()).getMetadataManager();
      ProvAppMetadataDetails details =
          mgr.getApplicationMetadata("DBPROV", "PROFILE_BUILDER");
      ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");
      // The property key joins mode and property with an underscore: mode "X" and property "Y"
      // give "X_Y".
      String propName = mode + "_" + property;
      ProvAppMetadataProperty prop = props.getProperty(propName);
      value = prop.getPropertyValueAsString();
    }
    catch (SQLException e)
    {
      m_logger.error("Unable to fetch the data content mode. " + e.getMessage(), e);
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      value = null;
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      m_logger.error("Unable to fetch the data content mode. " + e.getMessage(), e);
    }
    return value;
  }
  
  /**
   * Get the Control File Handle for the current backup tag to pass it on as an input to profile deployment
   * @param backupTagName
   * @param targetConn
   * @param writer
   * @return
   * @throws SQLException
   */
  public static String getControlFileHandle(String backupTagName, Connection targetConn, JobOutputWriter writer)throws SQLException{
    // With no connection, the empty string is returned and no query runs.
    if( targetConn == null ) {
      return "";
    }
    // The subquery finds the latest completion time among pieces with the given tag; the outer
    // query then returns the handle of one piece that completed at that time, and rownum = 1 keeps
    // it to a single row.
    final String GET_CONTROL_FILE_HANDLE =
      "select handle from V$BACKUP_PIECE_DETAILS where completion_time = ( select max(completion_time) from V$BACKUP_PIECE_DETAILS where tag = ?) and rownum = 1";
      
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    
    String retString = "";
    
    try {
      pStmt = targetConn.prepareStatement( GET_CONTROL_FILE_HANDLE);
      pStmt.setString(1, backupTagName);
      rs = pStmt.executeQuery();
      // If no row matches, the empty string is kept as the result.
      if(rs.next()) {
        retString = rs.getString(1);        
      }
    } finally {
      // Runs even when preparing or executing the query throws; the SQLException then propagates
      // to the caller.
      JDBCUtil.close(pStmt,rs);
    }
    
    if(writer!=null)
      writer.writeDebugMsgToJobLog("Control File Handle to be saved: "+retString);
    
    m_logger.debug("Control File Handle to be saved: "+retString);
    return retString;
  }
  
  
  /**
   * Get the default Profile Data Deployment Configuration.
   * @param con
   * @param writer
   * @throws Exception
   */
  public static ProcedureConfiguration getProfileProcedureConfiguration(Connection con,JobOutputWriter writer) throws Exception
  {
    ProcedureConfiguration profileConfiguration = null;
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(con);
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    // A PAFException is logged with its cause, reported to the job log when a writer is given, and
    // rethrown as a plain Exception. Other exceptions propagate unchanged.
    try{
      Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("DB_PROFILE_BUILDER");
      profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
      return profileConfiguration;
    }catch(PAFException e)
    {
      m_logger.error("Unable to fetch the profile deployment procedure. "+e.getMessage(),e);
      if (writer!=null)
        writer.writeErrMsgToJobLog("Unable to fetch the profile deployment procedure. See the OMS Logs for more details.");
      throw new Exception("Unable to fetch the profile deployment procedure.");
    }
    
  }
  
  /**
   * Set Defaults for enabling OSS based profile creation for the RMAN Flow
   * @param profileConfData
   * @param writer
   * @throws LockedVariableException
   */
  public static void setDefaultParameters(ConfigData profileConfData,JobOutputWriter writer)
              throws LockedVariableException
  {
    /* User Initiated Input */
    setStringValueToDPVariable(profileConfData,"USER_INITIATED", "false",false,writer);
    // Indicate that DB Target is available
    setStringValueToDPVariable(profileConfData,"DB_TARGET_AVAILABLE", "true",false,writer);
    // Each default is written unlocked, so later callers can overwrite it; a variable absent from
    // profileConfData is skipped but still logged.
    setStringValueToDPVariable(profileConfData,"DATA_CONTENT_MODE", "RMAN",false,writer);
    setStringValueToDPVariable(profileConfData,"CREATE_DATA_OPTION", "true",false,writer);
    setStringValueToDPVariable(profileConfData,"DATA_CONTENT", "METADATA_AND_DATA",false,writer);
    // Working directory for OSS profiles
    setStringValueToDPVariable(profileConfData, "WORKING_DIRECTORY", "/tmp",false,writer);
    // Profile purge Policy Type
    setStringValueToDPVariable(profileConfData, "PROFILE_PURGE_POLICY_TYPE", "NONE",false,writer);
    // Profile purge Policy Value
    setStringValueToDPVariable(profileConfData, "PROFILE_PURGE_POLICY_VALUE", "0",false,writer);
    // Profile schedule flag
    setStringValueToDPVariable(profileConfData,"PROFILE_SCHEDULE","false",false,writer);
    setStringValueToDPVariable(profileConfData,"USER_INITIATED", "false",false,writer);
    setStringValueToDPVariable(profileConfData,"DB_TARGET_AVAILABLE", "true",false,writer);
    // OSS profile flag
    setStringValueToDPVariable(profileConfData,"OSS_PROFILE", "YES",false,writer);

  }
  
}

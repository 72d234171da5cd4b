package oracle.sysman.dbprov.gis.emcli.verbs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.dbprov.gis.emcli.GIVerbsUtil;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb {
  private static final Logger s_log                       = Logger.getLogger(GIMangerVerb.class);
  private Properties propertyList = null;
  private static  Map<String,StoragePluginType> m_storagePluginTypesMap;
  private Connection conn = null;
  private String emUser = null;

  private boolean validateOperationTargetType(String operation, String targetType) {
    // A null or empty operation or target type is always rejected, even for operations the default
    // case would accept.
    if (operation == null || operation.isEmpty() || targetType == null || targetType.isEmpty()) {
      return false;
    }
      // Each known operation is allowed only for the listed target types, compared without regard
      // to case. Any operation not named here falls through to the default and accepts every
      // target type.
      if (operation.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE") || operation.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
        if (targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("rac_database")) {
          return true;
        } else 
          return false;
      } else if (operation.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") || operation.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) { 
        if (targetType.equalsIgnoreCase("oracle_database") ) {
          return true;
        } else 
          return false;
      } else if (operation.equalsIgnoreCase("UPDATE_DB")) {
        if (targetType.equalsIgnoreCase("oracle_database") ) {
          return true;
        } else
          return false;
      }else if (operation.equalsIgnoreCase("UPDATE_RACDB")) {
         if (targetType.equalsIgnoreCase("rac_database") ) {
        	 return true;
         } else 
        	 return false;
      } else if (operation.equalsIgnoreCase("UPGRADE_DB")) {
        if (targetType.equalsIgnoreCase("oracle_database") ) {
          return true;
        } else
          return false;
      } else if (operation.equalsIgnoreCase("UPGRADE_RACDB")) {
        if (targetType.equalsIgnoreCase("rac_database") ) {
          return true;
        } else
          return false;
      } else if (operation.equalsIgnoreCase("DEPLOY_GI")) { 
        if (targetType.equalsIgnoreCase("cluster") || targetType.equalsIgnoreCase("has") )
          return true;   
        else
          return false;
      } else if (operation.equalsIgnoreCase("UPDATE_GI")) {
        if (targetType.equalsIgnoreCase("cluster"))
          return true;
        else
          return false;
      }  else if (operation.equalsIgnoreCase("DEPLOY_SIHA")) {
			if(targetType.equalsIgnoreCase("has"))
				return true; 
			else
				return false;
	 } else if (operation.equalsIgnoreCase("UPDATE_SIHA")) {
		if(targetType.equalsIgnoreCase("has"))
			return true; 
		else
			return false;
	 }
	 else if (operation.equalsIgnoreCase("ROLLBACK_RACDB")) {
		if(targetType.equalsIgnoreCase("rac_database"))
			return true; 
		else
			return false;
	 }
	  else if (operation.equalsIgnoreCase("ROLLBACK_DB")) {
		if(targetType.equalsIgnoreCase("oracle_database"))
			return true; 
		else
			return false;
	 }else
        return true;//Default case
  }
  private String getDefaultInstanceName(String prefix) {
    if(null == prefix ) {
      prefix = "";
    }
    // HH is the 24-hour hour, and the am/pm marker is added on top of it. With Locale.ENGLISH the
    // formatted text is always 19 characters, e.g. 03_14_2024_17_05_PM.
    String pattern = "MM_dd_yyyy_HH_mm_aaa";
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    // A null prefix becomes "", so the name then starts with "_" followed by the user name.
    String defaultInstanceName =  getNameWithoutTimestamp(prefix,EMExecutionContext.getExecutionContext().getEMUser());
    return defaultInstanceName+"_"+format.format(new Date()).toString();
  }
  
  private boolean isCRSHome(String ohTargetName) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    boolean isCRS = false;
    
    String sql     = "SELECT component_name FROM mgmt$oh_component WHERE target_name= ?";
    try{
    // The connection is stored in the shared conn field and is not closed here. Only the statement
    // and the result set are released.
    conn = EMExecutionContext.getExecutionContext().getConnection();

    stmt = conn.prepareStatement(sql); 
    stmt.clearParameters();
    stmt.setString(1, ohTargetName);
    rset = stmt.executeQuery();
    while(rset.next()) {
      String compName = rset.getString(1);
      // The home counts as CRS as soon as one component is named oracle.crs, so the scan stops at
      // the first match.
      if(compName.equalsIgnoreCase("oracle.crs")) {
        isCRS = true;
        break;
      }
    }
    
    }finally{ 
      JDBCUtil.close(stmt,rset);
    }
    return isCRS;
  }
  private String getNameWithoutTimestamp(String prefix, String emUser) {
    String defaultNameWithoutTimestamp = prefix+"_"+emUser;
    // The result is capped at 44 characters so the "_" and timestamp added by
    // getDefaultInstanceName bring the name to at most 64. Each branch below yields exactly 44,
    // e.g. a 40-char prefix and an 8-char user give 49, diff 5, and the prefix is cut to 35.
    if(defaultNameWithoutTimestamp.length() > 44) {
      int diff=defaultNameWithoutTimestamp.length()-44;
      //Shorten the prefix, the user name or both so that the name fits in 44 characters.
      if(prefix.length() > 33 && emUser.length() > 10) {
         //Keep the first 33 characters of the prefix and the first 10 characters of the user name.
        defaultNameWithoutTimestamp=prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
      }else if(prefix.length() > 33) {
        //Shorten the prefix by diff characters.
        int max_possible_length=prefix.length()-diff;
        // prefix.length() - diff equals 43 - emUser.length(), which is at least 33 here, so the
        // substring bound is never negative.
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length)+ "_" + emUser;
      }else if(emUser.length() > 10) {
        //Shorten the user name by diff characters.
        int max_possible_length=emUser.length()-diff;
        // emUser.length() - diff equals 43 - prefix.length(), which is at least 10 here because
        // the prefix is at most 33 characters.
        defaultNameWithoutTimestamp = prefix +"_" + emUser.substring(0, max_possible_length);
      }
      
      
    }
    
    // If neither part is over its limit the total is at most 33 + 1 + 10 = 44, so an unshortened
    // name never exceeds the cap.
    return defaultNameWithoutTimestamp;
  }
  private String getMandatoryInputFileParameter(String propertyName) throws Exception {
    String propertyValue = propertyList.getProperty(propertyName);
    // An empty value is treated the same as a missing property.
    if (propertyValue == null || propertyValue.isEmpty()) {
      throw new Exception("Error in creating image profile. Mandatory property: "+propertyName+" is missing from the input file.");
    }
    return propertyValue;
  }
  
  /**
   * Method to set persistent string value to Variable
   * 
   * @param configData
   * @param variableName
   * @param value
   * @param lock
   * @throws LockedVariableException
   */
  private void setStringValueToDPVariable(ConfigData configData, String variableName,String value,boolean lock)
      throws LockedVariableException
  {

    if (null != configData && null != variableName)
    {

      Variable dpVar = configData.getVar(variableName);
      if (null != dpVar && null != dpVar.getValue())
      {
        // The stored value must be a ScalarValue; any other value type fails this cast.
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null != scalarVal)
        {
          // The variable is unlocked first so that an earlier lock does not block the write. It is
          // then left locked or unlocked as the caller asks.
          dpVar.unlock();
          scalarVal.setActualValue(value);
          if(lock){
            dpVar.lock();
          }else {
            dpVar.unlock();
          }
        }
      }
    }
  }
  private ProcedureConfiguration getProfileProcedureConfiguration(String procName) throws PAFException, SQLException {
    ProcedureConfiguration profileConfiguration = null;
    //get procedure configuration
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    Procedure profileProcedure = metadataMgr.getLatestOOBProcByName(procName);
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    return profileConfiguration;
  }
  
  private void checkifValidStorageLocation(String storageType,String storageName) throws Exception {
    StorageLocation loc = null;
    
    boolean contextSet = false;
    try{
      
      conn = EMExecutionContext.getExecutionContext().getConnection();
      emUser = EMExecutionContext.getExecutionContext()
                                                .getEMUser();
      // The anonymous context reads the conn and emUser fields when it is called, not when it is
      // created, so those fields must stay set until the lookup below is finished.
      ProvisioningRequest.setContext(new ProvisionContext() 
      {
        @Override
        public void setRollbackOnly() {
          // nothing to roll back for a lookup
        }
        @Override
        public String getCallerUsername() {
          return emUser;
        }
        @Override
        public Connection getRepositoryConnection() throws ProvisionContextException {
          return conn;
        }
      });
      // The flag ensures the finally block clears only a context that this method itself
      // installed.
      contextSet = true;

      StoragePluginType pluginType = getStoragePluginType(storageType);
      StorageManager smgr = StorageManagerFactory.getInstance()
                                                 .getStorageManager();
      loc =  smgr.getStoragePlugin(pluginType).getStorageLocation(storageName);
      // A missing location is reported as an error in the same way as a StorageException, so
      // callers only ever see Exception.
      if(loc == null) {
        throw new Exception("Unable to fetch the storage location. Please check the storage name. ");
      }
      
    }catch(StorageException e){
      throw new Exception("Unable to fetch the storage location. "+e.getMessage(),e);
    } catch (ProvAppMetadataNotFoundException e) {
      throw new Exception("Invalid storage type specified. "+e.getMessage(),e);
    } finally {
      if (contextSet) {
        // The context is cleared on success and on every thrown exception, so it does not stay
        // attached to the request.
        ProvisioningRequest.clearContext();
      }
    }
  }    
  
  private StoragePluginType getStoragePluginType(String pluginKey) throws Exception
  {
    StoragePluginType type = m_storagePluginTypesMap.get(pluginKey);
    // The key lookup in the map is exact and case-sensitive.
    if (type == null) throw new ProvAppMetadataNotFoundException("You must specify a valid storage type. The possible storage types are 'OmsShared', 'AgentShared', 'NFS'.");

    return type;
  }
  
  
  private String validateAndGetCredentials(String credInputVariableName) throws Exception {
    String cred  = getMandatoryInputFileParameter(credInputVariableName);
    String[] credDetails = cred.split(":");
    
    // String.split drops trailing empty parts, so "name:" yields one element and is rejected just
    // like "a:b:c". Only name:owner passes.
    if (credDetails.length != 2)
    {
      throw new Exception("Invalid credential format. Credentials should be of the format - <Credential name>:<Credential Owner>");
    }
    return cred;
  }

  /**
   * Checks whether the string is null or holds only whitespace.
   */
  public static final boolean isNullOrEmpty(String str) {
    // A string of only whitespace counts as empty, as does null.
    if (str != null && !"".equals(str.trim())) {
      return false;
    }
    return true;
  }

  /**
   * This method explode the string into substrings
   * 
   * @param str
   * @param sDele
   *          the delimter of the string to seperate to substrings
   * @return the collection of the splited strings
   */
  public static final List<String> explodeString(String str, String sDele) {
    // A null or empty delimiter falls back to a single space, so indexOf never searches for "".
    String v_sDelim = sDele == null || sDele.equals("") ? " " : sDele;
    int v_iDelimLen = v_sDelim.length();
    List<String> v = new ArrayList<String>();
    int index = -1;

    // Each pass takes the text up to the next delimiter and continues after it. A missing
    // delimiter ends the loop on the remainder. With "," the input "a,,b" gives [a, "", b], but
    // "a," gives only [a] because the empty tail stops the loop. A null string gives an empty
    // list.
    for (String v_str = (str != null) ? str : ""; 0 < v_str.length(); v_str = (-1 == index) ? "" : v_str.substring(index + v_iDelimLen)) {
      index = v_str.indexOf(v_sDelim, 0);
      String sOne = (-1 == index) ? v_str : v_str.substring(0, index);
      // Pieces are trimmed, so " a , b" gives [a, b] and a piece of only blanks becomes "".
      sOne = sOne.trim();
      v.add(sOne);
     
    }
    return v;
  }
  
  private String getPrintString(String purpose,String targetName) {
    String prString=null;
    // Purposes are matched without regard to case. Any purpose not listed uses the generic wording
    // built from the purpose text as given. A null purpose is not handled and throws.
    if (purpose.equalsIgnoreCase("UPDATE_RACDB")) {     
        prString = "Patching operation for RAC database " + targetName +" can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("UPDATE_DB")) {
        prString = "Patching operation for database " + targetName +" can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPGRADE_RACDB")) {
        prString = "Upgrade operation for RAC database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPGRADE_DB")) {
        prString = "Upgrade  operation for database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPDATE_PDB")) {
        prString = "Patching operation for PDB " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPGRADE_PDB")) {
        prString = "Upgrade operation for PDB " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for database " + targetName + " can be monitored using";
    }else if (purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
      prString = "Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("DEPLOY_CDB")) {
      prString = "Deploy container database operation for database " + targetName + " can be monitored using";
    }  else if (purpose.equalsIgnoreCase("ATTACH_CDB")) {
      prString = "Attach container database operation for database " + targetName + " can be monitored using";
    } else if (purpose.equalsIgnoreCase("UPDATE_GI")) {
        prString = "Update operation for Grid Infrastructure " + targetName + " can be monitored using";
    }else if (purpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) {
      prString = "Deploy Grid home software operation for " + targetName + " can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("ROLLBACK_GI")) {
      prString = "Rollback operation for cluster target " + targetName + " can be monitored using";
    }  
    else if (purpose.equalsIgnoreCase("ROLLBACK_DB")) {
      prString = "Rollback operation for database " + targetName + " can be monitored using";
    }  
    else if (purpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
      prString = "Rollback operation for RAC database " + targetName + " can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("ROLLBACK_PDB")) {
      prString = "Rollback operation for PDB " + targetName + " can be monitored using";
    }
    else if (purpose.equalsIgnoreCase("MIGRATE_LISTENER")) {
      prString = "Listener migration for " + targetName + " can be monitored using";
    }  else if (purpose.equalsIgnoreCase("ROLLBACK_LISTENER")) {
      prString = "Listener rollback for " + targetName + " can be monitored using";
    }else if(purpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE")) {
      prString = "Deploy Grid home software for  " + targetName + " can be monitored using";
    }else if(purpose.equalsIgnoreCase("UPDATE_SIHA")) {
      prString = "Update operation for SIHA   " + targetName + " can be monitored using";
    }else if(purpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
      prString = "Rollback SIHA operation for " + targetName + " can be monitored using";
    }
    else {
      prString = purpose + " operation for " + targetName + " can be monitored using";
    }
    return prString;
  }
   
  
  /**
   * 
   * This method validates all targets if they meet the constraints in the case of standby 
   * databases. If the target name/s provided is/are DG databases then option -dataguard_role is 
   * mandatory.
   * 
   * @param targetName
   * @param targetType
   * @param args
   * @return true if all the targets are homogeneous in their standby/non-standby nature
   *         else false
   * @throws SQLException 
   */
  private boolean validateTargetsHomogeneity(String targetName, String targetType,List<EMCLIVerbArgumentDefinition> args) throws SQLException {

      boolean containsStandByDBs = false;
      boolean containsPrimaryDBs = false;
      boolean containsNormalDBs = false;
      
      //Validate the node list given if any
      String nodeListOptionsValue = getArgValue(args, "node_list");
      // When node_list is given, every comma-separated node must belong to the target's cluster.
      // The first node that is not a member fails validation. Entries are not trimmed before the
      // check.
      if(nodeListOptionsValue != null && !nodeListOptionsValue.trim().isEmpty()) {
        
        //Check if all nodes mentioned in node_list is in the cluster.
        String[] nodes= nodeListOptionsValue.split(",");
        for(String node : nodes) {
          if(!GIVerbsUtil.isNodeClusterMember(mConnection, targetName, node)) {
            mErrorPrintStream.println("Target "+targetName+" is not running on the node "+node+" . Please provide correct value for node_list option.");
            return false;
          }
        }
      }
      
      // invoke method to fetch database role here
      String dbrole = GIVerbsUtil.getDBRole(mConnection, targetName, targetType);
      // An empty role is treated as a non-Data Guard database. A role is a single value, so at
      // most one of the three flags below is set. Any other role sets none of them and passes.
      if (dbrole.equalsIgnoreCase("")) {
        containsNormalDBs = true;
      }
      if (dbrole.equalsIgnoreCase("PHYSICAL STANDBY")) {
        containsStandByDBs = true;
      }
      if (dbrole.equalsIgnoreCase("PRIMARY")) {
        containsPrimaryDBs = true;
      }
      if(containsStandByDBs){
      String dgRoleOptionValue = getArgValue(args, "dataguard_role");
      // A standby database requires -dataguard_role standby, compared without regard to case.
      if (dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("standby")) {
          s_log.severe(
              "Error: Provided Databases are standby and command line option -dataguard_role is mentioned as " + dgRoleOptionValue,
              new Object[0]);
          mErrorPrintStream
              .println(
                  "Error : Target/s mentioned is/are standby database/s.Please use correct value for option -dataguard_role in the emcli command.\n" + "The value should be \"standby\".");
          return false;
        } 
      }
      if(containsPrimaryDBs){
        String dgRoleOptionValue = getArgValue(args, "dataguard_role");
        // A primary database requires -dataguard_role primary.
        if (dgRoleOptionValue == null || dgRoleOptionValue.isEmpty() || !dgRoleOptionValue.equalsIgnoreCase("primary")) {
            s_log.severe(
                "Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.",
                new Object[0]);
            mErrorPrintStream
                .println(
                    "Error : Target/s mentioned is/are primary database/s.Please use correct value for option -dataguard_role in the emcli command.\n" + "The value should be \"primary\".");
            return false;
          } 
        }
      if(containsNormalDBs){
        String dgRoleOptionValue = getArgValue(args, "dataguard_role");
        // A non-Data Guard database must not be given -dataguard_role at all. Any non-empty value
        // fails.
        if (dgRoleOptionValue != null && !dgRoleOptionValue.isEmpty()) {
            s_log.severe(
                "Error: Provided Databases are non DG and command line option -dataguard_role is used.",
                new Object[0]);
            mErrorPrintStream
                .println(
                    "Error : Target/s mentioned is/are non DG database/s.Please do not use option -dataguard_role in the emcli command.\n");
            return false;
          } 
        }
      return true;
    }
  
  
  /**
   * Method to check if the passed host and the logged in user have access to the passed credential. 
   * The validation is for host creds.
   * @param hostName The host name for which the credentials need to be validated.
   * @param creds The credential name whose access need to be checked for.
   * @param isPrivCreds If this is a priviledged credential.
   * @return false if the credential check fails, else true
   */
  private boolean validateHostTargetAndCredentials(String hostName, String creds, boolean isPrivCreds) {
    // A null or empty credential string skips the check and returns true.
    if (creds != null && !creds.isEmpty()) {
      String[] credNameAndOwner = creds.split(":");
      String cred = null;
      String owner = null;
      if(credNameAndOwner.length == 2) {
        cred = credNameAndOwner[0];
        owner = credNameAndOwner[1];
      }else {
        // Without exactly one ":" only the first part is used as the name, and the logged-in EM
        // user becomes the owner. For "a:b:c" the owner is therefore not b.
        cred = credNameAndOwner[0];
        owner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      if(isPrivCreds) {
        // The host name is passed as both the host and the target for host credentials.
        if(!GIVerbsUtil.isSudoPermissionsValid(cred, owner, hostName, hostName))
          return false;
      }else {
        if(!GIVerbsUtil.isCredentialsValid(cred, owner, hostName, hostName))
          return false;
      }     
    }
    return true;
  }
  
  /**
   * Method to check if the passed target and the logged in user have access to the passed credential. 
   * The validation is for both host and DB non-privilledged credentials.
   * @param targetName The target for which the credentials need to be validated.
   * @param targetType The type of the target.
   * @param creds The credential name whose access need to be checked for.
   * @param isPrivCreds If this is a priviledged credential.
   * @return false if no connection is available or the credential check fails, else true
   */
  private boolean validateTargetAndCredentials(String targetName, String targetType, String creds, boolean isPrivCreds) {
    if (creds != null && !creds.isEmpty()) {
      String[] credNameAndOwner = creds.split(":");
      String cred = null;
      String owner = null;
      if(credNameAndOwner.length == 2) {
        cred = credNameAndOwner[0];
        owner = credNameAndOwner[1];
      }else {
        cred = credNameAndOwner[0];
        owner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      // The connection is fetched only when the shared field is still null, and it is reused by
      // later calls.
      if(conn == null) {
        try {
          conn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
          mOutPrintStream.println("Unable to get the connection.");
          s_log.severe("Unable to get the connection",e);
          return false;
        }
      }
      // Credentials are checked against the host the target runs on, while the target name is
      // passed as well.
      String hostName = GIVerbsUtil.getRefTargetHostName(conn, targetName, targetType);
      if(isPrivCreds) {
        if(!GIVerbsUtil.isSudoPermissionsValid(cred, owner, hostName, targetName))
          return false;
      }else {
        if(!GIVerbsUtil.isCredentialsValid(cred, owner, hostName, targetName))
          return false;
      }     
    }
    return true;
  }
  
}

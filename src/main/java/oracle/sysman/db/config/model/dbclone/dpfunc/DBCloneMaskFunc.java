/*
 * Prepares the job variables for masking a cloned database. For each host in the
 * "hostsForDBCreation" target list, it builds host and database credential references and
 * registers the cloned database, with both credentials, in the "clonedDb" target list. It then
 * looks up the masking definition's GUID in the repository, derives the script name, fills
 * defaults, computes the connect descriptor and reads the spool file name from the stored masking
 * script. Failures in the GUID or spool lookups are collected in errors rather than thrown at
 * once, and all of them surface together as one ProcedureException after the loop.
 */
package oracle.sysman.db.config.model.dbclone.dpfunc;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * Data processing function for setting the parameters needed for Masking. 
 *  
 * 
 *
 */
public class DBCloneMaskFunc extends DBConfigDpFunction {
  
	/**
	 * getSSGuid binds the masking definition name here; if several rows match, the last one read
	 * wins.
	 */
	private static final String GET_SSGUID_SQL = "SELECT ss_guid FROM mgmt_dm_scopespecs WHERE ss_name = ?";
	
	/**
	 * Returns the stored masking script as a CLOB; getSpoolName reads only the first row.
	 */
	private static final String GET_MASK_SCRIPT_SQL = "select full_script from mgmt_dm_scopespecs where ss_guid = ?";
	
	/**
	 * Credential set passed to getCredentialReference when resolving the host named credential.
	 */
	private static final String HOST_CRED_SET_TYPE = "HostCredsNormal";
	
	/**
	 * Credential set used when resolving an existing named credential for the cloned database.
	 */
	private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
	
  /**
   * Collects non-fatal messages from the loop; any entry left here at the end makes execute throw.
   */
  private List<String> errors = new ArrayList<String>();
  
  /**
   * first argument = arg[0] = enableMasking
   */
  @Override
  public Object execute(ExecutionContext ctx, Object[] arg)
      throws ProcedureException {
    //check the length of arguments
    if (arg == null || arg.length < 1)
        return null;
    
    try {   
        // A non-String first argument throws ClassCastException, which the outer catch turns into
        // a ProcedureException.
        String enableMaskStr = (String)arg[0];
        
        // parseBoolean is true only for "true" in any case, so null or any other value skips
        // masking entirely.
        if (!Boolean.parseBoolean(enableMaskStr))
          return null;
        
        //get Execution data
        ExecutionData data = ctx.getExecutionData();
        // Without execution data there are no variables to read or set, so the call ends quietly.
        if (data == null)
          return null;
        
        TargetList hostTargets = data.getTargetList("hostsForDBCreation");
        List<Target> targets = hostTargets.getValues();
        
        // Apart from host name and type, every value below comes from the same variables on each
        // pass, so each host registers the same cloned database name and type.
        for (Target target : targets) {
            String hostTargetName = target.getName();
            writeDebugMsgToJobLog(ctx, "Host: " + hostTargetName);
            
            String hostTargetType = target.getType();
            
            String targetHostCreds = getVariableValueAsString(data, "HOST_NORMAL_NAMED_CRED");
            writeDebugMsgToJobLog(ctx, "Host Creds: " + targetHostCreds);
            EMCredentialReference targetHostCredRef = null;
            
            // Pairs the named host credential with this particular host target.
            targetHostCredRef = getCredentialReference(
                targetHostCreds, hostTargetName, hostTargetType, HOST_CRED_SET_TYPE);
            
            String newDBTargetName = getVariableValueAsString(data, "DB_TARGET_NAME");
            writeDebugMsgToJobLog(ctx, "Cloned DB Target Name: " + newDBTargetName);
            
            /*oracle_database -- single_instance
            rac_database --rac*/
            String dbType = getVariableValueAsString(data, "DATABASE_TYPE");          
            String newDBTargetType = "oracle_database";
            // Only "dbTypeRAC" selects rac_database; any other value, null included, keeps
            // oracle_database.
            if("dbTypeRAC".equals(dbType))
              newDBTargetType = "rac_database";
            writeDebugMsgToJobLog(ctx, "Cloned DB Target Type: " + newDBTargetType);
          
            //TARGET_DB_CRED 
            EMCredentialReference targetDBCredRef = null;
            
            String targetDBCreds = getVariableValueAsString(data, "TARGET_DB_CRED"); 
            // An empty TARGET_DB_CRED means no named credential exists for the new database, so a
            // SYS credential is built from a password: COMMON_DB_SYS_PASSWORD first, then
            // DATABASE_PASSWORDS, and failure if both are empty.
            if (isNullOrEmpty(targetDBCreds)) //this is a new target
            {
              String dbPassword = getVariableValueAsString(ctx, "COMMON_DB_SYS_PASSWORD");
              if (isNullOrEmpty(dbPassword)) {
                dbPassword = getVariableValueAsString(ctx, "DATABASE_PASSWORDS");
                if (isNullOrEmpty(dbPassword)) {
                  throw new ProcedureException("DB Password is required for masking.");
                }
              }
              
              targetDBCredRef = createDBSYSCredential(ctx, newDBTargetName, newDBTargetType, dbPassword);
            }
            else
            {  //get the credential reference
              // Resolves the supplied named credential against the cloned database using the
              // SYSDBA credential set.
              targetDBCredRef = getCredentialReference(targetDBCreds, newDBTargetName, newDBTargetType, DB_CRED_SET_TYPE);
            }
            
           
            writeDebugMsgToJobLog(ctx, "Creating target list for the cloned database..");
            
            TargetList destDbTargets = ctx.getExecutionData().getTargetList("clonedDb");
            //create target list from a single target + cred
            Target destDbTarget = destDbTargets.createTarget(newDBTargetName, newDBTargetType);
            // The two credential keys attach the database and host credentials to the cloned
            // target for the job that uses this list.
            destDbTarget.addCredential("target_database_creds", targetDBCredRef);
            destDbTarget.addCredential("dbhost_creds", targetHostCredRef);
            
            String maskingDefinitionName = getVariableValueAsString(data, "MASKING_DEFINITION_NAME");
            writeDebugMsgToJobLog(ctx, "Masking Definition: " + maskingDefinitionName);
            String ssGuid = null;
            
            // A missing definition is not fatal here: the message is recorded, SS_GUID is set to
            // null and the loop goes on.
            try {
              ssGuid = getSSGuid(ctx.getContextConnection(), maskingDefinitionName);
              
              if (ssGuid == null) {
                throw new Exception("Invalid Masking Definition!");
              }
            }catch(Exception e) {
              errors.add(e.getMessage());
            }
            setVariableValue("SS_GUID", ssGuid, data);
            
            List<String> jobNames = new ArrayList<String>();
            jobNames.add(newDBTargetName);
            // The job targets are single-element lists naming just the cloned database.
            writeList(data, "JOB_TARGET_NAMES", jobNames);
          
            List<String> jobTypes = new ArrayList<String>();
            jobTypes.add(newDBTargetType);
            writeList(data, "JOB_TARGET_TYPES", jobTypes);
            
            //set the SCRIPT_NAME
            //new: DB_TEMPLATE_STAGE + "/" + masking def name + ".sql"            
            String scriptName = getVariableValueAsString(data, "SCRIPT_NAME");
            // The name is derived only when SCRIPT_NAME is blank; a blank DB_TEMPLATE_STAGE leaves
            // it unset. Example: stage "stage" and definition "MD1" give "stage/MD1.sql" on Unix
            // and "stage\MD1.sql" otherwise.
            if (scriptName==null || scriptName.trim().equals(""))
            {
              String stageLoc = getVariableValueAsString(data, "DB_TEMPLATE_STAGE");
              if (stageLoc==null || stageLoc.trim().equals(""))
                ;
              else
              {
                //file separator
                String sep = "/";
                if (!ConfigUtil.isTargetOSUnix(ctx.getContextConnection(), hostTargetName, hostTargetType))
                  sep = "\\";
                
                scriptName = stageLoc + sep + maskingDefinitionName + ".sql";
                setVariableValue("SCRIPT_NAME", scriptName, data);                
              }                
            }
      
            writeDebugMsgToJobLog(ctx, "Script Name: " + scriptName);
            
            //set other params
            populateVariable(ctx, "SEED", "-1");
            // SCRIPT_NAME becomes "-1" only if it is still empty after the derivation above; like
            // the other defaults here, any non-empty value is kept.
            populateVariable(ctx, "SCRIPT_NAME", "-1");
            populateVariable(ctx, "DIR_OBJ", "-1");
            populateVariable(ctx, "COPY_WORKLOAD", "N");
            populateVariable(ctx, "DEST_DIR", "-1");
            populateVariable(ctx, "STS_MASK", "0");
            populateVariable(ctx, "SPA_TRIAL", "N");
            populateVariable(ctx, "TASK_NAME", "-1");
            populateVariable(ctx, "STS_NAME", "-1");
            populateVariable(ctx, "SOURCE_DIR", "-1");
            
            //compute TNS
            String tnsDesc = null;
            
            // A RAC database gets a descriptor built from its ServiceName target property; a
            // single instance uses the default descriptor.
            if (newDBTargetType.equals("rac_database")) {
              //get the service name and pass that to it
              String serviceName = TargetUtil.getTargetProperty(newDBTargetName, newDBTargetType, "ServiceName");
              tnsDesc = DBConnectionUtil.getConnectDescriptor(
                      newDBTargetName, newDBTargetType, serviceName, null,
                      ctx.getContextConnection());
            }
            else {
              tnsDesc = DBConnectionUtil.getConnectDescriptor(
                  newDBTargetName, newDBTargetType, ctx.getContextConnection());
            }
            
            populateVariable(ctx, "TNS", tnsDesc);
            
            //compute spool file            
            try {
              // With a null ssGuid, getSpoolName returns null, so a bad definition adds the spool
              // messages on top of the lookup message.
              String spoolName = getSpoolName(ctx.getContextConnection(), ssGuid);
              if (spoolName == null)
                throw new Exception ("Unable to get spool name from the masking script.");
              
              setVariableValue("SPOOL_NAME", spoolName, data);              
            }catch(Exception e) {
              errors.add("Error occurred while getting masking spool name for definition: " + maskingDefinitionName);
              errors.add(e.getMessage());
            }
        }
        
        
        // Joins every collected message with a newline into one exception, which the catch below
        // converts.
        if (errors.size() > 0) {
          StringBuffer sb = new StringBuffer();
          for (String err: errors) {
            sb.append(err);
            sb.append("\n");
          }
          
          throw new Exception(sb.toString());
        }
    }catch(Exception pe) {
    	// Every exception is rewrapped here using only its message, including the
    	// ProcedureException from the password check.
    	throw new ProcedureException(pe.getLocalizedMessage());
    }
          
    return null;
  }
  
  /**
   * Keeps a variable's existing non-empty value, otherwise writes the given default, and logs the
   * result.
   */
  private final void populateVariable(ExecutionContext ctx, String varName, String varDefValue) throws Exception {
    String val = this.getVariableValueAsString(ctx.getExecutionData(), varName);
    if (isNullOrEmpty(val))
      val = varDefValue;
    
    writeDebugMsgToJobLog(ctx, varName + ": " + val);
    setVariableValue(varName, val, ctx.getExecutionData());
  }
  
  public static String getSSGuid (Connection repConn, String maskingDefName) throws SQLException {
    String ssGuid = null;
    // A null connection or a blank name returns null without querying.
    if (repConn == null || maskingDefName == null || maskingDefName.trim().equals(""))
      return ssGuid;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;  
    
    try
    {
      stmt = repConn.prepareStatement(GET_SSGUID_SQL);
      stmt.setString(1, maskingDefName);
      rs = stmt.executeQuery();
      while (rs.next()) {
        ssGuid = rs.getString(1);
      }
    }
    finally
    {
      // Closes the statement and result set even when the query throws.
      JDBCUtil.close(stmt, rs);
    }
    
    return ssGuid;
  }
  
  public static String getSpoolName (Connection repConn, String ssGuid) throws Exception {
    String spoolFileName = null;
    
    // A null connection or blank GUID returns null without a query, which the caller reports as a
    // missing spool name.
    if (repConn == null || ssGuid == null || ssGuid.trim().equals(""))
      return spoolFileName;
    
    PreparedStatement stmt = null;
    OracleResultSet rs = null;  
    
    String script = null;
    
    try
    {
      stmt = repConn.prepareStatement(GET_MASK_SCRIPT_SQL);
      stmt.setString(1, ssGuid);
      rs = (OracleResultSet)stmt.executeQuery();
      if (rs != null && rs.next()) {
        Clob data = rs.getClob(1);
        
        if (data != null) {
          long length_ = data.length();
          // Reads at most the first 32768 characters: a 1000-character CLOB yields all 1000
          // characters, while a 100000-character one yields the first 32768. getSubString counts
          // from position 1.
          int length = 32 * 1024;
          if (length > length_)
            length = (int)length_;
          
          script = data.getSubString(1, length);
        }
        
        // An empty script means the definition has not been generated with the in-place option,
        // which is an error.
        if (script == null || script.trim().equals(""))
          throw new Exception ("Script should be generated using 'In-Place' masking option before database can be masked.");
        
        // When "spool " is absent, indexOf gives -1 and the begin index becomes 5, so the check
        // below requires a begin index of at least 6.
        int idxBegin = script.indexOf("spool ") + 6;
        // Uses the first ".log" and includes it. For "spool mask.log" the begin index is 6 and
        // ".log" sits at 10, so the end is 14 and the name is "mask.log". A missing ".log" gives
        // 3, which fails the check below.
        int idxEnd = script.indexOf(".log") + 4;
        
        if (idxBegin >= 6 && idxEnd > idxBegin)
        {
          // If either marker is missing, or ".log" comes before "spool ", the name stays null.
          spoolFileName = script.substring(idxBegin, idxEnd);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return spoolFileName;
  }
}

/*
 * Runs as a job-procedure function that turns job variables into target configuration for OPC
 * backup setup. execute stores the execution context, builds a shared JobOutputWriter from the
 * repository connection and reads a type string from args[0]. The value "host" routes to a
 * single-host path; any other value routes to a per-database loop. Both paths read variables from
 * ExecutionData, validate them through OPCBackupConfigUtil, resolve credential GUIDs into
 * references through HAUtil, then either fill a target in a target list or call
 * createProcedureConfiguration. Any failure is logged and rethrown from execute as a
 * ProcedureException.
 */
package oracle.sysman.emo.util.rec.opc;

import java.sql.Connection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.rec.BrBaseDP;

/**
 * Keeps the per-run writer and type in instance fields, so one instance carries the state of its
 * latest execute call.
 */
public class CreateOPCConfigDP extends BrBaseDP implements Function
{
    private static Logger m_logger = Logger.getLogger("CreateOPCConfigDP.class");
    private ResourceBundle m_haBundle;
    /**
     * Stays null until execute finds a repository connection; both helper methods use it without a
     * null check, so they run only after it is assigned.
     */
    JobOutputWriter writer;
    /**
     * Taken from args[0]; only the exact, case-sensitive value "host" selects the host path.
     */
    private String dpType;

    public CreateOPCConfigDP()
    {
        // Loads the bundle for the locale of the current execution context, so construction needs
        // that context to be available.
        this.m_haBundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
    }

  /**
   * Computes target Properties for selected targets.
   *
   * @param execContext
   * @param args
   * @return always null for this DP
   * @throws ProcedureException
   */
    public Object execute(ExecutionContext execContext, Object[] args)
            throws ProcedureException {
        m_logger.info("CreateOPCConfigDP:execute()", new Object[0]);
        try {
            // Must come before the writer is built, because the JobOutputWriter constructor reads
            // getExecutionContext().
            setExecutionContext(execContext);
            Connection repConn = execContext.getConnection();
            // With a null connection nothing is configured and execute quietly returns null.
            if (repConn != null)
            {
                this.writer = new JobOutputWriter(getExecutionContext(), repConn);
                // An empty args array or a null first element fails here or at the equals call
                // below; the Throwable catch turns either failure into a ProcedureException.
                this.dpType = ((String)args[0]);

                ExecutionData execData = execContext.getExecutionData();
                if (execData != null)
                {
                    this.writer.writeDebugMsgToJobLog("Setting the Target Properties.");
                    // Any other value, including "HOST" or an empty string, is handled as a
                    // database configuration.
                    if (this.dpType.equals("host"))
                        setTargetPropsForHostDP(execData, repConn);
                    else
                        setTargetPropsForDBDP(execData, repConn);
                }
            }
        }
        catch (Throwable ex)
        {
            // Catches everything, including failures raised inside the helpers, and rethrows only
            // ex.toString(), so the original exception is not attached as a cause.
            m_logger.severe(ex.getMessage(), ex);
            // The writer is still null if the failure happened before it was built, for example in
            // getConnection.
            if (this.writer != null)
                this.writer.writeErrMsgToJobLog("Error while computing target properties or fetching a connection.");
            throw new ProcedureException(ex.toString());
        }
        // Success and the no-connection case both end here with null.
        return null;
    }


    /**
   * Computes target Properties for selected targets
   * @param ed : the execution data object
   * @param repConn : the repository connection
   * @throws Exception
   */
    private void setTargetPropsForDBDP(ExecutionData ed, Connection repConn) throws Exception
    {
        // The same list is handed to createProcedureConfiguration for every database in the loop
        // below.
        TargetList dbTargetList = ed.getTargetList("dbTarget"); // list of target objects to be passed down as a set of target props for the procedure

    // The seven lists read here are parallel, so index i in each list describes the same target.
    ListValue dbtargetNamesLV       = (ListValue)ed.getVariable("dbTargetName").getValue();
    ListValue dbtargetTypesLV       = (ListValue)ed.getVariable("dbTargetType").getValue();
    ListValue dbtargetCredsLV       = (ListValue)ed.getVariable("dbCredGuid").getValue();
    ListValue dbHostCredsLV         = (ListValue)ed.getVariable("hostCredGuid").getValue();
    ListValue dbOracleHomesLV       = (ListValue)ed.getVariable("DB_ORACLE_HOME").getValue();
    ListValue accountNamesLV        = (ListValue)ed.getVariable("ACCOUNT_NAMES").getValue();
    ListValue containerNamesLV      = (ListValue)ed.getVariable("CONTAINER_NAMES").getValue();

    List<ScalarValue> targetNames         = dbtargetNamesLV.getValues();
    List<ScalarValue> targetTypes         = dbtargetTypesLV.getValues();
    List<ScalarValue> dbCredGuids         = dbtargetCredsLV.getValues();
    List<ScalarValue> hostCredGuids       = dbHostCredsLV.getValues();
    List<ScalarValue> dbOracleHomes       = dbOracleHomesLV.getValues();
    List<ScalarValue> accountNames        = accountNamesLV.getValues();
    List<ScalarValue> containerNames      = containerNamesLV.getValues();

    String targetName, targetType;
    EMCredentialReference dbCredRef;
    EMCredentialReference hostCredRef;
    // The loop count comes from targetNames alone, so the type and both credential lists must be
    // at least that long or get(i) throws.
    for (int i=0;i<targetNames.size();i++)
    {
       targetName = targetNames.get(i).getActualValue();
       targetType = targetTypes.get(i).getActualValue();
       String dbCredsGUID = dbCredGuids.get(i).getActualValue();
       String hostCredsGUID = hostCredGuids.get(i).getActualValue();

       String dbOracleHome = null;
       // Only emptiness is checked, so a non-empty home list must hold an entry for every target
       // index.
       if(dbOracleHomes != null && !dbOracleHomes.isEmpty())
         dbOracleHome = dbOracleHomes.get(i).getActualValue();

      String accountName = null, containerName = null;
      // Account and container names are optional per index: with three targets and two account
      // names, the third target gets a null account name.
      if(accountNames != null && !accountNames.isEmpty() && accountNames.size() > i)
          accountName = accountNames.get(i).getActualValue();
      if(containerNames != null && !containerNames.isEmpty() && containerNames.size() > i)
          containerName = containerNames.get(i).getActualValue();

       // Each value is validated before any credential lookup, so a bad value is reported with its
       // label and target before credentials are touched.
       OPCBackupConfigUtil.validateParameter("Target Name", targetName, this.writer, true);
       OPCBackupConfigUtil.validateParameter("Target Type", targetType, this.writer, true);
       OPCBackupConfigUtil.validateParameter("Database Credentials", dbCredsGUID, this.writer, false);
       OPCBackupConfigUtil.validateParameter("Database Host Credentials", hostCredsGUID, this.writer, false);

       // Both references are reset on every pass so a previous target's references never carry
       // over.
       dbCredRef = null;
       hostCredRef = null;
       try{
    	   this.writer.writeDebugMsgToJobLog("Setting Database Credentials for the target:"+targetName+":"+targetType);
           // Resolves the database credential under the set name "DBCredsSYSDBA"; the host lookup
           // below uses "DBHostCreds".
           dbCredRef = HAUtil.getCredsReference(dbCredsGUID, targetName, targetType, "DBCredsSYSDBA");
           if(dbCredRef!=null){
        	   m_logger.info("Adding dbCredsList " + dbCredsGUID, new Object[0]);
        	   this.writer.writeDebugMsgToJobLog("Successfully set the Database Credentials for the target:"+targetName+":"+targetType);
           }else{
        	   // A null reference goes to the writer's error-and-throw call instead of reaching
        	   // createProcedureConfiguration.
        	   this.writer.writeToErrLogAndThrowException("Error setting Database Credentials for the target:"+targetName+":"+targetType);
           }
           this.writer.writeDebugMsgToJobLog("Setting Host Credentials for the target:"+targetName+":"+targetType);
           hostCredRef = HAUtil.getCredsReference(hostCredsGUID, targetName, targetType,"DBHostCreds");
           if(hostCredRef!=null){
        	   m_logger.info("Adding CredsList " + hostCredsGUID, new Object[0]);
        	   this.writer.writeDebugMsgToJobLog("Successfully set the host credentials for the target:"+targetName+":"+targetType);
           }else{
        	   this.writer.writeToErrLogAndThrowException("Error setting Host Credentials for the target:"+targetName+":"+targetType);
           }
       }catch(EMCredentialException e){
    	   // An EMCredentialException from the database lookup skips the host lookup; either
    	   // failure gets the same message, naming the target.
    	   m_logger.severe("Error setting credentials for the target "+targetName+":"+targetType, e);
    	   this.writer.writeToErrLogAndThrowException("Error setting Credentials for the target:"+targetName+":"+targetType);
       }
       // Runs once per target after both lookups. The home, account and container values may be
       // null here.
       OPCBackupConfigUtil.createProcedureConfiguration((EMConnection)repConn, ed, targetName, targetType, 
     		  dbCredRef, 
     		  hostCredRef, dbOracleHome, 
     		  accountName, 
     		  containerName, 
     		  this.writer, dbTargetList);
     }
  }
    
  /**
   * Configures a single host from scalar variables and adds it to the "hostTargets" list.
   */
  private void setTargetPropsForHostDP(ExecutionData ed, Connection repConn) throws ProcedureException
  {
    // Each variable is expected to hold a ScalarValue; a list value would fail the cast.
    String targetName    = ((ScalarValue)ed.getVariable("hostNames").getValue()).getActualValue();
    String credGuid      = ((ScalarValue)ed.getVariable("hostCredGuids").getValue()).getActualValue();
    String dbOracleHome  = ((ScalarValue)ed.getVariable("DB_ORACLE_HOME").getValue()).getActualValue();
                      
    String walletUser    = ((ScalarValue)ed.getVariable("WALLET_USER").getValue()).getActualValue();
    String walletPassword = ((ScalarValue)ed.getVariable("WALLET_PASSWORD").getValue()).getActualValue();
    String identityDomain = ((ScalarValue)ed.getVariable("IDENTITY_DOMAIN").getValue()).getActualValue();
    String serviceName    = ((ScalarValue)ed.getVariable("SERVICE_NAME").getValue()).getActualValue(); 
    String opcHost        = ((ScalarValue)ed.getVariable("OPC_HOST").getValue()).getActualValue(); 
    String containerName  = ((ScalarValue)ed.getVariable("CONTAINER_NAME").getValue()).getActualValue(); 
    
    // The Oracle Home is checked with the mandatory flag set to true before the optional check
    // below is reached.
    OPCBackupConfigUtil.validateParameter("DB Oracle Home", dbOracleHome, this.writer, true);
    OPCBackupConfigUtil.validateParameter("Target Name", targetName, this.writer, true);
    OPCBackupConfigUtil.validateParameter("Credential Used", credGuid, this.writer, true);
    OPCBackupConfigUtil.validateParameter("Credential Used", credGuid, this.writer, true);
    
    // The new target is added to this list only at the end, after all of its properties are set.
    TargetList hostTargetList = ed.getTargetList("hostTargets");

    Target targetItem = null;
    try
    {
      // Creation and property setting are wrapped so that ProcedureException and
      // LockedVariableException surface through the generic message at the bottom.
      targetItem = hostTargetList.createTarget();
      targetItem.setName(targetName);
      targetItem.setType("host");

      EMCredentialReference hostCredRef = null;
      try{
        // Looks up the credential under "HostCredsNormal" but attaches it under the key
        // "HostCreds_Normal".
        hostCredRef = HAUtil.getCredsReference(credGuid, targetName, "host", "HostCredsNormal");          
        targetItem.addCredential("HostCreds_Normal", hostCredRef);

        ((ScalarValue)targetItem.getProperty("DO_HARVEST_PROPS")).setActualValue("true");
        // The home property is set only for a non-empty value, even though the home was already
        // validated as mandatory above.
        if(dbOracleHome != null && !dbOracleHome.isEmpty()){
          OPCBackupConfigUtil.validateParameter("DB Oracle Home", dbOracleHome, this.writer, true);
          ((ScalarValue)targetItem.getProperty("DB_ORACLE_HOME")).setActualValue(dbOracleHome);
        }
        
        // Wallet values are validated before any wallet property is written, so a failed check
        // leaves the target without wallet settings.
        OPCBackupConfigUtil.validateParameter("Identity Domain", identityDomain, this.writer, true);
        OPCBackupConfigUtil.validateParameter("REST EndPoint", opcHost, this.writer, true);
        OPCBackupConfigUtil.validateParameter("Wallet User", walletUser, this.writer, true);
        OPCBackupConfigUtil.validateParameter("Wallet Password", walletPassword, this.writer, false);
        // The alias is derived from the wallet user and identity domain, then validated like the
        // other inputs.
        String walletAlias = OPCBackupConfigUtil.getCredentialAlias(walletUser, identityDomain);
        OPCBackupConfigUtil.validateParameter("Wallet Alias", walletAlias, this.writer, false);
        ((ScalarValue)targetItem.getProperty("IDENTITY_DOMAIN")).setActualValue(identityDomain);
        // SERVICE_NAME is left at its current value when no service name is supplied.
        if(serviceName != null && !serviceName.isEmpty())
          ((ScalarValue)targetItem.getProperty("SERVICE_NAME")).setActualValue(serviceName);
        ((ScalarValue)targetItem.getProperty("WALLET_USER")).setActualValue(walletUser);
        ((ScalarValue)targetItem.getProperty("WALLET_PASSWORD")).setActualValue(walletPassword);
        ((ScalarValue)targetItem.getProperty("WALLET_ALIAS")).setActualValue(walletAlias);
        ((ScalarValue)targetItem.getProperty("OPC_HOST")).setActualValue(opcHost);
        // A non-empty container name also sets checkContainer to "true"; without one, neither
        // property is touched.
        if(containerName != null && !containerName.isEmpty()){
          ((ScalarValue)targetItem.getProperty("CONTAINER_NAME")).setActualValue(containerName);
          ((ScalarValue)targetItem.getProperty("checkContainer")).setActualValue("true");
        }
      } catch (EMCredentialException | CredentialException e) {
        // Both credential exception types get one message, which names the target with the fixed
        // type "host".
        this.writer.writeToErrLogAndThrowException("Error setting Host Credentials for the target:"+targetName+":"+"host");
      }
      // Reached only if nothing in the credential block threw first.
      hostTargetList.add(targetItem);
    }
    catch (ProcedureException |  LockedVariableException e)
    {
      // Failures while creating the target or writing its properties are reported as the single
      // message shown here.
      this.writer.writeToErrLogAndThrowException("OPC Data is null or empty.");
    }
  }
}

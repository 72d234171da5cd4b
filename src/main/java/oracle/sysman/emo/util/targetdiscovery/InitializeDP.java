/*
 * Builds the configuration for the "DeployAgentProcedure" job procedure out of the running job's
 * variables and stores it in the job's execution data under "AGENTDP_CONFIG_DATA". execute binds
 * the execution context and repository connection to fields, and populateAgentDeploymentDp then
 * reads both. It looks up the latest out-of-box procedure of that name, creates a configuration
 * for it and copies each named job variable into it through setData. It then settles the host
 * credential: an explicit host credential is kept, else the SSH credential name is reused, else a
 * new SSH credential is created from an OS user and key pair.
 */
package oracle.sysman.emo.util.targetdiscovery;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class InitializeDP extends DBConfigDpFunction  {
    private static final String AGENT_PUSH_DP_NAME = "DeployAgentProcedure";
    /**
     * Set on each execute call and read by populateAgentDeploymentDp and setData, so execute must
     * run before either.
     */
    private ExecutionContext ctx;
    private Connection repConn;
    
    
    @Override
    public Object execute(ExecutionContext executionContext, Object[] arg) throws ProcedureException
    {
       this.ctx = executionContext;
       // A null context fails at once, before any repository access is tried.
       if (ctx == null)
           throw new ProcedureException("No execution context provided!!!");
       
       try {
           // A SQLException here is rethrown as a ProcedureException with a fixed message.
           repConn = ctx.getConnection();
       } catch (SQLException sqle) {
           throw new ProcedureException("Error while getting connection to the repository!!!");
       }
       
       try {
           // Any failure while building the configuration is wrapped in a ProcedureException that
           // keeps the cause and its localized message.
           populateAgentDeploymentDp();
       } catch (Exception e) {
           throw new ProcedureException(e.getLocalizedMessage(), e);
       }
       // The useful result is the configuration stored in the execution data, not this return
       // value.
       return null;
    }

    private void populateAgentDeploymentDp() throws Exception {
        writeDebugMsgToJobLog(ctx, "Initializing Agent Config Data");
        ProcedureManager procedureManager 
            = ProcedureManagerFactory.instance(repConn).getManager();
        Procedure proc 
            = procedureManager.getLatestOOBProcByName(AGENT_PUSH_DP_NAME);
        ProcedureConfiguration dpConfig 
            = procedureManager.createProcedureConfiguration(proc);

        
        // Each variable is copied under the same name it has in the job; setData leaves out null
        // or empty values, so those keys stay unset in the configuration.
        setData("hosts", 
                getVariableValueAsString(ctx, "hosts"), dpConfig.getConfigData());
        setData("agent_base", 
                getVariableValueAsString(ctx, "agent_base"), dpConfig.getConfigData());
        setData("agent_port", 
                getVariableValueAsString(ctx, "agent_port"), dpConfig.getConfigData());
        setData("host_cred_name", 
                getVariableValueAsString(ctx, "host_cred_name"), dpConfig.getConfigData());
        setData("root_cred_name", 
                getVariableValueAsString(ctx, "root_cred_name"), dpConfig.getConfigData());
        setData("priv_delegation_setting", 
                getVariableValueAsString(ctx, "priv_delegation_setting"), dpConfig.getConfigData());
        setData("platform", 
                getVariableValueAsString(ctx, "platform"), dpConfig.getConfigData());
        setData("requestId", 
                getVariableValueAsString(ctx, "requestId"), dpConfig.getConfigData());
        setData("additional_params", 
                getVariableValueAsString(ctx, "additional_params"), dpConfig.getConfigData());
        setData("preInstallScript", 
                getVariableValueAsString(ctx, "preInstallScript"), dpConfig.getConfigData());
        setData("runPreInstallScriptAsRoot", 
                getVariableValueAsString(ctx, "runPreInstallScriptAsRoot"), dpConfig.getConfigData());
        setData("preInstallScriptOnOMS", 
                getVariableValueAsString(ctx, "preInstallScriptOnOMS"), dpConfig.getConfigData());
        setData("postInstallScript", 
                getVariableValueAsString(ctx, "postInstallScript"), dpConfig.getConfigData());
        setData("runPostInstallScriptAsRoot", 
                getVariableValueAsString(ctx, "runPostInstallScriptAsRoot"), dpConfig.getConfigData());
        setData("postInstallScriptOnOMS", 
                getVariableValueAsString(ctx, "postInstallScriptOnOMS"), dpConfig.getConfigData());
        setData("proxy_cred_name",
                getVariableValueAsString(ctx, "proxy_cred_name"), dpConfig.getConfigData());
        setData("proxy_host_name", 
                getVariableValueAsString(ctx, "proxy_host_name"), dpConfig.getConfigData());
        setData("proxy_port", 
                getVariableValueAsString(ctx, "proxy_port"), dpConfig.getConfigData());
        setData("ssh_cred_name", 
                getVariableValueAsString(ctx, "ssh_cred_name"), dpConfig.getConfigData());
        setData("CUSTOM_POST_SCRIPTS_URN", 
                getVariableValueAsString(ctx, "CUSTOM_POST_SCRIPTS_URN"), dpConfig.getConfigData());
        
        // Credential resolution: a non-empty host_cred_name is left as copied above; otherwise a
        // non-empty ssh_cred_name becomes the host credential; otherwise osUser, privateKey and
        // publicKey must all be non-empty to create one.
        String credName = getVariableValueAsString(ctx, "host_cred_name");
        if (isNullOrEmpty(credName)) {
            String sshCredName = getVariableValueAsString(ctx, "ssh_cred_name");
            if (isNullOrEmpty(sshCredName)) {
                try {
                    String osUser = getVariableValueAsString(ctx, "osUser");
                    String pvtKey = getVariableValueAsString(ctx, "privateKey");
                    String pblKey = getVariableValueAsString(ctx, "publicKey");
                    if (isNullOrEmpty(osUser) || isNullOrEmpty(pvtKey) ||
                        isNullOrEmpty(pblKey))
                        throw new Exception("Either SSH Credentials or User/Private Key/Public Key must be provided!!!");
                    // For hosts "h1" and a clock of 1234567890123 ms the name is
                    // "NC_h1_1234567890123"; the timestamp keeps repeated runs for the same host
                    // from reusing a name.
                    sshCredName = "NC_"+getVariableValueAsString(ctx, "hosts")+"_"+ System.currentTimeMillis(); // unique name for the new SSH credential
                    EMCredentialReference sshCredRef = createSSHCredential(ctx, osUser, pvtKey, pblKey, sshCredName);
                    // A null reference from createSSHCredential is treated as failure and stops
                    // the step.
                    if (sshCredRef == null)
                        throw new Exception("Unable to create SSH Credentials!!!");
                    // The generated name is written both into the procedure configuration and back
                    // into the execution data, so both credential variables point at the new
                    // credential.
                    setData("ssh_cred_name", sshCredName, dpConfig.getConfigData());
                    setData("host_cred_name", sshCredName, dpConfig.getConfigData());
                    setVariableValue("ssh_cred_name", sshCredName, ctx.getExecutionData());
                    setVariableValue("host_cred_name", sshCredName, ctx.getExecutionData());
                } catch (Exception e) {
                    throw e;
                }
            } else {
                // With only an SSH credential given, it also serves as the host credential.
                setData("host_cred_name", sshCredName, dpConfig.getConfigData());
            }
        }

        // This runs after all setData calls, so the stored configuration includes the credential
        // names resolved above.
        setConfigData(ctx.getExecutionData(), 
                      "AGENTDP_CONFIG_DATA", dpConfig.getConfigData());
    }
    
    /**
     * Variable names whose values setData keeps out of the job log.
     */
    private String[] skipPrint = {"privateKey", "publicKey"};
    private void setData(String vName, String vValue, 
                         ConfigData cfgData) throws Exception
    {
        // Null or empty values are dropped without logging or storing anything.
        if (vValue == null || vValue.isEmpty()) 
            return;
        boolean skip = false;
        for (String s:skipPrint) {
            if (vName.equals(s)) {
                skip = true;
            }
        }
        // Every other name is logged with its value before being stored as scalar data.
        if (!skip)
            writeDebugMsgToJobLog(ctx, "Processing input "+vName+" with value "+vValue);
        setScalarData(vName, vValue, cfgData);
    }        
}

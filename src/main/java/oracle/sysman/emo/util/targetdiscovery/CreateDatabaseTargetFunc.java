/*
 * Runs as a job step that registers a database target and then, when possible, its listener
 * target. execute stores the execution context and repository connection in fields, and
 * collectInputs, setSshCreds and getOracleHome read those fields, so they depend on execute having
 * set them first. collectInputs checks the mandatory job variables, fills in defaults and writes
 * them back to the execution data, and resolves a host credential and the Oracle home. It builds
 * one map, which goes first to the provider for the database target type and then to the listener
 * provider. A failure in the database step ends the job step, while a failure in the listener step
 * is only logged.
 */
package oracle.sysman.emo.util.targetdiscovery;

import static oracle.sysman.emo.util.targetdiscovery.AgentTargetConstants.*;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateDatabaseTargetFunc extends DBConfigDpFunction {

    private ExecutionContext ctx;
    private Connection repConn;

    @Override
    public Object execute(ExecutionContext ctx, Object[] objects) throws ProcedureException {
        this.ctx = ctx;
        if (this.ctx == null)
            throw new ProcedureException("No execution context provided!!!");

        // Read variables from the ctx
        Map<String, Object> inputs = null;

        try
        {
            // A failure here stops the step before any input is read, and the SQLException itself
            // is not passed on.
            repConn = this.ctx.getConnection();
        }
        catch(SQLException sqle)
        {
            throw new ProcedureException("Error while getting connection to the repository!!!");
        }

        try

        {
            inputs = collectInputs();
            // The provider is chosen by the target type in the map, which collectInputs always
            // fills, defaulting to "oracle_database".
            TargetProvider tp = TargetProviderFactory.getTargetProvider((String) inputs.get(DB_TARGET_TYPE));

            tp.createTarget(repConn, inputs);


        } catch(Exception e) {
            // Any failure while collecting inputs or creating the database target, including a
            // missing mandatory variable, becomes a ProcedureException that carries the original
            // message.
            throw new ProcedureException(e.getLocalizedMessage(), e);

        }

        try
        {
            TargetProvider tp = TargetProviderFactory.getTargetProvider("oracle_listener");
            // The same map is reused, so the listener provider sees the host, port, credential and
            // Oracle home gathered for the database. inputs cannot be null here, because a failure
            // in collectInputs has already ended the method.
            inputs.put("OMS_PERL_PATH", getOmsPerlPath(ctx));
            tp.createTarget(repConn, inputs);
        }
        catch (Exception e) {
            // Does not matter.
            writeDebugMsgToJobLog(this.ctx, "Skipping listener target creation....");
        }
        return null;
    }

    private Map<String, Object> collectInputs() throws Exception
    {
        writeDebugMsgToJobLog(ctx, "Preparing inputs to create database target:");

        Map<String, Object> inputs = new HashMap<String, Object>();
        // Host, SID and monitoring password have no default and raise an exception when null or
        // empty. The other values fall back to defaults.
        String targetHost = getVariableValueAsString(ctx, HOSTS);
        if (isNullOrEmpty(targetHost))
            throw new Exception("Target host '" + HOSTS + "' parameter is mandatory to create a database target.");

        writeDebugMsgToJobLog(ctx, "Host target: "+targetHost);
        inputs.put(HOSTS, targetHost);

        String targetSID = getVariableValueAsString(ctx, DB_SID);
        if (isNullOrEmpty(targetSID))
            throw new Exception("Database SID '" + DB_SID + "' parameter is mandatory to create a database target.");

        writeDebugMsgToJobLog(ctx, "Database SID: " + targetSID);
        inputs.put(DB_SID, targetSID);

        String targetType = getVariableValueAsString(ctx, DB_TARGET_TYPE);
        if (isNullOrEmpty(targetType))
        {
            targetType = "oracle_database";
            // Each default is also written to the execution data, so later steps read the same
            // value.
            setVariableValue(DB_TARGET_TYPE, targetType, ctx.getExecutionData());
        }
        writeDebugMsgToJobLog(ctx, "Target Type: " + targetType);
        inputs.put(DB_TARGET_TYPE, targetType);

        String targetName = getVariableValueAsString(ctx, DB_TARGET_NAME);
        if (isNullOrEmpty(targetName))
        {
            // The default name joins SID and host; for example, SID orcl on host h1 gives orcl_h1.
            targetName = targetSID + "_" + targetHost;
            setVariableValue(DB_TARGET_NAME, targetName, ctx.getExecutionData());
        }
        writeDebugMsgToJobLog(ctx, "DB Target Name:" + targetName);
        inputs.put(DB_TARGET_NAME, targetName);

        String monUsername = getVariableValueAsString(ctx, DB_MONITORING_USER);
        if (isNullOrEmpty(monUsername))
        {
            monUsername = "dbsnmp";
            setVariableValue(DB_MONITORING_USER, monUsername, ctx.getExecutionData());
        }
        writeDebugMsgToJobLog(ctx, "Monitoring User: " + monUsername);
        inputs.put(DB_MONITORING_USER, monUsername);

        String monPassword = getVariableValueAsString(ctx, DB_MONITORING_PWD);
        if (isNullOrEmpty(monPassword))
            throw new Exception("Monitoring password '"+ DB_MONITORING_PWD +"' is mandatory to create a database target.");

        // The password is stored in the map but, unlike the other values, is not written to the
        // job log.
        inputs.put(DB_MONITORING_PWD, monPassword);

        String monRole = getVariableValueAsString(ctx, DB_MONITORING_ROLE);
        if (isNullOrEmpty(monRole))
        {
            monRole = "Normal";
            setVariableValue(DB_MONITORING_ROLE, monRole, ctx.getExecutionData());
        }
        writeDebugMsgToJobLog(ctx, "Monitoring user role: " + monRole);
        inputs.put(DB_MONITORING_ROLE, monRole);

        // Credentials are looked up in order: SSH_CRED_NAME, then HOST_CRED_NAME, then a new SSH
        // credential built from the user and key variables.
        String credName = getVariableValueAsString(ctx, SSH_CRED_NAME);
        if (isNullOrEmpty(credName))
            credName = getVariableValueAsString(ctx, HOST_CRED_NAME);

        if (isNullOrEmpty(credName))
        {
            credName = setSshCreds();
            if ((credName == null) || (credName.isEmpty()))
                throw new Exception("'"+ SSH_CRED_NAME + " or " + HOST_CRED_NAME + "' parameter is mandatory to create listener target");
        }

        EMCredentialReference credRef = getHostCredentialReference(credName, (String) inputs.get(HOSTS));
        // Under HOST_CRED_NAME the map holds the resolved credential reference, not its name.
        inputs.put(HOST_CRED_NAME, credRef);

        String isCDB = getVariableValueAsString(ctx, IS_CDB);
        // Any value other than exactly "Y", including null or lowercase "y", is recorded as "N".
        if ("Y".equals(isCDB))
            inputs.put(IS_CDB, "Y");
        else
            inputs.put(IS_CDB, "N");


        String targetOracleHome = getVariableValueAsString(ctx, DB_ORACLE_HOME);
        if (!isNullOrEmpty(targetOracleHome))
        {
            writeDebugMsgToJobLog(ctx, "Database Oracle Home: " + targetOracleHome);
            inputs.put(DB_ORACLE_HOME, targetOracleHome);
        }
        else
        {
            // When no Oracle home is given, it is read from the host's oratab file using the
            // credential resolved above.
            targetOracleHome = getOracleHome((String)inputs.get(DB_SID), (String)inputs.get(HOSTS), credRef);
            writeDebugMsgToJobLog(ctx, "Database Oracle Home: " + targetOracleHome);
            inputs.put(DB_ORACLE_HOME, targetOracleHome);
        }

        String targetPort = getVariableValueAsString(ctx, DB_PORT);
        if (isNullOrEmpty(targetPort))
        {
            targetPort = "1521";
            setVariableValue(DB_PORT, targetPort, ctx.getExecutionData());
        }
        writeDebugMsgToJobLog(ctx, "Listener port: " + targetPort);
        inputs.put(DB_PORT, targetPort);


        String identityDomain = getVariableValueAsString(ctx, IDENTITY_DOMAIN);
        // Identity domain and service name are added only when given and have no defaults.
        if (isNullOrEmpty(identityDomain) == false)
        {
            inputs.put(IDENTITY_DOMAIN, identityDomain);
            writeDebugMsgToJobLog(ctx, "Identity Domain: " + identityDomain);

        }

        String serviceName = getVariableValueAsString(ctx, SERVICE_NAME);
        if (isNullOrEmpty(serviceName) == false)
        {
            inputs.put(SERVICE_NAME, serviceName);
            writeDebugMsgToJobLog(ctx, "Service Name: " + serviceName);

        }

        return  inputs;
    }

    private String setSshCreds() throws Exception {
        String sshCredName = null;

        try {
            String osUser = getVariableValueAsString(ctx, OS_USER);
            String pvtKey= getVariableValueAsString(ctx, PRIVATE_KEY);
            String pblKey = getVariableValueAsString(ctx, PUBLIC_KEY);

            if (isNullOrEmpty(osUser) || isNullOrEmpty(pvtKey) ||  isNullOrEmpty(pblKey))
            {
                throw new Exception("Either SSH Credentials or User/Private Key/Public Key must be provided!!!");
            }

            // Each call gets its own name from the current time in milliseconds; for example, host
            // h1 gives NC_h1_ followed by that number.
            sshCredName = "NC_" + getVariableValueAsString(ctx, HOSTS) + "_" + System.currentTimeMillis();

            // Create an SSH credential from the given user and keys
            EMCredentialReference sshCredRef = createSSHCredential(ctx, osUser ,pvtKey, pblKey, sshCredName);
            if (sshCredRef == null)
            {
                throw new Exception("Unable to create SSH Credentials!!!");
            }

            // Both variables are set, so a later read of either one finds the new credential.
            setVariableValue(SSH_CRED_NAME, sshCredName, ctx.getExecutionData());
            setVariableValue(HOST_CRED_NAME, sshCredName, ctx.getExecutionData());
        }
        catch(Exception e)
        {
           throw e;
        }

        return sshCredName;
    }


    private String getOracleHome(String sid, String hostTarget, EMCredentialReference credRef) throws Exception
    {
        // Fetches /etc/oratab from the host through the repository connection, authenticating with
        // the given credential.
        String oratab = ConfigUtil.getRemoteFile(repConn, hostTarget, "/etc/oratab", credRef);

        String[] lines = oratab.split("\n");

        Map<String, String> sidOh = new HashMap<String, String>();

        for (String s : lines)
        {
            // Lines whose first non-blank character is # are comments and are skipped.
            if (s.trim().indexOf("#") == 0)
                continue;

            // Each entry maps its first colon-separated field to its second; for example,
            // orcl:/u01/db:N maps orcl to /u01/db. A line without a colon is ignored, and a
            // repeated SID keeps its last entry.
            String[] spl = s.split(":");
            if (spl.length > 1)
                sidOh.put(spl[0], spl[1]);
        }

        if (sidOh.containsKey(sid))
            return sidOh.get(sid);

        // A SID that is absent from the file gives null rather than an error, and that null is
        // what goes into the map.
        return null;
    }
}

/*
 * Fills in the job variables and target credentials that a clone from an existing backup needs
 * before it runs. execute splits TARGET_HOST_LIST on commas and, for each host, adds a host target
 * to the hostForDBClone list with destination-host, source-host and source-database credentials.
 * It then reads the source database's target properties and opens a connection to it to work out
 * OMF use and the DBID. Each result goes through setDefault, which keeps any non-empty value the
 * job already holds. Any failure is logged and rethrown as ProcedureException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.TargetUtil;

public class ExistingBackupCloneDpFunc extends DBConfigDpFunction 
{

    private static final Logger s_log = Logger.getLogger(ExistingBackupCloneDpFunc.class);

    private static final String DEFAULT_HOST_PREF_CREDS_USAGE = "HostCredsNormal";

    private static final String DEFAULT_SYSDBA_PREF_CREDS_USAGE = "DBCredsSYSDBA";

    public ExistingBackupCloneDpFunc()
    {
        super();
    }

    /**
     * Needs at least one argument and execution data, otherwise returns null without changing
     * anything; on success it also returns null, since its work is the changes made to the
     * execution data.
     */
    public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException 
    {
        if(arg == null || arg.length < 1)
        {
            return null;
        }
        
        ExecutionData data = ctx.getExecutionData();
        if(data == null)
            return null;
        
        try {
            TargetList hostTargets = data.getTargetList("hostForDBClone");
            String hostCSV = getVariableValueAsString(data, "TARGET_HOST_LIST");
            
            // A null TARGET_HOST_LIST throws NullPointerException here, which the outer catch
            // turns into ProcedureException; names are not trimmed, so "h1, h2" yields " h2".
            String[] hosts = hostCSV.split(",");
            
            // Everything below runs once per host, so the source-side lookups repeat; on later
            // passes the variables are already set and setDefault keeps them.
            for(String host : hosts)
            {
                writeDebugMsgToJobLog(ctx, "Host: " + host);
                Target hostTarget = hostTargets.createTarget();
                hostTarget.setName(host);
                hostTarget.setType("host");
                hostTargets.add(hostTarget);
                
                //  host preferred credentials
                //
                String hostCredName = getVariableValueAsString(data, "HOST_NORMAL_NAMED_CRED");
                // The log shows the fallback usage when no named credential is set;
                // getCredentialReference receives both the name, possibly null, and that usage.
                String msgOut = hostCredName == null ? DEFAULT_HOST_PREF_CREDS_USAGE : hostCredName;
                writeDebugMsgToJobLog(ctx, "Target Host Cred Name: " + msgOut);
                EMCredentialReference hostCredRef = getCredentialReference(hostCredName, host, "host", DEFAULT_HOST_PREF_CREDS_USAGE);
                
                //  source host preferred credentials
                //
                String srcHostCredName = getVariableValueAsString(data, "CONFIG_CREDS_USAGE_SOURCE_HOST_CREDS");
                // Only logged here; the source host credential is resolved further down, once
                // SOURCE_HOST is known.
                msgOut = srcHostCredName == null ? DEFAULT_HOST_PREF_CREDS_USAGE : srcHostCredName;
                writeDebugMsgToJobLog(ctx, "Source Host Cred Name: " + msgOut);
                
                //  source db target
                //
                String srcDBTarget = getVariableValueAsString(data, "SOURCE_TARGET_NAME");
                writeDebugMsgToJobLog(ctx, "Source DB Name: " + srcDBTarget);

                //  source db target type
                //
                String srcDBType = getVariableValueAsString(data, "SOURCE_TARGET_TYPE");
                writeDebugMsgToJobLog(ctx, "Source DB Type: " + srcDBType);
                
                //  source db target credentials
                //
                String srcDBCredName = getVariableValueAsString(data, "CONFIG_CREDS_USAGE_SOURCEDB_OP_CREDS");
                msgOut = srcDBCredName == null ? DEFAULT_SYSDBA_PREF_CREDS_USAGE : srcDBCredName;
                writeDebugMsgToJobLog(ctx, "Source DB Cred Name: " + msgOut);
                EMCredentialReference srcDBCredRef = getCredentialReference(srcDBCredName, srcDBTarget, srcDBType, DEFAULT_SYSDBA_PREF_CREDS_USAGE); 
                
                //  set the host target credentials
                //
                hostTarget.addCredential("target_host_creds", hostCredRef);
                hostTarget.addCredential("sourcedb_sys_creds", srcDBCredRef);
                
                //  get path of perl on oms
                //
                setVariableValue("OMS_PERL_PATH", getOmsPerlPath(ctx), data);
                
                //  get source db target properties
                //
                Map<String, String> sourceDBProps = TargetUtil.getTargetProperties(srcDBTarget, srcDBType);
                
                // Each property is only a default: a non-empty job value is kept, and if both are
                // missing the variable is written as null.
                setDefault(ctx, "SOURCE_DB_VERSION", sourceDBProps.get("DBVersion"));
                // SOURCE_HOST must be set before the source host credential is resolved below,
                // which reads it back from the job data; with SOURCE_HOST empty and MachineName
                // dbhost1, that credential is resolved for host dbhost1.
                setDefault(ctx, "SOURCE_HOST", sourceDBProps.get("MachineName"));
                setDefault(ctx, "SOURCE_ORACLE_HOME", sourceDBProps.get("OracleHome"));
                setDefault(ctx, "SOURCE_PORT", sourceDBProps.get("Port"));
                setDefault(ctx, "SOURCE_SID", sourceDBProps.get("SID"));
                
                // Source host credentials are resolved against the source DB's machine.
                EMCredentialReference srcHostCredRef = getCredentialReference(srcHostCredName, getVariableValueAsString(data, "SOURCE_HOST"), "host", DEFAULT_HOST_PREF_CREDS_USAGE);
                hostTarget.addCredential("source_host_creds", srcHostCredRef);
                
                Connection sourceDBConn = null;
                
                try
                {
                    //  get source db conn
                    //
                    sourceDBConn = TargetUtil.getTargetDBConnection(srcDBTarget, srcDBType, srcDBCredRef);
                    //  check omf
                    //
                    String omfLoc = TargetUtil.getDefaultOMFLocation(sourceDBConn);
                    // Any non-empty default OMF location marks the source as OMF, but a
                    // SOURCE_DB_OMF value already in the job still wins.
                    if(!isNullOrEmpty(omfLoc))
                    {
                        setDefault(ctx, "SOURCE_DB_OMF", "YES");
                    }
                    else
                    {
                        setDefaultNO(ctx, "SOURCE_DB_OMF");
                    }
                    
                    //  get dbID
                    //
                    String dbID = getDBID(sourceDBConn);
                    setDefault(ctx, "SOURCE_DBID", dbID);
                }
                catch(Exception e)
                {
                    // Only the message is carried over, with a prefix; the outer catch wraps it
                    // again as ProcedureException.
                    throw new Exception("Error checking source DB: " + e.getLocalizedMessage());
                }
                finally
                {
                    // Runs on success and failure, so the connection opened for this host is
                    // released on every pass.
                    JDBCUtil.close(sourceDBConn);
                }
                
                //  set defaults
                //
                setDefaultNO(ctx, "ADD_CLONED_DB_TO_GI_CONFIG");
                
                // These flags are not read from the source database; each becomes NO unless the
                // job already supplies a non-empty value.
                setDefaultNO(ctx, "ARCHIVE_LOG_MODE");
                
                setDefaultNO(ctx, "BACKUP_ON_TAPE");
                
                setDefaultNO(ctx, "IS_CDB");
                
                setDefaultNO(ctx, "IS_SRC_DB_OCM");
                
                setDefaultNO(ctx, "TARGET_ASM");
                
                setDefaultNO(ctx, "USE_PASSWORD_ENCRYPTION");
                
                setDefaultNO(ctx, "USE_RC");
            }
        }
        catch(Exception e)
        {
            s_log.severe("Error while populating job data: " + e.getLocalizedMessage(), e);
            throw new ProcedureException(e.getLocalizedMessage());
        }
        
        return null;
    }
    
    private void setDefaultNO(ExecutionContext ctx, String varName) throws Exception
    {
        setDefault(ctx, varName, "NO");
    }
    
    /**
     * An empty string counts as unset: SOURCE_PORT "" with a default of 1521 becomes 1521, while
     * SOURCE_PORT 1530 stays 1530; the chosen value is logged and written back even when
     * unchanged.
     */
    private void setDefault(ExecutionContext ctx, String varName, String defaultValue) throws Exception
    {
        ExecutionData data = ctx.getExecutionData();
        String varValue = getVariableValueAsString(data, varName);
        
        if(isNullOrEmpty(varValue))
        {
            varValue = defaultValue;
        }
        
        writeDebugMsgToJobLog(ctx, varName + ": " + varValue);
        setVariableValue(varName, varValue, data);
    }

    /**
     * Uses the caller's connection and leaves it open, closing only its statement and result set;
     * if several rows came back the last would win, and no rows gives null.
     */
    private String getDBID(Connection conn) throws Exception
    {
        String sql = "SELECT dbid FROM v$database";
        String dbID = null;
        Statement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while(rs.next())
            {
                dbID = rs.getString(1);
            }
        }
        catch(SQLException sqle)
        {
            // SQL errors become a plain Exception holding only the message, which the caller wraps
            // again.
            throw new Exception("Error while getting DB ID: " + sqle.getLocalizedMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        return dbID;
    }
}

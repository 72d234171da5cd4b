/*
 * Cleans up after a data import job step: it removes the work directory with its generated SQL
 * file from the host where the import ran, then drops the database directory object used for
 * import logs. execute runs four steps in a fixed order because they share instance state:
 * parseSourceData resolves the target, host and host credential; setWindowsFlag picks the path
 * separator; removeSQLFile and removeLogDir then use both. Each failure goes through logError,
 * which writes the job log and throws ProcedureException, so the first failure stops all later
 * steps.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.impl.RemotePDBConnectionImpl;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class CleanUpImport extends DbProvCommonComputeStep {
    
    /**
     * Database target resolved from DESTINATION_TARGET; every later step reads it, so it must be
     * set before any of them runs.
     */
    private TargetInstance m_targetInstance = null;
    private boolean m_windows = false;
    /**
     * Set by setWindowsFlag from the database host's platform; removeSQLFile joins paths with it,
     * so that step must come after setWindowsFlag.
     */
    private String m_pathSep = null;
    // Forwarder specific attributes
    private boolean m_forwarderHostSpecified =false;
    private String m_fwdHost = null;
    private String m_fwdCred = null;

    private EMCredentialReference m_fwdHostCredRef = null;

    /**
     * Host on which cleanup runs: the target's host, or the forwarder host when FORWARDER_HOST is
     * given.
     */
    private String m_destHostName = null;
    /**
     * Credential for m_destHostName, resolved again whenever the host is switched to the
     * forwarder.
     */
    private EMCredentialReference m_destHostCredRef = null;

    private static final Logger s_logger = Logger.getLogger(CleanUpImport.class);

    /**
     * Finds the oracle_database or rac_database target that gc_assoc_instances links as source to
     * the oracle_pdb target with the given name, that is, the container that holds the PDB.
     */
    private static final String FETCH_PARENT_DB_DETAILS = 
        "select mt.target_name,mt.target_type " + 
        " from mgmt$target mt, gc_assoc_instances gca, mgmt$target mt1" + 
        " where gca.dest_me_guid = mt1.target_guid and mt1.target_type = 'oracle_pdb'" + 
        " and mt1.target_name = ? and gca.source_me_guid = mt.target_guid and mt.target_type in ('oracle_database','rac_database')\n  " ;

    /**
     * The order matters: parseSourceData sets the target and host fields, setWindowsFlag needs the
     * target and sets the separator, and the two removal steps need both. Returns null, since the
     * step has no result.
     */
    @Override
    public Object execute() throws ProcedureException
    {
        parseSourceData();
        setWindowsFlag();
        removeSQLFile();
        removeLogDir();

        return null;
    }

    private void removeSQLFile() throws ProcedureException
    {
        Target tgt = new JobTarget(m_destHostName, "host");
        String uniqueDir = getVariableValueAsString("UNIQUE_WORK_DIR");
        // On a non-Windows host, a UNIQUE_WORK_DIR of /tmp/w1 gives /tmp/w1/import_data.sql.
        String destFile = uniqueDir +  m_pathSep  + "import_data.sql";
        final String PERL_COMMAND = "%perlbin%/perl";
        // The Perl script checks that the file and directory exist before removing them, so
        // running it again after the files are gone still exits 0.
        StringBuffer input = new StringBuffer();
        input.append("#!/usr/bin/perl\n");
        input.append("use File::Path;\n");
        input.append("my $file = " + perlQuote(destFile) + "; \n");
        input.append("if(-f $file)\n").append("{\n").append("unlink($file); \n").append("}\n");
        input.append("my $dir = " + perlQuote(uniqueDir) + "; \n");
        // rmtree removes the whole work directory. The file is unlinked first, but rmtree would
        // also remove it.
        input.append("if(-d $dir)\n") .append("{\n") .append("  rmtree($dir); \n") .append("}\n");   
        input.append("exit 0; \n");
        String script = input.toString();
        // The remote call fills this array with the command's output. Each entry is copied to the
        // debug log, so an empty slot shows up as the text "null".
        String[] output = new String[1];
        
        try {
            getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0],
                                                       tgt, m_destHostCredRef, script,
                                                       output);
            if (output != null) {
                for (String val : output) {
                    writeDebugMsgToJobLog(val + "\n");
                }
            }
            
            writeDebugMsgToJobLog("Removed the SQL file from the temporary directory successfully.");
        } catch (RemoteOperationException e) {
            logError("Exception occured while cleaning up grid information file from the remote box. " +
                     e.getMessage(), e);
        } catch (CommException e) {
            logError("Exception occured while cleaning up grid information file from the remote box. " +
                     e.getMessage(), e);
        }
    }

    /**
     * Backslashes are doubled before quotes are escaped. The reverse order would double the
     * backslash just added for each quote. Example: O'Brien\x becomes 'O\'Brien\\x'. A null value
     * becomes the literal 'null'.
     */
    private static String perlQuote(String value)
    {
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
    
    /**
     * Builds a credential reference in one of two ways. A named credential is used when credName
     * is given; otherwise the credential set credSetName is used for targetType, limited to
     * targetName when that is present. If both names are empty, or the set path has no targetType,
     * it returns null and saves nothing. A non-null reference is saved through the credential
     * service on the step's connection before it is returned.
     */
    private EMCredentialReference getCredentialReference(String credName,
                                                         String targetName,
                                                         String targetType,
                                                         String credSetName) throws EMCredentialException
    {
        EMCredentialReference emCredRef = null;
        String prefCredSetName = null;
        
        // credentialName takes priority over credentialSetName
        if(DbProvCommonUtil.isNullOrEmpty(credName)) {
                prefCredSetName = credSetName;
        }
        
        if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
            if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
                String sCredName  = null;
                String sCredOwner = null;
                // For a value with a colon, the first two pieces from explodeString become the
                // credential name and its owner. A value without a colon is owned by the current
                // EM user.
                if (credName.indexOf(":") != -1) {
                    List<String> credList = DbProvCommonUtil.explodeString(credName , ":");
                    // CredName:CredOwner
                    sCredName = credList.get(0);
                    sCredOwner = credList.get(1);
                }
                else {
                    // Default the owner to the current EM user
                    sCredName = credName;
                    sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
                }
                emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner,
                                                                                               sCredName,
                                                                                               null,
                                                                                               EMCredentialObjectFactory.createDefaultActivity());
            }
        }else {
            // Without a target type no set-based reference can be built, so null is returned early
            // and nothing is saved.
            if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
                return emCredRef;
            }
            EMCredentialReferenceForCredSet credRefForCredSet = 
                EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,EMCredentialObjectFactory.createDefaultActivity());
                
            if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                credRefForCredSet.setTargetName(targetName);
            }
                
            emCredRef = credRefForCredSet;
        }
        
        if(null != emCredRef)
            EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
        
        return emCredRef;
    }
    
    private void parseSourceData() throws ProcedureException
    {
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tSource Target Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        // The log text says "source", but the target is read from the DESTINATION_TARGET and
        // DESTINATION_TARGET_TYPE variables.
        String targetName = getVariableValueAsString("DESTINATION_TARGET");
        
        // logError throws here, so an empty name never reaches the TargetManager lookup.
        if ( DbProvCommonUtil.isNullOrEmpty(targetName)) {
            logError("Target name is empty. You must specify a valid referece target(SOURCE_TARGET).");
        }
        writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");   
        
        String targetType = getVariableValueAsString("DESTINATION_TARGET_TYPE");
        if ( DbProvCommonUtil.isNullOrEmpty(targetType)) {
            logError("Target type is empty. You must specify a valid referece target type(SOURCE_TARGET_TYPE).");
        }
        
        writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");

        try {
            writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.");
            m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
            printRefTargetDetails();
            writeDebugMsgToJobLog("Fetched the source database from from Enterprise Manager Repository successfully.");
            
            // Default host credential: HOST_NAMED_CREDENTIAL, or the HostCredsNormal set, on the
            // database's own host.
            m_destHostCredRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), m_targetInstance.getHost(),
                                     "host", "HostCredsNormal");

            m_destHostName = m_targetInstance.getHost();

            // Check if a forwarder host is provided.
            m_fwdHost = getVariableValueAsString("FORWARDER_HOST");
            // With a forwarder host, cleanup runs there instead. Both the host name and its
            // credential are replaced, the credential coming from FORWARDER_CRED or from
            // HostCredsNormal on the forwarder.
            if(!DbProvCommonUtil.isNullOrEmpty(m_fwdHost))
            {
                writeDebugMsgToJobLog("\nForwarder host specified."+
                                      "The import operation will be performed on the host: "
                                      +m_fwdHost);
                m_fwdCred =  getVariableValueAsString("FORWARDER_CRED");
                writeDebugMsgToJobLog("The Forwarder Host Credential Specified is: "+
                                      m_forwarderHostSpecified);
                m_forwarderHostSpecified = true;
                m_destHostName = m_fwdHost;
                m_destHostCredRef = getCredentialReference(m_fwdCred,m_destHostName,"host",
                                                           "HostCredsNormal");
            }
            
        }
        catch (TargetException e) {
            logError("Unable to find the target in EM." + e.getMessage(), e);
        }
        catch (EMCredentialException e) {
            logError("Unable to find the credentials in EM." + e.getMessage(), e);
        }

    }
    /**
     * Only writes to the debug log, and does nothing when no target was resolved.
     */
    private void printRefTargetDetails()
    {
        if ( m_targetInstance != null ) {
            writeDebugMsgToJobLog("\t================================================================\n");
            writeDebugMsgToJobLog("\t\tReference target '" + m_targetInstance.getName() + "' Details \n" );
            writeDebugMsgToJobLog("\t================================================================\n");
            writeDebugMsgToJobLog("\t\t Host: " + m_targetInstance.getHost() + "\n");
            writeDebugMsgToJobLog("\t\t Oracle Home Location " + m_targetInstance.getProperty("OracleHome") + "\n");
        }
    }
    /**
     * Always throws after logging, so callers can treat a call to it as the end of the current
     * path.
     */
    private void logError(String message) throws ProcedureException
    {
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
    /**
     * Also writes the cause to the server logger. The thrown ProcedureException carries only the
     * message, not the cause.
     */
    private void logError(String message, Exception e) throws ProcedureException
    {
        s_logger.severe(message, e);
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
    /**
     * The platform is looked up for the database target's host, even when a forwarder host runs
     * the cleanup. The separator therefore follows the database host's platform.
     */
    private void  setWindowsFlag() throws ProcedureException
    {
        List<String> host = new ArrayList<String>();
        host.add(m_targetInstance.getHost());
        List<DbProvCommonPlatform> platform = null;
        platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
        
        // logError throws on a null or empty list, which is why the get(0) calls below are reached
        // only when at least one entry exists.
        if ( ((platform == null ) || platform.isEmpty())) {
            logError("Unable to find the platform details for the given database target :" + m_targetInstance.getName());
        }
        
        writeDebugMsgToJobLog("\nPlatform details of the database\n");
        writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
        writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
        
        // Only the first platform entry decides the flag. Windows uses a backslash, every other
        // platform a forward slash.
        m_windows =DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
        m_pathSep = (m_windows ? "\\": "/");
    }
    
    /**
     * Drops the directory object named by LOG_FILE_DIRECTORY inside the target database, unless
     * the user supplied IMPORT_LOG_FILE_DIRECTORY, in which case that directory is kept and
     * nothing is dropped.
     */
    private void removeLogDir() throws ProcedureException
    {
        // The directory name is validated as a simple SQL name before being used in dynamic SQL
        final String DEL_DIR_QUERY = 
            " DECLARE   l_dirName VARCHAR2(30); " +
            "  l_dirPath VARCHAR2(1000); " + 
            " BEGIN  " + 
            "  l_dirName := ? ;   " +
            " EXECUTE IMMEDIATE 'drop directory ' || DBMS_ASSERT.SIMPLE_SQL_NAME(l_dirName) ; " + 
            " END; ";

        CallableStatement cs = null;
        Connection conn = null;
        String logDirSpecified = getVariableValueAsString("IMPORT_LOG_FILE_DIRECTORY");
        if(!DbProvCommonUtil.isNullOrEmpty(logDirSpecified)) {
            writeDebugMsgToJobLog("\nLog directory '" +
                                  logDirSpecified + "' specified. This will not be deleted.\n");
            return;
        }
        String dirName = getVariableValueAsString("LOG_FILE_DIRECTORY");
        try {
            // For a pluggable database, the connection object is built with the PDB's SYSDBA
            // credential, but the connection itself is opened against the parent container found
            // by getParentDb. Other target types connect directly through ExportDataFactory.
            if(m_targetInstance.getType().equals("oracle_pdb")) {
                
                RemotePDBConnectionImpl rconn =
                new RemotePDBConnectionImpl(m_targetInstance.getName(),m_targetInstance.getType(),
                         getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"),
                                                m_targetInstance.getName(),
                                                m_targetInstance.getType(), "DBCredsSYSDBA"));
                
                // getConn() is the step's own connection, so the parent lookup queries the
                // repository, not the target database.
                TargetInstance cdbTargetInstance =getParentDb(getConn(), m_targetInstance.getName());
                conn = rconn.createConnection(cdbTargetInstance.getName(), cdbTargetInstance.getType());
            }
            else {
                RemoteDatabaseConnection rConn  =
                ExportDataFactory.instance().getRemoteDatabaseConnection(m_targetInstance.getName(),m_targetInstance.getType(),
                                                                         getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(),
                                                                                                m_targetInstance.getType(), "DBCredsSYSDBA"));
                conn = rConn.createConnection();
            }
        
            writeDebugMsgToJobLog("\nAbout to delete directory object with dir name '" +
                                  dirName  + "'");
            // The directory name is bound as a parameter, not concatenated, and only reaches
            // dynamic SQL through the DBMS_ASSERT check.
            cs = conn.prepareCall(DEL_DIR_QUERY);
            cs.clearParameters();
            cs.setString(1, dirName);
            cs.execute();
            // An explicit commit follows the drop, in case the connection does not auto-commit.
            conn.commit();
       
        }
        catch ( SQLException e) {
            logError("Unable to delete the log directory. " + e.getMessage());
        }
        catch (TargetException e) {
            logError("Unable to delete the log directory. " + e.getMessage());
        }
        catch (EMCredentialException e) {
            logError("Unable to delete the log directory. " + e.getMessage());
        }
        finally {
            // Closes the target connection and statement whether the drop succeeded or failed.
            JDBCUtil.close(conn, cs);
        }
    
        
    }
            
    /**
     * Finds the container database of a PDB through the association query, then loads its
     * TargetInstance.
     */
    private TargetInstance getParentDb(Connection conn, String pdbTargetName) throws SQLException, TargetException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String targetName = null;
        String targetType = null;

        try {
            pstmt = conn.prepareStatement(FETCH_PARENT_DB_DETAILS);
            pstmt.clearParameters();
            pstmt.setString(1, pdbTargetName);
            rs = pstmt.executeQuery();
            
            // If several rows match, the last one read wins. If none match, name and type stay
            // null and are passed on to getTargetInstance as they are.
            while(rs.next()) {
                targetName = rs.getString("target_name");
                targetType = rs.getString("target_type");
            }
        }
        finally {
            // The statement and result set are closed before the TargetManager lookup, even when
            // the query throws.
            JDBCUtil.close(pstmt, rs);
        }
            
        return TargetManager.getInstance().getTargetInstance(targetName, targetType);
    }

}

/*
 * Changes or unlocks a database user's password on a target database, can copy the resulting
 * password file to other RAC instances and Data Guard standbys, and then updates the stored named
 * and monitoring credentials that refer to that user. executeCommand drives the job:
 * validateRuntimeParameters fills the instance fields from the parameter map, getTargetConnection
 * opens a session with credentials built from connect_as or from the user's own old password, an
 * ALTER USER statement runs, and updateCredentialRefs runs for the target and for each standby.
 * Every step appends to one log buffer, which writeOutput sends to the job log at the end. The
 * two-element int array that is returned holds a status and an error code. The fields hold per-run
 * state, so validateRuntimeParameters must fill them before anything else reads them.
 */
package oracle.sysman.emo.adm.security.user;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMCredsUtil;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

/*
 * Command Executor implementation for the "Update DB Password" job. This command executor does the following:
 *
 *  - Updates the password of the database user at the database target.
 *  - Updates the corresponding Named Credentials and monitoring credential at CredentialStore with the same update.
 *  - If the input parameter 'change_at_target' is set to false, then the database will not be modified by the job.
 *    However, the corresponding credentials will still be modified at the OMR.
 *  - If the input parameter 'change_all_ref' is set to false, then the credential references of the database target
 *    will not be modified at the OMR.
 */

public class UpdateDBPasswordCommand implements CommandExecutor,LongRunningCommand
{
    /** Target Name */
    private String m_targetName = null;
    /** Target Type */
    private String m_targetType = null;
    /** DB Username */
    private String m_userName = null;
    /** Old Password */
    private String m_oldPassword = null;
    /** New Password */
    private String m_newPassword = null;
    /** Role */
    private String m_role = null;
    /** Login Credentials */
    private String m_connectAs = null;
    /** Host Login Credentials for copying orapw files */
    private String m_hostCreds = null;
    /** copy password file at target to other target members */
    private boolean m_copyPwdFile = false;
    /** Unlock the user account */
    private boolean unlock = false;

    /**
     * Set from change_at_target. When false, the ALTER USER and the password-file copy are
     * skipped, and updateCredentialRefs also requires the old password to match before it touches
     * the monitoring credential.
     */
    private boolean change_at_target = true;
    /**
     * Set from change_all_ref. When false, no stored credential is updated, neither for the target
     * nor for its standbys.
     */
    private boolean change_all_ref = true;
    /**
     * Compared case-insensitively with "true" in updateCredentialRefs. There it makes global-scope
     * named credentials be logged and left unchanged. It is overwritten by
     * validateRuntimeParameters and may be null after that, which the check there allows for.
     */
    private String m_skip_globalnc = "false";
    
    /**
     * Prepare and Validate Runtime Parameters
     */
    private int validateRuntimeParameters(HashMap commandParameters, String[] output)
    {

        // A required parameter that comes back null ends validation with 1. The output array is
        // passed along, and executeCommand writes its first element to the job log when validation
        // fails.
        if ((m_targetName = CommandHelper.getStringParam(commandParameters, "targetName", output)) == null)
            return 1;

        if ((m_targetType = CommandHelper.getStringParam(commandParameters, "targetType", output)) == null)
            return 1;

        if ((m_userName = CommandHelper.getStringParam(commandParameters, "userName", output)) == null)
            return 1;

        // m_oldPassword can be optional if the connect_as credential is given for database login.
        m_oldPassword = CommandHelper.getStringParam(commandParameters, "oldPassword", output);

        // m_newPassword can be optional incase only the account unlock operation has to be performed.
        m_newPassword = CommandHelper.getStringParam(commandParameters, "newPassword", output);

        // role must be present, but a blank role is accepted; executeCommand then logs in with
        // NORMAL.
        if ((m_role = CommandHelper.getStringParam(commandParameters, "role", output)) == null)
            return 1;

        // connect_as, host_creds and skipGlobalNC are optional strings. Each one's format is
        // parsed later in executeCommand or updateCredentialRefs.
        m_connectAs = CommandHelper.getStringParam(commandParameters, "connect_as", output);

        m_hostCreds = CommandHelper.getStringParam(commandParameters, "host_creds", output);

        m_skip_globalnc = CommandHelper.getStringParam(commandParameters, "skipGlobalNC", output);
        
        // The flags are read with a default passed as the third argument: unlock and copy_pwd_file
        // default to false, change_at_target and change_all_ref to true.
        unlock = CommandHelper.getBooleanParam(commandParameters, "unlock", false);
        
        change_at_target = CommandHelper.getBooleanParam(commandParameters, "change_at_target", true);
        
        change_all_ref = CommandHelper.getBooleanParam(commandParameters, "change_all_ref", true);

        m_copyPwdFile = CommandHelper.getBooleanParam(commandParameters, "copy_pwd_file", false);
        
        // 0 tells executeCommand that every required value was found, so it can go on to touch the
        // target.
        return 0;
    }
    
    /**
     * Writes output to the job logs.
     * 
     * @param manager
     *            - CommandManager Object
     * @param s
     *            - Output Message String
     */
    protected void writeOutput(CommandManager manager, String s)
    {
        // A SQLException from writing the job log is caught and dropped here, so a logging failure
        // cannot change the status that executeCommand returns.
        try
        {
            manager.writeOutput(s);
        }
        catch (SQLException e)
        {
        }
    }
    
    /**
     * Runs the whole job in order: validate, build the login credential, run ALTER USER,
     * optionally copy password files, then update credentials. Most failures are recorded in
     * returnedArray and the log rather than thrown, and the log is written once just before the
     * return.
     */
    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        // Starts as {5, 0}. Failures set {4, 1} or {4, 7}. Results from updateCredentialRefs
        // replace it only while the first element is still 5, so the first failure recorded wins.
        int returnedArray[] =
        { 5, 0 };
        // Collects every action and error message; it is written to the job log only once, near
        // the end of this method.
        StringBuffer s_log = new StringBuffer();
        String output[] = new String[1];
        // Validation only reads parameters. A failure therefore returns {3, errCode} before any
        // connection is opened, and errCode is 1 from validateRuntimeParameters.
        int errCode = validateRuntimeParameters(commandParameters, output);
        int action = 1;

        if (errCode > 0)
        {
            writeOutput(manager, output[0]);
            return new int[]
            { 3, errCode };
        }

        Statement stmt = null;
        Connection repConn = null;
        Connection conn = null;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        // The credential service resolves named credentials for connect_as and also serves as a
        // fallback source for host credentials below.
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        try
        {
            // The repository connection is used to look up credentials, to run the remote file
            // operations and to commit credential updates. It is separate from conn, which reaches
            // the target database.
            repConn = manager.getContextConnection();
            // The job owner is the default owner of named credentials given by name only, in
            // connect_as and in host_creds.
            String repUser = manager.getJobOwner();
            DBCreds cred = null;
            // Everything that touches the target database, including the password-file copies,
            // sits inside this branch.
            if (change_at_target)
            {

                if (m_connectAs != null && !m_connectAs.trim().equals(""))
                {
                    // connect_as is a ";"-separated list of "key:value" pairs, and the branch is
                    // chosen by the number of pairs and the first key. Three pairs mean user,
                    // password and role. Two pairs starting with DBUserName mean user and password
                    // with role NORMAL. Two pairs starting with DBCredsOwner mean an owner and a
                    // named credential. Anything else is read as a named credential owned by the
                    // job owner. Only the text after the first ":" of each pair is used; the
                    // password keeps all of it, other values are cut at a second ":". For example,
                    // "DBUserName:sys;DBPassword:pw" gives the user sys, the password pw and the
                    // role NORMAL.
                    String attrs[] = m_connectAs.split(";");
                    String userName = "";
                    String password = "";
                    String role = "";
                    String namedCred = "";
                    String credsOwner = "";

                    if (attrs.length == 3)
                    {
                        userName = attrs[0].split(":")[1];
                        password = attrs[1].split(":", 2)[1];
                        role = attrs[2].split(":")[1];
                        cred = DBCreds.createDBCreds(userName, password, role);
                    }
                    else if (attrs.length == 2 && "DBUserName".equals(attrs[0].split(":")[0]))
                    {
                        userName = attrs[0].split(":")[1];
                        password = attrs[1].split(":", 2)[1];
                        cred = DBCreds.createDBCreds(userName, password, "NORMAL");
                    }
                    else if (attrs.length == 2 && "DBCredsOwner".equals(attrs[0].split(":")[0]))
                    {
                        credsOwner = attrs[0].split(":")[1];
                        namedCred = attrs[1].split(":")[1];
                        // getCredentialId turns owner and name into an id, and the reference
                        // fetched by that id yields the stored credential. The cast assumes it is
                        // a database credential.
                        String credGuid = cs.getCredentialId(credsOwner, namedCred);
                        EMCredentialReference credRef = cs.getCredentialReference(credGuid);
                        cred = (DBCreds) credRef.getCredential();
                    }
                    else
                    {
                        // Only the first pair is read and its key is not checked. For example,
                        // "Name:prod" looks up the credential prod owned by the job owner.
                        namedCred = attrs[0].split(":")[1];
                        String credGuid = cs.getCredentialId(repUser, namedCred);
                        EMCredentialReference credRef = cs.getCredentialReference(credGuid);
                        cred = (DBCreds) credRef.getCredential();

                    }
                }
                else
                {
                    // Without connect_as, the user logs in as themselves with the old password.
                    // That is why the old password matters on this path even though it is optional
                    // during validation.
                    if (m_role != null && !m_role.trim().equals(""))
                    {
                        cred = DBCreds.createDBCreds(m_userName, m_oldPassword, m_role);
                    }
                    else
                    {
                        cred = DBCreds.createDBCreds(m_userName, m_oldPassword, "NORMAL");
                    }
                }

                // A failed connection surfaces as SQLException, from the driver or wrapped by
                // getTargetConnection, and lands in the catch that records {4, 7}.
                conn = getTargetConnection(repConn, m_targetType, m_targetName, cred);

                String alterSql = "";
                String msg = "";
                // Order matters. A new password together with unlock gives one combined statement.
                // A new password alone gives a password change. Unlock alone gives only ACCOUNT
                // UNLOCK. Blank passwords count as absent because of the trim checks.
                if (m_newPassword != null && !m_newPassword.trim().equals("") && unlock)
                {
                    // The user name is upper-cased before quoting because a double-quoted
                    // identifier keeps its case. For example, user scott with new password Abc#1
                    // gives ALTER USER "SCOTT" IDENTIFIED BY "Abc#1" ACCOUNT UNLOCK, and the
                    // password keeps its case inside the quotes.
                    alterSql = "ALTER USER " + quoteIdentifier(m_userName.toUpperCase()) + " IDENTIFIED BY "
                            + quoteIdentifier(m_newPassword) + " ACCOUNT UNLOCK";
                    msg = "Changed the password of user " + m_userName + " at the target " + m_targetName
                            + " and unlocked the account. \n";
                }
                else if (m_newPassword != null && !m_newPassword.trim().equals(""))
                {
                    // A login through connect_as is a different account, so no REPLACE clause is
                    // added. When users log in as themselves, REPLACE passes their current
                    // password along with the change.
                    if (m_connectAs != null && !m_connectAs.trim().equals(""))
                    {
                        alterSql = "ALTER USER " + quoteIdentifier(m_userName.toUpperCase()) + " IDENTIFIED BY "
                                + quoteIdentifier(m_newPassword);
                    }
                    else
                    {
                        alterSql = "ALTER USER " + quoteIdentifier(m_userName.toUpperCase()) + " IDENTIFIED BY "
                                + quoteIdentifier(m_newPassword) + " REPLACE " + quoteIdentifier(m_oldPassword);
                    }
                    msg = "Changed the password of user " + m_userName + " at the target " + m_targetName + ".\n";
                }
                else if (unlock)
                {
                    // Unlock-only runs leave the password unchanged. The later credential update
                    // is skipped too, because it requires a non-blank new password.
                    alterSql = "ALTER USER " + quoteIdentifier(m_userName.toUpperCase()) + " ACCOUNT UNLOCK";
                    msg = "Unlocked the user " + m_userName + ".\n";
                }

                // The statement is kept in stmt so that the finally block can close it together
                // with conn.
                stmt = conn.createStatement();
                stmt.executeUpdate(alterSql);

                s_log.append("Action :" + msg);
                
                // The copy is attempted only after the ALTER USER has succeeded. Its failures are
                // recorded as {4, 7} and do not stop the credential updates that follow.
                if(m_copyPwdFile)
                {
                    // host_creds is a ";"-separated list of "key:value" pairs. Each host starts
                    // with a pair whose value is the host name, followed by HostUserName and a
                    // password pair, a HostNamedCreds pair, or HostCredsOwner and a
                    // credential-name pair. For example,
                    // "Host:h1;HostUserName:oracle;HostPassword:pw;Host:h2;HostNamedCreds:nc" maps
                    // h1 to oracle/pw and h2 to nc owned by the job owner.
                    String attrs[] = m_hostCreds.split(";");
                    // Maps host name to host credential. The source instance's host and each
                    // standby's host are looked up in it later; a host that is not listed gives
                    // null from get.
                    Hashtable hostCredList = new Hashtable();
                    String hostName = "";
                    String hostUserName = "";
                    String hostPassword = "";
                    String hostNamedCred = "";
                    HostCreds hostCred = null;
                    String hostCredOwner = "";
    
                    // The body advances arrIndex past the pairs it consumes, and the loop header
                    // then steps to the next host-name pair. If a pair's key matches none of the
                    // three branches, nothing is stored for that host.
                    for (int arrIndex = 0; arrIndex < attrs.length; arrIndex++)
                    {
                        hostName = attrs[arrIndex].split(":")[1];
                        arrIndex++;
                        if (attrs[arrIndex].split(":")[0].equals("HostUserName"))
                        {
                            hostUserName = attrs[arrIndex].split(":")[1];
                            arrIndex++;
                            // Unlike the connect_as password, this value is split without a limit,
                            // so only the text up to a second ":" is kept.
                            hostPassword = attrs[arrIndex].split(":")[1];
                            hostCred = HostCreds.createHostCreds(hostUserName, hostPassword);
                            hostCredList.put(hostName, hostCred);
                        }
                        else
                            if (attrs[arrIndex].split(":")[0].equals("HostNamedCreds"))
                        {
                            hostNamedCred = attrs[arrIndex].split(":")[1];
                            sc = EMSecurityContext.getSecurityContext();
                            cs = EMSecurityContext.getCredentialService();
                            String hostCredGuid = cs.getCredentialId(repUser, hostNamedCred);
                            EMCredentialReference credRef = cs.getCredentialReference(hostCredGuid);
                            hostCred = (HostCreds) credRef.getCredential();
                            hostCredList.put(hostName, hostCred);
                        }
                            else
                                if (attrs[arrIndex].split(":")[0].equals("HostCredsOwner"))
                            {
                                // The owner pair is followed by the credential-name pair, so two
                                // extra entries are consumed for this host.
                                hostCredOwner = attrs[arrIndex].split(":")[1];
                                arrIndex++;
                                hostNamedCred = attrs[arrIndex].split(":")[1];
                                sc = EMSecurityContext.getSecurityContext();
                                cs = EMSecurityContext.getCredentialService();
                                String hostCredGuid = cs.getCredentialId(hostCredOwner, hostNamedCred);
                                EMCredentialReference credRef = cs.getCredentialReference(hostCredGuid);
                                hostCred = (HostCreds) credRef.getCredential();
                                hostCredList.put(hostName, hostCred);
                            }
    
                    }
                    
                    // get active instance for RAC env
                    boolean isRACEnv = PasswordFileUtil.isRACEnvironment(m_targetName, m_targetType);
                    // The returned instance is the source of the password file in both copy paths
                    // below. Its host name picks the host credential, and its Oracle home and SID
                    // build the file path.
                    RACInstance instance = PasswordFileUtil.getActiveInstanceNodeInRAC((EMConnection) conn, m_targetName,
                            m_targetType);
                    hostCred = (HostCreds)hostCredList.get(instance.getHostName());
                    // The credential info names the instance's host as a host target. The
                    // reference built from it is used for every file operation on the source side.
                    EMCredentialInfo hostCredInfo = EMCredentialObjectFactory.createCredentialInfo();
                    hostCredInfo.setTargetName(instance.getHostName());
                    hostCredInfo.setTargetType("host");  
                    
                    EMCredentialReference hostCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(hostCred, hostCredInfo, null, null);
                    
                    // Copying between RAC instances happens here only below 12.1. From 12.1 the
                    // source path for RAC comes from CRS in the standby section below.
                    if (isRACEnv && !((EMConnection) conn).isVersionEqualOrHigher("12.1"))
                    {
                            try
                            {
                                // Lists the other active instances of the cluster, leaving out the
                                // source instance named by the last argument.
                                List<RACInstance> restOfNodes = PasswordFileUtil.getRestOfActiveInstanceNodesInRAC(m_targetName,
                                        m_targetType, instance.getInstanceName());
                                /* get password file from one of the instance and copy it to other instances in RAC environment
                                   if exist
                                */   
                                
                                String passwordFileDir = instance.getOracleHome();
                                // An Oracle home without "/" switches to Windows layout. For
                                // example, home /u01/db and SID orcl give /u01/db/dbs/orapworcl,
                                // while home C:\db and SID orcl give C:\db\database\PWDorcl.ora.
                                String separator = "/";
                                if (!passwordFileDir.contains("/"))
                                {
                                    separator = "\\";
                                }
                                if (!separator.equals("/"))
                                {
                                    passwordFileDir = passwordFileDir + separator + "database";
                                } else
                                {
                                    passwordFileDir = passwordFileDir + separator + "dbs";
                                }
                                
                                String passwordFile = passwordFileDir + separator + "orapw" + instance.getOracleSID();
                                if (!separator.equals("/"))
                                    passwordFile =  passwordFileDir + separator + "PWD" + instance.getOracleSID() + ".ora";
                                // From 11.2, a SID with "_" after its first character uses only
                                // the text before the first "_". For example, SID orcl_1 gives
                                // orapworcl. A "_" in position 0 does not count, because indexOf
                                // must be greater than 0.
                                if (((EMConnection) conn).isVersionEqualOrHigher("11.2") &&
                                        instance.getOracleSID().indexOf("_")>0)
                                {
                                    int index = instance.getOracleSID().indexOf("_");
                                    passwordFile = passwordFileDir + separator + "orapw" + instance.getOracleSID().substring(0, index);
                                    if (!separator.equals("/"))
                                        passwordFile =  passwordFileDir + separator + "PWD" + instance.getOracleSID().substring(0,index) + ".ora";
                                }
                                    
                                    // The status string is read from position 3 of the returned
                                    // list. NOK makes the thrown exception reach the catch below,
                                    // which records {4, 7} and skips the rest of the RAC copy.
                                    String fileExists = (String) DBVerifyRemoteOp.fileExists(repConn,
                                            instance.getInstanceName(), "oracle_database", hostCredRef, passwordFile,
                                            Locale.getDefault()).get(3);
                                    if (fileExists.equalsIgnoreCase("NOK"))
                                    {   
                                        s_log.append("Error : " + "Password file does not exist.\n");
                                        throw new Exception("Password file does not exist");
                                    }
                                    else
                                    {
                                        String locationOnEM = null;
                                        try
                                        {
                                            // Fetches the source file and returns its location.
                                            // Each putFileToEMD below reads from that location,
                                            // and removeFile deletes it after the loop.
                                            locationOnEM = DBCloneVerify.getFileFromEMD(repConn,
                                                    instance.getInstanceName(), "oracle_database", hostCredRef,
                                                    passwordFile, "orapw"+instance.getOracleSID(), "", Locale.getDefault(), true);
                                        }
                                        catch (Exception e)
                                        {
                                            s_log.append("Error while getting the password file from EMD :" + e.getMessage() + "\n");
                                            throw e;
                                        }
                                        // for rest of instances
                                        for(RACInstance destInstance : restOfNodes)
                                        {
                                           // Each destination path is built from that instance's
                                           // own home and SID, but with the separator taken from
                                           // the source home, using the same dbs/database and "_"
                                           // rules.
                                           String destPasswordFile = destInstance.getOracleHome() + separator + "dbs"
                                                        + separator + "orapw" + destInstance.getOracleSID();
                                           if (!separator.equals("/"))
                                               destPasswordFile =  destInstance.getOracleHome() + separator + "database" +
                                                                                                separator + "PWD" +
                                                                                                destInstance.getOracleSID() + ".ora";
                                           if (((EMConnection) conn).isVersionEqualOrHigher("11.2") &&
                                                   destInstance.getOracleSID().indexOf("_")>0)
                                           {
                                               int index = destInstance.getOracleSID().indexOf("_");
                                               destPasswordFile = destInstance.getOracleHome() + separator + "dbs"
                                                        + separator + "orapw" + destInstance.getOracleSID().substring(0, index);
                                               if (!separator.equals("/"))
                                                   destPasswordFile =  destInstance.getOracleHome() + separator + "database" +
                                                                                                    separator + "PWD" +
                                                                                                    destInstance.getOracleSID().substring(0, index) + ".ora";
                                           }
                                           
                                           String destFileExists = (String) DBVerifyRemoteOp.fileExists(repConn,
                                                   destInstance.getInstanceName(), "oracle_database", hostCredRef,
                                                   destPasswordFile, Locale.getDefault()).get(3);
                                           // An existing destination file is first backed up
                                           // beside itself as <path>_BKUPTS_<current millis>, so
                                           // each run gets a distinct backup name.
                                           if (destFileExists.equalsIgnoreCase("OK"))
                                           {
                                               DBCloneVerify.backupFile(repConn, destInstance.getInstanceName(),
                                                    "oracle_database", hostCredRef, destPasswordFile, destPasswordFile
                                                        + "_BKUPTS_" + System.currentTimeMillis(), Locale.getDefault());
                                           }
                                           
                                           try
                                           {
                                               DBCloneVerify.putFileToEMD(repConn, destInstance.getInstanceName(),
                                                    "oracle_database", hostCredRef, locationOnEM, destPasswordFile,
                                                    Locale.getDefault(), true);
                                                s_log.append("Action : " + "Copied the password file to the instance \"" + destInstance.getInstanceName() + "\" running on the host \"" + destInstance.getHostName() + "\" \n"); 
                                           }
                                           catch (Exception e)
                                           {
                                               // A failed copy to one instance is only logged, and
                                               // the loop goes on to the remaining instances.
                                               s_log.append("Error while copying the password file to the instance \"" + destInstance.getInstanceName() + "\" running on the host \"" + destInstance.getHostName() + "\" :" + e.getMessage() + "\n"); 
                                           }   
                                       }
                                       DBCloneVerify.removeFile(repConn, instance.getInstanceName(), 
                                                   "oracle_database", hostCredRef, locationOnEM, Locale.getDefault());
                                     }
                            }
                            catch (Exception e)
                            {
                                // Failures anywhere in the RAC copy end here. Status becomes {4,
                                // 7}, and the Data Guard copy and the credential updates still
                                // run.
                                s_log.append("Error while copying the password file to the RAC instances : " + e.getMessage() + "\n");
                                returnedArray[0] = 4;
                                returnedArray[1] = 7;
                                
                            }   
                    }
                     
                    /* get password file from primary and copy it to the dataguard targets if exist
                    */
                    boolean isDGPrimary = PasswordFileUtil.isPrimaryDataGaurdEnvironment(m_targetName, m_targetType);
                    // A failure in the standby copy is rethrown by the inner handlers up to this
                    // catch. That stops the copy for any remaining standbys and records {4, 7}.
                    try
                    {
                        if (isDGPrimary)
                        {
                            List<DataGaurdTarget> dgTargets = PasswordFileUtil.getDataGaurdTargets(m_targetName, m_targetType);
                            for (DataGaurdTarget dgTarget : dgTargets)
                            {
                                // Standbys of type rac_database get their instance list here. An
                                // empty instance name is passed where the RAC copy above passes
                                // the source instance to leave out.
                                if (dgTarget.getTargetType().equals("rac_database"))
                                {
                                    // populate the rac instances for this dgtarget, as if it is rac target
                                    dgTarget.setRacInstances(PasswordFileUtil.getRestOfActiveInstanceNodesInRAC(dgTarget.getTargetName(), "rac_database", ""));
                                }
                            }
                            
                            // The OMS Perl path is needed only by the CRS path lookups used for
                            // 12.1 and later.
                            String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(manager.getServletContext(), null);
                            String passwordFile = "";
                            String separator = "/";
                            String passwordFileDir = instance.getOracleHome();
                            String locationOnEM = "";
                            if (!passwordFileDir.contains("/"))
                            {
                                separator = "\\";
                            }
                            // For RAC at 12.1 or later, the source path is asked from CRS under
                            // the cluster database that owns the instance. The file is then
                            // fetched against that rac_database target rather than against the
                            // instance.
                            if (((EMConnection) conn).isVersionEqualOrHigher("12.1")  && isRACEnv)
                            {
                                String racDbName = PasswordFileUtil.getTargetNameForInstance(m_targetName, m_targetType);
                                try
                                {
                                    passwordFile = DBCloneVerify.getPasswdFilePathFromCRS(repConn, racDbName, "rac_database", 
                                            hostCredRef, Locale.getDefault(), omsPerlPath, instance.getOracleHome(), instance.getOracleSID());
                                }
                                catch (IOException e)
                                {
                                    s_log.append("Error while getting password file path from CRS : " + e.getMessage());
                                    throw e;
                                }
                                String fileExists = (String) DBVerifyRemoteOp.fileExists(repConn,
                                        racDbName, "rac_database", hostCredRef, passwordFile,
                                        Locale.getDefault()).get(3);
                                if (fileExists.equalsIgnoreCase("NOK"))
                                {   
                                }
                                try
                                {
                                    locationOnEM = DBCloneVerify.getFileFromEMD(repConn,
                                                racDbName, "rac_database", hostCredRef,
                                            passwordFile, "orapw"+instance.getOracleSID(), "", Locale.getDefault(), true);
                                }
                                catch (Exception e)
                                {
                                    s_log.append("Error while getting the password file : " + e.getMessage());
                                    throw e;
                                }
                            } else
                            {
                                // Otherwise the source path is built from the instance's home and
                                // SID, with the same layout and "_" rules as in the RAC copy
                                // above.
                                if (!separator.equals("/"))
                                {
                                    passwordFileDir = passwordFileDir + separator + "database";
                                } else
                                {
                                    passwordFileDir = passwordFileDir + separator + "dbs";
                                }
                                
                                passwordFile = passwordFileDir + separator + "orapw" + instance.getOracleSID();
                                if (!separator.equals("/"))
                                    passwordFile =  passwordFileDir + separator + "PWD" + instance.getOracleSID() + ".ora";
                                if (((EMConnection) conn).isVersionEqualOrHigher("11.2") &&
                                        instance.getOracleSID().indexOf("_")>0)
                                {
                                    int index = instance.getOracleSID().indexOf("_");
                                    passwordFile = passwordFileDir + separator + "orapw" + instance.getOracleSID().substring(0, index);
                                    if (!separator.equals("/"))
                                        passwordFile =  passwordFileDir + separator + "PWD" + instance.getOracleSID().substring(0,index) + ".ora";
                                }
                                    
                                    String fileExists = (String) DBVerifyRemoteOp.fileExists(repConn,
                                            instance.getInstanceName(), "oracle_database", hostCredRef, passwordFile,
                                            Locale.getDefault()).get(3);
                                    if (fileExists.equalsIgnoreCase("NOK"))
                                    {   
                                    }
                                    try
                                    {
                                        locationOnEM = DBCloneVerify.getFileFromEMD(repConn,
                                                    instance.getInstanceName(), "oracle_database", hostCredRef,
                                                passwordFile, "orapw"+instance.getOracleSID(), "", Locale.getDefault(), true);
                                    }
                                    catch (Exception e)
                                    {
                                        s_log.append("Error while getting the password file : " + e.getMessage());
                                        throw e;
                                    }
                            }
                            
                            //put it to all standby instances in every dataguard target
                            if (dgTargets != null && !dgTargets.isEmpty())
                            {
                                for (DataGaurdTarget target : dgTargets)
                                {
                                    // Each standby's host credential comes from hostCredList by
                                    // the standby's host name, and a separate credential reference
                                    // is built for that host.
                                    hostCred = (HostCreds) hostCredList.get(target.getHostName());
                                    hostCredInfo = EMCredentialObjectFactory.createCredentialInfo();
                                    hostCredInfo.setTargetName(target.getHostName());
                                    hostCredInfo.setTargetType("host"); 
                                    
                                    EMCredentialReference credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(
                                            hostCred, hostCredInfo, null, null);
                                    
                                    // A standby with RAC instances takes one CRS-derived path at
                                    // 12.1 or later. Below 12.1 it gets one copy per instance. A
                                    // standby without instances takes a single path built from its
                                    // home and SID.
                                    if (target.getRacInstances() != null && !target.getRacInstances().isEmpty())
                                    {
                                        // The version checked is that of the primary connection
                                        // conn, not of the standby.
                                        if (((EMConnection) conn).isVersionEqualOrHigher("12.1"))
                                        {
                                            
                                            String destPasswordFile = "";
                                            try
                                            {
                                            // The CRS lookup uses the standby's own target name,
                                            // type, home and SID, with the standby's host
                                            // credential.
                                            destPasswordFile = DBCloneVerify.getPasswdFilePathFromCRS(repConn, target.getTargetName(), 
                                                    target.getTargetType(), credRef, Locale.getDefault(), omsPerlPath, 
                                                    target.getOracleHome(), target.getOracleSID());
                                            }
                                            catch (IOException e)
                                            {
                                                s_log.append("Error while getting the password file : " + e.getMessage());
                                                throw e;
                                            }
                                            
                                            String destFileExists = (String) DBVerifyRemoteOp.fileExists(repConn,
                                                    target.getTargetName(), target.getTargetType(), credRef,
                                                    destPasswordFile, Locale.getDefault()).get(3);
                                            if (destFileExists.equalsIgnoreCase("OK"))
                                            {
                                                DBCloneVerify.backupFile(repConn, target.getTargetName(),
                                                     target.getTargetType(), credRef, destPasswordFile, destPasswordFile
                                                         + "_BKUPTS_" + System.currentTimeMillis(), Locale.getDefault());
                                            }
                                            
                                            try
                                            {
                                                DBCloneVerify.putFileToEMD(repConn, target.getTargetName(),
                                                     target.getTargetType(), credRef, locationOnEM, destPasswordFile,
                                                     Locale.getDefault(), true);
                                                 s_log.append("Action : " + "Copied the password file to the standby target \"" + target.getTargetName() + "\" running on the host \"" + target.getHostName() + "\" \n"); 
                                            }
                                            catch (Exception e)
                                            {
                                                s_log.append("Error while copying the password file : " + e.getMessage());
                                                throw e;
                                            }
                                        } // copy to every instance
                                        else
                                        {
                                            List<RACInstance>instances = target.getRacInstances();
                                            // Each standby instance gets a path built from its own
                                            // home and SID, but with the primary's separator.
                                            // Unlike the RAC copy above, a failed copy here is
                                            // rethrown.
                                            for (RACInstance destInstance : instances)
                                            {
                                                // copy the file to all the instances.
                                                String destPasswordFile = destInstance.getOracleHome() + separator + "dbs"
                                                        + separator + "orapw" + destInstance.getOracleSID();
                                                if (!separator.equals("/"))
                                                    destPasswordFile =  destInstance.getOracleHome() + separator + "database" +
                                                                                                     separator + "PWD" +
                                                                                                     destInstance.getOracleSID() + ".ora";
                                                if (((EMConnection) conn).isVersionEqualOrHigher("11.2") &&
                                                        destInstance.getOracleSID().indexOf("_")>0)
                                                {
                                                    int index = destInstance.getOracleSID().indexOf("_");
                                                    destPasswordFile = destInstance.getOracleHome() + separator + "dbs"
                                                            + separator + "orapw" + destInstance.getOracleSID().substring(0, index);
                                                    if (!separator.equals("/"))
                                                        destPasswordFile =  destInstance.getOracleHome() + separator + "database" +
                                                                                                         separator + "PWD" +
                                                                                                         destInstance.getOracleSID().substring(0, index) + ".ora";
                                                }
                                                
                                                String destFileExists = (String) DBVerifyRemoteOp.fileExists(repConn,
                                                        destInstance.getInstanceName(), "oracle_database", credRef,
                                                        destPasswordFile, Locale.getDefault()).get(3);
                                                if (destFileExists.equalsIgnoreCase("OK"))
                                                {
                                                    DBCloneVerify.backupFile(repConn, destInstance.getInstanceName(),
                                                         "oracle_database", credRef, destPasswordFile, destPasswordFile
                                                             + "_BKUPTS_" + System.currentTimeMillis(), Locale.getDefault());
                                                }
                                                
                                                try
                                                {
                                                    DBCloneVerify.putFileToEMD(repConn, destInstance.getInstanceName(),
                                                         "oracle_database", credRef, locationOnEM, destPasswordFile,
                                                         Locale.getDefault(), true);
                                                     s_log.append("Action : " + "Copied the password file to the standby instance \"" + destInstance.getInstanceName() + "\" running on the host \"" + destInstance.getHostName() + "\" \n"); 
                                                }
                                                catch (Exception e)
                                                {
                                                    s_log.append("Error while copying the password file : " + e.getMessage());
                                                    throw e;
                                                }
                                            }
                                        }
                                    } // non-rac target
                                    else
                                    {
                                        // A non-RAC standby gets the dbs/orapw<SID> path, or the
                                        // database\PWD<SID>.ora path when the primary uses
                                        // Windows-style paths.
                                        String destPasswordFile = target.getOracleHome() + separator + "dbs" + separator + "orapw" + target.getOracleSID();
                                        if (!separator.equals("/"))
                                            destPasswordFile = target.getOracleHome() + separator + "database" + separator + "PWD" + target.getOracleSID() + ".ora";
                                        // The existence check, backup and copy use the standby's
                                        // target name with type oracle_database and the standby's
                                        // host credential.
                                        String destFileExists = (String) DBVerifyRemoteOp.fileExists(repConn,
                                                target.getTargetName(), "oracle_database", credRef,
                                                destPasswordFile, Locale.getDefault()).get(3);
                                        if (destFileExists.equalsIgnoreCase("OK"))
                                        {
                                            DBCloneVerify.backupFile(repConn, target.getTargetName(),
                                                 "oracle_database", credRef, destPasswordFile, destPasswordFile
                                                     + "_BKUPTS_" + System.currentTimeMillis(), Locale.getDefault());
                                        }
                                        
                                        try
                                        {
                                            DBCloneVerify.putFileToEMD(repConn, target.getTargetName(),
                                                 "oracle_database", credRef, locationOnEM, destPasswordFile,
                                                 Locale.getDefault(), true);
                                             s_log.append("Action : " + "Copied the password file to the standby target \"" + target.getTargetName() + "\" running on the host \"" + target.getHostName() + "\" \n"); 
                                        }
                                        catch (Exception e)
                                        {
                                            s_log.append("Error while copying the password file : " + e.getMessage());
                                            throw e;
                                        }
                                    }
                                    
                                }
                                // The staged copy is removed with the same target name and type it
                                // was fetched with: the cluster database for 12.1 or later RAC,
                                // otherwise the source instance.
                                if (((EMConnection) conn).isVersionEqualOrHigher("12.1") && isRACEnv)
                                {
                                    String racDbName = PasswordFileUtil.getTargetNameForInstance(m_targetName, m_targetType);
                                    DBCloneVerify.removeFile(repConn, racDbName, 
                                            "rac_database", hostCredRef, locationOnEM, Locale.getDefault());
                                }
                                else
                                    DBCloneVerify.removeFile(repConn, instance.getInstanceName(), 
                                            "oracle_database", hostCredRef, locationOnEM, Locale.getDefault());
                             }
                            
                        
                    
                        }
                    }
                    catch (Exception e)
                    {
                        s_log.append("Error while copying the password file to the standby targets : " + e.getMessage() + "\n");
                        returnedArray[0] = 4;
                        returnedArray[1] = 7;
                        
                    }
                }
            }

            // Credential updates need change_all_ref and a non-blank new password, and they also
            // run when change_at_target is false. The commit right after each call keeps that
            // target's updates even if a later one fails.
            if (change_all_ref && m_newPassword != null && !m_newPassword.trim().equals(""))
            {
                String arr[] = updateCredentialRefs(m_targetName, m_targetType, m_userName, m_oldPassword, m_newPassword,
                        repConn, change_at_target);
                repConn.commit();
                s_log.append(arr[0]);
                // arr[1] and arr[2] hold decimal strings from updateCredentialRefs. They are
                // adopted only while no earlier failure has changed the starting status 5.
                if (returnedArray[0] == 5)
                {
                    returnedArray[0] = new Integer(arr[1]);
                    returnedArray[1] = new Integer(arr[2]);
                }
                // Standbys of a Data Guard primary store credentials for the same user, so they
                // get the same update with the same old and new passwords.
                boolean isDGPrimary = PasswordFileUtil.isPrimaryDataGaurdEnvironment(m_targetName, m_targetType);
                if (isDGPrimary)
                {
                    List<DataGaurdTarget> dgTargets = PasswordFileUtil.getDataGaurdTargets(m_targetName, m_targetType);
                    for (DataGaurdTarget dgTarget : dgTargets)
                    {
                        //update the credentials of standby targets
                        arr = updateCredentialRefs(dgTarget.getTargetName(), dgTarget.getTargetType(), m_userName, m_oldPassword, 
                            m_newPassword, repConn, change_at_target);
                        repConn.commit();
                        s_log.append(arr[0]);
                        // A standby's status is taken only while no failure has been recorded, so
                        // an earlier failure is kept.
                        if (returnedArray[0] == 5)
                        {
                            returnedArray[0] = new Integer(arr[1]);
                            returnedArray[1] = new Integer(arr[2]);
                        }
                    }
                }
            }
        }
        catch (EMCredentialException e)
        {
            // Raised by named-credential lookups for connect_as or host_creds, among others. It is
            // recorded as {4, 1}, and the credential updates are skipped.
            s_log.append("Error while connecting to the target " + m_targetName + " : " + e.getMessage() + ".\n");
            returnedArray[0] = 4;
            returnedArray[1] = 1;
        }
        catch (SQLException e)
        {
            // Covers connection failures, a failed ALTER USER and characters rejected by
            // quoteIdentifier. It is recorded as {4, 7}.
            s_log.append("Error while updating the password/unlocking the account at the target " + m_targetName
                    + " : " + e.getMessage() + ".\n");
            returnedArray[0] = 4;
            returnedArray[1] = 7;
        }
        finally
        {
            // Only the target connection and its statement are closed here. repConn came from
            // manager.getContextConnection() and is left open.
            JDBCUtil.close(conn, stmt);
        }
        // The log is written after the finally block, so actions and errors from every earlier
        // step reach the job log, including on failure paths that were caught.
        writeOutput(manager, s_log.toString());
        return returnedArray;
    }


    /**
     * Updates the stored named credentials and the monitoring credential of one target that use
     * userName. It returns {log text, status, code}, where status and code start as "5" and "0"
     * and become "4" and "7" after any credential that fails. A failure is logged, and the
     * remaining credentials are still processed.
     */
    private String[] updateCredentialRefs(String targetName, String targetType, String userName, String oldPassword,
            String newPassword, Connection repConn, boolean changeAtTarget)
    {
        StringBuffer s_log = new StringBuffer();
        List<EMCredentialInfo> namedCredsList = null;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        String[] arr = new String[3];
        arr[0] = "";
        arr[1] = String.valueOf(5);
        arr[2] = String.valueOf(0);

        // With changeAtTarget the lookup is by target, type and user name. Otherwise the old
        // password is passed too, so the lookup can take it into account.
        if (changeAtTarget)
            namedCredsList = EMCredsUtil.getCredsList(targetName, targetType, userName);
        else
            namedCredsList = EMCredsUtil.getCredsList(targetName, targetType, userName, oldPassword);

        if (namedCredsList != null)
        {
            for (int i = 0; i < namedCredsList.size(); i++)
            {
                EMCredentialInfo credInfo = (EMCredentialInfo) namedCredsList.get(i);
                // When skipGlobalNC is "true", global-scope credentials are logged as skipped and
                // keep their old password. All other scopes are updated.
                if (m_skip_globalnc != null && "true".equalsIgnoreCase(m_skip_globalnc)
                        && credInfo != null
                        && EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.equals(credInfo.getCredScope()))
                {
                    s_log.append("Action : Skip Update of the password in the Global named credential "
                            + credInfo.getCredName() + " referring to the username " + userName + ".\n");
                }
                else
                {
                    EMCredential namedCred = EMCredsUtil.getEMCredential(credInfo);
                    try
                    {
                        // The password set comes from the field m_newPassword; both callers pass
                        // that same value as newPassword.
                        namedCred.setAttributeValue("DBPassword", m_newPassword.toCharArray());
                        cs.updateCredential(repConn, credInfo.getCredentialGuid(), credInfo, namedCred);
                        s_log.append("Action : Updated the password in the named credential " + credInfo.getCredName()
                                + " referring to the username " + userName + ".\n");

                    }
                    catch (EMCredentialException e)
                    {
                        s_log.append("Error updating the password in named credential " + credInfo.getCredName()
                                + " : " + e.getMessage() + ".\n");
                        arr[1] = String.valueOf(4);
                        arr[2] = String.valueOf(7);
                    }
                }
            }
        }

        // The monitoring credential is changed only when its user name matches userName, ignoring
        // case. In addition, either the change was made at the target or the stored password
        // equals oldPassword. For example, with stored user DBSNMP and userName dbsnmp, a run with
        // changeAtTarget set updates it. A run without it updates it only if the stored password
        // equals the old password.
        EMCredential monitoringCredential = EMCredsUtil.getEMMonitoringCredential(targetName, targetType);
        if (monitoringCredential != null)
        {
            try
            {
                String monitoringUser = String.valueOf(monitoringCredential.getAttributeValue("DBUserName"));
                String monitoringPassword = String.valueOf(monitoringCredential.getAttributeValue("DBPassword"));

                if ((changeAtTarget && (monitoringUser != null && monitoringUser.equalsIgnoreCase(userName)))
                        || (monitoringUser != null && monitoringUser.equalsIgnoreCase(userName)
                                && monitoringPassword != null && monitoringPassword.equals(oldPassword)))
                {
                    // osm_instance and osm_cluster targets keep their monitoring credential in the
                    // ASMCredsMonitoring set, and every other target type uses DBCredsMonitoring.
                    String credSet = !"osm_instance".equals(targetType) && !"osm_cluster".equals(targetType) ? "DBCredsMonitoring"
                            : "ASMCredsMonitoring";
                    monitoringCredential.setAttributeValue("DBPassword", m_newPassword.toCharArray());
                    cs.setMonitoringCredential(repConn, targetName, targetType, credSet, monitoringCredential);
                    s_log.append("Action : Updated the password in the monitoring credential of target " + targetName
                            + ":" + targetType + " referring to the username " + userName + ".\n");
                }
            }
            catch (EMCredentialException e)
            {
                s_log.append("Error updating the password in monitoring credential of target " + targetName + ":"
                        + targetType + " : " + e.getMessage() + ".\n");
                arr[1] = String.valueOf(4);
                arr[2] = String.valueOf(7);
            }
        }
        arr[0] = s_log.toString();
        return arr;
    }

    /**
     * Wraps a value in double quotes for ALTER USER. A double quote or NUL inside the value would
     * break out of the quoting, so either one throws a SQLException, which executeCommand records
     * as {4, 7}.
     */
    private static String quoteIdentifier(String value) throws SQLException
    {
        if (value != null && (value.indexOf('"') >= 0 || value.indexOf('\0') >= 0))
        {
            throw new SQLException("Invalid character in user name or password");
        }
        return "\"" + value + "\"";
    }

    /**
     * Opens a connection to the target with the given credential. An InvalidArgumentException is
     * printed and reported as an SQLException.
     */
    private Connection getTargetConnection(Connection repConn, String targetType, String targetName, DBCreds cred)
            throws SQLException
    {
        Connection connection = null;
        try
        {
            // The repository connection is passed along with the target name, type and credential
            // so that DBConnectionUtil can open the session on the target.
            connection = DBConnectionUtil.getConnection(targetName, targetType, cred, repConn);
        }
        catch (InvalidArgumentException e)
        {
            e.printStackTrace();
            throw new SQLException(e.getMessage(), e);
        }
        return connection;
    }    

}

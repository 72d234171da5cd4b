/*
 * Resolves and checks the settings for creating a far sync instance from a source database,
 * filling each empty value with a default and publishing results as job variables. executeFSStep
 * drives setParams, which reads the source target from the repository, connects to the source
 * database, settles the master instance and host through updateMasterInstance, then derives the
 * far sync home, Oracle base, EM target name, storage type, destinations, recovery area size and
 * control file in that order, since later defaults build on earlier ones. It then checks homes,
 * listener, SID, unique name and storage. Inherited fields carry state between the methods.
 */
package oracle.sysman.db.dg.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ListenerDataBean;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

/**
 * Command Execution : ValidateFSEmcliParams()
 * Validate FS parameters
 */
public class ValidateFSEmcliParams extends FSDGAbstractComputeStep
{

    /**
     * Storage type values compared against m_fsStorageType; ASM_STORAGE is chosen whenever the
     * create destination begins with "+", and FILE_SYSTEM is the default otherwise.
     */
    private static final String ASM_STORAGE = "ASM_STORAGE";
    private static final String FILE_SYSTEM = "FILE_SYSTEM";
    private static final String ORADATA = "ORADATA";
    /**
     * Directory names appended to the far sync Oracle base when no create destination or recovery
     * area location is given, e.g. base "/u01/app/oracle" gives "/u01/app/oracle/ORADATA" and
     * "/u01/app/oracle/fast_recovery_area".
     */
    private static final String FLASH_RECOVERY_AREA = "fast_recovery_area";
    /**
     * Control file names: the first is appended directly after the unique name on a file system,
     * the second is placed under an upper-cased unique name directory on ASM.
     */
    private static final String DEFAULT_CONTROL_FILE = "control01.ctl";
    private static final String DEFAULT_CONTROL_FILE_ASM = "CONTROL01";
    /**
     * Source database parameters read to default the far sync recovery area size and the EM target
     * name.
     */
    private static final String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";
    private static final String DB_DOMAIN = "db_domain";
    /**
     * Separator for file system paths built for the far sync host; setParams switches it to a
     * backslash when the source OS type is Windows, while ASM paths in getControlFile always use a
     * forward slash.
     */
    private char slash = '/';
    
    /**
     * The step's work is done by setParams, which resolves and checks the far sync settings and
     * publishes them as job variables; the step yields no value, so it returns null.
     */
    @Override
    public Object executeFSStep() throws Exception
    {
        validateParams();
        setParams();
        return null;
    }
    
    private void validateParams()
    {
    //TODO : do we have to validate far-sync parameters
    }
    
    /**
     * Resolution and checking run in one pass and the order matters, because defaults feed each
     * other: the create destination needs the Oracle base, and the control file needs both the
     * storage type and the create destination. Any failed check ends the step with an exception
     * carrying a localized message.
     */
    private void setParams() throws Exception
    {
        m_logger.debug("ValidateFSEmcliParams.setParams:Start.");
        
        EMConnection srcDbConn = null;
        /* Set source dbtarget details*/
        DBTarget tgt = null;
        
        String osType = null;
        boolean isNT = false;
        
        try
        {
        
        // Only SQL errors from reading the source are caught here and rewrapped as
        // ERROR_FETCHING_PRIMARY; the missing-credential exception is not a SQLException and
        // passes straight out.
        try
        {
            printToDebugJob("PRIMARY_DETAILS", new String[] {m_srcDBTargetName, m_srcDBTargetType});
            HashMap<String, String> dbInfoMap = new HashMap<String, String>();
            dbInfoMap = StandbyUtil.getBasicDBTargetInfo(getNormalRepConn(),
                    m_srcDBTargetName, m_srcDBTargetType);
            // When the repository returns no map, the source fields keep their prior values and
            // osType stays null.
            if (dbInfoMap != null)
            {
                m_srcDBUniqueName = dbInfoMap.get("DBName");
                m_srcHostName = dbInfoMap.get("MachineName");
                m_srcOH = dbInfoMap.get("OracleHome");
                m_srcLsnrPort = dbInfoMap.get("Port");
                m_srcSid = dbInfoMap.get("SID");
                osType = dbInfoMap.get("orcl_gtp_os");
                
            }
            
            isNT = StandbyUtil.isArchNT(osType);
            
            m_logger.debug("ValidateFSEmcliParams.setParams:Fetching if it is a new broker configuration.");
            if (isNT)
                slash = '\\';
            tgt = new DBTarget(m_srcDBTargetName, m_srcDBTargetType);
            // The source connection needs database credentials, so their absence stops the step
            // before any connection attempt.
            if (null == m_srcDBCred)
                throw new Exception(m_dgBundle
                        .getString("FS_MISSING_CREDENTIALS"));
            tgt.setCredRef(m_srcDBCred);
            // This connection is reused later for db_domain and db_recovery_file_dest_size, and is
            // closed in the outer finally block.
            srcDbConn = tgt.getConnection();
            boolean doesDGConfigExist = StandbyUtil
                    .doesDGConfigExistFor11gAbove(srcDbConn);
            // "Yes" means no Data Guard configuration exists yet on the source.
            setVariableValue("IS_NEW_CONFIG", doesDGConfigExist ? "No" : "Yes");
            printMsgToDebugJob("db_unique_name: "+m_srcDBUniqueName+
                   "\nOracle home : "+ m_srcOH +
                   "\nListener port : "+m_srcLsnrPort+
                   "\nOS Type : "+ osType+ 
                   "\nIs new Cofiguration : "+(!doesDGConfigExist)+
                   "\n");
        }
        catch (SQLException e)
        {
            m_logger.error("ValidateFSEmcliParams.setParams:Exception: "
                    + e.getMessage());
            throw new Exception(StandbyUtil.getMessage("ERROR_FETCHING_PRIMARY",
                    new String[] { m_srcDBTargetName + ":" + m_srcDBTargetType,
                            e.toString() }, localBundle));
        }

        // Perl path on the OMS, passed to each remote host check below: Oracle base, home
        // validation, listener port, read-only home, SID and storage.
        String omsPerlPath = DBVerify.getOMSPerlPath(getExecutionContext()
                .getServletContext(), null);
        
        // For a RAC source, updateMasterInstance may overwrite SOURCE_SID and SOURCE_HOST with the
        // master instance's values.
        setVariableValue("SOURCE_DB_UNIQUE_NAME", m_srcDBUniqueName);
        setVariableValue("SOURCE_HOST", m_srcHostName);
        setVariableValue("SOURCE_OH", m_srcOH);
        setVariableValue("SOURCE_SID", m_srcSid);
        setVariableValue("SOURCE_LISTENER_PORT", m_srcLsnrPort);
        setVariableValue("IS_WINDOWS_HOST", isNT ? "Yes" : "No");
        
        // Must run before the Oracle base lookup and the home validation, because for RAC it can
        // replace m_srcHostName with the master instance's host, and it defaults m_fsHostName when
        // that is empty.
        updateMasterInstance(m_srcDBTarget);
        
        m_srcOrabase = ConfigUtil.getOracleBase((EMConnection) getNormalRepConn(),
                m_srcHostName, m_srcHostCred, omsPerlPath, m_srcOH);
        
        setVariableValue("SOURCE_ORABASE", m_srcOrabase);
        printMsgToDebugJob("Host Name : "+m_srcHostName+ 
                "\nSid : " + m_srcSid+ 
                "\nOracle base : "+ m_srcOrabase+ 
                "\n");
        
        // An empty far sync home defaults to the source home.
        if (StandbyUtil.checkEmpty(m_fsOH))
        {
            m_fsOH = m_srcOH;
            setVariableValue("FS_OH", m_fsOH);
        }
        
        
        printToDebugJob("PRIMARY_DETAILS_DONE");
        
        // Host credential names as given in the job, passed alongside the credential references to
        // the home validation.
        String srcHostCredName = getVariableValueAsString("src_host_cred");
        String destHostCredName = getVariableValueAsString("dest_host_cred");
        printToDebugJob("FS_VALIDATE_DB_OH", new String[] {m_fsOH});
        
        // Index 1 of the returned array is used later as the database version for the SID check
        // and the DB_VER default.
        String src_dest_home_version[] =  StandbyUtil.validateOracleHomes(
                                                   m_srcDBTarget.getType().equalsIgnoreCase("rac_database"),
                                                   getNormalRepConn(), m_srcDBTarget.getName(), m_srcHostName, m_srcOH,
                                                   omsPerlPath, m_srcHostCred, srcHostCredName, 
                                                   m_fsHostName, m_fsOH, destHostCredName, m_destHostCred, m_dgBundle);

        
        
        printToDebugJob("FS_VALIDATE_DB_OH_DONE");
        
        // When far sync shares both host and home with the source, the source's Oracle base is
        // reused instead of querying the host again.
        if(StandbyUtil.checkEmpty(m_fsOrabase))
        {
            if(m_fsHostName.equals(m_srcHostName) && m_fsOH.equals(m_srcOH))
                m_fsOrabase = m_srcOrabase;
            else
                m_fsOrabase = ConfigUtil.getOracleBase((EMConnection) getNormalRepConn(), m_fsHostName,
                        m_destHostCred, omsPerlPath, m_fsOH);
            m_logger.debug("ValidateFSEmcliParams.setParams:Far sync's oracle base: "+m_fsOrabase);
            setVariableValue("FS_ORABASE", m_fsOrabase);
        }
        
        // The EM target name defaults to the far sync unique name, qualified by the source's
        // db_domain when that parameter is non-null, e.g. "fs1" with domain "example.com" gives
        // "fs1.example.com".
        if (StandbyUtil.checkEmpty(m_fsEMTargetName))
        {

            String dbDomain = srcDbConn.getDatabaseParameter(DB_DOMAIN);
            if (dbDomain != null)
            {
                m_fsEMTargetName = m_fsDBUniqueName + "." + dbDomain;
            }
            else
            {
                m_fsEMTargetName = m_fsDBUniqueName;
            }
            
            setVariableValue("FS_EM_TARGET_NAME", m_fsEMTargetName);

        }
        
        // Storage type defaults to file system here, but a "+" prefix on the create destination
        // below overrides any value to ASM.
        if (StandbyUtil.checkEmpty(m_fsStorageType))
            m_fsStorageType = FILE_SYSTEM;
        
        // Built with slash so the default matches the host's separator, e.g. base "C:\app\oracle"
        // on Windows gives "C:\app\oracle\ORADATA".
        if(StandbyUtil.checkEmpty(m_fsDBCreateDest))
        {
            m_fsDBCreateDest = m_fsOrabase + slash + ORADATA;
            setVariableValue("FS_DB_CREATE_DEST", m_fsDBCreateDest);
        }            
        if (m_fsDBCreateDest.startsWith("+"))
            m_fsStorageType = ASM_STORAGE;
        
        if(StandbyUtil.checkEmpty(m_fsFRALocation))
        {
            m_fsFRALocation = m_fsOrabase + slash + FLASH_RECOVERY_AREA;
            setVariableValue("FS_FRA_LOCATION", m_fsFRALocation);
        }
        
        // The source value is in bytes and is converted to whole megabytes, e.g. 4294967296 / 2^20
        // = 4096 giving "4096m"; when the source parameter is empty the default is "4800m".
        if(StandbyUtil.checkEmpty(m_fsFRASize))
        {
            String val = srcDbConn.getDatabaseParameter(DB_RECOVERY_FILE_DEST_SIZE);
            long size;
            if (!StandbyUtil.checkEmpty(val))
            {
                size = (long) (Long.parseLong(val) / (Math.pow(2, 20)));
                m_fsFRASize = Long.toString(size)+"m";
            }
            else
                m_fsFRASize = "4800m";
            setVariableValue("FS_FRA_SIZE", m_fsFRASize);
        }
      
        // Built only once the storage type and create destination are final, since getControlFile
        // depends on both.
        if (StandbyUtil.checkEmpty(m_fsControlFile))
        {
            m_fsControlFile = getControlFile();
            setVariableValue("FS_CONTROLFILE", m_fsControlFile);
        }
        
        printToDebugJob("FS_VALIDATE_LISTENER", new String[] {m_fsHostName});
       
        // Publishes FS_NEW_LISTENER and the FS_LISTENER_* variables, or throws when no listener
        // can be reused or created.
        validateAndSetListener(m_fsLsnrName, m_fsLsnrPort, m_fsLsnrProtocol, getNormalRepConn(),
                 m_fsHostName, m_fsOH,omsPerlPath, m_destHostCred);
        
        printToDebugJob("FS_VALIDATE_LISTENER_DONE");
        
        // Read-only Oracle home settings for the far sync home; its Oracle base config is needed
        // by the SID check, so a null result ends the step.
        ROOHConfig roohConfig = ConfigUtil
        .getROOHConfig((EMConnection) getNormalRepConn(), m_fsHostName,
                m_destHostCred, omsPerlPath, m_fsOH);
        if (roohConfig == null)
        {
            m_logger.error("ValidateFSEmcliParams.setParams:Error occurred while fetching read-only Oracle home details for Oracle home "
                            + m_fsOH + ", on host " + m_fsHostName);
            Object[] args = { m_fsOH, m_fsHostName };
            throw new Exception(StandbyUtil.getMessage(
                    "FETCH_ROOH_POJO_FOR_OH_ERROR", args, localBundle));
        }
        String oracleBaseConfig = roohConfig.getOracleBaseConfig();
        
        printToDebugJob("FS_VALIDATE_SID", new String[] {m_fsSid});
        

        // Checks the far sync SID using the version found by validateOracleHomes and the read-only
        // home's Oracle base config.
        StandbyUtil.isDestSidOk(m_fsHostName, m_fsSid, m_fsOH, oracleBaseConfig,
                isNT, getNormalRepConn(),m_destHostCred, src_dest_home_version[1],
                omsPerlPath, NLSUtil.getClientLocale(), m_dgBundle);
        printToDebugJob("FS_VALIDATE_SID_DONE");
        
        printToDebugJob("FS_VALIDATE_DB_UNIQUE_NAME", new String[] {m_fsDBUniqueName});
        StandbyUtil.validateSpName(m_fsDBUniqueName, m_dgBundle);
        printToDebugJob("FS_VALIDATE_DB_UNIQUE_NAME_DONE");
        
        printToDebugJob("FS_VALIDATE_DB_REC_AREA", new String[] {m_fsDBCreateDest, m_fsFRALocation});
        // ASM storage needs a discovered ASM target on the far sync host and an ASM instance
        // connection made with the destination ASM credentials.
        if (m_fsStorageType.equalsIgnoreCase(ASM_STORAGE))
        {
            if (!StandbyUtil.isAsmTargetOnHost(getNormalRepConn(), m_fsHostName))
              throw new Exception(StandbyUtil.getMessage(
                      "NO_ASM_TARGET_DISCOVERED_ON_DESTINATION_HOST_ERR",
                      new String[] { m_fsHostName }, m_dgBundle));
            EMCredential cred = m_destAsmCred.getCredential();
            String asmInstanceName = DBCloneUtil.getAsmInstanceName(getNormalRepConn(), m_fsHostName);
       
            Connection asmTargetConnection = DBConnectionUtil.getConnection(asmInstanceName,
                    "osm_instance", cred, getNormalRepConn());
            try
            {
            // The size string's last character, the unit letter, is dropped before validation,
            // e.g. "4096m" passes "4096"; so a user-supplied size is expected to end with a single
            // unit character.
            StandbyUtil.validateAsmStorage(m_fsDBCreateDest, m_fsFRALocation, m_fsFRASize.substring(0,m_fsFRASize.length()-1), 
                    (OracleConnection) asmTargetConnection, m_dgBundle);
            
            printToDebugJob("FS_CREATE_DIR_CTL_FILE", new String[] {m_fsHostName});
            // On ASM the control file's directory is created here, while the ASM connection is
            // still open.
            StandbyUtil.createASMDirectoryForCtrlFile(m_fsControlFile, asmTargetConnection);
            }
            finally
            {
                // The connection is closed even when storage validation or directory creation
                // throws.
                if (asmTargetConnection != null)
                    asmTargetConnection.close();
            }
        }
        else 
        {
            // File system storage is checked on the far sync host with the destination host
            // credentials and the source database credentials.
            StandbyUtil.validateFileSystemStorage(m_fsDBCreateDest, m_fsFRALocation, 
                    m_fsFRASize.substring(0,m_fsFRASize.length()-1), m_fsHostName, m_fsOH, m_fsSid,
                    omsPerlPath, isNT, getNormalRepConn(), m_destHostCred, m_srcDBCred, m_dgBundle, NLSUtil.getClientLocale());
        }
        printToDebugJob("FS_VALIDATE_DB_REC_AREA_DONE");
        
        // These defaults only set job variables; the fields themselves stay empty.
        if (StandbyUtil.checkEmpty(m_redoSrc))
            setVariableValue("REDO_SOURCE", m_srcDBUniqueName); 
        if (StandbyUtil.checkEmpty(m_redoMode))
            setVariableValue("REDO_MODE", "sync");
        if (StandbyUtil.checkEmpty(m_dbVer))
            setVariableValue("DB_VER", src_dest_home_version[1]);
        
       
        m_logger.debug("ValidateFSEmcliParams.setParams:End");
        }
        finally
        {
            // Closed on every exit, including exceptions from any check above.
            if (srcDbConn != null)
                srcDbConn.close();
        }
    }
    
    /**
     * Picks the source's master instance and records it as a target in the source's masterInstance
     * property. For a RAC database it looks up the master instance target, then its host and its
     * SID, replacing m_srcHostName and m_srcSid only when each lookup returns a value; otherwise
     * the current SID and host are published as they stand. It also defaults the far sync host to
     * the resolved source host.
     */
    private void updateMasterInstance(Target dbTarget) throws Exception
    {
        
        m_logger.debug("ValidateFSEmcliParams.updateMasterInstance:Start.");
        Hashtable table = null;
        String masterInstTargetName = m_srcDBTargetName;
        String srcHost = m_srcHostName;
        if (dbTarget.getType().equalsIgnoreCase("rac_database"))
        {

            // Map from instance SID to instance target name, searched in reverse by
            // getMasterInstanceSid.
            table = RacDatabaseUtil.getInstNamesMap(getNormalRepConn(), dbTarget
                    .getName(), "rac_database");
            
            masterInstTargetName = CreateDBUtil
                    .getMasterInstanceForRACDatabase(dbTarget.getName());
            setVariableValue("SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR",
                    masterInstTargetName);

            m_logger.debug("ValidateFSEmcliParams.updateMasterInstance:masterInstTargetName: "+masterInstTargetName);
            srcHost = StandbyUtil.getHostForRACInstance(masterInstTargetName,
                    "oracle_database", getNormalRepConn());
            String sid = getMasterInstanceSid(table, masterInstTargetName);
            m_logger.debug("ValidateFSEmcliParams.updateMasterInstance:srcHost,srcSid: "+srcHost+","+sid);
            if (sid != null)
            {
                setVariableValue("SOURCE_SID", sid);
                m_srcSid = sid;
            }
            if (srcHost != null)
            {
                setVariableValue("SOURCE_HOST", srcHost);
                m_srcHostName = srcHost;
            }
            
        }
        else
        {
            setVariableValue("SOURCE_SID", m_srcSid);
            setVariableValue("SOURCE_HOST", srcHost);
            setVariableValue("SOURCE_DB_MASTER_INSTANCE_TARGET_NAME_VAR",
                    masterInstTargetName);
            masterInstTargetName = dbTarget.getName();
        }
        // The list stored back is the one read from the property, now holding one more
        // oracle_database entry that carries the source host credential under "src_host_cred".
        dbTarget.setProperty("masterInstance", createMasterInstTargetList(dbTarget,
                m_srcHostCred, masterInstTargetName));

        // Runs after a RAC host may have been replaced, so an empty far sync host defaults to the
        // master instance's host.
        if(StandbyUtil.checkEmpty(m_fsHostName))
        {
            m_fsHostName = m_srcHostName;
            setVariableValue("FS_HOST", m_fsHostName);
        }
        
        m_logger.debug("ValidateFSEmcliParams.updateMasterInstance:End.");
    }
    
    /*
     * Adds the master instance target to the master instance list of the
     * given target and returns that list.
     */
    
    private TargetList createMasterInstTargetList(Target target, EMCredentialReference hostCred,
            String targetName) throws Exception
    {
        m_logger.debug("ValidateFSEmcliParams.createMasterInstTargetList:Start.");
        // Expects the masterInstance property to already hold a TargetList; the cast fails on any
        // other value.
        TargetList masterInstList = (TargetList) target
                .getProperty("masterInstance");

        Target masterInst = masterInstList.createTarget();

        masterInst.setName(targetName);
        masterInst.setType("oracle_database");
        masterInst.addCredential("src_host_cred", hostCred);
        masterInstList.add(masterInst);
        m_logger.debug("ValidateFSEmcliParams.createMasterInstTargetList:End.");
        return masterInstList;
    }
    /*
     * Fetches the master sid for a RAC from the given table which holds the
     * mapping between sid and target name of a database.
     */
    private String getMasterInstanceSid(Hashtable table, String masterInstanceName)
    {
        m_logger.debug("ValidateFSEmcliParams.getMasterInstanceSid:Start.");
        // Linear reverse lookup over the SID keys: the first SID, in the table's enumeration
        // order, whose target name equals the given name is returned, and null when none matches.
        // A null table cannot be scanned, so this is called only on the RAC path after the map is
        // loaded.
        Enumeration e = table.keys();
        while (e.hasMoreElements())
        {
            String sid = (String) e.nextElement();
            if (((String) table.get(sid)).equals(masterInstanceName))
            {
                m_logger.debug("ValidateFSEmcliParams.getMasterInstanceSid:Returning sid: "+sid);
                return sid;
            }
        }
        m_logger.debug("ValidateFSEmcliParams.getMasterInstanceSid:Returning Null.");
        return null;
    }
    
    /**
     * On a file system the path joins destination, separator, unique name and control01.ctl, e.g.
     * "/u01/oradata" and "fs1" give "/u01/oradata/fs1control01.ctl"; on ASM the unique name
     * becomes an upper-cased directory, e.g. "+DATA" and "fs1" give "+DATA/FS1/CONTROL01". Both
     * inputs are trimmed and must be non-null.
     */
    private String getControlFile()
    {
        m_logger.debug("ValidateFSEmcliParams.getControlFile:Start.");
        String controlFile = null;
        if (StandbyUtil.checkEmpty(m_fsStorageType) || !m_fsStorageType.equalsIgnoreCase(ASM_STORAGE))
            controlFile = new StringBuilder(m_fsDBCreateDest.trim()).append(slash).
            append(m_fsDBUniqueName.trim()).append(DEFAULT_CONTROL_FILE).toString();
        else
            controlFile = new StringBuilder(m_fsDBCreateDest.trim()).append("/").
            append(m_fsDBUniqueName.trim().toUpperCase()).append("/").
            append(DEFAULT_CONTROL_FILE_ASM).toString();
        m_logger.debug("ValidateFSEmcliParams.getControlFile:Returning control file: "+controlFile);
        return controlFile;
    }
    
    /* 
     * Validates given listener for the given host against all the listeners managed by EM.
     */
    private void validateAndSetListener(String listenerName, String listenerPort, String listenerProtocol, OracleConnection repConn,
            String hostName, String oracleHome, String omsPerlPath, EMCredentialReference hostCredRef) throws Exception
    {
        m_logger.debug("ValidateFSEmcliParams.validateAndSetListener:Start.");
        m_logger.debug("ValidateFSEmcliParams.validateAndSetListener:listenerName, listenerPort, listenerProtocol, hostName, oracleHome :" +
                        listenerName+","+listenerPort+","+listenerProtocol+","+hostName+","+oracleHome);
        /* Validating and initializing the listeners managed by EM */
        boolean chooseExistingLsnr = false;
        List<ListenerDataBean> existingLsnrTargets = null;
        String existingLsnrName = null;
        String existingLsnrPort = null;
        String existingLsnrProtocol = null;

        // Listeners EM already manages on the host; an empty or null list is acceptable only when
        // a listener name was supplied, otherwise NO_LISTENER_MANAGED_EM is thrown.
        existingLsnrTargets = StandbyUtil.getListenersOnHost(hostName, repConn);
        if (existingLsnrTargets != null && !existingLsnrTargets.isEmpty()
                || !StandbyUtil.checkEmpty(listenerName))
        {
            /*
             * If user had not given a listener name and grid infra has already
             * managed list of listeners we choose default listener. But if user
             * had specified the listener name than we start searching from list
             * of listeners for this particular listener for this host.
             */
            if (existingLsnrTargets != null && !existingLsnrTargets.isEmpty())
            {
                // A named listener is reused only when both its name, ignoring case, and its port
                // match; with no match, control falls through to creating a new listener.
                if (!StandbyUtil.checkEmpty(listenerName))
                {

                    for (ListenerDataBean lsnr : existingLsnrTargets)
                    {
                        if (lsnr.getLsnrName().equalsIgnoreCase(listenerName) &&
                            lsnr.getLsnrPort().equals(listenerPort))
                        {
                            setVariableValue("FS_NEW_LISTENER", "No");
                            setVariableValue("FS_LISTENER_NAME", lsnr.getLsnrName());
                            setVariableValue("FS_LISTENER_PORT", lsnr.getLsnrPort());
                            setVariableValue("FS_LISTENER_PROTOCOL", lsnr.getLsnrProtocol());
                            chooseExistingLsnr = true;
                            printMsgToDebugJob("Far sync listener details:\nIs new listener: No"+
                                    "\nFar sync listener name: "+lsnr.getLsnrName()+
                                    "\nFar sync listener port: "+lsnr.getLsnrPort()+"\n");
                            break;
                        }
                    }
                }
                else
                {
                    // With no name supplied, the first listener is the default, but when it is not
                    // a GI listener, each later GI listener with a different name from the current
                    // choice replaces it, so the last such one wins; e.g. [LSNR1, LISTENER(GI)]
                    // picks LISTENER.
                    ListenerDataBean firstLsnr = existingLsnrTargets.get(0);
                    existingLsnrName = firstLsnr.getLsnrName();
                    existingLsnrPort = firstLsnr.getLsnrPort();
                    existingLsnrProtocol = firstLsnr.getLsnrProtocol();
                    /*
                     * Finding and setting values for default GI listener for the
                     * destination host.
                     */
                    for (ListenerDataBean lsnr : existingLsnrTargets)
                    {
                        if (lsnr.isGiListener()
                                && !lsnr.getLsnrName().equals(existingLsnrName)
                                && !firstLsnr.isGiListener())
                        {
                            existingLsnrName = lsnr.getLsnrName();
                            existingLsnrPort = lsnr.getLsnrPort();
                            existingLsnrProtocol = lsnr.getLsnrProtocol();
                        }
                    }

                    chooseExistingLsnr = true;
                    setVariableValue("FS_NEW_LISTENER", "No");
                    setVariableValue("FS_LISTENER_NAME", existingLsnrName);
                    setVariableValue("FS_LISTENER_PORT", existingLsnrPort);
                    setVariableValue("FS_LISTENER_PROTOCOL", existingLsnrProtocol);
                    printMsgToDebugJob("Far sync listener details:\nIs new listener: No"+
                            "\nFar sync listener name: "+existingLsnrName+
                            "\nFar sync listener port: "+existingLsnrPort+"\n");
                }
            }
            /*
             * No matching EM managed listener was chosen, so we try creating a
             * new listener with the given parameters. We also check whether the
             * given listener name matches a pattern and if the port for which
             * the listener would run is free.
             */
            if (!chooseExistingLsnr)
            {
                // check pattern for listenerName and port
                if (!listenerName.matches("[a-zA-Z0-9_]*")
                                || StandbyUtil.checkEmpty(listenerPort)
                                || !listenerPort.matches("[0-9]*")
                                || Integer.parseInt(listenerPort) < 1024
                                || Integer.parseInt(listenerPort) > 65535)
                    throw new Exception(StandbyUtil
                                    .getMessage("LISTENER_NAMEORPORT_INVALID_ERROR",
                                                    localBundle));
                // Reached only with a non-empty listener name, since with no name an existing
                // listener is always chosen. The name may hold only letters, digits and
                // underscores, and the port must be all digits within 1024 to 65535, e.g. "1521"
                // passes and "80" fails; the port must also be free on the host.
                boolean isPortFree = false;
                try
                {
                    isPortFree = ConfigUtil.isPortFree(repConn, hostName,
                                hostCredRef, omsPerlPath, listenerPort);
                }
                catch (Exception ex)
                {
                    // Rewraps with the message alone, dropping the original exception type and
                    // stack.
                    throw new Exception(ex.getMessage());
                }
                if (!isPortFree)
                    throw new Exception(StandbyUtil.getMessage("LISTENER_PORT_NOT_FREE_ON_HOST_ERROR", new String[] {listenerPort,hostName}, localBundle));
                    
                // Unlike the reuse paths, which publish the matched listener's values, these are
                // the caller's own inputs.
                setVariableValue("FS_NEW_LISTENER", "Yes");
                setVariableValue("FS_LISTENER_NAME", listenerName);
                setVariableValue("FS_LISTENER_PORT", listenerPort);
                setVariableValue("FS_LISTENER_PROTOCOL", listenerProtocol);

                printMsgToDebugJob("Far sync listener details:\nIs new listener: Yes"+
                        "\nFar sync listener name: "+listenerName+
                        "\nFar sync listener port: "+listenerPort+"\n");
            }
            m_logger.debug("ValidateFSEmcliParams.validateAndSetListener:End.");
        }
        else
            throw new Exception(StandbyUtil.getMessage("NO_LISTENER_MANAGED_EM", new String[]{hostName}, localBundle));
    }
}

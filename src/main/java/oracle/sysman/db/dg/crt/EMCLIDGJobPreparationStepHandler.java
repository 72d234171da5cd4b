/*
 * Prepares a command-line job that creates a standby database from an existing source database.
 * The steps must run in order, because each one fills in state the next one reads. First,
 * preVerifyInputParameters reads the job parameters, resolves credential references, applies
 * defaults and stores the results in fields. Next, initializeBean turns those fields into a
 * CreateBean and its add-config bean, runs the source checks and validates wizard pages one to six
 * in order. Finally, doCreateStandbyJobPreparation builds a DGCloneObject from the validated
 * beans, adds its parameters to the job and hands off to the superclass. Credential references,
 * tunnel ports and both beans live in inherited fields that are not declared here.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneController;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;
import oracle.sysman.emo.util.rec.RecUtils;

public class EMCLIDGJobPreparationStepHandler extends DGJobPreparationStepHandler implements CommandExecutor,
        LongRunningCommand {

    // Storage specific variables
    private String storageType;
    /**
     * Under FILE_SYSTEM storage this is the datafile location; under ASM_STORAGE it is the
     * datafile disk group.
     */
    private String databaseArea;
    /**
     * Under ASM_STORAGE it is applied only when databaseArea is also given.
     */
    private String recoveryArea;

    // Destination Related variables
    private String destListenerPort;

    private String  srcStagingArea;
    private String  destStagingArea;
    private String  asmSysPwd;
    private String  sourceHostName;
    private String  useDuplicateStr;
    /**
     * True when the useDuplicate parameter is empty or Y/YES. It selects the DUPLICATE clone type
     * and causes the staging areas to be ignored.
     */
    private boolean useDuplicate;
    private boolean isAddCloneDBtoGI;
    private Locale  locale;

    @Override
    protected void initializeBean() throws Exception {
        try {

            // Needs m_repConn and m_sourceDBConn, so preVerifyInputParameters must already have
            // run.
            createBean = new CreateBean(m_repConn, m_sourceDBConn, true);
            createBean.setStorageType(storageType);

            createBean.setBeanLocale(locale);

            createBean.setSrcSSHTunnelPort(sourceSSHTunnelPort);
            createBean.setDestSSHTunnelPort(destSSHTunnelPort);

            createBean.setSrcForwarderCredentials(sourceForwarderCreds);
            createBean.setDestForwarderCredentials(destForwarderCreds);

            createBean.setIsOPCConfigSupported(true);
            createBean.setTdePassword(tdePassword);
            createBean.setWalletLocation(walletLocation);

            // The same table is passed to every later check, including setSrcDbHostName and
            // setDefaultBeanProperties.
            Hashtable errors = new Hashtable();
            DBCloneController._isTargetDb11gNotRac(createBean, m_sourceDBConn,
                    this.getSourceDBTargetName(), createBean.getCloneBundle(), errors);
            processError(errors);

            boolean isRAC = false;
            // The type is compared case-insensitively, so "RAC_DATABASE" also counts as a RAC
            // source.
            if (sourceDBCredTargetType.equalsIgnoreCase("rac_database")) {
                isRAC = true;
            }

            // For RAC, the primary target is the credential target. The connection's user,
            // password, role and descriptor are passed as a four-element array in exactly that
            // order, and sourceDBTargetName is used only as the source database name.
            if (isRAC) {
                String[] creds = new String[4];
                creds[0] = m_sourceDBConn.getUsername();
                creds[1] = m_sourceDBConn.getPassword();
                creds[2] = m_sourceDBConn.getConnectingRole();
                creds[3] = m_sourceDBConn.getConnectionDescriptor();
                createBean.setBeanPrmyCreds(creds);
                createBean._setSrcDbName(sourceDBTargetName);
                createBean.setPrmyTarget(sourceDBCredTargetName, sourceDBCredTargetType, true);
            } else {
                createBean.setPrmyTarget(sourceDBTargetName, sourceDBTargetType, true);
            }

            createBean.setCreateTypeStr(createType);

            // Staging locations matter only for the STAGING clone type; they are dropped in
            // duplicate mode.
            if (!useDuplicate) {
                createBean.setSrcBsLocation(srcStagingArea);
                createBean.setDestBsLocation(destStagingArea);
            }

            createBean.setIsRac(isRAC);

            String targetDBVersion = m_sourceDBConn.getDBVersion();

            boolean isTarget11g = false;
            // The version string is read from the source connection. For example, "11.2.0.4.0"
            // compares at or above "11.0.0.0.0", so the flag is true, while "10.2.0.5.0" leaves it
            // false.
            if (TemplateManager.compareVersion(targetDBVersion, "11.0.0.0.0") >= 0) {
                isTarget11g = true;
            }

            createBean.setIs11gOrHigher(isTarget11g);

            // Duplicate mode, whether given explicitly or chosen by default, is rejected for a
            // source older than 11g.
            if (useDuplicate && !isTarget11g) {
                throw new VxxStandbyException(createBean.getCloneBundle().getString(
                        "DUPLICATE_NOT_SUPPORTED_PRE_11G"));
            }

            // When no listener is chosen, a source at 11.2 or higher gets GRID_INFRA. A source at
            // "11.1.0.7.0", for example, gets DEST_DB_HOME.
            if (StandbyUtil.checkEmpty(listenerSelection)) {
                if (TemplateManager.compareVersion(targetDBVersion, "11.2.0.0.0") >= 0) {
                    listenerSelection = "GRID_INFRA";
                } else {
                    listenerSelection = "DEST_DB_HOME";
                }
            }

            createBean.setListenerSelection(listenerSelection);

            createBean.setContextTarget(sourceDBTargetName, sourceDBTargetType);

            // Init the Add BEAN with common Parameters
            createBean.initAddBean();

            // Update the Bean with CLI Parameters
            createBean.setSpName(spName);
            createBean.setSrcHostCredRef(srcHostCredRef);
            createBean.setSrcDBCredRef(srcDBCredRef);
            createBean.setHostName(sourceHostName);
            createBean.setSrcDbHostName(errors);

            createBean.setDestHostCredRef(destHostCredRef);
            createBean.setWinSvcHostCredRef(winSvcHostCredRef);

           
            // A listener name and port are applied only for DEST_DB_HOME; with GRID_INFRA the
            // destListenerName and listenerPort parameters are ignored here.
            if (createBean.getListenerSelection().equals("DEST_DB_HOME")) {
                createBean.setListenerName(destListenerName);
                createBean.setListenerPort(destListenerPort);
            }

            if (listenerHost != null) {
                createBean.setListenerHostName(listenerHost);
            }

            createBean.setNewCloneType(useDuplicate ? "DUPLICATE" : "STAGING");

            createBean.setUseSYSDBAMonCreds(useSYSDBAMonCreds);

            createBean.setUseBroker(useBroker);

            createBean.setAddClonedDbToGIConfig(isAddCloneDBtoGI);

            createBean.checkFlashback();
            
            createBean.setAutoDelete(true);
            createConfigBean = createBean.getAddBean();
            
          // This detects an existing broker configuration, which is separate from the requested
          // useBroker flag. If one exists, the standby is added as a site to that configuration
          // and the bean is marked as using the broker.
          boolean isDGBrokerConfigExisting = StandbyUtil.doesDGConfigExist(m_sourceDBConn,
                  sourceDBCredTargetName, sourceDBCredTargetType, srcDBCredRef, srcHostCredRef,
                    m_manager.getServletContext(), m_repConn, createBean.getBundle());
          
          
            createConfigBean.setIsAddSite(isDGBrokerConfigExisting);
            createBean.setUsingBroker(isDGBrokerConfigExisting);

            // With a source tunnel port, the primary Data Guard address is rewritten to reach the
            // source through localhost at that port.
            if (sourceSSHTunnelPort != null) {
                createBean.setPmryDGAddress(DBCloneUtil.getTNSForSSHTunnel(
                        this.getSrcTNSAddress(), "localhost", sourceSSHTunnelPort));
            }

            // Each source check runs in turn, and its errors are processed before the next check
            // starts.
            DBCloneController.checkTargetDBOpenMode(createBean, errors, createBean.getCloneBundle());
            processError(errors);

            DBCloneController.checkTargetDBisRepositoryDB(null, createBean, errors,
                    createBean.getCloneBundle());
            processError(errors);

            DBCloneController.checkReadOnlyTbs(createBean, errors, createBean.getCloneBundle());
            processError(errors);

            DBCloneController.checkOfflineDbfOnlineTbs(createBean, errors,
                    createBean.getCloneBundle());
            processError(errors);

            createBean.setUniqueSequence(errors);
            processError(errors);

            createBean
                    .setPerlLocationOnOMS(DBVerify.getOMSPerlPath(m_manager.getServletContext(),
                            null));

            // Source defaults are filled before the destination ones, because the destination home
            // falls back to getSrcOracleHome, which these source defaults supply.
            createBean.setDefaultBeanProperties(errors, "source");
            processError(errors);

            createBean.setSelectedHostOH(destHostName);
            if (StandbyUtil.checkEmpty(destOracleHome)) { // in case empty oracle home is used,
                                                          // fall back to the source Oracle home
                destOracleHome = createBean.getSrcOracleHome();
            }
            // setHostOH must precede the "destination" defaults call, which works from the
            // selected host and home.
            createBean.setHostOH(destOracleHome);
            createBean.setDefaultBeanProperties(errors, "destination");
            processError(errors);

            // Pages are validated in wizard order, with the page number and name set before each
            // validatePage call. Storage settings are applied between page 4 and page 5, so page 5
            // sees them.
            createBean.setPage(1);
            createConfigBean.validatePage1();

            // Source Host - Creds
            createBean.setPage(2);
            createConfigBean.validatePage(2);

            createBean.setPageName("database/dbclone/dbClone_SourceOptions");
            createBean.setPage(3);
            createConfigBean.validatePage(3);

            createBean.setDestSid(destOracleSid);
            createBean.setPageName("database/dbclone/dbClone_SelectDest");
            createBean.setPage(4);

            createConfigBean.validatePage(4);

            // preVerifyInputParameters leaves only FILE_SYSTEM or ASM_STORAGE, so the else branch
            // always handles ASM_STORAGE.
            if (createBean.getStorageType().equals("FILE_SYSTEM")) {
                if (!(StandbyUtil.checkEmpty(databaseArea))) {
                    createBean.setDatabaseArea(databaseArea);
                }
                if (!(StandbyUtil.checkEmpty(recoveryArea))) {
                    // The recovery area doubles as the standby archive destination.
                    createBean.setStbyArchDest(recoveryArea);
                    createBean.setRecoveryArea(recoveryArea);
                }
            } else {
                createBean.setIsASMInstanceExist(true);
                createBean.setTargetDbName(sourceDBTargetName);
                createBean.setType(this.sourceDBTargetType);
                // The ASM branch fills extra defaults with the ASM SYS password and a connection
                // service before any disk groups are chosen.
                createBean.setDefaultBeanProperties(null, errors);
                createBean.setSysPassword(asmSysPwd);
                processError(errors);
                createBean.setMoreDefaultBeanProperties(errors);
                processError(errors);

                ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
                        m_manager.getServletContext(), ConnectionService.class.getName());
                createBean.setConnectionService(connSrv);

                // If a datafile disk group is given, it is used and marked as the default. If not,
                // default disk groups are looked up and any recovery area given is ignored.
                if (!(StandbyUtil.checkEmpty(databaseArea))) {
                    createBean.setDiskGroupForDF(databaseArea);
                    createBean.setDefaultDatafileLocationsForCustomization();
                    if (!(StandbyUtil.checkEmpty(recoveryArea))) {
                        createBean.setDiskGroupForRF(recoveryArea);
                    }
                    createBean.setIsDefaultDiskGroupsSet(true);
                } else {
                    createBean.setDefaultDiskGroupsForLovs(errors);
                    processError(errors);
                }
            }

            createBean.setPageName("database/dbclone/dbClone_DestOptions");
            createBean.setPage(5);

            createConfigBean.validatePage(5);

            createBean.setPageName("database/dbclone/dbClone_DestConfig");
            createBean.setPage(6);

            createConfigBean.validatePage(6);

            createBean.setOracleBase(createBean.getOracleBase());
           
            // Runs last because it reads the destination host, home, SID, base and credentials set
            // during the pages above.
            validateWalletLocation();
        } catch (VxxStandbyException e) {
            processError(e.errors);
            throw e;
        }
    }

    // Override to build standby using CreateJob
    @Override
    protected void doCreateStandbyJobPreparation() throws Exception {
        /*
         * Call CreateJob API
         */

        createConfigBean.setPrivateRepConnection(m_repConn);

        // The standby target name is also used as the name under which the new database is
        // registered.
        createConfigBean.setStbyTargetName(stbyTargetName);

        createBean.setRegisterDBName(stbyTargetName);
        dgCloneAttr = createConfigBean.getDGCloneAttributes();

        
        // The domain comes from the source database's db_domain parameter.
        dgCloneAttr.setDomainName(m_sourceDBConn.getDatabaseParameter("db_domain"));
        dgCloneAttr.setSrcSSHTunnelPort(sourceSSHTunnelPort);
        dgCloneAttr.setDestSSHTunnelPort(destSSHTunnelPort);
        dgCloneAttr.setWalletLocation(walletLocation);
        
        // The standby site is named by spName. Its single instance takes the destination host and
        // SID from the clone attributes, so the SID serves as both instance name and SID.
        DBInfo stbySite = createConfigBean.getStbySite();
        stbySite.setName(spName);

        stbySite.getSingleInstance().setHostName(dgCloneAttr.getDestHostName());
        stbySite.getSingleInstance().setInstanceName(dgCloneAttr.getDestSid());
        stbySite.getSingleInstance().setSid(dgCloneAttr.getDestSid());

        stbySite.setStandbyType(stbyType);

        updateDGCloneAttributes(dgCloneAttr);

        // The cast requires createConfigBean to be a CreateJob; any other type fails here with
        // ClassCastException.
        DGCloneObject dgCloneObj = new DGCloneObject(dgCloneAttr, (CreateJob) createConfigBean,
                createBean);

        // The clone parameters are added to the job before the large-parameter step and before the
        // superclass step runs.
        m_manager.addJobParams(dgCloneObj.getParameters());

        updateLargeInputParameter(dgCloneObj);

        super.doCreateStandbyJobPreparation();

    }

    /**
     * Stores large clone parameters for the current job run. This is skipped, with no error,
     * unless both the job ID and the execution ID are non-null.
     */
    private void updateLargeInputParameter(DGCloneObject cloneObj) throws Exception {

        
        String jobID = m_manager.getJobId();
        String execID = m_manager.getExecutionId();

        if (jobID != null && execID != null) {
            cloneObj.prepareLargeParams(m_repConn, jobID, execID, true);
        }
    }

    /**
     * Because the method is static synchronized, it holds the class lock, so network-file updates
     * are serialized across all handler instances in the JVM.
     */
    private static synchronized void updateDGCloneAttributes(
            DGCloneAttributes attr) throws Exception {

        if (s_log.isDebugEnabled())
            s_log.debug("EMCLIDGJobPreparationStepHandler.updateDGCloneAttributes()"
                    + ": start synchronized edit");

        // Create NetConfigHandler without connections and update networkFiles Property
        DGNetConfigHandler netConfigHandler = new DGNetConfigHandler(attr);
        netConfigHandler.updateNetworkConfigFiles(true);

        // The handler is kept on the attributes, so the DGCloneObject built afterwards carries it.
        attr.setDBCloneNetConfigHandler(netConfigHandler);

        if (s_log.isDebugEnabled())
            s_log.debug("EMCLIDGJobPreparationStepHandler.updateDGCloneAttributes()"
                    + ": end synchronized edit");
    }

    @Override
    protected int preVerifyInputParameters(HashMap params, String output[]) {
        // Without a localeString parameter, the JVM default locale string is used, and the locale
        // field is derived from it.
        if ((this.localeString = getStringParam(params, "localeString", output)) == null) {
            this.localeString = Locale.getDefault().toString();
        }

        this.locale = this.getLocale();

        try {
            m_repConn = (OracleConnection) m_manager.getJobOwnerConnection();
        } catch (SQLException e1) {
            s_log
                    .error("EMCLIDGJobPreparationStepHandler: SQLException while fetching repository connection: "
                            + e1.getMessage());
            return 7;
        }

        //
        // Verify - sourceCredentials
        //
        if ((sourceDBCredTargetName = getStringParam(params, "sourceDBCredTargetName", output)) == null)
            return 1;

        // Each required parameter that comes back null ends verification with 1.
        if ((sourceDBCredTargetType = getStringParam(params, "sourceDBCredTargetType", output)) == null)
            return 1;

        // This table is reused for the destination host check further down. It is still empty
        // there, because any entry here already returned 1.
        Hashtable errors = new Hashtable();
        DBCloneBeanValidator.verifyTargetExists(sourceDBCredTargetName, sourceDBCredTargetType,
                errors, m_repConn, locale);

        if (!errors.isEmpty()) {
            s_log.error(errors.values());
            return 1;
        }

        //
        // Verify - sourceTarget
        //
        if ((sourceDBTargetName = getStringParam(params, "sourceDBTargetName", output)) == null)
            return 1;

        if ((sourceDBTargetType = getStringParam(params, "sourceDBTargetType", output)) == null)
            return 1;

        if ((sourceTargetName = getStringParam(params, "sourceTargetName", output)) == null)
            return 1;

        if ((sourceTargetType = getStringParam(params, "sourceTargetType", output)) == null)
            return 1;

        //
        // Verify Destination Oracle SID
        //
        if ((destOracleSid = getStringParam(params, "destOracleSid", output)) == null)
            return 1;

        //
        // Verify SPNAME
        //
        if ((spName = getStringParam(params, "spName", output)) == null)
            return 1;

        // Optional parameters below may be null; defaults are applied after the credentials are
        // resolved.
        destHostName = getStringParam(params, "destHost", output);
        destOracleHome = getStringParam(params, "destOracleHome", output);

        stbyTargetName = getStringParam(params, "stbyTargetName", output);
        useDuplicateStr = getStringParam(params, "useDuplicate", output);

        srcStagingArea = getStringParam(params, "srcStagingArea", output);
        destStagingArea = getStringParam(params, "destStagingArea", output);

        storageType = getStringParam(params, "storageType", output);
        databaseArea = getStringParam(params, "databaseArea", output);
        recoveryArea = getStringParam(params, "recoveryArea", output);

        listenerSelection = getStringParam(params, "listenerSelection", output);

        destListenerName = getStringParam(params, "destListenerName", output);
        destListenerPort = getStringParam(params, "listenerPort", output);
        // destPort mirrors the listener port parameter.
        destPort = destListenerPort;

        listenerHost = getStringParam(params, "listenerHost", output);

        String addDBToOracleRestartStr = getStringParam(params, "isAddCloneDBToGI", output);

        stbyType = getStringParam(params, "stbyType", output);

        String useBrokerStr = getStringParam(params, "useBroker", output);

        String useSysdbaMonCredsStr = getStringParam(params, "useSYSDBAMonCreds", output);

        asmSysPwd = getStringParam(params, "asmSysPwd", output);

        // useDuplicate and useBroker default to true when empty; isAddCloneDBtoGI and
        // useSYSDBAMonCreds default to false. For example, "" gives true, "yes" gives true and
        // "no" gives false for useDuplicate.
        useDuplicate = StandbyUtil.checkEmpty(useDuplicateStr) || isYes(useDuplicateStr);
        isAddCloneDBtoGI = isYes(addDBToOracleRestartStr);
        useBroker = StandbyUtil.checkEmpty(useBrokerStr) || isYes(useBrokerStr);
        useSYSDBAMonCreds = isYes(useSysdbaMonCredsStr);
        
        tdePassword = getStringParam(params, "tdeWalletPasswd", output);
        walletLocation = getStringParam(params, "destWalletLocation", output);
        // The literal text "null" is treated as an empty TDE password.
        if ("null".equals(tdePassword)) tdePassword = "";
        //
        // Verify and get SOURCE CREDENTIALS
        //
        try {
            // The database credential is keyed to the credential target, while the host credential
            // is keyed to the source database target. Credential errors return 1 and SQL errors
            // return 7.
            Target srcDBCredTarget = new Target(sourceDBCredTargetName, sourceDBCredTargetType);
            srcDBCredRef = m_manager.getCredentialReference("srcDBCred", srcDBCredTarget);
            oracle.sysman.db.util.dbclone.DBCloneUtil
                    .updateCredRef(srcDBCredRef, sourceDBCredTargetName);

            Target srcDBTarget = new Target(sourceDBTargetName, sourceDBTargetType);
            srcHostCredRef = m_manager.getCredentialReference("srcHostCred", srcDBTarget);
            oracle.sysman.db.util.dbclone.DBCloneUtil
                    .updateCredRef(srcHostCredRef, sourceDBTargetName);
        } catch (CredentialException exception) {
            s_log
                    .error("EMCLIDGJobPreparationStepHandler: sourceHostCredentialReference CredentialException: "
                            + exception);
            return 1;
        } catch (EMCredentialException emCredException) {
            s_log
                    .error("EMCLIDGJobPreparationStepHandler: sourceHostCredentialReference EMCredentialException: "
                            + emCredException);
            return 1;
        } catch (SQLException sqlException) {
            s_log.error("EMCLIDGJobPreparationStepHandler: sourceHostCredentialReference SQLException: " + sqlException);
            return 7;
        }

        // The source host name is taken from sourceTargetName.
        sourceHostName = sourceTargetName;

        //
        // Verify and get DESTINATION CREDENTIALS
        //
        if (StandbyUtil.checkEmpty(destHostName))
            destHostName = sourceHostName;
        else {
            DBCloneBeanValidator.verifyTargetExists(destHostName, "host", errors, m_repConn,
                    locale);

            if (!errors.isEmpty()) {
                s_log.error(errors.values());
                return 1;
            }
        }

        try {
            Target destHostTarget = new Target(destHostName, "host");

            destHostCredRef = m_manager.getCredentialReference("destHostCred", destHostTarget);
            oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(destHostCredRef, destHostName);
        } catch (CredentialException exception) {
            s_log
                    .error("EMCLIDGJobPreparationStepHandler: destHostCredentialReference CredentialException: "
                            + exception);
            return 1;
        } catch (EMCredentialException emCredException) {
            s_log
                    .error("EMCLIDGJobPreparationStepHandler: destHostCredentialReference EMCredentialException: "
                            + emCredException);
            return 1;
        } catch (SQLException sqlException) {
            s_log
                    .error("EMCLIDGJobPreparationStepHandler: destHostCredentialReference SQLException: "
                            + sqlException);
            return 7;
        }

        //
        // Verify windows service user credential
        //
        try {
            // The Windows service credential is always resolved against the destination host,
            // whatever its platform, with the same return codes as above.
            Target destHostTarget = new Target(destHostName, "host");

            winSvcHostCredRef = m_manager.getCredentialReference("winSvcHostCred", destHostTarget);
            oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(winSvcHostCredRef, destHostName);

        } catch (CredentialException exception) {
            s_log.error("EMCLIDGJobPreparationStepHandler: winSvcHostCredRef CredentialException: "
                    + exception);
            return 1;
        } catch (EMCredentialException emCredException) {
            s_log
                    .error("EMCLIDGJobPreparationStepHandler: winSvcHostCredRef EMCredentialException: "
                            + emCredException);
            return 1;
        } catch (SQLException sqlException) {
            s_log.error("EMCLIDGJobPreparationStepHandler: winSvcHostCredRef SQLException: " + sqlException);
            return 7;
        }

        // Default and valid values
        if (!StandbyUtil.checkEmpty(stbyType)
                && !(stbyType.equalsIgnoreCase("PHYSICAL") || stbyType
                        .equalsIgnoreCase("PHYSICAL STANDBY"))) {
            stbyType = "LOGICAL";
            createType = Integer.toString(2);
        } else {
            stbyType = "PHYSICAL";
            createType = Integer.toString(1);
        }

        // The standby target name defaults to spName.
        stbyTargetName = StandbyUtil.checkEmpty(stbyTargetName) ? spName : stbyTargetName;

        // Only exact "ASM" or "ASM_STORAGE" select ASM_STORAGE, because equals is case-sensitive.
        // "asm", empty or any other value becomes FILE_SYSTEM.
        if (StandbyUtil.checkEmpty(storageType)) {
            storageType = "FILE_SYSTEM";
        } else if (!storageType.equals("ASM") && !storageType.equals("ASM_STORAGE")) {
            storageType = "FILE_SYSTEM";
        } else {
            storageType = "ASM_STORAGE";
        }

        return 0;
    }
    
    /**
     * False for null or empty input. Matches Y or YES in any case, so "y" and "Yes" are true while
     * "true" is false.
     */
    private boolean isYes(String input) {
        return !StandbyUtil.checkEmpty(input)
                && (input.equalsIgnoreCase("Y") || input.equalsIgnoreCase("YES"));
    }

    /**
     * All checking happens in preVerifyInputParameters, so this always reports success.
     */
    @Override
    public int verifyInputParameters(HashMap params, String[] output) {
        // Nothing to be done!!!
        return 0;
    }
    
    /**
     * Does nothing unless the OPC EMCTL property is true and the bean asks for a TDE password. Any
     * failure inside is rethrown as VxxStandbyException, with a separate message when the password
     * is empty.
     */
    private void validateWalletLocation() throws VxxStandbyException {
        
        
        if(DBCloneUtil.getOPCEMCTLProperty() == false) {
            return;
        }
        
        if(createBean.getAskForTDEPassword()) {
            try {
                  
                if(StandbyUtil.checkEmpty(tdePassword)) {
                    throw new Exception("TDE Wallet Password cannot be empty.");
                }
                
                 boolean isDestUnix = ConfigUtil.isTargetOSUnix(createBean.getRepConnection(),createBean.getDestHostName(), "host");
                
                 // The path separator follows the destination host's OS.
                 String destSep = isDestUnix ? "/" : "\\";
                 
                 String netAdmin = DGVerify.getTNSAdmin(m_repConn, createBean.getDestOracleHome(), createBean.getDestHostName(), createBean.getDestHostCredRef(), Locale.getDefault());
                 // If the TNS admin directory is empty, it falls back to the network/admin folder
                 // under the destination base home. For example, a Unix base home /u01/app/home
                 // gives /u01/app/home/network/admin, and sqlnet.ora is appended below.
                 String destSQLNET = createBean.getDestOracleBaseHome()+destSep+"network"+destSep+"admin";
  
                 if(!StandbyUtil.checkEmpty(netAdmin)) destSQLNET = netAdmin;
                 String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager.getServletContext(), null);
                 
                 String absDestWalletLocation = createBean.getWalletLocation();
                 walletLocation = createBean.getWalletLocation();
                 
                 // Builds an absolute wallet path from the configured location, destination SID,
                 // spName, base home and base.
                 absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(absDestWalletLocation, createBean.getDestSid(), createBean.getSpName(), 
                         createBean.getDestOracleBaseHome(), createBean.getDestOracleBase());
                 
                 // The sixth argument is "Y" when the configured wallet location starts with "+",
                 // and "N" otherwise. The last argument is "true" or "false" depending on whether
                 // the bean's connection is version 18.0 or higher.
                 String res = DBCloneUtil.checkAndValidateSQLNetORA(omsPerlPath, createBean.getDestHostName(),
                         destSQLNET+destSep+"sqlnet.ora", 
                         createBean.getDestHostCredRef(), 
                         absDestWalletLocation, 
                         "Y", 
                         createBean.getWalletLocation().startsWith("+")?"Y":"N",
                         null,
                         m_repConn,
                         createBean.getDestOracleHome(),
                         Boolean.toString(((EMConnection)createBean.getBeanEMConnection()).isVersionEqualOrHigher("18.0")));
                  
                 // At 18.0 and higher, the absolute path is recomputed from the already-absolute
                 // value and stored in both the bean and the field.
                 if(((EMConnection)createBean.getBeanEMConnection()).isVersionEqualOrHigher("18.0")) {
                     absDestWalletLocation = RecUtils.getAbsoluteWalletLocation(absDestWalletLocation, createBean.getDestSid(), createBean.getSpName(), 
                         createBean.getDestOracleBaseHome(), createBean.getDestOracleBase());
                     createBean.setWalletLocation(absDestWalletLocation);
                     walletLocation = absDestWalletLocation;
                 }
                 
                 // A non-empty result from the sqlnet.ora check wins, because it is applied after
                 // the 18.0 value.
                 if(!StandbyUtil.checkEmpty(res)) {
                     createBean.setWalletLocation(res);
                     walletLocation = res;
                 }
                 
            } catch (Exception e) {
                // An empty password keeps its specific message; every other failure is logged and
                // replaced by a general validation message.
                if(StandbyUtil.checkEmpty(tdePassword)) {
                    throw new VxxStandbyException("TDE Wallet Password cannot be empty.");
                }
                
                StandbyUtil.logger.error("Error Fetching the TNS Admin/Wallet Location of Destination Host: "+e);
                throw new VxxStandbyException("Error Validating TDE Wallet Location. Please fix SQLNET.ORA on the destination and retry.");
            }
            
        }
        
    }  // validateWalletLocation
}

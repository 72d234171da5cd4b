/*
 * Backs the wizard page where the user enters the new Oracle home for the primary database.
 * initializeData configures the host credentials bean, picks the instance used for operations,
 * resolves database credentials and takes the shared RConfigChecker from the data bean.
 * performLocalValidations then checks the entered home (versions, Oracle base, ROOH settings,
 * logical standby version) before handing off to the checker. getValidationRequestSteps and
 * onReturnValidationResponse drive the remote validation, and previousValidationInvalidated resets
 * that state. initializeData must run first, because every later step uses the checker field it
 * sets.
 */
package oracle.sysman.ha.dbru.ui;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.info.OracleHomeInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbupgrade.DBPreUpgradeInfoHandler;
import oracle.sysman.emo.util.dbupgrade.InitParamInfo;
import oracle.sysman.emo.util.dbupgrade.InitParamsInfoHandler;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.ha.dbru.model.DBInfo;
import oracle.sysman.ha.dbru.model.DbruUtil;
import oracle.sysman.ha.dbru.model.DbruValidationMessage;
import oracle.sysman.ha.dbru.model.RConfigChecker;

/**
 * The <code>DbruPrimaryHomePageModel</code> class is used to provide data and 
 * logic behind the Primary Home UI.
 */
public class DbruPrimaryHomePageModel extends DbruBasePageModel
{
    // Logging
    private static final Log4jLogger s_log = Log4jLogger.getInstance(DbruPrimaryHomePageModel.class);
    
    /**
     * Holds the primary's checker taken from the data bean in initializeData; it stays null until
     * then, so the validation methods that dereference it depend on initialization having run.
     */
    private RConfigChecker checker;

    // Utilize the base post login initialization
    @Override
    public void initializeData() throws UnsupportedOperationException
    {
        s_log.debug("DbruPrimaryHomePageModel.initializeData: Entered.");
        // Collects messages produced while fleet parameters are set up; they are shown only at the
        // end, after the base class initialization.
        List<DbruValidationMessage> list = new ArrayList<DbruValidationMessage>();

        // initialize host credentials ui bean
        EMCredsSegmentBean hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("dbruPrimaryHostCreds");

        // Any failure while configuring the credentials bean is rethrown as
        // UnsupportedOperationException, so page initialization stops before the connection and
        // instance selection steps.
        try
        {
            hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
            hostCredsBean.setStripeName("TARGETS");
            hostCredsBean.setTitle(null);
            hostCredsBean.setInstruction(getMsgBundle().getString("PRIMARY_HOST_CREDENTIALS_INSTR"));
            hostCredsBean.setNewCredAllowed(true);
            hostCredsBean.setAlwaysSaveNewCred(true);
            hostCredsBean.setAuthenticatingTargetType("host");

            String primaryTargetName = getDataBean().getPrimaryInfo().getTargetName();
            String primaryTargetType = getDataBean().getPrimaryInfo().getTargetType();

            // The target is bound only when both name and type are known; otherwise the bean is
            // applied without a target.
            if (primaryTargetName != null && primaryTargetType != null)
            {
                hostCredsBean.setTarget(primaryTargetName, primaryTargetType);
                // When preferred DBHostCreds are stored for the primary target, the bean looks up
                // that preferred credential set; otherwise lookup by credential set is turned off.
                if(CredsUtil.isPrefCredsSet("DBHostCreds", primaryTargetName, primaryTargetType))
                {
                    hostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                    hostCredsBean.setSearchByCredSet(true);
                }
                else 
                {
                    hostCredsBean.setSearchByCredSet(false);
                }
            }
            
            // Applied after all setters so the settings take effect; the bean is then stored on
            // the data bean, where performLocalValidations reads its credential reference.
            hostCredsBean.applyInputSettings();
            getDataBean().setPrimaryHostCredsSegBean(hostCredsBean);
        }
        catch (Exception e)
        {
            s_log.error("DbruPrimaryHomePageModel.initializeData: Exception caught.", e);
            throw new UnsupportedOperationException(e);
        }

        EMConnection conn = null;
        try
        {
            // A SQLException here is only logged, leaving conn null; that null is still passed to
            // GIManager, DbruUtil and RacDatabaseUtil below.
            conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (SQLException sqle)
        {
            s_log.error("DbruPrimaryHomePageModel.initializeData: Exception caught.", sqle);
        }

        // Fleet parameters are read only for a primary subscribed to an image; SQL errors are
        // logged and initialization continues.
        if(getDataBean().getPrimaryInfo().getTargetImageSubscribed()) {
            try
            {
                GIManager giManager = new GIManager(conn);
                DbruUtil.setFleetParameters(getDataBean().getPrimaryInfo(), giManager, conn, list, "Primary");
            } catch (SQLException e)
            {
                s_log.error("DbruPrimaryHomePageModel.initializeData: Exception caught.", e);
            }
        }
        
        // initialization after input
        if(getDataBean().getType().equals("rac_database")) {
            String sid = null;
            String instance_name = null;
            
            // Maps each SID to its instance name for the RAC target; the loop below walks the keys
            // in the Hashtable's unspecified order.
            Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(conn,
                    getDataBean().getTarget(),
                    getDataBean().getType());
            Enumeration enumeration = instancesHash.keys();
            String masterInstance = RacDatabaseUtil.getInstOnMasterAgent(conn,
                    getDataBean().getTarget());
            
            /*
             * Use the instance on the master agent if found, otherwise any instance from the list.
             */
            while (enumeration.hasMoreElements())
            { 
                sid = (String)enumeration.nextElement();
                instance_name = (String)instancesHash.get(sid);
                // With no master-agent instance the first enumerated instance is used; if no
                // instance matches, instance_name ends as the last one enumerated, and it stays
                // null for an empty map. Example: {s1->i1, s2->i2} with master i2 stops once i2 is
                // reached.
                if (masterInstance == null || instance_name.equals(masterInstance))
                {
                    break;
                }
            }
            getDataBean().setDbInstTargetForOperations(instance_name);
        } else {
            // For a non-RAC database the database target itself is used for operations.
            getDataBean().setDbInstTargetForOperations(getDataBean().getTarget());
        }
        

        // Generate database user credentials from credential reference
        Credentials dbTargetCredentials = extractCredentialsFromCredRef(getDataBean().getDbCredRef());
        // extractCredentialsFromCredRef throws a RuntimeException when no credentials can be
        // built, so initialization aborts here in that case.
        getDataBean().setDbCredentials(dbTargetCredentials);
        
        // The checker is fetched before the base initialization runs, and every later validation
        // method relies on it.
        checker = getDataBean().getPrimaryRconfigChecker();
        super.initializeData();

        DbruUtil.displayMessages(list);

        s_log.debug("DbruPrimaryHomePageModel.initializeData: Leaving.");
    }
    
    // Utilize the RConfig validation request steps
    @Override
    public ArrayList<ValidationStep> getValidationRequestSteps()
    {
        // Steps are rebuilt on each request before the checker's list is returned.
        checker.createValidationSteps();
        return checker.getValidationRequestStepList();
    }

    // Check results of RConfig Checker
    @Override
    public void onReturnValidationResponse(boolean b) throws ValidationException
    {
        s_log.debug("DbruPrimaryHomePageModel.onReturnValidationResponse: Entered.");
        
        String maxSeverity = ((DbruValidationIntgBean)getDataBean().getValidationIntgBean()).getMaxSeverity();
            
        // The background update starts only for SUCCESS or FAILED_WARNING. For any other severity
        // it is skipped, but the info handler and post-validation work below still runs.
        if (maxSeverity.equalsIgnoreCase("SUCCESS") 
             || maxSeverity.equalsIgnoreCase("FAILED_WARNING"))
        {
            // The caller's security context is captured here and installed inside the worker, so
            // the worker runs under the same context; the finally block clears it when the worker
            // ends.
            final EMSecurityContext ctxt = EMSecurityContext.getSecurityContext();
            
            Thread performTask = new Thread()
            {
                @Override
                public void run()
                {
                    EMSecurityContext.setSecurityContext(ctxt);
                    String preUpgDir = null;
                    try {
                        DBInfo stbyInfo = getDataBean().getSelectedStandby();
                        // Fetches the diag destination of the selected standby's check target as
                        // an oracle_database, using the primary's database credential reference.
                        preUpgDir = DbruUtil.fetchDiagDestofDatabase(stbyInfo.getCheckTarget(), 
                                "oracle_database", 
                                getDataBean().getDbCredRef());
                    
                        // Only a non-empty directory is applied. It updates the primary's
                        // pre-upgrade directory, passing a flag derived from the primary's
                        // destination version, and is also handed to the standby checker.
                        if(!DbruUtil.isEmpty(preUpgDir)) {
                            DbruUtil.updatePreUpgDir(getDataBean().getPrimaryInfo().getTargetName(),
                                    getDataBean().getPrimaryInfo().getTargetType(),
                                    getDataBean().getDbCredRef(),
                                    preUpgDir,
                                    DbruUtil.isTargetVersion122andAbove(getDataBean().getPrimaryInfo().getDestVersion()));
                            getDataBean().getStandbyRconfigChecker().setUpdatedPrimaryDiagDest(preUpgDir);
                        }
                        
                    } catch (SQLException e) {
                        // The worker has no caller to report to, so a SQL failure is only logged
                        // and the thread ends.
                        s_log.debug("DbruPrimaryHomePageModel.onReturnValidationResponse: Error during post RConfig operations", e);
                        return;
                    } finally {
                        EMSecurityContext.clearSecurityContext();
                    }
                }
            };
            // The method does not wait for this thread; the steps below run concurrently with it.
            performTask.start();
        }
        // Stores the checker's info handler under the primary's unique name and then reads the
        // pre-upgrade handler back for that same name.
        getDataBean()
                .setInfoHandlerMap(getDataBean().getPrimaryInfo().getDbUniqueName(), checker.getRconfigInfoHandler());
        DBPreUpgradeInfoHandler infoHandler = getDataBean().getPreUpgradeInfoHandler(getDataBean().getPrimaryInfo()
                .getDbUniqueName());
        getDataBean().getPrimaryInfo().setPreUpgradeInfoHandler(infoHandler);
        InitParamsInfoHandler initParamHandler = infoHandler.getInitParamsHandler();
        // Init parameters are copied to the primary only when both the handler and its list are
        // present.
        if(initParamHandler != null) {
            ArrayList<InitParamInfo> initParamList = initParamHandler.getInitParams();
            if(initParamList != null)
                getDataBean().getPrimaryInfo().setInitParams(initParamList);
        }
        
        OracleHomeInfo ohi = getDataBean().getNewOracleHomeInfoHandler(getDataBean().getPrimaryInfo().getDbUniqueName());
        // The Windows service user is copied only when the new home's info exists and names a
        // non-empty user.
        if(ohi != null && !DbruUtil.isEmpty(ohi.getWindowsServiceUserName())) {
            getDataBean().getPrimaryInfo().setWindowsSecurityUser(ohi.getWindowsServiceUserName());
        }

        try
        {
            // Post-validation operations run last; a failure is logged and rethrown to the
            // validation framework.
            checker.postValidationOps();
        }
        catch(ValidationException e)
        {
        	s_log.debug("DbruPrimaryHomePageModel.onReturnValidationResponse: Error during post RConfig operations", e);
            throw e;
        }
        
        s_log.debug("DbruPrimaryHomePageModel.onReturnValidationResponse: Leaving.");
    }
    
    // Utilize information associated with the session validation cache
    @Override
    public String getValidationCacheKey()
    {
        // A fixed key, so this page's entries in the session validation cache can be found again.
        return "dbruPrimaryHome";
    }

    // Clear validation steps cache when user click Previous and start from scratch
    @Override
    public void previousValidationInvalidated()
    {
        super.previousValidationInvalidated();
        // Clearing the destination version forces it to be computed again on the next validation,
        // before the step cache and user responses are dropped.
        getDataBean().getPrimaryInfo().setDestVersion(null);
        getDataBean().getValidationIntgBean().clearAllStepsCache();
        getDataBean().getValidationIntgBean().clearAllUserResponses();
        
        // Rebuilds the info handler map for the primary, replacing the handler stored after the
        // last validation.
        getDataBean().initializeInfoHandlerMap(getDataBean().getPrimaryInfo());
    }
    
    // Local validations of the new Oracle home against the primary database
    @Override
    public List<DbruValidationMessage> performLocalValidations() throws UnsupportedOperationException, 
                                                                                               ValidationException
    {
        s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Entered.");
        
        DBInfo primary = getDataBean().getPrimaryInfo();
        
        try
        {
            // Takes the credential reference from the segment bean configured in initializeData
            // and gives it to both the primary and the checker; a credential error becomes a
            // ValidationException carrying its localized message.
            primary.setHostCredRef(getDataBean().getPrimaryHostCredsSegBean().getCredentialReference());
            checker.setHostCredRef(primary.getHostCredRef());
        }
        catch (EMCredentialException emce)
        {
            s_log.error("DbruPrimaryHomePageModel.performLocalValidations: Exception caught.", emce);
            throw new ValidationException(emce.getLocalizedMessage());
        }
        
        String oh = primary.getDestOracleHome();
        // A null or empty home is rejected before any version lookups; the home is then trimmed,
        // so later comparisons use the trimmed path.
        if(oh == null || oh.isEmpty()) {
            s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Throwing new exception. " + getMsgBundle().getString("ERR_NEW_ORACLE_HOME_MISSING"));
            throw new ValidationException(getMsgBundle().getString("ERR_NEW_ORACLE_HOME_MISSING"));
        }
        
        // trim leading/trailing spaces
        primary.setDestOracleHome(oh.trim());
        
        // With a fleet-deployed home recorded, entering a different home marks the primary
        // unsubscribed and runs the fleet-deployed check. Entering the same path marks it
        // subscribed. With no fleet home, the flag is left unchanged.
        if(primary.getFleetDeployedOracleHome() != null && !primary.getFleetDeployedOracleHome().isEmpty()) {
            if(!primary.getFleetDeployedOracleHome().equals(primary.getDestOracleHome())) {
                primary.setTargetImageSubscribed(false);
                performFleetDeployedValidation(primary, "DBRU_PRMRY_FLEET_DEPLOYED_CHECK");
            } else {
                primary.setTargetImageSubscribed(true);
            }
        }
        
        // In certain scenario the OH versions are not collected from agent, 
        // check if the version is set or not.
        if(primary.getSrcVersion() == null)
        {
            s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Unable to find version from the collections, manually fetching the value.");
            String sourceHomeVersion = null;
            // The source version is fetched from the host, or from the cluster for clustered
            // databases; an empty result is treated as an invalid source home.
            sourceHomeVersion = DbruUtil.getOracleHomeVersion(primary.getHostTargetName(), 
                                             (primary.isCluster() ? "cluster" : "host"),
                                             primary.getSrcOracleHome(), 
                                             getDataBean().getOmsPerlPath(), 
                                             "SKIP", 
                                             primary.getHostCredRef(), 
                                             NLSUtil.getClientLocale());
            
            s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: source version: " + sourceHomeVersion);
            
            if(sourceHomeVersion == null || sourceHomeVersion.length() == 0) {
                s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Source version not found, invalid oracle home: " + primary.getSrcOracleHome());
                throw new ValidationException(MessageFormat.format(getMsgBundle().getString("INVALID_ORACLE_HOME"), primary.getSrcOracleHome()));
            }
            primary.setSrcVersion(sourceHomeVersion);
        }
        
        String newHomeVersion = null;
        // The new home's version is always fetched this way; an empty result means the entered
        // path is reported as an invalid Oracle home.
        newHomeVersion = DbruUtil.getOracleHomeVersion(primary.getHostTargetName(), 
                (primary.isCluster() ? "cluster" : "host"),
                primary.getDestOracleHome(), 
                getDataBean().getOmsPerlPath(), 
                "SKIP", 
                primary.getHostCredRef(), 
                NLSUtil.getClientLocale());
        
        s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: new version: " + newHomeVersion);

        if(newHomeVersion == null || newHomeVersion.length() == 0) {
            s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: New version not found, invalid oracle home: " + primary.getDestOracleHome());
            throw new ValidationException(MessageFormat.format(getMsgBundle().getString("INVALID_ORACLE_HOME"), primary.getDestOracleHome()));
        }
        if (DbruUtil.isVersionBelow12102(primary.getSrcVersion())
                && DbruUtil.isVersionAbove12102(newHomeVersion)) 
        {
            s_log.warn("DbruPrimaryHomePageModel.performLocalValidations: Primary DB version is less than 12.1.0.2 and destination DB version is more than 12.1.0.2. Upgrade can not proceed. It has to happen in 2 hops.");
            throw new ValidationException(MessageFormat.format(getMsgBundle().getString("UNSUPPORTED_UPGRADE_PATH"),
                    primary.getSrcVersion(), newHomeVersion));
        }
        if( !DbruUtil.isTargetVersion122andAbove(primary.getSrcVersion())
                && DbruUtil.isTargetVersion21andAbove(newHomeVersion))  {
            s_log.warn("DbruPrimaryHomePageModel.performLocalValidations: Primary DB version is less than 12.2 and destination DB version is more than or equal to 21c . Upgrade can not proceed. It has to happen in 2 hops.");
            throw new ValidationException(MessageFormat.format(getMsgBundle().getString("UNSUPPORTED_21C_UPGRADE_PATH"),
                    primary.getSrcVersion(), newHomeVersion));
        }
        // The destination version is recorded only after both path checks pass.
        primary.setDestVersion(newHomeVersion);
        String orabaseOfNewOH = null;
        try
        {
            // Any failure to read the new home's ORACLE_BASE stops validation; a null or empty
            // result just leaves the destination base unchanged.
            orabaseOfNewOH =  ConfigUtil.getOracleBase(getReposConn(), primary.getInstanceHost(), primary.getHostCredRef(), getDataBean().getOmsPerlPath(), primary.getDestOracleHome());
        }
        catch (Exception e)
        {
            s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Error during fetching ORACLE_BASE of new OH", e);
            throw new ValidationException(MessageFormat.format(getMsgBundle().getString("ERROR_FETCHING_ORACLE_BASE"), 
                    primary.getDestOracleHome()));
        }
        
        if(orabaseOfNewOH != null && orabaseOfNewOH.length()>0)
            primary.setDestOracleBase(orabaseOfNewOH);
        
        // Get the ROOH Configuration of the Source OH (old primary oh).
        try {
        	// The source and destination home ROOH configurations are read separately. Each
        	// failure message names the home, the target name and type, and the cause.
        	ROOHConfig srcRoohConfig = ConfigUtil.getROOHConfig(getReposConn(), primary.getInstanceHost(), primary.getHostCredRef(), getDataBean().getOmsPerlPath(), primary.getSrcOracleHome());
        	primary.setSrcRoohConfig(srcRoohConfig);
        } catch (Exception e ) {
        	s_log.error("DbruPrimaryHomePageModel.performLocalValidations: Error while fetching ROOH Configuration for Source OH",e);
        	throw new ValidationException( MessageFormat.format(getMsgBundle().getString("ROOH_CONFIGURATION_NOT_RETRIEVED"), 
        			primary.getSrcOracleHome(), primary.getTargetName(), primary.getTargetType(), e.getMessage()));
        }
        
        try {
        	ROOHConfig destRoohConfig = ConfigUtil.getROOHConfig(getReposConn(), primary.getInstanceHost(), primary.getHostCredRef(), getDataBean().getOmsPerlPath(), primary.getDestOracleHome());
        	primary.setDestRoohConfig(destRoohConfig);
        } catch (Exception e ) {
        	s_log.error("DbruPrimaryHomePageModel.performLocalValidations: Error while fetching ROOH Configuration for Destination OH",e);
        	throw new ValidationException( MessageFormat.format(getMsgBundle().getString("ROOH_CONFIGURATION_NOT_RETRIEVED"), 
        			primary.getDestOracleHome(), primary.getTargetName(), primary.getTargetType(), e.getMessage()));
        }
        
        
        // Homes newer than 20.0.0.0.0 require a CDB primary. Example: 21.3.0.0.0 with a non-CDB
        // fails, while any 19.x home passes this check.
        if (VersionUtil.compareVersion(newHomeVersion, "20.0.0.0.0") > 0 && ! (primary.isCDB()) ) {
        	s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Primary DB is not CDB and destination DB version is greater than 20.0 . Upgrade can not proceed.");
        	throw new ValidationException(getMsgBundle().getString("UNSUPPORTED_DB_MESSAGE"));
        }
        
        // Only the first logical standby is checked against the new OH version
        List<DBInfo> standbyList = getDataBean().getStandbyList();
        if (standbyList != null) {
            for(DBInfo dbInfo : standbyList) {
                if( dbInfo.isLogical() ) {
                    String lgStbVersion = dbInfo.getSrcVersion();
                    String primNewOHVer = newHomeVersion;
                    // For a logical standby at 18.0 or later, only the major release is compared.
                    // Example: 19.3.0.0.0 against 19.11.0.0.0 reduces to 19 versus 19 and passes.
                    // Older standbys compare full versions.
                    if( VersionUtil.compareVersion(lgStbVersion, "18.0") >= 0 ) {
                        lgStbVersion = lgStbVersion.substring(0, lgStbVersion.indexOf("."));
                        primNewOHVer = primNewOHVer.substring(0, primNewOHVer.indexOf("."));
                    }
                    if(VersionUtil.compareVersion(lgStbVersion, primNewOHVer) != 0) {
                        // A version mismatch blocks validation when the standby uses the broker;
                        // without the broker it is raised with WARNING severity instead.
                        if( dbInfo.isUsingBroker() )
                            throw new ValidationException(MessageFormat.format(getMsgBundle().getString("LOGICAL_STANDBY_VERSION_NOT_SAME_AS_NEW_OH_VERSION_ERROR"), 
                                primary.getDestOracleHome()));
                        else
                            throw new ValidationException(MessageFormat.format(getMsgBundle().getString("LOGICAL_STANDBY_VERSION_NOT_SAME_AS_NEW_OH_VERSION_ERROR"), 
                                                         primary.getDestOracleHome()), ValidationException.Severity.WARNING);
                    }
                    break;
                }
            }
        }
        
        // R-config local checks
        try
        {
            // If the checker's local checks fail, the step cache is cleared so that steps are
            // rebuilt on the next attempt.
            checker.performLocalValidations();
        }
        catch(ValidationException e)
        {
            s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Error during version check", e);
            
            getDataBean().getValidationIntgBean().clearStepsCache();
            
            throw e;
        }
        
        // Execute Rconfig preValidation on Primary
        try
        {
            // Pre-validation operations run only after the local checks pass, and their failures
            // are rethrown as they are.
            checker.preValidationOps();
        }
        catch(ValidationException e)
        {
            s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Error during pre RConfig operations", e);
            
            throw e;
        }
        
        // Gives the validation bean the same host credentials used for the checks above.
        getDataBean().getValidationIntgBean().setHostCredsRef(primary.getHostCredRef());
        
        //Perform TNSNames entry check on Source and Destination OH for the given primary.
        performTnsnamesValidation(primary, getDataBean().getOmsPerlPath(), "DBRU_PRMRY_SRC_DEST_TNSNAME_CHECK");
        
        s_log.debug("DbruPrimaryHomePageModel.performLocalValidations: Leaving.");
        
        // The base class validations run last and their message list is the result.
        return super.performLocalValidations();
    }
    
    // For the ValidationIntBean db connection to actual database
    @Override
    public List<DBInfo> getValidationDBList()
    {
        List<DBInfo> valList = new LinkedList<DBInfo>();
        // A single-element list, so validation connects only to the primary database.
        valList.add(getDataBean().getPrimaryInfo());
        return valList;
    }

    /**
     * Turns a credential reference into Credentials. A credential error is logged and handled like
     * a null result: either way a RuntimeException is thrown, so callers never get null.
     */
    private Credentials extractCredentialsFromCredRef(EMCredentialReference credRef)
    {
        Credentials creds = null;
        
        try
        {
            creds = DbruUtil.createCredentials(credRef);
        }
        catch (EMCredentialException emce)
        {
            s_log.debug("DbruPrimaryHomePageModel.extractCredentialsFromCredRef: Failed to extract the credentials.", emce);
        }

        if (creds == null)
        {
            s_log.debug("DbruPrimaryHomePageModel.extractCredentialsFromCredRef: Failed to extract the credentials.");
            throw new RuntimeException("Failed to extract the database credentials.");
        }
        
        return creds;
    }

}

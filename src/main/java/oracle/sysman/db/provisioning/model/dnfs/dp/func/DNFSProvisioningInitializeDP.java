/*
 * Initialization step of a provisioning procedure whose database profile must carry DNFS data
 * content: it reads the public procedure variables, validates them, derives further variables, and
 * fills the "host_target_list" target list with per-host properties and credentials. execute runs
 * the private steps in a fixed order, and the fields carry state between them: hostList,
 * platformId and isWindows are set first, profilePath and validStates by profile validation, and
 * domain by the database-name step. Failures reported through logError both write to the job log
 * and throw ProcedureException, so the first failed check ends the whole step. Results leave the
 * class only as procedure variables and target properties.
 */
package oracle.sysman.db.provisioning.model.dnfs.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.dnfs.DNFSDatabaseComponent;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * The Class DNFSProvisioningInitializeDP is responsible for
 * 1.Parsing and initializing values
 * 2.Populating intermediate DP vars after parsing
 */
public class DNFSProvisioningInitializeDP extends DbProvCommonComputeStep {
  //Private variables
  private boolean         isWindows = false;
  /**
   * ARU id of the hosts' platform, set by getPlatformForHost and later compared, ignoring case,
   * with the ARU id stored in the DNFS component.
   */
  private String          platformId;
  /**
   * Comma-separated host names from TARGET_HOST_LIST; split again by getPlatformForHost,
   * verifyHomeDetails and createHostTargetList, and passed whole to the ROOH lookup.
   */
  private String          hostList;
  /**
   * "DNFS-" followed by the millisecond clock value at construction; updateWorkDir appends it to
   * WORK_DIR_LOC so each run works in its own subdirectory.
   */
  private String          sessionTS        = "DNFS-" + new Date().getTime();
  /**
   * Set by getPlatformForHost to a backslash when the platform is Windows and to a slash
   * otherwise.
   */
  private String          m_pathSep        = null;
  /**
   * Set only by validateProfileComponent and read by deriveDataFromProfile; on the sparse-clone
   * path it stays null.
   */
  private String          profilePath      = null;
  /**
   * READY and ACTIVE, built in validateProfileComponent and reused by deriveDataFromProfile for
   * the DNFS component's state check, so the profile must be validated before data is derived from
   * it.
   */
  private List<StateType> validStates      = null;
  /**
   * Domain read in updateDBName; createHostTargetList reuses it when it has to build a default
   * database target name.
   */
  private String          domain;

  public Object execute() throws ProcedureException {
    writeDebugMsgToJobLog("\n============================ Initialize DP Step : Start ================\n");

    // Must run first: it sets hostList, platformId and isWindows, which the home checks, the work
    // directory, the profile comparison and the target list all read.
    parseAndValidatePublicVars();
    // Besides counting the homes, this calls checkIfDestIsRooh, which writes IS_DEST_ROOH;
    // verifyFilesLocationInRooh on the next line reads that variable, so the two calls cannot be
    // swapped.
    verifyHomeDetails();
    verifyFilesLocationInRooh();
    // Runs after isWindows is known, so the native path conversion uses the right separator.
    updateWorkDir();
    // A sparse clone takes its datafile list from the source database and skips the profile
    // entirely; otherwise the profile is validated before it is read, because validation sets
    // profilePath and validStates.
    if (isSparseClone()) {
      deriveDataFromBaseDb();
    }
    else {
      validateProfileComponent();
      deriveDataFromProfile();
    }

    // Runs before validateTargetName, because a RAC target name with no value is defaulted to
    // COMMON_GLOBAL_DB_NAME as rewritten here.
    updateDBName();
    validateTargetName();
    // Last step, since it reads domain from updateDBName and DB_TARGET_NAME as left by
    // validateTargetName.
    createHostTargetList();
    writeDebugMsgToJobLog("\n============================ Initialize DP Step : End ================\n");
    // The step's output lives in procedure variables and the target list, so nothing is returned.
    return null;
  }

  /**
   * Parse and validate public vars.
   *
   * @throws ProcedureException the procedure exception
   */

  private void parseAndValidatePublicVars() throws ProcedureException {
    writeDebugMsgToJobLog("\n\nParsing and Validating Public Variables...");
    //Host List Info
    hostList = getVariableValueAsString("TARGET_HOST_LIST");
    // A missing host list stops the step here, before getPlatformForHost tries to split it.
    if (null == hostList || hostList.isEmpty()) {
      logError("Host list is either empty of null");
    }
    else {
      writeDebugMsgToJobLog("\n\tHost list :" + hostList);
    }
    //Platform
    platformId = getPlatformForHost();
    // platformId now holds the ARU id of the first host's platform; getPlatformForHost has already
    // rejected hosts whose platforms differ and set isWindows.
    writeDebugMsgToJobLog("\n\tPlatform ID :" + platformId);
    //Data file location
    String dataFileLocation = getVariableValueAsString("DATA_FILE_LOCATION");
    // DATA_FILE_LOCATION is required both for itself and as the fallback redo log location below.
    if (null == dataFileLocation || dataFileLocation.isEmpty()) {
      logError("Data File Location is either null or empty");
    }
    else {
      writeDebugMsgToJobLog("\n\tData File Location is " + dataFileLocation);
    }
    //OFA
    boolean isUseOFA = Boolean.valueOf(getVariableValueAsString("USE_OFA"));
    // Boolean.valueOf yields true only for "true" in any case; null or any other text gives false
    // and skips the three OFA location checks.
    writeDebugMsgToJobLog("\n\tUse OFA:" + isUseOFA);
    // With OFA on, redo, temp and control file locations are all required; the first one missing
    // throws.
    if (isUseOFA) {
      String ofaRedoLogFileLocation = getVariableValueAsString("OFA_REDO_LOG_LOCATION");
      if (DbProvCommonUtil.isNullOrEmpty(ofaRedoLogFileLocation)) {
        logError("OFA directory structure specified, But Redo Log File Location is not specified");
      }

      String ofaTempFileLocation = getVariableValueAsString("OFA_TEMP_FILE_LOCATION");
      if (DbProvCommonUtil.isNullOrEmpty(ofaTempFileLocation)) {
        logError("OFA directory structure specified, But Temp File Location is not specified");
      }

      String ofaControlFileLocation = getVariableValueAsString("OFA_CONTROL_FILE_LOCATION");
      if (DbProvCommonUtil.isNullOrEmpty(ofaControlFileLocation)) {
        logError("OFA directory structure specified, But Control File Location is not specified");
      }

    }
    //Redo Log File Location
    String redoLocation = getVariableValueAsString("REDO_FILE_LOCATION");
    // An empty REDO_FILE_LOCATION is filled with the data file location, so later steps always
    // find a redo location.
    if (null == redoLocation || redoLocation.isEmpty()) {
      writeDebugMsgToJobLog("\n\tRedo log location is wither null or empty..Defaulting to Data file location");
      try {
        setVariableValue("REDO_FILE_LOCATION", dataFileLocation);
      }
      catch (LockedVariableException e) {
        logError(e.getMessage());
      }
    }
    else {
      writeDebugMsgToJobLog("\n\tRedo Log Location is " + redoLocation);
    }
    //Archive Log Mode
    String enableArchiving = getVariableValueAsString("USE_ARCHIVING");
    // USE_ARCHIVING is only logged; no value is rejected.
    if (null == enableArchiving || enableArchiving.isEmpty()) {
      writeDebugMsgToJobLog("\n\tEnable archiving is either null or empty");
    }
    else {
      writeDebugMsgToJobLog("\n\tEnable Archiving is " + enableArchiving);
    }
    //Recovery Area Location
    String recoLocation = getVariableValueAsString("RECOVERY_FILE_LOCATION");
    // The recovery area is optional, but once a location is given FRA_SIZE becomes required.
    if (null == recoLocation || recoLocation.isEmpty()) {
      writeDebugMsgToJobLog("\n\tRecovery Location is either null or empty");
    }
    else {
      writeDebugMsgToJobLog("\n\tRecovery Location is " + recoLocation);
      String recoSize = getVariableValueAsString("FRA_SIZE");
      if (null == recoSize || recoSize.isEmpty()) {
        logError("Recovery Location Size is not specified");
      }
      else {
        writeDebugMsgToJobLog("\n\tRecovery Location Size is " + recoSize);
      }
    }
    //Admin Passwords
    writeDebugMsgToJobLog("\n\tChecking Passwords...");
    String sysPasswd = getVariableValueAsString("DB_SYS_PASSWORD");
    String systemPasswd = getVariableValueAsString("DB_SYSTEM_PASSWORD");
    String snmpPasswd = getVariableValueAsString("DB_DBSNMP_PASSWORD");
    String allPasswdSame = getVariableValueAsString("DB_ADMIN_PASSWORD_SAME");
    String password = getVariableValueAsString("DATABASE_PASSWORDS");

    // Null, empty or "false" in any case selects separate passwords, and all three admin passwords
    // must then be set.
    if (DbProvCommonUtil.isNullOrEmpty(allPasswdSame)
        || Boolean.FALSE.toString().equalsIgnoreCase(allPasswdSame)) {
      writeDebugMsgToJobLog("\n\tAll Admin Passwrods are different, since DB_ADMIN_PASSWORD_SAME is either null of empty or false/FALSE");
      if (DbProvCommonUtil.isNullOrEmpty(sysPasswd) || DbProvCommonUtil.isNullOrEmpty(systemPasswd)
          || DbProvCommonUtil.isNullOrEmpty(snmpPasswd)) {
        logError("Either one/more of DB_SYS_PASSWORD,DB_SYSTEM_PASSWORD,DB_DBSNMP_PASSWORD is null or empty");
      }
      // If all password same is set to false, but all passwords are same, set all password same to true.
      Set<String> paswdSet = new HashSet<String>();
      // logError has already thrown if any password was empty, so the set holds three non-empty
      // values; a size of 1 means they are equal, e.g. "a","a","a" gives one element and the flag
      // is switched to "true".
      paswdSet.add(sysPasswd);
      paswdSet.add(systemPasswd);
      paswdSet.add(snmpPasswd);
      if (paswdSet.size() == 1) {
        writeDebugMsgToJobLog("\n\tAll Password specified are Same");
        try {
          setVariableValue("DB_ADMIN_PASSWORD_SAME", Boolean.TRUE.toString());
        }
        catch (LockedVariableException e) {
          logError(e.getMessage());
        }
      }
      else {
        writeDebugMsgToJobLog("\n\tAll Password specified are diffrent");
      }
    }
    else if (Boolean.TRUE.toString().equalsIgnoreCase(allPasswdSame)) {
      writeDebugMsgToJobLog("\n\tAll Admin Passwrods are Same");
      if (DbProvCommonUtil.isNullOrEmpty(password)) {
        logError("ALL Password is same specified and DATABASE_PASSWORD is null or empty");
      }
      else {
        try {
          setVariableValue("DB_SYS_PASSWORD", password);
          setVariableValue("DB_SYSTEM_PASSWORD", password);
          setVariableValue("DB_DBSNMP_PASSWORD", password);
        }
        catch (LockedVariableException e) {
          logError(e.getMessage());
        }
      }
    }
    writeDebugMsgToJobLog("\nParsing and Validating Public Variables...Completed\n");
  }

  /**
   * Validate profile component.
   *
   * @throws ProcedureException the procedure exception
   */
  private void validateProfileComponent() throws ProcedureException {
    writeDebugMsgToJobLog("\nParsing and Validating Profile Data...");
    // The profile must exist in the software library, be of subtype SUB_DbProfile and be READY or
    // ACTIVE, checked in that order.
    profilePath = getVariableValueAsString("PROFILE_INTERNAL_PATH");
    writeDebugMsgToJobLog("\n\tProfile Component Path " + profilePath);
    if (null == profilePath || profilePath.isEmpty()) {
      logError("Profile internal path is either empty of null");
    }
    else {
      writeDebugMsgToJobLog("\n\tValidating if profile exists in Software Library...");
      if (!DbProvCommonUtil.doesComponentExist(profilePath)) {
        logError("Component : " + profilePath + " does not exist in software library");
      }
      writeDebugMsgToJobLog("\n\tValidating if profile is DB Profile...");
      if (!DbProvCommonUtil.isCompOfGivenSubType(getConn(), profilePath,
          "SUB_DbProfile")) {
        logError("Component :" + profilePath + " is not of Profile Component Subtype");
      }

      writeDebugMsgToJobLog("\n\tValidating if profile state is READY...");
      //List of valid states
      validStates = new ArrayList<StateType>();
      validStates.add(StateType.READY);
      validStates.add(StateType.ACTIVE);
      try {
        // A wrong state throws directly, while SQL and component errors from the check are turned
        // into ProcedureException through logError.
        if (!DbProvCommonUtil.checkCompState(profilePath, validStates)) {
          throw new ProcedureException("Component : " + profilePath
              + " does not have a valid state. It should either be Ready or Active");
        }
      }
      catch (SQLException e) {
        logError(e.getMessage());
      }
      catch (ComponentException e) {
        logError(e.getMessage());
      }
    }
    writeDebugMsgToJobLog("\nParsing and Validating Profile Data...Completed\n");
  }

  /**
   * Derives data from the database profile and the DNFS component it refers to.
   * Following data is derived
   * 1. From Profile
   *   a. Data Content Mode
   *   b. data content entity URN (or the selected profile version URN)
   * 2. From DNFS Component
   *   a. Source Type
   *   b. ARU ID
   *   c. Database Version
   *   d. Backup Location
   *   e. Backup Pieces
   *
   * @throws ProcedureException the procedure exception
   *
   */

  private void deriveDataFromProfile() throws ProcedureException {
    writeDebugMsgToJobLog("\nFetching data from profile component...");

    try {
      // Relies on profilePath from validateProfileComponent, which has already rejected an empty
      // or missing path.
      Component comp = DbProvCommonUtil.getComponent(profilePath);
      if (null == comp) {
        throw new ProcedureException("Profile internal path variable is null/empty");
      }
      // Get the EntityPropertyDictionary
      ComponentState cs = new ComponentState(comp);
      // DATA_CONTENT_MODE is read as the initial value of the profile's entity property and must
      // equal "DNFS", ignoring case.
      EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
      // Get the data content mode
      String dataContentMode = (String) getEpd.getType("DATA_CONTENT_MODE").getInitialValue();
      writeDebugMsgToJobLog("\n\tData Content Mode from Profile is: " + dataContentMode);
      if (DbProvCommonUtil.isNullOrEmpty(dataContentMode) || !dataContentMode.equalsIgnoreCase("DNFS")) {
        logError("Either the DATA_CONTENT_MODE is not available in the profile [" + comp.getDisplayName()
            + "], or it is not set to DNFS");
      }

      // The profile's DATA_CONTENT_ENTITY_URN configuration property points at the DNFS component
      // whose bean supplies the remaining values.
      String dnfsCompURN = comp.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
      writeDebugMsgToJobLog("\n\tDNFS Component entity urn: " + dnfsCompURN);
      URN urn = URN.fromString(dnfsCompURN);

      if (null == urn) {
        logError("Unable to get the URN from the data content entity");
      }
      writeDebugMsgToJobLog("\n\tFetching DNFS component location from profile...");
      String dnfsCompLoc = "";
      // A non-empty PROFILE_VERSION_URN replaces the profile's own URN, so the component of the
      // selected profile version is used instead.
      String profileVersion = getVariableValueAsString("PROFILE_VERSION_URN");
      if (!DbProvCommonUtil.isNullOrEmpty(profileVersion)) {
        writeDebugMsgToJobLog("\n\tData refresh use case found. User has selected specific version of profile.");
        writeDebugMsgToJobLog("\n\t New Data content entity urn: " + profileVersion);
        urn = URN.fromString(profileVersion);
      }

      // The URN is resolved to an internal path, which then gets the same checks as the profile:
      // existence, subtype SUB_DatabaseConfigProfile, and state READY or ACTIVE.
      dnfsCompLoc = ComponentManagerFactory.getInstance().getComponentManager().getComponentInternalPath(urn);
      if (DbProvCommonUtil.isNullOrEmpty(dnfsCompLoc)) {
        logError("Empty Database Configuration Component Location");
      }
      // Checking for DNFS compoennt
      writeDebugMsgToJobLog("\n\tChecking if DNFS Component exists...");
      if (!DbProvCommonUtil.doesComponentExist(dnfsCompLoc)) {
        logError("Component : " + dnfsCompLoc + " does not exist in software library");
      }

      writeDebugMsgToJobLog("\n\tChecking if DNFS Component is of type DNFS...");
      if (!DbProvCommonUtil.isCompOfGivenSubType(getConn(), dnfsCompLoc,
          "SUB_DatabaseConfigProfile")) {
        logError("Component :" + dnfsCompLoc + " is not of Database Configuration Component Subtype");
      }

      writeDebugMsgToJobLog("\n\tChecking if DNFS Component is ready...");
      if (!DbProvCommonUtil.checkCompState(dnfsCompLoc, validStates)) {
        logError("Component : " + dnfsCompLoc
            + " does not have a valid state. It should either be Ready or Active");
      }

      // comp now refers to the DNFS component; its URN, not the path, is what the bean loader
      // takes.
      comp = DbProvCommonUtil.getComponent(dnfsCompLoc);
      if (null == comp) {
        logError("Unable to get the DNFS Component");
      }
      // DB_DNFS_COMP_LOC records the resolved path of the DNFS component.
      setVariableValue("DB_DNFS_COMP_LOC", dnfsCompLoc);

      DNFSDatabaseComponent dnfsCompBean = null;
      try {
        writeDebugMsgToJobLog("\n\tFetching DNFS Component bean...");
        // The three loader exceptions are reported through logError; a null bean without an
        // exception throws just below.
        dnfsCompBean = DNFSDatabaseComponent.getDNFSDatabaseComponentFromComp(getConn(), comp.getUrn());
      }
      catch (ProvAppMissingDataException e) {
        logError(e.getMessage());
      }
      catch (PropertyException e) {
        logError(e.getMessage());
      }
      catch (ComponentException e) {
        logError(e.getMessage());
      }
      if (null == dnfsCompBean) {
        throw new ProcedureException("Unable to get the dnfs component");
      }

      String sourceType = dnfsCompBean.getSourceType();
      writeDebugMsgToJobLog("\n\tSource Source Type Entity Property is " + sourceType);
      // Only a component created for DNFS is accepted, compared ignoring case.
      if (!sourceType.equalsIgnoreCase("DNFS")) {
        logError("The Database Configuration Component is not created for DNFS Provisioning");
      }

      writeDebugMsgToJobLog("\n\tChecking for Source Platform details...");
      String aruId = dnfsCompBean.getAruID();
      writeDebugMsgToJobLog("\n\tSource ARU Id  : " + aruId);
      // The hosts' ARU id must equal the one recorded in the component, so a profile is only
      // provisioned onto its own platform.
      if (!platformId.equalsIgnoreCase(aruId)) {
        logError("The ARU ID of the host(s) and the profile do not match");
      }

      String dbVersion = dnfsCompBean.getVersion();
      writeDebugMsgToJobLog("\n\tSource Database Version is " + dbVersion);
      // SOURCE_DATABASE_VERSION carries the database version recorded in the component.
      setVariableValue("SOURCE_DATABASE_VERSION", dbVersion);

      // A BACKUP_LOCATION given by the user wins; only when it is empty is the location stored in
      // the profile used and written back.
      String backupLocation = getVariableValueAsString("BACKUP_LOCATION");
      writeDebugMsgToJobLog("\n\tBackup Location provided is " + backupLocation);
      if (DbProvCommonUtil.isNullOrEmpty(backupLocation)) {
        writeDebugMsgToJobLog("\n\tBackup Location is not set..trying to fetch from the profile");
        backupLocation = dnfsCompBean.getBackupLocation();
        writeDebugMsgToJobLog("\n\tBackup Location found from profile:" + backupLocation);
        setVariableValue("BACKUP_LOCATION", backupLocation);
        writeDebugMsgToJobLog("\n\tSaved backup location in DP as "
            + getVariableValueAsString("BACKUP_LOCATION"));
      }
      // The comma list is split only for logging; BACKUP_PIECES_LIST receives the unsplit string,
      // e.g. "p1,p2" logs two lines and is stored as "p1,p2".
      String backupPieces = dnfsCompBean.getBackupPiecesInfo();
      writeDebugMsgToJobLog("\n\tBackup Pieces :");
      String[] bkpFiles = backupPieces.split(",");
      for (String file : bkpFiles) {
        writeDebugMsgToJobLog("\n\t\t" + file);
      }
      setVariableValue("BACKUP_PIECES_LIST", backupPieces);
    }
    catch (ComponentException e) {
      throw new ProcedureException(e.getMessage());
    }
    catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    }
    catch (PropertyException e) {
      throw new ProcedureException(e.getMessage());
    }
    catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    }
    catch (UrnException e) {
      throw new ProcedureException(e.getMessage());
    }
    writeDebugMsgToJobLog("\nFetching data from profile component...Completed\n");
  }

  /**
   * Verify home details.
   *
   * @throws ProcedureException the procedure exception
   */
  private void verifyHomeDetails() throws ProcedureException {
    writeDebugMsgToJobLog("\nVerifying Oracle Home details...");
    //Validate Oracle Home Details
    //Code should consider the fact that number of homes could be one or match the number of hosts specified
    String OH = getVariableValueAsString("ORACLE_HOME");
    String OBase = getVariableValueAsString("ORACLE_BASE");
    String OHName = getVariableValueAsString("ORACLE_HOME_NAME");
    writeDebugMsgToJobLog("\n\tOracleHome :" + OH + "\n\tOracleBase :" + OBase + "\n\tOracle Home Name :"
        + OHName);
    //Explode into list
    List<String> OHList = DbProvCommonUtil.explodeString(OH, ",");
    if (null != OHList && OHList.size() > 1) {
      List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");
      if (OHList.size() != hosts.size()) {
        logError("Number of Oracle Homes should be either one or equal to the number of hosts specified");
      }
      List<String> OBaseList = DbProvCommonUtil.explodeString(OBase, ",");
      List<String> OHNameList = DbProvCommonUtil.explodeString(OHName, ",");

      if (OHList.size() != OBaseList.size()) {
        logError("Number of Oracle Base's specified should be equal to the number of Oracle Homes provided");
      }
      if (OHList.size() != OHNameList.size()) {
        logError("Number of Oracle Home Names specified should be equal to the number of Oracle Homes provided");
      }
    }

    // Writes IS_DEST_ROOH and ORACLE_BASE_CONFIG, which verifyFilesLocationInRooh reads next in
    // execute.
    checkIfDestIsRooh();

    writeDebugMsgToJobLog("\nVerifying Oracle Home details...Completed\n");
  }

  /**
   * Update work dir.
   *
   * @throws ProcedureException the procedure exception
   */
  private void updateWorkDir() throws ProcedureException {
    writeDebugMsgToJobLog("\nUpdating the Working Directory...");
    try {
      writeDebugMsgToJobLog("\n\tWork directory provided is "
          + getVariableValueAsString("WORK_DIR_LOC"));
      // The value is trimmed and the session folder appended before native conversion, e.g.
      // "/tmp/work " becomes "/tmp/work/DNFS-" plus the run's milliseconds. execute calls this
      // once, so the suffix is added once per run.
      String workDirPath = getVariableValueAsString("WORK_DIR_LOC").trim();
      workDirPath += "/" + sessionTS;
      workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows);
      setVariableValue("WORK_DIR_LOC", workDirPath);
      writeDebugMsgToJobLog("\n\tUpdated Working Directory:"
          + getVariableValueAsString("WORK_DIR_LOC"));
    }
    catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    }
    writeDebugMsgToJobLog("\nUpdating the Working Directory...Completed\n");
  }

  /**
   * Gets the platform for host.
   *
   * @return the platform for host
   * @throws ProcedureException the procedure exception
   */
  private String getPlatformForHost() throws ProcedureException {
    writeDebugMsgToJobLog("\n\tDeriving Platform data...");
    String platform = null;
    try {
      // IS_WINDOWS starts as "false" and is changed only when the first platform is Windows.
      setVariableValue("IS_WINDOWS", Boolean.FALSE.toString());
      List<String> host = DbProvCommonUtil.explodeString(hostList, ",");
      List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);
      if (null != plats && plats.size() >= 1) {
        // Comparing neighbours is enough to require every platform to be equal; e.g. [A, A, B]
        // fails at the second pair.
        for (int i = 0; i < plats.size() - 1; i++) {
          if (!plats.get(i).equals(plats.get(i + 1))) {
            logError("The target platforms are different for the selected targets");
          }
        }
        // Since all entries are equal, the first one stands for every host.
        platform = plats.get(0).getAruId();
        if (DbProvCommonTargetUtil.isWindows(platform)) {
          setVariableValue("IS_WINDOWS", Boolean.TRUE.toString());
          isWindows = true;
          writeDebugMsgToJobLog("\n\t\tSetting IS_WINDOWS to true in DP");
        }
        m_pathSep = isWindows ? "\\" : "/";
      }
      else {
        // No platform details for the hosts stops the step.
        logError("Unable to get the platform for host");
      }
    }
    catch (LockedVariableException e) {
      logError(e.getMessage());
    }
    return platform;
  }

  /**
   * Update DBName
   *
   * @throws ProcedureException the procedure exception
   */
  private void updateDBName() throws ProcedureException {
    writeDebugMsgToJobLog("\nUpdating DB Name and SID details...");
    String gdbName = getVariableValueAsString("COMMON_GLOBAL_DB_NAME");
    String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
    domain = getVariableValueAsString("COMMON_DOMAIN_NAME");
    writeDebugMsgToJobLog("\n\tGlobalDatabase Name is " + gdbName + "\n\tSID Prefix is " + sidPrefix
        + "\n\tDomain is " + domain);

    // With a domain, the global name is rebuilt as SID prefix plus domain, adding a dot only when
    // the domain lacks one; e.g. "orcl" with "corp" or ".corp" both give "orcl.corp", and any
    // supplied global name is replaced.
    if (!DbProvCommonUtil.isNullOrEmpty(domain)) {
      if (DbProvCommonUtil.isNullOrEmpty(sidPrefix)) {
        logError("SID Prefix is empty");
      }
      String dotPrefix = ".";
      if (domain.startsWith(".", 0)) {
        dotPrefix = "";
      }
      try {
        setVariableValue("COMMON_GLOBAL_DB_NAME", sidPrefix + dotPrefix + domain);
        writeDebugMsgToJobLog("\n\tUpdated Global Database Name to "
            + getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));
      }
      catch (LockedVariableException e) {
        logError(e.getMessage());
      }
    }
    else {
      // Without a domain, the supplied COMMON_GLOBAL_DB_NAME is kept and must be non-empty.
      if (DbProvCommonUtil.isNullOrEmpty(gdbName)) {
        logError("Global Database Name is empty");
      }
    }
    writeDebugMsgToJobLog("\nUpdating DB Name and SID details...Completed\n");
  }

  /**
   * Validate Target Name
   *
   * @throws ProcedureException the procedure exception
   */
  private void validateTargetName() throws ProcedureException {
    writeDebugMsgToJobLog("\nValidating Target Name...");
    try {
      String targetType = getVariableValueAsString("DATABASE_TYPE");
      writeDebugMsgToJobLog("\n\tDatabase Type is set as  " + targetType);
      String targetName = getVariableValueAsString("DB_TARGET_NAME");
      writeDebugMsgToJobLog("\n\tDatabase Target Name is set as  " + targetName);
      // rac_database and oracle_database are mapped to dbTypeRAC and dbTypeSI; anything except
      // those two codes, ignoring case, is rejected, and the result is written back. An empty type
      // skips both the check and the write.
      if (!DbProvCommonUtil.isNullOrEmpty(targetType)) {
        if ("rac_database".equalsIgnoreCase(targetType)) {
          targetType = "dbTypeRAC";
          writeDebugMsgToJobLog("\n\tChanging target type from rac_database to " + targetType);
          // IS_RAC_ONE is only logged here.
          String racOne = getVariableValueAsString("IS_RAC_ONE");
          writeDebugMsgToJobLog("\n\tIs Destination RAC One Node Database (Y/N)?  " + racOne + "\n");
        }
        else if ("oracle_database".equalsIgnoreCase(targetType)) {
          targetType = "dbTypeSI";
          writeDebugMsgToJobLog("\n\tChangin target type from oracle_database to " + targetType);
        }
        if (!targetType.equalsIgnoreCase("dbTypeRAC")
            && !targetType.equalsIgnoreCase("dbTypeSI")) {
          logError("DATABASE_TYPE should either be " + "dbTypeRAC"
              + "or " + "dbTypeSI");
        }
        writeDebugMsgToJobLog("\n\tUpdatiing target type in DP to " + targetType);
        setVariableValue("DATABASE_TYPE", targetType);
      }

      // A RAC target needs RAC_NODE_LIST; the list is only logged, not checked against the hosts.
      if ("dbTypeRAC".equalsIgnoreCase(targetType)) {
        String racNodeList = getVariableValueAsString("RAC_NODE_LIST");
        if (DbProvCommonUtil.isNullOrEmpty(racNodeList)) {
          logError("Target type is RAC but not RAC target list specified");
        }
        else {
          writeDebugMsgToJobLog("\n\tRAC Node list provided is :"
              + DbProvCommonUtil.explodeString(racNodeList, ",").toString());
        }
      }

      // A RAC target with no name takes the global database name; a single-instance target is left
      // empty here and named per host in createHostTargetList.
      if (DbProvCommonUtil.isNullOrEmpty(targetName)
          && "dbTypeRAC".equalsIgnoreCase(targetType)) {
        setVariableValue("DB_TARGET_NAME",
            getVariableValueAsString("COMMON_GLOBAL_DB_NAME"));
        writeDebugMsgToJobLog("\n\tTarget name is not set ... Defaulting to Global Database Name "
            + getVariableValueAsString("DB_TARGET_NAME"));
      }
    }
    catch (LockedVariableException e) {
      logError(e.getMessage());
    }

    writeDebugMsgToJobLog("\nValidating Target Name...Completed\n");
  }

  /**
   * Create Host target list
   *
   *
   * @throws ProcedureException the procedure exception
   */

  private void createHostTargetList() throws ProcedureException {
    writeDebugMsgToJobLog("\nCreating Host target list...");
    if (!DbProvCommonUtil.isNullOrEmpty(hostList)) {
      // One host target per name in hostList is added, in list order, to the procedure's
      // "host_target_list".
      TargetList tgtList = getTargetList("host_target_list");
      List<String> hosts = DbProvCommonUtil.explodeString(hostList, ",");
      writeDebugMsgToJobLog("\n\tHosts are " + hosts);
      // One named credential serves every host; several are used by position, matching the host
      // order.
      String normalCredName = getVariableValueAsString("HOST_NORMAL_NAMED_CRED");
      String credSettargetType = getVariableValueAsString("HOST_CREDSET_TARGET_TYPE");
      // Fixed credential set name handed to the credential lookup when named credentials are
      // resolved.
      String credSetName = "HostCredsNormal";
      writeDebugMsgToJobLog("\n\tHost Named Cred Name is " + normalCredName + "\n\tCred Set Name is "
          + credSetName);
      List<String> hostCredList = null;
      if (!DbProvCommonUtil.isNullOrEmpty(normalCredName)) {
        hostCredList = DbProvCommonUtil.explodeString(normalCredName, ",");
      }
      else
      {
        writeDebugMsgToJobLog("\nNamed creds is null using pref creds");
      } // end of else
      String oracleHome = getVariableValueAsString("ORACLE_HOME");
      List<String> ohList = new ArrayList<String>();
      List<String> oBaseList = new ArrayList<String>();
      List<String> ohNameList = new ArrayList<String>();
      List<String> dataFileLocList = new ArrayList<String>();
      List<String> recoFileLocList = new ArrayList<String>();
      // Per-host lists are split only when several homes are given; with one home each host gets
      // the whole variable values instead.
      if (!DbProvCommonUtil.isNullOrEmpty(oracleHome)) {
        ohList = DbProvCommonUtil.explodeString(oracleHome, ",");
        if (ohList.size() > 1) {
          oBaseList = DbProvCommonUtil.explodeString(
              getVariableValueAsString("ORACLE_BASE"), ",");
          ohNameList = DbProvCommonUtil.explodeString(
              getVariableValueAsString("ORACLE_HOME_NAME"), ",");
          dataFileLocList = DbProvCommonUtil.explodeString(
              getVariableValueAsString("DATA_FILE_LOCATION"), ",");
          recoFileLocList = DbProvCommonUtil.explodeString(
              getVariableValueAsString("RECOVERY_FILE_LOCATION"), ",");
        }
      }
      // i is the host's position and indexes the credential, home, base, home name, data and
      // recovery lists; it is increased at the end of each pass.
      int i = 0;
      String hostcredName = null;
      String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
      for (String hostName : hosts) {

        writeDebugMsgToJobLog("\n\tHost Name : " + hostName);
        Target tgt = tgtList.createTarget(hostName, "host");

        // E.g. credentials "c1,c2" with hosts h1,h2 give h1 c1 and h2 c2, while a single "c1" goes
        // to both.
        if (hostCredList != null && hostCredList.size() == 1) {
          hostcredName = hostCredList.get(0);
        }
        else if (hostCredList != null && hostCredList.size() >= 1) {
          hostcredName = hostCredList.get(i);
        } // end of else

        writeDebugMsgToJobLog("\n\tHost Named Credential : " + hostcredName);
        EMCredentialReference credRef = null;
        // With no credential name and HOST_CREDSET_TARGET_TYPE set, the credential associated with
        // the first Oracle Home on this host is used; every other case goes to RMANModelUtil with
        // the name, host, "host" and the set name.
        if (hostcredName == null && !DbProvCommonUtil.isNullOrEmpty(credSettargetType)) {
          try {
            String Ohname = null;
            Ohname = ohList.get(0);
            credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, Ohname);
          }
          catch (SQLException e) {
            logError(e.getMessage());
          }
          catch (EMCredentialException e) {
            logError(e.getMessage());
          }
        }
        else {
          try {
            credRef = RMANModelUtil.getCredentialReference(hostcredName, hostName, "host",
                credSetName);
          }
          catch (SQLException e) {
            logError(e.getMessage());
          }
          catch (EMCredentialException e) {
            logError(e.getMessage());
          }
        }

        // get USER_ID
        try {
          // The credential's HostUserName is lowercased into USER_ID; since this runs per host,
          // the last host with a non-empty user name decides the final value.
          char[] hostUserName = credRef.getCredential().getAttributeValue("HostUserName");
          if (null != hostUserName && hostUserName.length > 0) {
            setVariableValue("USER_ID",
                new String(hostUserName).toLowerCase());
          }
        }
        catch (EMCredentialException e1) {
          logError(e1.getMessage());
        }
        catch (LockedVariableException e) {
          logError(e.getMessage());
        }
        // set the credential for the host target
        try {
          // The reference is attached under the "defaultHostCred" usage that later job steps look
          // up.
          addEMCredRefToTarget(tgt, "defaultHostCred", credRef);
        }
        catch (CredentialException e1) {
          logError(e1.getMessage());
        }
        writeDebugMsgToJobLog("\n\tHost Named Credential : " + hostcredName);
        String port = getVariableValueAsString("LISTENER_PORT");
        String protocol;
        try {
          // The listener protocol is derived from LISTENER_PORT for this host; an SQL error stops
          // the step at once.
          protocol = DbProvCommonUtil.getProtocol(port, hostName);
        }
        catch (SQLException e) {
          throw new ProcedureException(e.getMessage());
        }
        setTargetPropertyForStringVal(tgt, "LISTENER_PROTOCOL", protocol);

        // One home gives every host the same five values; several homes give host i the i-th entry
        // of each list, e.g. the second host gets "/b" from "/a,/b".
        if (ohList.size() == 1) {
          setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);
          setTargetPropertyForStringVal(tgt, "ORACLE_BASE",
              getVariableValueAsString("ORACLE_BASE"));
          setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME",
              getVariableValueAsString("ORACLE_HOME_NAME"));
          setTargetPropertyForStringVal(tgt, "DATA_FILE_LOCATION",
              getVariableValueAsString("DATA_FILE_LOCATION"));
          setTargetPropertyForStringVal(tgt, "RECOVERY_FILE_LOCATION",
              getVariableValueAsString("RECOVERY_FILE_LOCATION"));
        }
        else {
          setTargetPropertyForStringVal(tgt, "ORACLE_HOME", ohList.get(i));
          setTargetPropertyForStringVal(tgt, "ORACLE_BASE", oBaseList.get(i));
          setTargetPropertyForStringVal(tgt, "ORACLE_HOME_NAME",
              ohNameList.get(i));
          setTargetPropertyForStringVal(tgt, "DATA_FILE_LOCATION",
              dataFileLocList.get(i));
          setTargetPropertyForStringVal(tgt, "RECOVERY_FILE_LOCATION",
              recoFileLocList.get(i));
        }
        // Validate Agent DB Plugin Version
        String agentDbPluginVersion = "";
        // The agent's oracle.sysman.db plugin version is looked up through the DAO and compared
        // with the minimum from PluginMinVersion; a throw here stops the remaining hosts from
        // being added.
        agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(getConn(), hostName,
            "oracle.sysman.db");
        String agentDbPluginMinVersion = PluginMinVersion
            .getVersionByTagName("oracle.sysman.db");
        // compareVersion below 0 rejects only an agent plugin version older than the minimum, so a
        // version equal to the minimum is accepted.
        if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0) {
          throw new ProcedureException("\n\tDb plugin version on the agent tagrget " + hostName
              + " is less than minimum version require - " + agentDbPluginMinVersion);
        }
        //if version is fine, set the PLUGIN version on target property
        setTargetPropertyForStringVal(tgt, "DB_PLUGIN_VERSION",
            agentDbPluginVersion);
        writeDebugMsgToJobLog("\n\tThe updated SID for the host is " + sidPrefix + "\n");
        // Every host gets the same SID prefix as DATABASE_SID.
        setTargetPropertyForStringVal(tgt, "DATABASE_SID", sidPrefix);
        // With no target name, one is built from the SID prefix and domain as in updateDBName,
        // e.g. "orcl" alone or "orcl.corp", and stored so the next hosts read it and skip this
        // branch.
        String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
        if (DbProvCommonUtil.isNullOrEmpty(dbTargetName)) {
          if (DbProvCommonUtil.isNullOrEmpty(domain)) {
            dbTargetName = sidPrefix;
          }
          else {
            if (domain.startsWith(".", 0)) {
              dbTargetName = sidPrefix + domain;
            }
            else {
              dbTargetName = sidPrefix + "." + domain;
            }
          }
          writeDebugMsgToJobLog("\n\t\tThe updated target name is " + dbTargetName);
          try {
            setVariableValue("DB_TARGET_NAME", dbTargetName);
            writeDebugMsgToJobLog("\n\t\tSetting Db target Name in DB Var :" + dbTargetName);
          }
          catch (LockedVariableException e) {
            logError(e.getMessage());
          }
        }
        writeDebugMsgToJobLog("\n\tSetting target name :"
            + getVariableValueAsString("DB_TARGET_NAME") + " as target property.");
        // The local value is used, which equals DB_TARGET_NAME both when it was already set and
        // when it was just built.
        setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME", dbTargetName);
        i++;
      }
    }
    else {
      logError("Empty Hostlist");
    }
    writeDebugMsgToJobLog("\nCreating Host target list...Completed\n");
    // Logs the finished list only after every host has been added.
    printData();
  }

  /**
   * Print data.
   */
  private void printData() {
    writeDebugMsgToJobLog("\n\n Printing Target List Data\n");
    // Reads the target list back and logs each host's stored properties for diagnosis.
    TargetList tgtList = getTargetList("host_target_list");
    if (null != tgtList) {
      List<Target> tgts = tgtList.getValues();
      if (null != tgts && tgts.size() > 0) {
        for (Target tgt : tgts) {
          writeDebugMsgToJobLog("\n\tName : " + tgt.getName());
          writeDebugMsgToJobLog("\n\tType : " + tgt.getType());
          writeDebugMsgToJobLog("\n\tTarget name : "
              + getStringTargetProperty(tgt, "DB_TARGET_NAME"));
          writeDebugMsgToJobLog("\n\tSID : "
              + getStringTargetProperty(tgt, "DATABASE_SID"));
          writeDebugMsgToJobLog("\n\tOracle Base : "
              + getStringTargetProperty(tgt, "ORACLE_BASE"));
          writeDebugMsgToJobLog("\n\tHome : "
              + getStringTargetProperty(tgt, "ORACLE_HOME"));
          writeDebugMsgToJobLog("\n\tHome Name : "
              + getStringTargetProperty(tgt, "ORACLE_HOME_NAME"));
          writeDebugMsgToJobLog("\n\tData File Location : "
              + getStringTargetProperty(tgt, "DATA_FILE_LOCATION"));
          writeDebugMsgToJobLog("\n\tRecovery File Location : "
              + getStringTargetProperty(tgt, "RECOVERY_FILE_LOCATION"));
          writeDebugMsgToJobLog("\n\tAgent DB Plugin Version : "
              + getStringTargetProperty(tgt, "DB_PLUGIN_VERSION"));
          writeDebugMsgToJobLog("\n\tProtocol : "
              + getStringTargetProperty(tgt, "LISTENER_PROTOCOL"));
          // Named credential references print name and owner and set references print the set
          // name; other reference types are not logged.
          Map<String, EMCredentialReference> credMap = tgt.getCredentials();
          if (null != credMap) {
            Set set = credMap.entrySet();
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
              Map.Entry entry = (Map.Entry) iter.next();
              EMCredentialReference ref = (EMCredentialReference) entry.getValue();
              EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
              if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)) {
                writeDebugMsgToJobLog("\n\tCredential usage : " + entry.getKey()
                    + " , Credential name : "
                    + ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
                    + ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
              }
              else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)) {
                writeDebugMsgToJobLog("\n\tCredential usage : " + entry.getKey()
                    + " , Credential name : "
                    + ((EMCredentialReferenceForCredSet) ref).getCredSetName());
              }
            }
          }
        }
      }
    }
    writeDebugMsgToJobLog("\n");
  }

  /**
   * Log Error based on the condition.
   *
   * @param errorMessage the error message
   * @throws ProcedureException the procedure exception
   * @implNote This method will be using to throw procedure exception based on the condition
   */
  private void logError(String errorMessage) throws ProcedureException {
    // Callers rely on this never returning: code after a logError call runs only when its check
    // passed.
    writeErrMsgToJobLog(errorMessage);
    throw new ProcedureException(errorMessage);
  }

  private boolean isSparseClone(){
    // true only for "SPARSE" in any case; null or any other value selects the profile path.
    String cloneDBType = getVariableValueAsString("CLONEDB_TYPE");
    if("SPARSE".equalsIgnoreCase(cloneDBType))
      return true;
    return false;
  }

  private void deriveDataFromBaseDb() throws ProcedureException {
    try {
      String srcDbTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
      String srcDbTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
      // Both the source name and type are required, though only the name is passed to the datafile
      // lookup.
      if (DbProvCommonUtil.isNullOrEmpty(srcDbTargetName)
          || DbProvCommonUtil.isNullOrEmpty(srcDbTargetType)) {
        logError("For Sparse Database cloning, the source database name and type is required.");
      }
      // The source database's datafile list is stored in DATA_FILES for later steps of a sparse
      // clone.
      String dataFiles = DbProvCommonUtil.getDatafiles(srcDbTargetName);
      setVariableValue("DATA_FILES", dataFiles);
      writeDebugMsgToJobLog("\nSource database datafiles are " + dataFiles);

    }
    catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    }
    catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    }
  }

  /**
   * Checks if the destination Oracle Home is a read-only Oracle Home (ROOH)
   * and sets IS_DEST_ROOH and ORACLE_BASE_CONFIG accordingly.
   *
   * @throws ProcedureException the procedure exception
   */
  private void checkIfDestIsRooh() throws ProcedureException {
    // The whole ORACLE_HOME value and host list are passed to the repository lookup.
    String destOracleHome = getVariableValueAsString("ORACLE_HOME");
    ROOHConfig destROOHConfig = null; // Destination Oracle Home ROOH configuration
    String isRooh = "N";
    // Defaults for a home that is not read-only: "N", and the Oracle Home path itself as the base
    // config.
    String oracleBaseConfig = destOracleHome;
    try {
      // Identify if Oracle Home is rooh or non rooh.
      // If it is rooh, get oracle Base config from Repository
      destROOHConfig = TargetUtils.getROOHConfigFromReposForOH(EMSecurityContext.getConnection(),
          destOracleHome, hostList);
    }
    catch (Exception e) {
      // Any failure of the lookup ends the step with its localized message.
      logError("Error while checking if the destination Oracle Home providedis enabled with ROOH: "
          + e.getLocalizedMessage());
      throw new ProcedureException(e.getMessage());
    }
    // A null configuration is treated like a home that is not read-only.
    if (destROOHConfig != null && destROOHConfig.isROOH()) {
      isRooh = "Y";
      oracleBaseConfig = destROOHConfig.getOracleBaseConfig();
    }
    try {
      // IS_DEST_ROOH is written as exactly "Y" or "N", the form verifyFilesLocationInRooh compares
      // against.
      setVariableValue("IS_DEST_ROOH", isRooh);
      setVariableValue("ORACLE_BASE_CONFIG", oracleBaseConfig);
    }
    catch (LockedVariableException e) {
      logError("Unable to set IS_DEST_OH_ROOH" + " and ORACLE_BASE_CONFIG" + e.getLocalizedMessage());
      throw new ProcedureException(e.getMessage());
    }

    writeDebugMsgToJobLog("\n\tIs destination ROOH :" + isRooh);
    writeDebugMsgToJobLog("\n\tOracle Base Config :" + oracleBaseConfig);
  }

  /**
   * Verify files location in Rooh.
   *
   *
   * @throws ProcedureException the procedure exception
   * @implNote This method will verify whether the datafiles location and the recovery area location
   * are inside the Oracle home if it is enabled with ROOH.
   */
  protected void verifyFilesLocationInRooh() throws ProcedureException {
    writeDebugMsgToJobLog("\n\n*** Verifying files location in ROOH ***");

    // Only an exact, case-sensitive "Y" triggers the checks, matching what checkIfDestIsRooh
    // writes.
    String isRooh = getVariableValueAsString("IS_DEST_ROOH");
    if ("Y".equals(isRooh)) {
      String oracleHomeLoc = getVariableValueAsString("ORACLE_HOME");
      // A data file location inside the read-only home is rejected, and the recovery location
      // below gets the same test.
      if (ConfigUtil.isFileInDir(oracleHomeLoc,
          getVariableValueAsString("DATA_FILE_LOCATION"))) {
        writeErrMsgToJobLog(
            "\n\tThe path specified for datafiles location is inside a read-only Oracle home.");
        logError("\nThe path specified for datafiles location is inside a read-only Oracle home.");
      }
      if (ConfigUtil.isFileInDir(oracleHomeLoc,
          getVariableValueAsString("RECOVERY_FILE_LOCATION"))) {
        writeErrMsgToJobLog(
            "\n\tThe path specified for recovery area location is inside a read-only Oracle home.");
        logError("\nThe path specified for recovery area location is inside a read-only Oracle home.");
      }
    }

  }
}

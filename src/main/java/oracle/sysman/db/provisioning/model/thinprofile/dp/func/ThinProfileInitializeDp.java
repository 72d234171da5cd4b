/*
 * Checks the inputs and preconditions for building a thin provisioning profile of a database
 * target, stores facts about that target in job variables, and prepares the reference host target
 * list and the embedded configuration data for later job steps. execute is the entry point and
 * calls the private steps in a fixed order, because each one reads fields or variables that an
 * earlier step sets. deriveTargetData fills refHost, getPlatformForHost uses refHost to set
 * IS_WINDOWS and ARU_ID, and updateWorkDir and the Windows check read IS_WINDOWS. createRefHost
 * then builds the "refHost" list with a "host_creds" credential, and getDynamicConfigData passes
 * that list on. Any failure ends the step with a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.thinprofile.dp.func;

import java.sql.SQLException;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Compute step whose fields hold input and derived values during one execute call, so the private
 * steps can share them without passing arguments.
 */
public class ThinProfileInitializeDp extends DbProvCommonComputeStep {

  /**
   * Reference host name, set by deriveTargetData from REF_NODE_SELECTED or from the target's own
   * host; getPlatformForHost and createRefHost need it.
   */
  private String         refHost          = null;

  /**
   * Holds the raw WORK_DIR_LOC at first; after updateWorkDir it holds the native form of the
   * per-run subdirectory, which createRefHost uses as the folder for the saved variable values.
   */
  private String         workDir          = null;

  /**
   * Read from STORAGE_LOC and only written to the job log here.
   */
  private String         storageLoc       = null;

  private String         storageType      = null;

  /**
   * Only checked for being non-empty and logged here.
   */
  private String         profilePath      = null;

  private String         dbTargetType     = null;

  /**
   * Holds DB_TARGET_NAME, the target name used for the thin provisioning checks, the Oracle home
   * lookup and the availability check.
   */
  private String         dbSid            = null;

  /**
   * Set in execute from DB_TARGET_TYPE; deriveTargetData reads it to choose between the RAC
   * instance on the reference host and the database target itself.
   */
  private boolean        isRAC            = false;

  private ResourceBundle resBundle;

  private static final String resBundleName = "oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg";

  
  @Override
  public Object execute() throws ProcedureException {
    // Checks the plugin first, so the step fails before any input is read when thin provisioning
    // is not enabled.
    writeDebugMsgToJobLog("\n******* Thin Provisioning Profile Initialize Compute Step *******");

    checkForThinProvPlugin();

    // The bundle is chosen by the locale of the current execution context.
    resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext.getExecutionContext().getLocale());

    //Obtain inputs
    workDir = getVariableValueAsString("WORK_DIR_LOC");
    storageType = getVariableValueAsString("STORAGE_TYPE");
    storageLoc = getVariableValueAsString("STORAGE_LOC");
    dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");

    // "rac_database" in any letter case counts as RAC. Any other value, including null or empty, is
    // stored back as "oracle_database"; the dbTargetType field takes the stored value after the
    // check below.
    if (!DbProvCommonUtil.isNullOrEmpty(dbTargetType) && "rac_database".equalsIgnoreCase(dbTargetType)) {
      // The variable is written back in lower case, so a mixed-case input such as "RAC_Database"
      // becomes exactly "rac_database".
      writeDebugMsgToJobLog("\nDatabase target type is RAC..setting in DP");
      isRAC = true;
      try {
        setVariableValue("DB_TARGET_TYPE", "rac_database");
      } catch (LockedVariableException e) {
        writeErrMsgToJobLog("Error Setting DB TARGET TYEP");
        throw new ProcedureException(e.getMessage());
      }
    } else {
      isRAC = false;
      try {
        setVariableValue("DB_TARGET_TYPE", "oracle_database");
      } catch (LockedVariableException e) {
        writeErrMsgToJobLog("Error Setting DB TARGET TYEP");
        throw new ProcedureException(e.getMessage());
      }
    }
    // Read after the target type is normalised, so a failure to write DB_TARGET_TYPE stops the
    // step before these inputs are read.
    profilePath = getVariableValueAsString("PROFILE_PATH");
    dbSid = getVariableValueAsString("DB_TARGET_NAME");

    writeDebugMsgToJobLog("\n\t* Work Directory Location: " + workDir);
    writeDebugMsgToJobLog("\n\t* Component Location: " + profilePath);
    writeDebugMsgToJobLog("\n\t* Software Library Storage Type: " + storageType);
    writeDebugMsgToJobLog("\n\t* Software Library Storage Location: " + storageLoc);
    writeDebugMsgToJobLog("\n\t* Target Type : " + dbTargetType);
    writeDebugMsgToJobLog("\n\t* Target Name : " + dbSid);

    // Storage type and location are not part of this check, so either can be empty without failing
    // the step.
    if (DbProvCommonUtil.isNullOrEmpty(workDir) || DbProvCommonUtil.isNullOrEmpty(profilePath) || DbProvCommonUtil.isNullOrEmpty(dbSid)) {
      throw new ProcedureException("One of the mandatory inputs is empty");
    }

    // A null or empty value is not rejected here, because the branch above already stored
    // "oracle_database" for it in DB_TARGET_TYPE. The later steps use the field, so it takes the
    // stored value.
    if (!DbProvCommonUtil.isNullOrEmpty(dbTargetType) && !(dbTargetType.equalsIgnoreCase("oracle_database")) && !(dbTargetType.equalsIgnoreCase("rac_database"))) {
      // This check still sees the raw input, so a value such as "sybase" fails here even though
      // the branch above stored "oracle_database" for it.
      throw new ProcedureException("Target Type should either be oracle_database or rac_database");
    }
    dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");

    //Check if the target is enabled for thin provisioning
    checkForTPEnabledTarget();

    //Derive information about the target
    deriveTargetData();

    // Must come after deriveTargetData because it reads refHost; the returned ARU id is read again
    // from the variable where it is needed.
    getPlatformForHost();

    //Update the working directory.
    updateWorkDir();

    writeDebugMsgToJobLog("\n\n\t* Is Windows : " + isWindows() + "\n");
    writeDebugMsgToJobLog("\n\n\t* Platform ID: " + getVariableValueAsString("ARU_ID") + "\n");
    
    //check if platform is windows or not.
    if (isWindows()) {
      throw new ProcedureException("Creating a thin provisioning profile for windows not supported");
    }

    //Verify if target is up?
    writeDebugMsgToJobLog("\n\nVerifying if the target is up.....");
    // Only a SQLException from the availability call is turned into a failure here; the call's
    // return value is not checked.
    isTargetUp(dbSid, dbTargetType);
    writeDebugMsgToJobLog("Target is available\n");
    //Create the reference host target list

    createRefHost(refHost);

    //Get the embedded config data

    getDynamicConfigData();

    return null;
  }

  private void getDynamicConfigData() throws ProcedureException {
    writeDebugMsgToJobLog("\n\n*** Getting the dynamic procedure configuration data ***\n");
    try {

      String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
      writeDebugMsgToJobLog("\n\tTarget name :" + dbTargetName + "\n\tTarget type :" + dbTargetType);

      String targetListName = "refHost";
      TargetList tgtList = getTargetList(targetListName);
      // The reference host list and the "host_creds" key name tell the adapter which host and
      // credential the configuration data is built for.
      ConfigData embeddedConfigData = DbThinProvAdapter.getInstance().getConfigDataForSnapshotCreation(getConn(), dbTargetName, dbTargetType, tgtList, "host_creds");
      if (null == embeddedConfigData) {
        throw new ProcedureException("Unable to retrieve the embedded configuration data");
      }
      // The configuration data is stored as a ConfigData variable, not as a string, so later steps
      // read it through DYNAMIC_CONFIG_DATA.
      Variable<ConfigData> configDataVar = getExecData().getVar("DYNAMIC_CONFIG_DATA");
      configDataVar.setValue(embeddedConfigData);
      writeDebugMsgToJobLog("\n\tEmbedded configuration successful set\n");
    } catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    } catch (InvalidEntityException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMissingDataException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMetadataNotFoundException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppIllegalDataFormatException e) {
      throw new ProcedureException(e.getMessage());
    }

  }

  private void checkForThinProvPlugin() throws ProcedureException {
    writeDebugMsgToJobLog("\n\n***Checking if the Thin Provisioning plugin was enabled in OMS***\n");
    try {
      // The instance returned here is discarded; the plugin check itself is a static call.
      DbThinProvAdapter.getInstance();
      EMPlugin plugin = DbThinProvAdapter.isThinProvisioningPluginEnabled(getConn());
      // A null plugin means the plugin is not enabled; when it is not null, its display name and
      // version are logged.
      if (null == plugin) {
        throw new ProcedureException("Thin Provisioning Plugin not enabled.");
      }
      writeDebugMsgToJobLog("\n\tPlugin " + plugin.getDisplayName(getConn()) + " with version " + plugin.getPluginVersion().getVersion() + " enabled\n");
    } catch (ProvAppMissingDataException e) {
      throw new ProcedureException(e.getMessage());
    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    } catch (EMPluginException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMetadataNotFoundException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppIllegalDataFormatException e) {
      throw new ProcedureException(e.getMessage());
    }
  }

  private void checkForTPEnabledTarget() throws ProcedureException {
    writeDebugMsgToJobLog("\n\n***Checking if the target is enabled for Thin Provisioning***\n");
    try {
      if (!DbThinProvAdapter.getInstance().isTargetEnabledForThinProv(dbSid, dbTargetType, getConn())) {
        throw new ProcedureException("Target (" + dbSid + ") is not enabled for Thin Provisioning. Register the target for thin provisioning using Storage Management in Setup->Cloud menu");
      }
      writeDebugMsgToJobLog("\n\tTarget (" + dbSid + ") enabled for Thin Provisioning\n");
      String profileForBackup = getVariableValueAsString("PROFILE_FOR_BACKUP");
      writeDebugMsgToJobLog("\n\tChecking if the profile was initiated as a backup for the database :" + profileForBackup + "\n");
      // An empty value is stored back as "false", so later steps always find PROFILE_FOR_BACKUP
      // set.
      if (DbProvCommonUtil.isNullOrEmpty(profileForBackup)) {
        profileForBackup = Boolean.FALSE.toString();
        try {
          setVariableValue("PROFILE_FOR_BACKUP", profileForBackup);
          writeDebugMsgToJobLog("\n\tSince no value was given , assuming backup value as " + getVariableValueAsString("PROFILE_FOR_BACKUP") + "\n");
        } catch (LockedVariableException e) {
          throw new ProcedureException(e.getMessage());
        }
      }
      // Only "true" in any letter case starts the backup check; any other value, such as "yes", is
      // treated as not a backup.
      if (profileForBackup.equalsIgnoreCase(Boolean.TRUE.toString())) {
        writeDebugMsgToJobLog("\n\tSince the profile is for the database backup, checking if the database was user provisioned\n");
        if (!DbThinProvAdapter.getInstance().isTargetUserProvisioned(dbSid, dbTargetType, getConn())) {
          throw new ProcedureException("Backup can be initiated only for user provisioned databased");
        }
        writeDebugMsgToJobLog("\n\tThe database was user provisioned and hence profile for backup is allowed\n");
      }
    } catch (ProvAppMissingDataException e) {
      // Only this exception type gets the context prefix; the other types pass on just their own
      // message.
      throw new ProcedureException(" Exception occurred while Checking if the target is enabled for Thin Provisioning" + e.getMessage());
    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    } catch (InvalidEntityException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMetadataNotFoundException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppIllegalDataFormatException e) {
      throw new ProcedureException(e.getMessage());
    }
  }

  private void updateWorkDir() throws ProcedureException {

    writeDebugMsgToJobLog("\n\n*** Updating the Working Directory ***");

    try {

      writeDebugMsgToJobLog("\nInputs:\n\tWorking Directory:" + getVariableValueAsString("WORK_DIR_LOC"));

      // The current millisecond count makes the subdirectory name differ between runs; for example
      // "/tmp/work" at timestamp 12345 gives "/tmp/work/TP_12345".
      String workDirPath = getVariableValueAsString("WORK_DIR_LOC") + "/" + "TP_" + new Date().getTime();

      // The field takes the native form of the path, while the variable set below keeps the
      // slash-joined form.
      workDir = DbProvCommonUtil.getNativePath(workDirPath, isWindows());


      setVariableValue("WORK_DIR_LOC", workDirPath + "\n");
      writeDebugMsgToJobLog("\n\tUpdated Working Directory:" + getVariableValueAsString("WORK_DIR_LOC"));

    } catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    }

  }

  private void createRefHost(String hostName) throws ProcedureException {
    writeDebugMsgToJobLog("\n\n****  Create reference host target list **** ");
    String targetListName = "refHost";
    TargetList tgtList = getTargetList(targetListName);

    // The list is built only once: if "refHost" is missing, already holds a target, or hostName is
    // null, the method does nothing and logs completion.
    if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName) {
      Target tgt = tgtList.createTarget();
      tgt.setName(hostName);
      writeDebugMsgToJobLog("\n\t* Target Name: " + hostName);
      tgt.setType("host");
      writeDebugMsgToJobLog("\n\t* Target Type: host");
      tgtList.add(tgt);

      try {
        String hostPrefcredName = getVariableValueAsString("DB_REFHOST_PREF_CREDNAME");
        // A preferred credential name takes precedence. The Oracle home target on the reference
        // host is looked up for this database, and the named credential bound to its
        // HostCredsNormal preferred set is attached.
        if (!DbProvCommonUtil.isNullOrEmpty(hostPrefcredName)) {
          String OHTgtName = null;
          EMCredentialReference credRef = null;
          try {
            OHTgtName = DbProvCommonTargetUtil.getOracleHomeTargetNameOnHost(hostName, dbSid, dbTargetType);
          } catch (SQLException e) {
            throw new ProcedureException("Exception occured while fetching the oracle Home target details. " + e.getMessage());
          }
          EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) getEMCredRef(null, OHTgtName, "oracle_home", "HostCredsNormal");
          credRef = prefCred.getAssociatedNamedCredentialReference(OHTgtName);
          addEMCredRefToTarget(tgt, "host_creds", credRef);
          writeDebugMsgToJobLog("\n\t* Host Preferred Credential : " + hostPrefcredName);
        } else {
          String hostcredName = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
          if (DbProvCommonUtil.isNullOrEmpty(hostcredName)) {
            throw new ProcedureException("No credentials specified");
          }
          // "HostCredsNormal" in any letter case selects the Oracle home's preferred credential;
          // any other name is taken as a named credential.
          if (hostcredName.equalsIgnoreCase("HostCredsNormal")) {
            String OHTgtName = null;
            try {
              OHTgtName = DbProvCommonTargetUtil.getOracleHomeTargetNameOnHost(hostName, dbSid, dbTargetType);
            } catch (SQLException e) {
              writeErrMsgToJobLog("Exception occured while fetching the oracle Home target details. " + e.getLocalizedMessage());
              throw new ProcedureException("Exception occured while fetching the oracle Home target details. \n" + e.getLocalizedMessage());
            }
            addEMCredRefToTarget(tgt, "host_creds", getEMCredRef(null, OHTgtName, "oracle_home", "HostCredsNormal"));
          } else {
            addEMCredRefToTarget(tgt, "host_creds", getNamedCredentials(hostcredName));
          }
          writeDebugMsgToJobLog("\n\t* Host Named Credential : " + hostcredName);
        }

        // Saves the host target and the credential that one of the branches above attached under
        // "host_creds" to varvalues.properties in workDir.
        saveVariableValues(workDir, "varvalues.properties", tgt, (EMCredentialReference) tgt.getCredentials().get("host_creds"));

      } catch (CredentialException e) {
        writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      } catch (EMCredentialException e) {
        writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      } catch (Exception e) {
        writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
    }
    writeDebugMsgToJobLog("\n\n****  Create reference host target list - Complete ****\n");
  }

  private boolean isWindows() {
    // The Boolean string constructor gives true only for "true" in any letter case, so a null or
    // missing IS_WINDOWS counts as not Windows.
    return new Boolean(getVariableValueAsString("IS_WINDOWS"));
  }

  private void deriveTargetData() throws ProcedureException {
    try {
      writeDebugMsgToJobLog("\n\n**** Deriving target based data ****\n");

      String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");

      TargetManager tgtMgr = TargetManager.getInstance();
      // Looked up with the normalised dbTargetType, so for RAC this is the cluster database, whose
      // host is the fallback reference node.
      TargetInstance tgtInstance = tgtMgr.getTargetInstance(dbTargetName, dbTargetType);
      String guid = null;
      // Get the target GUID
      try {
        guid = EntityManager.instance().getEntityGuid(getConn(), new ManageableEntity(dbTargetType, dbTargetName));
        writeDebugMsgToJobLog("\n\tThe entity guid is " + guid);
        setVariableValue("TARGET_GUID", guid);
        writeDebugMsgToJobLog("\n\tThe target guid is " + getVariableValueAsString("TARGET_GUID"));

        //obtain the reference node selected

        refHost = getVariableValueAsString("REF_NODE_SELECTED");

        // An explicit REF_NODE_SELECTED wins; otherwise the target's host is used and stored back,
        // so later steps find the variable set either way.
        if (DbProvCommonUtil.isNullOrEmpty(refHost)) {
          writeDebugMsgToJobLog("\n\tReference host not provided..trying to get from db target");
          refHost = tgtInstance.getHost();
          if (DbProvCommonUtil.isNullOrEmpty(refHost)) {
            throw new ProcedureException("Unable to get the reference host name of the given target " + dbTargetName);
          }
          setVariableValue("REF_NODE_SELECTED", refHost);
        } else {
          writeDebugMsgToJobLog("\n\tReference Node selected:" + refHost);
        }
      } catch (InvalidEntityException e) {
        throw new ProcedureException(e.getMessage());
      } catch (SQLException e) {
        throw new ProcedureException(e.getMessage());
      }

      TargetProperties props = null;
      TargetInstance tgtInstanceOnHost = null;
      

      if (isRAC) {
        writeDebugMsgToJobLog("\n\tHost name is :" + refHost);
        // For RAC, the properties come from the single-instance "oracle_database" target on the
        // reference host, because instance values such as SID differ from node to node.
        String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(refHost, dbTargetName);
        writeDebugMsgToJobLog("\n\tTarget Name on this host is :" + tgtNameOnHost);
        tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
        props = tgtInstanceOnHost.getProperties();
      } else {
        props = tgtInstance.getProperties();
      }
      String sid = props.getValue("SID");
      //Store the Oracle SID as a variable
      setVariableValue("ORACLE_SID", sid);
      writeDebugMsgToJobLog("\n\tThe oracle sid is " + getVariableValueAsString("ORACLE_SID"));

      //Get the Archive log mode

      boolean archiveLogMode = !props.getValue("log_archive_mode").equalsIgnoreCase("NOARCHIVELOG");

      setVariableValue("DB_ARCHIVE_LOG", Boolean.toString(archiveLogMode));
      writeDebugMsgToJobLog("\n\tThe archive log mode of the database target : " + dbTargetName + " is " + getVariableValueAsString("DB_ARCHIVE_LOG"));

      String dbname = props.getValue("DBName");
      setVariableValue("DB_NAME", dbname);

      String oracleHome = props.getValue("OracleHome");
      setVariableValue("DB_ORACLE_HOME", oracleHome);
      writeDebugMsgToJobLog("\n\tThe Oracle Home is " + getVariableValueAsString("DB_ORACLE_HOME"));

    } catch (TargetException e) {
      writeErrMsgToJobLog("\nException encoutered while trying to access the target\n" + e.getMessage());
      throw new ProcedureException(e.getMessage());
    } catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    }
  }

  //Retrieves the platform details from the reference host. The variable ARU_ID is set to the 
  //equivalent ARU platform id and the variable IS_WINDOWS is set to true if the platform is windows
  private String getPlatformForHost() throws ProcedureException {
    // Needs refHost, which deriveTargetData sets first.
    setPlatformAruData(refHost, "IS_WINDOWS", "ARU_ID");
    return getVariableValueAsString("ARU_ID");
  }

  private void isTargetUp(String targetName, String targetType) throws ProcedureException {
    try {
      // The availability result is not read here; a SQLException is turned into a
      // ProcedureException with the same message.
      oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil.isTargetAvailable(getConn(), targetName, targetType);
    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    }
  }

}

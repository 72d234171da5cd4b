/*
 * Validates the inputs of a database upgrade procedure and turns its comma-separated procedure
 * variables into per-host target lists for the later steps of the same procedure. execute runs the
 * checks in a fixed order: it checks the source variables, takes the platform from the first
 * database, resolves software and credential details, logs the configuration flags, builds the
 * database targets and finally sets the break-point flags. buildDestOracleHomeTargetList fills the
 * shared homeDataList with one entry per database, holding its home, base, host and credential
 * references. That list is grouped by host twice: once, with duplicate homes removed, into
 * DEST_HOST_TARGET_LIST, and once, keeping every database, into DEST_UPGRADE_DB_HOST_LIST. The
 * per-database targets also receive listener values, credentials, backup locations and archiving
 * flags, and the platform flag decides whether group and root-credential checks run.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeConfigModel;
import oracle.sysman.db.provupgrade.model.DbUpgradeSelectDbModel;
import oracle.sysman.db.provupgrade.model.beans.DatabaseOracleHomeData;
import oracle.sysman.db.provupgrade.model.beans.DbModelData;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.exception.DbUpgradeMissingDataException;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeTargetUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Procedure step that only reads and writes procedure variables and target lists. Its state is the
 * platform flag and homeDataList, both filled during execute, so the private helpers are only
 * meaningful when called in the order execute uses.
 */
public class DbProvUpgradeInitializeDP extends DbProvCommonComputeStep
{

    /**
     * Separator used to split every list-valued variable read here, to join retried execution
     * GUIDs, and to join the key=value pairs of a listener property string.
     */
    private static final String VAL_SEP = ",";
    /**
     * Decided once by identifyPlatform from the first database in DATABASE_LIST. It stays false
     * when that lookup fails, so a failed lookup makes the step treat every host as non-Windows.
     */
    private boolean isWindows;
    /**
     * One entry per database in DATABASE_LIST, in the same order, so index i here matches index i
     * of the listener list and of the named credential list. It is null until
     * buildDestOracleHomeTargetList runs, and validateDbCreds and fetchDatabaseDetails read it
     * afterwards.
     */
    private List<DatabaseOracleHomeData> homeDataList = null;
    private final static Logger logger =
            Logger.getLogger(DbProvUpgradeInitializeDP.class);

    /**
     * The order is required: identifyPlatform must precede fetchSoftwareDetails because isWindows
     * decides whether group and root-credential checks run, and fetchSoftwareDetails must precede
     * fetchDatabaseDetails because it fills homeDataList. The method always returns null.
     */
    public Object execute() throws ProcedureException
    {
        checkSourceData();

        identifyPlatform();
        fetchSoftwareDetails();
        checkConfigOptionDetails();
        fetchDatabaseDetails();
        setBreakStepFlags();
        return null;
    }

    private void checkSourceData() throws ProcedureException
    {

        printDebugMsgTitle("Source Details");

        // DATABASE_LIST is a comma-separated list of database target names. Later code indexes the
        // home, base, host and credential lists by position in it, so its order defines the
        // pairing of all those lists.
        String val = getVariableValueAsString("DATABASE_LIST");

        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
            writeToErrLogAndThrowException("No databases specified for upgrade. The variable DATABASE_LIST is empty.");
        }
        writeDebugMsgToJobLog("List of databases for upgrade are: " + val +  "\n");

        // The same value is parsed as an OiiiVersion in fetchCredRef and validateGroupData. Here
        // it is only checked for presence and logged.
        val = getVariableValueAsString("DESTINATION_DB_VERSION");
        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
            writeToErrLogAndThrowException("Destination database version not specified. The variable DESTINATION_DB_VERSION is empty.");
        }
        writeDebugMsgToJobLog("All databases will be upgraded to version: " + val + "\n");

    }

    private void identifyPlatform()
    {

        // Only the first database decides the platform flag. With an empty list nothing is looked
        // up and isWindows keeps its current value.
        List<String> destDatabaseList = DbProvCommonUtil.explodeString (getVariableValueAsString("DATABASE_LIST"), VAL_SEP);
        if(destDatabaseList != null  && destDatabaseList.size() > 0)
        {
            setIsWindows(destDatabaseList.get(0));
        }

    }

    /**
     * Only logs the chosen options and sets no variable. Each flag is read through
     * Boolean.parseBoolean, so only a value equal to "true", ignoring case, is reported; "yes" or
     * "1" count as off.
     */
    private void checkConfigOptionDetails()
    {
        printDebugMsgTitle("Configuration option");
        String val = getVariableValueAsString("RECOMPILE_OBJECTS");

        if (!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val))
        {
            writeDebugMsgToJobLog("\nObjects will be recompiled after the upgrade.\n");
        }


        val = getVariableValueAsString("DISABLE_DETAILED_LOGGING");
        if (!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val))
        {
            writeDebugMsgToJobLog("\nDetailed logging option is disabled.\n");
        }

        val = getVariableValueAsString("TURN_OFF_ARCHIVING");
        if (!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val))
        {
            writeDebugMsgToJobLog("\nArchiving option is turned off.\n");
        }
    }

    private void fetchSoftwareDetails() throws ProcedureException
    {
        printDebugMsgTitle("Software Details");

        // This value chooses between deploying new software and using an existing home. The
        // comparison below is an exact, case-sensitive match against DEPLOY_DATABASE_SOFTWARE.
        String databaseSource = getVariableValueAsString("SOURCE_FOR_DATABASE_SOFTWARE");

        if (DbProvCommonUtil.isNullOrEmpty(databaseSource))
        {
            writeToErrLogAndThrowException("Source type not specified for upgrade. The variable SOURCE_FOR_DATABASE_SOFTWARE is empty.");
        }
        writeDebugMsgToJobLog("Upgrade type: " + databaseSource + "\n");

        if (databaseSource.equals("DEPLOY_DATABASE_SOFTWARE"))
        {
            // The component and the OS group variables are required only when new software is
            // deployed. Group checks are skipped on Windows, where validateGroupData's groups are
            // not checked.
            validateDbComponent();
            if (!getIsWindows())
            {
                validateGroupData();
            }
        }
        //The operation should be done in all configurations.
        buildDestOracleHomeTargetList();

    }

    /**
     * BREAK_POINT must be non-empty and must either equal ALL_STEPS or name one variable of the
     * BREAK_POINTS_ZONE UI zone. isBreakPointValid also writes the per-step flags as a side effect
     * of the check.
     */
    private void setBreakStepFlags() throws ProcedureException
    {
        //This method will set flags for the conditional steps on the basis of the break point specified by user.
        String breakPoint = getVariableValueAsString("BREAK_POINT");

        if (DbProvCommonUtil.isNullOrEmpty(breakPoint))
        {
            writeToErrLogAndThrowException("No break point found. Please specify a valid value for break point variable.");
        }

        if (!isBreakPointValid(breakPoint))
        {
            writeToErrLogAndThrowException("Invalid break point specified. Break point '"
                    + breakPoint
                    + "' is invalid.");
        }
    }

    /**
     * Sets each variable of the break-point zone to "true" when its name matches breakPoint
     * ignoring case, and to "false" otherwise. Example: zone variables STEP_A and STEP_B with
     * breakPoint "step_b" give STEP_A="false" and STEP_B="true", and the result is true. With
     * ALL_STEPS, every zone variable not itself named ALL_STEPS becomes "false".
     */
    private boolean isBreakPointValid(String breakPoint)
            throws ProcedureException
    {
        VariableZone condVarZone = getBreakPointZone();
        List<VariableDef> varDefList = condVarZone.getVariables();
        boolean validBreakPointSpecified = false;
        // ALL_STEPS is matched case-sensitively, while zone variable names are matched ignoring
        // case.
        if (breakPoint.equals("ALL_STEPS"))
        {
            validBreakPointSpecified = true;
        }
        for (VariableDef vardef : varDefList)
        {
            // The OR keeps the result true once any variable has matched. Every variable is still
            // visited so that each one gets an explicit true or false value.
            validBreakPointSpecified = validBreakPointSpecified
                                       || breakPoint.equalsIgnoreCase(vardef.getName());
            try
            {
                setVariableValue(vardef.getName(),
                                 breakPoint.equalsIgnoreCase(vardef.getName())
                                 + "");
            }
            catch (LockedVariableException e)
            {
                writeToErrLogAndThrowException("Unable to set the value for break point variable '"
                                               + vardef.getName()
                                               + "' ." + e.getMessage());
            }
        }

        return (validBreakPointSpecified
                || breakPoint.equals("ALL_STEPS"));

    }

    /**
     * Picks the first UI variable zone whose name equals BREAK_POINTS_ZONE ignoring case. It
     * returns null when there are no zones or none matches.
     */
    private VariableZone getBreakPointZone()
    {
        List<VariableZone> varZones =
            getCurrentProcedure().getUIMetadata().getVariableZones();
        VariableZone condVarZone = null;
        if (varZones != null && varZones.size() > 0)
        {
            for (VariableZone varZone : varZones)
            {
                if (!DbProvCommonUtil.isNullOrEmpty(varZone.getName()) &&
                    varZone.getName().equalsIgnoreCase("BREAK_POINTS_ZONE"))
                {
                    condVarZone = varZone;
                    break;
                }
            }
        }

        return condVarZone;
    }

    /**
     * On the first run ROOT_DP_GUID is empty, so the current execution GUID is stored there. On a
     * later run the current GUID is appended to RETRY_DP_GUID_LIST in the root execution's data,
     * so every retry is recorded against the first execution.
     */
    private void setGuidDetails() throws ProcedureException
    {
        String rootGuid =
            getVariableValueAsString("ROOT_DP_GUID");
        String currExecGuid = getExecutionContext().getExecutionGUID();
        if (DbProvCommonUtil.isNullOrEmpty(rootGuid))
        {
            try
            {
                setVariableValue("ROOT_DP_GUID",currExecGuid);
            }
            catch (LockedVariableException e)
            {
                writeToErrLogAndThrowException("Unable to set the value of the root dp guid. "
                                               + e.getMessage());
            }
        }
        else
        {
            // The root execution is looked up by its GUID through the procedure manager bound to
            // this step's connection. When no such execution exists, nothing is recorded.
            ProcedureExecution pe =
                ProcedureManagerFactory.instance(getConn()).getExecutionManager().getExecution(rootGuid);
            if (pe != null)
            {
                ExecutionData rootExecData = pe.getExecutionData();
                String guidList =
                        getVariableValueAsString("RETRY_DP_GUID_LIST",
                                                 rootExecData);
                String retriedGuidList = currExecGuid;
                if (!DbProvCommonUtil.isNullOrEmpty(guidList))
                {
                    // Example: an existing list "g1,g2" and current GUID "g3" give "g1,g2,g3". An
                    // empty list gives just "g3".
                    retriedGuidList = guidList + VAL_SEP + currExecGuid;
                }

                try
                {
                    setVariableValue("RETRY_DP_GUID_LIST",
                                     retriedGuidList, rootExecData);
                }
                catch (LockedVariableException e)
                {
                    writeToErrLogAndThrowException("Unable to set the value of the retried guid list. "
                                                   + e.getMessage());
                }
            }
        }
    }

    /**
     * Builds DEST_UPGRADE_DB_HOST_LIST: one host target per host, each holding a
     * DEST_DATABASE_TARGET_LIST with one oracle_database target per database on that host. It
     * needs homeDataList from buildDestOracleHomeTargetList, and finally converts the pre- and
     * post-upgrade script URNs into list variables.
     */
    private void fetchDatabaseDetails() throws ProcedureException
    {
      try
      {
              setVariableValue("DATABASE_TYPE", "oracle_database");
      }
      catch(LockedVariableException e)
      {
              writeToErrLogAndThrowException("Unable to set the database target type.\n");
      }


      // Flags a Windows secure home before the targets are built. The matching credential
      // reference is fetched separately by fetchCredRef further down.
      setWinSecHomeFlag();
      TargetList targetList = getTargetList("DEST_UPGRADE_DB_HOST_LIST");

      String listenerOption = getVariableValueAsString("LISTENER_CONFIGURATION_OPTION");
      boolean skipLsnrConfig = false;
      List<ListenerDetailsBean> lsnrDataList = null;
      String lsnrOptVal = "register";

      printDebugMsgTitle("Database target details");

      String dbNamedCredList =
          getVariableValueAsString("DATABASE_NAMED_CRED_LIST");
      String dbprefCredType =
          getVariableValueAsString("DATABASE_PREF_CRED_TYPE");
     // Fails when neither a named credential list nor a preferred credential type is given. The
     // returned list is null when only the preferred type is set.
     List<String> dbCredStringList = validateDbCreds(dbNamedCredList, dbprefCredType);

      printDebugMsgTitle("Database Target List");

      // DB_TARGETS_LISTENER_LIST holds one scalar per database, in DATABASE_LIST order. Each value
      // is copied unchanged into the matching database target's LISTENER_DET_LIST.
      Variable var = getExecData().getVariable("DB_TARGETS_LISTENER_LIST");
      @SuppressWarnings("unchecked")
      ListValue<ScalarValue> listenerList =
          (ListValue<ScalarValue>)var.getValue();
      // Grouping without the uniqueness check keeps every database, even several sharing one home.
      // Each database needs its own target here, unlike in setHomeTargetList. Iteration order over
      // the HashMap keys is unspecified, so hosts may appear in any order.
      Map<String, List<DatabaseOracleHomeData>> hostHomeMap =
          getHomeMapData(homeDataList, false);
      String backUpOption = getVariableValueAsString("BACK_UP_OPTION");

      // RESTORE_SETTING_ONLY sets the RESTORE_SETTINGS flag. FULL_BACKUP is handled per database
      // below by adding a BACK_UP_LOCATION property, and any other value sets neither.
      if(!DbProvCommonUtil.isNullOrEmpty(backUpOption) && backUpOption.equalsIgnoreCase("RESTORE_SETTING_ONLY"))
      {
              writeDebugMsgToJobLog("\n\t Back Up Option is: RESTORE_SETTING_ONLY\n");
              try
              {
                      setVariableValue("RESTORE_SETTINGS", "true");
              }
              catch(LockedVariableException e)
              {
                      writeToErrLogAndThrowException("\nError occured while setting back up options. The variable appears to be locked.");
              }
      }

      // Maps database names to their archive log mode as recorded in the runtime data. It drives
      // the per-database TURN_OFF_ARCHIVING property, with the global variable read on the next
      // line as the fallback.
      Map<String, Boolean> archiveLogModeMap = DbUpgradeConfigModel.getDBArcLogModeMapFromRuntimeData(getExecData());
      String turnOffArchieveLogMode = getVariableValueAsString("TURN_OFF_ARCHIVING");
      int i = 0;

      //Adding Windows security details..
      EMCredentialReference ref = fetchCredRef();
      // The credential reference is resolved once and shared by every database target. It is null
      // unless the destination is a Windows host and the version is later than 12.0.0.0.0.
      for (String hostName : hostHomeMap.keySet())
      {
              Target ohTarget =createTarget(targetList);
              ohTarget.setName(hostName);
              ohTarget.setType("host");

              writeDebugMsgToJobLog("\nCreating target list for host:" + hostName + "\n");

              // Fetch the inner target list.
              List<DatabaseOracleHomeData> oraclehomeList =
                  hostHomeMap.get(hostName);

              // The host target created from DEST_UPGRADE_DB_HOST_LIST is expected to carry a
              // DEST_DATABASE_TARGET_LIST property. Database targets are created in that inner
              // list.
              TargetList innerHomeTgtList =
                  (TargetList)ohTarget.getProperty("DEST_DATABASE_TARGET_LIST");
              if (oraclehomeList != null && oraclehomeList.size() > 0)
              {
                  for (DatabaseOracleHomeData homeData : oraclehomeList)
                  {
                      Target innerTarget = createTarget(innerHomeTgtList);
                      // The index is taken from the entry's position in homeDataList, not from a
                      // running count. This keeps the listener value and the named credential at
                      // the same position as the database in DATABASE_LIST, even though hosts are
                      // visited in map order.
                      i = homeDataList.indexOf(homeData);

                	  ScalarValue listenerConfigValue = listenerList.getValues().get(i);

                      String dbInstName = homeData.getAssociateDbName();

                      innerTarget.setName(dbInstName);

                      innerTarget.setType("oracle_database");

                      setTargetPropertyForStringVal(innerTarget,"HOST_NAME", homeData.getHostName());
                      setTargetPropertyForStringVal(innerTarget,"DATABASE_TARGET_NAME", dbInstName);
                      writeDebugMsgToJobLog("\n\n\tDatabase target is:"+dbInstName);
                      setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", homeData.getOracleHome());
                      writeDebugMsgToJobLog("\n\tOracle home location is:"+homeData.getOracleHome());

                      // Copies the raw listener value for this database into the target's
                      // LISTENER_DET_LIST as one element.
                      setListenerConfigDataToTarget(innerTarget,listenerConfigValue.getActualValue());
                      // Attaches the database, host and, when present, Windows security
                      // credentials. A preferred credential type takes precedence over the named
                      // credential list.
                      setCredsToDbTargetList(innerTarget,homeData,dbprefCredType,i,dbCredStringList,ref);
                      //Setting the back up location value only when the backUp option in FULL_BACKUP
                      if(!DbProvCommonUtil.isNullOrEmpty(backUpOption) && backUpOption.equalsIgnoreCase("FULL_BACKUP"))
                      {
                              // Only for FULL_BACKUP. The location is derived from the oracle
                              // base, for example "/u01/app/oracle/admin/orcl/backup" for database
                              // orcl.
                              String value = getBackUpLocation(dbInstName,homeData);
                              writeDebugMsgToJobLog("\n\t Back Up location is:"+value);
                              setTargetPropertyForStringVal(innerTarget, "BACK_UP_LOCATION", value);
                      }

                      // A database found in the map gets the negation of its archive log mode.
                      // Example: orcl recorded as true (archiving on) gives TURN_OFF_ARCHIVING
                      // "false", and false gives "true". A database missing from the map takes the
                      // global TURN_OFF_ARCHIVING value, or no property when that value is empty.
                      if(archiveLogModeMap.get(dbInstName) != null)
                      {
                              String disableArchiveLogMode = (!archiveLogModeMap.get(dbInstName)) + "";
                              writeDebugMsgToJobLog("\n\nTurn off archiving log mode for database " + dbInstName + ":" + disableArchiveLogMode);
                              setTargetPropertyForStringVal(innerTarget, "TURN_OFF_ARCHIVING", disableArchiveLogMode);
                      }
                      else
                      {
                              if(!DbProvCommonUtil.isNullOrEmpty(turnOffArchieveLogMode))
                              {
                                      setTargetPropertyForStringVal(innerTarget, "TURN_OFF_ARCHIVING", turnOffArchieveLogMode);
                              }
                      }

                      innerHomeTgtList.add(innerTarget);
                      i++;

                  }

                  // A host target is added only when it has at least one database. Every map entry
                  // holds at least one, because getHomeMapData creates each list with its first
                  // entry.
                  targetList.add(ohTarget);
              }
      }

      // The script conversion runs last. A missing or invalid script URN therefore fails the step
      // after all database targets have already been added.
      writeDebugMsgToJobLog("\n\n");
      //Now set the pre upgrade scripts and post upgrade scripts
      convertPrePostScriptToList();
  }

    /**
     * Returns a Windows security credential reference only when the destination version is later
     * than 12.0.0.0.0 and the platform is Windows. Otherwise it returns null, and the
     * WIN_SEC_HOST_CREDS credential is then not attached.
     */
    private EMCredentialReference fetchCredRef() throws ProcedureException
    {

            EMCredentialReference ref = null;
            OiiiVersion version = new OiiiVersion(getVariableValueAsString("DESTINATION_DB_VERSION"));
            OiiiVersion baseVersion = new OiiiVersion("12.0.0.0.0");

            if(version.laterThan(baseVersion) && getIsWindows())
            {
                    String credName = getVariableValueAsString("WIN_SEC_NAMED_CRED");
                    String prefCredSetName = getVariableValueAsString("WIN_SEC_PREF_CRED_SET_NAME");

                    if(credName != null)
                    {
                            writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
                    }

                    if(prefCredSetName != null)
                    {
                            writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName);
                    }

                    try
                    {
                            // The named credential and the preferred credential set name are both
                            // passed for host targets. Either of them may be null, and the
                            // inherited getEMCredRef resolves them.
                            ref = this.getEMCredRef(credName, null, "host", prefCredSetName);
                    }
                    catch(EMCredentialException e)
                    {
                            writeToErrLogAndThrowException("Error occured while fetching Windows Security credentials.");
                    }
            }
            return ref;
    }


    /**
     * Each script variable holds one software library URN. A non-empty value is validated and
     * stored as a one-element list in the matching *_LIST variable, and an empty value leaves that
     * list variable untouched.
     */
    private void convertPrePostScriptToList() throws ProcedureException
    {
            //PRE_UPGRADE_SCRIPTS
            String preUpgScript = getVariableValueAsString("PRE_UPGRADE_SCRIPTS");
            if (!DbProvCommonUtil.isNullOrEmpty(preUpgScript))
            {
                    writeDebugMsgToJobLog("\nInput urn provided for the preupgrade script is: "+preUpgScript + "\n");
                    //Now convert the script to main script list. This will be filled as a variable list.
                    writeScriptValueAsList("PRE_UPGRADE_SCRIPTS_LIST", preUpgScript);
            }

            String postUpgScript = getVariableValueAsString("POST_UPGRADE_SCRIPTS");
            if (!DbProvCommonUtil.isNullOrEmpty(postUpgScript))
            {
                    writeDebugMsgToJobLog("\nInput urn provided for the post upgrade script is: "+postUpgScript + "\n");
                    writeScriptValueAsList("POST_UPGRADE_SCRIPTS_LIST", postUpgScript);
            }
    }


    /**
     * Resolves propVal as a URN to a software library component and requires a file set with a
     * main file. It then stores the URN string itself, not the file name, as the single element of
     * the list variable.
     */
    private void writeScriptValueAsList(String listProperty, String propVal) throws ProcedureException
    {
            boolean ctxSet = false;
            DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
            try
            {
                    // The component lookups below run under a provisioning context for the login
                    // user. It is cleared in the finally block only when this call reports that it
                    // set it, so a context it did not set is left in place.
                    ctxSet = dbProvProcUtil.setProvisioningContext(this.getConn(), this.getLoginUserName());

                    //Set the property value as list..
                    URN urn = null;
                    try
                    {
                            urn = URN.fromString(propVal);
                            ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
                            Component cmpt = ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
                            writeDebugMsgToJobLog("\tThe component refers to: "+cmpMgr.getComponentPath(urn)+"\n");
                            // A component without a file set or without a main file entry is
                            // rejected, because the next line logs the main file's name.
                            if(cmpt.getFileSet() == null || cmpt.getFileSet().getMainFileEntry() == null)
                            {
                                    writeToErrLogAndThrowException("The component is either not associated with any file or a main file is not speicified for the component");
                            }
                            writeDebugMsgToJobLog("\tThe script that will be invoked is: "+cmpt.getFileSet().getMainFileEntry().getFileName()+"\n");
                    }
                    catch(UrnException e)
                    {
                            writeToErrLogAndThrowException("The urn '" + propVal + "' provided for the component is invalid. Ensure this urn refers to a component in the software library.\n\n");
                    }
                    catch(ComponentException e)
                    {
                            writeToErrLogAndThrowException("Unable to fetch the component details for the given urn'" + propVal + "'. Ensure this urn refers to a component in the software library.\n\n");
                    }

                    // The list is always rebuilt with exactly one element, so any earlier value of
                    // the list variable is replaced rather than extended.
                    ListValue listVal = getProcedureConfigManager().createListValue();
                    ScalarValue scVal = getProcedureConfigManager().createScalarValue();
                    try{
                        scVal.setActualValue(propVal);
                                listVal.add(scVal);
                                        Variable var = getExecData().getVariable(listProperty);
                        // The variable is unlocked before setValue. Writing a locked variable is
                        // reported as LockedVariableException.
                        var.unlock();
                        var.setValue(listVal);

                    }
                    catch(LockedVariableException lve)
                    {
                        writeToErrLogAndThrowException("Error occured while writing post upgrade script details to runtime data.\n");
                    }
            }
            finally
            {
                    if (ctxSet)
                    {
                        dbProvProcUtil.clearProvisioningContext();
                    }
            }

    }

    /**
     * For a deploy, the base comes from the DEST_ORACLE_BASE_LIST entry. For an existing home, it
     * is the ORACLE_BASE property of the oracle_home target found for the host and home location.
     * Repository and target lookup failures are reported with their own messages.
     */
    private String getBackUpLocation(String dbName, DatabaseOracleHomeData homeData) throws ProcedureException
    {
            String oracleBase = null;
              /*For deploy */
            String databaseSource = getVariableValueAsString("SOURCE_FOR_DATABASE_SOFTWARE");
            if (databaseSource.equals("DEPLOY_DATABASE_SOFTWARE"))
            {
                    oracleBase = homeData.getOracleBase();
            }
            else
            {
                    try{
                            oracleBase = getBaseLocation(homeData.getHostName(), homeData.getOracleHome());
                    }
                    catch(SQLException e)
                    {
                            writeToErrLogAndThrowException(e.getMessage());
                    } catch (TargetException e) {

                        writeToErrLogAndThrowException(e.getMessage());
                    }
            }

            // Example: base "/u01/app/oracle" and database "orcl" give
            // "/u01/app/oracle/admin/orcl/backup". A null base would appear literally as
            // "null/admin/...".
            return oracleBase+ "/admin/"+dbName+"/backup";
    }

    /**
     * The index is the database's position in homeDataList. It is used only when more than one
     * named database credential was given.
     */
    private void setCredsToDbTargetList(Target tgt,DatabaseOracleHomeData homeData,String dbprefCredType, int index, List<String> dbCredStringList, EMCredentialReference emCredRef)
            throws ProcedureException
    {
            try
            {
                    EMCredentialReference credRef = null;

                    if(!DbProvCommonUtil.isNullOrEmpty(dbprefCredType))
                    {
                            credRef = getPreferredCredentials(homeData.getAssociateDbName(), "oracle_database", dbprefCredType);
                    }
                    else
                    {
                      // A single named credential is shared by all databases. Otherwise
                      // validateDbCreds has already ensured one credential per database, in
                      // DATABASE_LIST order.
                      if(dbCredStringList.size()==1)
                            {
                                    credRef = getNamedCredentials(dbCredStringList.get(0));
                            }
                            else
                            {
                                    credRef = getNamedCredentials(dbCredStringList.get(index));
                            }
                    }

                    tgt.addCredential("DEST_DATABASE_CREDS", credRef);
                    writeDebugMsgToJobLog("\n\tCredential usage for database target is set.");
                    // The host credential is the oracle home credential resolved in
                    // getHomeDataList, so database targets reuse the home's credentials for host
                    // access.
                    tgt.addCredential("DEST_HOST_CREDS", homeData.getEmCredRef());
                    writeDebugMsgToJobLog("\n\tCredential usage for host target is set.");
                    if(emCredRef != null)
                    {
                            tgt.addCredential("WIN_SEC_HOST_CREDS", emCredRef);
                            writeDebugMsgToJobLog("\n\tCredential usage for Windows Security is set.");
                    }
            }
            catch(EMCredentialException e)
            {
                    writeToErrLogAndThrowException("Unable to fetch the credentials for database."+ e.getMessage());
            }
            catch(CredentialException ce)
            {
                    writeToErrLogAndThrowException("Error occured while setting credentials to target."+ce.getMessage());
            }

    }

    /**
     * Sets WIN_SEC_IS_SECURE_HOME to "Y" when either Windows security input is non-empty, whatever
     * the platform. It never writes any other value, so the variable otherwise keeps its existing
     * value.
     */
    private void setWinSecHomeFlag() throws ProcedureException
    {

            String credName = getVariableValueAsString("WIN_SEC_NAMED_CRED");
            String prefCredSetName = getVariableValueAsString("WIN_SEC_PREF_CRED_SET_NAME");


            if(!DbProvCommonUtil.isNullOrEmpty(credName) || !DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {

                     try{
                         setVariableValue("WIN_SEC_IS_SECURE_HOME","Y");
                         writeDebugMsgToJobLog("\n\tIs windows secure home is set.");
                     }
                    catch(LockedVariableException e)
                    {
                            writeToErrLogAndThrowException("Unable to set is windows secure home.\n");
                    }

            }

    }


/**
 * Appends the given value unchanged as one element of the target's LISTENER_DET_LIST property.
 * This overload is the one fetchDatabaseDetails uses.
 */
private void setListenerConfigDataToTarget(Target tgt,String listenerConfigVal) throws
            ProcedureException{

           ListValue<ScalarValue> property =
              (ListValue<ScalarValue>)tgt.getProperty("LISTENER_DET_LIST");

              ScalarValue scalarVal  = getProcedureConfigManager().createScalarValue();

              try{

                      writeDebugMsgToJobLog("\n\tListener property value is:" + listenerConfigVal);
                          scalarVal.setActualValue(listenerConfigVal);
                          property.add(scalarVal);

              }
              catch (LockedVariableException lve)
              {
                          writeToErrLogAndThrowException("Unable to set the listener details to target list." + lve.getMessage());

              }

    }

    /**
     * Builds the listener value from a bean and an action through getListenerPropertyString, then
     * appends it to LISTENER_DET_LIST in the same way as the string overload.
     */
    private void setListenerConfigDataToTarget(Target tgt,ListenerDetailsBean lsnrDetBean,
              String lsnrOptVal) throws ProcedureException
      {

              ListValue<ScalarValue> property =
                  (ListValue<ScalarValue>)tgt.getProperty("LISTENER_DET_LIST");

              ScalarValue scalarVal  = getProcedureConfigManager().createScalarValue();

              try{

                      String lsnrProp =getListenerPropertyString(lsnrDetBean, lsnrOptVal);
                      writeDebugMsgToJobLog("\n\tListener property value is:" + lsnrProp);
                      scalarVal.setActualValue(lsnrProp);

                      property.add(scalarVal);

              }
              catch (LockedVariableException lve)
              {
                  writeToErrLogAndThrowException("Unable to set the listener details to target list." + lve.getMessage());

              }

      }

/**
 * Requires a named list or a preferred type. A named list must hold either exactly one credential,
 * shared by all databases, or one per entry of homeDataList. Example: three databases with "c1,c2"
 * fail, while "c1" or "c1,c2,c3" pass.
 */
private List<String> validateDbCreds(String dbNamedCredList, String dbprefCredType)
    throws ProcedureException
{
    List<String> dbCredStringList = null;
    if (DbProvCommonUtil.isNullOrEmpty(dbNamedCredList) &&
        DbProvCommonUtil.isNullOrEmpty(dbprefCredType))
    {
        writeToErrLogAndThrowException("The database credential is not provided.");
    }
    if (!DbProvCommonUtil.isNullOrEmpty(dbNamedCredList))
    {
        writeDebugMsgToJobLog("Database named credentials list: " + dbNamedCredList + "\n");
        dbCredStringList =
                DbProvCommonUtil.explodeString(dbNamedCredList, VAL_SEP);
        // homeDataList must already be built at this point; buildDestOracleHomeTargetList fills it
        // earlier in execute.
        if (dbCredStringList.size() != 1 &&
            dbCredStringList.size() != homeDataList.size())
        {
            writeToErrLogAndThrowException("The number of database credentials provided does not match the number of databases.");
        }
    }
    return dbCredStringList;
}

/**
 * Joins name, port, home and action as key=value pairs with the list separator. Example: LISTENER,
 * 1521, /u01/oh, register give "name=LISTENER,port=1521,home=/u01/oh,action=register". Null bean
 * values appear as the text "null".
 */
private String getListenerPropertyString(ListenerDetailsBean lsnrDetBean,
            String action)
    {
        String listenerPropString = "";
        String PROP_DELIM = "=";

        String[][] props =
        { { "name", lsnrDetBean.getListenerName() },
            { "port", lsnrDetBean.getPortNumber() },
            { "home", lsnrDetBean.getOracleHome() }, { "action", action } };

        for (int i = 0; i < props.length; i++)
        {
            listenerPropString += props[i][0] + PROP_DELIM + props[i][1];
            if (i != (props.length - 1))
            {
                listenerPropString += VAL_SEP;
            }
        }
        return listenerPropString;
    }
    /**
     * Delegates parsing of the listener list to DbUpgradeTargetUtil, using this step's connection
     * and separator. A DbUpgradeMissingDataException is rethrown as a ProcedureException carrying
     * the same message.
     */
    private List<ListenerDetailsBean> getListenerTargetDetails(String lsnrList)
            throws ProcedureException
    {

        List<ListenerDetailsBean> lsnrBeanList = null;
        try
        {
            lsnrBeanList =
                    DbUpgradeTargetUtil.getListenerTargetDetails(lsnrList, getConn(),
                                                              VAL_SEP);
        }
        catch (DbUpgradeMissingDataException e)
        {
            throw new ProcedureException(e.getMessage());
        }

        return lsnrBeanList;
    }


    /**
     * Reads the home, base, host and credential lists, checks they are present, and builds
     * homeDataList. It then builds DEST_HOST_TARGET_LIST from that list, so every path through
     * fetchSoftwareDetails ends with both filled.
     */
    private void buildDestOracleHomeTargetList() throws ProcedureException
    {
        String val = getVariableValueAsString("DEST_ORACLE_HOME_LIST");
        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
            writeToErrLogAndThrowException("Oracle home location cannot be empty. The variable DEST_ORACLE_HOME_LIST is empty.");
        }
        writeDebugMsgToJobLog("\n\nOracle home list is: " + val + "\n");

        //orahome details
        List<String> oracleHomeList =
            DbProvCommonUtil.explodeString(val, VAL_SEP);

        //oracle base details
        val =
getVariableValueAsString("DEST_ORACLE_BASE_LIST");
        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
            writeToErrLogAndThrowException("Oracle base location cannot be empty. The variable DEST_ORACLE_BASE_LIST is empty.");
        }
        writeDebugMsgToJobLog("Oracle base list is: " + val + "\n");

        List<String> oracleBaseList =
            DbProvCommonUtil.explodeString(val, VAL_SEP);


        // home host details
        val =
getVariableValueAsString("DEST_HOST_LIST_FOR_DB_SOFTWARE");

        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
            writeToErrLogAndThrowException("Host list cannot be empty. The variable DEST_HOST_LIST_FOR_DB_SOFTWARE is empty.");
        }
        writeDebugMsgToJobLog("Destination host list is: " + val + "\n");

        List<String> hostList = DbProvCommonUtil.explodeString(val, VAL_SEP);

        List<String> credNameList = null;
        List<String> credRootNameList = null;
        String prefCredType = null;
        String prefRootCredType = null;

        // A named credential list takes precedence; the preferred type is read only when that list
        // is empty. At most one of credNameList and prefCredType is set.
        val =
getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
            val =
getVariableValueAsString("ORACLE_HOME_PREF_CRED_TYPE");
            if (DbProvCommonUtil.isNullOrEmpty(val))
            {
                writeToErrLogAndThrowException("Oracle Home Credentials cannot be empty. The variable ORACLE_HOME_NAMED_CRED_LIST or variable ORACLE_HOME_PREF_CRED_TYPE is empty.");
            }
            else
            {
                writeDebugMsgToJobLog("Preferred credential type is: " + val + "\n");
                prefCredType = val;
            }
        }
        else
        {
            writeDebugMsgToJobLog("Named credentials list: " + val + "\n");
            credNameList = DbProvCommonUtil.explodeString(val, VAL_SEP);
        }

        String databaseSource = getVariableValueAsString("SOURCE_FOR_DATABASE_SOFTWARE");

        // Root credentials are collected only for deploys on non-Windows hosts. Otherwise both
        // root values stay null and getHomeDataList skips root credentials.
        if (!getIsWindows() && databaseSource.equals("DEPLOY_DATABASE_SOFTWARE"))
        {
                /*ROOT PART*/
        val =
getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
                val =
getVariableValueAsString("ORACLE_HOME_ROOT_PREF_CRED_TYPE");
                if (DbProvCommonUtil.isNullOrEmpty(val))
                {
                        writeToErrLogAndThrowException("Oracle Home Root Credentials cannot be empty. The variable ORACLE_HOME_NAMED_ROOT_CRED_LIST or variable ORACLE_HOME_ROOT_PREF_CRED_TYPE is empty.");
                }
                else
                {
                        writeDebugMsgToJobLog("Preferred credential type is: " + val + "\n");
                        prefRootCredType = val;
                }
        }
        else
        {
                writeDebugMsgToJobLog("Named credentials list: " + val + "\n");
                credRootNameList = DbProvCommonUtil.explodeString(val, VAL_SEP);
        }

        }

        // Only the base and host list lengths are compared here. Entries are paired by position
        // with the database list in getHomeDataList, which reads index i of both.
        if (hostList.size() != oracleBaseList.size())
        {
            writeToErrLogAndThrowException("Oracle Base and Host list values are not consistent");
        }

        String workDir =
            getVariableValueAsString("DEST_WORKING_DIRECTORY");

        // A working directory is required only for deploys. For an existing home an empty value is
        // just logged.
        if (databaseSource.equals("DEPLOY_DATABASE_SOFTWARE") && DbProvCommonUtil.isNullOrEmpty(workDir))
        {
            writeToErrLogAndThrowException("Working directory cannot be empty. The variable DEST_WORKING_DIRECTORY is emtpy.");
        }
        writeDebugMsgToJobLog("Working directory set to: " + workDir + "\n");

        // Each database yields one home data entry. The home list may have one shared entry or one
        // per database, and credential lists follow the same one-or-per-database rule.
        List<String> destDatabaseList =
            DbProvCommonUtil.explodeString(getVariableValueAsString("DATABASE_LIST"),
                                           ",");
        // get the home data list.
        homeDataList =
                getHomeDataList(destDatabaseList, oracleHomeList, oracleBaseList,
                                hostList, credNameList, prefCredType, credRootNameList, prefRootCredType);

        //set the target list.
        setHomeTargetList();

    }

    /**
     * Builds DEST_HOST_TARGET_LIST: one host target per host, with one inner target per distinct
     * oracle home on it. For each home it validates credentials (and, for non-Windows deploys,
     * root credentials and privilege delegation) and records base, home and, off Windows, OS
     * groups.
     */
    private void setHomeTargetList() throws ProcedureException
    {
        DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
        // Here we will create target list.
        TargetList targetList =
            getTargetList("DEST_HOST_TARGET_LIST");
        Map<String, List<DatabaseOracleHomeData>> hostHomeMap = null;
        if (homeDataList != null && homeDataList.size() > 0)
        {
            // Duplicates of a host and home pair are dropped, so several databases sharing one
            // home produce a single inner target and a single credential check.
            hostHomeMap = getHomeMapData(homeDataList, true); // this is
                                                              // validated list

            printDebugMsgTitle("Oracle Home Target list");

            for (String hostName : hostHomeMap.keySet())
            {
                Target ohTarget =
                    createTarget(targetList);
                ohTarget.setName(hostName);
                ohTarget.setType("host");

                writeDebugMsgToJobLog("Creating target list for host:" + hostName + "\n");

                // Fetch the inner target list.
                List<DatabaseOracleHomeData> oraclehomeList =
                    hostHomeMap.get(hostName);

                TargetList innerHomeTgtList =
                    (TargetList)ohTarget.getProperty("DEST_ORACLE_HOME_TARGET_LIST");

                for (DatabaseOracleHomeData homeData : oraclehomeList)
                {
                    Target innerTarget = createTarget(innerHomeTgtList);
                    // The inner target is named and typed as the host. The home it describes is
                    // carried only in its ORACLE_HOME property.
                    innerTarget.setName(homeData.getHostName());
                    innerTarget.setType("host");

                    writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + homeData.getOracleHome() + "\n");

                    setTargetPropertyForStringVal(innerTarget,
                                                  "HOST_NAME",
                                                  homeData.getHostName());
                    writeDebugMsgToJobLog("\t\t Destination host name is: " +
                                          homeData.getHostName() + "\n");
                    // CRED_SET_NAME holds either the named credential name, or "name:owner" when a
                    // preferred set resolved to a named credential in getCredValue.
                    if (!DbProvCommonUtil.isNullOrEmpty(homeData.getCredName()))
                    {
                      setTargetPropertyForStringVal(innerTarget,
                                                      "CRED_SET_NAME",
                                                      homeData.getCredName());
                      writeDebugMsgToJobLog("\t\t Credential name is: " +
                                              homeData.getCredName() + "\n");
                    }

                    // Lets validate the credentials
                    writeDebugMsgToJobLog("\t\t Validating credential for host '" +
                                          homeData.getHostName() + "'\n");
                    try{
                            // Validates the oracle home credential reference against the host
                            // before any group lookup uses it remotely.
                            DbProvCommonUtil.validateTargetCredential(homeData.getHostName(), "host", homeData.getEmCredRef());
                            writeDebugMsgToJobLog("\t\t Validated credential for host '" +
                                  homeData.getHostName() + "' successfully.\n");
                    }
                    catch(EMCredentialException e)
                    {
                            writeToErrLogAndThrowException("\n Unable to validate credential for host '"
                            +homeData.getHostName() + "'." + e.getMessage() +"\n");
                    }

                    if (!DbProvCommonUtil.isNullOrEmpty(homeData.getRootCredName()))
                    {
                        setTargetPropertyForStringVal(innerTarget, "ROOT_CRED_SET_NAME", homeData.getRootCredName());
                        writeDebugMsgToJobLog("\t\t Root Credential name is: "+homeData.getRootCredName()+"\n");
                    }

                    String databaseSource = getVariableValueAsString("SOURCE_FOR_DATABASE_SOFTWARE");
                    // Root credential and privilege delegation checks apply only to deploys on
                    // non-Windows hosts, the same case in which buildDestOracleHomeTargetList
                    // collected root credentials.
                    if(databaseSource.equals("DEPLOY_DATABASE_SOFTWARE") && !getIsWindows())
                    {
                        // Lets validate the root credentials
                        writeDebugMsgToJobLog("\t\t Validating root credential for host '" +
                                homeData.getHostName() + "'\n");
                        try{
                                DbProvCommonUtil.validateTargetCredential(homeData.getHostName(), "host", homeData.getEmRootCredRef());
                                writeDebugMsgToJobLog("\t\t Validated root credential for host '" +
                                      homeData.getHostName() + "' successfully.\n");
                        }
                        catch(EMCredentialException e)
                        {
                                writeToErrLogAndThrowException("\n Unable to validate root credential for host '"
                                +homeData.getHostName() + "'." + e.getMessage() +"\n");
                        }

                        writeDebugMsgToJobLog("\t\t Validating Privilege Delegation settings for host '"+
                    		  homeData.getHostName() + "'\n");
                        try
                        {
                            // The host name is wrapped as a one-element list, because the checker
                            // validates a list of hosts.
                            pdpChecker.validatePDPSettingsForHosts(getConn(),
                                    DbProvCommonUtil.explodeString(
                                            homeData.getHostName(), ","));
                        }
                        catch (DbProvCommonPDPNotFoundException e)
                        {
                           writeToErrLogAndThrowException("\n Privilege delegation settings not configured for host '"+homeData.getHostName() + 
                        		   "'. You may set the Privilege Delgation settings for the host using 'Setup > Security > Privilege Delegation'.\n");
                        }

                        writeDebugMsgToJobLog("\t\t Privilege Delegation settings configuration for host '"+
                        		homeData.getHostName() + "' verified successfully. \n");
                    }
                    setTargetPropertyForStringVal(innerTarget,
                                                  "ORACLE_HOME",
                                                  homeData.getOracleHome());
                    writeDebugMsgToJobLog("\t\t Home Location: " +
                                          homeData.getOracleHome() + "\n");
                    setTargetPropertyForStringVal(innerTarget,
                                                  "ORACLE_BASE",
                                                  homeData.getOracleBase());
                    writeDebugMsgToJobLog("\t\t Base Location: " +
                                          homeData.getOracleBase() + "\n");


                    // get other group details.
                    if(!getIsWindows())
                    {
                            // The group is read from the home recorded on the database target,
                            // meaning the existing home, not the destination home. The same value
                            // is stored as both OSOPER and OINSTALL group.
                            String groupName =
                                    fetchPrimaryGroupName(homeData.getHostName(),
                                                          homeData.getAssociateDbName());
                            setTargetPropertyForStringVal(innerTarget,
                                                          "OSOPER_GROUP",
                                                          groupName);
                            writeDebugMsgToJobLog("\t\t Primary Group (OSOPER): " +
                                                  getStringTargetProperty(innerTarget,
                                                                          "OSOPER_GROUP") + "\n");

                            setTargetPropertyForStringVal(innerTarget,
                                                          "OINSTALL_GROUP",
                                                          groupName);
                            writeDebugMsgToJobLog("\t\t Oinstall Group (OINSTALL): " +
                                                  getStringTargetProperty(innerTarget,
                                                                          "OINSTALL_GROUP") + "\n");

                            // The DBA group is obtained by running osdbagrp from the database's
                            // current home on the host, using the oracle home credential.
                            groupName =
                                    fetchDbaGroup(homeData.getAssociateDbName(), homeData.getHostName(),homeData.getEmCredRef());

                            setTargetPropertyForStringVal(innerTarget,
                                                          "DBA_GROUP",
                                                          groupName);
                            writeDebugMsgToJobLog("\t\t DBA Group (OSDBA): " +
                                                  getStringTargetProperty(innerTarget,
                                                                          "DBA_GROUP")+ "\n");
                    }

                    innerHomeTgtList.add(innerTarget);
                }

                // For lists built by getHomeMapData this always holds, since each host's list
                // starts with one entry.
                if (oraclehomeList != null && oraclehomeList.size() > 0)
                {
                    targetList.add(ohTarget);
                }

            }
        }
    }

    /**
     * Groups entries by host name, keeping input order within each host. With validateHomeCheck,
     * an entry whose host and home already appear in its host's list is dropped. Example:
     * (h1,/oh1,db1), (h1,/oh1,db2), (h1,/oh2,db3) keep db1 and db3 with the check and all three
     * without it.
     */
    private Map<String, List<DatabaseOracleHomeData>> getHomeMapData(List<DatabaseOracleHomeData> homeDataList,
                                                                      boolean validateHomeCheck)
    {

        Map<String, List<DatabaseOracleHomeData>> hostHomeMap =
            new HashMap<String, List<DatabaseOracleHomeData>>();
        List<DatabaseOracleHomeData> currhomeDataList = null;
        for (DatabaseOracleHomeData homeData : homeDataList)
        {
            // The first entry for a host starts that host's list and is never checked, because the
            // list is empty at that point.
            if (hostHomeMap.get(homeData.getHostName()) == null)
            {
                currhomeDataList = new ArrayList<DatabaseOracleHomeData>();
                currhomeDataList.add(homeData);
                hostHomeMap.put(homeData.getHostName(), currhomeDataList);
            }
            else
            {
                currhomeDataList =
                        hostHomeMap.get(homeData.getHostName());
                // lets check if the current oracle home exists in the list
                boolean validate =
                    validateHomeCheck ? checkIfHomeIsUnique(currhomeDataList,
                                                            homeData.getHostName(),
                                                            homeData.getOracleHome()) :
                    true;

                if (validate)
                {
                    currhomeDataList.add(homeData);
                }

            }
        }
        return hostHomeMap;
    }

    /**
     * Returns false when an entry with the same host and home (case-sensitive) is already in the
     * list. An empty list, or an empty host or home, counts as unique.
     */
    private boolean checkIfHomeIsUnique(List<DatabaseOracleHomeData> homeDataList,
                                        String host, String home)
    {

        boolean retval = true;

        if (homeDataList != null && !homeDataList.isEmpty() &&
            !DbProvCommonUtil.isNullOrEmpty(host) &&
            !DbProvCommonUtil.isNullOrEmpty(home))
        {
            for (DatabaseOracleHomeData homeData : homeDataList)
            {
                if (host.equals(homeData.getHostName()) &&
                    home.equals(homeData.getOracleHome()))
                {
                    retval = false;
                    break;
                }
            }
        }
        return retval;
    }

    /**
     * Builds one entry per database by position: base and host from index i, and home from index 0
     * when only one was given, else from index i. Credentials are resolved for the oracle home
     * target of each database and, when root inputs exist, for the host.
     */
    private List<DatabaseOracleHomeData> getHomeDataList(List<String> databaseList,
                                                         List<String> oracleHomeList,
                                                         List<String> oracleBaseList,
                                                         List<String> hostList,
                                                         List<String> credNameList,
                                                         String prefCredType,
                                                         List<String> credRootNameList,
                                                         String prefRootCredType)
            throws ProcedureException
    {

        List<DatabaseOracleHomeData> homeDataList =
            new ArrayList<DatabaseOracleHomeData>(databaseList.size());

        // Root credentials are resolved only when a root named list or a root preferred type was
        // collected, which happens only for non-Windows deploys.
        boolean setRootCred =
            ((credRootNameList != null && credRootNameList.size() != 0) || !DbProvCommonUtil.isNullOrEmpty(prefRootCredType));
        
        for (int i = 0; i < databaseList.size(); i++)
        {

            // let's create the home data
            DatabaseOracleHomeData homeData = new DatabaseOracleHomeData();
            homeData.setAssociateDbName(databaseList.get(i));
            homeData.setOracleBase(oracleBaseList.get(i));

           if (oracleHomeList.size() == 1)
            {
                    homeData.setOracleHome(oracleHomeList.get(0));
            }
            else
            {
                    homeData.setOracleHome(oracleHomeList.get(i));

            }

            try
            {
                // The oracle home target is looked up from the database name. The credential is
                // then resolved against that target name, not against the host.
                String oracleHomeTgtName =
                    DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(),
                                                            homeData.getAssociateDbName());

                homeData.setEmCredRef(getCredValue(prefCredType,
                                                   oracleHomeTgtName,
                                                   credNameList, i,
                                                   "oracle_home",
                                                   homeData,false));
                    // setRootCred is true inside this branch, so getCredValue takes its root path,
                    // using the host target and storing the root credential name.
                    if (setRootCred)
                    {
                            homeData.setEmRootCredRef(getCredValue(prefRootCredType,
                                                   hostList.get(i),
                                                   credRootNameList, i,
                                                   "host",
                                                   homeData,setRootCred));
                    }

            }

            catch (EMCredentialException e)
            {
                writeToErrLogAndThrowException("Error occured while fetching credentials. " +
                                               e.getMessage());
            }
            catch (SQLException e)
            {
                writeToErrLogAndThrowException("Error occured while fetching oracle home target name. " +
                                               e.getMessage());
            }

            // The host name is set after credential resolution. getCredValue therefore sees no
            // host name on the entry, and takes the host explicitly for root credentials.
            homeData.setHostName(hostList.get(i));
            homeDataList.add(homeData);
         }

        return homeDataList;
    }

    /**
     * With a preferred type, non-root credentials go through the associated named credential of
     * the set, and root credentials are the set's preferred credentials. Otherwise a named
     * credential is chosen: a single name is shared, else the name at index is used, and the name
     * is recorded on homeData. A null result is reported as an error.
     */
    private EMCredentialReference getCredValue(String prefCredType,
                                               String targetName,
                                               List<String> credNameList,
                                               int index, String targetType,
                                               DatabaseOracleHomeData homeData, boolean rootCred)
            throws ProcedureException, EMCredentialException
    {

        EMCredentialReference ref = null;
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredType))
        {
                if(!rootCred)
                {
                        // Resolving the set to its named credential lets the name and owner be
                        // recorded below. setHomeTargetList later exposes them as CRED_SET_NAME.
                        ref = extractNamedFromPrefCred(targetType,prefCredType,targetName);

                        // By default it should be named credentials.
                        EMCredentialReference.CredReferenceType referenceType = (ref != null) ? ref.getCredReferenceType() : null;
                        // Only named credential references carry a name and owner. Other reference
                        // types leave the credential name unset.
                        if(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.equals(referenceType))
                        {
                                EMCredentialReferenceForCredName namedCredRef = (EMCredentialReferenceForCredName)ref;
                                homeData.setCredName(namedCredRef.getCredName() + ":" + namedCredRef.getCredOwner());
                        }
                }
                else
                {
                        ref = getPreferredCredentials(targetName, targetType, prefCredType);
                }

            if (ref == null)
            {
                writeToErrLogAndThrowException("Error occured while fetching preferred credentials for credential set " +
                                               prefCredType + ". ");
            }
        }
        else
        {
            String credName = null;
            // A single named credential is shared. Otherwise the entry at index is used, so the
            // list must have an entry for every database position.
            if (credNameList.size() == 1)
            {
                credName = credNameList.get(0);

            }
            else
            {
                credName = credNameList.get(index);

            }
                if(rootCred)
                {
                        homeData.setRootCredName(credName);
                }
                else
                {
                        homeData.setCredName(credName);
                }

            ref = getNamedCredentials(credName);

            if (ref == null)
            {
                writeToErrLogAndThrowException("Error occured while fetching name credentials for credential " +
                                               credName + ". ");
            }

        }


        return ref;
    }

    /**
     * Only a deploy needs DB_COMPONENT; this method checks its presence and logs it.
     */
    private void validateDbComponent() throws ProcedureException
    {
        String val = getVariableValueAsString("DB_COMPONENT");
        if (DbProvCommonUtil.isNullOrEmpty(val))
        {
            writeToErrLogAndThrowException("Database component cannot be empty. The variable DB_COMPONENT is empty.");
        }
        writeDebugMsgToJobLog("Component selected for database upgrade: " + val + "\n");
    }

    /**
     * Required OS groups grow with the destination version. Past 12.0.0.0.0 the BACKUPDBA, DGDBA
     * and KMDBA groups are needed, and past 12.1.0.2.0 RACDBA as well. Example: 12.2.0.1.0 passes
     * both comparisons and needs all four groups.
     */
    private void validateGroupData() throws ProcedureException
    {
        String val = null;
        String destVersion = getVariableValueAsString("DESTINATION_DB_VERSION");
        OiiiVersion version = new OiiiVersion(destVersion);
        OiiiVersion baseVersion = new OiiiVersion("12.0.0.0.0");
        if(version.laterThan(baseVersion))
        {
                val = getVariableValueAsString("BACKUPDBA_GROUP");
                if (DbProvCommonUtil.isNullOrEmpty(val))
                {
                        writeToErrLogAndThrowException("BACKUPDBA group value cannot be empty. The variable BACKUPDBA_GROUP is empty.");
                }
                writeDebugMsgToJobLog("Backup Database Administrator group for software is: " + val + "\n");

                val = getVariableValueAsString("DGDBA_GROUP");
                if (DbProvCommonUtil.isNullOrEmpty(val))
                {
                        writeToErrLogAndThrowException("DGDBA group value cannot be empty. The variable DGDBA_GROUP is empty.");
                }
                writeDebugMsgToJobLog("DG Database Administrator group for software is: " + val + "\n");

                val = getVariableValueAsString("KMDBA_GROUP");
                if (DbProvCommonUtil.isNullOrEmpty(val))
                {
                        writeToErrLogAndThrowException("KMDBA group value cannot be empty. The variable KMDBA_GROUP is empty.");
                }
                writeDebugMsgToJobLog("KM Database Administrator group for software is: " + val + "\n");
        }

        baseVersion = new OiiiVersion("12.1.0.2.0");
        if(version.laterThan(baseVersion))
        {
                val = getVariableValueAsString("RACDBA_GROUP");
                if (DbProvCommonUtil.isNullOrEmpty(val))
                {
                        writeToErrLogAndThrowException("RACDBA group value cannot be empty. The variable RACDBA_GROUP is empty.");
                }
                writeDebugMsgToJobLog("RAC Database Administrator group for software is: " + val + "\n");

        }

    }

    /**
     * Finds the oracle home target for the host and home location in the repository, then reads
     * its ORACLE_BASE target property. A missing target name is raised as an SQLException with its
     * own message.
     */
    private String getBaseLocation(String hostName, String homeLocation) throws SQLException, TargetException
    {
            String oracleBase = null;
            //Fetch the target name of oracle home
            String homeTargetName = getOracleHomeTargetName(hostName,homeLocation);
            if(DbProvCommonUtil.isNullOrEmpty(homeTargetName))
            {
                    throw new SQLException("Unable to fetch the oracle home target name from the repository");
            }
            TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeTargetName, "oracle_home");
            oracleBase = tgtInst.getProperty("ORACLE_BASE");
            return oracleBase;
    }

    /**
     * Queries the oracle.server component row for the host and home location. When several rows
     * match, the last one read wins, and when none match null is returned. The statement and
     * result set are closed here, but the connection from getConn is not.
     */
    private String getOracleHomeTargetName(String hostName,String homeLocation) throws SQLException
    {
            final String GET_ORACLE_HOME_TARGET_NAME = "select TARGET_NAME from mgmt$oh_component "
                + "where host_name=? " + " and HOME_LOCATION=? " + " and component_name='oracle.server'";
            String homeTargetName = null;
            PreparedStatement statement= null;
            ResultSet rs =null;
            try{
                    Connection conn = getConn();
                    statement =
                            conn.prepareStatement(GET_ORACLE_HOME_TARGET_NAME);

                    statement.setString(1, hostName);
                    statement.setString(2, homeLocation);
                    rs = statement.executeQuery();

                    if (rs != null)
                    {
                            while (rs.next())
                            {
                                    homeTargetName =  rs.getString("TARGET_NAME");
                            }
                    }
            }
            finally
            {
                    JDBCUtil.close(statement, rs);
            }
            return homeTargetName;
    }

        /**
         * Builds a credential-set reference for the target type and set name, then finds the named
         * credential associated with that target. It returns the reference the credential service
         * holds for that credential's GUID.
         */
        private EMCredentialReference extractNamedFromPrefCred(String targetType,
                                                               String credentialSet,String targetName)
                throws EMCredentialException
        {
                EMCredentialReference emCredRef = null;
                EMCredentialReferenceForCredSet ref = null;
                ref =
 EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
credentialSet, null, null);

                ref.setTargetName(targetName);
                EMCredentialReferenceForCredName nameref =
                        ref.getAssociatedNamedCredentialReference(targetName);

                EMCredentialInfo credinfo = nameref.getCredentialInfo();

                EMCredentialService cs = EMSecurityContext.getCredentialService();

                emCredRef = cs.getCredentialReference(credinfo.getCredentialGuid());

            return emCredRef;
    }


    /**
     * Reads the OracleHome property of the database target, then asks DbUpgradeTargetUtil for the
     * primary group of that home on the host through the repository connection.
     */
    private String fetchPrimaryGroupName(String hostName,String dbName)
            throws ProcedureException
    {

            Connection conn = getConn();
            String primaryGroup =null;
            String oracleHomeLoc=null;

            //fetch oracle home from target name.
            try{
                    TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(dbName, "oracle_database");
                    oracleHomeLoc = tgtInst.getProperty("OracleHome");
            }
            catch(TargetException e)
            {
                    writeToErrLogAndThrowException("Error occured while target properties for database: "+dbName);
            }

            try{
                    primaryGroup = DbUpgradeTargetUtil.getPrimaryGroup(conn, hostName, oracleHomeLoc);
            }
            catch(SQLException e)
            {
                    writeToErrLogAndThrowException("Exception occured while fetching primary group information." + e.getMessage());
            }
            return primaryGroup;
    }



    /**
     * Runs osdbagrp from the database's current oracle home on the host through the agent, using
     * the given credential. The trimmed output is the DBA group.
     */
    private String fetchDbaGroup(String dbName, String hostName,
                                 EMCredentialReference credRef)
            throws ProcedureException
    {
        String dbaGroup = null;
        String oracleHomeLoc = null;
        RemoteCtrl remoteOp = new RemoteCtrl(hostName, "host");
        StringBuffer command = new StringBuffer();
        try
        {
            TargetInstance tgtInst =
                TargetManager.getInstance().getTargetInstance(dbName, "oracle_database");
            oracleHomeLoc = tgtInst.getProperty("OracleHome");

        }
        catch (TargetException e)
        {
            writeToErrLogAndThrowException("Error occured while target properties for database: " +
                                           dbName);

        }

        command.append("%perlbin%/perl");
        String[] args = new String[2];
        args[0] = "-e";
        args[1] = "'my $oh=" + "\"" + oracleHomeLoc + "\"" +
                  ";if(! -e $oh){exit 2;}else{system(\"$oh/bin/osdbagrp\");}'";
               
        StringBuffer stdin = new StringBuffer();
        stdin.append(" -e '");
        stdin.append("my $oh=");
        stdin.append(oracleHomeLoc);
        stdin.append(";if(! -e $oh){exit 2;}else{system(\"$oh/bin/osdbagrp\");}'");

        // The remote call executes this path directly, so its result depends on osdbagrp existing
        // in the home read from the database target.
        String osdbagroupfile = oracleHomeLoc + "/bin/osdbagrp";

        logger.fine("Final command to be executed is: " + command.toString());
        try
        {

            RemoteOperationResult result =
                remoteOp.remoteOperation(credRef, osdbagroupfile, null, null, true);

            // Exit code 0 yields the output, where empty output is an error. Exit code 2 is
            // reported as a missing oracle home, and any other code as a general failure.
            int exitCode = result.getExitVal();
            switch (exitCode)
            {
            case 0:

                dbaGroup = result.getOutput();
                if (DbProvCommonUtil.isNullOrEmpty(dbaGroup))
                {
                    writeToErrLogAndThrowException("Unable to fetch dba group for the oracle home '" +
                                                      oracleHomeLoc + "'.");
                }

                // Trimming removes the trailing newline or spaces of the command output, so the
                // stored DBA_GROUP is just the group name.
                dbaGroup = dbaGroup.trim();

                break;
            case 2:
                writeToErrLogAndThrowException("The oracle home '" +
                                               oracleHomeLoc + "' does not exist.");
                break;
            default:
                writeToErrLogAndThrowException("Exception occured while fetching dba group for oracle home '" +
                                                        oracleHomeLoc + "'");
            }
        }
        catch (RemoteOperationException e)
        {
            writeToErrLogAndThrowException("Error occured while performing the remote operation to fetch dba group." +
                                           e.getMessage());
        }
        catch (CommException e)
        {
            writeToErrLogAndThrowException("Error occured while communicating with the agent." +
                                           e.getMessage());
        }
        catch (EMCredentialException e)
        {
            writeToErrLogAndThrowException("Invalid credentials given. Ensure the user has enough privileges to access oracle home '" +
                                           oracleHomeLoc + "'." +
                                           e.getMessage());
        }
        return dbaGroup;
    }

    /**
     * Wraps a section title in separator lines so that each phase is easy to find in the job log.
     */
    private void printDebugMsgTitle(String msg)
    {
        writeDebugMsgToJobLog("\n==================================================\n");
        writeDebugMsgToJobLog(msg);
        writeDebugMsgToJobLog("\n==================================================\n");
    }

    /**
     * Resets the flag to false first, then looks up the database's platform ID and derives the
     * flag from it. An SQLException is only logged, leaving the flag false.
     */
    private void setIsWindows(String databaseName)
    {
            isWindows = false;
      DbUpgradeSelectDbModel selDbModel = new DbUpgradeSelectDbModel();
      try
      {
          DbModelData dbModelData =
              selDbModel.getDatabaseFilterData(databaseName);
          String aruId = dbModelData.getAruId();
          isWindows = DbProvCommonTargetUtil.isWindows(aruId);
      }
      catch (SQLException e)
      {
          logger.severe("Error occured while fetching the list of oracle homes. " +
                 e.getMessage(), e);
      }
    }

    /**
     * Reflects the platform detected by identifyPlatform, and is false before that runs or when
     * detection failed.
     */
    private boolean getIsWindows()
    {
            return isWindows;
    }

}

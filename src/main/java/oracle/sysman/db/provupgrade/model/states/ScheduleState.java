/*
 * Holds the schedule page state of a database upgrade procedure: the filtered list of steps with
 * an optional break point, which pre-upgrade checks run and whether their failures stop execution,
 * where the CVU component comes from, and the deployment instance name. loadDataWithDefaultValue
 * resolves the target type, builds a default instance name, fills the step list and picks CVU
 * options. loadDataFromProcedure then restores the break point and instance name from the runtime
 * bean, matching against m_stepDataList, so the list has to be filled first for any break point to
 * be found. saveStateData writes the instance name, break point condition and check settings back
 * to the runtime bean. Two static maps, filled once when the class loads, give the allowed step
 * names and the default break point for each target type.
 */
package oracle.sysman.db.provupgrade.model.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.InstanceStepData;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStateUtil;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStepUtil;
import oracle.sysman.db.provupgrade.model.validator.ScheduleValidator;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ScheduleState extends ProvisioningStateAdapter
{

  /**
   * Steps shown for break point selection. fetchBreakPointsList replaces it with a filtered copy,
   * and setBreakPoint rewrites the break-after flag of every entry.
   */
  private  List<InstanceStepData> m_stepDataList             = new ArrayList<InstanceStepData>();

  /**
   * Copied from the lock state of the BREAK_POINT variable and passed back as the lock flag when
   * that variable is saved.
   */
  private boolean breakPointLocked = false;

  /**
   * When false, saving writes ALL_STEPS even if a step is selected.
   */
  private boolean breakPointEnabled = false;

  /**
   * Filled from DATABASE_TYPE by loadDataWithDefaultValue. It picks the instance name prefix and
   * the default break point key.
   */
  private String targetType = "";

  /**
   * The step whose condition name is saved as BREAK_POINT. fetchBreakPoints sets it together with
   * m_breakPoint, but saving reads only this field.
   */
  private InstanceStepData selectedStep = null;

  private InstanceStepData m_breakPoint                      = null;

  /**
   * Static, so shared by every instance: the step names kept for each target type key, including
   * the RAC_DATABASE_ONLY and SINGLE_INSTANCE_DATABASE_ONLY keys used by fetchBreakPointsList.
   */
  private static Map<String, List<String>> m_targetTypeStepListMap = null;

  /**
   * Default break point condition name per target type, used only when the procedure holds no
   * BREAK_POINT value.
   */
  private static Map<String, String> m_targetTypeBreakPointMap = null;

  static
  { // init target type vs step map
    m_targetTypeStepListMap   = DbUpgradeStepUtil.getTargetTypeStepList();
    m_targetTypeBreakPointMap = DbUpgradeStepUtil.getTargetTypeBreakPoint();
  }

  private static final Logger m_logger              = Logger.getLogger(ScheduleState.class.getName());
  private static final String USE_EXISTING_HOME     = "USE_EXISTING_HOME";
  private static final String IMG_BROWSE            = "/images/lov_ena.png";
  /**
   * These two values are written to the *_ERRORMODE variables. The prerequisite checks default to
   * continue and the other checks default to stop.
   */
  private static final String ERROR_MODE_CONTINUE   = "continue";
  private static final String ERROR_MODE_STOP       = "stop";

  /**
   * Each flag is saved negated as a SKIP_* variable, so a check that is on becomes "false".
   */
  private boolean checkPrereq                  = true;
  private boolean checkCvu                     = true;
  private boolean checkRac                     = true;
  private boolean checkDbUpgrade               = true;

  private boolean checkRacdbupgrade            = true;

  private String  prereqCheckErrorMode         = ERROR_MODE_CONTINUE;
  private String  cvuCheckErrorMode            = ERROR_MODE_STOP;
  private String  racCheckErrorMode            = ERROR_MODE_STOP;
  private String  dbUpgradeCheckErrorMode      = ERROR_MODE_STOP;

  private String  racdbUpgradeCheckErrorMode   = ERROR_MODE_STOP;

  /**
   * Fixed display labels, returned unchanged by the getters further down.
   */
  private String  EXECUTE_CHECK_PREREQ                = "Execute System Prerequisite checks";
  private String  EXECUTE_CHECK_PREREQ_FAILURE        = "System Prerequisite Checks Failures";
  private String  EXECUTE_CHECK_CVU                   = "Execute Cluster Verification Utility(CVU)checks";
  private String  EXECUTE_CHECK_CVU_FAILURE           = "CVU checks Failures";
  private String  EXECUTE_CHECK_RAC                   = "Execute RAC checks";
  private String  EXECUTE_CHECK_RAC_FAILURE           = "RAC Check Failures";
  private String  EXECUTE_CHECK_DB_UPGRADE            = "Execute Single Database Upgrade checks";
  private String  EXECUTE_CHECK_DB_UPGRADE_FAILURE    = "Single Database Upgrade checks Failures";
  private String  EXECUTE_CHECK_RACDB_UPGRADE = "Execute RAC Database Upgrade checks";
  private String  EXECUTE_CHECK_RACDB_UPGRADE_FAILURE = "RAC Database Upgrade Check Failures";

  private String  CVU_LOCATION                        = "Use Cluster Verification Utility(CVU) from";
  private String EXECUTE_CVU_OH                       = "Product Oracle Home";
  private String EXECUTE_CVU_ARU                      = "Component downloaded from ARU";
  private String EXECUTE_CVU_CUSTOM                   = "Custom CVU Component";

  private String  EXECUTE_CVU_OH_TIP                  = "Applicable for versions 12.2 and higher. Not applicable for stand alone database.";
  private String  EXECUTE_CVU_ARU_TIP                 = "Applicable for versions 12.1 and lower.";
  private String  EXECUTE_CVU_CUSTOM_TIP              = "Override the default CVU component.";

  private String CVU_CUSTOM_LABEL                     = "Choose custom component";
  private String CUSTOM_CVU_DESC                       = "Select CVU component";
  /**
   * Holds "cvuoh", "cvuaru" or "cvucustom", or stays empty until setCVUOptions supplies a default.
   */
  private String cvuUsageLocation                     ="";
  private String selectedCVUComp                      = "";
  /**
   * Set only by setCVUOptions. runFromARUDisabled changes only through its setter.
   */
  private boolean runFromOHDisabled                   = false;
  private boolean runFromARUDisabled                  = false;
  private String DB_PROV_COMP_SELECT_NOSELECT         = "No component selected";
  private String browseImg                            = IMG_BROWSE;

  private String  CHECK_FAILURE_IGNORE                = "Can be ignored";
  private String  CHECK_FAILURE_STOP                  = "Stop Execution";
  private String m_procedureInstanceName = "";

  /**
   * The validator is bound to this state, so it checks the values held here.
   */
  public ScheduleState (String stateId, Locale locale)
  {
    super(stateId, locale);
    this.m_validator = new ScheduleValidator(this);
  }

  @Override
  public void onReset(ProvisioningRuntimeBean runtimeBean)
  {
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return this.m_validator;
  }

  /**
   * Writes the instance name, then the break point, then the check and CVU variables. Any locked
   * or missing variable aborts the remaining writes.
   */
  public void saveStateData (ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    saveDeploymentInstanceName(runtimeBean);
    saveBreakPointDetails(runtimeBean);
    saveCheckSkipDetails(runtimeBean);
  }

  /**
   * Chooses the CVU source from the destination version and the database type. Example: version
   * "12.1.0.2.0" compares lower than 12.2, so the source becomes cvuaru and the Oracle home option
   * is disabled, overriding even a custom choice. A single instance database at 12.2 or later
   * keeps a custom choice but turns an empty or cvuoh value into cvuaru. Any other type keeps the
   * current choice, defaults an empty one to cvuoh, and enables the home option. If a variable
   * read fails, its value stays empty.
   */
  public void setCVUOptions(ProvisioningRuntimeBean runtimeBean)
  {
    String selVersion = "";
    String upgradeType = "";
    try
    {
      selVersion = runtimeBean.getStringValue("DESTINATION_DB_VERSION");
      upgradeType = runtimeBean.getStringValue("DATABASE_TYPE");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      // Should not happen
      m_logger.severe(e.getErrorMessage(), e);
    }
    // if selVersion <12.2 then use from ARU, disable other options
    if(ProvCommonUtil.compareVersion(selVersion, "12.2.0.0.0") == -1)
    {
      // Returning here skips the type check, so older versions always end with cvuaru.
      cvuUsageLocation = "cvuaru";
      setRunFromOHDisabled(true);
      return ;
    }
    if(upgradeType.equalsIgnoreCase("SINGLE_INSTANCE_DATABASE"))
    {
      if(DbProvCommonUtil.isNullOrEmpty(cvuUsageLocation) || cvuUsageLocation.equalsIgnoreCase("cvuoh"))
       cvuUsageLocation = "cvuaru";
      setRunFromOHDisabled(true);
      return;
    }
    if(DbProvCommonUtil.isNullOrEmpty(cvuUsageLocation))
      cvuUsageLocation = "cvuoh";

    setRunFromOHDisabled(false);
  }

  /**
   * Writes every SKIP_* and *_ERRORMODE variable unlocked, then derives RUN_CVU_FROM_OH and
   * CUSTOM_CVU_COMP from the CVU source.
   */
  private void saveCheckSkipDetails(ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException
  {
    // set the negation of value of it
    runtimeBean.setStringValue("SKIP_PREREQUISITE_CHECKS", Boolean.toString(!checkPrereq), false);
    runtimeBean.setStringValue("SKIP_CVU_CHECK", Boolean.toString(!checkCvu), false);
    runtimeBean.setStringValue("SKIP_RAC_CHECK", Boolean.toString(!checkRac), false);
    runtimeBean.setStringValue("SKIP_DB_UPGRADE_CHECK", Boolean.toString(!checkDbUpgrade), false);

    runtimeBean.setStringValue("SKIP_RACDB_UPGRADE_CHECK", Boolean.toString(!checkRacdbupgrade), false);

    runtimeBean.setStringValue("PREREQ_CHECK_ERRORMODE", prereqCheckErrorMode ,false);
    runtimeBean.setStringValue("CVU_CHECK_ERRORMODE", cvuCheckErrorMode ,false);
    runtimeBean.setStringValue("RAC_CHECK_ERRORMODE", racCheckErrorMode ,false);
    runtimeBean.setStringValue("DB_UPGRADE_CHECK_ERRORMODE", dbUpgradeCheckErrorMode ,false);

    runtimeBean.setStringValue("RACDB_UPGRADE_CHECK_ERRORMODE", racdbUpgradeCheckErrorMode ,false);

    String isCvuFromOH = "true";
    // Reassigning the field, not a local copy, means the component cleared below stays cleared in
    // this state after saving.
    selectedCVUComp = getSelectedCVUComp();
    // This local hides the field of the same name. It is read through the getter and is not
    // checked for null.
    String cvuUsageLocation = getCvuUsageLocation();
    // ARU and Oracle home sources drop any chosen component. The custom source keeps it, and any
    // unrecognised value falls through with "true" and the component unchanged.
    if(cvuUsageLocation.equalsIgnoreCase("cvuaru"))
    {
      isCvuFromOH = "false";
      selectedCVUComp = "";
    }
    if(cvuUsageLocation.equalsIgnoreCase("cvucustom"))
    {
      isCvuFromOH = "false";
    }
    if(cvuUsageLocation.equalsIgnoreCase("cvuoh"))
    {
      isCvuFromOH = "true";
      selectedCVUComp = "";
    }
    runtimeBean.setStringValue("RUN_CVU_FROM_OH", isCvuFromOH, false);
    runtimeBean.setStringValue("CUSTOM_CVU_COMP", selectedCVUComp, false);
  }

  /**
   * Saves the selected step's condition name only when a break point is enabled and a step is
   * chosen. Otherwise it saves ALL_STEPS, which fetchBreakPoints reads back as no break point.
   */
  private void saveBreakPointDetails (ProvisioningRuntimeBean runtimeBean) throws LockedVariableException, ProcedureVariableNotFoundException {
    String condName = null;
    if (isBreakPointEnabled() && (selectedStep != null)) {
      m_logger.fine("selected step condition is: " + selectedStep.getStepName());
      condName = selectedStep.getBreakPointConditionName();
    } else {
      condName = "ALL_STEPS";
    }
    runtimeBean.setStringValue("BREAK_POINT", condName, isBreakPointLocked());
  }

  /**
   * Stored as a custom attribute, not a procedure variable, and read back the same way by
   * fetchDeploymentInstanceName.
   */
  private void saveDeploymentInstanceName(ProvisioningRuntimeBean runtimeBean) throws
      LockedVariableException,
      ProcedureVariableNotFoundException
  {
    runtimeBean.addCustomAttribute("DEPLOY_INSTANCE_NAME", m_procedureInstanceName);
  }

  @Override
  public void loadDataWithDefaultValue(ProvisioningRuntimeBean runtimeBean)
  {

    // The target type must come first: the name prefix and the break point lookup both read it.
    targetType             = getTargetType(runtimeBean);
    // default instance name
    m_procedureInstanceName = DbProvCommonUtil.getDefaultInstanceName(getDefaultInstanceNamePrefix());
    fetchBreakPointsList(runtimeBean);
    setCVUOptions(runtimeBean);
  }

  /**
   * Maps the target type to a readable prefix. Any type not listed gets the generic database
   * prefix.
   */
  private String getDefaultInstanceNamePrefix() {
    String instanceNamePrefix = "Upgrade Oracle Database"; // for SIDB.
    if (targetType.equals("GRID_INFRASTRUCTURE")) {
      instanceNamePrefix = "Upgrade Clusterware"; // for GI
    } else if (targetType.equals("RAC_DATABASE")) {
      instanceNamePrefix = "Upgrade Cluster Database";  // for RAC
    } else if (targetType.equals("SINGLE_INSTANCE_DATABASE")) {
      instanceNamePrefix = "Upgrade Single Instance Database"; // for SIDB.
    } else if (targetType.equals("SIHA")) {
      instanceNamePrefix = "Upgrade High Availability Service";  // for SIHA
    } else if (targetType.equals("ASM")) {
      instanceNamePrefix = "Upgrade Automatic Storage Management";  // for ASM
    }
    return instanceNamePrefix;

  }

  /**
   * Relies on m_stepDataList and targetType from an earlier loadDataWithDefaultValue. Otherwise no
   * stored break point can be matched.
   */
  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    fetchBreakPoints(runtimeBean);
    fetchDeploymentInstanceName(runtimeBean);
    try
    {
      // The lock flag is read after the break point is restored and is reused when saving
      // BREAK_POINT.
      breakPointLocked = runtimeBean.isVariableLocked("BREAK_POINT");
    }
    catch (ProcedureVariableNotFoundException e)
    {
      // should not happen
      m_logger.severe(e.getMessage(), e);
    }

  }

  public List<InstanceStepData> getStepDataList() {
    return m_stepDataList;
  }

  public void setStepDataList(List<InstanceStepData> stepDataList) {
    this.m_stepDataList = stepDataList;
  }

  public boolean isBreakPointLocked() {
    return breakPointLocked;
  }

  public void setBreakPointLocked(boolean breakPointLocked) {
    this.breakPointLocked = breakPointLocked;
  }

  public boolean isBreakPointEnabled() {
    return breakPointEnabled;
  }

  public void setBreakPointEnabled(boolean breakPointEnabled) {
    this.breakPointEnabled = breakPointEnabled;
  }

  public InstanceStepData getSelectedStep() {
    return selectedStep;
  }

  public void setSelectedStep(InstanceStepData selectedStep) {
    this.selectedStep = selectedStep;
  }

  /**
   * Returns true in every case.
   */
  public boolean isIgnoreWarnings()
  {
    return true;
  }

  /**
   * Keeps the generated default name when the attribute is missing or empty.
   */
  private void fetchDeploymentInstanceName(ProvisioningRuntimeBean runtimeBean)
  {
    String deploymentInstanceName = "";
    deploymentInstanceName = (String)runtimeBean.getCustomAttribute("DEPLOY_INSTANCE_NAME");
    if(!DbProvCommonUtil.isNullOrEmpty(deploymentInstanceName))
    {
      m_procedureInstanceName = deploymentInstanceName;
    }
  }

  /**
   * Builds m_stepDataList from the procedure's steps, keeping only the names listed for the
   * effective target type, in the order getSteps returns them. If no steps come back or the type
   * has no entry in the map, the previous list is left in place.
   */
  public void fetchBreakPointsList(ProvisioningRuntimeBean runtimeBean)
  {
    List<InstanceStepData> allStepDataList = null;
    String localTargetType = targetType;
    try
    {
      if(DbUpgradeStateUtil.isRACUpgradeOnly(runtimeBean)) {
        localTargetType = "RAC_DATABASE_ONLY" ;
      }
      // This check runs after the RAC one, so if both report true the single instance key wins.
      if(DbUpgradeStateUtil.isSIDBUpgradeOnly(runtimeBean)) {
        localTargetType = "SINGLE_INSTANCE_DATABASE_ONLY" ;
      }
    } catch (ProcedureVariableNotFoundException e) {
      // On failure the plain target type is used.
      m_logger.severe("error occures while determine whether gi is selected", e);
    }
    String softwareOption = "";
    String destinationDbVersion = "";
    try {
      softwareOption = runtimeBean.getStringValue("SOURCE_FOR_DATABASE_SOFTWARE");
      destinationDbVersion = runtimeBean.getStringValue("DESTINATION_DB_VERSION");
    } catch (ProcedureVariableNotFoundException e) {
      m_logger.severe(e.getErrorMessage(), e);
    }
    allStepDataList = DbUpgradeStepUtil.getSteps(runtimeBean.getProcedure(), localTargetType, softwareOption, destinationDbVersion);
    // Looked up with the local type, so the RAC_DATABASE_ONLY and SINGLE_INSTANCE_DATABASE_ONLY
    // keys can filter differently from the plain types.
    List<String> stepList = m_targetTypeStepListMap.get(localTargetType); // get only selected steps
    if(allStepDataList != null && allStepDataList.size()>0 && stepList != null)
    {
      m_stepDataList = new ArrayList<InstanceStepData>(allStepDataList.size()+1);
      for(InstanceStepData stepData : allStepDataList)
      {
        if(stepList.contains(stepData.getStep().getName()))
        {
          m_stepDataList.add(stepData);
        }
      }
    }
  }

  /**
   * Restores the break point. A stored condition name enables break points and marks the matching
   * step. ALL_STEPS clears every break-after flag but leaves selectedStep as it was. With no
   * stored value, the default comes from m_targetTypeBreakPointMap keyed by targetType, not by the
   * local type used to build the list.
   */
  private void fetchBreakPoints(ProvisioningRuntimeBean runtimeBean)
  {
    String selectedBreakpoint = "";

    try
    {
      selectedBreakpoint = runtimeBean.getStringValue("BREAK_POINT");
      if(!DbProvCommonUtil.isNullOrEmpty(selectedBreakpoint))
      {
        setBreakPointEnabled(true);
        for(InstanceStepData stepData : m_stepDataList)
        {
          if(selectedBreakpoint.equals(stepData.getBreakPointConditionName()))
          {
            setBreakPoint(stepData);
            selectedStep = stepData;
          }
          // This check runs once per step, so with an empty list nothing is cleared while break
          // points are still enabled.
          if(selectedBreakpoint.equals("ALL_STEPS")) // clears the break point on all steps
          {
            setBreakPoint(null);
          }
        }
      }else
      {
        String breakpoint = m_targetTypeBreakPointMap.get(targetType);
        // Defaults apply only with at least two steps. With zero or one step, break points stay
        // disabled.
        if(m_stepDataList.size()>1 && !DbProvCommonUtil.isNullOrEmpty(breakpoint))
        {
          boolean foundCustBreakPoint =  false;
          setBreakPointEnabled(true);
          for(InstanceStepData stepData : m_stepDataList)
          {
            if(stepData.getBreakPointConditionName().equals(breakpoint))
            {
              setBreakPoint(stepData);
              selectedStep = stepData;
              foundCustBreakPoint = true;
              break;
            }
          }
          // Example: four steps, none carrying the default condition name, so index 1, the second
          // step, becomes the break point.
          if (!foundCustBreakPoint) { // fall back to the second step as the break point
            setBreakPoint(m_stepDataList.get(1));
             selectedStep = m_stepDataList.get(1);
          }
        }
      }
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getErrorMessage(), e);
    }
  }

  /**
   * An empty DATABASE_TYPE becomes SINGLE_INSTANCE_DATABASE. If the read throws, null is returned.
   */
  private String getTargetType(ProvisioningRuntimeBean runtimeBean) {
    String targetType = null;
    try
    {
       targetType = runtimeBean.getStringValue("DATABASE_TYPE");
       targetType = DbProvCommonUtil.isNullOrEmpty(targetType) ? "SINGLE_INSTANCE_DATABASE":targetType;
    }
    catch (ProcedureVariableNotFoundException e)
    {
      m_logger.severe(e.getErrorMessage(), e);
    }
    return targetType;
  }

  /**
   * Sets break-after on each entry that equals the argument and clears it on all others, so
   * passing null clears every entry. The argument is stored even when no list entry matches.
   */
  public void setBreakPoint(InstanceStepData breakPoint) {
    m_breakPoint = breakPoint;
    if ((m_stepDataList != null) && (m_stepDataList.size() > 0)) {
      for (InstanceStepData data : m_stepDataList) {
        data.setBreakAfter(data.equals(breakPoint));
      }
    }
  }
  public InstanceStepData getBreakPoint() {
    return m_breakPoint;
  }

  public String getProcedureInstanceName() {
    return m_procedureInstanceName;
  }

    public void setProcedureInstanceName(String procedureInstanceName) {
    m_procedureInstanceName = procedureInstanceName;
  }

  public void setCheckPrereq(boolean checkPrereq)
  {
    this.checkPrereq = checkPrereq;
  }

  public boolean isCheckPrereq()
  {
    return checkPrereq;
  }

  public void setCheckCvu(boolean checkCvu)
  {
    this.checkCvu = checkCvu;
  }

  public boolean isCheckCvu()
  {
    return checkCvu;
  }

  public void setCheckRac(boolean checkRac)
  {
    this.checkRac = checkRac;
  }

  public boolean isCheckRac()
  {
    return checkRac;
  }

  public void setCheckDbUpgrade(boolean checkDbUpgrade)
  {
    this.checkDbUpgrade = checkDbUpgrade;
  }

  public boolean isCheckDbUpgrade()
  {
    return checkDbUpgrade;
  }

  public void setCheckRacdbupgrade(boolean checkRacdbupgrade)
  {
    this.checkRacdbupgrade = checkRacdbupgrade;
  }

  public boolean isCheckRacdbupgrade()
  {
    return checkRacdbupgrade;
  }

  public void setPrereqCheckErrorMode(String prereqCheckErrorMode)
  {
    this.prereqCheckErrorMode = prereqCheckErrorMode;
  }

  public String getPrereqCheckErrorMode()
  {
    return prereqCheckErrorMode;
  }

  public void setCvuCheckErrorMode(String cvuCheckErrorMode)
  {
    this.cvuCheckErrorMode = cvuCheckErrorMode;
  }

  public String getCvuCheckErrorMode()
  {
    return cvuCheckErrorMode;
  }

  public void setRacCheckErrorMode(String racCheckErrorMode)
  {
    this.racCheckErrorMode = racCheckErrorMode;
  }

  public String getRacCheckErrorMode()
  {
    return racCheckErrorMode;
  }

  public void setDbUpgradeCheckErrorMode(String dbUpgradeCheckErrorMode)
  {
    this.dbUpgradeCheckErrorMode = dbUpgradeCheckErrorMode;
  }

  public String getDbUpgradeCheckErrorMode()
  {
    return dbUpgradeCheckErrorMode;
  }

  public void setRacdbUpgradeCheckErrorMode(String racdbUpgradeCheckErrorMode)
  {
    this.racdbUpgradeCheckErrorMode = racdbUpgradeCheckErrorMode;
  }

  public String getRacdbUpgradeCheckErrorMode()
  {
    return racdbUpgradeCheckErrorMode;
  }

  public String getEXECUTE_CHECK_PREREQ()
  {
    return EXECUTE_CHECK_PREREQ;
  }

  public String getEXECUTE_CHECK_PREREQ_FAILURE()
  {
    return EXECUTE_CHECK_PREREQ_FAILURE;
  }

  public String getEXECUTE_CHECK_CVU()
  {
    return EXECUTE_CHECK_CVU;
  }

  public String getEXECUTE_CHECK_CVU_FAILURE()
  {
    return EXECUTE_CHECK_CVU_FAILURE;
  }

  public String getEXECUTE_CHECK_RAC()
  {
    return EXECUTE_CHECK_RAC;
  }

  public String getEXECUTE_CHECK_RAC_FAILURE()
  {
    return EXECUTE_CHECK_RAC_FAILURE;
  }

  public String getEXECUTE_CHECK_DB_UPGRADE()
  {
    return EXECUTE_CHECK_DB_UPGRADE;
  }

  public String getEXECUTE_CHECK_DB_UPGRADE_FAILURE()
  {
    return EXECUTE_CHECK_DB_UPGRADE_FAILURE;
  }

  public String getEXECUTE_CHECK_RACDB_UPGRADE()
  {
    return EXECUTE_CHECK_RACDB_UPGRADE;
  }

  public String getEXECUTE_CHECK_RACDB_UPGRADE_FAILURE()
  {
    return EXECUTE_CHECK_RACDB_UPGRADE_FAILURE;
  }

  public String getCHECK_FAILURE_IGNORE()
  {
    return CHECK_FAILURE_IGNORE;
  }

  public String getCHECK_FAILURE_STOP()
  {
    return CHECK_FAILURE_STOP;
  }

  public String getCVU_LOCATION()
  {
    return CVU_LOCATION;
  }

  public String getEXECUTE_CVU_OH()
  {
    return EXECUTE_CVU_OH;
  }

  public String getEXECUTE_CVU_ARU()
  {
    return EXECUTE_CVU_ARU;
  }

  public String getEXECUTE_CVU_CUSTOM()
  {
    return EXECUTE_CVU_CUSTOM;
  }

  public String getEXECUTE_CVU_OH_TIP()
  {
    return EXECUTE_CVU_OH_TIP;
  }

  public String getEXECUTE_CVU_ARU_TIP()
  {
    return EXECUTE_CVU_ARU_TIP;
  }

  public String getEXECUTE_CVU_CUSTOM_TIP()
  {
    return EXECUTE_CVU_CUSTOM_TIP;
  }

  public String getCVU_CUSTOM_LABEL()
  {
    return CVU_CUSTOM_LABEL;
  }

  public String getCUSTOM_CVU_DESC()
  {
    return CUSTOM_CVU_DESC;
  }

  /**
   * Expected values are those compared in setCVUOptions and saveCheckSkipDetails: "cvuoh",
   * "cvuaru" or "cvucustom".
   */
  public void setCvuUsageLocation(String cvuUsageLocation)
  {
    this.cvuUsageLocation = cvuUsageLocation;
  }

  public String getCvuUsageLocation()
  {
    return cvuUsageLocation;
  }

  public String getDB_PROV_COMP_SELECT_NOSELECT()
  {
    return DB_PROV_COMP_SELECT_NOSELECT;
  }

  public String getBrowseImg()
  {
    return browseImg;
  }

  /**
   * Saved as CUSTOM_CVU_DESC only for the custom source. The other sources clear it when saving.
   */
  public void setSelectedCVUComp(String selectedCVUComp)
  {
    this.selectedCVUComp = selectedCVUComp;
  }

  public String getSelectedCVUComp()
  {
    return selectedCVUComp;
  }

  /**
   * setCVUOptions overwrites this value each time it runs.
   */
  public void setRunFromOHDisabled(boolean runFromOHDisabled)
  {
    this.runFromOHDisabled = runFromOHDisabled;
  }

  public boolean isRunFromOHDisabled()
  {
    return runFromOHDisabled;
  }

  /**
   * Nothing in this class sets this except this setter, so it stays false unless a caller changes
   * it.
   */
  public void setRunFromARUDisabled(boolean runFromARUDisabled)
  {
    this.runFromARUDisabled = runFromARUDisabled;
  }

  public boolean isRunFromARUDisabled()
  {
    return runFromARUDisabled;
  }


}

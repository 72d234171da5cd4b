/*
 * Prepares a database provisioning prerequisite job: it validates required procedure variables,
 * derives flags for skipping checks, platform, CVU components, user names and version, and builds
 * per-host target lists with work directories, Oracle home settings and credentials. The entry
 * method execute drives everything in a fixed order, and later steps read state set by earlier
 * ones. The resource bundle loaded first is needed by every error path, and the Windows flag set
 * while reading platform details decides path separators and whether root credentials are
 * gathered. PREREQ_MODE chooses whether the grid infrastructure list, the database list, or both
 * are built, each followed by an optional reference host. One of those lists is finally copied
 * into a common install list.
 */
package oracle.sysman.db.provisioning.model.prereq.dp.func;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.cvu.download.DownloadCVUConstants;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonWorkDirUtil;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidator;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *         This class reads the input values passed through DP
 *         creates the role target list and initializes other global
 *         data for performing prereq checks.
 *
 *         Please note that all the values passed through DP and UI are structured 
 *         to assist UI and DP in flattening the data through the UI only.
 *         Both PREREQ and INSTALL have common KEY:STRING_VALUE flattening algorithm
 *         implemented at UI but the VALUES will vary depending upon the usage in 
 *         them.
 */
public class DbProvisioningInitializeDP extends DbProvCommonComputeStep implements
    DownloadCVUConstants
{
  /**
   * Loaded at the start of execute using the execution context locale. Every localized error
   * message in the later methods reads from it, so those methods must not run before execute sets
   * it.
   */
  private ResourceBundle resBundle;
  /**
   * Base name of the bundle holding the DP_ERR_* message keys used by the error paths below.
   */
  private static final String resBundleName =
    "oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg";
  private static final String FALSE = "false";
  private static final String TRUE = "true";
  /**
   * Built once per instance by appending a unique id to the prefix workdir-.
   */
  private final String defaultTS = "workdir-" + DbProvCommonUtil.getUniqueID();
  /**
   * Cache for getWorkDir. It is null until the first call. After that, every host in both prereq
   * lists gets the same path, including the same generated unique id when SESSION_TS is empty.
   */
  private String workDir = null;
  private static final Logger m_log =
    Logger.getLogger("DbProvisioningInitializeDP");
  /**
   * Separator between entries of ORACLE_HOME_TARGET_DETAILS. Each entry is then split on a colon
   * into a host name and an Oracle home target name.
   */
  private String semiColon = ";";
  /**
   * Set only by setPlatformDetails, from the ARU id of the hosts' shared platform. It stays false
   * if the platform lookup returns nothing.
   */
  private boolean m_windows = false;

  /**
   * Each step writes job variables or target lists rather than returning data, so the call order
   * below matters. The step returns null once it completes.
   */
  public Object execute() throws ProcedureException
  {

    writeDebugMsgToJobLog("\n\n***** PREREQ Provisioning Initialize Compute Step Start *****");

    // Must come before any checkIfVariableValueSet call, since each failed check formats its
    // message from this bundle.
    resBundle =
        ResourceBundle.getBundle(resBundleName, EMExecutionContext
            .getExecutionContext().getLocale());
    
    //Checking if Target_HOST_LIST set
    String sTargetList = getVariableValueAsString("TARGET_HOST_LIST");
    // A null or empty value for any of these three variables stops the step with a
    // ProcedureException. This means the host list split below always gets a non-empty string, and
    // the later PREREQ_MODE comparisons never see null.
    checkIfVariableValueSet("TARGET_HOST_LIST");
    checkIfVariableValueSet("PREREQ_MODE");
    checkIfVariableValueSet("JOB_STAGE_LOC");

    // Runs before setPlatformDetails. It resets both skip flags, and setCVUComponents, called from
    // setPlatformDetails, may then force them to true when no CVU component is found. Reversing
    // the order would overwrite that forced value.
    updateSkipProdPrereqs();
    
    // Splits the comma-separated host names; for example "h1,h2" gives [h1, h2]. The same list
    // feeds the OPC check, the platform lookup, CVU detection and the per-mode target lists.
    List<String> tgtHostList = DbProvCommonUtil.explodeString(sTargetList, ",");
    
    // IS_OPC is set to Y when at least one host is reported as such. Otherwise the variable keeps
    // whatever value the procedure already had. A locked variable fails the step.
    if(PaasTargetAPI.checkIfAnyTargetIsOPCTarget(getConn(),tgtHostList,"host")){
        try
        {
           setVariableValue("IS_OPC", "Y");
        }
        catch (LockedVariableException f)
       {
            throw new ProcedureException("Error in setting variable", f);
       }
    }

    // Must precede getWorkDir and the target list builders, because it sets the Windows flag they
    // use for separators, native paths and the root credential checks. It also fails the step when
    // the hosts are on different platforms.
    setPlatformDetails(tgtHostList);
    // Looks up the platform again and stores whether the CVU prerequisites validate for the first
    // host's platform directory.
    setIsCVUPresentSwlibVariable(tgtHostList);
    String prereqMode = getVariableValueAsString("PREREQ_MODE");
    
    // ONLY_GI and GI_DB both build the grid infrastructure list giHostsForPrereq.
    // compareToIgnoreCase makes the match case-insensitive, so gi_db also matches.
    if (prereqMode.compareToIgnoreCase("ONLY_GI") == 0 | prereqMode.compareToIgnoreCase("GI_DB") == 0)    
      createSihaDeployTargetList(tgtHostList);
    
    // ONLY_DB and GI_DB build dbHostsForPrereq. With GI_DB both lists are built, the GI list
    // first. Any other mode value builds neither list.
    if (prereqMode.compareToIgnoreCase("ONLY_DB") == 0 | prereqMode.compareToIgnoreCase("GI_DB") == 0)
    {
      createSidbDeployTargetList(tgtHostList);
      // Only the database modes set the version flag. It requires DB_PRODUCT_VERSION to be
      // non-empty and fails the step otherwise.
      setPost112VersionVariable();
    }
    setDiffUser();
    // Confirms that the NOT_WINDOWS value written during setPlatformDetails can now be read back
    // non-empty.
    checkIfVariableValueSet("NOT_WINDOWS");

    // An empty RUN_MODE defaults to RUNALL. If that variable cannot be written, the step only logs
    // the problem and continues.
    String runMode = getVariableValueAsString("RUN_MODE");
    if(DbProvCommonUtil.isNullOrEmpty(runMode))
    {
      try
      {
        setVariableValue("RUN_MODE","RUNALL");
      }catch(LockedVariableException e)
      {
       writeDebugMsgToJobLog("\ncan not set value for RUN_MODE, the variable may not be defined in DP\n");
      }
      writeDebugMsgToJobLog("\nSetting Run mode: runall");
    }
    else
    {
      writeDebugMsgToJobLog("\nRun mode:" +runMode);
    } 
    
    // The value is only logged here. setCVUComponents reads the same variable to decide whether
    // missing CVU components force the product prerequisites to be skipped.
    String cvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
    if (DbProvCommonUtil.isNullOrEmpty(cvuFromOH)){
        writeDebugMsgToJobLog("\nRun CVU from Oracle Home not passed.");
    }
    else
      { writeDebugMsgToJobLog("\nRun CVU from Oracle Home:" +cvuFromOH);
    }
    
    // Runs after the list builders because it copies whichever prereq list matches PREREQ_MODE
    // into commonHostsForInstall.
    createCommonTargetList();
    //For unix
    if (!isWindows())
      setDispatchLoc("WORK_DIR_LOC","SESSION_TS");
    
    // Reaching this point means every required variable, platform check and credential lookup
    // above succeeded.
    writeDebugMsgToJobLog("\n\n***** PREREQ Provisioning Initialize Compute Step End *****\n");
    return null;
  }

  /**
   * DIFF_USERS becomes false only when GI_USER_NAME is non-empty and equals DB_USER_NAME. For
   * example, grid and oracle give true, oracle and oracle give false, and an empty GI user gives
   * true whatever the DB user is.
   */
  private void setDiffUser()
  {
    String giUserName = getVariableValueAsString("GI_USER_NAME");
    String dbUserName = getVariableValueAsString("DB_USER_NAME");
    
    try
    {
      // The comparison uses case-sensitive String.equals, so Oracle and oracle count as different
      // users.
      if (!DbProvCommonUtil.isNullOrEmpty(giUserName) && (giUserName).equals(dbUserName))
        setVariableValue("DIFF_USERS", FALSE);
      else
        setVariableValue("DIFF_USERS", TRUE);
      
      writeDebugMsgToJobLog("\nSetting DIFF_USERS to "+getVariableValueAsString("DIFF_USERS"));
    }catch(LockedVariableException e)
    {
      // A locked DIFF_USERS is only logged; the step goes on without the flag.
      writeDebugMsgToJobLog("\ncan not set value for DIFF_USERS, the variable may not be defined in DP\n");
    }
  }
  /**
   * @throws ProcedureException
   */
  private void updateSkipProdPrereqs() throws ProcedureException
  {
    try
    {
      // Both flags are reset to false first, so only the inputs read below can turn them on.
      // SKIP_PRODUCT_PREREQ then sets the GI flag for ALL or GI and the DB flag for ALL or DB,
      // ignoring case. For example, GI yields GI true and DB false.
      setVariableValue("SKIP_GI_PROD_PREREQ", FALSE);
      setVariableValue("SKIP_DB_PROD_PREREQ", FALSE);
      String skipPrereqMode = getVariableValueAsString("SKIP_PRODUCT_PREREQ");
      writeDebugMsgToJobLog("\n\nSkip Product Prereqs set to "+getVariableValueAsString("SKIP_PRODUCT_PREREQ"));
      if(!DbProvCommonUtil.isNullOrEmpty(skipPrereqMode))
      {
        if ( (skipPrereqMode.compareToIgnoreCase("ALL") == 0) || (skipPrereqMode.compareToIgnoreCase("GI") == 0) )
          setVariableValue("SKIP_GI_PROD_PREREQ", TRUE);
        if ( (skipPrereqMode.compareToIgnoreCase("ALL") == 0) || (skipPrereqMode.compareToIgnoreCase("DB") == 0) )
          setVariableValue("SKIP_DB_PROD_PREREQ", TRUE);
      }
      
      // A non-empty SKIP_PREREQUISITE_CHECKS overrides both flags with its raw text after the mode
      // handling above. For example, SKIP_PRODUCT_PREREQ=ALL with SKIP_PREREQUISITE_CHECKS=false
      // ends with both flags false.
      String skipPrereqCheck = getVariableValueAsString("SKIP_PREREQUISITE_CHECKS");
      if (!DbProvCommonUtil.isNullOrEmpty(skipPrereqCheck))
      {
         setVariableValue("SKIP_GI_PROD_PREREQ", skipPrereqCheck);
         setVariableValue("SKIP_DB_PROD_PREREQ", skipPrereqCheck);
      }
      
      writeDebugMsgToJobLog("\n\nSkip GI Product Prereqs evaluated to "+getVariableValueAsString("SKIP_GI_PROD_PREREQ"));
      writeDebugMsgToJobLog("\n\nSkip DB Product Prereqs evaluated to "+getVariableValueAsString("SKIP_DB_PROD_PREREQ"));
    }
    catch (LockedVariableException e)
    {
      // Unlike most setters in this class, a locked variable here fails the whole step.
      writeErrMsgToJobLog("\n\n" + e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
  }

  /**
   * Picks the generic and platform-specific CVU software library component paths and stores them
   * in GENERIC_CVU_COMP and OSD_CVU_COMP. For a platform directory P, the OSD path is CVU
   * Prerequisite-fixup components/P/CVU OSD Prerequisite-Fixup component. Each path gets the
   * "Database Provisioning CVU Downloads/" prefix only if the prefixed component exists. When
   * neither OSD component can be found and RUN_CVU_FROM_OH is false, both product prerequisite
   * skip flags are forced to true.
   */
  private void setCVUComponents(String platform) throws ProcedureException
  {
    String genericCVU =
        "CVU Prerequisite-fixup components/all_platforms/CVU Generic Prerequisite-Fixup component";
    String osdCVU =
        new StringBuilder().append("CVU Prerequisite-fixup components/")
            .append(platform).append('/')
            .append("CVU OSD Prerequisite-Fixup component").toString();
    // The prefixed location is tried first. Without a match, the unprefixed path is kept as is.
    if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/"+genericCVU,true))
    {
      genericCVU = "Database Provisioning CVU Downloads/"+genericCVU;
    }
    if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/"+osdCVU,true))
    {
      osdCVU = "Database Provisioning CVU Downloads/"+osdCVU;
    }
    
    //Keep an OSD CVU component that was already passed in, otherwise use the default one
    try
    {
      // The generic path is always written, unlike the OSD path below, which respects a value
      // passed in by the caller.
      setVariableValue("GENERIC_CVU_COMP", genericCVU);
      writeDebugMsgToJobLog("\n\n CVU component selected is:"+getVariableValueAsString("OSD_CVU_COMP"));
      // A non-empty OSD_CVU_COMP passed in by the caller is kept. Only an empty one is replaced by
      // the derived path.
      if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("OSD_CVU_COMP")))
      {
         writeDebugMsgToJobLog("\n\n CVU component used:"+getVariableValueAsString("OSD_CVU_COMP"));
      }else{
        setVariableValue("OSD_CVU_COMP", osdCVU);
        writeDebugMsgToJobLog("\n\nSetting default value for comp");
      }
    }
    catch (LockedVariableException e)
    {
    }
    writeDebugMsgToJobLog("\n\nGeneric CVU Component : " + genericCVU);
    String cvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
    // The comparison with the literal false ignores case. An empty RUN_CVU_FROM_OH skips this log
    // line.
    if (!DbProvCommonUtil.isNullOrEmpty(cvuFromOH) && cvuFromOH.equalsIgnoreCase("false"))
      writeDebugMsgToJobLog("\n\nPlatform specific CVU Component : "
        + getVariableValueAsString("OSD_CVU_COMP"));

    boolean noCVU = false;
    // Skipping is forced only when three things hold: the derived OSD path is missing from the
    // software library, the value now in OSD_CVU_COMP is missing too, and RUN_CVU_FROM_OH is
    // false. An empty or true RUN_CVU_FROM_OH never forces skipping.
    if (!DbProvCommonUtil.doesComponentExist(osdCVU,true)&&!DbProvCommonUtil.doesComponentExist(getVariableValueAsString("OSD_CVU_COMP"),true)                                                                                                       
        && !DbProvCommonUtil.isNullOrEmpty(cvuFromOH) && cvuFromOH.equalsIgnoreCase("false"))
    {
      noCVU = true;
      try
      {
        // These writes override whatever updateSkipProdPrereqs decided earlier, which is why that
        // method must run first. A locked variable is ignored.
        setVariableValue("SKIP_GI_PROD_PREREQ", TRUE);
        setVariableValue("SKIP_DB_PROD_PREREQ", TRUE);
        m_log.info("OSD CVU bits not found in software library", new Object[0]);
      }
      catch (LockedVariableException e1)
      {
      }
      if (noCVU)
      {
        writeDebugMsgToJobLog("\n\nWarning: Cluster Verification Utility (CVU) bits for platform: "
            + platform
            + " are not present in software library. Product dependant Prerequisites depend upon these binaries. Product dependant prerequisite checks will be skipped due to non-availability of CVU Binaries.");
        
      }
    }

  }

  /**
   * Reads the platform details for every host and requires them all to match. It then uses the
   * shared platform to set the Windows flag, NOT_WINDOWS, PLATFORM_DIR and the CVU components.
   */
  private void setPlatformDetails(List<String> tgtHostList) throws ProcedureException
  {
    List<DbProvCommonPlatform> tgtPlatforms = 
            DbProvCommonTargetUtil.getPlatformDetails(getConn(),
                                                      tgtHostList);
    if (null != tgtPlatforms && tgtPlatforms.size() > 0)
    {
      // Comparing each element with the next is enough, since if every adjacent pair is equal then
      // all are equal. For example, [A, A, B] passes at index 0 and fails at index 1 with
      // DP_ERR_TGT_PLAT_DIFF. A single platform skips the loop.
      for (int i = 0; i < tgtPlatforms.size() - 1; i++)
      {
        if (!(tgtPlatforms.get(i)).equals((tgtPlatforms.get(i + 1))))
        {
          writeErrMsgToJobLog("\n\n"
                              + resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
          throw new ProcedureException(resBundle
              .getString("DP_ERR_TGT_PLAT_DIFF"));

        }
      }
      // Every entry equals the first at this point, so the first one stands for all hosts.
      DbProvCommonPlatform platform = tgtPlatforms.get(0);
      try
      {
        // isWindows reads this field, so NOT_WINDOWS just below already reflects the new value.
        // For example, a Windows ARU id gives NOT_WINDOWS the text false.
        m_windows =
            DbProvCommonTargetUtil
                .isWindows(platform.getAruId());
        setVariableValue("NOT_WINDOWS", Boolean.toString(!isWindows()));

        // The directory name also feeds the OSD CVU component path built in setCVUComponents.
        String platformDir = platform.getDirectoryNameForAruId();
        setVariableValue("PLATFORM_DIR", platformDir);
        writeDebugMsgToJobLog("\n\nPlatform name is  : " + platformDir);
        // Called only when platform data exists. In the fallback branch below, no CVU components
        // are selected.
        setCVUComponents(platformDir);
        
        writeDebugMsgToJobLog("\n\nThe platform selected is not windows : "
          + getVariableValueAsString("NOT_WINDOWS"));
      }
      catch (LockedVariableException e)
      {
        // Any locked variable in this block is reported under the NOT_WINDOWS name, including
        // PLATFORM_DIR and the CVU writes.
        String errMsg =
            MessageFormat
                .format(
                    resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "NOT_WINDOWS");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);

      }
    }
    else
    // should not be the case
    {
      // When no platform data comes back, the error is only logged, not thrown. The step continues
      // with NOT_WINDOWS true and PLATFORM_DIR linux32, and the Windows flag stays false.
      writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
      writeErrMsgToJobLog("\n\n"
                          + resBundle.getString("DP_ERR_TGT_PLAT_GET_ERR"));

      try
      {
        setVariableValue("NOT_WINDOWS", "true");
        setVariableValue("PLATFORM_DIR", "linux32");
      }
      catch (LockedVariableException e)
      {
        String errMsg =
            MessageFormat
                .format(resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), "NOT_WINDOWS");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);

      }

    }
  }
  
  /**
   * Writes IS_POST_11_2_RDBMS as the text true or false. It is false only when
   * ProvCommonUtil.compareVersion ranks DB_PRODUCT_VERSION below 11.2.0.0.0, so a result of zero
   * gives true. A locked variable is ignored and keeps its old value.
   */
  private void setPost112VersionVariable() throws ProcedureException {
    checkIfVariableValueSet("DB_PRODUCT_VERSION");
    String productVersion = getVariableValueAsString("DB_PRODUCT_VERSION");

    Boolean retVal = Boolean.TRUE;

    if (ProvCommonUtil.compareVersion(productVersion, "11.2.0.0.0") < 0) {
      retVal = Boolean.FALSE;
    }

    try {
      setVariableValue("IS_POST_11_2_RDBMS", retVal.toString());
      writeDebugMsgToJobLog("\n\nIS_POST_11_2_RDBMS was set to value : "+retVal);
    } catch (LockedVariableException e) {
      // Do nothing
    }

  }

  /**
   * Fails the step with a localized DP_ERR_VARVAL_EXPECTED_BUT_EMPTY message naming the variable
   * when its value is null or empty. Otherwise it does nothing. resBundle must already be loaded.
   */
  private void checkIfVariableValueSet(String varName) throws ProcedureException
  {
    String prereqMode = getVariableValueAsString(varName);
    if (DbProvCommonUtil.isNullOrEmpty(prereqMode))
    {
      String errMsg = 
          MessageFormat
              .format(
                      resBundle.getString("DP_ERR_VARVAL_EXPECTED_BUT_EMPTY"), varName);
      writeErrMsgToJobLog("\n\n" + errMsg);
      throw new ProcedureException(errMsg);

    }

  }

  /**
   * Builds the prereq host work directory as WORK_DIR_LOC, a separator and SESSION_TS, and caches
   * the result in workDir. For example, /u01/work with session S1 on a non-Windows platform gives
   * /u01/work/S1. Later calls return the cache unchanged.
   */
  private String getWorkDir()
  {
    if (null != workDir)
      return workDir;
    workDir = getVariableValueAsString("WORK_DIR_LOC");
    char SEP = '/';
    // The separator comes from isWindows, so calling this before setPlatformDetails would cache a
    // forward slash for the rest of the step.
    if (isWindows()) SEP = '\\';
    String sessionTS=null;
    try
    {
      // Any exception while reading SESSION_TS is ignored and treated like an empty value.
      sessionTS = getVariableValueAsString("SESSION_TS");
    }
    catch(Exception e)
    {
    }  
    if (!DbProvCommonUtil.isNullOrEmpty(sessionTS))
      workDir = workDir+SEP+sessionTS;
    else
    {
      // Without a session value a fresh unique id is appended instead. The cache means it is
      // generated only once per step.
      workDir = workDir+SEP+DbProvCommonUtil.getUniqueID();
      writeDebugMsgToJobLog("\n\nMade work dir unique: "+workDir);
    }
    return workDir;
  }
  /**
   * This function creates the siha deploy target list and sets the siha specific cred names / pref cred sets for the respective hosts.
   * Host Credentials of input combinations:(Please note that, the below mentioned values will always passed from UI, if no value is set by the
   * user, then it will be set to default value during collection of UI)
   * 
   * GI Host Normal Creds AND GI Host Root Creds are not entered: User name password (Registration Credentials used for Addind the host to EM)
   * One normal and root CredName:
   *                            User name password associated with that credName
   *                            
   * Atleast two Creds name values should be passwed:
   *                             CredName specific to one host
   *                             
   * One normal creds set and one root creds set:
   *                             User name   Password associated with CredsSet
   */
  private void createSihaDeployTargetList(List<String> hosts) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIHA PREREQ TARGET LIST CREATION START ****** ");
    // Hosts are added to this list only while it is empty. A list that already has targets is left
    // as it is, apart from the reference host step.
    String targetListName = "giHostsForPrereq";
    String credName = null;
    String prefCredSetName = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
    String prefRootCredSetName = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");
    List<String> normalCredNameList = new ArrayList<String>();
    List<String> rootCredNameList = new ArrayList<String>();
    String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
    getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
    
    // Named credentials are validated only when no preferred set is given.
    // GI_HOST_NORMAL_CREDNAMES must hold at least one name, and more than one name must cover
    // every host. With three hosts, one name is shared by all, three names map by position, and
    // two names fail with DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR.
    if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      credName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
      if (null != credName)
        normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      if ((null == normalCredNameList)
          || (null != normalCredNameList && normalCredNameList.size() == 0))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
      // Extra names beyond the host count are allowed. The loop only reads indexes up to the host
      // count minus one.
      if (null != normalCredNameList && 
          normalCredNameList.size() > 1 && 
            normalCredNameList.size() < hosts.size()
        )
      {
        writeErrMsgToJobLog("\n\n"
                            + resBundle
                                .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        throw new ProcedureException(
                                     resBundle
                                         .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));

      }
    }
    // Root credential names are checked the same way, but only on non-Windows platforms. This is
    // why the Windows flag must already be set.
    if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName) &&
          !isWindows()
        )
    {
      credName = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");
      if (null != credName)
        rootCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      if ((null == rootCredNameList)
          || (null != rootCredNameList && rootCredNameList.size() == 0))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
      if (null != rootCredNameList
          && rootCredNameList.size() > 1 && 
                 rootCredNameList.size() < hosts.size()
         )
      {
        writeErrMsgToJobLog("\n\n"
                            + resBundle
                                .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        throw new ProcedureException(
                                     resBundle
                                         .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));

      }
    }
    // With an empty host list nothing is built, not even the reference host.
    if (null != hosts && hosts.size() > 0 && null != targetListName)
    {
      TargetList tgtList = getTargetList(targetListName);
      // If getTargetList returns null, no host is added, and the reference host step then receives
      // null and creates nothing.
      if (null != tgtList && tgtList.getValues().size() == 0)
      {
        for (int i = 0; i < hosts.size(); i++)
        {
          String hostName = hosts.get(i);
          Target tgt = tgtList.createTarget();
          tgt.setName(hostName);
          writeDebugMsgToJobLog("\n\nTarget Name : "+hostName);
          tgt.setType("host");
          writeDebugMsgToJobLog("\n\nTarget Type : host");
          // Every host gets the same cached directory. Unlike the SIDB list, the path is not
          // passed through getNativePath here.
          String workDirPath = getWorkDir();
          setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC", workDirPath);
          writeDebugMsgToJobLog("\n\nWork Dir : "+workDirPath);
          
          //Adding the below to support pre-existing home
          // for grid home location
          String sOracleHomeLoc  = getVariableValueAsString("GI_ORACLE_HOME_LOC");
          if(!DbProvCommonUtil.isNullOrEmpty(sOracleHomeLoc))
          {
            // A home location containing %GRID_ORACLE_BASE% has it replaced by GI_ORACLE_BASE_LOC.
            // For example, %GRID_ORACLE_BASE%/product/grid with base /u01/app becomes
            // /u01/app/product/grid.
            sOracleHomeLoc = instantiateText(sOracleHomeLoc,"%GRID_ORACLE_BASE%",getVariableValueAsString("GI_ORACLE_BASE_LOC"));
          }
          // USER_DIR_LIST is the native Oracle base path and the resolved home path joined by a
          // single space.
          String sUserDirVal =(DbProvCommonUtil.getNativePath(getVariableValueAsString("GI_ORACLE_BASE_LOC"),isWindows())+
                              " "+DbProvCommonUtil.getNativePath(sOracleHomeLoc,isWindows()));
            
          setTargetPropertyForStringVal(tgt, "USER_DIR_LIST", sUserDirVal );
          writeDebugMsgToJobLog("\n\nUser Dir List : "+sUserDirVal);
          
          setTargetPropertyForStringVal(tgt, "GI_ORACLE_HOME_LOC", sOracleHomeLoc);
          writeDebugMsgToJobLog("\n\n"+getVariableValueAsString("GI_ORACLE_HOME_LOC"));
          
          setTargetProperty(tgt, "GI_ORACLE_BASE_LOC", "GI_ORACLE_BASE_LOC");
          writeDebugMsgToJobLog("\n\n"+getVariableValueAsString("GI_ORACLE_BASE_LOC"));
          // An empty home name is replaced by a unique name built from the siha prefix and
          // DB_PRODUCT_VERSION. The lookup runs inside the loop, once per host.
          String sOHName = getVariableValueAsString("GI_ORACLE_HOME_NAME");
          if(DbProvCommonUtil.isNullOrEmpty(sOHName))
          {
            sOHName = DbProvCommonTargetUtil.getUniqueHomeName(getConn(),
                           DbProvCommonTargetUtil.getHomeNameFromPrefix("siha",
                           getVariableValueAsString("DB_PRODUCT_VERSION"))); 
          }
          setTargetPropertyForStringVal(tgt,"GI_ORACLE_HOME_NAME",sOHName);
          writeDebugMsgToJobLog("\n\nOracle Home Name : "+sOHName);
          
          EMCredentialReference os_creds = null;

          try
          {

            // For named credentials, a single name is used for every host; otherwise this host's
            // index picks the name. A reference with no GUID is saved through the credential
            // service so it gets one.
            if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {
              if (normalCredNameList.size() == 1)
              {
                os_creds = getNamedCredentials(normalCredNameList.get(0));
                addEMCredRefToTarget(tgt, "os_creds", os_creds);
                writeDebugMsgToJobLog("\n\nNamed Credential for normal users: "+os_creds+" : "+os_creds.getReferenceGuid());
                if (null == os_creds.getReferenceGuid())
                {
                  writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                  EMSecurityContext.getCredentialService()
                      .saveCredentialReference(getConn(), os_creds);
                  writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = "+os_creds.getReferenceGuid());
                }
              }
              else
              {
                os_creds = getNamedCredentials(normalCredNameList.get(i));
                addEMCredRefToTarget(tgt, "os_creds", os_creds);
                writeDebugMsgToJobLog("\n\nNamed Credential for normal users: "+os_creds+" : "+os_creds.getReferenceGuid());
                if (null == os_creds.getReferenceGuid())
                {
                  writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                  EMSecurityContext.getCredentialService()
                      .saveCredentialReference(getConn(), os_creds);
                  writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = "+os_creds.getReferenceGuid());
                }
              }

            }
            else
            {
              // When CREDSET_TARGET_TYPE is OracleHome, the credential comes from the host's HAS
              // target. Its HostCreds reference of type has is cast to a credential-set reference,
              // and the named credential associated with that target is taken. Any other type
              // resolves the preferred set for the host itself.
              if (!(DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))
                      && (prefCredsetTargetType.equalsIgnoreCase("OracleHome")))
              {
                EMCredentialReference credRef = null;
                String clusterTarget = null;
                EMCredentialReferenceForCredSet prefCred = null;
                try
                {
                  clusterTarget = DbProvCommonUtil.getHASTargetName(EMExecutionContext
                              .getExecutionContext().getConnection(), hostName);
                  prefCred = (EMCredentialReferenceForCredSet)
                                DbProvCommonUtil.
                                      getCredentialReference(null, clusterTarget, "has", "HostCreds");
                }catch(SQLException e)
                {
                  // An SQL error during the HAS lookup stops the step.
                  writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + clusterTarget+e.getLocalizedMessage());
                  throw new ProcedureException(e.getLocalizedMessage());
                }
                os_creds = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
              }
              else
                os_creds = getPreferredCredentials(hostName, "host",
                                                   prefCredSetName);
              addEMCredRefToTarget(tgt, "os_creds", os_creds);

              writeDebugMsgToJobLog("\n\nPreffered Credential for normal users: "+prefCredSetName);
            }
            // The flag passed here is true, while the SIDB list passes false. NO_ROOT_ACCESS
            // starts as false before the root credential is examined.
            setUserNamePasswd(os_creds, true);
            setTargetPropertyForStringVal(tgt, "NO_ROOT_ACCESS", "false");

            
            // Root credentials follow the same named-versus-preferred choice as the normal ones,
            // including saving a GUID-less named reference. setNoRootAccessTgtProp then receives
            // the chosen reference.
            if (!isWindows())  // For Unix
            {
              EMCredentialReference emCredRef = null;
              if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
              {
                if (rootCredNameList.size() == 1)
                {
                  emCredRef =getNamedCredentials(rootCredNameList.get(0));
                  addEMCredRefToTarget(tgt, "root_creds", emCredRef, true);
                  writeDebugMsgToJobLog("\n\nNamed Credential for root users: "+emCredRef+" : "+emCredRef.getReferenceGuid());
                  if (null == emCredRef.getReferenceGuid())
                  {
                    writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                    EMSecurityContext.getCredentialService()
                        .saveCredentialReference(getConn(), emCredRef);
                    writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = "+emCredRef.getReferenceGuid());
                  }
                }
                else
                {
                  emCredRef = getNamedCredentials(rootCredNameList.get(i));
                  addEMCredRefToTarget(tgt, "root_creds", emCredRef, true);
                  writeDebugMsgToJobLog("\n\nNamed Credential for root users: "+emCredRef+" : "+emCredRef.getReferenceGuid());
                  if (null == emCredRef.getReferenceGuid())
                  {
                    writeDebugMsgToJobLog("\n SAVING THE CREDENTIALS ******* ");
                    EMSecurityContext.getCredentialService()
                        .saveCredentialReference(getConn(), emCredRef);
                    writeDebugMsgToJobLog("\n AFTER SAVING THE CREDENTIAL REFERENCE GUID IS = "+emCredRef.getReferenceGuid());
                  }
                }

              }
              else
              {
                emCredRef = getPreferredCredentials(hostName, "host", 
                                                       prefRootCredSetName);
                addEMCredRefToTarget(tgt, "root_creds", emCredRef, true);
                writeDebugMsgToJobLog("\n\nPreferred Credential for root users: "+prefRootCredSetName);
              }
              setNoRootAccessTgtProp(tgt, emCredRef);
            }
          }
          catch (CredentialException e)
          {
            // Credential errors of either kind end the step. A locked variable is ignored, and the
            // target is still added.
            writeDebugMsgToJobLog("\n "+e.getLocalizedMessage());
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          catch (EMCredentialException e)
          {
            writeDebugMsgToJobLog("\n "+e.getLocalizedMessage());
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          catch (LockedVariableException e)
          {
            //Do nothing as there is no variable for this mode
          }
          // The target is added only after all its properties and credentials are set. A failing
          // host therefore leaves only the earlier hosts in the list.
          tgtList.add(tgt);
          writeDebugMsgToJobLog("\n\n\n\n");
        }

      }
      // Runs whenever hosts is non-empty, even when the list already had targets and the loop was
      // skipped.
      createSihaRefHost(tgtList);
    }
    writeDebugMsgToJobLog("\n\n**** SIHA DEPLOY TARGET LIST CREATION END ****** ");
  }
  //####################################SIDB_REFHOST#############################################################
  private void createDbRefHost(TargetList prereqTargetList)
                                       throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIDB REFERENCE HOST TARGET LIST CREATION START ****** ");
    // An empty DB_REF_HOST_NAME means there is no reference host, and the method returns before
    // touching any variable.
    String hostName =    getVariableValueAsString("DB_REF_HOST_NAME");
    writeDebugMsgToJobLog("\n\nHOSTNAME :"+hostName);
    if(DbProvCommonUtil.isNullOrEmpty(hostName))
    {
      return;
    }
    String credName   =getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
    String prefCredSetName = null;
    try{
      prefCredSetName = getVariableValueAsString("DB_REFHOST_NORMAL_CRED_SET");
      }catch(Exception e)
      {
        writeDebugMsgToJobLog("\n\n Prefer creds set name is null for Reference Host");
      }
    // If the reference host has neither a credential name nor a preferred set, it borrows the
    // destination hosts' values. DB_HOST_NORMAL_CREDNAMES is tried first, then
    // DB_HOST_PREF_CRED_SET, and the step fails with DP_ERR_CRED_NAME_EMPTY when both are empty.
    // The borrowed value is written back, and a locked variable is ignored.
    if(DbProvCommonUtil.isNullOrEmpty(credName) && (DbProvCommonUtil.isNullOrEmpty(prefCredSetName)))
      {
      writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
      String destCredName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
      String destPrefCredSet = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
      if(!DbProvCommonUtil.isNullOrEmpty(destCredName))
      {
        credName  = destCredName;
        writeDebugMsgToJobLog("\n\n Set the value "+destCredName+" to refhost cred name");
        try
        {
          setVariableValue("DB_REFHOST_NORMAL_CREDNAME", credName);
        }catch(LockedVariableException e)
        {
          //Ignoring the refhost cred name update
        }
      }else{
        if(DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
        {
         writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
         writeErrMsgToJobLog("\n\n"+resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
         throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        }else{
          prefCredSetName=destPrefCredSet;
          writeDebugMsgToJobLog("\n\n Set the value "+destPrefCredSet+" to refhost cred name");
          try
          {
            setVariableValue("DB_REFHOST_NORMAL_CRED_SET",prefCredSetName);
          }catch(LockedVariableException e)
          {
            //Ignoring the refhost cred name update
          }
        }
    }
      }
    // An empty reference work directory defaults to the destination WORK_DIR_LOC, so the path
    // below is always built from a set value when that one is set.
    String tmpWorkDirLoc = getVariableValueAsString("DB_REF_HOST_WORK_DIR_LOC");
    if(DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
    {
      writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
      try
      {
        setVariableValue("DB_REF_HOST_WORK_DIR_LOC", getVariableValueAsString("WORK_DIR_LOC"));
      }
      catch(LockedVariableException e)
      {
        //Ignoring the work dir loc update
      }
    }
    TargetList tgtList = prereqTargetList;
    if (null != tgtList && !DbProvCommonUtil.isNullOrEmpty(hostName))
    {

      Target tgt = tgtList.createTarget();
      tgt.setName(hostName);
      writeDebugMsgToJobLog("\n\nTarget Name : "+hostName);
      tgt.setType("host");
      writeDebugMsgToJobLog("\n\nTarget Type : host");
      // The path is derived from DB_REF_HOST_WORK_DIR_LOC by DbProvCommonWorkDirUtil for sidb with
      // the src directory type, then made native. It does not use getWorkDir or its cache.
      String workDirPath=DbProvCommonWorkDirUtil.getDirectoryPath(getVariableValueAsString("DB_REF_HOST_WORK_DIR_LOC"), "sidb", DbProvCommonWorkDirUtil.DIR_TYPE.src);
      workDirPath=DbProvCommonUtil.getNativePath(workDirPath, isWindows());
      setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC", workDirPath);
      writeDebugMsgToJobLog("\n\nWork Dir : "+workDirPath);
      // IS_TGT_REF_HOST set to true marks this target as the reference host, unlike the deploy
      // hosts, which never set it.
      setTargetPropertyForStringVal(tgt,"IS_TGT_REF_HOST", "true");

      try
      {

        // Named credentials are attached to the DB reference host, or preferred credentials from
        // the given set when a preferred set is in use.
        if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {

          // The same credential is attached both as os_creds and as root_creds. The trailing true
          // is passed only for root_creds, as in the deploy lists.
          addEMCredRefToTarget(tgt, "os_creds", getNamedCredentials(credName));
          writeDebugMsgToJobLog("\n\nNamed Credential for normal users : "+credName);
          addEMCredRefToTarget(tgt, "root_creds", getNamedCredentials(credName), true);
          writeDebugMsgToJobLog("\n\nNamed Credential for root users : "+credName);
        }
        else
        {
          addEMCredRefToTarget(tgt, "os_creds", getPreferredCredentials(hostName,"host",prefCredSetName));
          writeDebugMsgToJobLog("\n\nPreferred Credential for normal users : "+prefCredSetName);
          addEMCredRefToTarget(tgt, "root_creds", getPreferredCredentials(hostName,"host",prefCredSetName),true);
          writeDebugMsgToJobLog("\n\nPreferred Credential for root users : "+prefCredSetName);
        }
      }
      catch (CredentialException e)
      {
        // Credential errors of either kind stop the step with the localized message.
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (EMCredentialException e)
      {
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
    }
    writeDebugMsgToJobLog("\n\n**** SIDB REFERENCE HOST TARGET LIST CREATION END ****** ");
  }
  /**
   * Returns false until setPlatformDetails has found a platform.
   */
  private boolean isWindows()
  {
    //IsWindows is set during diff platform details
    return m_windows;
  }

  /**
   * Mirrors createDbRefHost using the GI variables. It reads GI_REF_HOST_NAME and the GI_REFHOST
   * credential pair, falling back to GI_HOST_NORMAL_CREDNAMES and then GI_HOST_PREF_CRED_SET.
   * GI_REF_HOST_WORK_DIR_LOC defaults to WORK_DIR_LOC, and the source directory is built for siha.
   * Unlike the DB version, reading the preferred set is not wrapped in a catch.
   */
  private void createSihaRefHost(TargetList prereqTargetList)
      throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIHA REFERENCE HOST TARGET LIST CREATION START ****** ");
    String hostName =    getVariableValueAsString("GI_REF_HOST_NAME");
    writeDebugMsgToJobLog("\n\nHOSTNAME :"+hostName);
    if(DbProvCommonUtil.isNullOrEmpty(hostName))
    {
      return;
    }
    String credName   =getVariableValueAsString("GI_REFHOST_NORMAL_CREDNAME");
    String prefCredSetName = getVariableValueAsString("GI_REFHOST_NORMAL_CRED_SET");
    if(DbProvCommonUtil.isNullOrEmpty(credName) && (DbProvCommonUtil.isNullOrEmpty(prefCredSetName)))
      {
      writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
      String destCredName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
      String destPrefCredSet = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
      if(!DbProvCommonUtil.isNullOrEmpty(destCredName))
      {
        credName  = destCredName;
        writeDebugMsgToJobLog("\n\n Set the value "+destCredName+" to refhost cred name");
        try
        {
          setVariableValue("GI_REFHOST_NORMAL_CREDNAME", credName);
        }catch(LockedVariableException e)
        {
          //Ignoring the refhost cred name update
        }
      }else{
        if(DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
        {
         writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
         writeErrMsgToJobLog("\n\n"+resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
         throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        }else{
          prefCredSetName=destPrefCredSet;
          writeDebugMsgToJobLog("\n\n Set the value "+destPrefCredSet+" to refhost cred name");
          try
          {
            setVariableValue("GI_REFHOST_NORMAL_CRED_SET",prefCredSetName);
          }catch(LockedVariableException e)
          {
            //Ignoring the refhost cred name update
          }
        }
    }
      }
    String tmpWorkDirLoc = getVariableValueAsString("GI_REF_HOST_WORK_DIR_LOC");
    if(DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
    {
      writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
      try
      {
        setVariableValue("GI_REF_HOST_WORK_DIR_LOC", getVariableValueAsString("WORK_DIR_LOC"));
      }
      catch(LockedVariableException e)
      {
        //Ignoring the work dir loc update
      }
    }
    TargetList tgtList = prereqTargetList;
    if (null != tgtList && !DbProvCommonUtil.isNullOrEmpty(hostName))
    {

      Target tgt = tgtList.createTarget();
      tgt.setName(hostName);
      writeDebugMsgToJobLog("\n\nTarget Name : "+hostName);
      tgt.setType("host");
      writeDebugMsgToJobLog("\n\nTarget Type : host");
      // Built for siha with the src directory type, then converted to the native form for the
      // platform.
      String workDirPath=DbProvCommonWorkDirUtil.getDirectoryPath(getVariableValueAsString("GI_REF_HOST_WORK_DIR_LOC"), "siha", DbProvCommonWorkDirUtil.DIR_TYPE.src);
      workDirPath=DbProvCommonUtil.getNativePath(workDirPath, isWindows());
      setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC", workDirPath);
      writeDebugMsgToJobLog("\n\nWork Dir : "+workDirPath);
      setTargetPropertyForStringVal(tgt,"IS_TGT_REF_HOST", "true");

      try
      {

        // Without a preferred set, the named credential serves both os_creds and root_creds.
        if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {

          addEMCredRefToTarget(tgt, "os_creds", getNamedCredentials(credName));
          writeDebugMsgToJobLog("\n\nNamed Credential for normal users : "+credName);
          addEMCredRefToTarget(tgt, "root_creds", getNamedCredentials(credName), true);
          writeDebugMsgToJobLog("\n\nNamed Credential for root users : "+credName);
        }
        else
        {
          addEMCredRefToTarget(tgt, "os_creds", getPreferredCredentials(hostName,"host",prefCredSetName));
          writeDebugMsgToJobLog("\n\nPreferred Credential for normal users : "+prefCredSetName);
          addEMCredRefToTarget(tgt, "root_creds", getPreferredCredentials(hostName,"host",prefCredSetName),true);
          writeDebugMsgToJobLog("\n\nPreferred Credential for root users : "+prefCredSetName);
        }

      }
      catch (CredentialException e)
      {
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (EMCredentialException e)
      {
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }

    }
    writeDebugMsgToJobLog("\n\n**** SIHA REFERENCE HOST TARGET LIST CREATION END ****** ");
  }

  /**
   * Builds dbHostsForPrereq like the SIHA list, with DB_ variables, %ORACLE_BASE% substitution,
   * the sidb home name prefix and a native work directory path. It differs in two ways: named
   * credentials without a GUID are not saved, and an OracleHome preferred set is resolved through
   * ORACLE_HOME_TARGET_DETAILS rather than a HAS target.
   */
  private void createSidbDeployTargetList(List<String> hosts)
      throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIDB PREREQ TARGET LIST CREATION START ****** ");
    String targetListName = "dbHostsForPrereq";
    String credName = null;
    String prefCredSetName = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
    String prefRootCredSetName = getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET");
    List<String> normalCredNameList = new ArrayList<String>();
    List<String> rootCredNameList = new ArrayList<String>();
    String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
    String poolMemberDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
    
    // Same rule as the SIHA list. One name is shared by all hosts; otherwise names map by host
    // index and may not be fewer than the hosts.
    if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      credName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
      if (null != credName)
        normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      if ((null == normalCredNameList)
          || (null != normalCredNameList && normalCredNameList.size() == 0))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
      if (null != normalCredNameList && 
          normalCredNameList.size() > 1 && 
            normalCredNameList.size() < hosts.size()
        )
      {
        writeErrMsgToJobLog("\n\n"
                            + resBundle
                                .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        throw new ProcedureException(
                                     resBundle
                                         .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));

      }
    }
    // Root credential names are needed only on non-Windows platforms, and the same count rule
    // applies.
    if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName) &&
          !isWindows()
        )
    {
      credName = getVariableValueAsString("DB_HOST_ROOT_CREDNAMES");
      if (null != credName)
        rootCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      if ((null == rootCredNameList)
          || (null != rootCredNameList && rootCredNameList.size() == 0))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
      if (null != rootCredNameList
          && rootCredNameList.size() > 1 && 
            rootCredNameList.size() < hosts.size()
        )
      {
        writeErrMsgToJobLog("\n\n"
                            + resBundle
                                .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        throw new ProcedureException(
                                     resBundle
                                         .getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));

      }
    }

    if (null != hosts && hosts.size() > 0 && null != targetListName)
    {
      TargetList tgtList = getTargetList(targetListName);
      // As in the SIHA list, hosts are added only while the list is empty.
      if (null != tgtList && tgtList.getValues().size() == 0)
      {
        for (int i = 0; i < hosts.size(); i++)
        {          String hostName = hosts.get(i);
          Target tgt = tgtList.createTarget();
          tgt.setName(hostName);
          writeDebugMsgToJobLog("\n\nTarget Name : "+hostName);
          tgt.setType("host");
          writeDebugMsgToJobLog("\n\nTarget Type : host");
          // Shares the cached getWorkDir value with the SIHA list, converted to the native form
          // for the platform.
          String workDirPath = getWorkDir();
          workDirPath=DbProvCommonUtil.getNativePath(workDirPath, isWindows());
          setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC", workDirPath);
          writeDebugMsgToJobLog("\n\nWork Dir : "+workDirPath);
          
          String sOracleHomeLoc  = getVariableValueAsString("DB_ORACLE_HOME_LOC");
          if(!DbProvCommonUtil.isNullOrEmpty(sOracleHomeLoc))
          {
            // For example, %ORACLE_BASE%/product/db with DB_ORACLE_BASE_LOC /u01/app becomes
            // /u01/app/product/db. An empty home location stays empty.
            sOracleHomeLoc = instantiateText(sOracleHomeLoc,"%ORACLE_BASE%",getVariableValueAsString("DB_ORACLE_BASE_LOC"));            
          }
          
          String sUserDirVal = 
            (DbProvCommonUtil.getNativePath(getVariableValueAsString("DB_ORACLE_BASE_LOC"),isWindows())
                              +" "+DbProvCommonUtil.getNativePath(sOracleHomeLoc,isWindows())); 
          setTargetPropertyForStringVal(tgt, "USER_DIR_LIST", sUserDirVal );
          writeDebugMsgToJobLog("\n\nUser Dir List : "+sUserDirVal);
          setTargetPropertyForStringVal(tgt, "DB_ORACLE_HOME_LOC", sOracleHomeLoc);
          writeDebugMsgToJobLog("\n\nOracle Home Location : "+getVariableValueAsString("DB_ORACLE_HOME_LOC"));
          setTargetProperty(tgt, "DB_ORACLE_BASE_LOC", "DB_ORACLE_BASE_LOC");
          writeDebugMsgToJobLog("\n\nOracle Base Location : "+getVariableValueAsString("DB_ORACLE_BASE_LOC"));
          String sOHName = getVariableValueAsString("DB_ORACLE_HOME_NAME");
          if(DbProvCommonUtil.isNullOrEmpty(sOHName))
          {
            // A generated home name uses the sidb prefix and is looked up again for each host.
            sOHName = DbProvCommonTargetUtil.getUniqueHomeName(getConn(),
                           DbProvCommonTargetUtil.getHomeNameFromPrefix("sidb",
                           getVariableValueAsString("DB_PRODUCT_VERSION")));
          }
          setTargetPropertyForStringVal(tgt,"DB_ORACLE_HOME_NAME",sOHName);
          writeDebugMsgToJobLog("\n\nOracle Home Name :"+sOHName);

          EMCredentialReference os_creds = null;

          try
          {

            // Named credentials are attached as returned. This list does not save references that
            // lack a GUID.
            if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {
              if (normalCredNameList.size() == 1)
              {
                os_creds = getNamedCredentials(normalCredNameList.get(0));
                addEMCredRefToTarget(tgt, "os_creds", os_creds);
                writeDebugMsgToJobLog("\n\nNamed Credential for normal users : "+normalCredNameList.get(0)+" : "+os_creds);
              }
              else
              {
                os_creds = getNamedCredentials(normalCredNameList.get(i));
                addEMCredRefToTarget(tgt, "os_creds", os_creds);
                writeDebugMsgToJobLog("\n\nNamed Credential for normal users : "+normalCredNameList.get(i)+" : "+os_creds);
              }

            }
            else
            {
              if (!(DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))
                      && (prefCredsetTargetType.equalsIgnoreCase("OracleHome")))
              {
                
                // ORACLE_HOME_TARGET_DETAILS is a semicolon list of host:target pairs. The first
                // pair whose host exactly equals this host gives the Oracle home target. For
                // example, h1:OraDB1;h2:OraDB2 for host h2 yields OraDB2.
                List<String> poolMembersList = DbProvCommonUtil.explodeString(poolMemberDetails, semiColon);
                String OhTgtName = null;
                for(String tgtName : poolMembersList)
                {
                  List<String> memberDetails = DbProvCommonUtil.explodeString(tgtName, ":");
                  if(memberDetails.get(0).equals(hostName))
                  {
                    OhTgtName = memberDetails.get(1);
                    break;
                  }
                }
               
               EMCredentialReferenceForCredSet prefCred=null;
               try
               {
                  // The oracle_home credential reference for HostCredsNormal is cast to a
                  // credential-set reference. The named credential associated with that Oracle
                  // home target becomes os_creds.
                  prefCred= (EMCredentialReferenceForCredSet) 
                							DbProvCommonUtil.getCredentialReference(null, OhTgtName,"oracle_home", "HostCredsNormal");
                  os_creds = prefCred.getAssociatedNamedCredentialReference(OhTgtName);
               }
               catch(SQLException e)
               {
                 writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + sOHName+e.getLocalizedMessage());
                 // An SQL error during the lookup stops the step.
                 throw new ProcedureException(e.getLocalizedMessage());
               }
                
              }
              else
                os_creds = getPreferredCredentials(hostName, "host",
                                                   prefCredSetName);
              addEMCredRefToTarget(tgt, "os_creds", os_creds);

              writeDebugMsgToJobLog("\n\nPreferred Credential for normal users : "+prefCredSetName);
            }
            // The flag passed here is false, while the SIHA list passes true.
            setUserNamePasswd(os_creds, false);

            // Root credentials are chosen only on non-Windows platforms, named by index or from
            // the preferred root set. setNoRootAccessTgtProp then receives the chosen reference.
            if (!isWindows())
            {
              EMCredentialReference emCredRef = null;
              if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
              {
                if (rootCredNameList.size() == 1)
                {
                  emCredRef =
                      getNamedCredentials(rootCredNameList.get(0));
                  addEMCredRefToTarget(tgt, "root_creds", emCredRef, true);
                  writeDebugMsgToJobLog("\n\nNamed Credential for root users : "+rootCredNameList.get(0)+" : "+getNamedCredentials(rootCredNameList.get(0)));
                }
                else
                {
                  emCredRef = getNamedCredentials(rootCredNameList.get(i));
                  addEMCredRefToTarget(tgt, "root_creds", emCredRef, true);
                  writeDebugMsgToJobLog("\n\nNamed Credential for root users : "+rootCredNameList.get(i)+" : "+getNamedCredentials(rootCredNameList.get(i)));
                }

              }
              else
              {
                emCredRef = getPreferredCredentials(hostName, "host", 
                                                       prefRootCredSetName);
                addEMCredRefToTarget(tgt, "root_creds", emCredRef, true);
                writeDebugMsgToJobLog("\n\nPreferred Credential for root users : "+prefRootCredSetName);
              }
              setNoRootAccessTgtProp(tgt, emCredRef);
            }
          }
          catch (CredentialException e)
          {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          catch (EMCredentialException e)
          {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          catch (LockedVariableException e)
          {
            //DO NOTHING AS THERE IS NO VARAIBLE FOR THIS MODE
          }
          // The target is added only after all its properties and credentials are set.
          tgtList.add(tgt);
          writeDebugMsgToJobLog("\n\n\n\n");
        }

      }
      // The reference host step runs after the loop, even if the list was not empty and no host
      // was added.
      createDbRefHost(tgtList);
    }
    writeDebugMsgToJobLog("\n\n**** SIDB DEPLOY TARGET LIST CREATION END ****** ");
  }
  /**
   * Replaces every literal occurrence of the placeholder with the source text, but only when all
   * three strings are non-empty. Otherwise the destination comes back unchanged, so an empty
   * Oracle base leaves the placeholder in place. For example, a/%X%/b/%X% with %X% mapped to c
   * gives a/c/b/c.
   */
  private String instantiateText(String sDestString,
                                 String instantiateString,
                                 String sSrcString)
  {
    String resultString = sDestString;
    
    if(!DbProvCommonUtil.isNullOrEmpty(sDestString) && 
       !DbProvCommonUtil.isNullOrEmpty(instantiateString) &&
       !DbProvCommonUtil.isNullOrEmpty(sSrcString))
    {
      if(sDestString.indexOf(instantiateString) != -1)
        resultString = resultString.replace(instantiateString,sSrcString);
    }
    return resultString;
  }

  /**
   * Performs CVU prereqs validation for selected CVU component
   * @param platform
   * @return boolean if cluster verify utility is present on software library
   */
  private boolean isCVUPresent(DbProvCommonPlatform platform)
  {
    // The result comes entirely from DbProvisioningValidator.validateCVUPrereqs for the platform's
    // directory name. A new validator is created on each call.
    DbProvisioningValidator validator = new DbProvisioningValidator();
    // Validate CVU prereqs
    return validator.validateCVUPrereqs(platform.getDirectoryNameForAruId());
  }
    
  /**
   * Sets IS_CVU_PRESENT_SWLIB variable for the platform of the target host passed.
   * The property 'IS_CVU_PRESENT_SWLIB' at variable level in DP is the consolidation of 
   * a. Existence of OSD CVU component for the platform of the targethost
   * b. Existence of Generic CVU component
   * 
   * @param tgtHostList
   * @throws ProcedureException
   */
  private void setIsCVUPresentSwlibVariable(List<String> tgtHostList)
                                              throws ProcedureException
  {
    //Get the platform details

    if (null != tgtHostList && !tgtHostList.isEmpty())
    {
      // Queries the platform details a second time. Only the first host's platform is used, and
      // setPlatformDetails has already required it to match the rest.
      List<DbProvCommonPlatform> tgtPlatforms =
              DbProvCommonTargetUtil.getPlatformDetails(getConn(),
                                                        tgtHostList);
      // With no platform data, IS_CVU_PRESENT_SWLIB is not written at all.
      if (null != tgtPlatforms && !tgtPlatforms.isEmpty())
      {
        DbProvCommonPlatform platform = tgtPlatforms.get(0);
        try
        {
          // Stored as the text true or false. A locked variable is only logged.
          setVariableValue("IS_CVU_PRESENT_SWLIB", Boolean.toString(isCVUPresent(platform)));
        }
        catch(LockedVariableException e)
        {
          //Lock variable exception
          //Would never come for this call but still if it is caught
          // then there would not be exception which would halt the job
          // But this could cause prereq failures while checking the 
          // prereq
          writeDebugMsgToJobLog("\n\n"+e.getMessage());
        }
        
      }
      
    }
  }
  
  /**
   * Copies the hosts of the prereq target list that matches the PREREQ mode
   * into the common target list:
   * GI_DB or ONLY_GI : giHostsForPrereq
   * otherwise        : dbHostsForPrereq
   */
  private void createCommonTargetList()
  {
    writeDebugMsgToJobLog("\n\nCreating common target list... \n");
    // If commonHostsForInstall is not defined for the procedure, nothing is copied.
    TargetList commontargetList = getTargetList("commonHostsForInstall");
    if(commontargetList != null)
    {
      TargetList cloneList = null;
      // PREREQ_MODE was checked non-empty at the start of execute, so this comparison never sees
      // null.
      String deployMode = getVariableValueAsString("PREREQ_MODE");
      if (deployMode.compareToIgnoreCase("GI_DB") == 0 || deployMode.compareToIgnoreCase("ONLY_GI") == 0)
      {
        cloneList = getTargetList("giHostsForPrereq");
      }
      else
      {
        cloneList = getTargetList("dbHostsForPrereq");
      }
    
      //Add all the targets to the common target list, regular and reference hosts
      shallowCloneTargetList(cloneList, commontargetList);
    }
  }
}

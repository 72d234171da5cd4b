/*
 * Builds the "profileTgtList" target list that a profile-deletion procedure later iterates, one
 * target per software library component to remove. execute reads the submitted profile paths,
 * loads the metadata flags for snapshot, backup and dump cleanup, and publishes the combined
 * IS_DATA_CLEANUP_REQUIRED variable. It then takes one of two paths. A whole-profile delete
 * retires every gold-image version series of each profile. A subcomponent delete purges chosen
 * versions, or versions picked by a count or age policy, from the data-content image series. Both
 * paths set a provisioning context before touching the component manager and clear it in a finally
 * block, and both share the flag fields filled in by the earlier steps.
 */
package oracle.sysman.db.provisioning.model.profilecleanup.func;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Compute step whose state lives in per-instance fields, so the fields written by earlier steps of
 * execute are read by later ones within the same run.
 */
public class ProfileCleanupInitializeDP extends DbProvCommonComputeStep
{
  /**
   * Metadata flags filled in by fetchCleanupConstraints; the Boolean.FALSE initialisers unbox to
   * false, so every flag stays false unless that metadata read succeeds.
   */
  private boolean deleteSnapshots = Boolean.FALSE;
  private boolean deleteBackups = Boolean.FALSE;
  private boolean deleteDumps = Boolean.FALSE;
  /**
   * OR of the three metadata flags, computed in computeDataCleanupCondition and published as
   * IS_DATA_CLEANUP_REQUIRED.
   */
  private boolean dataCleanupRequired = Boolean.FALSE;
  /**
   * Software library internal paths of the profiles to delete, taken from PROFILE_LOC_LIST; null
   * or empty makes execute skip all cleanup work.
   */
  private List<String> profileList = null;
  /**
   * Once set to true by setTargetGuid it is never cleared, so the test-master GUID lookup and
   * dynamic config preparation happen at most once per step instance, for the first CONT_SYNC
   * component reached.
   */
  private boolean deleteContSynctestMaster = Boolean.FALSE;

  private static final Logger s_logger = Logger.getLogger(ProfileCleanupInitializeDP.class);


  /**
   * Runs the steps in a fixed order: parse input, read metadata flags, publish the cleanup flag,
   * then build targets. The flags must be loaded before computeDataCleanupCondition ORs them.
   * Always returns null; failures surface as ProcedureException from logError or from the in-use
   * check.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    String subComponentDelete;
    Boolean componentDelete;
    
    //--------------------------------------------------------------
    //1. Fetch input variables
    //--------------------------------------------------------------
    parseSubmissionData();

    //if profileList is not empty, then proceed
    if(profileList != null && profileList.size() != 0)
    {
      //--------------------------------------------------------------
      //2. Fetch metadata for configuration
      //--------------------------------------------------------------
      fetchCleanupConstraints();

      //--------------------------------------------------------------
      //3. Compute data cleanup condition
      //--------------------------------------------------------------  
      computeDataCleanupCondition();

      //--------------------------------------------------------------
      //4. Create target list
      //--------------------------------------------------------------
      subComponentDelete = getVariableValueAsString("PROFILE_SUBCOMPONENT_DELETE");
      // Boolean.valueOf is true only for a case-insensitive "true", so a null, empty or other
      // value selects the whole-profile path. That value is then normalised by writing "false"
      // back.
      if(!Boolean.valueOf(subComponentDelete))
      {
         componentDelete = false;
         try
         {
           // If the variable is locked, logError throws, so createTargetList is never reached in
           // that case.
           setVariableValue("PROFILE_SUBCOMPONENT_DELETE", String.valueOf(componentDelete));
         }
         catch (LockedVariableException e)
         {
           logError("Unable to set value to locked variable 'PROFILE_SUBCOMPONENT_DELETE'. " + e.getMessage(), e);
         }
        // Whole-profile path: each listed profile and all of its image versions become deletion
        // targets.
        createTargetList();
      }
      else
      {
        writeDebugMsgToJobLog("Subcomponent delete request submitted.\n");
        // Subcomponent path: only selected or policy-chosen versions of each profile's
        // data-content series become targets.
        createSubcomponentTargetList();
      }
    }

    return null;
  }
  
  /**
   * Parse submission data
   * @throws ProcedureException
   */
  private void parseSubmissionData() throws ProcedureException
  {
    // Reads the list variable from the current execution data; the result decides whether execute
    // does anything at all.
    profileList = getVariableValueAsList("PROFILE_LOC_LIST", getExecData());
    
    // Null and empty are treated alike; execute repeats this test before doing any metadata or
    // target work.
    if(profileList == null || profileList.size() == 0)
    {
      writeDebugMsgToJobLog("List of database profiles to delete is empty. Hence, skipping profile cleanup part.");
    }
    else
    {
      writeDebugMsgToJobLog("List of database profiles to delete is:\n");
      for(String profile : profileList)
        writeDebugMsgToJobLog("\t- " + profile + "\n");
    }
  }

  /**
   * Compute data cleanup condition
   * @throws ProcedureException 
   */
  private void computeDataCleanupCondition() throws ProcedureException
  {
    // Example: snapshots false, backups true, dumps false gives true, so any single enabled flag
    // makes data cleanup required.
    dataCleanupRequired = deleteSnapshots || deleteBackups || deleteDumps;
    writeDebugMsgToJobLog("Is data file cleanup required? " + dataCleanupRequired + "\n");
    try
    {
      // Published as the text "true" or "false" so later procedure steps can branch on it; a
      // locked variable aborts the step through logError.
      setVariableValue("IS_DATA_CLEANUP_REQUIRED", String.valueOf(dataCleanupRequired));
    }
    catch (LockedVariableException e)
    {
      logError("Unable to set value to locked variable 'IS_DATA_CLEANUP_REQUIRED'. " + e.getMessage(), e);
    }
  }

  /**
   * Create target list
   * @throws ProcedureException 
   */
  private void createTargetList() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nCreating targetlist : profileTgtList\n");
    // The list is reused if it already exists and is emptied first, so a rerun of this step does
    // not keep targets from an earlier run.
    TargetList tgtList = getTargetList("profileTgtList");
    Target tgt;
    if((null != tgtList) && ((tgtList.getValues() != null)&&(tgtList.getValues().size() != 0)))
    {
      // Make sure target list is empty
      tgtList.getValues().clear();
    }
    try
    {
      // The provisioning context must be set before the component manager is used; the finally
      // block below clears it even when an exception escapes.
      DbProfileSwlibUtil.setProvisioningContext(getExecutionContext().getContextConnection(), getLoginUserName());
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      for(String profile : profileList)
      {
        writeDebugMsgToJobLog("Creating target for profile: " + profile + "\n");
        // handleProfileDelete returns true when the profile has any gold-image series and has
        // already added those targets. Only a profile without image series falls through to the
        // plain single-target handling below.
        if(!handleProfileDelete(profile, compMgr, tgtList))
        {
        // Handle non-gi-gold image mode.
        tgt = tgtList.createTarget();
        // The target is named by the profile's internal path, not by its URN.
        tgt.setName(profile);
        try
        {
          // Resolves path to URN to component, then reads the DATA_CONTENT_MODE type's initial
          // value from the entity property dictionary as the profile type.
          URN urn = compMgr.getURNForInternalPath(profile);
          Component comp = compMgr.getComponent(urn);
          EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
          String profType = (String)epd.getType("DATA_CONTENT_MODE").getInitialValue();
          writeDebugMsgToJobLog("Data content mode in the profile is: " + profType + "\n");
          //This is to pass on the profile type.Will be used in later part.
          setTargetPropertyForStringVal(tgt, "DATA_CONTENT_MODE", profType);
          // The same mode is stored both on the target and in a procedure variable; with several
          // profiles the variable ends up holding the last profile's mode.
          setVariableValue("DATA_CONTENT_MODE", profType);

          ComponentState cs = compMgr.getComponentState(urn);
          PropertyGetter props = cs.getConfigurationProperties();
          // DATA_CONTENT_ENTITY_URN points at the separate data component; when it is null or
          // empty, no mode-specific properties are added to the target.
          String dbCompUrn = props.getPropertyGetter("DATA_CONTENT_ENTITY_URN").getAsString();
          if(!DbProvCommonUtil.isNullOrEmpty(dbCompUrn))
          {
            URN dataCompUrn = URN.fromString(dbCompUrn);
            String dbCompLoc = compMgr.getComponentInternalPath(dataCompUrn);
            writeDebugMsgToJobLog("Data component path obtained from entity property: " + dbCompLoc + "\n");
            // The mode chooses which extra property goes on the target. THIN_PROVISIONING gets a
            // snapshot group id, CONT_SYNC gets the test-master dynamic config, and PDB_SNAPSHOT
            // gets the template URN. The first two compare ignoring case, while PDB_SNAPSHOT needs
            // an exact match.
            if ("THIN_PROVISIONING".equalsIgnoreCase(profType))
            {
              setSnapshotId(dataCompUrn, tgt, compMgr);
            }
            else if ("CONT_SYNC".equalsIgnoreCase(profType))
            {
              setTargetGuid(dataCompUrn,tgt,compMgr);
            }
            else if ("PDB_SNAPSHOT".equals(profType))
            {
              //This is to pass on the Master PDB Template urn.
              String pdbTemplateUrn = DbProfileSwlibUtil.getDataContentEntityUrn(comp);
              writeDebugMsgToJobLog("Setting pdb Template urn: " + pdbTemplateUrn + "\n");
              setTargetPropertyForStringVal(tgt, "PDB_TEMPLATE_URN", pdbTemplateUrn);
            }
          }
          // Drops the profile to the lowest maturity and INACTIVE status before it is deleted. A
          // failure in any earlier call in this block skips this update.
          cs.setMaturity(MaturityType.getLowest());
          cs.setStatus(StateType.INACTIVE);
          compMgr.updateComponent(cs, false);
        }
        catch (ComponentException e)
        {
          s_logger.severe("Unable to fetch/update the profile: '" + profile + "'. " + e.getMessage(), e);
          writeDebugMsgToJobLog("Unable to fetch/update the profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
        }
        catch (PropertyException e)
        {
          s_logger.severe("Unable to fetch properties for profile: '" + profile + "'. " + e.getMessage(), e);
          writeDebugMsgToJobLog("Unable to fetch properties for profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
        }
        catch (UrnException e)
        {
          s_logger.severe("Unable to fetch data component from profile: '" + profile + "'. " + e.getMessage(), e);
          writeDebugMsgToJobLog("Unable to fetch data component from profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
        }
        catch (LockedVariableException e)
        {
          s_logger.severe("Unable to set value to locked variable 'DATA_CONTENT_MODE'. " + e.getMessage(), e);
        }
        // Runs after the catch blocks, so the target is added even when a lookup above failed. In
        // that case it carries only its name and whatever properties were set before the failure.
        tgtList.add(tgt);
       }
      }
    }
    catch (SQLException e)
    {
      // Connection or component manager failures abort the whole step through logError;
      // per-profile failures above only log and continue.
      logError("Unable to fetch connection. " + e.getMessage(), e);
    }
    catch (ComponentException e)
    {
      logError("Unable to fetch component manager. " + e.getMessage(), e);
    }
    finally
    {
      // Clears the context set before the loop, on both normal and exceptional exit.
      ProvisioningRequest.clearContext();
    }
  }

  /**
   * Sets snapshot ID for the input component
   * @param dataCompUrn
   * @param tgt
   * @param compMgr
   * @throws PropertyException 
   * @throws ComponentException 
   */
  private void setSnapshotId(URN dataCompUrn, Target tgt, ComponentManager compMgr) throws PropertyException, ComponentException
  {
    // Reads the data component's configuration data map and copies its SNAPSHOT_GROUP_ID onto the
    // target.
    ComponentState cs = compMgr.getComponentState(dataCompUrn);
    PropertyGetter propG = cs.getConfigurationProperties();
    Map<String, String> dataMap = DbProfileSwlibUtil.copyDataMapValuesFromConfig(propG);
    // Default "0" is kept when the map is null or empty. createTarget treats 0 as "not recorded"
    // and then searches procedure history instead.
    String snapId = "0";
    if((null != dataMap) && (dataMap.size() > 0))
    {
      snapId = dataMap.get("SNAPSHOT_GROUP_ID");
    }
    writeDebugMsgToJobLog("\nSetting snapshot group id: " + snapId + "\n");
    setTargetPropertyForStringVal(tgt, "SNAPSHOT_GROUP_ID", snapId);
  }

   /**
    * Sets TARGET GUID for the input component
    * @param dataCompUrn, tgt, compMgr
    * @throws PropertyException
    * @throws ComponentException
    * @throws ProcedureException
    */
    private void setTargetGuid(URN dataCompUrn, Target tgt, ComponentManager compMgr) throws PropertyException, ComponentException, ProcedureException
    {
      // Guarded by the instance flag: only the first CONT_SYNC component processed reaches the
      // GUID lookup, and later calls return at once.
      if(!deleteContSynctestMaster)
      {
      ComponentState cs = compMgr.getComponentState(dataCompUrn);
      PropertyGetter propG = cs.getConfigurationProperties();
      Map<String, String> dataMap = DbProfileSwlibUtil.copyDataMapValuesFromConfig(propG);
      // TESTMASTER_GUID comes from the data component's data map; with no GUID, no dynamic config
      // data is prepared, but the flag is still set below.
      String targetGuid = dataMap.get("TESTMASTER_GUID");
      writeDebugMsgToJobLog("Target Guid: " + targetGuid + "\n");
       if(targetGuid!=null)
      {
        // Prepares and stores DYNAMIC_CONFIG_DATA for the test master; its failures arrive as
        // ProcedureException.
        getDynamicConfigData(targetGuid);
      }
     deleteContSynctestMaster=true;
      }
    }

  /**
   * Logs an error, writes to job log and throws exception
   * @param message
   * @param e
   * @throws ProcedureException 
   */
  private void logError(String message, Exception e) throws ProcedureException
  {
    // Logs to the server log and the job log, then always throws. Every call site therefore ends
    // the step, and code after such a call in the same block does not run.
    s_logger.severe(message, e);
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message, e);
  }

  /**
   * Fetches the profile cleanup constraints from metadata
   * @throws ProcedureException 
   */
  private void fetchCleanupConstraints() throws ProcedureException
  {
    try
    {
      // Reads DBPROV / PROFILE_BUILDER application metadata over the execution context connection;
      // any metadata or SQL failure aborts the step via logError.
      ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(getExecutionContext().getContextConnection()).getMetadataManager();
      ProvAppMetadataDetails details = mgr.getApplicationMetadata("DBPROV", "PROFILE_BUILDER");
      // Properties are read from one fixed metadata version entry.
      ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");
      // Each property is read as a boolean and assigned straight to its field, replacing the false
      // defaults.
      deleteSnapshots = props.getProperty("DELETE_SNAPSHOT_ON_DELETE_PROFILE").getPropertyValueAsBoolean();
      writeDebugMsgToJobLog("Snapshot deletion condition is: " + deleteSnapshots + "\n");

      deleteBackups = props.getProperty("DELETE_BACKUP_ON_DELETE_PROFILE").getPropertyValueAsBoolean();
      writeDebugMsgToJobLog("RMAN Backup deletion condition is: " + deleteBackups + "\n");

      deleteDumps = props.getProperty("DELETE_DUMP_ON_DELETE_PROFILE").getPropertyValueAsBoolean();
      writeDebugMsgToJobLog("Export Dump deletion condition is: " + deleteDumps + "\n");
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      logError("Unable to fetch metadata. " + e.getMessage(), e);
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      logError("Unable to fetch metadata. " + e.getMessage(), e);
    }
    catch (SQLException e)
    {
      logError("Unable to fetch metadata. " + e.getMessage(), e);
    }
  }
  
  /**
   * Create target list in case of subcomponent delete
   * @throws ProcedureException 
   */
  private void createSubcomponentTargetList() throws ProcedureException
  {
    writeDebugMsgToJobLog("\nCreating targetlist : profileTgtList\n");
    //fetch purge policy
    String purgePolicyType            = getVariableValueAsString("PROFILE_PURGE_POLICY_TYPE");
   
    // Purge policy type and value come in as strings. The value is only used by the SNAPSHOTS and
    // DAYS branches when no explicit version names were given.
    String purgePolicyString          = getVariableValueAsString("PROFILE_PURGE_POLICY_VALUE");  
    
    // An absent or empty policy value leaves 0. With SNAPSHOTS that purges every eligible version,
    // and with DAYS it purges every eligible version not created in the future. A non-numeric
    // value makes parseInt throw NumberFormatException.
    int purgePolicyValue = 0;
    
    if( null != purgePolicyString && ! purgePolicyString.isEmpty())
    {
      purgePolicyValue = Integer.parseInt(purgePolicyString);
    }
        
    // Explicit version names to purge; a non-empty list takes priority over the purge policy.
    List<String> profileVersionsList   = getVariableValueAsList("PROFILE_VERSION_NAME");
      
    TargetList tgtList                 = getTargetList("profileTgtList");
    // Emptied before reuse so only targets built in this run remain.
    if((null != tgtList) && ((tgtList.getValues() != null)&&(tgtList.getValues().size() != 0)))
    {
      // Make sure target list is empty
      tgtList.getValues().clear();
    }
    try
    {
      DbProfileSwlibUtil.setProvisioningContext(getExecutionContext().getContextConnection(), getLoginUserName());
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      // One GIManager on the step connection serves all profiles in the loop.
      GIManager giManager = new GIManager(getConn());
      for(String profile : profileList)
      {
        writeDebugMsgToJobLog("Creating target for profile: " + profile + "\n");
        writeDebugMsgToJobLog("Profile purge policy is " + purgePolicyType + "\n");
        writeDebugMsgToJobLog("Profile purge policy value is " + purgePolicyValue + "\n");
        try
        {
          URN urn = compMgr.getURNForInternalPath(profile);
          Component comp = compMgr.getComponent(urn);
          EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
          String profType = (String)epd.getType("DATA_CONTENT_MODE").getInitialValue();
          writeDebugMsgToJobLog("Data content mode for the profile is: " + profType + "\n");        
          // Only the data-content image series is examined on this path; GI and DB home series are
          // not touched here.
          String imageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
          writeDebugMsgToJobLog("imageId is " + imageId + "\n");
          // The empty status argument is passed where checkFullProfileDeleteNeeded passes ACTIVE,
          // and this call's list feeds both the name lookup and the policy checks below.
          List<GIVersionObject> versionList = giManager.getVersions(imageId, "");         
          // Explicit mode: each requested name is matched against the series. A name with no match
          // is logged and skipped, not treated as an error.
          if((null !=profileVersionsList) && (!profileVersionsList.isEmpty()))
          {
            //version purge needed
            for(String profileVersionName : profileVersionsList)
            {                                  
              GIVersionObject giVersionPurgeObject = null;            
              for(GIVersionObject giVersionObject:versionList)
              {                
                // Name match ignores case and stops at the first matching version.
                if(giVersionObject.getmName().equalsIgnoreCase(profileVersionName))
                {
                  giVersionPurgeObject = giVersionObject;
                  break;
                }
              }
              if(null !=giVersionPurgeObject)
              {
                String urnString = giVersionPurgeObject.getmExternalId();
                // The version is marked retired before its target is built; in this explicit mode
                // no in-use check is made.
                setVersionObjectRetired(giVersionPurgeObject,giManager) ;
                writeDebugMsgToJobLog("Profile with URN:" + urnString + " will be purged.\n");                
                // Each version target uses the version's external id as URN; parentProfile=false
                // and the version id let createTarget look up thin snapshot details.
                createTarget(tgtList,urnString,compMgr,profType, false, giVersionPurgeObject.getmVersionId());
              }
              else
              {
                writeDebugMsgToJobLog("No profile version found for " + profileVersionName +" version name.");
              }  
              
            
            }
            //Check if full delete of profile needed
            if(checkFullProfileDeleteNeeded(comp))
            {
              // When no data-content version is ACTIVE any more, the parent profile itself is also
              // queued, marked with PARENT_PROFILE true.
              createTarget(tgtList, urn.toString(), compMgr, profType, true, null);
            }
          }
          else
          {
            //no version list. check if cleanup of profile needed based on policy
            if(GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType))
            {
              
             // Eligible versions are numbered 1, 2, 3 in the order getVersions returns them, so
             // the lowest numbers are purged first.
             Map<Integer,GIVersionObject> profileMap  = new HashMap<Integer,GIVersionObject>();
              
             int versionSerial = 1;
              for(GIVersionObject giVersionObject : versionList)
              {
                String keepAliveStr = giManager.getImageVersionPropertyValue(giVersionObject.getmVersionId(), GIPropEnum.KEEP_ALIVE);
                // Eligible means status ACTIVE or RETIRED, ignoring case, and KEEP_ALIVE not
                // "true". A missing KEEP_ALIVE value counts as false, so such versions can be
                // purged.
                if((  giVersionObject.getmStatus().equalsIgnoreCase(GIVersionObject.ACTIVE) || giVersionObject.getmStatus().equalsIgnoreCase(GIVersionObject.RETIRED)) && ! Boolean.valueOf(keepAliveStr))
                {
                  profileMap.put(versionSerial++, giVersionObject);
                }                
              }              
              // Keeps purgePolicyValue versions. Example: 5 eligible versions and a value of 3
              // give 5 - 3 = 2, so versions numbered 1 and 2 are purged and 3 to 5 are kept.
              if(profileMap.size() > purgePolicyValue)
              {
                writeDebugMsgToJobLog("No of Profiles larger than purge policy. Old profiles will be purged.\n");
                // Need to delete profiles 1 through (profileMap.size() - purgePolicyValue)                
                for (int i = 1; i <= (profileMap.size() - purgePolicyValue); i++) 
                {
                    // Keys are consecutive from 1, so every index up to the computed count is
                    // present in the map.
                    GIVersionObject giVersionPurgeObject = profileMap.get(i);                    
                    setVersionObjectRetired(giVersionPurgeObject,giManager);
                    
                    // Runs after the retire update; if the version is used by an executing or
                    // scheduled procedure this throws ProcedureException, which is not caught here
                    // and ends the step.
                    checkProfileInUse(giVersionPurgeObject.getmVersionId());
                    
                    String urnString = giVersionPurgeObject.getmExternalId();
                    writeDebugMsgToJobLog("Profile with URN:" + urnString + " will be purged.\n");
                    createTarget(tgtList,urnString,compMgr,profType,false, giVersionPurgeObject.getmVersionId());                    
                }
              }
              else
              {
                writeDebugMsgToJobLog("No of profiles existing is less than purge policy configured."
                    + "No Profiles will be purged.");
              }
            }
            else if(GIObject.DAYS.equalsIgnoreCase(purgePolicyType))
            {
              writeDebugMsgToJobLog("Days purge policy configured in profile.\n");               
              // Parses creation dates with a millisecond pattern in the execution context locale;
              // a date that fails to parse is treated as now, giving an age of 0 days.
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S",EMExecutionContext.getExecutionContext().getLocale());
              
              Date currentdate = new Date();
              List<Integer> purgeDiff = new ArrayList<Integer>();
              for (GIVersionObject giVersionObject : versionList)
              {
                String keepAliveStr = giManager.getImageVersionPropertyValue(giVersionObject.getmVersionId(), GIPropEnum.KEEP_ALIVE);
                if((  giVersionObject.getmStatus().equalsIgnoreCase(GIVersionObject.ACTIVE) 
                    || giVersionObject.getmStatus().equalsIgnoreCase(GIVersionObject.RETIRED)) 
                    && ! Boolean.parseBoolean(keepAliveStr))
                {
                  Date giDate = null;
                  try
                  {
                    giDate = sdf.parse(giVersionObject.getmDateCreated());
                  }
                  catch (ParseException e)
                  {
                    writeDebugMsgToJobLog("Unable to parse profile created date.Setting to current date.");
                    giDate = new Date();
                  }
                  
                  // Age in whole days, truncated: a version created 36 hours ago gives 129600000
                  // ms / 86400000 = 1 day.
                  int diffInDays = (int) ((currentdate.getTime() - (giDate.getTime())) / (1000 * 60 * 60 * 24));                  
                  // Example: with a policy of 7, a version aged 7 or more days is purged, and one
                  // aged 6 days is kept.
                  if(diffInDays >= purgePolicyValue)
                  {
                    //delete profile version                    
                    setVersionObjectRetired(giVersionObject,giManager);
                    
                    checkProfileInUse(giVersionObject.getmVersionId());
                    
                    writeDebugMsgToJobLog("Profile is older than purge policy configured.\n");
                    writeDebugMsgToJobLog("Profile with URN:" + giVersionObject.getmExternalId() + " will be purged.\n");
                    createTarget(tgtList, giVersionObject.getmExternalId(), compMgr, profType, false, giVersionObject.getmVersionId());
                  }
                  else
                  {
                    // Records how many days remain before a kept version would qualify.
                    purgeDiff.add(purgePolicyValue - diffInDays);
                  }
                }                
              } 
              //Check if full delete of profile needed
              if(checkFullProfileDeleteNeeded(comp))
              {
                // As in explicit mode, the parent profile is queued once no ACTIVE data-content
                // version is left.
                createTarget(tgtList, urn.toString(), compMgr, profType, true, null);
              }
            }            
          }
        }       
        catch (PropertyException e)
        {
          s_logger.severe("Unable to fetch properties for profile: '" + profile + "'. " + e.getMessage(), e);
          writeDebugMsgToJobLog("Unable to fetch properties for profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
        }      
       
      }
    }
    catch (SQLException e)
    {
      // Only connection and component manager failures abort here; per-profile PropertyException
      // is logged and the loop moves on to the next profile.
      logError("Unable to fetch connection. " + e.getMessage(), e);
    }
    catch (ComponentException e)
    {
      logError("Unable to fetch component manager. " + e.getMessage(), e);
    }
    finally
    {
      // Clears the provisioning context set before the loop, whether or not the loop completed.
      ProvisioningRequest.clearContext();
    }
  }
  
  

  /**
   * Adds a target for the component with the given URN to the target list.
   * Thin snapshot versions are added only if the snapshot can be deleted.
   * @return true if the target was added
   */
  private boolean createTarget(TargetList tgtList, String urnString, ComponentManager compMgr, String profType, boolean parentProfile, String versionId)
  {
    Target tgt;
    try{ 
      // A target is created up front but is added to the list only on the success path at the end;
      // every early return or caught exception leaves it out.
      tgt = tgtList.createTarget();
      URN dataURN = URN.fromString(urnString);
      tgt.setName(compMgr.getComponentInternalPath(dataURN));
      writeDebugMsgToJobLog("\nProfile Component to be deleted is "+tgt.getName());
      // PARENT_PROFILE marks a whole-profile target ("true") apart from a version target ("false")
      // for later steps.
      setTargetPropertyForStringVal(tgt, "PARENT_PROFILE", String.valueOf(parentProfile));
      
      // THIN_PROVISIONING and CONT_SYNC get the snapshot handling below. Every other mode only
      // records DATA_CONTENT_MODE.
      if ("THIN_PROVISIONING".equalsIgnoreCase(profType) || "CONT_SYNC".equalsIgnoreCase(profType))
      {
        if("CONT_SYNC".equalsIgnoreCase(profType))
        {
          writeDebugMsgToJobLog("Setting Target Guid \n");        
           try 
          {
            // Failures here are only logged, so the target can still be added without dynamic
            // config data.
            setVariableValue("DATA_CONTENT_MODE", profType);          
            setTargetGuid(dataURN,tgt,compMgr);        
          }
          catch (ProcedureException e)
          {
            s_logger.severe("Unable to set target Guid to delete cont sync data: '" + urnString + "'. " + e.getMessage(), e);
          } 
          catch (LockedVariableException e)
          {
            s_logger.severe("Unable to set data content mode to delete cont sync data: '" + urnString + "'. " + e.getMessage(), e);
          } 
        }
        
        // Parent profile targets skip snapshot handling, and in these two modes they get no
        // DATA_CONTENT_MODE target property.
        if(!parentProfile) {
          writeDebugMsgToJobLog("\nThin Snapshot needs to be deleted.\nComponent URN is " + dataURN);
                                   
          // setSnapshotId writes the id onto the target, and it is read back from there to decide
          // whether a lookup in procedure history is needed.
          setSnapshotId(dataURN, tgt, compMgr);
          String snapId = getStringTargetProperty(tgt, "SNAPSHOT_GROUP_ID");
          int snapshotID = Integer.parseInt(snapId);
          writeDebugMsgToJobLog("\nSnapshot id from profile version properties is "+snapshotID);
          // 0 means the data map had no id, so extractSnapshotId searches the creating procedure
          // execution, which also returns 0 when it finds nothing.
          if(snapshotID == 0 ) {
            writeDebugMsgToJobLog("\nSnapshot id not found in profile version properties. Trying to extract the same from procedure activity.");
               snapshotID = extractSnapshotId(dataURN, compMgr,versionId);
          }
          // Only a positive id is checked with the snapshot adapter and gets DATA_CONTENT_MODE on
          // the target; with 0 the target is still added, without that property.
          if(snapshotID>0) {
           writeDebugMsgToJobLog("\nSnapshot id is available. Checking with SMF system if the same can be deleted.");
           
           setTargetPropertyForStringVal(tgt, "DATA_CONTENT_MODE", profType);
         
           DbThinProvAdapter thinProvAdapter = DbThinProvAdapter.getInstance();
           // A snapshot still used by a database keeps the version off the list, and the false
           // return makes addSeriesTargets count it as not deleted.
           if(thinProvAdapter.canDeleteSnapshot(snapshotID)==false){
             writeDebugMsgToJobLog("\nSnapshot is used by database.Snapshot cannot be deleted.");
             return false;
           }
          } else {
            writeDebugMsgToJobLog("\nSnapshot id is not available. Skipping Checking with SMF system.\n");
          }
        }
      }
      else
      {
        // Non-thin modes, including the "" passed for GI and DB home series, just record the mode
        // string on the target.
        setTargetPropertyForStringVal(tgt, "DATA_CONTENT_MODE", profType);
      }
      
      // Reaching here means the target was added; callers use true to count successful versions.
      tgtList.add(tgt);
      return true;
    }
    catch (UrnException e)
    {
      s_logger.severe("Unable to add profile to delete list: '" + urnString + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to add profile to delete list: '" + urnString + "'. Check logs for more details.\n");                      
    }
    catch (ComponentException e)
    {
      s_logger.severe("Unable to add profile to delete list: '" + urnString + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to add profile to delete list: '" + urnString + "'. Check logs for more details.\n");
    }
    catch (PropertyException e)
    {
      s_logger.severe("Unable to add profile to delete list: '" + urnString + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to add profile to delete list: '" + urnString + "'. Check logs for more details.\n");
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      s_logger.severe("Unable to add profile to delete list: '" + urnString + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to add profile to delete list: '" + urnString + "'. Check logs for more details.\n");
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      s_logger.severe("Unable to add profile to delete list: '" + urnString + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to add profile to delete list: '" + urnString + "'. Check logs for more details.\n");
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to add profile to delete list: '" + urnString + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to add profile to delete list: '" + urnString + "'. Check logs for more details.\n");
    }
    catch (ProvAppMissingDataException e)
    {
      s_logger.severe("Unable to add profile to delete list: '" + urnString + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to add profile to delete list: '" + urnString + "'. Check logs for more details.\n");
    }
    // Reached only after a caught exception; the created target was never added.
    return false;
  }

  /**
   * Adds targets for all image series versions of the profile and, if all
   * of them could be retired, for the profile itself.
   * @param profile
   * @param compMgr
   * @param tgtList
   * @return true if the profile has any image series
   * @throws ProcedureException 
   */
  private boolean handleProfileDelete(String profile, ComponentManager compMgr, TargetList tgtList) throws ProcedureException
  {
    // profileImageSeries reports whether any of the three image ids is set. The three retired
    // flags start true so a series that is absent does not block the parent delete.
    boolean profileImageSeries = false;
    boolean giSeriesRetired = true; 
    boolean dbSeriesRetired = true;
    boolean dataSeriesRetired = true;
    try
    {
      URN urn = compMgr.getURNForInternalPath(profile);
      Component comp = compMgr.getComponent(urn);
      String giHomeImageId = comp.getConfigurationProperties().getAsString("GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
      if(null != giHomeImageId && !giHomeImageId.isEmpty())
      {
        // GI and DB home series pass "" as mode, so their versions skip the in-use check and the
        // thin snapshot handling.
        giSeriesRetired = addSeriesTargets(giHomeImageId, tgtList, compMgr,"");
        profileImageSeries = true;
      }
      String dbHomeImageId = comp.getConfigurationProperties().getAsString("DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
      if(null != dbHomeImageId && ! dbHomeImageId.isEmpty())
      {
        // Same handling as the GI series, for the DB home image id.
        dbSeriesRetired = addSeriesTargets(dbHomeImageId, tgtList, compMgr,"");
        profileImageSeries = true;
      }
      
      
      EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
      // The data-content mode is read before its series is processed because addSeriesTargets
      // needs it to check use and snapshots.
      String dataContentMode = (String)epd.getType("DATA_CONTENT_MODE").getInitialValue();
      writeDebugMsgToJobLog("Data content mode in the profile is: " + dataContentMode + "\n");
      //This is to pass on the profile type. Will be used in later part.
      setVariableValue("DATA_CONTENT_MODE", dataContentMode);
    
      String dataContentImageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      if(null != dataContentImageId && ! dataContentImageId.isEmpty())
      {
        // This series gets the real mode, so each version is checked for procedure use, and thin
        // snapshot versions can be refused.
        dataSeriesRetired = addSeriesTargets(dataContentImageId, tgtList, compMgr, dataContentMode);
        profileImageSeries = true;
      }
      // The parent target is added only if at least one series exists and each present series had
      // every version added. Example: GI series 2 of 2 and data series 1 of 2 gives false, so the
      // profile stays.
      if(profileImageSeries && giSeriesRetired && dbSeriesRetired && dataSeriesRetired)
      {
        // The return value is not checked; the profile component is made INACTIVE with lowest
        // maturity either way.
        createTarget(tgtList, urn.toString(), compMgr, dataContentMode,true,null);            
        ComponentState cs = compMgr.getComponentState(urn);
        cs.setMaturity(MaturityType.getLowest());
        cs.setStatus(StateType.INACTIVE);
        compMgr.updateComponent(cs, false);
      }
    }
    catch (ComponentException e)
    {
      s_logger.severe("Unable to fetch/update the profile: '" + profile + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to fetch/update the profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
    }
    catch (PropertyException e)
    {
      s_logger.severe("Unable to fetch properties for profile: '" + profile + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to fetch properties for profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
    }
    catch (UrnException e)
    {
      s_logger.severe("Unable to fetch data component from profile: '" + profile + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to fetch data component from profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to ftch/update the profile: '" + profile + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to fetch/update the profile: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      s_logger.severe("Unable to verify snapshot usage: '" + profile + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to verify snapshot usage: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      s_logger.severe("Unable to verify snapshot usage: '" + profile + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to verify snapshot usage: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
    }
    catch (ProvAppMissingDataException e)
    {
      s_logger.severe("Unable to verify snapshot usage: '" + profile + "'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to verify snapshot usage: '" + profile + "'. Check logs for more details. Continuing with the next profile ...\n");
    }
    catch (LockedVariableException e)
    {
      s_logger.severe("Unable to set value to locked variable 'DATA_CONTENT_MODE'. " + e.getMessage(), e);
      writeDebugMsgToJobLog("Unable to set value to locked variable: 'DATA_CONTENT_MODE'. Check logs for more details. Continuing with the next profile ...\n");        
    }    
    // Also returned after a caught exception, so a profile whose image id was read before the
    // failure still counts as handled and skips the plain path.
    return profileImageSeries;
  }
  
  /**
   * Retires every version of the image series and adds a target for each.
   * @return true if targets were added for all versions
   */
  private boolean addSeriesTargets(String imageId, TargetList tgtList, 
      ComponentManager compMgr, String profType) throws SQLException, UrnException, 
      ComponentException, PropertyException, ProvAppMetadataNotFoundException, 
      ProvAppIllegalDataFormatException, ProvAppMissingDataException, ProcedureException
  {    
    // Counts versions whose target was added; comparing the count with the series size decides
    // whether the whole series was cleared.
    int versionCount = 0;
    boolean seriesRetired = false;
    // A fresh GIManager per series; getVersions with "" returns the versions used for the loop
    // below.
    GIManager giManager = new GIManager(getConn());
    List<GIVersionObject> versionList = giManager
        .getVersions(imageId, "");
    for (GIVersionObject giVersionObject : versionList)
    {
      writeDebugMsgToJobLog("Profile version with URN:" + giVersionObject.getmExternalId()
          + " will be purged.\n");
      writeDebugMsgToJobLog("Updating Component in GI table as RETIRED.\n");                  
      setVersionObjectRetired(giVersionObject,giManager);
      
      // The in-use check runs only when a mode is given, so GI and DB home series are never
      // checked; it throws ProcedureException when a version is in use.
      if(! DbProvCommonUtil.isNullOrEmpty(profType))
      {
        checkProfileInUse(giVersionObject.getmVersionId());
      }
                  
      // Every version is retired even when its target is refused, so the retire update does not
      // depend on this result.
      if(createTarget(tgtList, giVersionObject.getmExternalId(), compMgr
          , profType,false,giVersionObject.getmVersionId()))
      {
        versionCount++;
      }
    }
    // Example: 3 versions with 3 added gives true, while 3 with 2 added gives false. An empty
    // series gives 0 == 0, so it counts as retired.
    if(versionList.size() == versionCount)
    {
      seriesRetired = true;
    }
    else
    {
      writeDebugMsgToJobLog("Some profile versions are used by databases."
          + "Profile cannot be deleted.");
    }
    return seriesRetired;
  }
  

  /**
   * @return true if none of the profile's image series has active versions left
   */
  private boolean checkFullProfileDeleteNeeded(Component comp) throws ComponentException, PropertyException, SQLException
  {
    // Reads all three image ids; any that is null or empty is simply not checked.
    String giHomeImageId = comp.getConfigurationProperties().getAsString("GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
    String dbHomeImageId = comp.getConfigurationProperties().getAsString("DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
    String dataContentImageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
    GIManager giManager = new GIManager(getConn());
    if(!DbProvCommonUtil.isNullOrEmpty(giHomeImageId))
    {
      // Only ACTIVE versions block. RETIRED versions, including those just retired in this run, do
      // not count.
      List<GIVersionObject> versionList = giManager.getVersions(giHomeImageId, GIVersionObject.ACTIVE);
      if(!versionList.isEmpty())
      {
        return false;
      }
      
    }
    if(!DbProvCommonUtil.isNullOrEmpty(dbHomeImageId))
    {
      List<GIVersionObject> versionList = giManager.getVersions(dbHomeImageId, GIVersionObject.ACTIVE);
      if(!versionList.isEmpty())
      {
        return false;
      }
    }
    if(!DbProvCommonUtil.isNullOrEmpty(dataContentImageId))
    {
      List<GIVersionObject> versionList = giManager.getVersions(dataContentImageId, GIVersionObject.ACTIVE);
      if(!versionList.isEmpty())
      {
        return false;
      }
    }
    // Also true when the profile has no image ids at all.
    return true;
  }

  /**
   * Throws if the profile version is used by a running or scheduled procedure.
   */
  private void checkProfileInUse(String profileVersionId) throws ProcedureException
  {
    writeDebugMsgToJobLog("\nChecking if profile is in use by any procedure for database creation.");
    // Fetches the version's REQUEST_SUBMISSION_GUID property, splits it on commas, and checks the
    // procedure execution of each submission.
    GIManager giManager = new GIManager(getConn());
    try
    {
      ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
      ProcedureExecution procedureExecution = null;
      // One version can be referenced by several submissions, and each submission is looked up in
      // turn.
      List<String> submissionGUIDs = DbProvCommonUtil.explodeString(giManager.getImageVersionPropertyValue(profileVersionId, GIPropEnum.REQUEST_SUBMISSION_GUID), ",");
      for(String submissionID:submissionGUIDs)
      {
        writeDebugMsgToJobLog("\nProcedure Execution " + submissionID + " found using this profile. Checking status of procedure");
        try
        {
          procedureExecution = procMgr.getExecutionBySubmissionID(submissionID);
        }
        catch (PAFException e)
        {
          writeDebugMsgToJobLog("\nError retrieving procedure execution." +  e.getMessage());
          s_logger.severe("Error retrieving procedure execution." +  e.getMessage(), new Object[0]);
        }
        
        if(null != procedureExecution)
        {
          Status executionStatus = procedureExecution.getStatus();
          writeDebugMsgToJobLog("\nProcedure Execution " + submissionID + " has status " + executionStatus);
          // Only EXECUTING or SCHEDULED blocks deletion; completed, failed or other states let the
          // loop continue.
          if(Status.EXECUTING.equals(executionStatus)|| Status.SCHEDULED.equals(executionStatus))
          {
            throw new ProcedureException("Profile cannot be deleted. It is used by Procedure " + procedureExecution.getName());            
          }
          else
          {
            writeDebugMsgToJobLog("\nProcedure Execution is not running or scheduled. Continuing with next procedure.");
          }
        }
      }
      writeDebugMsgToJobLog("\nProfile Version is not used by any procedure. Profile version can be deleted");
    }
    catch (SQLException e)
    {
      // A SQLException while reading the property is logged and the method returns normally, so
      // the caller goes on as if no use was found.
      writeDebugMsgToJobLog("\nError retrieving profile property." +  e.getMessage());
      s_logger.severe("Error retrieving profile property." +  e.getMessage(), new Object[0]);
    }
    
  }
  
  /**
   * Marks a GI version RETIRED and records the moment in its OBSOLETED_TIME property; a null
   * object or one already RETIRED is left unchanged.
   */
  private void setVersionObjectRetired(GIVersionObject giVersionPurgeObject,GIManager giManager) throws
      SQLException
  {
    // Status is set on the object and then upserted; a SQLException from the upsert propagates to
    // the caller.
    if(giVersionPurgeObject != null && ! giVersionPurgeObject.getmStatus().equals(GIVersionObject.RETIRED))
    {
      writeDebugMsgToJobLog("Updating Component in GI table as RETIRED.\n");
      giVersionPurgeObject.setmStatus(GIVersionObject.RETIRED);
      giManager.upsertVersion(giVersionPurgeObject);
      try{
             
       //get the system current time for adding to the database
       String PATTERN_RFC1123 = "EEE, d MMM yyyy HH:mm:ss Z";
       // Locale.US keeps day and month names in English whatever the server locale is.
       SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_RFC1123,
       Locale.US);
       String currentTime = sdf.format(new Date());
       giManager.addImageVersionProperty(giVersionPurgeObject.getmVersionId(),
           GIPropEnum.OBSOLETED_TIME,
                         currentTime);
      }catch (Exception e )
      {
        // Any failure to store the timestamp is only logged as a warning; the status change made
        // above stays in place.
        s_logger.warning("Could not store the obsoluted time as version properties. Obsoluted time might have already stored.",e);
      }
    }
  }

  /**
   * Builds the embedded configuration for deleting the sync target of the given GUID and stores it
   * in the DYNAMIC_CONFIG_DATA execution variable for a later step.
   */
  private void getDynamicConfigData(String targetGuid)throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n*** Getting the dynamic procedure configuration data ***\n");
    try
    {
      writeDebugMsgToJobLog("\n\t Target GUID :" +targetGuid);
      // The adapter prepares the config data; a null result is treated as a failure.
      ConfigData embeddedConfigData = DbThinProvAdapter.getInstance().prepareDeleteSyncTargetConfigData(targetGuid);
      if (null == embeddedConfigData)
      {
        throw new ProcedureException("Unable to retrieve the embedded configuration data");
      }

      // The variable is assumed to already exist in the execution data with ConfigData as its
      // value type.
      @SuppressWarnings("unchecked")
      Variable<ConfigData> configDataVar = (Variable<ConfigData>) getExecData().getVar("DYNAMIC_CONFIG_DATA");
      configDataVar.setValue(embeddedConfigData);
      writeDebugMsgToJobLog("\n\tEmbedded configuration successful set\n");
    }
    catch(LockedVariableException e)
    {
      // Each checked failure is rethrown as ProcedureException carrying only the original message,
      // not the cause.
      throw new ProcedureException(e.getMessage());
    }
    catch(SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(ProvAppMissingDataException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(ProvAppMetadataNotFoundException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(ProvAppIllegalDataFormatException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(InvalidEntityException e)
    {
      throw new ProcedureException(e.getMessage());
    }
  }
  
  
  /**
   * Looks up the snapshot group id from the procedure execution that created
   * the profile version and stores it in the component's data map.
   * @return the snapshot group id, or 0 if not found
   */
  private int extractSnapshotId(URN dataCompUrn, ComponentManager compMgr,String versionId)
  {
    // Stays 0 unless a positive id is found; every caught failure also leaves 0, which
    // createTarget reads as "no snapshot id".
    int snapshotId = 0;
    try
    {
      ComponentState cs = compMgr.getComponentState(dataCompUrn);
      PropertyGetter propG = cs.getConfigurationProperties();
      Map<String, String> dataMap = DbProfileSwlibUtil.copyDataMapValuesFromConfig(propG);       
      // Without a version id, as for parent profile targets, no procedure history is searched and
      // 0 is returned.
      if(!DbProvCommonUtil.isNullOrEmpty(versionId))
      {
              
      writeDebugMsgToJobLog("\nProfile version id is "+versionId);
      GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
      GIVersionObject versionObject = giManager.getVersion(versionId);
      ProcedureExecution createProcedureExecution = null;
      // CREATE_EXECUTION_GUID on the version names the procedure execution that created it; with
      // none, the search ends here.
      String createExecGuid =  giManager.getImageVersionPropertyValue(versionObject.getmVersionId(),GIPropEnum.CREATE_EXECUTION_GUID);
      writeDebugMsgToJobLog("\nProfile version creation procedure execution id is "+createExecGuid);  
      if(!DbProvCommonUtil.isNullOrEmpty(createExecGuid))
      {
        ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
        createProcedureExecution = procMgr.getProcedureExecution(createExecGuid);
        List<StepState> execSteps = null;
        ProcedureExecution createDataProcedureExecution = null;
        ExecutionData snapshotDpExecutionData =  null;
        List<StepState> createDataexecSteps = null;
         
        if (createProcedureExecution != null)
        {
            // Walks the execution tree from the root's children, to the CREATE_DATA_DP step, to
            // that step's embedded execution children, to THIN_PROV_OPERATIONS.
            execSteps = createProcedureExecution.getExecutionRoot().getChildren();
            // Returns the children of the embedded execution of the first CREATE_DATA_DP step, or
            // null if no such step exists.
            createDataexecSteps = getStepSteps(procMgr,execSteps,"CREATE_DATA_DP");
            // Without a CREATE_DATA_DP step the list is null: no snapshot step is searched.
            for (StepState step : createDataexecSteps == null ? new ArrayList<StepState>() : createDataexecSteps)
            {
              if (step.getStep().getName().equalsIgnoreCase("THIN_PROV_OPERATIONS"))
              {
                // Descends into THIN_PROV_OPERATIONS; when that step is absent, the list keeps the
                // CREATE_DATA_DP children, and the search below uses their first entry.
                createDataexecSteps = step.getChildren();
                break;
              }
            } 
        }
        // Only the first child's children are searched for the TP_CREATE_SNAPSHOT step.
        if(createDataexecSteps != null && ! createDataexecSteps.isEmpty()) {
          for (StepState step : createDataexecSteps.get(0).getChildren())
          {
            if (step.getStep().getName().equalsIgnoreCase("TP_CREATE_SNAPSHOT"))
            { 
             // The snapshot step runs as an embedded execution, and its execution data is what the
             // adapter reads the group id from.
             createDataProcedureExecution = procMgr.getProcedureExecution(step.getEmbeddedExecutionGUID());
             snapshotDpExecutionData = createDataProcedureExecution.getExecutionData();
              break;
            }
          }
        }
        // Called even when no snapshot step was found, in which case the execution data passed is
        // still null.
        snapshotId = DbThinProvAdapter.getInstance().getSnapshotGroupID(snapshotDpExecutionData);
        writeDebugMsgToJobLog("\nSnapshot id found from SMF create snapshot procedure execution id is "+snapshotId); 
        // A positive id is written back into the component's data map, so a later setSnapshotId on
        // the same component finds it without this search.
        if(snapshotId>0) {
          writeDebugMsgToJobLog("\nSnapshot id found from SMF create snapshot procedure execution. storing the same in profile version datamap."); 
          dataMap.put("SNAPSHOT_GROUP_ID", Integer.toString(snapshotId));
          PropertySetter propS = cs.getConfigurationProperties();
          // The updated map is copied into the configuration properties, which are then saved with
          // updateComponent.
          DbProfileSwlibUtil.copyDataMapValuesToConfigProps(dataMap, propS);
          cs.setConfigurationProperties(propS);
          compMgr.updateComponent(cs, false);          
        }
       }
     }
    }
    catch (ComponentException e)
    {
        // Every failure is only logged as a warning, so deleting the profile goes on with the id
        // found so far.
        s_logger.warning("Error occured in retreiving component details.",e);
    }
    catch (PropertyException e)
    {
        s_logger.warning("Error occured in retreiving component details.",e);
    }
    catch (SQLException e)
    {
        s_logger.warning("Error occured in retreiving version details.",e);
    }
    catch (PAFException e)
    {
       s_logger.warning("Error occured in retreiving procedure execution details.",e);
    }
    catch (ProvAppMissingDataException e)
    {
      s_logger.warning("Error occured in retreiving snapshot id from smf system.",e);
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      s_logger.warning("Error occured in retreiving snapshot id from smf system.",e);
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      s_logger.warning("Error occured in retreiving snapshot id from smf system.",e);
    }
    // Either 0 or the positive id found above.
    return snapshotId;
  }

  /**
   * @param procMgr
   * @param execSteps
   * @param stepName
   * @return the child steps of the embedded execution of the named step, or null if not found
   * @throws PAFException
   */
  private List<StepState> getStepSteps(ProcedureManager procMgr,
      List<StepState> execSteps, String stepName) throws PAFException
  {
    // Stays null when no step matches or the list is empty; callers must check for null.
    List<StepState> executionSteps = null;
      for (StepState step : execSteps)
      {
        // Matches ignoring case and uses only the first matching step, whose embedded execution is
        // then loaded.
        if (step.getStep().getName().equalsIgnoreCase(stepName))
        {
          ProcedureExecution createDataProcedureExecution = procMgr.getProcedureExecution(step.getEmbeddedExecutionGUID());
          executionSteps = createDataProcedureExecution.getExecutionRoot().getChildren();
        break;
        }
      }
    // The embedded execution root's children, one level below the matched step.
    return executionSteps;
  }  
  
}

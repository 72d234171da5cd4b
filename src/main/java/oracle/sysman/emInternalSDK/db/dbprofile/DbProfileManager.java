package oracle.sysman.emInternalSDK.db.dbprofile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.DbProfileSummaryBean;
import oracle.sysman.emInternalSDK.db.dbprofile.bean.ViewProfilesInputParamBean;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProcedureUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public
class DbProfileManager
{
  private static final Logger s_log = Logger.getLogger(DbProfileManager.class);

  public static final String UNDERSCORE = "_";

  private static final String REFRESH_SINGLE_PROFILE_PREFIX = "RefreshSingleProfile";

  private static final String REFRESH_STORAGE_TEST_MASTER_PREFIX = "RefreshStorageTestMaster";

  /**
   * These are the DATA_CONTENT_MODE values matched by fetchProfiles when no sub-component filter
   * is given.
   */
  public final static String[] SUPPORTED_SUBTYPES =
  {
    "EXPORT",
    "THIN_PROVISIONING",
    "RMAN",
    "DBCA_TEMPLATE",
    "DNFS"
  };

  private Connection mConnection = null;

  /**
   * Constructor
   * 
   * @param connection
   */
  public DbProfileManager(Connection connection)
  {
    mConnection = connection;
  }

  /**
   * This method retrieves the component for the profile specified by the path
   * 
   * @param profileComponentLoc
   * @throws ComponentException
   * @throws UrnException
   * @throws PropertyException
   * @throws SQLException
   * @throws PAFException
   * @throws Exception
   */
  public Component retrieveComponentBylocation(String profileComponentLoc) throws ComponentException, UrnException,
      PropertyException, SQLException, PAFException, Exception
  {
    String submissionGuid = "";
    ProcedureConfiguration profileConfiguration = null;
    // ctxSet records whether this call installed a provisioning context. The finally block clears
    // the context only in that case, so a failed setContext does not clear a context set by
    // someone else.
    boolean ctxSet = false;
    try
    {
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;
      return retrieveProfileComponent(profileComponentLoc);
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
  }

  /**
   * This method retrieves the procedure configuration for the specified profile
   * 
   * @param profileComponentLoc
   * @throws ComponentException
   * @throws UrnException
   * @throws PropertyException
   * @throws SQLException
   * @throws PAFException
   * @throws Exception
   */
  public ProcedureConfiguration retrieveProcedureConfig(String profileComponentLoc)
      throws ComponentException, UrnException, PropertyException, SQLException, PAFException, Exception
  {
    String submissionGuid = "";
    ProcedureConfiguration profileConfiguration = null;
    boolean ctxSet = false;
    try
    {
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;

      Component profileComponent = retrieveProfileComponent(profileComponentLoc);
      // Determine the GUID of the actual create procedure that was submitted. This can be found through the profile
      // image.
      GIManager giManager = new GIManager(mConnection);
      // The profile component points to its image through DATA_CONTENT_MODE_PROFILE_IMAGE_ID. The
      // image records the GUID of the create procedure submission.
      String imageId = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      GIObject giObject = giManager.getImage(imageId);
      // Obtain the create profile procedure configuration.
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection);
      ProcedureManager procMgr = ProcedureManagerFactory.instance(mConnection).getManager();
      submissionGuid = giObject.getmCreateInstanceGUID();
      // The configuration returned is the one stored for the create submission recorded on the
      // image.
      profileConfiguration = procMgr.getConfiguration(submissionGuid);
    }
    catch (PAFException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (ComponentException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (UrnException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
    profileConfiguration.getSchedule();
    return profileConfiguration;
  }

  /**
   * This method updates the schedule of the procedure to submit a recurring or a immediate profile creation deployment
   * procedure
   * 
   * @param profileComponentLoc
   * @param schedule
   * @param recurring
   * @throws ComponentException
   * @throws UrnException
   * @throws PropertyException
   * @throws SQLException
   * @throws PAFException
   * @throws Exception
   */
  public String updateSchedule(String profileComponentLoc, Schedule schedule, boolean recurring)
      throws ComponentException, UrnException, PropertyException, SQLException, PAFException, Exception
  {
    String submissionGuid = "";
    boolean ctxSet = false;
    try
    {
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;
      Component profileComponent = retrieveProfileComponent(profileComponentLoc);
      // Determine the GUID of the actual create procedure that was submitted. This can be found through the profile
      // image.
      GIManager giManager = new GIManager(mConnection);
      String imageId = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      // check for the profile for its refreshability
      if (ProvCommonUtil.isNullOrEmpty(imageId) || !isProfileRefreshable(imageId))
      {
        throw new Exception("The schedule of the specified profile is not allowed to be updated.");
      }
      String configurationGuid = profileComponent.getConfigurationProperties().getAsString("CONFIGURATION_GUID");
      // Get the image object for current profile
      GIObject giObject = giManager.getImage(imageId);
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection);
      ProcedureManager procMgr = ProcedureManagerFactory.instance(mConnection).getManager();
      // Obtain the create profile procedure execution.
      submissionGuid = giObject.getmCreateInstanceGUID();

      // A null schedule means "no schedule". The recurring create procedure is stopped, its GUID
      // is cleared on the image, and null is returned without touching the delete procedure.
      if (schedule == null) // If schedule is null, then stop any execution of procedure(s)
      {
        s_log.finest("Schedule is being changed from recurring to 'NONE'. Existing Recurring Profile procedure will be stopped.");
        // this section will stop the future executions of profile.
        String createInstanceGuid = giObject.getmCreateInstanceGUID();
        stopFutureExecutions(createInstanceGuid);
        // as profile creation procedure is stopped remove the creation GUID
        giObject.setmCreateInstanceGUID("");
        giManager.createImage(giObject);
        return null;
      }
      // If schedule is not null then reschedule profile creation procedure
      ProcedureExecutionManager pem = factory.getExecutionManager();
      // Only the first execution of the create submission is examined.
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(submissionGuid);
      if (procInfoList != null && procInfoList.size() > 0)
      {
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(execInfo.getGUID());
        Status status = createProcedureExecution.getStatus();
        ProcedureConfiguration currentProcConfig = procMgr.createProcedureConfiguration(createProcedureExecution);
        // A create procedure in COMPLETED, COMPLETED_WITH_ERRORS or FAILED state is not
        // rescheduled. Instead, a new submission is created from its configuration, and that
        // submission's GUID is returned. Any other state is rescheduled in place and keeps the old
        // GUID.
        if (status == Status.COMPLETED || status == Status.COMPLETED_WITH_ERRORS || status == Status.FAILED)
        {
          submissionGuid = createNewSchedule(imageId, currentProcConfig, schedule, recurring);
        }
        else
        {
          procMgr.reschedule(submissionGuid, schedule);
        }
      }
      else if (procInfoList == null || procInfoList.size() <= 0)
      {
        // With no execution to copy from, the profile's stored CONFIGURATION_GUID is the only
        // source for a new submission. If it is missing, the update fails.
        if (configurationGuid == null || configurationGuid.isEmpty())
        {
          s_log.severe("Could not retrieve Execution Info for Profile : " + giObject.getmName(), new Object[0]);
          throw new Exception("Could not retrieve Execution Info for Profile: " + giObject.getmName() + "\n");
        }
        else
        {
          ProcedureConfiguration profileConfiguration = procMgr.getConfiguration(configurationGuid);
          submissionGuid = createNewSchedule(imageId, profileConfiguration, schedule, recurring);
        }
      }
      // Check if Delete is to be reschedule:
      if (giObject.getmPurgePolicyName().equals(GIObject.DAYS))
      {
        Schedule deleteSchedule = null;
        String deleteSubmissionGuid = "";
        deleteSubmissionGuid = giObject.getmDeleteInstanceGUID();
        procInfoList = pem.getExecutionInfosBySubmissionID(deleteSubmissionGuid);
        // the delete profile schedule should be in sync with the schedule of profile creation
        if (schedule.getFrequencyCode() == 2)
        {
          // keep the interval of the create schedule
          deleteSchedule = new Schedule(2, schedule.getInterval(), new Timestamp(
              new java.util.Date().getTime()), schedule.getEndTime(), schedule.getTimeZoneInfo());
        }
        else
        {
          // any other frequency uses frequency code 3 with interval 1
          deleteSchedule = new Schedule(3, 1, new Timestamp(new java.util.Date().getTime()),
              schedule.getEndTime(), schedule.getTimeZoneInfo());
        }
        // obtain the delete profile procedure execution.
        if (procInfoList != null && procInfoList.size() > 0)
        {
          ProcedureExecutionInfo execInfo = procInfoList.get(0);
          ProcedureExecution deleteProcedureExecution = procMgr.getProcedureExecution(execInfo.getGUID());
          Status status = deleteProcedureExecution.getStatus();
          ProcedureConfiguration currentProcConfig = procMgr.createProcedureConfiguration(deleteProcedureExecution);
          Schedule oldSchedule = procMgr.getConfiguration(deleteSubmissionGuid).getSchedule();
          EnumSet<Status> terminatedStatusList = Status.getAllTerminalStates();
          // A delete procedure in a terminal state cannot be rescheduled, so a fresh one is
          // submitted. Otherwise the existing submission is rescheduled.
          if (terminatedStatusList.contains(deleteProcedureExecution.getInfo().getStatus()))
          {
            // Create new delete procedure if the existing one is in a terminal state
            deleteSubmissionGuid = submitDeleteProfileDP(deleteSchedule, giObject.getmPurgePolicyName(), giObject
                .getmPurgePolicyValue(), profileComponentLoc, mConnection);
          }
          else
          {
            // If procedure is not in terminal state then reschedule the delete procedure
            procMgr.reschedule(deleteSubmissionGuid, deleteSchedule);
          }
        }
        else
        {
          // No delete procedure has been submitted yet
          deleteSubmissionGuid = submitDeleteProfileDP(deleteSchedule, giObject.getmPurgePolicyName(), giObject
              .getmPurgePolicyValue(), profileComponentLoc, mConnection);
        }
        // store the delete GUID on the image so that the delete procedure can be stopped later
        GIObject latestGiObject = giManager.getImage(imageId);
        latestGiObject.setmDeleteInstanceGUID(deleteSubmissionGuid);
        giManager.createImage(latestGiObject);
      }
    }
    catch (PAFException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (ComponentException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (UrnException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
    // The returned GUID is the create submission that carries the schedule. It is the new
    // submission when one had to be created, or the original one when it was rescheduled.
    return submissionGuid;
  }

  /**
   * This method changes the purge policy of a profile and re-schedules the delete procedure submitted for that profile
   * 
   * @param profileComponentLoc
   * @param purgePolicyString purge policy type, optionally followed by ':' and the purge policy value
   * @throws SQLException
   * @throws ComponentException
   * @throws Exception
   */
  public boolean updatePurgePolicy(String profileComponentLoc, String purgePolicyString) throws SQLException,
      ComponentException, Exception
  {
    boolean success = false;
    boolean ctxSet = false;
    try
    {
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;
      String purgePolicyType = "";
      String purgePolicyValue = "0";
      // The policy string is split on ':'. "DAYS:7" gives type DAYS and value 7. "NONE" has no
      // value part and keeps the default "0". Anything after a second ':' is ignored.
      String[] purgePolicyValues = purgePolicyString.split(":");
      purgePolicyType = purgePolicyValues[0];
      if (purgePolicyValues.length > 1)
        purgePolicyValue = purgePolicyValues[1];
      // Get the profile component based on location (which is the same as id)
      Component profileComponent = null;
      // checking for the profile
      try
      {
        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
        URN urn = cmptManager.getURNForInternalPath(profileComponentLoc);
        if (urn == null)
        {
          throw new Exception("Failed to retrieve component details for profile: " + profileComponentLoc);
        }
        profileComponent = cmptManager.getComponent(urn);
      }
      catch (ComponentException e)
      {
        s_log.severe("Exception occured while constructing component manager. " + e.getMessage(), e);
        throw e;
      }
      // check for the profile for its refreshability
      String imageId = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      if (ProvCommonUtil.isNullOrEmpty(imageId) || !isProfileRefreshable(imageId))
      {
        throw new Exception("The purge policy of the specified profile is not allowed to be updated.");
      }
      GIManager giManager = new GIManager(mConnection);
      GIObject giObject = giManager.getImage(imageId);
      // The count includes versions of every status, because getVersions is called with an empty
      // status here.
      int countExisingSnapshots = 0;
      List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
      if (versionList != null)
        countExisingSnapshots = versionList.size();
      // Checks if the purgePolicyType and purgePolicyValue provided are valid
      validatePurgePolicy(purgePolicyType, purgePolicyValue);
      ProcedureManager procMgr = ProcedureManagerFactory.instance(mConnection).getManager();
      // Check if the purge policy was DAYS and is set to something else now.
      if (giObject.getmPurgePolicyName().equalsIgnoreCase(GIObject.DAYS))
      {
        String deleteInstanceGuid = giObject.getmDeleteInstanceGUID();
        // Leaving DAYS stops the recurring delete procedure. If the delete submission has no
        // executions, stopAllExecutions is called with an empty GUID.
        if (GIObject.NONE.equalsIgnoreCase(purgePolicyType) || GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType))
        {
          s_log.finer("Purge policy is being changed from DAYS purge policy to " + purgePolicyType
              + " purge policy. Existing Recurring Delete Profile procedure will be stopped.");
          // this section will stop the future executions of the delete procedure.
          String deleteExecutionGuid = "";
          List<ProcedureExecutionInfo> deleteExecList = procMgr.getExecutionInfosBySubmissionID(deleteInstanceGuid);
          if (deleteExecList.size() > 0)
            deleteExecutionGuid = deleteExecList.get(0).getGUID();
          procMgr.stopAllExecutions(deleteExecutionGuid);
          // if the new purge policy is snapshots, an immediate delete has to be submitted
          if (GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType))
          {
            String guid = submitDeleteProfileDP(new Schedule(), purgePolicyType, purgePolicyValue, profileComponentLoc,
                mConnection);
            s_log
                .fine("Immediate Delete profile procedure submitted. Submission GUID is " + guid + "." + '\n');
          }
          // as the recurring delete procedure is stopped remove the delete GUID
          giObject.setmDeleteInstanceGUID("");
        }
        else
        { // Else the delete policy stays DAYS; the start moves by (new value - old value) days
          // getting old schedule
          Schedule oldSchedule = procMgr.getConfiguration(deleteInstanceGuid).getSchedule();
          String olderPurgePolicy = giObject.getmPurgePolicyValue(); // getting the existing policy value.
          int olderPurgePolicyInteger = Integer.parseInt(olderPurgePolicy);
          int newPurgePolicyInteger = Integer.parseInt(purgePolicyValue);
          Calendar startCalendar = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
          // start from the later of now and the current delete start time
          long profileDeletionStartTime = oldSchedule.getStartTime().getTime();
          long currentTime = startCalendar.getTimeInMillis();
          // The delete start is moved from whichever is later, now or the current scheduled start.
          // This way a start that has already passed is not shifted further into the past.
          if (currentTime < profileDeletionStartTime)
          {
            startCalendar.setTimeInMillis(profileDeletionStartTime);
          }
          // The start moves by the difference between the new and old day counts. For example,
          // going from 7 to 3 days moves it 4 days earlier, and going from 3 to 7 moves it 4 days
          // later.
          startCalendar.add(Calendar.DATE, newPurgePolicyInteger - olderPurgePolicyInteger);
          // if the shortened policy puts the start more than a minute in the past, start one minute from now
          if ((newPurgePolicyInteger < olderPurgePolicyInteger)
              && (currentTime - startCalendar.getTimeInMillis()) > (60 * 1000))
          {
            startCalendar.setTimeInMillis(currentTime);
            startCalendar.add(Calendar.MINUTE, 1);
          }
          // Making the new schedule with the new startTime and re-scheduling the delete procedure
          Schedule newSchedule = new Schedule(oldSchedule.getFrequencyCode(), oldSchedule.getInterval(), new Timestamp(
              startCalendar.getTimeInMillis()), oldSchedule.getEndTime(), oldSchedule.getTimeZoneInfo());
          procMgr.reschedule(deleteInstanceGuid, newSchedule);
        }
      }
      // Else purge policy is either NONE or No of snapshots
      else if (giObject.getmPurgePolicyName().equalsIgnoreCase(
          GIObject.SNAPSHOTS)
          || giObject.getmPurgePolicyName().equalsIgnoreCase(
              GIObject.NONE))
      {
        // Check if purge policy is changed to DAYS.
        if (GIObject.DAYS.equalsIgnoreCase(purgePolicyType))
        {
          s_log
              .finer("Purge policy has changed to DAYS purge policy. Seperate Recurring Delete Profile procedure needs to be created.");
          // Get the profile creation procedure configuration
          String createInstanceGuid = giObject.getmCreateInstanceGUID();
          String createExecutionGuid = "";
          List<ProcedureExecutionInfo> exec_list = procMgr.getExecutionInfosBySubmissionID(createInstanceGuid);
          if (exec_list.size() > 0)
            createExecutionGuid = exec_list.get(0).getGUID();
          ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(createExecutionGuid);
          ProcedureConfiguration currentProcConfig = procMgr.createProcedureConfiguration(createProcedureExecution);
          Schedule createProfileSchedule = currentProcConfig.getSchedule();
          Schedule deleteSchedule = new Schedule();
          // adding delete procedure as a separate dp, starting one minute from now
          Calendar startCalendar = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
          // The new delete procedure starts one minute from now rather than at the create
          // schedule's start time.
          startCalendar.add(Calendar.MINUTE, 1);
          // Frequency code 2 keeps the create schedule's interval. Any other frequency is mapped
          // to code 3 with interval 1. updateSchedule uses the same rule.
          if (createProfileSchedule.getFrequencyCode() == 2)
          {
            // keep the interval of the create schedule
            deleteSchedule = new Schedule(2, createProfileSchedule.getInterval(), new Timestamp(
                startCalendar.getTimeInMillis()), createProfileSchedule.getEndTime(), createProfileSchedule
                .getTimeZoneInfo());
          }
          else
          {
            // any other frequency uses frequency code 3 with interval 1
            deleteSchedule = new Schedule(3, 1, new Timestamp(startCalendar.getTimeInMillis()),
                createProfileSchedule.getEndTime(), createProfileSchedule.getTimeZoneInfo());
          }
          String guid = submitDeleteProfileDP(deleteSchedule, purgePolicyType, purgePolicyValue, profileComponentLoc,
              mConnection);
          s_log.fine("Delete profile procedure submitted. Submission GUID is " + guid + "." + '\n');
          s_log.fine("Storing Submission GUID in GI tables." + '\n');
          // The new delete submission GUID is stored on the image so that a later change away from
          // DAYS can stop this procedure.
          giObject.setmDeleteInstanceGUID(guid);
        }
      }
      // This block still checks the old policy name, because giObject's policy is updated only
      // later. After a DAYS-to-SNAPSHOTS change, the immediate delete was already submitted
      // above and this block does not run again.
      if (giObject.getmPurgePolicyName().equalsIgnoreCase(
          GIObject.SNAPSHOTS)
          || giObject.getmPurgePolicyName().equalsIgnoreCase(
              GIObject.NONE))
      {
        if (GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType))
        { // if snapshot
          // Going from NONE to SNAPSHOTS always submits an immediate delete, whatever the number
          // of existing versions.
          if (giObject.getmPurgePolicyName().equalsIgnoreCase(GIObject.NONE))
          { // if prev policy is none.
            String guid = submitDeleteProfileDP(new Schedule(), purgePolicyType, purgePolicyValue, profileComponentLoc,
                mConnection);
            s_log
                .fine("Immediate Delete profile procedure submitted. Submission GUID is " + guid + "." + '\n');
          }
          else
          {
            // Going from SNAPSHOTS to SNAPSHOTS submits an immediate delete only when the limit is
            // lowered and more versions exist than the new limit. For example, with 5 versions and
            // the limit changing from 5 to 3, a delete is submitted. With the limit changing from
            // 3 to 4, nothing is submitted.
            if (countExisingSnapshots > Integer.parseInt(purgePolicyValue)
                && Integer.parseInt(giObject.getmPurgePolicyValue()) > Integer
                    .parseInt(purgePolicyValue))
            { // more snapshots exist than the new limit and the limit was lowered.
              // We need to do delete
              String guid = submitDeleteProfileDP(new Schedule(), purgePolicyType, purgePolicyValue,
                  profileComponentLoc, mConnection);
              s_log.fine("Immediate Delete profile procedure submitted. Submission GUID is "
                  + guid + "." + '\n');
            }
          }
        }
      }
      // The new policy is recorded only after all the procedure changes above have succeeded. If
      // any step throws, the stored policy stays as it was.
      giObject.setmPurgePolicyId(purgePolicyType);
      giObject.setmPurgePolicyValue(purgePolicyValue);
      // Creating the image.
      giManager.createImage(giObject);
      success = true;
      s_log.finer("Purge Policy updated successfully." + '\n');
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
    return success;
  }

  /**
   * This method submits a procedure to refresh a single profile
   * 
   * @param profileComponentLoc
   * @throws ComponentException
   * @throws UrnException
   * @throws PropertyException
   * @throws SQLException
   * @throws PAFException
   * @throws Exception
   */
  public String refreshSingleProfile(String profileComponentLoc) throws ComponentException, UrnException,
      PropertyException, SQLException, PAFException, Exception
  {
    String submissionGuid = "";
    boolean ctxSet = false;
    try
    {
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;
      Component profileComponent = retrieveProfileComponent(profileComponentLoc);
      // Determine the GUID of the actual create procedure that was submitted. This can be found through the profile
      // image.
      String imageId = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      // check for the profile for its refreshability
      if (ProvCommonUtil.isNullOrEmpty(imageId) || !isProfileRefreshable(imageId))
      {
        throw new Exception("The specified profile is not allowed to be refreshed.");
      }
      String configurationGuid = profileComponent.getConfigurationProperties().getAsString("CONFIGURATION_GUID");
      GIManager giManager = new GIManager(mConnection);
      // Get the image object for current profile
      GIObject giObject = giManager.getImage(imageId);
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection);
      ProcedureManager procMgr = ProcedureManagerFactory.instance(mConnection).getManager();
      // Obtain the create profile procedure execution.
      submissionGuid = giObject.getmCreateInstanceGUID();
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(submissionGuid);
      ProcedureConfiguration profileConfiguration = null;
      if (procInfoList != null && procInfoList.size() > 0)
      {
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(execInfo.getGUID());
        profileConfiguration = procMgr.createProcedureConfiguration(createProcedureExecution);
      }
      else if (procInfoList == null || procInfoList.size() <= 0)
      {
        if (configurationGuid == null || configurationGuid.isEmpty())
        {
          s_log.severe("Could not retrieve Execution Info for Profile : " + giObject.getmName(), new Object[0]);
          throw new Exception("Could not retrieve Execution Info for Profile: " + giObject.getmName() + "\n");
        }
        else
        {
          profileConfiguration = procMgr.getConfiguration(configurationGuid);
        }
      }
      // a single refresh runs once, so it gets an empty schedule
      profileConfiguration.setSchedule(new Schedule());
      ConfigData profileConfData = profileConfiguration.getConfigData();
      String profileSchedule = DbProcedureUtil.getVariableValueAsString(profileConfData, "PROFILE_SCHEDULE");
      // a recurring schedule already exists for this profile
      if (Boolean.TRUE.toString().equals(profileSchedule))
      {
        throw new Exception("A schedule for " + profileComponentLoc + " already exists.");
      }
      // adding to the ECM variable PROFILE_SINGLE_REFRESH which will be read in profile deployment procedure
      DbProcedureUtil.setStringValueToDPVariable(profileConfData, "PROFILE_SINGLE_REFRESH", String.valueOf(Boolean.TRUE
          .toString()), false);
      // the instance name is built from the prefix and the EM user
      submissionGuid = factory.getManager().submitProcedure(profileConfiguration,
          getDefaultInstanceName(REFRESH_SINGLE_PROFILE_PREFIX));
      // update the create guid in GI tables will be used to stop this procedure
      giObject.setmCreateInstanceGUID(submissionGuid);
      giManager.createImage(giObject);
    }
    catch (PAFException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (ComponentException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (UrnException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
    return submissionGuid;
  }

  /**
   * This overload does the same as refreshSingleProfile(String), except that when isContSync is
   * true the instance name uses the RefreshStorageTestMaster prefix.
   */
  public String refreshSingleProfile(String profileComponentLoc, boolean isContSync) throws ComponentException,
      UrnException, PropertyException, SQLException, PAFException, Exception
  {
    String submissionGuid = "";
    boolean ctxSet = false;
    try
    {
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;
      Component profileComponent = retrieveProfileComponent(profileComponentLoc);
      // Determine the GUID of the actual create procedure that was submitted. This can be found through the profile
      // image.
      String imageId = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      // check for the profile for its refreshability
      if (ProvCommonUtil.isNullOrEmpty(imageId) || !isProfileRefreshable(imageId))
      {
        throw new Exception("The specified profile is not allowed to be refreshed.");
      }
      String configurationGuid = profileComponent.getConfigurationProperties().getAsString("CONFIGURATION_GUID");
      GIManager giManager = new GIManager(mConnection);
      // Get the image object for current profile
      GIObject giObject = giManager.getImage(imageId);
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection);
      ProcedureManager procMgr = ProcedureManagerFactory.instance(mConnection).getManager();
      // Obtain the create profile procedure execution.
      submissionGuid = giObject.getmCreateInstanceGUID();
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(submissionGuid);
      ProcedureConfiguration profileConfiguration = null;
      if (procInfoList != null && procInfoList.size() > 0)
      {
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(execInfo.getGUID());
        profileConfiguration = procMgr.createProcedureConfiguration(createProcedureExecution);
      }
      else if (procInfoList == null || procInfoList.size() <= 0)
      {
        if (configurationGuid == null || configurationGuid.isEmpty())
        {
          s_log.severe("Could not retrieve Execution Info for Profile : " + giObject.getmName(), new Object[0]);
          throw new Exception("Could not retrieve Execution Info for Profile: " + giObject.getmName() + "\n");
        }
        else
        {
          profileConfiguration = procMgr.getConfiguration(configurationGuid);
        }
      }
      // a single refresh runs once, so it gets an empty schedule
      profileConfiguration.setSchedule(new Schedule());
      ConfigData profileConfData = profileConfiguration.getConfigData();
      String profileSchedule = DbProcedureUtil.getVariableValueAsString(profileConfData, "PROFILE_SCHEDULE");
      // a recurring schedule already exists for this profile
      if (Boolean.TRUE.toString().equals(profileSchedule))
      {
        throw new Exception("A schedule for " + profileComponentLoc + " already exists.");
      }
      // adding to the ECM variable PROFILE_SINGLE_REFRESH which will be read in profile deployment procedure
      DbProcedureUtil.setStringValueToDPVariable(profileConfData, "PROFILE_SINGLE_REFRESH", String.valueOf(Boolean.TRUE
          .toString()), false);
      // the instance name is built from the prefix and the EM user
      if (!isContSync)
        submissionGuid = factory.getManager().submitProcedure(profileConfiguration,
            getDefaultInstanceName(REFRESH_SINGLE_PROFILE_PREFIX));
      else
        submissionGuid = factory.getManager().submitProcedure(profileConfiguration,
            getDefaultInstanceName(REFRESH_STORAGE_TEST_MASTER_PREFIX));
      // update the create guid in GI tables will be used to stop this procedure
      giObject.setmCreateInstanceGUID(submissionGuid);
      giManager.createImage(giObject);
    }
    catch (PAFException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (ComponentException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    catch (UrnException e)
    {
      s_log.severe("Error while rescheduling", new Object[0]);
      throw e;
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
    return submissionGuid;
  }

  /**
   * This method will check whether the profile is a recurrent profile It will check based on the deployment procedure
   * that is submitted
   * 
   * @param profileComponentLoc
   * @return boolean value representing whether the profile is a recurrent profile; false on any error
   */
  public boolean isRecurrentProfile(String profileComponentLoc)
  {
    String submissionGuid = "";
    boolean ctxSet = false;
    boolean recurrentProfile = false;
    try
    {
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;
      Component profileComponent = retrieveProfileComponent(profileComponentLoc);
      // Determine the GUID of the actual create procedure that was submitted. This can be found through the profile
      // image.
      String imageId = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      String configurationGuid = profileComponent.getConfigurationProperties().getAsString("CONFIGURATION_GUID");
      GIManager giManager = new GIManager(mConnection);
      // Get the image object for current profile
      GIObject giObject = giManager.getImage(imageId);
      ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection);
      ProcedureManager procMgr = ProcedureManagerFactory.instance(mConnection).getManager();
      // Obtain the create profile procedure execution.
      submissionGuid = giObject.getmCreateInstanceGUID();
      ProcedureExecutionManager pem = factory.getExecutionManager();
      List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(submissionGuid);
      ProcedureConfiguration profileConfiguration = null;
      if (procInfoList != null && procInfoList.size() > 0)
      {
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(execInfo.getGUID());
        profileConfiguration = procMgr.createProcedureConfiguration(createProcedureExecution);
      }
      else if (procInfoList == null || procInfoList.size() <= 0)
      {
        if (configurationGuid == null || configurationGuid.isEmpty())
        {
          s_log.severe("Could not retrieve Execution Info for Profile : " + giObject.getmName(), new Object[0]);
          throw new Exception("Could not retrieve Execution Info for Profile: " + giObject.getmName() + "\n");
        }
        else
        {
          profileConfiguration = procMgr.getConfiguration(configurationGuid);
        }
      }
      ConfigData profileConfData = profileConfiguration.getConfigData();
      String profileSchedule = DbProcedureUtil.getVariableValueAsString(profileConfData, "PROFILE_SCHEDULE");
      // if profile schedule variable is true then it is recurring.
      if (Boolean.TRUE.toString().equals(profileSchedule))
      {
        recurrentProfile = true;
      }
    }
    catch (PAFException e)
    {
      s_log.warning("Error while checking whether recurrent profile for : " + profileComponentLoc + ", error: "
          + e.getMessage(), new Object[0]);
      return recurrentProfile;
    }
    catch (ComponentException e)
    {
      s_log.warning("Error while checking whether recurrent profile for : " + profileComponentLoc + ", error: "
          + e.getMessage(), new Object[0]);
      return recurrentProfile;
    }
    catch (UrnException e)
    {
      s_log.warning("Error while checking whether recurrent profile for : " + profileComponentLoc + ", error: "
          + e.getMessage(), new Object[0]);
      return recurrentProfile;
    }
    catch (Exception e)
    {
      s_log.warning("Error while checking whether recurrent profile for : " + profileComponentLoc + ", error: "
          + e.getMessage(), new Object[0]);
      return recurrentProfile;
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
    return recurrentProfile;
  }

  /**
   * This method fetches the active versions of the specified profile
   * 
   * @param profileURN
   * @return list of versions of the profile if available
   */
  public List<GIVersionObject> getVersions(String profileURN)
  {
    boolean ctxSet = false;
    List<GIVersionObject> versions = null;
    try
    {
      GIManager giManager = new GIManager(mConnection);
      // Setting provisioning context
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(mConnection, EMExecutionContext
          .getExecutionContext().getEMUser()));
      ctxSet = true;
      Component profileComponent = retrieveProfileComponentByURN(profileURN);
      String imageId = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      // Only versions with ACTIVE status are returned.
      versions = giManager.getVersions(imageId, GIVersionObject.ACTIVE);
    }
    catch (ComponentException e)
    {
      return versions;
    }
    catch (Exception e)
    {
      return versions;
    }
    finally
    {
      if (ctxSet)
      {
        // Clear provisioning context.
        ProvisioningRequest.clearContext();
      }
    }
    return versions;
  }

  /**
   * This method retrieves the profile component
   * 
   * @param profileComponentLoc
   * @return the profile component retrieved
   * @throws Exception
   * @throws ComponentException
   */
  private Component retrieveProfileComponent(String profileComponentLoc) throws Exception, ComponentException
  {
    ComponentManager cmptManager = null;
    Component profileComponent = null;
    try
    {
      cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
      // A null URN means no component exists at this internal path. It is reported as a plain
      // Exception rather than a ComponentException.
      URN urn = cmptManager.getURNForInternalPath(profileComponentLoc);
      if (urn == null)
      {
        throw new Exception("Failed to retrieve component details for profile: " + profileComponentLoc);
      }
      profileComponent = cmptManager.getComponent(urn);
    }
    catch (ComponentException e)
    {
      s_log.severe("Exception occured while constructing component manager. " + e.getMessage(), e);
      throw e;
    }
    return profileComponent;
  }

  /**
   * This method retrieves the profile component
   * 
   * @param profileURN
   * @return the component retrieved
   * @throws Exception
   * @throws ComponentException
   */
  private Component retrieveProfileComponentByURN(String profileURN) throws Exception, ComponentException
  {
    ComponentManager cmptManager = null;
    Component profileComponent = null;
    try
    {
      cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
      // The string must parse as a URN. A parse failure surfaces as the exception thrown by
      // URN.fromString.
      profileComponent = cmptManager.getComponent(URN.fromString(profileURN));
    }
    catch (ComponentException e)
    {
      s_log.severe("Exception occured while constructing component manager. " + e.getMessage(), e);
      throw e;
    }
    return profileComponent;
  }

  public String deleteProfileVersion(String profileCompLoc, String profileVersionCompName) throws PAFException
  {
    try
    {
      return DbProfileSwlibUtil.deleteDatabaseProfile(profileCompLoc, mConnection, profileVersionCompName);
    }
    catch (Exception ex)
    {
      // The message of the underlying cause is used when there is one, so callers see the root
      // error rather than a wrapper message. The original exception is kept as the PAFException's
      // cause.
      Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
      String msg = cause.getMessage();
      throw new PAFException(msg, ex);
    }
  }

  public String deleteProfileVersion(String profileCompLoc, String profileVersionCompName, boolean isContSync)
      throws PAFException
  {
    return DbProfileSwlibUtil.deleteDatabaseProfile(profileCompLoc, mConnection, profileVersionCompName, isContSync);
  }

  /**
   * This method creates a new schedule for the specified profile. This will be called when the existing profile
   * creation procedure has finished or its execution cannot be found
   * 
   * @param imageId
   * @param profileConfiguration
   * @param schedule
   * @param recurring
   * @throws ComponentException
   * @throws UrnException
   * @throws PropertyException
   * @throws ValidationException
   * @throws LockedVariableException
   * @throws PAFException
   * @throws SQLException
   */
  private String createNewSchedule(String imageId, ProcedureConfiguration profileConfiguration, Schedule schedule,
      boolean recurring) throws ComponentException, UrnException, PropertyException, ValidationException,
      LockedVariableException, PAFException, SQLException
  {
    String guid = null;
    GIManager giManager = new GIManager(mConnection);
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(mConnection);
    try
    {
      // The schedule and the PROFILE_SCHEDULE flag are written into the passed configuration
      // object before it is submitted. The caller's object is therefore changed by this method.
      profileConfiguration.setSchedule(schedule);
      ConfigData profileConfData = profileConfiguration.getConfigData();
      // setting the schedule value to the profile procedure variable
      DbProcedureUtil.setStringValueToDPVariable(profileConfData, "PROFILE_SCHEDULE", String.valueOf(recurring), false);
      // the instance name is built from the prefix and the EM user
      guid = factory.getManager().submitProcedure(profileConfiguration,
          getDefaultInstanceName("CreateDatabaseProfile"));
      // store the new creation GUID on the image.
      GIObject giObject = giManager.getImage(imageId);
      giObject.setmCreateInstanceGUID(guid);
      giManager.createImage(giObject);
    }
    catch (ValidationException e)
    {
      s_log.severe("Unable to submit the deployment procedure. " + e.getMessage(), e);
      throw e;
    }
    catch (PAFException e)
    {
      s_log.severe("Unable to submit the deployment procedure. " + e.getMessage(), e);
      throw e;
    }
    catch (SQLException e)
    {
      s_log.severe("Unable to submit the deployment procedure. " + e.getMessage(), e);
      throw e;
    }
    catch (Exception e)
    {
      s_log.severe("Unable to submit the deployment procedure. " + e.getMessage(), e);
      throw new PAFException(e.getMessage(), e);
    }
    return guid;
  }

  /**
   * This method stops the future executions
   * 
   * @param submissionGuid
   * @throws PAFException
   */
  private void stopFutureExecutions(String submissionGuid) throws PAFException
  {
    ProcedureManager procMgr = ProcedureManagerFactory.instance(mConnection).getManager();
    // A null or empty GUID means there is nothing to stop, and the method does nothing.
    if (submissionGuid != null && !submissionGuid.isEmpty())
    {
      String createExecutionGuid = "";
      List<ProcedureExecutionInfo> createExecList = procMgr.getExecutionInfosBySubmissionID(submissionGuid);
      // Only the first execution's GUID is passed to stopAllExecutions. With no executions, an
      // empty GUID is passed.
      if (createExecList.size() > 0)
        createExecutionGuid = createExecList.get(0).getGUID();
      procMgr.stopAllExecutions(createExecutionGuid);
    }
  }

  /**
   * This method validates the purge policy for the profile
   * 
   * @param purgePolicyType
   * @param purgePolicyValue
   * @throws SQLException
   * @throws Exception
   */
  private void validatePurgePolicy(String purgePolicyType, String purgePolicyValue) throws SQLException, Exception
  {
    // Check if the Purge Policy Type is valid
    if (!GIObject.DAYS.equalsIgnoreCase(purgePolicyType) && !GIObject.NONE.equalsIgnoreCase(purgePolicyType)
        && !GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType))
    {
      s_log.warning("Invalid Purge Policy Type.", new Object[0]);
      throw new Exception("Invalid Purge Policy Type.");
    }
    // Check if the Purge Policy Value is valid
    if (purgePolicyValue == null)
    {
      s_log.warning("Purge Policy Value is null.", new Object[0]);
      throw new Exception("Purge Policy Value is null.");
    }
    try
    {
      // The value only has to parse as an int. Zero and negative numbers pass this check.
      Integer.parseInt(purgePolicyValue);
    }
    catch (NumberFormatException e)
    {
      s_log.warning("Invalid Purge Policy Value : " + purgePolicyValue + ".", new Object[0]);
      throw new Exception("Invalid Purge Policy Value : " + purgePolicyValue + ".");
    }
  }

  /**
   * This method creates the default procedure name
   * 
   * @param prefix
   */
  private static String getDefaultInstanceName(String prefix)
  {
    // A null prefix is treated as empty, so the name then starts with the underscore and the user.
    if (null == prefix)
      prefix = "";
    // This pattern always yields 20 characters (six two-digit fields, a two-letter AM/PM marker
    // and six underscores). The seconds field keeps names from the same user and prefix distinct
    // unless they are submitted within the same second.
    String pattern = "MM_dd_yy_HH_mm_ss_aaa";
    // Locale.ENGLISH keeps the AM/PM marker in English whatever the user's locale is.
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
    // The EM user from the current execution context becomes part of every procedure instance name
    // built here.
    String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
    return defaultInstanceName + UNDERSCORE + format.format(new java.util.Date()).toString();
  }

  // Joins prefix and user, shortening them so the result stays within 44 characters
  private static String getNameWithoutTimestamp(String prefix, String emUser)
  {
    String defaultNameWithoutTimestamp = prefix + UNDERSCORE + emUser;
    // The joined name is capped at 44 characters so that, with the 20-character timestamp and the
    // separator appended by getDefaultInstanceName, an instance name never exceeds 65 characters.
    // For example, "CreateDatabaseProfile" (21 characters) plus "_" plus a 30-character user comes
    // to 52, so diff is 8 and the user is cut to 22 characters, giving exactly 44.
    if (defaultNameWithoutTimestamp.length() > 44)
    {
      int diff = defaultNameWithoutTimestamp.length() - 44;
      // When both parts are long, each is cut to a fixed share: 33 for the prefix, 1 for the
      // separator and 10 for the user, which is 44. If the prefix is at most 33 and the user at
      // most 10, the joined length is at most 44, so one of these branches always applies when the
      // name is too long.
      if (prefix.length() > 33 && emUser.length() > 10)
        defaultNameWithoutTimestamp = prefix.substring(0, 33) + UNDERSCORE + emUser.substring(0, 10);
      else if (prefix.length() > 33)
      {
        // Only the prefix is over its share here, so removing diff characters from it brings the
        // total to exactly 44 while the user is kept whole.
        int max_possible_length = prefix.length() - diff;
        defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + UNDERSCORE + emUser;
      }
      else if (emUser.length() > 10)
      {
        // Only the user is over its share here, so removing diff characters from the user brings
        // the total to exactly 44 while the prefix is kept whole.
        int max_possible_length = emUser.length() - diff;
        defaultNameWithoutTimestamp = prefix + UNDERSCORE + emUser.substring(0, max_possible_length);
      }
    }
    return defaultNameWithoutTimestamp;
  }

  public static List<DbProfileSummaryBean> fetchProfiles(String subType, ResourceBundle rb, Connection conn,
      ViewProfilesInputParamBean inputBean, String subComponentFilter) throws ComponentException, EntitySearchException
  {
    // The result stays null when the search returns no summary array. It is an empty list when the
    // array is empty.
    List<DbProfileSummaryBean> profiles = null;
    SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
    List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
    subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName(subType));
    Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);
    SearchProperty sp = smgr.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
    ORFilter subtypeORFilter = smgr.createORFilter();
    // A non-empty subComponentFilter replaces the supported subtypes list as the single
    // DATA_CONTENT_MODE value to match.
    if (!ProvCommonUtil.isNullOrEmpty(subComponentFilter))
    {
      ANDFilter andFilter = smgr.createANDFilter();
      andFilter.addFilter(subtypeFilter);
      Filter subFilter = smgr.createMatchesFilter(sp, subComponentFilter, false);
      andFilter.addFilter(subFilter);
      subtypeORFilter.addFilter(andFilter);
    }
    else
    {
      // Each supported mode becomes one "subtype AND DATA_CONTENT_MODE matches" clause, and the
      // clauses are ORed together.
      for (String subtype : SUPPORTED_SUBTYPES)
      {
        ANDFilter andFilter = smgr.createANDFilter();
        andFilter.addFilter(subtypeFilter);
        Filter subFilter = smgr.createMatchesFilter(sp, subtype, false);
        andFilter.addFilter(subFilter);
        subtypeORFilter.addFilter(andFilter);
      }
    }
    List<StateType> stateTypeList = new ArrayList<StateType>(2); // Array list with capacity 2
    stateTypeList.add(StateType.READY);
    stateTypeList.add(StateType.ACTIVE);
    Filter statusFilter = smgr.createStatusFilter(stateTypeList);
    // A profile is found only if its state is READY or ACTIVE and it matches one of the subtype
    // and mode clauses. Only the latest revision of each component is searched.
    ANDFilter filter = smgr.createANDFilter();
    filter.addFilter(statusFilter);
    filter.addFilter(subtypeORFilter);
    s_log.info("Searching for profiles with subtype: " + subType, new Object[0]);
    boolean getLatestRevision = true;
    ComponentSummary[] summaryList = smgr.search(filter, getLatestRevision);
    if (summaryList != null)
    {
      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      profiles = new ArrayList<DbProfileSummaryBean>();
      for (ComponentSummary summary : summaryList)
      {
        URN urn = summary.getUrn();
        String profilePath = compMgr.getComponentInternalPath(urn);
        s_log.info("A profile found at: " + profilePath, new Object[0]);
        Component comp = compMgr.getComponent(urn);
        String name = comp.getDisplayName();
        String desc = comp.getDescription();
        EntityPropertyType userInitPropType = null;
        boolean addProfile = true;
        String type = "Database Profile";
        String imageId = "";
        List<GIVersionObject> imageVersions = new ArrayList<GIVersionObject>();
        String refDbName = "";
        String refDbType = "";
        try
        {
          imageId = comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
          if (!ProvCommonUtil.isNullOrEmpty(imageId))
            imageVersions = new GIManager(conn).getVersions(imageId, null);
          EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
          userInitPropType = epd.getType("USER_INITIATED");
          s_log.info("Entity Property:" + userInitPropType, new Object[0]);
          if (null != userInitPropType)
          {
            String sVal = (String) userInitPropType.getInitialValue();
            s_log.info("User Initiated: " + sVal, new Object[0]);
            if (null != sVal && !sVal.isEmpty())
            {
              // A USER_INITIATED value of "true" (in any case) hides the profile. A missing or
              // empty value leaves it listed.
              addProfile = !Boolean.valueOf(sVal);
            }
          }
          type = ((String) epd.getType("DATA_CONTENT_MODE").getInitialValue());
          String targetGuid = (String) epd.getType("TARGET_GUID").getInitialValue();
          // Target information is fetched. Only one target is referred to by a profile
          ManageableEntity me = getManageableEntity(targetGuid, conn);
          refDbName = me.getName(); // target name
          refDbType = me.getType(); // target type
          // With a resource bundle, the DATA_CONTENT_MODE value is used as a key and replaced by
          // its localized text.
          if (rb != null)
            type = rb.getString(type);
        }
        catch (PropertyException e)
        {
          s_log.info("Exception while trying to get the entity property:" + e.getMessage(), new Object[0]);
        }
        catch (SQLException e)
        {
          s_log.info("Exception while trying to get the image details:" + e.getMessage(), new Object[0]);
        }
        if (addProfile)
        {
          // The bean is built before "Snap Clone" is renamed, so the bean keeps the original type.
          // The rename only affects the "contains" label below, which reads for example "3
          // Snapshot(s)".
          DbProfileSummaryBean bean = new DbProfileSummaryBean(name, profilePath, type, desc, refDbName, refDbType);
          if (type.equals("Snap Clone"))
            type = "Snapshot";
          if (!ProvCommonUtil.isNullOrEmpty(imageId))
          {
            bean.setContains((imageVersions.size()) + " " + type + "(s)");
            bean.setImageId(imageId);
          }
          bean.setRemovalOverdue(fetchRemovalOverdue(imageId,conn));

          if (inputBean == null)
          {
            profiles.add(bean);
          }
          else
          {
            // With an input bean, only profiles whose source database name equals its target name
            // are kept. A null target name excludes every profile.
            if (inputBean.getTargetName() != null
                && bean.getSourceDatabaseName().equals(inputBean.getTargetName()))
            {
              profiles.add(bean);
            }
          }

        }
      }
    }
    return profiles;
  }

  /**
   * This method returns the number of retired versions of the image
   * 
   * @param imageId
   * @param conn
   * @return value for Removal Overdue column for versions
   */
  private static long fetchRemovalOverdue(String imageId, Connection conn)
  {
    // With no image there are no versions to count, so 0 is returned without a query.
    if (ProvCommonUtil.isNullOrEmpty(imageId))
    {
      return 0;
    }

    final String FETCH_USED_BY = "select count(1) from db_gi_versions where status = 'RETIRED' and image_id = ?";
    long removalOverdue = 0;
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // Prepare the statement and pass in the required parameters
      pStmt = conn.prepareStatement(FETCH_USED_BY);
      pStmt.clearParameters();
      pStmt.setString(1, imageId);
      rs = pStmt.executeQuery();

      if (rs != null)
      {
        // count(1) returns a single row. The value from the last row read is kept, and an SQL
        // error leaves the result at 0.
        while (rs.next())
        {
          removalOverdue = rs.getLong(1);
        }
      }
    }
    catch (SQLException e)
    {
      s_log.info("Not able to fetch Removal Overdue count.", new Object[]
      { e });
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return removalOverdue;
  }
  
  public static ManageableEntity getManageableEntity(String targetGuid, Connection conn)
  {

    ResultSet resultSet = null;
    PreparedStatement pStmt = null;
    String name = "";
    String type = "";

    final String GET_TARGET_DETAILS = " SELECT target_name, target_type  FROM MGMT$TARGET  WHERE target_guid = ? ";
    try
    {
      // Prepare the statement and pass in the required parameters
      pStmt = conn.prepareCall(GET_TARGET_DETAILS);
      pStmt.clearParameters();
      pStmt.setString(1, targetGuid);
      // execute statement
      resultSet = pStmt.executeQuery();

      // If no target matches, the name and type stay empty strings. If several rows match, the
      // last one is used.
      while (resultSet.next())
      {
        name = resultSet.getString(1); // target_name
        type = resultSet.getString(2); // target_type of Target

      }

    }
    catch (SQLException e)
    {
      s_log.severe("Error fetching the target details. " + e.getMessage() + '\n', e);
    }
    finally
    {
      JDBCUtil.close(pStmt, resultSet);
    }

    return new ManageableEntity(type, name);
  }
  public static String getSCNForTimestamp(Connection connection, String pitDateTime) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    // A null or closed connection gives null without running a query.
    if (connection!=null && !connection.isClosed())
    {
      try
      {
        // pitDateTime must be 14 digits in YYYYMMDDHH24MISS form, for example "20240101123000".
        pStmt = connection.prepareStatement("select timestamp_to_scn(to_timestamp(?,'YYYYMMDDHH24MISS')) from dual");
        pStmt.setString(1, pitDateTime);
        rs = pStmt.executeQuery();
        if (rs != null)
        {
          if (rs.next())
            return rs.getString(1);
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    // null is also returned when the query produces no row.
    return null;
  }
  
  /**
   * This method will return the property value that is associated with the property name under the component location.
   * 
   * @param componentLocation
   * @param componentURN used when componentLocation is null or empty
   * @param propertyName
   * @param propertyType
   */
  public static String getProfileProperty(String componentLocation, String componentURN, String propertyName,
      String propertyType) throws ComponentException, PropertyException, UrnException
  {
    String propertyValue = "";
    ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
    Component comp = null;
    // A non-empty location takes precedence. The URN is used only when the location is null or
    // empty.
    if (!ProvCommonUtil.isNullOrEmpty(componentLocation))
      comp = cmgr.getComponent(cmgr.getURNForInternalPath(componentLocation));
    else
      comp = cmgr.getComponent(URN.fromString(componentURN));
    // The propertyType must be exactly "config", "entity" or "datamap". Any other value returns
    // the empty string.
    if (propertyType.equals("config"))
    {
      propertyValue = comp.getConfigurationProperties().getAsString(propertyName);
    }
    else if (propertyType.equals("entity"))
    {
      ComponentState cs = new ComponentState(comp);
      EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();
      EntityPropertyType creationDateEPT = getEpd.getType(propertyName);
      propertyValue = (String) creationDateEPT.getInitialValue();
    }
    else if (propertyType.equals("datamap"))
    {
      ComponentState cs = new ComponentState(comp);
      Map<String, String> dataMap = copyDataMapValuesFromConfig(cs.getConfigurationProperties());
      // A name that is not in the data map yields null.
      propertyValue = dataMap.get(propertyName);
    }
    return propertyValue;
  }

  public static Map<String, String> copyDataMapValuesFromConfig(PropertyGetter props) throws PropertyException
  {
    String key = null;
    String val = null;
    int noOfDataVars = 0;
    Map<String, String> resultMap = new HashMap<String, String>();

    // DataMap entries are read by index as "[[0]]", "[[1]]" and so on, up to size() - 1.
    PropertyGetter CONSTRUCT_DATAMAP = props.getPropertyGetter("DataMap");
    PropertyGetter MAP_GETTER = null;

    noOfDataVars = CONSTRUCT_DATAMAP.size();

    if (noOfDataVars == 0)
    {
      // No data map entries: return an empty map.
      return resultMap;
    }

    // Operate on the generated map as list elements and keep adding them to this map.
    resultMap = new HashMap<String, String>();
    for (int idx = 0; idx < noOfDataVars; idx++)
    {
      MAP_GETTER = CONSTRUCT_DATAMAP.getPropertyGetter("[[" + idx + "]]");
      key = MAP_GETTER.getPropertyGetter("variableName").getAsString();
      val = MAP_GETTER.getPropertyGetter("variableValue").getAsString();
      // Entries with a null variableName are skipped. If a name repeats, the later entry
      // overwrites the earlier one.
      if (key != null)
      {
        resultMap.put(key, val);
      }
    }
    return resultMap;
  }

  /**
   * This method submits a request to delete the profile
   * 
   * @param schedule
   * @param purgePolicyType
   * @param purgePolicyValue
   * @param componentInternalPath
   * @param conn
   * @throws PAFException
   */
  public static String submitDeleteProfileDP(Schedule schedule, String purgePolicyType, String purgePolicyValue,
      String componentInternalPath, Connection conn) throws PAFException
  {
    ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
    Procedure deleteProcedure = procMgr.getLatestOOBProcByName("DB_PROFILE_CLEANUP_PROC"); // should be OOB procedure
    ProcedureConfiguration deleteProcConfig = procMgr.createProcedureConfiguration(deleteProcedure);
    ConfigData deleteConfigData = deleteProcConfig.getConfigData();
    // An empty Schedule makes this an immediate delete. Callers pass a recurring schedule for the
    // DAYS policy.
    deleteProcConfig.setSchedule(schedule);
    // Adding profile location to delete list
    Variable var = deleteConfigData.getVar("PROFILE_LOC_LIST");
    @SuppressWarnings("unchecked")
    ListValue<ScalarValue> listValue = (ListValue<ScalarValue>) var.getValue();
    ScalarValue scalarVal = procMgr.createScalarValue();
    scalarVal.setActualValue(componentInternalPath);
    listValue.add(scalarVal);
    // adding to the ECM variable PROFILE_SUBCOMPONENT_DELETE which will be read in delete profile procedure
    DbProcedureUtil.setStringValueToDPVariable(deleteConfigData, "PROFILE_SUBCOMPONENT_DELETE", "TRUE", false);
    // adding to the ECM variable PROFILE_PURGE_POLICY_TYPE which will be read in delete management procedure
    DbProcedureUtil.setStringValueToDPVariable(deleteConfigData, "PROFILE_PURGE_POLICY_TYPE", purgePolicyType, false);
    // adding to the ECM variable PROFILE_PURGE_POLICY_VALUE which will be read in delete management procedure
    DbProcedureUtil.setStringValueToDPVariable(deleteConfigData, "PROFILE_PURGE_POLICY_VALUE", purgePolicyValue, false);
    String guid = null;
    try
    {
      guid = procMgr.submitProcedure(deleteProcConfig, getDefaultInstanceName("DeleteDatabaseProfile"));
      return guid;
    }
    catch (Exception e)
    {
      // The message of the underlying cause is used when there is one. The original exception is
      // kept as the PAFException's cause.
      Throwable cause = e.getCause() != null ? e.getCause() : e;
      String msg = cause.getMessage();
      throw new PAFException(msg, e);
    }
  }

  public static boolean isProfileRefreshable(String imageId) throws SQLException
  {
    // This uses the execution context's connection, not a manager's mConnection, because the
    // method is static.
    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    String refreshable = giManager.getImagePropertyValue(imageId, GIPropEnum.REFRESH_ABLE);
    // Only the value "true" (in any case) makes a profile refreshable. A missing property means it
    // is not refreshable.
    if ((refreshable != null) && (Boolean.TRUE.toString().equalsIgnoreCase(refreshable)))
    {
      return true;
    }
    return false;
  }

  public static void enableKeepAlive(String versionId) throws SQLException
  {
    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    giManager.addImageVersionProperty(versionId, GIPropEnum.KEEP_ALIVE, Boolean.toString(true));
  }

  public void changeRetentionPolicy(String profileComponentLoc, String versionName, boolean enable) throws Exception
  {
    Component profileComponent = retrieveProfileComponent(profileComponentLoc);
    GIManager giManager = new GIManager(mConnection);
    String imageId = profileComponent.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
    String versionId = null;
    List<GIVersionObject> versionList = giManager.getVersions(imageId, "");
    GIVersionObject selectedVersion = null;
    // Version names are compared case-insensitively, and the first match is used.
    for (GIVersionObject giVersionObject : versionList)
    {
      if (giVersionObject.getmName().equalsIgnoreCase(versionName))
      {
        selectedVersion = giVersionObject;
        break;
      }
    }
    if (selectedVersion == null)
    {
      throw new Exception("Version " + versionName + " was not found for profile: " + profileComponentLoc);
    }
    versionId = selectedVersion.getmVersionId();
    String message = null;
    // KEEP_ALIVE is set only on ACTIVE versions, both when enabling and when disabling.
    if (!GIVersionObject.ACTIVE.equalsIgnoreCase(selectedVersion.getmStatus()))
    {
      message = "The status of seleted profile is not Active. Cannot be marked as Keep Forever";
      throw new Exception(message);
    }

    giManager.addImageVersionProperty(versionId, GIPropEnum.KEEP_ALIVE, Boolean.toString(enable));
  }

  public static void disableKeepAlive(String versionId) throws SQLException
  {
    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    giManager.addImageVersionProperty(versionId, GIPropEnum.KEEP_ALIVE, Boolean.toString(false));
  }

}

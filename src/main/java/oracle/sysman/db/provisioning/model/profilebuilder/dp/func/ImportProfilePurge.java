/*
 * Applies a profile's purge policy after an import. It finds the profile component in the software
 * library and, depending on PROFILE_PURGE_POLICY_TYPE, either marks the profile for deletion in
 * this execution or schedules a separate delete procedure. For the snapshot-count policy it sets
 * DP variables naming the profile and a delete flag. For the days policy it submits a delete
 * procedure once and records the submission GUID in the gold image tables, so a later run that
 * finds the GUID skips submitting again. Any other policy value leaves the step doing nothing
 * beyond the lookup.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportProfilePurge extends  ProfileBuilderAbstractComputeStep{
	
	private static final Logger s_logger = Logger.getLogger(ImportProfilePurge.class);
	

	@Override
	public Object execute() throws ProcedureException 
	{
		// A null or unknown policy type matches neither branch below, because equalsIgnoreCase
		// returns false for null; only the component lookup then runs.
		String purgePolicyType = getVariableValueAsString("PROFILE_PURGE_POLICY_TYPE");
		writeDebugMsgToJobLog("Analyzing purge policy.\n");
	    try
	    {
	    	  Component profileComponent =null;
		      ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
		      
		      // Set before any library lookup. The finally block below calls
		      // ProvisioningRequest.clearContext on every exit path, including exceptions.
		      DbProfileSwlibUtil.setProvisioningContext(getExecutionContext().getContextConnection(), getLoginUserName());
		      ProfileBuilderComponent profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
		      // The profile is found by name and location under the "SUB_DbProfile" subtype.
		      // Lookup failures arrive as the checked exceptions caught below.
		      profileComponent = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"),getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");
		      if(GIObject.SNAPSHOTS.equalsIgnoreCase(purgePolicyType))
		      {
		    	  writeDebugMsgToJobLog("Snapshots count purge policy configured.\n");
		    	  writeDebugMsgToJobLog("Profiles will be deleted in this execution itself.\n");
		    	  List<String> profileList = new ArrayList<String>();
		  		  // The list holds only this profile's internal library path. It is stored in
		  		  // PROFILE_LOC_LIST together with the TRUE delete flag.
		  		  profileList.add(compMgr.getComponentInternalPath(profileComponent.getUrn()));
		  		  setListValuetoDPVariable("PROFILE_LOC_LIST", profileList, null);
		  		  setVariableValue("PROFILE_SUBCOMPONENT_DELETE","TRUE");
		    	  
		      }
		      else if(GIObject.DAYS.equalsIgnoreCase(purgePolicyType))
		      {
		    	  writeDebugMsgToJobLog("Days purge policy configured.\n");
		    	  String deleteSubmissionGuid ="";
		    	  GIManager giManager = new GIManager(this.getConn());
		    	  GIObject giObject = null;
		    	  EntityPropertyType type = null;
		    	  // A non-empty initial value of DATA_CONTENT_MODE is the only case in which the
		    	  // image, its stored delete GUID and the data version id are looked up.
		    	  type = profileComponent.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
		    	  String value = (String)type.getInitialValue();
		    	  String versionId = "";
		    	  if (!DbProvCommonUtil.isNullOrEmpty(value))
		    	  {
		    	    String imageId = profileComponent.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
		    	    giObject = giManager.getImage(imageId);
		    	    deleteSubmissionGuid = giObject.getmDeleteInstanceGUID();
		    	    String dataVersionURN = profileComponent.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
		    	    Component profileDataComponent = profBuilderComponent.getComponent(dataVersionURN);
		    	    versionId = profileDataComponent.getConfigurationProperties().getAsString("PROFILE_IMAGE_VERSION"); 
		    	  }
		    	  // A non-empty stored GUID means an earlier run already submitted the delete
		    	  // procedure, so none is submitted again.
		    	  if((deleteSubmissionGuid != null) && (!deleteSubmissionGuid.isEmpty()))
		    	  {
		    		  writeDebugMsgToJobLog("Delete profile procedure execution already scheduled.Skipping create of new one.\n");
		    	  }
		    	  else
		    	  {
		    		  writeDebugMsgToJobLog("Delete profile procedure execution not yet scheduled.Creating new Delete profile execution.\n");
		    		  String purgePolicyValue = getVariableValueAsString("PROFILE_PURGE_POLICY_VALUE");
				      ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
				      
				      Schedule deleteSchedule = new Schedule();
				      // The calendar starts at the current time in the execution locale. It moves
				      // to the creating schedule's start time when one is set.
				      Calendar startCalendar = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
				      ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(this.getExecutionContext().getExecutionGUID());
				      ProcedureConfiguration currentProcConfig = procMgr.createProcedureConfiguration(createProcedureExecution);
				      Schedule createProfileSchedule = currentProcConfig.getSchedule();
				      if(createProfileSchedule.getStartTime() !=null)
				      {
				        startCalendar.setTimeInMillis(createProfileSchedule.getStartTime().getTime());
				      }
				      // PROFILE_PURGE_POLICY_VALUE is read as a day count: a start on day 1 at
				      // 10:00 with value 7 gives a first delete run on day 8 at 10:00. A
				      // non-numeric value throws NumberFormatException, which no catch below
				      // handles.
				      startCalendar.add(Calendar.DATE, Integer.parseInt(purgePolicyValue));
				      // frequency code 2 keeps the creating schedule's interval, otherwise repeat with code 3
				      if(createProfileSchedule.getFrequencyCode() == 2)
			    	  {
			    		// Both schedules keep the creating schedule's end time and time zone; only
			    		// the frequency, interval and start differ.
			    		deleteSchedule = new Schedule(2, createProfileSchedule.getInterval(), new Timestamp(startCalendar.getTimeInMillis()), createProfileSchedule.getEndTime(), createProfileSchedule.getTimeZoneInfo());
			    	  }
				      else
				      {
				    	deleteSchedule =  new Schedule(3, 1 , new Timestamp(startCalendar.getTimeInMillis()), createProfileSchedule.getEndTime(), createProfileSchedule.getTimeZoneInfo());
				      }
				      
				      // The delete procedure receives the policy type, the policy value and the
				      // profile's internal path, and returns its submission GUID.
				      String guid = DbProfileManager.submitDeleteProfileDP(deleteSchedule, purgePolicyType,purgePolicyValue,compMgr.getComponentInternalPath(profileComponent.getUrn()),getConn());
				      writeDebugMsgToJobLog("Delete profile procedure submitted. Submission GUID is "+ guid + ".\n");
				      writeDebugMsgToJobLog("Storing Submission GUID in GI tables.\n");
				      // The GUID is stored only when the data-content branch ran: on the image
				      // through createImage, and as a version property when a version id was
				      // found. Otherwise it is only written to the job log.
				      if(giObject != null)
				      {
				        giObject.setmDeleteInstanceGUID(guid);
				        giManager.createImage(giObject);
				      }
				      if(!DbProvCommonUtil.isNullOrEmpty(versionId))
				      {
				        giManager.addImageVersionProperty(versionId, GIPropEnum.DELETE_INSTANCE_GUID,guid);
				      }
		    	  }
		      }
	    }
	    catch (LockedVariableException e)
	    {
	      // Every checked failure below goes through logError, which always throws. The return at
	      // the end is therefore reached only on success or when neither policy branch matched.
	      logError(
	          "Unable to set DP variable. " + e.getMessage(), e);
	    }
	    catch (EntitySearchException e)
	    {
	      logError(
	          "Unable to retrieve profile component. " + e.getMessage(), e);
	    }
	    catch (UrnException e)
	    {
	      logError(
	          "Unable to retrieve profile component. " + e.getMessage(), e);
	    }
	    catch (PropertyException e)
	    {
	      logError(
	          "Unable to retrieve profile component. " + e.getMessage(), e);
	    }
	    catch (ProvAppMissingDataException e)
	    {
	      logError(
	          "Unable to retrieve profile component. " + e.getMessage(), e);
	    }
	    catch (ComponentException e)
	    {
	      logError(
	          "Unable to retrieve profile component. " + e.getMessage(), e);
	    }
	    catch (SQLException e)
	    {
	      logError(
	          "Unable to retrieve profile component. " + e.getMessage(), e);
	    }
	    catch (GISException e)
	    {
	      logError(
	          "Unable to retrieve profile component. " + e.getMessage(), e);
	    }	  
		  catch (PAFException e)
		    {
		      logError(
		          "Unable to submit delete procedure. " + e.getMessage(), e);
		    }	    
	    finally
	    {
	      ProvisioningRequest.clearContext();
	    }
	    return null;
	}
	
	/**
	 * Logs the message and stack trace to s_logger and the message to the job log, then always
	 * throws a ProcedureException that keeps e as its cause.
	 */
	private void logError(String message, Exception e) throws ProcedureException {
		    s_logger.severe(message, e);
		    writeErrMsgToJobLog(message);
		    throw new ProcedureException(message, e);
		 }	
}
